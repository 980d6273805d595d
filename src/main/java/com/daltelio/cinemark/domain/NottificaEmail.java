package com.daltelio.cinemark.domain;

/**
 * Body of the purchase e-mail sent through the alerts API.
 */
public class NottificaEmail {
}
