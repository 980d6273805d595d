/*
 * Shows a film's showtimes and starts the ticket-buying flow. It works in one of two modes, chosen
 * by whether the arguments hold PARAM_FILM. With a single film, it shows that film's details and a
 * panel for subscribing to notifications about it. With a list of film-by-city entries and
 * theaters, it builds one radio button per distinct show date, groups the chosen date's sessions
 * by theater and, when a session is tapped, may offer XD or DBOX sessions as alternatives. It then
 * logs in, silently or through the login screen, and opens purchase. The date, film, session and
 * upgrade choices are kept in fields that later callbacks read, so the upgrade type set while
 * looking for alternatives travels into the purchase bundle.
 */
package com.daltelio.cinemark.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.ui.activities.VerifyEmailActivity;
import com.daltelio.cinemark.ui.activities.UpdateProfileActivity;
import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.DateAvaliable;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.MemberActivate;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.SubscribeMovie;
import com.daltelio.cinemark.domain.SubscribeMovieDao;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.domain.TheaterFav;
import com.daltelio.cinemark.domain.TheaterWithSessions;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.loyalty.UserLoyaltyVerifier;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.nottifica.subscriptions.domain.GenreSubscriptions;
import com.daltelio.cinemark.nottifica.subscriptions.domain.MovieSubscriptions;
import com.daltelio.cinemark.ui.SuggestionType;
import com.daltelio.cinemark.ui.adapters.TheatersSessionsAdapter;
import com.daltelio.cinemark.ui.dialog.CheckerMail;
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.dialog.MidnightDialogFragment;
import com.daltelio.cinemark.ui.dialog.ScheduleSuggestionDialog;
import com.daltelio.cinemark.ui.dialog.SeatDetailDialogFragment;
import com.daltelio.cinemark.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.RadioButtonCMK;
import com.daltelio.cinemark.ui.views.SessionViewHolder;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.FilmsFormats;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

/**
 * Also acts as the callback target for the login helper, the suggestion, midnight, buy-or-reserve
 * and alert dialogs, the date radio buttons and the session rows, so most of the flow comes back
 * into this class through the overrides at the end.
 */
public class SchedulesFragment extends BaseFragment implements LoginHelper.DoLoginListener,
        ScheduleSuggestionDialog.onClickListener, MidnightDialogFragment.onContinue, CompoundButton.OnCheckedChangeListener,
        SessionViewHolder.onClickListener, SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener,
        CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener {

    /**
     * Params
     */
    public static final String PARAM_FILM = "param.film.selected";

    /**
     * TAG APP
     */
    private static final String TAG = "Cartelera";

    /**
     * Request code
     */
    public static final int REQUEST_LOGIN = 100;

    /**
     * Dialogs
     */
    public static final int DIALOG_UNAVAILABLE_MEMBER = 3;

    /**
     * Constants
     */
    public static final String PARAM_START_ACTIVITY = "signup_from_purchase_flow";

    /**
     * Logic data
     */
    private ArrayList<FilmByCity> mFilmList;
    /**
     * Film passed to purchase. In single-film mode it comes from the arguments; in list mode
     * initViews sets it to the first list entry. onSessionSelected and the buy or reserve handlers
     * then fill in its session, theater and flags.
     */
    private FilmByCity          mFilmSelected;
    /**
     * Theaters used only in list mode, to turn a cinema id into a Theater object in
     * getTheaterName.
     */
    private ArrayList<Theater>  mTheaters;
    /**
     * Reloaded from preferences on every onResume; chooses between the silent login and the login
     * screen in onSessionSelected.
     */
    boolean isLogged = false;
    /**
     * Set in onSessionSelected: true for a session that DateUtils reports as valid, false again
     * when the film's opening date counts as presale.
     */
    boolean acceptReserves = false;
    /**
     * Tag text of the checked date button with newlines turned into spaces. filterByDate and
     * hasFormats compare it with DateUtils.getDateFormatForHome output. It stays empty until a
     * button is checked.
     */
    private String mDateSelected = "";
    /**
     * Genre text set by loadGenre; sent as the group name and genre interest when subscribing.
     */
    private String mGenre = "";
    /**
     * List category from the factory or arguments; forwarded to analytics, the suggestion dialog
     * and the purchase bundle.
     */
    private String mListCategory = "";
    /**
     * Elapsed realtime of the last accepted session click, truncated to int; used for the
     * one-second debounce in onSessionClick.
     */
    int lastClick = 0;
    /**
     * Upgrade offered with the chosen session. nextSessionesXd sets it; it is reset by onResume
     * and onSkipUpgradeClick and written into the purchase bundle by goToNewPurchase.
     */
    private Ticket.TypeUpgrade typeUpgradeSessionSelected = Ticket.TypeUpgrade.WITHOUT_UPGRADE;
    /**
     * UI
     */
    @BindView(R.id.img_film) ImageView mImgFilm;
    @BindView(R.id.lab_film_title) TextView mFilmTitle;
    @BindView(R.id.lab_duration) TextView mFilmDuration;
    @BindView(R.id.film_ranking) TextView mFilmRanking;
    @BindView(R.id.lab_genre) TextView mFilmGenre;
    @BindView(R.id.lab_get_notifications) View buttonGetNotifications;

    /**
     * List mode shows the schedules panel. Single-film mode shows either the subscribed panel or
     * the no-schedules panel, which subscribeNotifications swaps.
     */
    @BindView(R.id.panel_schedules) LinearLayout mPanelSchedules;
    @BindView(R.id.panel_subscribed) LinearLayout mPanelSubscribed;
    @BindView(R.id.panel_noschedules) LinearLayout mPanelNoSchedules;

    @BindView(R.id.recycler_theaters) RecyclerView mRecyclerTheaters;

    /**
     * Filled by fillWeek with one weighted RadioButtonCMK per available date.
     */
    @BindView(R.id.rb_group_dates)  RadioGroup  mDatesGroup;

    /**
     * Made visible by loadFilmDetail only for the 18-A and 15-A ratings.
     */
    @BindView(R.id.lab_doc_required) TextView mLabDocRequired;

    /**
     * The framework recreates fragments through the no-argument constructor, so every value the
     * fragment needs is also put in the arguments bundle.
     */
    public SchedulesFragment() {
    }

    /**
     * mListCategory is held in the field and in the arguments bundle.
     */
    public static SchedulesFragment newInstance(ArrayList<FilmByCity> regularList, ArrayList<Theater> arrayTheater, String listCategory) {
        // List-mode factory: because PARAM_FILM is absent, onCreate and onViewCreated take the
        // list path.
        Bundle arguments = new Bundle();
        SchedulesFragment fragment = new SchedulesFragment();
        fragment.mListCategory = listCategory;
        arguments.putString("param.list.category", listCategory);
        // The theater list goes under the "cities" key and the film list under "film.selected";
        // onCreate reads them back under these same keys.
        arguments.putParcelableArrayList("param.list.cities", arrayTheater);
        arguments.putParcelableArrayList("param.list.film.selected", regularList);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Single-film factory: the presence of PARAM_FILM makes onCreate and onViewCreated use the
     * detail and subscription path.
     */
    public static SchedulesFragment newInstance(FilmByCity film, String listCategory) {
        Bundle arguments = new Bundle();
        SchedulesFragment aboutFragment = new SchedulesFragment();
        arguments.putParcelable(PARAM_FILM, film);
        aboutFragment.mListCategory = listCategory;
        arguments.putString("param.list.category", listCategory);
        aboutFragment.setArguments(arguments);

        return aboutFragment;
    }

    /**
     * Lifecycle
     */
    public void loadGenre(Bundle arguments) {
        // The genre is read from the bundle passed in, not from the fragment arguments. While the
        // views are unbound nothing happens, so mGenre keeps its previous value if this is called
        // before onCreateView.
        if (mFilmGenre != null) {
            mGenre = arguments.getString("param.list.film.genre");
            mFilmGenre.setText(mFilmGenre.getContext().getString(R.string.lab_genre, mGenre));
        }
    }

    @OnClick(R.id.btn_play_trailer)
    void playTrailer() {
        trailerAnalytics();
        Bundle dataTrailer = new Bundle();
        // Uses the selected film, or the first list entry when none is set yet.
        FilmByCity film = mFilmSelected == null ? mFilmList.get(0) : mFilmSelected;
        dataTrailer.putString("com.android.cinemark.URL_VIDEO", film.getTrailerUrl());
        IntentHelper.goToTrailerActivity(getActivity(), dataTrailer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field value set by the factory is the default when the argument is missing.
        mListCategory = getArguments().getString("param.list.category", mListCategory);
        // This check is the single switch between the two modes, and every later lifecycle step
        // repeats it.
        if (getArguments().containsKey(PARAM_FILM)) {
            mFilmSelected = getArguments().getParcelable(PARAM_FILM);
        } else {
            mFilmList = getArguments().getParcelableArrayList("param.list.film.selected");
            mTheaters = getArguments().getParcelableArrayList("param.list.cities");
            // Rewrites midnight showtimes before any dates are derived, so fillWeek and the date
            // filters see the adjusted times.
            checkMidNightSchedules(mFilmList);
        }

    }

    private void checkMidNightSchedules(ArrayList<FilmByCity> filmByCityArrayList) {
        // Changes the sessions in place. The original showtime goes into showTimeOriginal, and the
        // midnight flag later makes onSessionClick show MidnightDialogFragment.
        for(FilmByCity filmByCity : filmByCityArrayList) {
            List<Session> sessions = filmByCity.getSessions();
            for(Session session : sessions) {
                if(DateUtils.isMidnight(session.getShowtime())) {
                    session.setMidnight(true);
                    session.setShowTimeOriginal(session.getShowtime());
                    session.setShowtime(DateUtils.changeMidnight(session.getShowtime()));
                }
            }
        }
    }

    private void createAnalyticsSubscribe() {

        // Takes the film the same way the mode does: the argument film in single-film mode,
        // otherwise the first list entry.
        FilmByCity film = getArguments().containsKey(PARAM_FILM) ? mFilmSelected : mFilmList.get(0);
        Bundle params = new Bundle();
        params.putString("Pelicula", film.getCorporateFilmId());
        params.putString("Nombre_Pelicula", film.getTitle());
        params.putString("Fecha", DateUtils.getCurrent());

        sendAnalytics(params, "Notificarme");
    }

    private void trailerAnalytics(){
        FilmByCity film = getArguments().containsKey(PARAM_FILM) ? mFilmSelected : mFilmList.get(0);
        Bundle params = new Bundle();
        params.putString("Url_Trailer", film.getTrailerUrl());
        params.putString("Pelicula", film.getCorporateFilmId());

        sendAnalytics(params, "Trailer");
    }

    @OnClick(R.id.lab_get_notifications)
    void subscribeNotifications() {
        createAnalyticsSubscribe();

        // The panels switch before the request finishes; the callback switches them back if the
        // subscription fails.
        mPanelNoSchedules.setVisibility(View.GONE);
        mPanelSubscribed.setVisibility(View.VISIBLE);
        showLoading(getString(R.string.lab_creating_not));
        SubscribeMovie subscribe = new SubscribeMovie();
        subscribe.setApp_identifier("YOUR_APP_IDENTIFIER");
        subscribe.setGroup_name(mGenre);
        subscribe.setTag_name(mFilmSelected.getCorporateFilmId());
        subscribe.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));
        subscribe.setStart_date(DateUtils.dateToSubscribe(mFilmSelected.getOpeningDate()));
        subscribe.setInstallation_id(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));

        // Always holds a movie interest for the selected film; a genre interest is added when
        // mGenre is non-null.
        List interestList = new ArrayList<>();
        interestList.add(new MovieSubscriptions(mFilmSelected));

        if (mGenre != null) {
            interestList.add(new GenreSubscriptions(mGenre));
        }

        // Only a successful response stores the SubscribeMovie row. onViewCreated looks up that
        // row by tag name to show the subscribed panel on later visits. Loading is dismissed on
        // both outcomes. The callback returns Unit.INSTANCE because it implements a Kotlin
        // function type.
        getNewSubscribeGroup().subscribeToGroups(interestList, (response, error) -> {
            if(response) {
                CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao().insertOrReplace(subscribe);
            } else {
                mPanelSubscribed.setVisibility(View.GONE);
                mPanelNoSchedules.setVisibility(View.VISIBLE);
            }
            dismissLoading();
            return Unit.INSTANCE;
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first. It sets the layout manager and mFilmSelected, and fillWeek
        // checks the first date, which builds an adapter at once in onCheckedChanged.
        if (!getArguments().containsKey(PARAM_FILM)) {
            initViews();
            fillWeek(mFilmList);
        } else {
            SubscribeMovieDao subscribeMovieDao = CinemarkApplication.getInstance().getDaoSession().getSubscribeMovieDao();
            // At most one row is fetched, matched on the film's corporate id; its existence alone
            // picks the panel.
            SubscribeMovie subscribe = subscribeMovieDao.queryBuilder().where(SubscribeMovieDao.Properties.Tag_name.eq(mFilmSelected.getCorporateFilmId())).limit(1).unique();
            if (subscribe != null) {
                mPanelSubscribed.setVisibility(View.VISIBLE);
            } else {
                mPanelNoSchedules.setVisibility(View.VISIBLE);
            }
            loadFilmDetail();
        }
    }

    @OnClick(R.id.film_ranking)
    void onRankingClic(View view) {
        // Relies on the rating description that loadFilmDetail stores as the view's tag.
        InfoDialogFragment dialogFragment = InfoDialogFragment.newInstance(view.getTag().toString(), true);
        dialogFragment.show(getFragmentManager(), "warning_fragment");
    }

    /**
     * Private methods
     */
    private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> filmsByCity) {
        // Collects each distinct formatSchedules string across all sessions of all films; a list
        // with contains keeps first-seen order before sorting.
        ArrayList<String> duplicateList = new ArrayList<>();
        for(FilmByCity filmByCity : filmsByCity) {
            List<Session> sessions = filmByCity.getSessions();
            for(Session session : sessions) {
               if(!duplicateList.contains(DateUtils.formatSchedules(session.getShowtime()))) {
                   duplicateList.add(DateUtils.formatSchedules(session.getShowtime()));
               }
            }
        }
        // Sorts by parsed dd/MM/yyyy dates rather than as strings, so a larger day number in an
        // earlier month still sorts first. If either string fails to parse, the pair compares as
        // equal.
        Collections.sort(duplicateList, new Comparator<String>() {
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
            @Override
            public int compare(String item1, String item2) {
                try {
                     return output.parse(item1).compareTo(output.parse(item2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        ArrayList<DateAvaliable> datesAvaliable = new ArrayList<>();
        for(String date : duplicateList) {
            // Order is kept, so index 0 is the earliest date; fillWeek marks that one selected.
            datesAvaliable.add(new DateAvaliable(DateUtils.newformat(date)));
        }

        return datesAvaliable;
    }

    private void loadFilmDetail() {

        // Memory and network caching are both disabled, so the poster is downloaded again every
        // time the details load.
        Picasso.get().load(ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getGraphicUrl()))
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mImgFilm);

        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        mFilmDuration.setText(mFilmDuration.getContext().getString(R.string.lab_duration, mFilmSelected.getRunTime()));

        // Shows the document-required label only for these two rating codes; nothing here hides it
        // again.
        if(mFilmSelected.getRating().equals("18-A") || mFilmSelected.getRating().equals("15-A")) {
            mLabDocRequired.setVisibility(View.VISIBLE);
        }

        // The rating view gets three things from the same code: colour, the description tag used
        // by onRankingClic, and the short title.
        mFilmRanking.setBackgroundColor(Util.getRatingColor(mFilmSelected.getRating()));
        mFilmRanking.setTag(Util.getRatingDescription(mFilmSelected.getRating(), getContext()));
        mFilmRanking.setText(Util.getRatingTitle(mFilmSelected.getRating()));
    }

    private void initViews() {
        mPanelSchedules.setVisibility(View.VISIBLE);
        // In list mode the first entry supplies the header details and is the film object later
        // sent to purchase.
        mFilmSelected = mFilmList.get(0);
        loadFilmDetail();

        // Turning off change animations stops rows from cross-fading when their contents update.
        RecyclerView.ItemAnimator animator = mRecyclerTheaters.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(layoutManager);
    }

    private List<TheaterWithSessions> filterFilmsByTheater(ArrayList<FilmByCity> list) {
        List<TheaterWithSessions> groups = new ArrayList<>();
        // Groups the entries by cinema id, so each theater gets one list of its films.
        HashMap<String, ArrayList<FilmByCity>> hashMap = new HashMap<>();
        for(FilmByCity filmByCity : list) {
            if(!hashMap.containsKey(filmByCity.getCinemaId())) {
                ArrayList<FilmByCity> filmsByCity = new ArrayList<>();
                filmsByCity.add(filmByCity);
                hashMap.put(filmByCity.getCinemaId(), filmsByCity);
            } else {
                hashMap.get(filmByCity.getCinemaId()).add(filmByCity);
            }
        }

        ArrayList<TheaterFav> theaterIds = new ArrayList<>();
        for (Map.Entry<String, ArrayList<FilmByCity>> entry : hashMap.entrySet()) {
            // Each theater id gets its favourite flag from Util.isFavTheater.
            theaterIds.add(new TheaterFav(Util.isFavTheater(entry.getKey()), entry.getKey()));
        }

        // Favourite theaters first
        Collections.sort(theaterIds, new Comparator<TheaterFav>() {
            @Override
            public int compare(TheaterFav fav1, TheaterFav fav2) {
                // Favourites sort before the rest. Collections.sort is stable, so theaters with
                // the same flag keep the HashMap's iteration order, which is unspecified.
                return (fav2.isFav() == fav1.isFav()) ? 0 : fav1.isFav() ? -1 : 1;
            }
        });


        for(TheaterFav theaterFav : theaterIds) {
            ArrayList<FilmByCity> filmByCityArrayList = hashMap.get(theaterFav.getId());
            // getTheaterName runs twice per theater here; an unknown id gives an empty Theater,
            // not null.
            ArrayList<FilmByCity> filmByDate = filterByDate(filmByCityArrayList, getTheaterName(theaterFav.getId()));
            // Theaters with no sessions on the selected date are left out, so the adapter may get
            // an empty list.
            if(!filmByDate.isEmpty()) {
                groups.add(new TheaterWithSessions(getTheaterName(theaterFav.getId()).getName(), filmByDate));
            }
        }

        return groups;
    }

    private ArrayList<FilmByCity> filterByDate(ArrayList<FilmByCity> filmByCityArrayList, Theater theater) {
        ArrayList<FilmByCity> filmByCityFiltered = new ArrayList<>();
        for(FilmByCity filmByCity: filmByCityArrayList) {
            // Builds new FilmByCity objects that carry only the theater, the title and the
            // matching sessions; the source entries are not changed.
            FilmByCity filmByCityClone = new FilmByCity();
            filmByCityClone.setTheater(theater);
            filmByCityClone.setTitle(filmByCity.getTitle());
            ArrayList<Session> sessions = new ArrayList<>();
            for(Session session : filmByCity.getSessions()) {
                // A session is kept if its home-format date, with newlines made spaces, equals
                // mDateSelected, or if DateUtils.isDateTomorrow reports true for it against that
                // date.
                if(DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ").equals(mDateSelected) || DateUtils.isDateTomorrow(session.getShowtime(), mDateSelected)) {
                    sessions.add(session);
                }
            }

            // Films with no matching session are dropped rather than kept with an empty list.
            if (sessions.size() > 0) {
                filmByCityClone.setSessions(sessions);
                filmByCityFiltered.add(filmByCityClone);
            }
        }
        return filmByCityFiltered;
    }

    private Theater getTheaterName(String theaterId) {
        // Linear search by id; the fallback new Theater() means callers always get an object, even
        // for ids missing from mTheaters.
        for(Theater theater : mTheaters) {
            if(theater.getId().equals(theaterId)) {
                return theater;
            }
        }
        return new Theater();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Request UPDATE_PROFILE comes back from the update-data screen
        // opened in onLoginFailure and retries the silent login.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    // A guest signup skips the account path and goes straight to purchase with
                    // hasAccount false; any other successful login goes to purchase as a member.
                    if (data.getExtras().getBoolean("com.cinemark.signup.as_guest", false)) {
                        mFilmSelected.setHasAccount(false);
                        mFilmSelected.setPurchase(true);
                        goToNewPurchase();
                    } else {
                        showSelectionDialogFragment();
                    }
                    break;
                case VerifyEmailActivity.REQUEST_CODE:
                    // The loyalty check for the email-verification screen's result is handled by
                    // UserLoyaltyVerifier.
                    UserLoyaltyVerifier.checkResult(requestCode, resultCode, this);
                    break;
                case UpdateProfileActivity.UPDATE_PROFILE:
                    processInvisibleLogin();
                    break;
            }
        }
    }
    /**
     * Creation
     */
    private void fillWeek(ArrayList<FilmByCity> listFilms) {
        // Needs at least one session; an empty date list makes get(0) throw
        // IndexOutOfBoundsException.
        ArrayList<DateAvaliable> datesPerweek = getDatesAvaliable(listFilms);
        datesPerweek.get(0).setSelected(true);
        for (DateAvaliable dateAvaliable : datesPerweek) {
            RadioButtonCMK radio = createRadioButton(dateAvaliable);
            // Checking child 0 after every button is added fires onCheckedChanged once, which
            // loads the theaters for the earliest date.
            mDatesGroup.addView(radio);
        }
        ((RadioButtonCMK) mDatesGroup.getChildAt(0)).setChecked(true);
    }

    private RadioButtonCMK createRadioButton(DateAvaliable dateAvaliable) {
        RadioButtonCMK radioButton = new RadioButtonCMK(getContext());
        // An empty StateListDrawable hides the radio circle, so only the selector_date background
        // shows the checked state.
        radioButton.setButtonDrawable(new StateListDrawable());
        // Zero width with weight 1 gives every date button an equal share of the row.
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        radioButton.setText(DateUtils.getToday(dateAvaliable.getDate()));
        // The tag holds the raw date string that onCheckedChanged turns into mDateSelected.
        radioButton.setTag(dateAvaliable.getDate());
        float density = getResources().getDisplayMetrics().density;
        // Converts 4dp to pixels with rounding: density 2.0 gives 4*2+0.5 = 8.5, cast to 8 px;
        // density 1.5 gives 6.5, cast to 6 px.
        int padding = (int) (4 * density + 0.5f);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setChecked(false);
        radioButton.setPadding(padding, padding, padding, padding);
        radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.selector_date));
        radioButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));

        // The button whose label is "Hoy" gets the medium text size; all other dates use the small
        // size.
        if(DateUtils.getToday(dateAvaliable.getDate()).equals("Hoy")) {
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
        } else {
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));
        }

        radioButton.setOnCheckedChangeListener(this);
        return radioButton;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cachedView = inflater.inflate(R.layout.fragment_schedules, container, false);
        ButterKnife.bind(this, cachedView);
        // In list mode mFilmSelected is still null here, since initViews runs later. The resulting
        // exception is caught, isComingSoonDate stays false and the notification button is hidden.
        // In single-film mode the button stays only when the opening date is later than now.
        SimpleDateFormat outputLocalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        boolean isComingSoonDate = false;
        try {
            Date parseDate = outputLocalFormat.parse(mFilmSelected.getOpeningDate());
            isComingSoonDate = parseDate.getTime() > (new Date()).getTime();
        } catch (Exception e) { e.printStackTrace(); }
        if (!isComingSoonDate) buttonGetNotifications.setVisibility(View.GONE);

        return cachedView;
    }

    private ArrayList<FilmByCity> returnFilms(ArrayList<FilmByCity> listFilm) {
        // A shallow copy: the list is new, but the FilmByCity objects are shared with mFilmList.
        return new ArrayList<>(listFilm);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, so switching dates runs the rebuild once, for the newly
        // checked button.
        if(isChecked) {
            String dia = buttonView.getTag().toString().replace("\n", " ");
            mDateSelected = dia;
            ArrayList<FilmByCity> listFilms = returnFilms(mFilmList);
            // Each date change builds a new adapter from the full film list rather than updating
            // the old one.
            TheatersSessionsAdapter adapter = new TheatersSessionsAdapter(filterFilmsByTheater(listFilms), this);
            mRecyclerTheaters.setAdapter(adapter);
            // Expands the first theater group, which after sorting is a favourite when any exist.
            adapter.toggleGroup(0);
        }
    }

    private void showSelectionDialogFragment() {
        // Clears the stored promo flag, then goes straight to onBuySelected, so the member flow
        // always starts as a purchase.
        SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
        onBuySelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so that a login finished on another screen is noticed before
        // the next session tap.
        isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
        // Resets the upgrade so that one chosen before leaving the screen is not carried into a
        // later purchase.
        typeUpgradeSessionSelected = Ticket.TypeUpgrade.WITHOUT_UPGRADE;
    }

    /**
     * Events Interfaces
     */

    @Override
    public void onSessionClick(List<FilmByCity> sessions, Session sessionTime, Theater theater) {
        long now = SystemClock.elapsedRealtime();
        int elapsedSinceLastClick = (int) now - lastClick;
        // Drops taps less than 1000 ms after the last accepted one. With lastClick 5000, a tap at
        // 5600 gives 600 and is dropped, while one at 6200 gives 1200 and goes through. Negative
        // differences are not dropped.
        if (elapsedSinceLastClick >= 0 && elapsedSinceLastClick < 1000) {
            return;
        }
        lastClick = (int) SystemClock.elapsedRealtime();

        // Only sessions that DateUtils.isValidPerformanceVista accepts continue; for the others a
        // warning dialog says reserving is not available.
        if(DateUtils.isValidPerformanceVista(sessionTime.getShowtime())) {
            createAnalyticsSessions(sessions.get(0), sessionTime, theater.getName(), mListCategory, TAG);
            boolean isShowSuggestionDialog = SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion");
            // When this setting is true, upgrade suggestions are skipped and the session goes on
            // directly, through the midnight confirmation if the session is flagged midnight.
            if(isShowSuggestionDialog) {
                if(sessionTime.isMidnight()) {
                    DialogFragment dialogFragment = MidnightDialogFragment.newInstance(this, sessionTime, theater);
                    dialogFragment.show(getFragmentManager(), "warning_fragment");
                } else {
                    onSessionSelected(sessionTime, theater);
                }
            } else {
                // Looks for XD or DBOX alternatives; as a side effect this also sets
                // typeUpgradeSessionSelected.
                ArrayList<Session> sessionsXd = nextSessionesXd(sessions, sessionTime);

                if (sessionsXd.isEmpty()) {
                    if(sessionTime.isMidnight()) {
                        DialogFragment dialogFragment = MidnightDialogFragment.newInstance(this, sessionTime, theater);
                        dialogFragment.show(getFragmentManager(), "warning_fragment");
                    } else {
                        onSessionSelected(sessionTime, theater);
                    }
                } else {
                    // The suggestion dialog gets the candidates and their type. It reports back
                    // through onSessionClick(Session, Theater) or onSkipUpgradeClick.
                    ScheduleSuggestionDialog dialog = ScheduleSuggestionDialog.newInstance(mListCategory, "schedules_suggestions", mAnalytics, getType(sessionsXd), this, getContext(), mFilmSelected, sessionsXd, sessionTime, theater, mDateSelected);
                    showDialogOnTop(dialog);
                }
            }
        } else {
            DialogFragment dialogFragment = WarningDialogFragment.newInstance(getString(R.string.msg_reserve_no_avaliable), 0);
            showDialogOnTop(dialogFragment);
        }
    }

    @Override
    public void onShowSeatDetail(FilmsFormats.SeatsType type) {
        DialogFragment dialogFragment = SeatDetailDialogFragment.Companion.newInstance(type.toString());
        showDialogOnTop(dialogFragment);
    }

    private void onSessionSelected(Session session, Theater theater) {
        // The session and theater are stored on the film before login so the purchase bundle
        // carries them after any login round trip.
        mFilmSelected.setSessionSeleceted(session);
        mFilmSelected.setTheater(theater);

        if(DateUtils.isValidPerformanceVista(session.getShowtime())) {
            acceptReserves = true;
            if(mFilmSelected.getOpeningDate() != null) {
                // A presale opening date turns reserving back off, even for a valid session.
                if(DateUtils.isPresale(mFilmSelected.getOpeningDate())) {
                    acceptReserves = false;
                }
            }
        }

        // Logged-in users go through the silent login; everyone else opens the login screen, whose
        // result comes back as REQUEST_LOGIN.
        if(isLogged) {
            processInvisibleLogin();
        } else {
            startLoginActivity();
        }
    }

    @Override
    public void onQuestionFormats(ArrayList<String> attributes) {
        Bundle argument = new Bundle();
        argument.putStringArrayList("format_list", attributes);
        IntentHelper.goToFormats(getActivity(), argument);
    }

    private void startLoginActivity() {
        Bundle paramsLogin = new Bundle();
        paramsLogin.putString("com.cinemark.signup.method", getString(R.string.purchase_flow));
        // Marks the login screen as opened from the purchase flow and turns off its membership
        // payment option.
        paramsLogin.putBoolean(PARAM_START_ACTIVITY, true);
        paramsLogin.putBoolean("showPayMembership", false);
        IntentHelper.goToNewLogin(getActivity(), paramsLogin, REQUEST_LOGIN);
    }

    private void goToNewPurchase(){
        // Dismisses the loading shown by processInvisibleLogin, then opens purchase with the
        // category, the film and the upgrade type as text.
        dismissLoading();
        Bundle paramsPurchase = new Bundle();
        paramsPurchase.putString("film_selected.cat", mListCategory);
        paramsPurchase.putParcelable("film_selected.cinemark", mFilmSelected);
        paramsPurchase.putString("session_selected.upgrade_type", Util.getTypeUpgradeSelected(typeUpgradeSessionSelected));
        IntentHelper.goToNewPurchaseActivity(getActivity(), paramsPurchase);
    }

    private void processInvisibleLogin() {
        showLoading(getString(R.string.updating_user_loading_message));
        // The login results come back through onLoginSuccess, onActivateUser and onLoginFailure,
        // since this fragment is the listener.
        mLoginHelper.doLogin(this);
    }


    private ArrayList<Session> nextSessionesXd(List<FilmByCity> sessions, Session session) {
        ArrayList<Session> infoSessionsXd = new ArrayList<>();
        ArrayList<Session> infoSessionsDBOX = new ArrayList<>();
        ArrayList<Session> infoSessionsXDDBOX = new ArrayList<>();

        // The limits come from Util's database values and are parsed as ints, so a non-numeric
        // value throws NumberFormatException before any search.
        int maxTime = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        boolean isPromotionXD = Util.getValueFromDatabase("feature_flag_xd_upgrade_promotions").equals("true");
        String daysPromotionXD = Util.getValueFromDatabase("days_xd_upgrade_promotions");
        int minutesXdFlagship = Integer.parseInt(Util.getKeyFromDatabase("minutes_to_valid_xd_upgrade_promotions"));

        // Alternatives are looked for only when the tapped session is not XD on the selected date.
        if (!hasFormats(session, "XD")) {
            for (FilmByCity filmByCity : sessions) {
                List<Session> filmbyCitySessions = filmByCity.getSessions();
                for (Session updateSession : filmbyCitySessions) {
                    // Candidates must have the same language, a room that is not full, and the
                    // same 2D or 3D screen type as the tapped session.
                    if (Util.sessionLanguage(updateSession).equals(Util.sessionLanguage(session))) {
                        if(!updateSession.isRoomFull()) {
                            if (hasEqualsScreen2D3D(session, updateSession)) {
                                int diffTime = DateUtils.getMinutesXd(updateSession.getShowtime(), session.getShowtime());

                                // The normal window applies unless three things all hold: the
                                // promotion flag is on, the tapped session's day name is in the
                                // configured day list (case-insensitive), and the promotion
                                // minutes are positive. In the normal window, with maxTime 30,
                                // diffs of 10 or 30 are accepted and 0 or 45 are rejected.
                                if (!isPromotionXD || !daysPromotionXD.toUpperCase().contains(DateUtils.getDayName(session.getShowtime()).toUpperCase()) || minutesXdFlagship <= 0) {
                                    if (hasFormats(updateSession, "XD") && diffTime > 0 && diffTime <= maxTime) {
                                        infoSessionsXd.add(updateSession);
                                    }
                                } else {
                                    // XD upgrade promotion day: offer XD sessions within the promotion window
                                    if (hasFormats(updateSession, "XD") && (diffTime <= minutesXdFlagship) && diffTime >= 0) {
                                        typeUpgradeSessionSelected = Ticket.TypeUpgrade.XD;
                                        infoSessionsXd.add(updateSession);
                                    }
                                }

                                // The DBOX lists always use the normal maxTime window, whether or
                                // not it is a promotion day.
                                if (hasFormats(updateSession, "DBOX") && diffTime > 0 && diffTime <= maxTime) {
                                    infoSessionsDBOX.add(updateSession);
                                }

                                if (hasFormats(updateSession, "DBOX") && hasFormats(updateSession, "XD") && diffTime > 0 && diffTime <= maxTime) {
                                    infoSessionsXDDBOX.add(updateSession);
                                }
                            }
                        }
                    }
                }
            }
        }

        // XD candidates win first. Their upgrade type becomes DBOX unless the promotion branch
        // already set XD, so the non-promotion XD path is labelled DBOX.
        if(!infoSessionsXd.isEmpty()) {
            if (typeUpgradeSessionSelected != Ticket.TypeUpgrade.XD) {
                typeUpgradeSessionSelected = Ticket.TypeUpgrade.DBOX;
            }
            return infoSessionsXd;
        } else if(!infoSessionsDBOX.isEmpty()) {
            typeUpgradeSessionSelected = Ticket.TypeUpgrade.DBOX;
            return infoSessionsDBOX;
        } else if(!infoSessionsXDDBOX.isEmpty()) {
            typeUpgradeSessionSelected = Ticket.TypeUpgrade.DBOX;
            return infoSessionsXDDBOX;
        }else {
            // With no candidates the empty DBOX list is returned, and onSessionClick then goes on
            // with the tapped session.
            return infoSessionsDBOX;
        }

    }

    private boolean hasEqualsScreen2D3D(Session session, Session updateSession) {
        // True when both sessions are 2D or both are 3D on the selected date; a session without
        // either attribute never matches.
        return hasFormats(session, "2D") && hasFormats(updateSession, "2D")
                || hasFormats(session, "3D") && hasFormats(updateSession, "3D");
    }

    private SuggestionType getType(ArrayList<Session> sessions) {
        // The first session that has any of the formats decides the type, and XD with DBOX is
        // checked before XD alone; XD is the default when none match.
        for(Session session : sessions) {
            if(hasFormats(session, "DBOX") && hasFormats(session, "XD")) {
                return SuggestionType.XDDBOX;
            } else if(hasFormats(session, "XD")) {
                return SuggestionType.XD;
            } else if(hasFormats(session, "DBOX")){
                return SuggestionType.DBOX;
            }
        }

        return SuggestionType.XD;
    }

    private boolean hasFormats(Session session, String formats) {
        // Only sessions whose home-format date equals mDateSelected can match, so one included by
        // the tomorrow rule reports no formats. The short name must match exactly, including case.
        if(DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ").equals(mDateSelected)) {
            List<Attribute> attributes = session.getAttributes();
            for (Attribute attribute : attributes) {
                if (attribute.getShortName().equals(formats)) return true;
            }
        }
        return false;
    }


    @Override
    public void onBuySelected() {
        // Member purchase: hasAccount true and purchase true. onReserveSelected differs only in
        // setting purchase to false.
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }

    private void showDialog(String message, String buttonText, int idDialog) {
        final CinemarkAlertDialogFragment cinemarkAlertDialog =
                CinemarkAlertDialogFragment.newInstance(this, idDialog, null, message, null, null, buttonText);
        // commitAllowingStateLoss lets the dialog be added even after the state is saved. Its tag
        // is what onNeutralClick looks up to dismiss it.
        getFragmentManager().beginTransaction().add(cinemarkAlertDialog, "dialog_fragment_cinemark").commitAllowingStateLoss();
    }

    @Override
    public void onReserveSelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(false);
        goToNewPurchase();
    }

    @Override
    public void midnightContinue(FilmByCity filmByCity, Session session) {

    }

    @Override
    public void onPositiveClick(int idDialog) {

    }

    @Override
    public void onNegativeClick(int i) {

    }

    @Override
    public void onNeutralClick(int idDialog) {
        // Finds the alert by the tag showDialog gave it and dismisses it if it is still attached.
        Fragment dialogFragment = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
        if (dialogFragment != null) {
            ((DialogFragment) dialogFragment).dismiss();
        }
    }

    @Override
    public void midnightContinue(Theater theater, Session session) {
        // After the user confirms a midnight session, the usual selection and login path runs.
        onSessionSelected(session, theater);
    }

    @Override
    public void onSessionClick(Session session, Theater theater) {
        // A session chosen in the suggestion dialog replaces the tapped one; the upgrade type set
        // by nextSessionesXd stays in place.
        onSessionSelected(session, theater);
    }

    @Override
    public void onSkipUpgradeClick() {
        // Clears the upgrade set while finding alternatives, so purchase receives no upgrade.
        typeUpgradeSessionSelected = Ticket.TypeUpgrade.WITHOUT_UPGRADE;
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        showSelectionDialogFragment();
    }

    @Override
    public void onActivateUser(MemberActivate member) {
        dismissLoading();
        // requireNonNull throws if the fragment is no longer attached to an activity when
        // activation is needed.
        CheckerMail.execute(Objects.requireNonNull(getActivity()), member, false);
    }

    @Override
    public void onLoginFailure(int errorType) {
        dismissLoading();
        // CODE_USER_TO_UPDATE opens the update-data screen with request UPDATE_PROFILE, which resumes
        // here through onActivityResult. CODE_USER_OPEN_LOGIN restarts login only while the fragment
        // is still attached. CODE_USER_NO_ACTIVATED takes its message from the settings store.
        switch (errorType) {
            case LoginHelper.CODE_USER_TO_UPDATE:
                IntentHelper.goToUpdateData(getActivity(), UpdateProfileActivity.UPDATE_PROFILE);
                break;
            case LoginHelper.CODE_USER_OPEN_LOGIN:
                if (getActivity() != null && isAdded()) startLoginActivity();
                break;
            // Wrong credentials and service failures only show a toast; the user stays on the
            // schedule and can tap a session again.
            case LoginHelper.CODE_USER_LOGIN_WRONG:
                Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
                break;
            case LoginHelper.CODE_SERVICE_FAILURE:
                dismissLoading();
                Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
                break;
            case LoginHelper.CODE_USER_NO_ACTIVATED:
                showDialog(Util.getKeyFromDatabase("msgAccountInactiveLogin"), getString(R.string.btn_close), DIALOG_UNAVAILABLE_MEMBER);
                break;
            case LoginHelper.CODE_USER_ERROR_GRAL:
                showDialog(getString(R.string.msg_invalid_member), getString(R.string.btn_close), DIALOG_UNAVAILABLE_MEMBER);
                break;
        }
    }
}
