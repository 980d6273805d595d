/*
 * Extends BaseResponseVista with the booking id and booking number from a payment report, plus a
 * PrintStream string that has a getter but no setter.
 */
package com.daltelio.cinemark.net.responses;

public class ReportPaymentResponse extends BaseResponseVista {

    private String VistaBookingId;
    private String VistaBookingNumber;
    private String PrintStream;

    public String getVistaBookingId() {
        return VistaBookingId;
    }

    public void setVistaBookingId(String vistaBookingId) {
        VistaBookingId = vistaBookingId;
    }

    public String getVistaBookingNumber() {
        return VistaBookingNumber;
    }

    public void setVistaBookingNumber(String vistaBookingNumber) {
        VistaBookingNumber = vistaBookingNumber;
    }

    public String getPrintStream() {
        return PrintStream;
    }
}
