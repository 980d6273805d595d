/*
 * Flattens a list of FilmInTheater groups into one row per FilmByCity and shows each row with
 * SessionViewHolderFormats. updateFilms stores the groups for getFilms and rebuilds the flat mRows
 * list, which supplies both the positions and the item count. The listener reaches each holder as
 * a method reference.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.FilmInTheater;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.ui.views.SessionViewHolderFormats;

import java.util.ArrayList;
import java.util.List;

/**
 * The films of one theater on the chosen date: one row per film version (poster, title, formats
 * and its sessions), in the order of the FilmInTheater groups. A tap on a session reports it with
 * its film.
 */
public class FilmsInTheaterAdapter extends RecyclerView.Adapter<SessionViewHolderFormats> {

    public interface onClickListener {
        void onSessionClick(Session session, FilmByCity film);
    }

    private final Context mContext;
    private final onClickListener mListener;
    private List<FilmInTheater> mFilms = new ArrayList<>();
    /**
     * Positions index this flat list, not mFilms. For example, with groups of 2 and 3 films, rows
     * 0–1 come from the first group and rows 2–4 from the second.
     */
    private final List<FilmByCity> mRows = new ArrayList<>();

    public FilmsInTheaterAdapter(Context context, onClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateFilms(ArrayList<FilmInTheater> films) {
        // The caller's list is kept, not copied. Later changes to it show up in getFilms but not
        // in the rows until updateFilms is called again.
        mFilms = films;
        mRows.clear();
        for (FilmInTheater film : films) {
            mRows.addAll(film.getmFilms());
        }
        notifyDataSetChanged();
    }

    public List<FilmInTheater> getFilms() {
        return mFilms;
    }

    @Override
    public SessionViewHolderFormats onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionViewHolderFormats(LayoutInflater.from(mContext).inflate(R.layout.item_film_sessions, parent, false),
                mContext, mListener::onSessionClick);
    }

    @Override
    public void onBindViewHolder(SessionViewHolderFormats holder, int position) {
        holder.bind(mRows.get(position));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }
}
