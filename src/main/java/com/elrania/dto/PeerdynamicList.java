/*
 * Serializable record of one dynamic entry for a member page. It joins the poster's nickname,
 * heakImg and infoSex with the entry's ids, text, counts, flags, time fields and image list. Every
 * field is public, and all but imgList are Strings.
 */
package com.elrania.dto;

import java.io.Serializable;
import java.util.List;

public class PeerdynamicList implements Serializable {

    private static final long serialVersionUID = 1167702854667353338L;



    public String nickName;
    public String custNickNamel;

    public String heakImg;
    public String infoSex;

    /**
     * Ids, counts and flags are Strings even where the trailing sample values are numbers, so they
     * must be parsed before arithmetic or numeric comparison.
     */
    public String dynamicId; //  ": 118419,
    public String dynamicCustId;//  ": 61651,
    public String dynamicTripId ;//  ": null,
    public String dynamicPutType ;//  ": 1,
    public String dynamicText ;//  ": "",
    public String dynamicIsExamine ;//  ": 1,
    public String dynamicPraiseCount ;// ": 67,
    public String dynamicCommentCount ;//  ": 1,
    public String dynamicShareCount ;//  ": 5,
    public String dynamicIsFrozen ;//  ": 1,
    public String dynamicFrozenReason ;//  ": null,
    public String dynamicCreateTimestamp ;//  ": 1552898510000,
    public String dynamicIsDel ;//  ": 1,
    public String preCustId ;//  ": null,
    public String labelList ;//  ": null,


    public String labelName;
    public String dynamicCreateTime;//  ": "1552898510000",

    public String dynamicDynamicId;//  0,
    public String dynamicLable ;//  ": 0,
    public String dynamicPutTypeName;//  ": "动态",

    public String dynamicTrian;//  ": null,
    public String dynamicTimeAgo;//  ": "2年以前",
    public String isPraise;//  0,

    /**
     * imgList is the only typed collection, holding PeerimgList items; dynamicList and labelList,
     * shown as arrays or null in the samples, are plain Strings.
     */
    public List<PeerimgList> imgList ;//  ": [],//图片
    public String dynamicList ;//  ": [],

    public String member; //" null,
    public String tripResult;//  ": null
}
