/*
 * Holds a member's notice list answer: a status flag, one page of notice entries and the total
 * count across all pages, read through read-only getters.
 */
package com.elrania.dto;

import java.util.List;

/**
 * Answer of /smember/queryNoticeList: a member's order notices (flag 0 on success) and the page
 * they belong to.
 */
public class OrderRES {

    private int flag;
    private String msg;
    /**
     * Null when the response has no list, so callers should check it before iterating.
     */
    private List<ListBean> list;
    private PageBean page;

    public int getFlag() {
        return flag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        /**
         * Counts all notices, not just this page; compare it with the entries loaded so far to
         * decide whether another page exists.
         */
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class ListBean {
        private String cmMsgId;
        private String msgTitle;
        private String msgText;
        private String cmCreateTime;

        public String getCmMsgId() {
            return cmMsgId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgText() {
            return msgText;
        }

        public String getCmCreateTime() {
            return cmCreateTime;
        }
    }
}
