/*
 * Creates one DAO per entity table from a shared map of DaoConfig templates, and registers each
 * DAO under its entity class with the greenDAO session. Each config is cloned before use, so this
 * session's identity scope stays separate from other sessions built from the same map. clear()
 * empties the identity scopes of all four configs, which drops cached entities without touching
 * the database.
 */
package com.elrania.dto;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;
    private final DaoConfig homeCityBeanDaoConfig;
    private final DaoConfig hotelSearchHistoryDaoConfig;

    private final CityBeanDao cityBeanDao;
    private final HistoryBeanDao historyBeanDao;
    private final HomeCityBeanDao homeCityBeanDao;
    private final HotelSearchHistoryDao hotelSearchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the four DAO classes. A missing entry yields
        // null, and the clone call then throws.
        cityBeanDaoConfig = daoConfigMap.get(CityBeanDao.class).clone();
        // Sets the cache mode from type. This must happen before the DAO is built on this config,
        // because the DAO takes its identity scope from the config when it is constructed.
        cityBeanDaoConfig.initIdentityScope(type);

        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        homeCityBeanDaoConfig = daoConfigMap.get(HomeCityBeanDao.class).clone();
        homeCityBeanDaoConfig.initIdentityScope(type);

        hotelSearchHistoryDaoConfig = daoConfigMap.get(HotelSearchHistoryDao.class).clone();
        hotelSearchHistoryDaoConfig.initIdentityScope(type);

        cityBeanDao = new CityBeanDao(cityBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        homeCityBeanDao = new HomeCityBeanDao(homeCityBeanDaoConfig, this);
        hotelSearchHistoryDao = new HotelSearchHistoryDao(hotelSearchHistoryDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic insert, load and delete
        // calls can find the right one.
        registerDao(CityBean.class, cityBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(HomeCityBean.class, homeCityBeanDao);
        registerDao(HotelSearchHistory.class, hotelSearchHistoryDao);
    }
    
    public void clear() {
        cityBeanDaoConfig.clearIdentityScope();
        historyBeanDaoConfig.clearIdentityScope();
        homeCityBeanDaoConfig.clearIdentityScope();
        hotelSearchHistoryDaoConfig.clearIdentityScope();
    }

    public CityBeanDao getCityBeanDao() {
        return cityBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

    public HomeCityBeanDao getHomeCityBeanDao() {
        return homeCityBeanDao;
    }

    public HotelSearchHistoryDao getHotelSearchHistoryDao() {
        return hotelSearchHistoryDao;
    }

}
