/*
 * Data holder extending BasicModel with typed lists of dynamics, member images and news banners,
 * plus dynamicCommentCount kept as a string.
 */
package com.hs.model;

import com.hs.model.entity.HomeNewmemberImg;
import com.hs.model.entity.HomeNewnewsBannerList;
import com.elrania.dto.BasicModel;
import com.elrania.dto.HomenNewdynamicList;

import java.util.List;

public class HomeDataNewModel extends BasicModel {

    public String dynamicCommentCount;
    public List<HomenNewdynamicList> dynamicList;
    public List<HomeNewmemberImg> memberImg;
    public List<HomeNewnewsBannerList> newsBannerList;
}
