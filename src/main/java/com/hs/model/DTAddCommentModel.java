/*
 * Data holder extending BasicModel with twenty-one string fields covering comments, dynamics,
 * members, praise and paging; it also declares its own serialVersionUID.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class DTAddCommentModel extends BasicModel {

    /**
     * When an instance is Java-serialized, this fixed ID is what is compared on reading it back,
     * so changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -1093713267273809482L;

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
    public String resultId;
    public String tripResult;

}
