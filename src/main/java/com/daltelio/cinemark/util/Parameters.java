/*
 * Key names used in requests to and replies from the server; each constant is the literal key
 * string sent or read.
 */
package com.daltelio.cinemark.util;

/**
 * Aqui se establecen las constantes para el paso de parametros en las peticiones
 * al servidor.
 */
public class Parameters {

    public static final String API_KEY = "apiKey";
    public static final String API_LOGIN = "apiLogin";
    public static final String APP_ID = "appIdentifier";
    public static final String CATEGORY = "category";
    public static final String DESCRIPTION = "description";
    public static final String STATUS = "status";
    public static final String INSTALLATION_ID = "installation_id";
    public static final String IS_AMEX = "is_amex";
    public static final String MESSAGE = "message";
    /**
     * Constant names and sent keys differ in this group: MOVIE_ID uses product_identifier,
     * MOVIE_NAME uses name, MOVIE_PREMIERE_DATE uses start_date.
     */
    public static final String MOVIE_ID = "product_identifier";
    public static final String MOVIE_NAME = "name";
    public static final String MOVIE_PREMIERE_DATE = "start_date";
    public static final String ORDER_ID = "orderId";
    public static final String PAYU_CODE = "code";
    public static final String PLATFORM = "platform";
    public static final String SUCCESS = "success";
    public static final String TOKEN = "token";
    public static final String TRANSACTION_ID = "transactionId";
    /**
     * TRANSACTION_STATE is the plain key state, and PAYU_CODE the plain key code.
     */
    public static final String TRANSACTION_STATE = "state";
}
