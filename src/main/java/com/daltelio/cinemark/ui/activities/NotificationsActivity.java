/*
 * Fills a vertical list with this installation's notifications, fetched once in onCreate; the
 * activity is itself the Retrofit callback for that fetch. Status changes are sent with the same
 * installation value and their answers are ignored, so the screen and the server can disagree when
 * a call fails. Deleting removes the row at once. Opening a notification goes to HomeActivity with
 * the film id as an extra.
 */
package com.daltelio.cinemark.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.GroupByNotification;
import com.daltelio.cinemark.domain.NotificationData;
import com.daltelio.cinemark.domain.NotificationNottifica;
import com.daltelio.cinemark.net.Endpoints;
import com.daltelio.cinemark.net.responses.BaseResponseNottifica;
import com.daltelio.cinemark.net.responses.GetNotifications;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.NotificationsAdapter;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notifications inbox: this installation's notifications from the alerts API, in the order it
 * gives them (newest first). Opening one marks it read; a row's menu deletes it from the list.
 */
public class NotificationsActivity extends NewBaseActivity implements NotificationsAdapter.onActionListener, Callback<GetNotifications> {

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
        // The adapter reports row actions back to this activity through onMoreClick and
        // onDetailNotification.
        mAdapter = new NotificationsAdapter(this, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The same installation, token and app id that My account's count uses.
        mCinemarkApi.getNotificationsAvailable("YOUR_NOTIFICATIONS_API_KEY", Endpoints.getUrlNotifications(),
                SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"),
                SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"),
                Endpoints.getNottificaCompanyId()).enqueue(this);
    }

    @Override
    public void onResponse(Call<GetNotifications> call, Response<GetNotifications> response) {
        // A missing body or a missing list leaves the screen's list empty. Otherwise the items are
        // copied into a new ArrayList before the adapter gets them.
        if (response.body() != null && response.body().getNotifications() != null) {
            mAdapter.updateItems(new ArrayList<>(response.body().getNotifications()));
        }
    }

    /**
     * A failed fetch is ignored, which leaves the screen with an empty list and no error shown.
     */
    @Override
    public void onFailure(Call<GetNotifications> call, Throwable t) {
    }

    /**
     * The alerts API keeps this installation's status of the notification; its answer changes
     * nothing on the screen.
     */
    private void changeStatus(NotificationData item, String status) {
        // The item is cast to GroupByNotification, so every item passed here must be one. The
        // status is a plain string, either read or deleted as the callers here send it.
        mCinemarkApi.changeNotificationsStatus("YOUR_NOTIFICATIONS_API_KEY", Endpoints.getUrlNotifications(),
                new NotificationNottifica(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"),
                        ((GroupByNotification) item).getId(), status)).enqueue(new Callback<BaseResponseNottifica>() {
            @Override
            public void onResponse(Call<BaseResponseNottifica> call, Response<BaseResponseNottifica> response) {
            }

            @Override
            public void onFailure(Call<BaseResponseNottifica> call, Throwable t) {
            }
        });
    }

    @Override
    public void onMoreClick(View v, NotificationData item, int position) {
        PopupMenu menu = new PopupMenu(this, v);
        menu.getMenu().add(R.string.lab_delete);
        // The menu holds a single entry, so any click in it deletes the notification.
        menu.setOnMenuItemClickListener(menuItem -> {
            changeStatus(item, "deleted");
            // The row leaves the adapter right away, without waiting for the server. The position
            // is the one the adapter passed with the click.
            mAdapter.deleteItem(position);
            return true;
        });
        menu.show();
    }

    /**
     * Marks the notification read and opens it as its push does: the home screen, which goes on to
     * the film it names.
     */
    @Override
    public void onDetailNotification(NotificationData item) {
        GroupByNotification notification = (GroupByNotification) item;
        changeStatus(notification, "read");
        // HomeActivity reads bundle_movie_id in onCreate and opens that film once its films
        // arrive. No bundle_name_notification is set here, so HomeActivity sends no notification
        // event.
        Intent intent = new Intent(this, HomeActivity.class);
        // Without a tag name, no extras are added and the home screen opens with no film to show.
        if (notification.getTag_name() != null) {
            intent.putExtra("bundle_notification_id", String.valueOf(notification.getId()));
            intent.putExtra("bundle_movie_id", notification.getTag_name());
        }
        // If HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the activities
        // above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
