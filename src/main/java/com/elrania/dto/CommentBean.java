package com.elrania.dto;

/**
 * The data of an added article comment; nothing reads its fields.
 */
public class CommentBean {

}
