/*
 * Data holder extending BasicModel with banner and notice ArrayLists and a UserInfo object in
 * result.
 */
package com.hs.model;

import com.hs.model.entity.Banner;
import com.hs.model.entity.Notice;
import com.elrania.dto.BasicModel;
import com.elrania.dto.UserInfo;

import java.util.ArrayList;

public class MemberInfoModel extends BasicModel {

   public ArrayList<Banner> bannerModelList ;
   public ArrayList<Notice> noticeModelList ;
    public UserInfo result;
}
