/*
 * Data holder extending BasicModel with twenty-one string fields plus likeList, its only typed
 * member, a list of likeLists entities.
 */
package com.hs.model;

import com.hs.model.entity.likeLists;
import com.elrania.dto.BasicModel;

import java.util.List;

public class LikeModel extends BasicModel {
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

    /**
     * Typed here, whereas DTPraiseNewModel and DTAddCommentModel keep likeList as a plain string.
     */
    public List<likeLists> likeList;

}
