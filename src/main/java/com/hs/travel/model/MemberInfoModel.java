/*
 * Response model pairing a UserInfo result with ArrayLists of Notice and Banner entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Banner;
import com.hs.travel.model.entity.Notice;
import com.elrania.dto.UserInfo;

import java.util.ArrayList;

public class MemberInfoModel extends BasicModel {
    public UserInfo result;
    public ArrayList<Notice> noticeModelList; //消息提示
    public ArrayList<Banner> bannerModelList; //banner
   
}
