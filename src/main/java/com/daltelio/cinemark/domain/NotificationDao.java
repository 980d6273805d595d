/*
 * Maps Notification objects to and from the NOTIFICATION table for greenDAO's AbstractDao.
 * Properties gives each column's ordinal and name, bindValues writes an entity into a statement by
 * 1-based parameter index, and readEntity reads a cursor row by 0-based column offset, all in the
 * column order of createTable. The id is the key: it is null before insertion and set from the row
 * id afterwards. Pictures and videos are not stored by this class.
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
 * DAO for table "NOTIFICATION".
*/
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must match the order in createTable and
         * the offsets in readEntity; only id is marked as the primary key, stored in the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Declared as int.class, matching the NOT NULL column and the primitive field, so it is
         * never read or bound as null.
         */
        public final static Property Identifier = new Property(3, int.class, "identifier", false, "IDENTIFIER");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Tag_name = new Property(6, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
    }


    public NotificationDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with no
        // id bound gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"NAME\" TEXT," + // 2: name
                "\"IDENTIFIER\" INTEGER NOT NULL ," + // 3: identifier
                "\"MESSAGE\" TEXT," + // 4: message
                "\"TYPE\" TEXT," + // 5: type
                "\"TAG_NAME\" TEXT," + // 6: tag_name
                "\"DATE\" TEXT );"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is absent does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Clearing first makes every parameter left unbound below NULL, so a null field is stored
        // as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1, so the column at ordinal n binds at n + 1: id at 1,
            // title at 2, and so on up to date at 8.
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Bound unconditionally because identifier is a primitive int and its column is NOT NULL.
        stmt.bindLong(4, entity.getIdentifier());
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(7, tag_name);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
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
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getIdentifier());
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(7, tag_name);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so id sits at offset + 0;
        // a NULL id gives null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so NULL becomes null; identifier is
        // read directly because its column is NOT NULL.
        Notification entity = new Notification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // identifier
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tag_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Refreshes an existing object in place, overwriting every column field, nulls included,
        // while pictures and videos are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdentifier(cursor.getInt(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTag_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Writes the new row id back into the entity so that later updates or deletes of the same
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Notification entity) {
        // getKey tolerates a null entity and returns null, whereas hasKey below dereferences its
        // argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changed entities back to their existing rows.
        return true;
    }
    
}
