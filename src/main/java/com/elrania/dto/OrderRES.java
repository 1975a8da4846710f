package com.elrania.dto;

import java.util.List;

/**
 * The member's order notices (/smember/queryNoticeList): BasicModel flag (0 success), one page of
 * notices and the page's total.
 */
public class OrderRES {
    private int flag;
    private List<ListBean> list;
    private Page page;

    public int getFlag() {
        return flag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public Page getPage() {
        return page;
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

    public static class Page {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
