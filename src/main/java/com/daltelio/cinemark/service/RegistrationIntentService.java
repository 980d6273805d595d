/*
 * Fetches the current Firebase instance token on the IntentService worker thread and sends it
 * through InstallationIDService when no mac is stored, or when it differs from the stored token or
 * none is stored, then broadcasts a local registration-complete intent.
 */
package com.daltelio.cinemark.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltelio.cinemark.net.CinemarkServicesVista;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.google.firebase.iid.FirebaseInstanceId;

public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";
	private static final String[] TOPICS = {"global"};
	private InstallationIDService installationIDService;

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// A fresh InstallationIDService is built for each handled intent from the shared API
		// client.
		installationIDService = new InstallationIDService(CinemarkServicesVista.getInstance().getCinemarkApi());

		try {

			// The token arrives asynchronously in the success listener, so the broadcast below is
			// sent right after the listener is attached and does not wait for the send; the catch
			// only sees exceptions thrown while requesting the token, and then clears the
			// sentTokenToServer flag.
			FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
				String deviceToken = instanceIdResult.getToken();
				Log.i(TAG, "GCM Registration Token: " + deviceToken);

				if (checkIsNotEqualsCurrentToken(deviceToken)) {
					installationIDService.sendToken(deviceToken);
				}
			});
		} catch (Exception e) {

			Log.d(TAG, "Failed to complete token refresh", e);

			SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.sentTokenToServer", false);
		}

		Intent registrationComplete = new Intent("com.android.android.registrationComplete");
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}

	/**
	 * Verifica si el token que recibe es distinto al guardado en preferences;
	 * también retorna true si no hay mac o token guardados.
	 */
	private boolean checkIsNotEqualsCurrentToken(String deviceToken) {
		// E.g. with a mac stored and gcmToken "t1", token "t1" gives false and nothing is sent,
		// while token "t2" gives true.
		return SharedPreferencesHelperAppSettings.loadString("com.android.android.mac") == null ||
        		SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken") == null ||
        		!SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken").equals(deviceToken);
	}
}
