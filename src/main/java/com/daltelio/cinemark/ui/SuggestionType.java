/*
 * Three constant suggestion kinds carrying no fields or behavior.
 */
package com.daltelio.cinemark.ui;

public enum SuggestionType {
    XD,
    DBOX,
    XDDBOX
}
