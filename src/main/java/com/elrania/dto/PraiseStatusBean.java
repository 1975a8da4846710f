package com.elrania.dto;

/**
 * Sticky event an article screen posts when it closes: the article's like status, its position in
 * the list that opened it, and the comments added meanwhile.
 */
public class PraiseStatusBean {

    private String praiseStatus;
    private int position;
    private int commentNum;

    public PraiseStatusBean(String praiseStatus, int position, int commentNum) {
        this.praiseStatus = praiseStatus;
        this.position = position;
        this.commentNum = commentNum;
    }
}
