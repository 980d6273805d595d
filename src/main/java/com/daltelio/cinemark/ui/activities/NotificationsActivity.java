package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.domain.Notification;
import com.daltelio.cinemark.domain.NotificationDao;
import com.daltelio.cinemark.domain.NotificationData;
import com.daltelio.cinemark.domain.PictureDao;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.NotificationsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications inbox: the promotions the push service stored, newest first, each with its
 * pictures. A row's menu deletes it.
 */
public class NotificationsActivity extends NewBaseActivity implements NotificationsAdapter.onActionListener {

    private final List<Notification> mNotifications = new ArrayList<>();
    private final List<NotificationData> mItems = new ArrayList<>();
    private NotificationsAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_list;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lab_notifications));
        mAdapter = new NotificationsAdapter(this, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.updateItems(loadNotifications());
    }

    /**
     * The pictures of a stored notification are the PICTURE rows whose configurationId is its id.
     */
    private List<NotificationData> loadNotifications() {
        DaoSession daoSession = CinemarkApplication.getInstance().getDaoSession();
        mNotifications.addAll(daoSession.getNotificationDao().queryBuilder().orderDesc(NotificationDao.Properties.Id).list());
        for (Notification notification : mNotifications) {
            mItems.add(new NotificationData(notification.getTitle(), notification.getMessage(),
                    daoSession.getPictureDao().queryBuilder().where(PictureDao.Properties.ConfigurationId.eq(notification.getId())).list(),
                    notification.getDate()));
        }
        return mItems;
    }

    @Override
    public void onMoreClick(View v, NotificationData item, int position) {
        PopupMenu menu = new PopupMenu(this, v);
        menu.getMenu().add(R.string.lab_delete);
        menu.setOnMenuItemClickListener(menuItem -> {
            DaoSession daoSession = CinemarkApplication.getInstance().getDaoSession();
            Notification notification = mNotifications.remove(position);
            daoSession.getPictureDao().queryBuilder().where(PictureDao.Properties.ConfigurationId.eq(notification.getId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.getNotificationDao().delete(notification);
            mAdapter.deleteItem(position);
            return true;
        });
        menu.show();
    }

    /**
     * Opens the notification as its push does: the home screen, which goes on to the film it names.
     */
    @Override
    public void onDetailNotification(NotificationData item) {
        Notification notification = mNotifications.get(mItems.indexOf(item));
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("bundle_name_notification", notification.getName());
        if (notification.getTag_name() != null) {
            intent.putExtra("bundle_notification_id", String.valueOf(notification.getIdentifier()));
            intent.putExtra("bundle_movie_id", notification.getTag_name());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
