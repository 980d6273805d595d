package com.daltelio.cinemark.domain;

/**
 * Body of the alerts API's device registration.
 */
public class RegisterDevice {
}
