/*
 * Maps SubscribeMovie objects to rows of SUBSCRIBE_MOVIE through greenDAO's AbstractDao, keyed by
 * Long. Properties gives each column its index and name, and createTable builds the table with
 * columns in that same order. bindValues writes an entity into a statement by 1-based index, while
 * readKey and the two readEntity methods read a cursor row by 0-based offset. After an insert,
 * updateKeyAfterInsert copies the new row id onto the entity, and getKey and hasKey read it back
 * from the entity's id.
 */
package com.daltelio.cinemark.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBSCRIBE_MOVIE".
*/
public class SubscribeMovieDao extends AbstractDao<SubscribeMovie, Long> {

    public static final String TABLENAME = "SUBSCRIBE_MOVIE";

    /**
     * Properties of entity SubscribeMovie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's index, which the cursor readers add to their offset.
         * true marks id as the primary key, stored in column _id. Every column name here must
         * match createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property App_identifier = new Property(1, String.class, "app_identifier", false, "APP_IDENTIFIER");
        public final static Property Group_name = new Property(2, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Tag_name = new Property(3, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property Start_date = new Property(5, String.class, "start_date", false, "START_DATE");
        public final static Property Installation_id = new Property(6, String.class, "installation_id", false, "INSTALLATION_ID");
    }


    public SubscribeMovieDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, an INTEGER PRIMARY KEY column is the rowid. An insert with no id bound
        // therefore gets an id assigned by SQLite, and updateKeyAfterInsert copies it back.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_MOVIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_IDENTIFIER\" TEXT," + // 1: app_identifier
                "\"GROUP_NAME\" TEXT," + // 2: group_name
                "\"TAG_NAME\" TEXT," + // 3: tag_name
                "\"TOKEN\" TEXT," + // 4: token
                "\"START_DATE\" TEXT," + // 5: start_date
                "\"INSTALLATION_ID\" TEXT );"); // 6: installation_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_MOVIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeMovie entity) {
        // Bindings are cleared first because the statement is reused. A null field is skipped
        // rather than bound, so without clearing it would keep the previous entity's value at that
        // index instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Statement indexes are 1-based, one above the Property index: id is property 0 and binds
        // at index 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String app_identifier = entity.getApp_identifier();
        if (app_identifier != null) {
            stmt.bindString(2, app_identifier);
        }
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(3, group_name);
        }
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(4, tag_name);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        String start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindString(6, start_date);
        }
        String installation_id = entity.getInstallation_id();
        if (installation_id != null) {
            stmt.bindString(7, installation_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeMovie entity) {
        // Does the same binding as the DatabaseStatement overload but for a plain SQLiteStatement,
        // so a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String app_identifier = entity.getApp_identifier();
        if (app_identifier != null) {
            stmt.bindString(2, app_identifier);
        }
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(3, group_name);
        }
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(4, tag_name);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        String start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindString(6, start_date);
        }
        String installation_id = entity.getInstallation_id();
        if (installation_id != null) {
            stmt.bindString(7, installation_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column k is at offset
        // + k. isNull is checked first because getLong on a NULL column returns 0, not null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubscribeMovie readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the seven columns starting at offset. With offset 3, for
        // example, token is read from cursor column 7. Each NULL column gives a null field.
        SubscribeMovie entity = new SubscribeMovie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // app_identifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // start_date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // installation_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubscribeMovie entity, int offset) {
        // Overwrites every field of an existing entity from the row, nulls included, instead of
        // creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApp_identifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStart_date(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInstallation_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubscribeMovie entity, long rowId) {
        // Stores the row id that SQLite assigned, so the entity can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubscribeMovie entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubscribeMovie entity) {
        // An entity with a null id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update these entities by key.
        return true;
    }
    
}
