/*
 * Lists a city's theaters with a thumbnail, name, address, phone, distance from the user and a
 * favourite star, and reports a tapped row to the listener given at construction. The user
 * location is read once, in the constructor, so rows show a distance only if a location was known
 * when the adapter was made. Images are loaded with Picasso into views that RecyclerView reuses,
 * which is why every bind resets the star and the distance label.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TheatersByCityAdapter extends RecyclerView.Adapter<TheatersByCityAdapter.itemViewHolder> {

    private ArrayList<Theater> mListTheaters;
    private Context mContext;
    private onClickListener onClickListener;
    private Location location;

    public interface onClickListener {
        void onTheaterSelected(Theater theaterSelect);
    }

    public TheatersByCityAdapter(Context Context, TheatersByCityAdapter.onClickListener listener) {
        mContext = Context;
        location = CinemarkApplication.getInstance().getmUserLocation();
        onClickListener = listener;
        mListTheaters = new ArrayList<>();
    }

    /**
     * Keeps the given list without copying it, and empties the previously passed one first when it
     * is a different list.
     */
    public void update(ArrayList<Theater> users) {
        if (mListTheaters != users) {
            mListTheaters.clear();
        }
        mListTheaters = users;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.item_theaters, parent, false);

        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final itemViewHolder holder, int position) {
        final Theater theater = mListTheaters.get(position);

        // The thumbnail address is a fixed prefix, then the theater id, then ".jpg". Loading into
        // the holder's image view replaces any earlier request aimed at that view.
        String imgPath = String.format("%s%s.jpg", "http://images.example/colombia/cinemas/thumbnail/", theater.getId());
        Picasso.get().load(imgPath).into(holder.mImgTheater);

        // Theater coordinates are stored as strings and parsed here. A non-numeric value throws
        // NumberFormatException, and a null one throws NullPointerException. Without a location
        // the label is hidden, so it does not keep a recycled row's text.
        if(location != null){
            holder.mLabDistance.setText(
                    Util.distance(
                            location.getLatitude(),
                            location.getLongitude(),
                            Double.parseDouble(theater.getLatitude()),
                            Double.parseDouble(theater.getLongitude()))
            );
            holder.mLabDistance.setVisibility(View.VISIBLE);
        } else {
            holder.mLabDistance.setVisibility(View.GONE);
        }

        holder.mLabTitle.setText(theater.getName());

        // The label is hidden for an empty number, but its text is still set. That keeps it
        // correct if the row is reused for a theater that has a phone.
        holder.mLabPhone.setVisibility(theater.getTel().isEmpty() ? View.GONE :View.VISIBLE);

        holder.mLabPhone.setText(holder.mLabPhone.getContext().getString(R.string.lab_phone_reserves, theater.getTel()));

        // Joins the address and the second address line with one space.
        holder.mLabAddress.setText(String.format("%s%s%s", theater.getAddress(), " ", theater.getAddress2()));

        if (theater.isSelect()) {
            Picasso.get().load(R.drawable.ic_star_black).into(holder.mImgFav);
        } else {
            // Cancelling first stops a star load started for a previously bound selected row from
            // landing after the default drawable is restored.
            Picasso.get().cancelRequest(holder.mImgFav);
            holder.mImgFav.setImageDrawable(holder.mDefaultFav);
        }

        holder.mPanelTheater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onTheaterSelected(theater);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_theater) TextView mLabTitle;
        @BindView(R.id.panel_theater) LinearLayout mPanelTheater;
        @BindView(R.id.lab_phone) TextView mLabPhone;
        @BindView(R.id.lab_distance) TextView mLabDistance;
        @BindView(R.id.lab_address) TextView mLabAddress;
        @BindView(R.id.img_fav) ImageView mImgFav;
        @BindView(R.id.img_theater) ImageView mImgTheater;
        final Drawable mDefaultFav;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captures the layout's initial star drawable. Unselected rows are reset to it after a
            // recycled view has shown the selected star.
            mDefaultFav = mImgFav.getDrawable();
        }
    }
}
