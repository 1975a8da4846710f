package com.elrania.dto;

/**
 * A photo to add to a member's album (/uc/member/uploadphotos).
 */
public class UpLoadPhoto {

    private String memberImage;
    private int memberId;

    public UpLoadPhoto(String memberImage, int memberId) {
        this.memberImage = memberImage;
        this.memberId = memberId;
    }
}
