/*
 * Stand-in for Huawei Push Kit's service base (com.huawei.hms:push, which the registry does not
 * serve; the real one also needs Huawei Mobile Services and Huawei's servers). Nothing here receives
 * pushes: the app's subclass is called directly with a RemoteMessage or a token. Only the members
 * the app overrides.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {

    /** Called for each message delivered to the app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the app's push token is created or changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
