/*
 * Serializable banner record of String fields plus one int, ImgRid.
 */
package com.hs.model.entity;

import java.io.Serializable;

	public class Banner implements Serializable {

		private static final long serialVersionUID = -7426946964204139273L;

        public String bannerId;
        public String bannerTitle;
        public String bannerLink;
        public String bannerIsDel;
        public String bannerSort;
        public String bannerCreateDate;
        public String bannerCreateDateStamp;
        public String bannerShopId;
        public String bannerImg;

        /**
         * ImgRid is a primitive int, so it stays 0 unless code assigns it; it is the only field
         * here that is not a String.
         */
        public int ImgRid;
        
        public String bannerImgOss;
	

	}
