/*
 * Data holder extending BasicModel with twenty-two fields, all strings, covering comments,
 * dynamics, members, praise and paging; list-like values such as praiseList and commentList are
 * kept as strings rather than typed collections.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class DTPraiseNewModel extends BasicModel {

    public String articleList;
    public String commentId;
    public String commentList;
    public String commentModel;
    public String dynamicCommentCount;
    public String dynamicCount;
    public String dynamicList;
    public String dynamicModel;
    public String dynamicPraiseCount;
    public String inForModel;
    public String labelList;
    public String likeList;
    public String member;
    public String memberCount;
    public String memberImg;
    public String memberList;
    public String newsBannerList;
    public String page;
    public String praiseList;
    public String replyModel;
    public String resultId;
    public String tripResult;
}
