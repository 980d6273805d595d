/*
 * Chooses one of three registration routes from what the preferences already hold, then follows it
 * through chained Retrofit callbacks, each ending in saveRegistration or tokenNotSent. The
 * preferences are the only state shared between calls: a later sendToken reads back the
 * installation id and MAC that an earlier success saved, and so goes straight to registering the
 * token.
 */
package com.daltelio.cinemark.service;

import android.util.Log;

import com.daltelio.cinemark.domain.RegisterDevice;
import com.daltelio.cinemark.domain.RegisterMAC;
import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.net.Endpoints;
import com.daltelio.cinemark.net.responses.BaseResponseNottifica;
import com.daltelio.cinemark.net.responses.InstallationIdResponse;
import com.daltelio.cinemark.util.ConfigUtil;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the device's push token with the alerts API. A device that already has an
 * installation (stored, or found by its MAC address) registers the new token under it; otherwise a
 * new installation is created and the MAC linked to it. The token, MAC and installation id are
 * stored only once the server has taken them, and sentTokenToServer records the outcome.
 */
public class InstallationIDService {

    private static final String TAG = "InstallationIDService";
    private static final String API_KEY = "YOUR_NOTTIFICA_API_KEY";
    private static final String ACCEPT = "application/vnd.nottifica.v1+json";

    private final CinemarkApi mCinemarkApi;

    public InstallationIDService(CinemarkApi cinemarkApi) {
        mCinemarkApi = cinemarkApi;
    }

    public void sendToken(String deviceToken) {
        // A MAC stored by an earlier success is reused; the device is asked only when none is
        // stored.
        String mac = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_MAC_DEVICE);
        if (mac == null) {
            // "" when the device does not give its Wi-Fi address.
            mac = ConfigUtil.INSTANCE.getGetMacAddress();
        }
        String installationId = SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID);
        // Example: with an installation id stored, the token goes straight to registerDevice
        // whatever the MAC is; with none stored and a MAC of "a1:b2", the server is first asked
        // for an installation under that MAC; with neither, no lookup is tried and a new
        // installation is created.
        if (installationId != null) {
            registerDevice(deviceToken, mac, installationId);
        } else if (!mac.isEmpty()) {
            findInstallation(deviceToken, mac);
        } else {
            createInstallation(deviceToken, mac);
        }
    }

    private void findInstallation(final String deviceToken, final String mac) {
        // Any answer without a usable installation id, including an HTTP error whose body is null,
        // falls back to creating an installation; only a transport failure stops here without one.
        mCinemarkApi.checkByMAC(API_KEY, ACCEPT, Endpoints.getUrlInstallation(), mac).enqueue(new Callback<InstallationIdResponse>() {
            @Override
            public void onResponse(Call<InstallationIdResponse> call, Response<InstallationIdResponse> response) {
                InstallationIdResponse body = response.body();
                if (body != null && body.isSuccess() && body.getInstallation_id() != null) {
                    registerDevice(deviceToken, mac, body.getInstallation_id());
                } else {
                    createInstallation(deviceToken, mac);
                }
            }

            @Override
            public void onFailure(Call<InstallationIdResponse> call, Throwable t) {
                tokenNotSent(t.getMessage());
            }
        });
    }

    private void createInstallation(final String deviceToken, final String mac) {
        // Sending a null installation id asks the server for a new installation for this token and
        // MAC.
        mCinemarkApi.getInstallationId(API_KEY, ACCEPT, Endpoints.getUrlInstallation(), new RegisterDevice(deviceToken, mac, null))
                .enqueue(new Callback<InstallationIdResponse>() {
                    @Override
                    public void onResponse(Call<InstallationIdResponse> call, Response<InstallationIdResponse> response) {
                        InstallationIdResponse body = response.body();
                        if (body != null && body.isSuccess() && body.getInstallation_id() != null) {
                            // The registration is saved before the MAC link is tried, so a failed
                            // MAC call still leaves the token marked as sent and the installation
                            // id stored.
                            saveRegistration(deviceToken, mac, body.getInstallation_id());
                            registerMac(mac, body.getInstallation_id());
                        } else {
                            tokenNotSent(body != null ? body.getMessage() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<InstallationIdResponse> call, Throwable t) {
                        tokenNotSent(t.getMessage());
                    }
                });
    }

    private void registerDevice(final String deviceToken, final String mac, final String installationId) {
        // Adds the token under an existing installation; on success all three values are saved
        // again, so a MAC just read from the device is stored with them.
        mCinemarkApi.registerDevice(API_KEY, Endpoints.getUrlRegisterDevice(), new RegisterDevice(deviceToken, mac, installationId))
                .enqueue(new Callback<BaseResponseNottifica>() {
                    @Override
                    public void onResponse(Call<BaseResponseNottifica> call, Response<BaseResponseNottifica> response) {
                        BaseResponseNottifica body = response.body();
                        if (body != null && body.isSuccess()) {
                            saveRegistration(deviceToken, mac, installationId);
                        } else {
                            tokenNotSent(body != null ? body.getMessage() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponseNottifica> call, Throwable t) {
                        tokenNotSent(t.getMessage());
                    }
                });
    }

    /**
     * Links the MAC to the new installation, so that a reinstalled app finds it again.
     */
    private void registerMac(String mac, String installationId) {
        // findInstallation is never called with an empty MAC, so linking one would serve no later
        // lookup.
        if (mac.isEmpty()) {
            return;
        }
        // Runs on the IO scheduler; only the server's success flag is kept, in
        // PARAM_SAVE_MAC_DEVICE, and an error is only logged, leaving that flag and the token's
        // status as they were.
        mCinemarkApi.registerMac(API_KEY, ACCEPT, "application/json", Endpoints.getUrlRegisterMac(), new RegisterMAC(mac, installationId))
                .subscribeOn(Schedulers.io())
                .subscribe(nottifica -> SharedPreferencesHelperAppSettings.saveBoolean(
                        SharedPreferencesHelperAppSettings.PARAM_SAVE_MAC_DEVICE, nottifica.isSuccess()),
                        error -> Log.d(TAG, "MAC not registered", error));
    }

    /**
     * The MAC may be empty; the next sendToken still goes to registerDevice because the
     * installation id is now set.
     */
    private void saveRegistration(String deviceToken, String mac, String installationId) {
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.GCM_TOKEN, deviceToken);
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_MAC_DEVICE, mac);
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID, installationId);
        SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.SENT_TOKEN_TO_SERVER, true);
    }

    /**
     * Only the sent flag is cleared; values saved by an earlier success stay for the next attempt.
     * A null reason is logged as "null".
     */
    private void tokenNotSent(String reason) {
        Log.d(TAG, "Token not registered: " + reason);
        SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.SENT_TOKEN_TO_SERVER, false);
    }
}
