/*
 * Receives Huawei Push Kit messages whose data is a JSON string, maps it with Gson onto the same
 * Notification entity, stores promotions with their pictures, and posts a notification that opens
 * HomeActivity with the payload in its extras. onMessageReceived parses and persists,
 * sendNotification builds the notification and its tap intent, and showNotification creates the
 * channel, posts under the next id from the sequence counter in SharedPreferencesHelper, and saves
 * that id. The counter key is the same one the Firebase listener uses, so notifications from both
 * paths draw from one sequence. On a new token it subscribes to a topic only when Google Play
 * services are unavailable.
 */
package com.daltelio.cinemark.service.huawei;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.domain.Notification;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.push.RemoteMessage;

public class HmsPushService extends HmsMessageService {

    public static final String NOTIFICATION_TYPE_PROMOTION = "promotion";
    public static final String NOTIFICATION_TYPE_NOTIFICATION = "notification";
    /**
     * Set in onCreate, which runs before any message callback.
     */
    private DaoSession session;


    @Override
    public void onCreate() {
        super.onCreate();
        session = CinemarkApplication.getInstance().getDaoSession();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.e("HMS", "OnMessageReceived");
        Log.d("PUSH_NOTI", message.getDataOfMap().toString()+"");
        Log.d("PUSH_NOTI_DAT", message.getData()+"");
        // The whole data string is parsed by Gson, so the JSON keys must match Notification's
        // serialized field names; unlike the Firebase path there is no identifier check, and the
        // pictures come already built from the JSON.
        if(message.getData() != null){
            Gson gson = new Gson();
            Notification notification= gson.fromJson(message.getData(), Notification.class);

            // Promotions are stored first so the returned key can be written into each picture's
            // configurationId; other types are only shown.
            if (notification.getType().equals(NOTIFICATION_TYPE_PROMOTION)) {
                notification.setDate(DateUtils.getCurrent());
                long pk = session.getNotificationDao().insertOrReplace(notification);
                for (Picture picture: notification.getPictures()) {
                    picture.setConfigurationId(pk);
                    session.getPictureDao().insertOrReplace(picture);
                }
             }

            sendNotification(notification.getType(),notification);

        }

    }

    /**
     * Every notification is posted as its own group summary in the promotion group on the shared
     * channel, with the launcher icon.
     */
    private void sendNotification(String typeMedia, Notification notification) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(HmsPushService.this, "com.daltelio.cinemark")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification.getTitle())
                .setGroup(NOTIFICATION_TYPE_PROMOTION)
                .setContentText(notification.getMessage())
                .setGroupSummary(true)
                .setAutoCancel(true);

        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, HomeActivity.class);

        if (notification.getPictures() != null && !notification.getPictures().isEmpty()) {
            // permitAll lifts StrictMode checks for the current thread, covering the bitmap load
            // from the first picture URL on this callback thread, and the policy stays in place
            // for that thread afterwards.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(notification.getTitle())
                    .bigPicture(Util.getBitmapFromURL(notification.getPictures().get(0).getPicture_url())));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(notification.getTitle())
                    .bigText(notification.getMessage()));
        }

        if (notification.getName() != null && !notification.getName().isEmpty()) {
            bundle.putString("bundle_name_notification", notification.getName());
        }

        // Same extras mapping as the Firebase path: the listed media types and promotion carry the
        // parcelable Notification plus id and tag when a tag exists, the notification type always
        // carries id and tag, and any other type adds nothing beyond the optional name.
        switch (typeMedia) {
            case "text":
            case "image":
            case "video":
            case "promotion":
                bundle.putParcelable("bundle_promotion", notification);
                if (notification.getTag_name() != null) {
                    bundle.putString("bundle_notification_id", String.valueOf(notification.getIdentifier()));
                    bundle.putString("bundle_movie_id", notification.getTag_name());
                }
                break;
            case "notification":
                bundle.putString("bundle_notification_id", String.valueOf(notification.getIdentifier()));
                bundle.putString("bundle_movie_id", notification.getTag_name());
                break;
        }

        intent.putExtras(bundle);
        // Añadimos una bandera para que se cierren las actividades que estén encima de HomeActivity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the millisecond clock cast to int, keeping only its low 32 bits,
        // e.g. 4294967301 ms becomes 5; posts in different milliseconds get distinct
        // PendingIntents, so their extras are kept apart.
        builder.setContentIntent(PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT));
        android.app.Notification notificationR = builder.build();

        showNotification(notificationR);
    }

    /**
     * Posts under the stored id plus one and then saves it, e.g. stored 5 posts id 6 and saves 6,
     * so successive posts do not replace each other; the channel is created first so it exists
     * before notify.
     */
    private void showNotification(android.app.Notification notificationR) {
       // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        createNotificationChannel();

        // notificationId is a unique int for each notification that you must define
        int idNotification =( SharedPreferencesHelper.loadInt("key_notification_sequence_id")) + 1;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(idNotification, notificationR);

        //se guarda el idNotification para tener notificaciones con distintos números
        SharedPreferencesHelper.saveInt("key_notification_sequence_id", idNotification);
    }

    /**
     * Create the NotificationChannel, but only on API 26+ because
     * the NotificationChannel class is new and not in the support library.
     */
    private void createNotificationChannel() {
        // Re-creating an existing channel id keeps the user's importance choice and only updates
        // its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The id must match the one passed to the builder in sendNotification.
            NotificationChannel channel = new NotificationChannel("com.daltelio.cinemark", "com.daltelio.cinemark", importance);
            channel.setDescription(name != null ? name.toString() : null);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("Token", token);
        // servicesConnected is true only when isGooglePlayServicesAvailable returns SUCCESS, so
        // the topic subscription happens only on devices without usable Google Play services; the
        // token itself is only logged.
        if (!servicesConnected()) {
            // Suscribir al tema CmkPeru
            HmsMessaging.getInstance(this).subscribe("CmkPeru");
        }
    }

    private boolean servicesConnected() {
        //Verificar que el servicio de Google está disponible
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return (resultCode == ConnectionResult.SUCCESS);//servicio disponible
    }
}
