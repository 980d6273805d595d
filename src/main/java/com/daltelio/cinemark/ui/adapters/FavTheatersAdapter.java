/*
 * Lists theaters with picture, distance, phone and address, and lets the user keep between one and
 * three of them as favourites through a star. A star tap checks the current count of selected
 * theaters, then asks SubscribeGroup to subscribe or unsubscribe by theater name. Only a
 * successful callback flips the theater's select flag, swaps the star icon and writes the ids of
 * all selected theaters to shared preferences. A spinner replaces the star while a request runs,
 * and pendingFavTheaters counts outstanding subscribes so fast taps cannot pass three.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.nottifica.subscriptions.SubscribeGroup;
import com.daltelio.cinemark.nottifica.subscriptions.domain.TheaterSubscriptions;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

public class FavTheatersAdapter extends RecyclerView.Adapter<FavTheatersAdapter.itemViewHolder> {

    private static final int maxFavTheaters = 3;
    private static final int minFavTheaters = 1;
    private Context mContext;
    private ArrayList<Theater> mListTheaters;
    private onTheaterClick listener;
    /**
     * Read once from the application at construction; when null, every row hides its distance
     * label.
     */
    private Location location;
    private SubscribeGroup subscribeGroup;
    /**
     * Subscribe requests sent but not yet answered; raised before the call and lowered in its
     * callback whether or not it succeeded.
     */
    private int pendingFavTheaters;

    public FavTheatersAdapter(Context context, onTheaterClick listener, SubscribeGroup subscribeGroup) {
        mContext = context;
        this.listener = listener;
        location = CinemarkApplication.getInstance().getmUserLocation();
        mListTheaters = new ArrayList<>();
        this.subscribeGroup = subscribeGroup;

    }

    public ArrayList<Theater> getmListTheaters() {
        return mListTheaters;
    }

    /**
     * Replaces the reference without a redraw, unlike update.
     */
    public void setmListTheaters(ArrayList<Theater> mListTheaters) {
        this.mListTheaters = mListTheaters;
    }

    /**
     * When a different list is passed, the current list is cleared before the reference is
     * replaced. Any list earlier passed to setmListTheaters or returned by getmListTheaters is
     * emptied as well.
     */
    public void update(ArrayList<Theater> list) {
        if (mListTheaters != list) {
            mListTheaters.clear();
        }
        mListTheaters = list;
        notifyDataSetChanged();
    }

    /**
     * Counts theaters whose select flag is set by scanning the whole list; recomputed on each star
     * tap, so requests still in flight are not included.
     */
    private int quantity() {
        int quantity = 0;
        for (Theater theater : mListTheaters) {
            if (theater.isSelect()) {
                quantity++;
            }
        }
        return quantity;
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_theaters, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull itemViewHolder holder, int position) {
        Theater theater = mListTheaters.get(position);
        String url = theater.picture;
        Glide.with(mContext).load(url).into(holder.mImgTheater);

        if (location != null) {
            // Latitude and longitude are strings that must parse as doubles, or parseDouble throws
            // NumberFormatException during binding.
            holder.mLabDistance.setText(Util.distance(location.getLatitude(), location.getLongitude(), Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude())));
            holder.mLabDistance.setVisibility(View.VISIBLE);
        } else {
            holder.mLabDistance.setVisibility(View.GONE);
        }

        holder.mLabTitle.setText(theater.getName());
        if (theater.isSelect()) {
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
        } else {
            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
        }

        holder.mPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.theaterSelected(theater);
            }
        });

        // getTel must not be null; an empty number hides the phone label, though its text is still
        // set.
        holder.mLabPhone.setVisibility(theater.getTel().isEmpty() ? View.GONE : View.VISIBLE);
        holder.mLabPhone.setText(holder.mLabPhone.getContext().getString(R.string.lab_phone_reserves, theater.getTel()));

        holder.mLabAddress.setText(String.format("%s%s%s", theater.getAddress(), "", theater.getAddress2()));

        // With three or more selected, only removal is possible; below three, a selected star is
        // removed only if it is not the last one and Util.checkFavoriteTheater agrees, and an
        // unselected star is added only if selected plus pending stays under three.
        holder.mImgFav.setOnClickListener(v -> {

            if (quantity() < maxFavTheaters) {//Verified if got the three selected theaters

                if (theater.isSelect()) {
                    // With exactly one selected, tapping its star is ignored, so the last
                    // favourite cannot be removed here.
                    if (quantity() != minFavTheaters) { //verified if has last theater selected
                        if (Util.checkFavoriteTheater(theater)) {
                            toUnsubscribeTheater(holder, theater);
                        }

                    }

                } else if (quantity() + pendingFavTheaters < maxFavTheaters) {
                    holder.showProgress();
                    pendingFavTheaters++;
                    // The flag, the star and the saved ids change only inside this callback,
                    // and only when success is reported.
                    subscribeGroup.subscribeToAGroup(new TheaterSubscriptions(theater.getName()), (success, message) -> {
                        holder.hideProgress();
                        pendingFavTheaters--;
                        if (success) {
                            theater.setSelect(true);
                            holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_black));
                            saveTheaters();
                        }
                        return Unit.INSTANCE;
                    });


                }
            } else {
                // Here quantity() is three or more, so unselected stars are ignored and selected
                // ones go straight to unsubscribing without the last-favourite or
                // checkFavoriteTheater checks.
                if (theater.isSelect()) {
                    toUnsubscribeTheater(holder, theater);
                }
            }

        });
    }

    /**
     * Same sequence as subscribing: spinner first, then the flag, star and saved ids update once
     * the callback reports success.
     */
    private void toUnsubscribeTheater(@NonNull itemViewHolder holder, Theater theater) {
        holder.showProgress();
        // Unsubscribes by theater name in a one-element list, the same name used as the key when
        // subscribing.
        subscribeGroup.toUnsubscribe(Collections.singletonList(theater.getName()), (unsuscribeSuccess, unsuscribeMessage) -> {
            holder.hideProgress();
            if (unsuscribeSuccess) {
                theater.setSelect(false);
                holder.mImgFav.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_border_black));
                saveTheaters();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Rebuilds the comma-separated id list from every selected theater, for example selected ids 4
     * and 9 give "4,9", and stores it under a fixed preferences key. When no theater is selected
     * the string stays empty and nothing is written.
     */
    private void saveTheaters() {
        String idsTheaterSelected = "";
        StringBuilder csvTheaters = new StringBuilder();
        String delim = "";
        for (Theater theater : mListTheaters) {
            if (theater.isSelect()) {
                csvTheaters.append(delim).append(theater.getId());
                // The delimiter becomes a comma only after the first id, so no comma precedes it.
                delim = ",";
            }
        }

        if (csvTheaters.length() > 0) {
            idsTheaterSelected = csvTheaters.toString();
            SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", idsTheaterSelected);
        }
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    public interface onTheaterClick {
        void theaterSelected(Theater theater);
    }

    class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lab_theater)
        TextView mLabTitle;
        @BindView(R.id.lab_phone)
        TextView mLabPhone;
        @BindView(R.id.lab_distance)
        TextView mLabDistance;
        @BindView(R.id.lab_address)
        TextView mLabAddress;
        @BindView(R.id.img_fav)
        ImageView mImgFav;
        @BindView(R.id.panel_theater)
        LinearLayout mPanel;
        @BindView(R.id.img_theater)
        ImageView mImgTheater;
        @BindView(R.id.progress_loading)
        ProgressBar progressLoading;

        itemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the spinner in place of the star; a GONE star receives no taps, so it cannot be
         * tapped again until hideProgress runs.
         */
        public void showProgress() {
            progressLoading.setVisibility(View.VISIBLE);
            mImgFav.setVisibility(View.GONE);
        }

        public void hideProgress() {
            progressLoading.setVisibility(View.GONE);
            mImgFav.setVisibility(View.VISIBLE);
        }

    }
}
