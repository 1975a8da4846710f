/*
 * Holds one hotel image record: a type code, two cover flags, an optional room id, an author type
 * and a list of locations. Each location gives a URL with watermark and size codes. State is
 * private and is read or written only through getter and setter pairs. Both classes implement
 * Serializable, so a whole record, nested list included, goes through Java serialization when the
 * list object itself is serializable.
 */
package com.elrania.dto;

import java.io.Serializable;
import java.util.List;

public class HotelImageBean implements Serializable{
    /**
     * authorType : system
     * isCoverImage : false
     * roomId :
     * type : 22
     */

    private boolean isRoomCoverImage;

    /**
     * Image type is a plain int, so it reads 0 when never set; the sample above shows 22.
     */
    private int type;
    /**
     * This cover flag is a String (sample "false"), unlike the boolean isRoomCoverImage, so
     * callers must compare text rather than test a boolean.
     */
    private String isCoverImage;
    private String roomId;
    private String authorType;
    private List<LocationsBean> locations;

    /**
     * Bean naming for a boolean means tools see this property as roomCoverImage, from
     * isRoomCoverImage and setRoomCoverImage.
     */
    public boolean isRoomCoverImage() {
        return isRoomCoverImage;
    }

    public void setRoomCoverImage(boolean roomCoverImage) {
        isRoomCoverImage = roomCoverImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIsCoverImage() {
        return isCoverImage;
    }

    public void setIsCoverImage(String isCoverImage) {
        this.isCoverImage = isCoverImage;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public List<LocationsBean> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationsBean> locations) {
        this.locations = locations;
    }

    /**
     * One stored form of the image: a URL plus int watermark and size codes, each 0 until set.
     */
    public static class LocationsBean implements Serializable {
        /**
         * waterMark : 1
         * sizeType : 0
         */

        private String url;
        private int waterMark;
        private int sizeType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWaterMark() {
            return waterMark;
        }

        public void setWaterMark(int waterMark) {
            this.waterMark = waterMark;
        }

        public int getSizeType() {
            return sizeType;
        }

        public void setSizeType(int sizeType) {
            this.sizeType = sizeType;
        }
    }
}
