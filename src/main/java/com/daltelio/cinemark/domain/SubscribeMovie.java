/*
 * A plain entity with seven fields: a Long id that serves as the table's primary key, and six
 * strings. The full constructor takes its values in the column order that
 * SubscribeMovieDao.readEntity uses, and the no-argument constructor leaves every field null.
 * Getter and setter names keep the underscores of the field names, and the DAO calls them by those
 * names.
 */
package com.daltelio.cinemark.domain;

/**
 * A movie premiere subscription: the body sent to the alerts API and, once accepted, a row of
 * table "SUBSCRIBE_MOVIE" (see SubscribeMovieDao), found again by tag_name.
 */
public class SubscribeMovie {

    /**
     * Boxed Long so that null can mean the row is not stored yet. SubscribeMovieDao.hasKey tests
     * for null, and updateKeyAfterInsert sets the row id after an insert.
     */
    private Long id;
    private String app_identifier;
    private String group_name;
    private String tag_name;
    private String token;
    private String start_date;
    private String installation_id;

    public SubscribeMovie() {
    }

    /**
     * The argument order matches the DAO's column indexes 0 to 6. Swapping two String parameters
     * would still compile but would put the values in the wrong columns.
     */
    public SubscribeMovie(Long id, String app_identifier, String group_name, String tag_name, String token,
                          String start_date, String installation_id) {
        this.id = id;
        this.app_identifier = app_identifier;
        this.group_name = group_name;
        this.tag_name = tag_name;
        this.token = token;
        this.start_date = start_date;
        this.installation_id = installation_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApp_identifier() {
        return app_identifier;
    }

    public void setApp_identifier(String app_identifier) {
        this.app_identifier = app_identifier;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getInstallation_id() {
        return installation_id;
    }

    public void setInstallation_id(String installation_id) {
        this.installation_id = installation_id;
    }
}
