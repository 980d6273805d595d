/*
 * Shows one theater's films and showtimes grouped by day, and starts the ticket flow from a tapped
 * showtime. After the view is created, loadFilms fetches the favourite city's movies, keeps this
 * theater's films, shifts midnight showtimes, builds the list adapter and one radio button per
 * date, and sends the host activity the distinct formats. Checking a date button rebuilds the list
 * for that day. A session tap may pass through an upgrade-suggestion or midnight dialog, then
 * onSession logs in (silently or through the login screen) and opens the purchase screen. The
 * steps share mFilms, mDateSelected, mFilmSelected and typeUpgradeSessionSelected.
 */
package com.daltelio.cinemark.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.ui.activities.VerifyEmailActivity;
import com.daltelio.cinemark.ui.activities.UpdateProfileActivity;
import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.DateAvaliable;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.FilmInTheater;
import com.daltelio.cinemark.domain.MemberActivate;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.domain.ValidateUser;
import com.daltelio.cinemark.loyalty.UserLoyaltyVerifier;
import com.daltelio.cinemark.mapper.CityMapper;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.ui.SuggestionType;
import com.daltelio.cinemark.ui.activities.NewTheaterDetailActivity;
import com.daltelio.cinemark.ui.adapters.FilmsInTheaterAdapter;
import com.daltelio.cinemark.ui.dialog.CheckerMail;
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment;
import com.daltelio.cinemark.ui.dialog.MidnightDialogFragment;
import com.daltelio.cinemark.ui.dialog.ScheduleSuggestionDialog;
import com.daltelio.cinemark.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.RadioButtonCMK;
import com.daltelio.cinemark.util.AESCrypt;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

/**
 * The interfaces are callbacks from the login helper, the midnight, suggestion, buy-or-reserve and
 * alert dialogs, the date buttons and the adapter, and each one leads back into the same
 * session-to-purchase flow.
 */
public class SchedulesTheaterFragment extends BaseFragment implements
        LoginHelper.DoLoginListener,
        MidnightDialogFragment.onContinue,
        ScheduleSuggestionDialog.onClickListener,
        CompoundButton.OnCheckedChangeListener,
        SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener,
        CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener,
        FilmsInTheaterAdapter.onClickListener {
    /**
     * Used as the analytics category, passed to the suggestion dialog and sent to the purchase
     * screen under "film_selected.cat", not only as a log tag.
     */
    private static final String TAG = "Teatros";
    /**
     * Argument key under which newInstance stores the Theater that onCreateView reads back.
     */
    private static final String FILM_LIST = "com.cinemark.schedules.in.theater";

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;

    @BindView(R.id.rb_group_dates)
    RadioGroup mDatesGroup;

    /**
     * Created only in initViews after films load; nextSessionesXd reads adapter.getFilms(), so
     * suggestions come only from the films shown for the current day.
     */
    private FilmsInTheaterAdapter adapter;
    private Theater mTheater;
    /**
     * Tag of the checked date button with newlines turned into spaces; getFilmsGrouped and
     * hasFormats compare it with DateUtils.getDateFormatForHome output treated the same way, so
     * both formats must match for any session to count.
     */
    private String mDateSelected;
    /**
     * This theater's films (at most 15) with midnight showtimes already shifted; every regroup
     * starts from this list.
     */
    ArrayList<FilmByCity> mFilms;
    /**
     * Film of the tapped session; onSession stores the chosen session on it and goToNewPurchase
     * sends it as a parcelable.
     */
    private FilmByCity mFilmSelected;
    /**
     * Host activity cast in onAttach and told moviesProcessed after each regroup.
     */
    MidnightDialogFragment.onProcessMovies mListener;

    /**
     * Re-read on every resume; decides between silent login and the login screen in onSession.
     */
    boolean isLogged = false;
    boolean acceptReserves = false;
    /**
     * elapsedRealtime of the last accepted session tap, used to drop taps less than 1000 ms apart.
     */
    long lastClick = 0;

    /**
     * Upgrade sent to the purchase screen; nextSessionesXd sets it, while onResume and
     * onSkipUpgradeClick reset it to WITHOUT_UPGRADE.
     */
    private Ticket.TypeUpgrade typeUpgradeSessionSelected = Ticket.TypeUpgrade.WITHOUT_UPGRADE;


    /**
     * Keeps the theater in the arguments Bundle so a recreated fragment still gets it in
     * onCreateView.
     */
    public static SchedulesTheaterFragment newInstance(Theater parcelable) {
        SchedulesTheaterFragment fragment = new SchedulesTheaterFragment();
        Bundle args = new Bundle();
        args.putParcelable(FILM_LIST, parcelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement onProcessMovies; otherwise attaching fails with a
        // ClassCastException that carries the activity's toString.
        try {
            mListener = (MidnightDialogFragment.onProcessMovies) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume so a login made on another screen takes effect before the next
        // tap.
        isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
        // Clears any upgrade from an earlier suggestion; onActivityResult works around this reset
        // for the login return.
        typeUpgradeSessionSelected = Ticket.TypeUpgrade.WITHOUT_UPGRADE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedules_in_theater, container, false);
        // mTheater must be set before onViewCreated calls loadFilms, since filmByTheater compares
        // every film's cinema id with it.
        mTheater = getArguments().getParcelable(FILM_LIST);
        ButterKnife.bind(this, view);
        return view;
    }

    private void loadFilms() {

        String city = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");

        // Asynchronous call; the Kotlin callback must return Unit.INSTANCE on every path.
        CmkCore.getInstance().getCityServices().getMovies(
                Util.getTimeStampTheaterAndSessions(),
                city,
                Util.getIsActiveSendConnectApiToken(),
                response -> {
                    // The response can arrive after the fragment is detached, and getString and
                    // showDialogOnTop need it attached, so the result is dropped.
                    if (!isAdded()) {
                        return Unit.INSTANCE;
                    }

                    // A null response and an empty value list both end in the same general error
                    // dialog.
                    if (response == null) {
                        showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                    } else {
                        if (!response.getValue().isEmpty()) {
                            checkResponseMovies(response);
                        } else {
                            showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                        }

                    }

                    return Unit.INSTANCE;
                });

    }

    private void checkResponseMovies(FilmByCityResponse response) {
        // Second asynchronous step: the mapper hands back the city's films, again checked for
        // attachment before any UI work.
        CityMapper.mapperTheaterAndSessions(response, list -> {
            if (!isAdded()) {
                return Unit.INSTANCE;
            }
            if (list.isEmpty()) {
                showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
            } else {
                mFilms = filmByTheater(list);
                if (mFilms == null) {
                    showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                } else if (mFilms.isEmpty()) {
                    showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                } else {
                    // Order matters: midnight shifting runs before fillWeek so dates come from
                    // shifted showtimes. initViews runs before fillWeek because checking the first
                    // date button calls onCheckedChanged, which fills the adapter.
                    checkMidNightSchedules(mFilms);
                    initViews();
                    fillWeek(mFilms);
                    loadFormatActivity();
                }
            }

            return Unit.INSTANCE;
        });
    }

    /**
     * Collects each distinct attribute short name over all films and sessions in first-seen order.
     * For example, sessions tagged [2D, XD] and [2D, DBOX] give [2D, XD, DBOX]. The host must be a
     * NewTheaterDetailActivity for the cast to work.
     */
    private void loadFormatActivity() {
        ArrayList<String> shortNameList = new ArrayList<>();

        for (FilmByCity filmByCity : mFilms) {
            for (Session session : filmByCity.getSessions()) {
                for (Attribute attribute : session.getAttributes()) {
                    if (!shortNameList.contains(attribute.getShortName())) {
                        shortNameList.add(attribute.getShortName());
                    }
                }
            }
        }

        ((NewTheaterDetailActivity) getActivity()).loadFormats(shortNameList);
    }

    /**
     * Keeps films whose cinema id equals the theater id, stopping additions after 15 matches. With
     * 20 matches only the first 15 in list order remain. Each kept film gets the theater set on
     * it, so later code can read film.getTheater().
     */
    private ArrayList<FilmByCity> filmByTheater(ArrayList<FilmByCity> list) {
        ArrayList<FilmByCity> filterList = new ArrayList<>();

        for (FilmByCity film : list) {
            if (film.getCinemaId().equals(mTheater.getId()) && filterList.size() < 15) {
                film.setTheater(mTheater);
                filterList.add(film);
            }
        }
        return filterList;
    }

    /**
     * With no dates, no button is added and the list stays empty. Otherwise the first (earliest)
     * date is marked selected, and checking its button fires onCheckedChanged, because
     * createRadioButton registers this fragment as the listener.
     */
    private void fillWeek(ArrayList<FilmByCity> filmInTheaters) {
        ArrayList<DateAvaliable> dateAvaliables = getDatesAvaliable(filmInTheaters);

        if (!dateAvaliables.isEmpty()) {
            dateAvaliables.get(0).setSelected(true);

            for (DateAvaliable dateAvaliable : dateAvaliables) {
                RadioButtonCMK radioButton = createRadioButton(dateAvaliable);
                mDatesGroup.addView(radioButton);
            }

            RadioButtonCMK radioButtonDefault = (RadioButtonCMK) mDatesGroup.getChildAt(0);
            radioButtonDefault.setChecked(true);
        }
    }

    /**
     * The tag holds the date string that becomes mDateSelected. An empty StateListDrawable removes
     * the radio circle, and width 0 with weight 1 splits the row evenly among the dates.
     */
    private RadioButtonCMK createRadioButton(DateAvaliable dateAvaliable) {
        RadioButtonCMK radioButton = new RadioButtonCMK(getContext());
        radioButton.setButtonDrawable(new StateListDrawable());

        radioButton.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        radioButton.setText(DateUtils.getToday(dateAvaliable.getDate()));
        radioButton.setTag(dateAvaliable.getDate());

        float scale = getResources().getDisplayMetrics().density;
        // Converts 4dp to pixels with rounding: at density 2.75, 4 × 2.75 + 0.5 = 11.5, which
        // truncates to 11 px.
        int strokeWidth = (int) (4f * scale + 0.5f);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setChecked(false);
        radioButton.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);

        radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.selector_date));
        radioButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
        // Uses the larger text size only when the label DateUtils.getToday returns equals "Hoy".
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DateUtils.getToday(dateAvaliable.getDate()).equals("Hoy") ? R.dimen.text_size_medium : R.dimen.size_small_text));
        radioButton.setOnCheckedChangeListener(this);
        return radioButton;
    }

    /**
     * Collects each session's DateUtils.formatSchedules string once, sorts the strings
     * chronologically, and wraps each in a DateAvaliable after DateUtils.newformat conversion.
     */
    private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> filmInTheaters) {

        ArrayList<String> dateList = new ArrayList<>();

        for (FilmByCity film : filmInTheaters) {

            for (Session session : film.getSessions()) {
                if (!dateList.contains(DateUtils.formatSchedules(session.getShowtime()))) {
                    dateList.add(DateUtils.formatSchedules(session.getShowtime()));
                }
            }

        }

        // Sorts by parsed date because plain string order of dd/MM/yyyy compares the day first and
        // would put an early day of a later month before a late day of the current month. A string
        // that fails to parse compares as equal.
        Collections.sort(dateList, new Comparator<String>() {
            // One formatter per comparator, used only on the calling thread during this sort.
            final SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");

            @Override
            public int compare(String o1, String o2) {
                try {
                    return input.parse(o1).compareTo(input.parse(o2));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });

        ArrayList<DateAvaliable> dateAvaliables = new ArrayList<>();

        for (String s : dateList) {
            dateAvaliables.add(new DateAvaliable(DateUtils.newformat(s)));
        }
        return dateAvaliables;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a recreated view fetches the data again.
        loadFilms();
    }

    /**
     * For each session DateUtils.isMidnight flags, keeps the raw showtime through
     * setShowTimeOriginal and replaces the showtime with DateUtils.changeMidnight's value. This
     * changes the Session objects inside mFilms, and it happens once per load.
     */
    private void checkMidNightSchedules(ArrayList<FilmByCity> filmSchedulesList) {
        for (FilmByCity filmSchedules : filmSchedulesList) {
            for (Session session : filmSchedules.getSessions()) {

                if (DateUtils.isMidnight(session.getShowtime())) {
                    String mOriginalShowtime = session.getShowtime();
                    session.setShowTimeOriginal(mOriginalShowtime);
                    session.setShowtime(DateUtils.changeMidnight(session.getShowtime()));
                }
            }
        }
    }

    private void initViews() {
        // A new adapter per load, with this fragment receiving its session taps.
        adapter = new FilmsInTheaterAdapter(getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(layoutManager);
        mRecyclerTheaters.setAdapter(adapter);
    }

    /**
     * Builds the rows for mDateSelected. For each film it keeps only sessions on that day, copies
     * the listed fields into a new FilmByCity holding just those sessions, and groups the copies
     * by corporate film id. For example, a film with three sessions, two on the chosen day, yields
     * a copy with two sessions, and a film with none is dropped. The original objects in mFilms
     * are not changed.
     */
    private void getFilmsGrouped(ArrayList<FilmByCity> sessionesCinemaList) {

        ArrayList<FilmByCity> filmList = new ArrayList<>();
        filmList.addAll(sessionesCinemaList);

        HashMap<String, ArrayList<FilmByCity>> mapsAllFilms = new HashMap<>();

        for (FilmByCity film : filmList) {

            ArrayList<Session> sessionArrayList = new ArrayList<>();

            for (Session session : film.getSessions()) {

                String date = DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ");

                if (date.equals(mDateSelected)) {
                    sessionArrayList.add(session);
                }
            }

            if (!sessionArrayList.isEmpty()) {

                FilmByCity filmByCity = new FilmByCity();
                filmByCity.setRating(film.getRating());
                filmByCity.setCinemaId(film.getCinemaId());
                filmByCity.setCorporateFilmId(film.getCorporateFilmId());
                filmByCity.setFilmHOCode(film.getFilmHOCode());
                filmByCity.setTitle(film.getTitle());
                filmByCity.setTheater(film.getTheater());
                filmByCity.setSessions(sessionArrayList);
                filmByCity.setGraphicUrl(film.getGraphicUrl());

                if (!mapsAllFilms.containsKey(film.getCorporateFilmId())) {
                    mapsAllFilms.put(film.getCorporateFilmId(), new ArrayList<FilmByCity>());
                }

                mapsAllFilms.get(film.getCorporateFilmId()).add(filmByCity);

            }
        }

        ArrayList<FilmInTheater> allFilmsFiltered = new ArrayList<>();

        // Each group becomes one FilmInTheater row; HashMap iteration means row order does not
        // follow the input order.
        Iterator it = mapsAllFilms.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            FilmInTheater filmInTheater = new FilmInTheater((ArrayList<FilmByCity>) pair.getValue());
            allFilmsFiltered.add(filmInTheater);
            it.remove();
        }

        adapter.updateFilms(allFilmsFiltered);
        // The host activity is told after every regroup, including each date change.
        mListener.moviesProcessed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The listener fires for the button being unchecked too; only the newly checked one
        // triggers a regroup.
        if (b) {
            ArrayList<FilmByCity> filmInTheaterFilter = returnFilms(mFilms);
            // Newlines are replaced so the tag matches the getDateFormatForHome strings compared
            // in getFilmsGrouped and hasFormats.
            mDateSelected = compoundButton.getTag().toString().replace("\n", " ");
            getFilmsGrouped(filmInTheaterFilter);
        }
    }

    private ArrayList<FilmByCity> returnFilms(ArrayList<FilmByCity> sessionesCinemaList) {
        // Shallow copy: the list is new but the FilmByCity objects are shared with mFilms.
        return new ArrayList<>(sessionesCinemaList);
    }

    @Override
    public void onSessionClick(Session mSession, FilmByCity mFilm) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClick < 1000) {
            return;
        }

        lastClick = SystemClock.elapsedRealtime();

        // Only showtimes that pass this DateUtils check continue; others get the
        // reservation-unavailable warning.
        if (DateUtils.isValidPerformanceVista(mSession.getShowtime())) {

            mFilmSelected = mFilm;

            // The analytics event is recorded before any dialog, so it is logged even if the user
            // cancels later.
            createAnalyticsSessions(mFilm, mSession, mFilm.getTheater().getName(), null, TAG);

            // When the stored preference is true, suggestions are skipped and the session goes
            // straight to the midnight check.
            if (!SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion")) {

                ArrayList<Session> sessionSugest = nextSessionesXd(mFilm, mSession);

                // Without suggestions, a midnight session first shows MidnightDialogFragment,
                // whose midnightContinue(FilmByCity, Session) callback calls onSession; other
                // sessions go on directly.
                if (sessionSugest.isEmpty()) {
                    if (mSession.isMidnight()) {
                        MidnightDialogFragment stay = MidnightDialogFragment.newInstance(this, mSession, mFilm.getTheater());
                        stay.show(getFragmentManager(), "warning_fragment");
                    } else {
                        onSession(mSession);
                    }
                } else {

                    // Passes the suggestions, their kind from getType, the tapped session and the
                    // selected day. The dialog answers through onSessionClick(Session, Theater) or
                    // onSkipUpgradeClick.
                    ScheduleSuggestionDialog scheduleSuggestionDialog = ScheduleSuggestionDialog.newInstance(
                            null,
                            TAG,
                            mAnalytics,
                            getType(sessionSugest),
                            this,
                            getContext(),
                            mFilmSelected,
                            sessionSugest,
                            mSession,
                            mFilm.getTheater(),
                            mDateSelected);

                    scheduleSuggestionDialog.show(getFragmentManager(), "schedules_suggestions");
                }
            } else {
                if (mSession.isMidnight()) {
                    MidnightDialogFragment stay = MidnightDialogFragment.newInstance(this, mSession, mFilm.getTheater());
                    stay.show(getFragmentManager(), "warning_fragment");
                } else {
                    onSession(mSession);
                }
            }

        } else {
            showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_reserve_no_avaliable), 0));
        }
    }

    /**
     * Looks for upgrade sessions only when the tapped session has no XD tag on the selected day.
     * Candidates are sessions of the same film and theater among the shown rows, with the same
     * language, not full, and matching 2D/3D. The chosen list also sets
     * typeUpgradeSessionSelected, which goToNewPurchase sends on.
     */
    private ArrayList<Session> nextSessionesXd(FilmByCity mFilm, Session session) {

        ArrayList<Session> sessionesXDList = new ArrayList<>();
        ArrayList<Session> dboxList = new ArrayList<>();
        ArrayList<Session> dboxxdList = new ArrayList<>();

        // Read from stored configuration on every tap; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        int minutesDboxXd = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        // The flag is on only for the exact text "true".
        boolean xdUpgradePromotionsEnabled = Util.getValueFromDatabase("feature_flag_xd_upgrade_promotions").equals("true") ? true : false;
        String daysXdUpgradePromotions = Util.getValueFromDatabase("days_xd_upgrade_promotions");
        int minutesToValidXdUpgradePromotions = Integer.parseInt(Util.getKeyFromDatabase("minutes_to_valid_xd_upgrade_promotions"));

        if (!hasFormats(session, "XD")) {
            for (FilmInTheater film : adapter.getFilms()) {
                for (FilmByCity filmByCity : film.getmFilms()) {
                    if (filmByCity.getCorporateFilmId().equals(mFilm.getCorporateFilmId()) && filmByCity.getTheater().getId().equals(mFilm.getTheater().getId())) {
                        for (Session s : filmByCity.getSessions()) {
                            if (Util.sessionLanguage(s).equals(Util.sessionLanguage(session)) &&
                                    !s.isRoomFull() && hasEqualsScreen2D3D(session, s)) {
                                int minutes = DateUtils.getMinutesXd(s.getShowtime(), session.getShowtime());

                                // Promotion mode needs the flag on, the session's day name inside
                                // the configured days (compared case-insensitively) and a positive
                                // minute limit. It then accepts XD sessions from 0 up to that
                                // limit and sets the type to XD.
                                if (xdUpgradePromotionsEnabled && daysXdUpgradePromotions.toUpperCase().contains(DateUtils.getDayName(session.getShowtime()).toUpperCase()) && minutesToValidXdUpgradePromotions > 0) {
                                    if (hasFormats(s, "XD") && minutes <= minutesToValidXdUpgradePromotions && minutes >= 0) {
                                        typeUpgradeSessionSelected = Ticket.TypeUpgrade.XD;
                                        sessionesXDList.add(s);
                                    }
                                } else {
                                    // Outside promotion mode, XD candidates need minutes from 1 up
                                    // to TimeMovieSuggestions inclusive. With a value of 30, a
                                    // result of 30 qualifies here.
                                    if (hasFormats(s, "XD") && minutes > 0 && minutes <= minutesDboxXd) {
                                        sessionesXDList.add(s);
                                    }
                                }

                                // DBOX lists use a strict bound and exclude the tapped session
                                // itself. With 30, a result of 30 does not qualify, but 29 does.
                                if (hasFormats(s, "DBOX") && minutes > 0 && minutes < minutesDboxXd && !session.getSessionId().equals(s.getSessionId())) {
                                    dboxList.add(s);
                                }

                                if (hasFormats(s, "DBOX") && hasFormats(s, "XD") && minutes > 0 && minutes < minutesDboxXd && !session.getSessionId().equals(s.getSessionId())) {
                                    dboxxdList.add(s);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Priority: the XD list, then DBOX, then DBOX+XD. The type ends as XD only if a promotion
        // match set it; any other non-empty result gives DBOX. An empty result leaves the type
        // unchanged.
        if (!sessionesXDList.isEmpty()) {
            if (typeUpgradeSessionSelected != Ticket.TypeUpgrade.XD) {
                typeUpgradeSessionSelected = Ticket.TypeUpgrade.DBOX;
            }
            return sessionesXDList;
        } else if (!dboxList.isEmpty()) {
            typeUpgradeSessionSelected = Ticket.TypeUpgrade.DBOX;
            return dboxList;
        } else if (!dboxxdList.isEmpty()) {
            typeUpgradeSessionSelected = Ticket.TypeUpgrade.DBOX;
            return dboxxdList;
        } else {
            return dboxList;
        }
    }


    /**
     * The first session tagged DBOX or XD decides the kind: both tags give XDDBOX, otherwise XD or
     * DBOX. An empty list, or one with neither tag, falls back to XD.
     */
    private SuggestionType getType(ArrayList<Session> sessionesXDList) {
        for (Session session : sessionesXDList) {
            if (hasFormats(session, "DBOX") && hasFormats(session, "XD")) {
                return SuggestionType.XDDBOX;
            } else if (hasFormats(session, "XD")) {
                return SuggestionType.XD;
            } else if (hasFormats(session, "DBOX")) {
                return SuggestionType.DBOX;

            }
        }
        return SuggestionType.XD;
    }

    /**
     * Returns false for any session not on mDateSelected, whatever its attributes, so every format
     * check also limits results to the selected day. Short names must match exactly, including
     * case.
     */
    private boolean hasFormats(Session session, String formato) {
        String date = DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ");
        if (date.equals(mDateSelected)) {
            for (Attribute attribute : session.getAttributes()) {
                if (attribute.getShortName().equals(formato)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets acceptReserves to true for a valid showtime, then back to false when the film has an
     * opening date that DateUtils.isPresale flags. A logged-in user is re-validated silently;
     * others get the login screen.
     */
    private void onSession(Session mSession) {
        mFilmSelected.setSessionSeleceted(mSession);

        if (DateUtils.isValidPerformanceVista(mSession.getShowtime())) {
            acceptReserves = true;

            if (mFilmSelected.getOpeningDate() != null) {
                if (DateUtils.isPresale(mFilmSelected.getOpeningDate())) {
                    acceptReserves = false;
                }
            }
        }

        if (isLogged) {
            processInvisibleLogin();
        } else {
            startLoginActivity();
        }
    }


    /**
     * Request code 100 is the one handled in onActivityResult, where a guest or account login
     * continues the purchase.
     */
    private void startLoginActivity() {
        Bundle data = new Bundle();
        data.putString("com.cinemark.signup.method", getString(R.string.purchase_flow));
        data.putBoolean("signup_from_purchase_flow", true);
        data.putBoolean("showPayMembership", false);
        IntentHelper.goToNewLogin(getActivity(), data, 100);
    }

    /**
     * Rebuilds credentials from preferences; if decryption throws, the password stays null. The
     * session id is a GUID with dashes removed, 36 characters becoming 32.
     */
    private ValidateUser userLogin() {
        ValidateUser user = new ValidateUser();
        String userMail = SharedPreferencesHelper.loadString("com.android.android.username");

        String password = null;
        try {
            password = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        user.setMemberLogin(userMail);
        user.setMemberPassword(password);
        user.setReturnMember(true);
        user.setUserSessionId(Util.GUID().replace("-", ""));

        return user;
    }

    /**
     * Clears the stored promo flag and then proceeds exactly as if buy had been chosen.
     */
    private void showSelectionDialogFragment() {
        SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
        onBuySelected();
    }

    /**
     * The loading indicator is dismissed in each LoginHelper callback: success, activation and
     * failure.
     */
    private void processInvisibleLogin() {
        showLoading(getString(R.string.updating_user_loading_message));
        mLoginHelper.doLogin(this);
    }

    /**
     * Uses commitAllowingStateLoss so the dialog can still be added when a login callback arrives
     * after state is saved. The tag lets onNeutralClick find and dismiss it.
     */
    private void showDialog(String message, String btnTextCloce, int code) {

        CinemarkAlertDialogFragment dialogFragment = CinemarkAlertDialogFragment.newInstance(
                this,
                code,
                null,
                message,
                null,
                null,
                btnTextCloce);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(dialogFragment, "dialog_fragment_cinemark");
        ft.commitAllowingStateLoss();
    }

    private boolean hasEqualsScreen2D3D(Session session, Session s) {
        // Because && binds tighter than ||, the result is true when both sessions are 2D or both
        // are 3D on the selected day.
        return hasFormats(session, "2D") && hasFormats(s, "2D") || hasFormats(session, "3D") && hasFormats(s, "3D");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 returns from the login screen. A guest goes to purchase without an account; an
        // account user continues as a buy.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getExtras().getBoolean("com.cinemark.signup.as_guest")) {
                        mFilmSelected.setHasAccount(false);
                        mFilmSelected.setPurchase(true);
                        goToNewPurchase();
                    } else {
                        // onResume runs after this result and resets the upgrade type, so the
                        // value is captured now and re-applied in a posted Runnable that runs
                        // after that reset.
                        final Ticket.TypeUpgrade typeUpgradeChosen = typeUpgradeSessionSelected;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                typeUpgradeSessionSelected = typeUpgradeChosen;
                                showSelectionDialogFragment();
                            }
                        });
                    }
                }
                break;
            case VerifyEmailActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The email-verification result is passed to UserLoyaltyVerifier together with
                    // this fragment.
                    UserLoyaltyVerifier.checkResult(requestCode, resultCode, this);
                }
                break;
            case UpdateProfileActivity.UPDATE_PROFILE:
                if (resultCode == Activity.RESULT_OK) {
                    // After a profile update the silent login is tried again, resuming the flow
                    // with the same selected film.
                    processInvisibleLogin();
                }
                break;
        }
    }

    @Override
    public void onNeutralClick(int code) {
        // Dismisses the dialog added by showDialog, whatever the code; nothing happens if it is
        // already gone.
        Fragment fragment = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
        if (fragment != null) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onPositiveClick(int code) {

    }

    @Override
    public void onNegativeClick(int code) {

    }

    @Override
    public void onBuySelected() {
        // Buying marks the film as bought with an account; onReserveSelected differs only by
        // setting purchase to false.
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }

    private void goToNewPurchase() {
        Bundle data = new Bundle();
        data.putString("film_selected.cat", TAG);
        data.putParcelable("film_selected.cinemark", mFilmSelected);
        // Util.getTypeUpgradeSelected turns the upgrade enum into the string the purchase screen
        // receives.
        data.putString("session_selected.upgrade_type", Util.getTypeUpgradeSelected(typeUpgradeSessionSelected));
        IntentHelper.goToNewPurchaseActivity(getActivity(), data);
    }

    @Override
    public void onReserveSelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(false);
        goToNewPurchase();
    }

    @Override
    public void onSessionClick(Session nextSession, Theater theater) {
        // A session picked in the suggestion dialog goes straight to onSession without the
        // midnight dialog.
        onSession(nextSession);
    }

    @Override
    public void onSkipUpgradeClick() {
        // Choosing to skip the suggestion sends no upgrade to the purchase screen.
        typeUpgradeSessionSelected = Ticket.TypeUpgrade.WITHOUT_UPGRADE;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void midnightContinue(Theater mTheater, Session mSession) {

    }

    @Override
    public void midnightContinue(FilmByCity film, Session session) {
        onSession(session);
    }

    @Override
    public void onLoginSuccess() {
        // After a successful silent login the flow goes straight to the buy path.
        dismissLoading();
        showSelectionDialogFragment();
    }

    @Override
    public void onActivateUser(MemberActivate activateUser) {
        dismissLoading();

        // The activation check needs an activity, so nothing happens if the fragment has been
        // detached.
        if (getActivity() != null) {
            CheckerMail.execute(getActivity(), activateUser, false);
        }
    }

    @Override
    public void onLoginFailure(int error) {
        dismissLoading();
        // CODE_USER_NO_ACTIVATED and CODE_USER_ERROR_GRAL show a dialog, CODE_USER_OPEN_LOGIN
        // restarts the login screen if the fragment is still attached, and CODE_USER_TO_UPDATE opens
        // the data update with code UPDATE_PROFILE.
        switch (error) {
            // Wrong credentials and service failures only show a toast, so the purchase flow stops
            // there.
            case LoginHelper.CODE_USER_LOGIN_WRONG: {
                Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
            }
            break;
            case LoginHelper.CODE_SERVICE_FAILURE: {
                dismissLoading();
                Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
            }
            break;
            case LoginHelper.CODE_USER_NO_ACTIVATED: {
                showDialog(Util.getKeyFromDatabase("msgAccountInactiveLogin") , getString(R.string.btn_close), 3);
            }
            break;
            case LoginHelper.CODE_USER_ERROR_GRAL: {
                showDialog(getString(R.string.msg_invalid_member), getString(R.string.btn_close), 3);
            }
            break;
            case LoginHelper.CODE_USER_OPEN_LOGIN: {
                if (getActivity() != null && isAdded()) {
                    startLoginActivity();
                }
            }
            break;
            case LoginHelper.CODE_USER_TO_UPDATE: {
                IntentHelper.goToUpdateData(getActivity(), UpdateProfileActivity.UPDATE_PROFILE);
            }
            break;
        }

    }


}
