/*
 * Sets up the greenDAO schema for the Configuration, Notification, Picture and SubscribeMovie
 * tables and hands out sessions over it. On first open the helpers create every table through
 * createAllTables. The constructor registers each DAO class so that daoConfigMap holds one config
 * per table, and newSession passes that map to a DaoSession, which clones the configs.
 * newDevSession chains these steps: it opens a writable database, wraps it in a DaoMaster and
 * starts a session.
 */
package com.daltelio.cinemark.domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising this number makes the helper call onUpgrade on databases
     * created with a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ConfigurationDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        PictureDao.createTable(db, ifNotExists);
        SubscribeMovieDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ConfigurationDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        PictureDao.dropTable(db, ifExists);
        SubscribeMovieDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops the tables with IF EXISTS so that a missing table does not abort the upgrade,
            // then recreates them empty, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a new database, where none of the tables
            // exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Creates a DAO master for an existing SQLiteDatabase instance */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }
    
    /** Creates a DAO master for an existing database connection */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here, because DaoSession looks up every one of them in
        // daoConfigMap.
        registerDaoClass(ConfigurationDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(PictureDao.class);
        registerDaoClass(SubscribeMovieDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to an identity scope limited to the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
     public static DaoSession newDevSession(Context context, String name) {
         DatabaseOpenHelper helper = new DevOpenHelper(context, name);
         Database db = helper.getWritableDb();
         DaoMaster daoMaster = new DaoMaster(db);
         return daoMaster.newSession();
     }
}
