/*
 * Holds one DAO per table for a single session, each built from a private copy of the master's
 * DaoConfig, so the session owns its own identity scope. The constructor clones and initialises
 * the four configs. It then builds the DAOs with a back-reference to this session and registers
 * each one under its entity class for the session's generic operations. clear() empties the caches
 * of all four.
 */
package com.daltelio.cinemark.domain;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configurationDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig pictureDaoConfig;
    private final DaoConfig subscribeMovieDaoConfig;

    private final ConfigurationDao configurationDao;
    private final NotificationDao notificationDao;
    private final PictureDao pictureDao;
    private final SubscribeMovieDao subscribeMovieDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions made from the
        // same map; if the DAO class was not registered by DaoMaster, get returns null and this
        // line throws.
        configurationDaoConfig = daoConfigMap.get(ConfigurationDao.class).clone();
        configurationDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        pictureDaoConfig = daoConfigMap.get(PictureDao.class).clone();
        pictureDaoConfig.initIdentityScope(type);

        subscribeMovieDaoConfig = daoConfigMap.get(SubscribeMovieDao.class).clone();
        subscribeMovieDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO hand the session to its entities in attachEntity.
        configurationDao = new ConfigurationDao(configurationDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        pictureDao = new PictureDao(pictureDaoConfig, this);
        subscribeMovieDao = new SubscribeMovieDao(subscribeMovieDaoConfig, this);

        registerDao(Configuration.class, configurationDao);
        registerDao(Notification.class, notificationDao);
        registerDao(Picture.class, pictureDao);
        registerDao(SubscribeMovie.class, subscribeMovieDao);
    }
    
    public void clear() {
        // Empties each identity scope, so later loads read fresh objects from the database instead
        // of returning cached instances.
        configurationDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        pictureDaoConfig.clearIdentityScope();
        subscribeMovieDaoConfig.clearIdentityScope();
    }

    public ConfigurationDao getConfigurationDao() {
        return configurationDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public PictureDao getPictureDao() {
        return pictureDao;
    }

    public SubscribeMovieDao getSubscribeMovieDao() {
        return subscribeMovieDao;
    }
}
