/*
 * Data holder extending BasicModel that gathers banners, goods, home banners and news as
 * ArrayLists, along with a UserInfo object in result.
 */
package com.hs.model;

import com.hs.model.entity.Banner;
import com.hs.model.entity.Goods;
import com.hs.model.entity.homeBanner;
import com.elrania.dto.BasicModel;
import com.elrania.dto.News;
import com.elrania.dto.UserInfo;

import java.util.ArrayList;

public class HomePageModel extends BasicModel {
    public ArrayList<Banner> bannerModelList;
    public ArrayList<Goods> goodsList;
    public ArrayList<homeBanner> homeBannerList;
    public ArrayList<News> newsModelList;
    public UserInfo result;
}
