package com.elrania.dto;

/**
 * A photo of a member's album (/uc/member/getPhotos).
 */
public class GetPersonalPhoto {

    private String memberImage;

    public String getMemberImage() {
        return memberImage;
    }
}
