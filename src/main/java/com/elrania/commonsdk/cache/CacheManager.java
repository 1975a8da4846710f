/*
 * Routes all local database work through one shared greenDAO DaoSession obtained from DaoService.
 * The methods are thin wrappers over four DAOs: the city list, city search history, hotel search
 * history and home-page cities. They offer save, load-all, delete and lookups by name. Both the
 * instance and the session are static and shared. Every instance method uses the session that
 * getInstance fetches, so callers must get the object through getInstance.
 */
package com.elrania.commonsdk.cache;

import com.elrania.dto.CityBean;
import com.elrania.dto.CityBeanDao;
import com.elrania.dto.DaoSession;
import com.elrania.dto.HistoryBean;
import com.elrania.dto.HistoryBeanDao;
import com.elrania.dto.HomeCityBean;
import com.elrania.dto.HomeCityBeanDao;
import com.elrania.dto.HotelSearchHistory;
import com.elrania.dto.HotelSearchHistoryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据管理类
 */

public class CacheManager {

    private static final String TAG = "CacheManager";
    private static CacheManager cacheManager;

    private static DaoSession daoSession;

    /**
     * 单例  CacheManager
     */
    public static CacheManager getInstance() {
        if (cacheManager == null) {
            cacheManager = new CacheManager();
        }
        // The session is checked apart from the instance. If DaoService returned null earlier, a
        // later call tries again.
        if (daoSession == null) {
            daoSession = DaoService.getInstance().getDaoSession();
        }
        return cacheManager;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 删除所有酒店搜索历史
     */
    public void deleteHotelSearchHistory() {
        daoSession.getHotelSearchHistoryDao().deleteAll();
    }

    /**
     * 获取所有酒店搜索历史
     */
    public List<HotelSearchHistory> getHotelHistory(){
        return daoSession.getHotelSearchHistoryDao().loadAll();
    }

    /**
     * 存储酒店最近搜索历史
     *
     * @param cityBean
     */
    public void saveHotelSearchHistory(HotelSearchHistory cityBean) {
        // greenDAO save inserts a row when the entity has no key and updates the keyed row
        // otherwise. Saving the same object twice therefore keeps a single row.
        daoSession.getHotelSearchHistoryDao().save(cityBean);
    }

    /**
     * 删除酒店最近搜索历史
     *
     * @param id
     */
    public void deleteHotelSearchHistory(long id) {
        // An id with no matching row deletes nothing.
        daoSession.getHotelSearchHistoryDao().deleteByKey(id);
    }

    /**
     * 精确查询酒店搜索历史
     *
     * @param locationName
     */
    public HotelSearchHistory accurateHotelHistoryQuery(String locationName) {
        // unique() returns null when no row has this locationName. It throws if more than one row
        // matches, so each name should be saved only once.
        return daoSession.getHotelSearchHistoryDao().queryBuilder()
                .where(HotelSearchHistoryDao.Properties.LocationName.eq(locationName))
                .unique();
    }

    /**
     * 存储一个城市信息
     *
     * @param cityBean
     */
    public void saveCityInfo(CityBean cityBean) {
        // This inserts or updates by key, the same way as the other save methods.
        daoSession.getCityBeanDao().save(cityBean);
    }

    /**
     * 查询所有城市列表
     */
    public List<CityBean> getCityInfo() {
        return daoSession.getCityBeanDao().loadAll();
    }

    /**
     * 精确查询城市搜索历史
     */
    public HistoryBean accurateHistoryQuery(String cityName) {
        // This returns null when no history row has cityName and throws if two or more rows share
        // it.
        return daoSession.getHistoryBeanDao().queryBuilder()
                .where(HistoryBeanDao.Properties.CityName.eq(cityName))
                .unique();
    }

    /**
     * 删除城市最近搜索历史
     *
     * @param id
     */
    public void deleteCityHistory(long id) {
        daoSession.getHistoryBeanDao().deleteByKey(id);
    }

    /**
     * 模糊查询所有城市列表（like 查询）
     *
     * @param city
     */
    public List<CityBean> fuzzyQuery(String city) {
        QueryBuilder<CityBean> builder = daoSession.getCityBeanDao().queryBuilder();
        // city is wrapped in % wildcards, so "an" matches any name containing "an". An empty
        // string matches every row, and % or _ inside city also act as wildcards. Results are
        // ordered by Id ascending.
        return builder
                .where(CityBeanDao.Properties.CityName.like("%" + city + "%"))
                .orderAsc(CityBeanDao.Properties.Id)
                .list();
    }

    /**
     * 删除所有城市列表
     */
    public void deleteCityInfo() {
        // This clears the whole city table, so getCityInfo then returns an empty list.
        daoSession.getCityBeanDao().deleteAll();
    }

    /**
     * 删除  一个CityBean.class
     *
     * @param cityBean
     */
    public void deleteCityInfo(CityBean cityBean) {
        // 删除一个
        daoSession.getCityBeanDao().delete(cityBean);
    }

    /**
     * 存储城市最近搜索历史
     *
     * @param cityBean
     */
    public void saveHistory(HistoryBean cityBean) {
        // This inserts when cityBean has no key and otherwise updates the existing history row.
        daoSession.getHistoryBeanDao().save(cityBean);
    }

    /**
     * 查询城市最近搜索历史
     */
    public List<HistoryBean> getHistory() {
        return daoSession.getHistoryBeanDao().loadAll();
    }

    /**
     * 存储一个首页城市信息
     * @param homeCityBean
     */
    public void saveHomeCityInfo(HomeCityBean homeCityBean) {
        daoSession.getHomeCityBeanDao().save(homeCityBean);
    }

    /**
     * 查询所有首页城市列表
     */
    public List<HomeCityBean> getHomeCity() {
        return daoSession.getHomeCityBeanDao().loadAll();
    }

    /**
     * 模糊查询所有首页城市列表（like 查询）
     *
     * @param city
     */
    public List<HomeCityBean> fuzzyQueryHomeCity(String city) {
        QueryBuilder<HomeCityBean> builder = daoSession.getHomeCityBeanDao().queryBuilder();
        // This works like fuzzyQuery, but over the home-page city table, ordered by its Id
        // ascending.
        return builder
                .where(HomeCityBeanDao.Properties.CityName.like("%" + city + "%"))
                .orderAsc(HomeCityBeanDao.Properties.Id)
                .list();
    }

    /**
     * 删除所有首页城市列表
     */
    public void deleteHomeCityInfo() {
        // This clears every home-page city row; the city table and both history tables are left as
        // they are.
        daoSession.getHomeCityBeanDao().deleteAll();
    }

    /**
     * 删除  一个HomeCityBean.class
     *
     * @param homeCityBean
     */
    public void deleteHomeCityInfo(HomeCityBean homeCityBean) {
        // 删除一个
        daoSession.getHomeCityBeanDao().delete(homeCityBean);
    }
}
