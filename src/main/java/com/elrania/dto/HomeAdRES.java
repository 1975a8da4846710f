/*
 * Holds the home advert answer: a status code and message, plus a data part with two lists, top
 * and foot adverts, whose entries share one shape. The class has getters only, so nothing in it
 * writes the fields.
 */
package com.elrania.dto;

import java.util.List;

/**
 * The home page adverts (/cms/advertisement/homeAdList): the top ones and the bottom ones, each
 * with its pictures (comma-separated), how it opens (skipType) and what it opens (skipParam).
 */
public class HomeAdRES {

    private int code;
    private String message;
    /**
     * Stays null unless filled in; getData returns whatever is held, null included, and so do the
     * two list getters.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TopDtosBean> topDtos;
        private List<FootDtosBean> footDtos;

        public List<TopDtosBean> getTopDtos() {
            return topDtos;
        }

        public List<FootDtosBean> getFootDtos() {
            return footDtos;
        }

        public static class TopDtosBean {
            private String adName;
            private String images;
            /**
             * A plain int, so an entry without a value reads as 0.
             */
            private int skipType;
            private String skipParam;

            public String getAdName() {
                return adName;
            }

            public String getImages() {
                return images;
            }

            public int getSkipType() {
                return skipType;
            }

            public String getSkipParam() {
                return skipParam;
            }
        }

        /**
         * Adds no members, so a foot advert carries exactly the four fields of a top advert and
         * can be passed wherever a TopDtosBean is expected.
         */
        public static class FootDtosBean extends TopDtosBean {
        }
    }
}
