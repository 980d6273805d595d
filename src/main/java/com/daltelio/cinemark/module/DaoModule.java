/*
 * Dagger module that opens the greenDAO database file "settingscmk-db" through
 * CinemarkApplication.getInstance() and builds a DaoSession over it.
 */
package com.daltelio.cinemark.module;

import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.DaoMaster;
import com.daltelio.cinemark.domain.DaoSession;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.greendao.database.Database;

@dagger.Module
public class DaoModule {


    @Inject
    public DaoModule(){

    }


    @Singleton
    @Provides
    public Database getDatabase() {

        DaoMaster.OpenHelper helper;
        // DevOpenHelper drops and recreates all tables when the schema version rises, so stored
        // rows do not survive a schema upgrade.
        helper = new DaoMaster.DevOpenHelper(CinemarkApplication.getInstance(), "settingscmk-db");
        return helper.getWritableDb();
    }



    @Provides
    @Singleton
    public DaoSession provideDaoSession() {
        DaoMaster mDaoMaster;
        // getDatabase is called here as a plain method, so the session opens its own helper rather
        // than reusing the provided Database.
        mDaoMaster = new DaoMaster(getDatabase());
        return mDaoMaster.newSession();
    }
}
