/*
 * Receives Firebase data messages, turns their string map into a Notification entity, stores
 * promotions with their pictures through the shared DaoSession, and posts a system notification
 * that opens HomeActivity with the payload in its extras. onMessageReceived parses the fields,
 * sendNotification builds the notification and its tap intent, and showNotification creates the
 * channel, posts, and advances the sequence counter kept in SharedPreferencesHelper. That counter
 * is read twice per post, once for the PendingIntent request code and once for the notification
 * id, and both reads give the same value because it is saved only after notify. A new token is
 * handed to RegistrationIntentService.
 */
package com.daltelio.cinemark.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.domain.Notification;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.domain.Video;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmListenerService extends FirebaseMessagingService {

	public static final String NOTIFICATION_TYPE_PROMOTION = "promotion";
	public static final String NOTIFICATION_TYPE_NOTIFICATION = "notification";
	/**
	 * Taken from the application in onCreate, which the service lifecycle runs before any message
	 * callback, so it is set when promotions are persisted.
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
		Map<String, String> mData = message.getData();

		// Messages without an identifier key are ignored entirely, so nothing is stored or shown;
		// Integer.parseInt throws NumberFormatException if the identifier is not a decimal int,
		// and this method does not catch it.
		if (mData != null && mData.containsKey("identifier")) {
			int id = Integer.parseInt(mData.get("identifier"));
			String title = mData.get("title");
			String name = mData.get("name");
			String content = mData.get("message");
			String typePush = mData.get("push_type");
			String typeMedia = mData.get("attached_content_type");
			String pictures = mData.get("pictures");
			String videos = mData.get("videos");

			Notification notification = new Notification();
			notification.setTitle(title);
			notification.setName(name);
			notification.setIdentifier(id);
			notification.setMessage(content);
			notification.setType(typePush);

			if (mData.containsKey("tag_name")) {
				// A blank or whitespace-only tag_name leaves the tag unset on the new
				// Notification.
				if (mData.get("tag_name").trim().length() > 0) {
					notification.setTag_name(mData.get("tag_name"));
				}
			}

			// Pictures and videos arrive as JSON array strings, e.g. pictures =
			// [{"image_url":"u1"}]; a JSONException anywhere in this block abandons the remaining
			// parsing and persistence, but the notification is still posted below.
			try {
				JSONArray picturesJson = new JSONArray(pictures);
				ArrayList<Picture> picturesObj = new ArrayList();
				for (int i = 0; i < picturesJson.length(); i++) {
					JSONObject itemJson = picturesJson.getJSONObject(i);
					Picture picture = new Picture();
					picture.setPicture_url(itemJson.getString("image_url"));
					picturesObj.add(picture);
				}
                // Only promotions are stored: the notification row is written first so its
                // returned key can be set as each picture's configurationId, linking the pictures
                // to it.
                if (typePush.equals(NOTIFICATION_TYPE_PROMOTION)) {
                    notification.setDate(DateUtils.getCurrent());
                    long pk = session.getNotificationDao().insertOrReplace(notification);
                    for (Picture picture: picturesObj) {
                        picture.setConfigurationId(pk);
                        session.getPictureDao().insertOrReplace(picture);
                    }
                }
                // Pictures are attached for every type, after persistence, so sendNotification can
                // show the first one as the big picture.
                notification.setPictures(picturesObj);
				if (videos != null) {
					JSONArray videosJson = new JSONArray(videos);
					ArrayList<Video> videosObj = new ArrayList();
					for (int i = 0; i < videosJson.length(); i++) {
						JSONObject itemJson = videosJson.getJSONObject(i);
						Video video = new Video();
						// Each video entry's URL is read from its image_url key, the same key used
						// for pictures.
						video.setVideoUrl(itemJson.getString("image_url"));
						videosObj.add(video);
					}
					notification.setVideos(videosObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The push type, not attached_content_type, selects the extras in sendNotification.
			sendNotification(typePush, notification);
		}
	}

	/**
	 * Every notification is posted as its own group summary in the "promotion" group, on channel
	 * "com.daltelio.cinemark".
	 */
	private void sendNotification(String typeMedia, Notification notification) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(GcmListenerService.this,
				"com.daltelio.cinemark")
				.setSmallIcon(R.drawable.ic_cinemark_left_drawer)
				.setContentTitle(notification.getTitle())
				.setGroup(NOTIFICATION_TYPE_PROMOTION)
				.setContentText(notification.getMessage())
				.setGroupSummary(true)
				.setAutoCancel(true);

		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, HomeActivity.class);

		// With at least one picture, only the first picture's bitmap is shown in the expanded
		// view; otherwise the full message text is shown.
		if (notification.getPictures() != null && !notification.getPictures().isEmpty()) {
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

		// text, image, video and promotion carry the whole Notification as a parcelable and add
		// the id and movie tag extras only when a tag is set, while the notification type always
		// adds both, even with a null tag; any other type adds only the optional name.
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
			default:
				break;
		}

		intent.putExtras(bundle);
		// Añadimos una bandera para que se cierren las actividades que estén encima de HomeActivity
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using the next sequence value as request code gives each post its own PendingIntent, so
		// one notification's extras are not replaced by a later one's; e.g. stored 4 gives request
		// code 5, matching the id showNotification will post with.
		builder.setContentIntent(PendingIntent.getActivity(this, SharedPreferencesHelper.loadInt("key_notification_sequence_id") + 1, intent, PendingIntent.FLAG_ONE_SHOT));
		android.app.Notification notificationR = builder.build();

		showNotification(notificationR);
	}

	/**
	 * Posts under the stored id plus one and then saves that id, e.g. stored 5 posts id 6 and
	 * saves 6, so successive posts do not replace each other; the channel is created first so it
	 * exists before notify on API 26+.
	 */
	private void showNotification(android.app.Notification notificationR) {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		createNotificationChannel();

		// notificationId is a unique int for each notification that you must define
		int idNotification = (SharedPreferencesHelper.loadInt("key_notification_sequence_id")) + 1;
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
		// Creating a channel whose id already exists keeps the user's importance choice and only
		// updates its name and description, so calling this on every post does not reset settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = getString(R.string.notification_channel_description);
			int importance = NotificationManager.IMPORTANCE_HIGH;
			// The id and visible name are the same string, and the id must match the one given to
			// the builder in sendNotification.
			NotificationChannel channel = new NotificationChannel("com.daltelio.cinemark", "com.daltelio.cinemark", importance);
			channel.setDescription(name != null ? name.toString() : null);
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		// Any Throwable from starting the registration service is only printed, so a failed start
		// leaves the token unsent without ending the callback.
		try {
			startService(new Intent(this, RegistrationIntentService.class));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
