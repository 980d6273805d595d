/*
 * Maps Picture objects to and from the PICTURE table for greenDAO's AbstractDao, binding fields by
 * 1-based parameter index and reading them by 0-based cursor offset in createTable's column order.
 * It also answers the to-many lookup of pictures by configurationId, using one query that is built
 * once and reused with a new parameter value on each call.
 */
package com.daltelio.cinemark.domain;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PICTURE".
*/
public class PictureDao extends AbstractDao<Picture, Long> {

    public static final String TABLENAME = "PICTURE";

    /**
     * Properties of entity Picture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must match createTable and the offsets
         * in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Picture_url = new Property(3, String.class, "picture_url", false, "PICTURE_URL");
        public final static Property ConfigurationId = new Property(4, Long.class, "configurationId", false, "CONFIGURATION_ID");
    }

    /**
     * Built on the first call to _queryConfiguration_Pictures and reused afterwards; it is read
     * and written only inside that method's synchronized block.
     */
    private Query<Picture> configuration_PicturesQuery;

    public PictureDao(DaoConfig config) {
        super(config);
    }
    
    public PictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONFIGURATION_ID is a plain nullable INTEGER without a foreign key, so a picture may
        // have no owner, and deleting an owner row leaves its pictures in place.
        db.execSQL("CREATE TABLE " + constraint + "\"PICTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"PICTURE_URL\" TEXT," + // 3: picture_url
                "\"CONFIGURATION_ID\" INTEGER);"); // 4: configurationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PICTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Picture entity) {
        // Clearing first makes every parameter left unbound below NULL, so a null field is stored
        // as NULL rather than as an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String picture_url = entity.getPicture_url();
        if (picture_url != null) {
            stmt.bindString(4, picture_url);
        }
        // A nullable Long, bound only when set; otherwise the column stays NULL.
        Long configurationId = entity.getConfigurationId();
        if (configurationId != null) {
            stmt.bindLong(5, configurationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Picture entity) {
        // Same bindings as the method above, for the platform SQLiteStatement; the two bodies must
        // stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String picture_url = entity.getPicture_url();
        if (picture_url != null) {
            stmt.bindString(4, picture_url);
        }
        Long configurationId = entity.getConfigurationId();
        if (configurationId != null) {
            stmt.bindLong(5, configurationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, with id at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Picture readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL id or configurationId becomes null
        // instead of the 0 that getLong would give.
        Picture entity = new Picture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picture_url
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // configurationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Picture entity, int offset) {
        // Refreshes an existing object in place, overwriting every field with the row's values,
        // nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicture_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfigurationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Picture entity, long rowId) {
        // Writes the new row id back into the entity so that later updates or deletes of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Picture entity) {
        // getKey tolerates a null entity, whereas hasKey below dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Picture entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changed pictures back to their existing rows.
        return true;
    }
    
    /**
     * Internal query to resolve the "pictures" to-many relationship of Configuration. The id is
     * bound as the query's parameter.
     */
    public List<Picture> _queryConfiguration_Pictures(Long configurationId) {
        // Only one thread at a time can test and build the cached query, so two first callers
        // cannot both build and store one.
        synchronized (this) {
            if (configuration_PicturesQuery == null) {
                QueryBuilder<Picture> queryBuilder = queryBuilder();
                // eq(null) only creates the parameter slot for the condition; the actual id is set
                // per call further down, so one built query serves every configurationId.
                queryBuilder.where(Properties.ConfigurationId.eq(null));
                configuration_PicturesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance of the query, so setting its
        // parameter does not disturb callers on other threads.
        Query<Picture> query = configuration_PicturesQuery.forCurrentThread();
        // Index 0 is the query's only parameter, the ConfigurationId condition built above.
        query.setParameter(0, configurationId);
        // Runs the query now and loads all matching pictures into a list.
        return query.list();
    }

}
