/*
 * Maps Configuration entities to and from the CONFIGURATION SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id stored in the _id column. createTable and dropTable
 * issue the table DDL. The two bindValues overloads copy entity fields into statement parameters,
 * and the two readEntity methods copy cursor columns back, both in the column order fixed by the
 * Properties ordinals. After an insert, updateKeyAfterInsert writes the row id SQLite assigned
 * back into the entity. attachEntity hands each managed entity the owning DaoSession.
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
 * DAO for table "CONFIGURATION".
*/
public class ConfigurationDao extends AbstractDao<Configuration, Long> {

    public static final String TABLENAME = "CONFIGURATION";

    /**
     * Properties of entity Configuration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor column index, relative to offset, that readKey and readEntity
         * use, and ordinal plus one is the statement parameter index in bindValues; column names
         * here must match those in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Data_type = new Property(3, String.class, "data_type", false, "DATA_TYPE");
        public final static Property Image_type = new Property(4, boolean.class, "image_type", false, "IMAGE_TYPE");
    }

    /**
     * Passed to every entity in attachEntity; it stays null when the single-argument constructor
     * is used.
     */
    private DaoSession daoSession;


    public ConfigurationDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid and is assigned automatically
        // when left NULL; IMAGE_TYPE is NOT NULL, which is why bindValues binds it
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VALUE\" TEXT," + // 2: value
                "\"DATA_TYPE\" TEXT," + // 3: data_type
                "\"IMAGE_TYPE\" INTEGER NOT NULL );"); // 4: image_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURATION\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 5 in Properties order for the statements greenDAO runs to write a row.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Configuration entity) {
        // Null fields are skipped below, so clearing first makes their slots NULL; without it a
        // reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite picks the row id for the primary
            // key.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String data_type = entity.getData_type();
        if (data_type != null) {
            stmt.bindString(4, data_type);
        }
        // The boolean is stored as 1 or 0 in the NOT NULL column; for example, true binds 1L.
        stmt.bindLong(5, entity.getImage_type() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; both
     * overloads must stay in step or rows written through either path will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Configuration entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String data_type = entity.getData_type();
        if (data_type != null) {
            stmt.bindString(4, data_type);
        }
        stmt.bindLong(5, entity.getImage_type() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Configuration entity) {
        super.attachEntity(entity);
        // Runs after the base attach and passes the session stored by the two-argument
        // constructor, which is null if the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at column offset + 0; for example, with offset 3, it reads column 3. A NULL
        // column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Configuration readEntity(Cursor cursor, int offset) {
        // Builds a new entity in Properties order, and NULL text columns become null. IMAGE_TYPE
        // is read as a short, and any non-zero value gives true, matching the 1 or 0 written by
        // bindValues.
        Configuration entity = new Configuration( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data_type
            cursor.getShort(offset + 4) != 0 // image_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Configuration entity, int offset) {
        // Overwrites every field of an existing instance, setting fields to null for NULL columns,
        // so no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_type(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Configuration entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it makes hasKey return true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Configuration entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Configuration entity) {
        // True only once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type can be updated in place.
        return true;
    }
    
}
