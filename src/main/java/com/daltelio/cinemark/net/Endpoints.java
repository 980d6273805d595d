package com.daltelio.cinemark.net;

/**
 * URLs of the alerts (push and transactional mail) API, on the host and version of the alerts
 * URLs that {@link com.daltelio.cinemark.util.Util} builds.
 */
public class Endpoints {

    private static final String BASE_URL = "https://admin.alerts.example/api/v1/";

    /**
     * The code holds no company id for the alerts API; this placeholder goes to the app_id query.
     */
    private static final int NOTTIFICA_COMPANY_ID = 0;

    public static int getNottificaCompanyId() {
        return NOTTIFICA_COMPANY_ID;
    }

    /**
     * POST registers a device and answers its installation id; GET with the query "mac" finds the
     * installation of a device.
     */
    public static String getUrlInstallation() {
        return BASE_URL + "installations";
    }

    /**
     * PATCH links a device's MAC address to its installation.
     */
    public static String getUrlRegisterMac() {
        return BASE_URL + "installations/mac";
    }

    /**
     * POST registers a new push token for a known installation.
     */
    public static String getUrlRegisterDevice() {
        return BASE_URL + "devices";
    }

    public static String getUrlNotificationsCount() {
        return BASE_URL + "notifications/count";
    }

    /**
     * GET lists an installation's notifications; PUT changes its status of one of them.
     */
    public static String getUrlNotifications() {
        return BASE_URL + "notifications";
    }

    public static String getUrlPush() {
        return BASE_URL + "groups/subscribe";
    }

    public static String getUrlRemoveDeviceOfGroup() {
        return BASE_URL + "groups/unsubscribe";
    }

    /**
     * The transaction resource: POST opens one, PUT changes its state and PATCH adds the payment
     * detail.
     */
    public static String createTransactionId() {
        return BASE_URL + "transactions";
    }

    public static String changeStateTransactional() {
        return BASE_URL + "transactions";
    }

    public static String putPaymentDetail() {
        return BASE_URL + "transactions";
    }

    public static String sendRefundEmail() {
        return BASE_URL + "transactions/refund";
    }
}
