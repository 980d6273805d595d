/*
 * Interface holding only constants: string codes for film and room formats, including 2D and 3D,
 * and the SeatsType enum of PREMIER, GENERAL, DBOX and BISTRO seats.
 */
package com.daltelio.cinemark.util;

public interface FilmsFormats {

    String PREMIERFULL = "PREMIER";
    String PREMIER = "PRE";
    String GENERAL = "GENERAL";

    String ESP = "ESP";
    String DB = "DB";
    String DOB = "DOB";
    String SUB = "SUB";
    String DBX = "DBX";
    String DBOX = "DBOX";
    String DEBOX = "D-BOX";
    String XD = "XD";
    String BIS = "BIS";
    String BISTRO = "BISTRO";

    String DOSD = "2D";
    String TRESD = "3D";

    enum SeatsType {PREMIER, GENERAL, DBOX, BISTRO}

}
