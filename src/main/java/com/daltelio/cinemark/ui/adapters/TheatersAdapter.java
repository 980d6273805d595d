/*
 * Shows a list of theaters as rows with a star and lets the user mark favourites, up to a cap
 * given at construction. Each row's click handler flips the select flag directly on the Theater
 * objects in the list. quantity() counts the flagged items across the whole list to enforce the
 * cap. Because the flags live on the objects, they survive rebinding, and a caller can read them
 * back through getmListTheaters().
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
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
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.ui.views.TextViewLight;

import java.util.ArrayList;

public class TheatersAdapter extends RecyclerView.Adapter<TheatersAdapter.itemViewHolder> {

    /**
     * These constants are not read inside this class. The cap actually applied is the
     * maxFavTheaters passed to the constructor.
     */
    public static final int maxFavTheatersOnStart = 3;
    public static final int maxFavTheatersOnUpdate = 1;
    private ArrayList<Theater> mListTheaters;
    private int maxFavTheaters;
    private Context mContext;

    public TheatersAdapter(Context context, int maxFavTheaters) {
        mContext = context;
        this.maxFavTheaters = maxFavTheaters;
        mListTheaters = new ArrayList<>();
    }

    public void update(ArrayList<Theater> theaterList) {
        // When a different list is passed, this empties the list passed to the previous update()
        // call, which a caller may still hold.
        if (mListTheaters != theaterList) {
            mListTheaters.clear();
        }
        // The list is kept by reference, not copied. Later changes the caller makes to it show in
        // the adapter once it is notified.
        mListTheaters = theaterList;
        notifyDataSetChanged();
    }

    public ArrayList<Theater> getmListTheaters() {
        return mListTheaters;
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.item_theater_fav, parent, false);

        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final itemViewHolder holder, int position) {
        final Theater theater = mListTheaters.get(position);

        holder.mLabTitle.setText(theater.getName());

        // The star is set from the model on every bind, because a recycled holder may still show
        // the previous row's star.
        holder.mImgFav.setImageDrawable(!theater.isSelect() ? mContext.getResources()
                .getDrawable(R.drawable.ic_star_border_black) : mContext.getResources()
                .getDrawable(R.drawable.ic_star_black));

        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below the cap a click toggles the flag; at or above the cap a click can only
                // unselect. Example with a cap of 3: with two selected, clicking a third selects
                // it (2 < 3). With three selected, clicking an unselected row does nothing, while
                // clicking a selected one unselects it.
                if(quantity() < maxFavTheaters) {
                    if(theater.isSelect()) {
                        theater.setSelect(false);
                        holder.mImgFav.setImageDrawable(mContext
                                .getResources()
                                .getDrawable(R.drawable.ic_star_border_black));
                    } else {
                        theater.setSelect(true);
                        holder.mImgFav.setImageDrawable(mContext
                                .getResources()
                                .getDrawable(R.drawable.ic_star_black));
                    }
                } else {
                   if (theater.isSelect()){
                       theater.setSelect(false);
                       holder.mImgFav.setImageDrawable(mContext
                               .getResources()
                               .getDrawable(R.drawable.ic_star_border_black));
                   }
                }
            }
        });
    }

    /**
     * Scans the full list on every click, so its cost grows with the list size.
     */
    private int quantity(){
        int fav = 0;
        for (Theater item : mListTheaters) {
            if(item.isSelect()){
                fav++;
            }
        }
        return fav;
    }

    @Override
    public int getItemCount() {
        return mListTheaters.size();
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_theater_name) TextViewLight mLabTitle;
        @BindView(R.id.item_theater) LinearLayout mItem;
        @BindView(R.id.img_fav) ImageView mImgFav;

        itemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
