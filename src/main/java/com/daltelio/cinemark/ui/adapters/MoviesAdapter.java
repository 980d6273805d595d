/*
 * Shows film posters for one category in a RecyclerView. The list starts with two empty films, so
 * two cards appear before any data arrives. updateMoviesFilms replaces the contents and sorts them
 * by opening date, with ties broken by title. It then reverses the order for some categories and
 * moves films with FPC sessions to the front before redrawing. A tap on a card reports the film
 * and the category to the listener.
 */
package com.daltelio.cinemark.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {

    private List<FilmByCity> mFilmList;
    private Context context;
    private onFilmClickListener onFilmClickListener;
    /**
     * The category string is used in two places. It decides whether the sort is reversed, and it
     * is sent back with every click.
     */
    private String category;

    public interface onFilmClickListener {
        void onFilmSelected(FilmByCity film, String category);
    }

    public MoviesAdapter(Context context, onFilmClickListener listener, String category) {
        this.context = context;
        this.category = category;
        this.onFilmClickListener = listener;
        mFilmList = new ArrayList<>();
        // These two empty FilmByCity objects are the initial items, so getItemCount returns 2
        // until the first update.
        for (int i = 0; i < 2; i++) {
            mFilmList.add(new FilmByCity());
        }
    }

    /**
     * Takes a copy of the items into the adapter's own list, so later changes to the caller's list
     * have no effect here. The order of steps matters: sort, then optionally reverse, then group
     * by FPC, then notify.
     */
    public void updateMoviesFilms(List<FilmByCity> items) {

        mFilmList.clear();
        mFilmList.addAll(items);

        // The comparator sorts by opening date, oldest first, and equal dates fall back to title
        // in descending order. A pair where either date is null, or where a date fails to parse,
        // compares as equal. Such films therefore keep no defined place relative to dated ones.
        Collections.sort(mFilmList, new Comparator<FilmByCity>() {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

            @Override
            public int compare(FilmByCity lhs, FilmByCity rhs) {
                try {
                    if (lhs.getOpeningDate() != null && rhs.getOpeningDate() != null) {
                        Date dateLhs = input.parse(lhs.getOpeningDate());
                        Date dateRhs = input.parse(rhs.getOpeningDate());

                        if(dateLhs.compareTo(dateRhs) != 0) {
                            return dateLhs.compareTo(dateRhs);
                        } else {
                            String titleLhs = lhs.getTitle();
                            String titleRhs = rhs.getTitle();
                            // The right title is compared to the left one to give a descending
                            // order. After the reverse below, this becomes ascending within the
                            // same date.
                            return titleRhs.compareTo(titleLhs);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // For these two categories the newest film comes first. For example, dates of January and
        // February sort as January then February, and after the reverse they show as February then
        // January.
        if (category.equals("Cartelera") || category.equals("Estrenos"))
            Collections.reverse(mFilmList);

        // The stored FPC format is read at each update, so a change to that key takes effect on
        // the next call.
        String formatFPC = Util.getKeyFromDatabase("FPC_format");
        orderFilmsFPC(formatFPC);

        notifyDataSetChanged();
    }

    /**
     * Splits the list into films that have sessions in the given format and those that do not, and
     * keeps each group in its current order. FPC films go first. Example: with [A, B(FPC), C,
     * D(FPC)] the result is [B, D, A, C]. If anything throws, the snapshot taken at the start is
     * restored and the order stays unchanged.
     */
    private void orderFilmsFPC(String formatFPC) {

        List<FilmByCity> mFilmsCopy = new ArrayList<>(mFilmList);
        List<FilmByCity> mFilms = new ArrayList<>();
        List<FilmByCity> mFilmsFPC = new ArrayList<>();
        List<FilmByCity> mFilmsNoFPC = new ArrayList<>();

        try {
            // A null format throws at this line, and the catch below puts back the unchanged copy.
            if (!formatFPC.isEmpty()) {

                for (FilmByCity film : mFilmList) {
                    boolean isFPC = false;
                    // A film without sessions is never checked for FPC, so it always goes to the
                    // non-FPC group.
                    if (isValidFilmsToCompareFPC(film)){
                        isFPC = Util.hasFPCSessions(film, formatFPC);
                    }

                    if (isFPC){
                        mFilmsFPC.add(film);
                    }else{
                        mFilmsNoFPC.add(film);
                    }
                }

                if (!mFilmsFPC.isEmpty()){
                    mFilms.addAll(mFilmsFPC);
                }

                if (!mFilmsNoFPC.isEmpty()){
                    mFilms.addAll(mFilmsNoFPC);
                }

                if (!mFilms.isEmpty()){
                    mFilmList.clear();
                    mFilmList.addAll(mFilms);
                }
            }
        }catch (Exception ex){
            mFilmList.clear();
            mFilmList.addAll(mFilmsCopy);
        }
    }

    private boolean isValidFilmsToCompareFPC(FilmByCity film) {
        return film != null && film.getSessions() != null;
    }


    @Override
    public MoviesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.movie_item, parent, false);
        // The holder gets the category and the item count as they are at creation time. It does
        // not see updates made later.
        return  new ViewHolder(view, category, mFilmList.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FilmByCity film = mFilmList.get(position);
        Picasso.get()
                .load(ImageFilmsUtil.buildURLImage(film.getGraphicUrl()))
                .into(holder.mImgFilm);

        holder.mCardMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Films whose ID is null ignore taps, so no selection is reported for them.
                if(film.getID() != null) {
                    onFilmClickListener.onFilmSelected(film, category);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilmList.size();
    }

    /**
     * Besides its bound views, the holder stores the category passed in as title and the list size
     * at creation as Quantity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_film) ImageView mImgFilm;
        @BindView(R.id.card_film) CardView mCardMovie;
        @BindDrawable(R.drawable.placeholder_film_page) Drawable placeHolder;
        String title;
        int Quantity;


        public ViewHolder(View view, String title, int count) {
            super(view);
            this.title = title;
            this.Quantity = count;
            ButterKnife.bind(this, view);
        }

        public int getQuantity() {
            return Quantity;
        }

        public String getTitle(){
            return title;
        }
    }
}
