package com.elrania.dto;

/**
 * The data of a sent verification code (/uc/auth/sendcode); nothing reads its fields.
 */
public class AuthCodeRES {

}
