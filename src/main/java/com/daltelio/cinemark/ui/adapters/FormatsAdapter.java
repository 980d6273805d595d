/*
 * Shows a list of format strings as single text rows and passes a tapped string to an optional
 * listener. setItems swaps in the list and redraws it. The listener may be set or replaced at any
 * time, because each row reads mListener only when it is tapped.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;

import java.util.ArrayList;

/**
 * Lists session formats by their short name (2D, 3D, XD, DBOX...); a tap reports the format.
 */
public class FormatsAdapter extends RecyclerView.Adapter<FormatsAdapter.FormatViewHolder> {

    public interface OnItemClickListener {
        void onFormatClick(String format);
    }

    private final Context mContext;
    private ArrayList<String> mFormats = new ArrayList<>();
    private OnItemClickListener mListener;

    public FormatsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list, which FormatsFragment refills in place before calling this again.
     */
    public void setItems(ArrayList<String> formats) {
        mFormats = formats;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public FormatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must itself be a TextView, since it is cast and used as the
        // holder's label.
        return new FormatViewHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_list_string, parent, false));
    }

    @Override
    public void onBindViewHolder(FormatViewHolder holder, int position) {
        String format = mFormats.get(position);
        holder.mLabFormat.setText(format);
        // A new click listener is set on every bind, so a recycled row reports the string it now
        // shows, which is captured here.
        holder.mLabFormat.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFormatClick(format);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems gives an empty list instead of a crash.
        return mFormats == null ? 0 : mFormats.size();
    }

    static class FormatViewHolder extends RecyclerView.ViewHolder {
        final TextView mLabFormat;

        FormatViewHolder(TextView itemView) {
            super(itemView);
            mLabFormat = itemView;
        }
    }
}
