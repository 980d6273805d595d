/*
 * Sends every new Firebase token straight to the backend through an InstallationIDService built in
 * onCreate, which the service lifecycle runs before onNewToken, with no comparison against the
 * stored token.
 */
package com.daltelio.cinemark.service;

import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.net.CinemarkServicesVista;
import com.google.firebase.messaging.FirebaseMessagingService;

public class TokenRefreshService extends FirebaseMessagingService {
	private static final String TAG = "MyInstanceIDLS";

	public CinemarkApi mCinemarkApi;
	private InstallationIDService installationIDService;

	@Override
	public void onCreate() {
		super.onCreate();
		mCinemarkApi = CinemarkServicesVista.getInstance().getCinemarkApi();
		installationIDService = new InstallationIDService(mCinemarkApi);
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		installationIDService.sendToken(token); // send the new token
	}
}
