package com.daltelio.cinemark.domain;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity of table "CONFIGURATION" (see ConfigurationDao), and the item of the settings list that
 * Gson reads into ConfigurationsCinemark. Its pictures are the PICTURE rows whose configurationId
 * is this row's id.
 */
public class Configuration {

    private Long id;
    private String name;
    private String value;
    private String data_type;
    private boolean image_type;
    private List<Picture> pictures;

    /**
     * Set by ConfigurationDao when the entity is loaded or inserted; needed to resolve pictures.
     */
    private transient DaoSession daoSession;

    public Configuration() {
    }

    public Configuration(Long id, String name, String value, String data_type, boolean image_type) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.data_type = data_type;
        this.image_type = image_type;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public boolean getImage_type() {
        return image_type;
    }

    public void setImage_type(boolean image_type) {
        this.image_type = image_type;
    }

    /**
     * To-many: the pictures given by the settings response, or else, on first access, the rows of
     * PICTURE that point at this configuration. Reading them needs the entity to be attached.
     */
    public List<Picture> getPictures() {
        if (pictures == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<Picture> picturesNew = daoSession.getPictureDao()._queryConfiguration_Pictures(id);
            synchronized (this) {
                if (pictures == null) {
                    pictures = picturesNew;
                }
            }
        }
        return pictures;
    }
}
