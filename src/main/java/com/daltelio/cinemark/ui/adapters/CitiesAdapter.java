/*
 * Shows a list of city names and reports the tapped name to the listener given at construction.
 * Rows only display text; the adapter holds no selection state, and updateList swaps the whole
 * list and redraws it.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.ui.views.TextViewLight;

import java.util.ArrayList;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.itemViewHolder> {
    private Context mContext;
    private ArrayList<String> mCityList;
    /**
     * Must be non-null by the first tap, since onClick calls it without a check.
     */
    private onClickListener mOnclickListener;

    public CitiesAdapter(Context context, ArrayList<String> cityList, onClickListener listener) {
        this.mContext = context;
        this.mCityList = cityList;
        this.mOnclickListener = listener;
    }

    /**
     * Keeps the passed reference, so later changes to that list appear only after another notify
     * call.
     */
    public void updateList(ArrayList<String> list) {
        this.mCityList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public itemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        return new itemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull itemViewHolder holder, int position) {
        holder.mLabTitle.setText(mCityList.get(position));
        // A new listener is set on each bind, replacing the one left by the previous item shown in
        // a recycled row.
        holder.mPanelCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read from the current list at click time, using the position
                // captured when the row was bound.
                mOnclickListener.onCitySelected(mCityList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    public interface onClickListener {
        void onCitySelected(String cityName);
    }

    class itemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lab_city_name)
        TextViewLight mLabTitle;
        @BindView(R.id.panel_city)
        LinearLayout mPanelCity;

        itemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
