/*
 * Lists the sessions of one film format across theaters, one date at a time, and starts buying or
 * reserving a picked session. Films from loadFilms are cut down to the sessions that carry the
 * format's short name, given their Theater, and shifted for midnight showtimes. They then become
 * one radio tab per distinct date. Checking a tab regroups that date's films by theater,
 * favourites first, and then by film, and hands them to a new FormatsSessionsAdapter. A session
 * click may first offer nearby suggested sessions or a midnight warning, then stores the film and
 * either runs a background login or opens the login screen with request code 100. A successful
 * login, a completed login screen and the buy or reserve callbacks lead to goToNewPurchase, which
 * passes mFilmSelected on.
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
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.daltelio.cinemark.domain.FormatWithSessions;
import com.daltelio.cinemark.domain.MemberActivate;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.domain.TheaterFav;
import com.daltelio.cinemark.domain.ValidateUser;
import com.daltelio.cinemark.loyalty.UserLoyaltyVerifier;
import com.daltelio.cinemark.module.LoginHelper;
import com.daltelio.cinemark.ui.SuggestionType;
import com.daltelio.cinemark.ui.adapters.FilmsInTheaterAdapter;
import com.daltelio.cinemark.ui.adapters.FormatsSessionsAdapter;
import com.daltelio.cinemark.ui.dialog.CheckerMail;
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment;
import com.daltelio.cinemark.ui.dialog.MidnightDialogFragment;
import com.daltelio.cinemark.ui.dialog.ScheduleSuggestionDialog;
import com.daltelio.cinemark.ui.dialog.SelectPurchaseOrReserveDialogFragment;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.RadioButtonCMK;
import com.daltelio.cinemark.ui.views.SessionViewHolderFormats;
import com.daltelio.cinemark.util.AESCrypt;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SchedulesFormatFragment extends BaseFragment implements LoginHelper.DoLoginListener,
        MidnightDialogFragment.onContinue, ScheduleSuggestionDialog.onClickListener, CompoundButton.OnCheckedChangeListener,SessionViewHolderFormats.onClickListener, SelectPurchaseOrReserveDialogFragment.BuyOrReserveListener,
        CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener , FilmsInTheaterAdapter.onClickListener {


    /**
     * Bundle key for the format short name, used both in newInstance arguments and in saved state;
     * filterByFormat matches session attributes against this value.
     */
    private static final String FORMAT_SELECTED = "Format_Selected";
    /**
     * Bundle key for the theater list, used both in the arguments and in saved state.
     */
    private static final String THEATERS = "theaters";
    private static final String FILMS = "films";
    private static final String TAG = "Formatos";

    /**
     * Holds one RadioButtonCMK per distinct show date, added by fillWeek; each button reports to
     * onCheckedChanged.
     */
    @BindView(R.id.rb_group_dates)
    RadioGroup mDatesGroup ;

    /**
     * Shows the per-theater groups built by getFilms and gets a new adapter on every date change.
     */
    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;
    /**
     * Films that survive filterByFormat, each with its sessions cut to the selected format; both
     * the date tabs and the per-date lists are built from it. Copies made from it are shallow, so
     * setters called on its films and sessions (midnight shift, corporate id) stay visible here.
     */
    ArrayList<FilmByCity> mFilms=new ArrayList<>();
    /**
     * Reread from preferences in every onResume; onSession uses it to choose between a background
     * login and the login screen.
     */
    boolean isLogged = false;
    /**
     * Set in onSession: true when the showtime passes isValidPerformanceVista and the film has no
     * opening date that DateUtils.isPresale flags.
     */
    boolean acceptReserves =false;

    /**
     * Format short name taken from the arguments or saved state; sessions whose attributes lack it
     * are dropped.
     */
    private String formatSelected;

    /**
     * Film of the last film-based session click; the chosen session and the account and purchase
     * flags are set on it before it goes to the purchase screen.
     */
    private FilmByCity mFilmSelected;
    /**
     * Text of the checked date tab with newlines turned into spaces. getFilms and hasFormats
     * compare each session's getDateFormatForHome text, treated the same way, against this value,
     * so both sources must produce identical text for a session to match.
     */
    private String mDateSelected;
    /**
     * Theaters used to turn cinema ids into names and Theater objects.
     */
    private ArrayList<Theater> theaters = new ArrayList<>();

    /**
     * Elapsed realtime in milliseconds of the last accepted session click, truncated to int;
     * starts at 0.
     */
    int lastClick=0;

    /**
     * Puts the format and the theaters into the arguments, which onCreateView reads back.
     */
    public static SchedulesFormatFragment newInstance(String formatSelected ,ArrayList<Theater> theaters) {
        SchedulesFormatFragment fragment = new SchedulesFormatFragment();
        Bundle bundle=new Bundle() ;
        bundle.putString(FORMAT_SELECTED,formatSelected);
        bundle.putParcelableArrayList(THEATERS,theaters);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores the format and theaters after recreation. onCreateView runs later and, when
     * arguments exist, overwrites both with the argument values.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            formatSelected=savedInstanceState.getString(FORMAT_SELECTED);
            theaters=savedInstanceState.getParcelableArrayList(THEATERS);
        }
    }

    /**
     * Stores the theater list under THEATERS so onCreate can read it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(THEATERS,theaters);
    }

    /**
     * Gives each film the Theater that matches its cinema id, so it must run after filterByFormat
     * has filled mFilms. Ids that match no theater get an empty Theater from getTheater.
     */
    private void setTheaterToFilm(){
        for(FilmByCity film: mFilms){
            film.setTheater(getTheater(film.getCinemaId()));
        }
    }

    /**
     * Rereading on every resume lets a login finished on another screen take effect on the next
     * session click.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLogged = SharedPreferencesHelper.loadBoolean("com.android.android.isLogged");
    }

    /**
     * Linear scan over theaters. When no theater has the id, the id itself is returned, so a group
     * header always gets some text.
     */
    private String getTheaterName(String cinemaId){
        for(Theater theater :theaters){

            if(theater.getId().equals(cinemaId)){
                return theater.getName();
            }
        }
        return cinemaId;
    }


    /**
     * Same scan as getTheaterName, but the fallback is a new empty Theater rather than null, so
     * callers such as onSessionClick can call getName on the result.
     */
    private Theater getTheater(String cinemaId){
        for(Theater theater :theaters){
            if(theater.getId().equals(cinemaId)){
                return theater;
            }
        }
        return new Theater();
    }

    /**
     * Rebuilds the list for mDateSelected. A new FormatsSessionsAdapter over the getFilms output
     * replaces the old one, then toggleGroup(0) is called for the first group.
     */
    private void newInit(ArrayList<FilmByCity> films){

        List<FormatWithSessions> films_=getFilms(films);
        FormatsSessionsAdapter adapter=new FormatsSessionsAdapter(films_,this);
        mRecyclerTheaters.setAdapter(adapter);
        adapter.toggleGroup(0);


    }
    /**
     * Builds one FormatWithSessions per theater for mDateSelected. Each film's sessions on that
     * date go into a fresh FilmByCity, and films with none are skipped. The copies are bucketed by
     * cinema id and the theaters are sorted favourites first. Each bucket is then regrouped by
     * getFilmsGroupBy and ordered by getFilmsByCityOrderedFPC. Example: a film at theater T1 with
     * two sessions on the selected date and one on another date yields a copy with two sessions in
     * T1's bucket.
     */
    private List<FormatWithSessions> getFilms(ArrayList<FilmByCity> films) {

        List<FilmByCity> temp = new ArrayList<>(films);


        List<FormatWithSessions> ids = new ArrayList<>();
        Map<String, ArrayList<FilmByCity>> filmsByThater = new HashMap<>();

        for(FilmByCity newFil:temp) {
            ArrayList<Session> sessions=new ArrayList<>();
            for(Session session :newFil.getSessions()){
                // Uses the same newline-to-space step as onCheckedChanged, so the tab text and the
                // session text can be equal.
                String date = DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ");
                if(date.equals(mDateSelected)){
                    sessions.add(session);
                }
            }
            if(sessions.isEmpty()){
                continue;
            }
            FilmByCity newfilm=new FilmByCity() ;
            newfilm.setCorporateFilmId(newFil.getCorporateFilmId());
            newfilm.setFilmHOCode(newFil.getFilmHOCode());
            newfilm.setTitle(newFil.getTitle());
            newfilm.setTheater(newFil.getTheater());
            newfilm.setSessions(sessions);
            newfilm.setGraphicUrl(newFil.getGraphicUrl());
            newfilm.setCinemaId(newFil.getCinemaId());
            newfilm.setRating(newFil.getRating());
            if (!filmsByThater.containsKey(newFil.getCinemaId())) {
                filmsByThater.put(newFil.getCinemaId(),new ArrayList<FilmByCity>());
            }
            filmsByThater.get(newFil.getCinemaId()).add(newfilm);
        }

        // One TheaterFav per bucket records whether Util.isFavTheater marks that cinema id. The
        // list starts out in HashMap iteration order.
        List<TheaterFav> isFavList = new ArrayList<>();
        for (Map.Entry<String,ArrayList<FilmByCity>> new_ :filmsByThater.entrySet()){
            isFavList.add(new TheaterFav(Util.isFavTheater(new_.getKey()),new_.getKey()));
        }

        // Favourite theaters first
        Collections.sort(isFavList, new Comparator<TheaterFav>() {
            public int compare(TheaterFav p1, TheaterFav p2) {
                // Worked example: p1 is a favourite and p2 is not, so 0 - 1 = -1 and p1 sorts
                // first. Collections.sort is stable, so theaters with the same flag keep their map
                // order.
                return (p2.isFav() ? 1 : 0) - (p1.isFav() ? 1 : 0);
            }

        });

        // Read once per rebuild and shared by every theater's ordering; an empty key leaves film
        // order unchanged.
        String FPC_KEY = Util.getKeyFromDatabase("FPC_format");

        for (TheaterFav theaterFav :isFavList){

            ArrayList<FilmByCity> films_ =	filmsByThater.get(theaterFav.getId()) ;
            if(films_.isEmpty()){
                continue;
            }
            ArrayList<FilmByCity> orderedFilms = getFilmsByCityOrderedFPC(getFilmsGroupBy(films_),FPC_KEY);
            ids.add(new FormatWithSessions(getTheaterName(theaterFav.getId()),orderedFilms));
        }


        return ids;
    }




    /**
     * Groups films by corporate film id through a HashMap, so groups come out in hash order while
     * films inside a group keep their input order. Each film is copied into a new FilmByCity whose
     * title goes through Util.getTitle. The new session lists hold the same Session objects.
     */
    private ArrayList<FilmByCity> getFilmsGroupBy( ArrayList<FilmByCity> films ){
        ArrayList<FilmByCity> newFilms = new ArrayList<>();
        Map<String, List<FilmByCity>> filmsOrdenados = new HashMap<>();
        for(FilmByCity film :    films){
            if (!filmsOrdenados.containsKey(film.getCorporateFilmId())) {
                filmsOrdenados.put(film.getCorporateFilmId(),new ArrayList<FilmByCity>());
            }
            filmsOrdenados.get(film.getCorporateFilmId()).add(film);
        }

        Iterator it = filmsOrdenados.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            for(FilmByCity filmOrdenado:(ArrayList<FilmByCity>) pairs.getValue()){
                FilmByCity newFil=new FilmByCity() ;
                ArrayList<Session> sessions=new ArrayList<>() ;
                for(Session sesion :filmOrdenado.getSessions()){
                    // Writes the film title into each session's corporate film id. These are the
                    // shared Session objects, so the change also shows through mFilms.
                    sesion.setCorporateFilmId(filmOrdenado.getTitle());
                }
                sessions.addAll(filmOrdenado.getSessions());
                newFil.setTheater(filmOrdenado.getTheater());
                newFil.setRating(filmOrdenado.getRating());
                newFil.setCinemaId(filmOrdenado.getCinemaId());
                newFil.setFilmHOCode(filmOrdenado.getFilmHOCode());
                newFil.setCorporateFilmId(filmOrdenado.getCorporateFilmId());
                newFil.setTitle(Util.getTitle(filmOrdenado.getTitle()));
                newFil.setSessions(sessions);
                newFil.setGraphicUrl(filmOrdenado.getGraphicUrl());
                newFilms.add(newFil);
            }
        }
        return newFilms ;
    }



    /**
     * Runs after onCreate, so argument values take precedence over saved ones. The BindView fields
     * are only set once ButterKnife binds them to the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null) {
            formatSelected = getArguments().getString(FORMAT_SELECTED);
            theaters = getArguments().getParcelableArrayList(THEATERS);
        }
        View root = inflater.inflate(R.layout.fragment_schedules_in_theater, container, false);
        ButterKnife.bind(this,root);
        return root;
    }

    /**
     * Adds one tab per date from getDatesAvaliable and marks the first one selected.
     * createRadioButton has already attached the listener, so checking the first button fires
     * onCheckedChanged, which builds the first list.
     */
    private void fillWeek(ArrayList<FilmByCity> films) {

        ArrayList<DateAvaliable> dates = getDatesAvaliable(films);
        dates.get(0).setSelected(true);
        for(DateAvaliable date : dates){
           mDatesGroup.addView(createRadioButton(date));
        }
        RadioButtonCMK today = (RadioButtonCMK) mDatesGroup.getChildAt(0);
        today.setChecked(true);
    }

    /**
     * Width 0 with weight 1 gives every tab an equal share of the group's width. The empty
     * StateListDrawable removes the radio indicator. The tag keeps the date text that
     * onCheckedChanged turns into mDateSelected.
     */
    private RadioButtonCMK createRadioButton(DateAvaliable date){
        RadioButtonCMK rb = new RadioButtonCMK(getContext());
        rb.setButtonDrawable(new StateListDrawable());
        rb.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT,1f));
        rb.setText(DateUtils.getToday(date.getDate()));
        rb.setTag(date.getDate());
        float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels: 4 dp at density 2.0 gives 4 * 2 + 0.5 = 8.5, truncated to 8 px.
        // The added 0.5 makes the cast round to the nearest pixel.
        int dpAsPixels = (int) (4*scale + 0.5f);
        rb.setGravity(Gravity.CENTER);
        rb.setChecked(false);
        rb.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        rb.setBackground(getContext().getResources().getDrawable(R.drawable.selector_date));
        rb.setTextColor(getContext().getResources().getColor(R.color.text_gray_register));
        // Only the label that DateUtils.getToday returns as "Hoy" gets the medium text size; every
        // other label uses the small size.
        if(DateUtils.getToday(date.getDate()).equals("Hoy")) {
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_medium));
        }
        else {
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_small_text));

        }
        rb.setOnCheckedChangeListener(this);
        return rb;
    }

    /**
     * Collects the distinct formatSchedules strings across all sessions, using the contains check
     * to drop duplicates. It then sorts them as dates and wraps each one in a DateAvaliable
     * through DateUtils.newformat.
     */
    private ArrayList<DateAvaliable> getDatesAvaliable(ArrayList<FilmByCity> films) {
        ArrayList<String> onlyDates = new ArrayList<>();
        for(FilmByCity film : films){

            for(Session session : film.getSessions()){
                DateUtils.formatSchedules(session.getShowtime());
                if(!onlyDates.contains(DateUtils.formatSchedules(session.getShowtime()))){
                    onlyDates.add(DateUtils.formatSchedules(session.getShowtime()));
                }
            }
        }
        // Parsing with "dd/MM/yyyy" gives chronological order; a plain string sort would compare
        // the day digits first and mix up months. A string that fails to parse prints its stack
        // trace and compares equal to the other value.
        Collections.sort(onlyDates, new Comparator<String>() {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            @Override
            public int compare(String o1, String o2) {
                try {
                    return f.parse(o1).compareTo(f.parse(o2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        ArrayList<DateAvaliable> dateSorteds = new ArrayList<>();
        for (String onlyDate:onlyDates){
            dateSorteds.add(new DateAvaliable(DateUtils.newformat(onlyDate)));
        }
        return dateSorteds;
    }

    /**
     * The order inside the callback matters: filterByFormat fills mFilms, setTheaterToFilm reads
     * mFilms, and setupView builds the tabs and lists from it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFilms(list -> {
            filterByFormat(list);
            setTheaterToFilm();
            setupView();
        });
    }

    /**
     * A session is kept when any of its attributes has a short name equal to formatSelected; the
     * break adds it only once. Films with at least one kept session have their session list
     * replaced in place and are appended to mFilms; all others are dropped.
     */
    private void filterByFormat(ArrayList<FilmByCity> list) {
        for (FilmByCity film : list) {
            ArrayList<Session> sessions = new ArrayList<>();
            for (Session session : film.getSessions()) {
                for (Attribute attribute : session.getAttributes()) {

                    if(attribute.getShortName().equals(formatSelected)){
                        sessions.add(session);
                        break;
                    }

                }
            }
            if(!sessions.isEmpty()){
                film.setSessions(sessions);
                mFilms.add(film);
            }
        }
    }
    /**
     * The midnight shift runs before fillWeek, so the date tabs come from the adjusted showtimes.
     * The layout manager is set after fillWeek has already attached the first adapter.
     */
    private void setupView() {
        checkMidNightSchedules(mFilms);
        fillWeek(mFilms);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerTheaters.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) ;
        mRecyclerTheaters.setLayoutManager(layoutManager);
    }

    /**
     * For each session that DateUtils.isMidnight flags, the untouched showtime is kept in
     * showTimeOriginal and showtime is replaced by the changeMidnight result. Date grouping and
     * suggestions later use the replaced value.
     */
    private void checkMidNightSchedules(ArrayList<FilmByCity> films){
        for (FilmByCity film : films){

            for(Session schedule : film.getSessions()){
                if(DateUtils.isMidnight(schedule.getShowtime())){
                    schedule.setShowTimeOriginal(schedule.getShowtime());
                    String showtime = DateUtils.changeMidnight(schedule.getShowtime());
                    schedule.setShowtime(showtime);
                }
            }
        }
    }

    /**
     * Also fires for the button being unchecked, which is ignored. The copy of mFilms is shallow,
     * so getFilms works on the same film objects.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            ArrayList<FilmByCity> temporal = returnFilms(mFilms);
            mDateSelected = buttonView.getTag().toString().replace("\n", " ");
            newInit(temporal);
        }
    }

    private ArrayList<FilmByCity> returnFilms(ArrayList<FilmByCity> array) {
        return new ArrayList<>(array);
    }

    /**
     * Request code 100 is matched in onActivityResult. The bundle marks the signup as coming from
     * the purchase flow and sets showPayMembership to false.
     */
    private void startLoginActivity() {

        Bundle bundle = new Bundle();
        bundle.putString("com.cinemark.signup.method", getString(R.string.purchase_flow));
        bundle.putBoolean("signup_from_purchase_flow", true);
        bundle.putBoolean("showPayMembership",false);

        IntentHelper.goToNewLogin(getActivity(),bundle, 100);
    }


    private ValidateUser userLogin(){

        ValidateUser dto = new ValidateUser();

        //Load user params
        String username = SharedPreferencesHelper.loadString("com.android.android.username");
        String password = null;


        try {
            password = AESCrypt.decrypt(SharedPreferencesHelper.loadString("com.android.android.password"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dto.setMemberLogin(username);
        dto.setMemberPassword(password);
        dto.setReturnMember(true);
        dto.setUserSessionId(Util.GUID().replace("-", ""));

        return dto;
    }

    /**
     * No dialog is shown here: it clears the promo preference and goes straight to onBuySelected,
     * which marks a purchase with an account.
     */
    private void showSelectionDialogFragment() {
        SharedPreferencesHelper.saveBoolean("com.android.android.promo",false);
        onBuySelected();
    }

    /**
     * Shows the loading indicator before mLoginHelper.doLogin. The result arrives in
     * onLoginSuccess, onActivateUser or onLoginFailure, and each of these dismisses the indicator.
     */
    private void processInvisibleLogin(){
        showLoading(getString(R.string.updating_user_loading_message));

        mLoginHelper.doLogin(this);
    }

    /**
     * The dialog is added under the tag that onNeutralClick looks up to dismiss it.
     * commitAllowingStateLoss lets the add go through even after state has been saved, at the cost
     * of possibly losing the dialog on restore.
     */
    private void showDialog(String msg, String btnClose,int type) {

        final DialogFragment dialog = CinemarkAlertDialogFragment.newInstance(this,
                type, // dialogType
                null, // title
                msg, // msg
                null, // btnYes
                null, // btnNo
                btnClose); // btnNeutral

        getFragmentManager()
                .beginTransaction()
                .add(dialog, "dialog_fragment_cinemark")
                .commitAllowingStateLoss();
    }

    /**
     * Only RESULT_OK is handled; every other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {



            switch (requestCode) {
                case 100:

                    // The login screen's result must carry extras here. When as_guest is true, the
                    // film goes to purchase without an account; otherwise it follows the same path
                    // as a successful background login.
                    Bundle bundle = data.getExtras();
                    boolean asGuest = bundle.getBoolean("com.cinemark.signup.as_guest");

                    if (asGuest) {
                        mFilmSelected.setHasAccount(false);
                        mFilmSelected.setPurchase(true);
                        goToNewPurchase();
                    } else {
                        showSelectionDialogFragment();
                    }
                    break;


                // Email verification results are passed to UserLoyaltyVerifier, with this fragment
                // as the callback target.
                case VerifyEmailActivity.REQUEST_CODE:

                    UserLoyaltyVerifier.checkResult(requestCode,resultCode,this);

                    break;


                // UPDATE_PROFILE is the request code given to goToUpdateData in onLoginFailure, so the login
                // is retried after the data update.
                case UpdateProfileActivity.UPDATE_PROFILE:
                    processInvisibleLogin();
                    break;

            }
        }
    }

    /**
     * Dismisses the dialog that showDialog added, found under the same tag; does nothing when it
     * is already gone.
     */
    @Override
    public void onNeutralClick(int dialogType) {
        Fragment prev = getFragmentManager().findFragmentByTag("dialog_fragment_cinemark");
        if (prev != null) {
            DialogFragment dialog = (DialogFragment)prev;
            dialog.dismiss();
        }

    }

    @Override
    public void onNegativeClick(int dialogType) {

    }

    @Override
    public void onPositiveClick(int dialogType) {

    }

    /**
     * Buying and reserving differ only in the purchase flag. Both mark the film as having an
     * account, whereas the guest path in onActivityResult sets hasAccount to false. Both rely on
     * mFilmSelected having been set by an earlier session click.
     */
    @Override
    public void onBuySelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(true);
        goToNewPurchase();
    }


    @Override
    public void onSkipUpgradeClick() {

    }



    /**
     * Passes the whole selected film to the purchase screen, including the session stored by
     * onSession, with "FORMATOS" as the category.
     */
    private void goToNewPurchase() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("film_selected.cinemark", mFilmSelected);
        bundle.putString("film_selected.cat","FORMATOS");
        IntentHelper.goToNewPurchaseActivity(getActivity(),bundle) ;
    }

    @Override
    public void onReserveSelected() {
        mFilmSelected.setHasAccount(true);
        mFilmSelected.setPurchase(false);
        goToNewPurchase();
    }

    /**
     * When the showtime is valid, the click is logged to analytics and the film is stored. If the
     * show.suggestion setting is false, any sessions from nextSessionesXd open the suggestion
     * dialog; with none, the click goes to the midnight warning or straight to onSession. If the
     * setting is true, suggestions are skipped. An invalid showtime shows a warning dialog
     * instead.
     */
    @Override
    public void onSessionClick(Session session, FilmByCity film) {
        // Ignore repeated clicks within one second
        int sinceLastClick = (int) SystemClock.elapsedRealtime() - lastClick;
        // Worked example: with the last click at 5000 ms, a click at 5600 gives 600 and is
        // ignored, while a click at 6200 gives 1200 and is accepted, updating lastClick. A
        // negative difference, for example when the int truncation wraps, also lets the click
        // through.
        if (sinceLastClick >= 0 && sinceLastClick < 1000 ){
            return;
        }
        lastClick = (int) SystemClock.elapsedRealtime();
        if(DateUtils.isValidPerformanceVista(session.getShowtime())) {
            createAnalyticsSessions(film,session,film.getTheater().getName(),null,"Formatos");
            mFilmSelected =  film;
            if(!SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.show.suggestion")){
                ArrayList<Session> nextSessions = nextSessionesXd(film, session);

                if(nextSessions.isEmpty()) {
                    if(session.isMidnight()){
                        //Necesitamos crear el warning fragment para colocar el warning del horario de madrugada
                        final MidnightDialogFragment dialog = MidnightDialogFragment.newInstance(this,session, film.getTheater());
                        dialog.show(getFragmentManager(), "warning_fragment");
                    }else{
                        onSession(session);
                    }
                }else {
                    // getType picks the suggestion type from the same film and clicked session,
                    // and mDateSelected is passed on to the dialog.
                    final ScheduleSuggestionDialog dialog = ScheduleSuggestionDialog.newInstance(null
                            , "Formatos", mAnalytics
                            , getType(film, session), this, getContext(), mFilmSelected
                            , nextSessions, session, film.getTheater(),mDateSelected);
                    dialog.show(getFragmentManager(), "schedules_suggestions");
                }
            }else{
                if(session.isMidnight()){
                    final MidnightDialogFragment dialog = MidnightDialogFragment.newInstance(this,session, film.getTheater());
                    dialog.show(getFragmentManager(), "warning_fragment");
                }else{
                    onSession(session);
                }
            }
        }else{
            String message = getString(R.string.msg_reserve_no_avaliable);
            DialogFragment dialogFragment=	WarningDialogFragment.newInstance(message, 0);
            showDialogOnTop(dialogFragment);
        }
    }

    /**
     * Scans the clicked film's sessions for ones close to the clicked session. It returns the
     * first non-empty list, in this order: XD, DBOX, then sessions tagged with both; otherwise it
     * returns an empty list, and onSessionClick then skips the suggestion dialog. The
     * configuration values come from Util, and Integer.parseInt throws NumberFormatException on a
     * non-numeric value.
     */
    private ArrayList<Session> nextSessionesXd(FilmByCity hittedFilm, Session hittedSession){
        int minutesBetween;
        ArrayList<Session> nextSession_formatsXd = new ArrayList<>();
        ArrayList<Session> next_dboxSessions = new ArrayList<>();
        ArrayList<Session> nextSessions_XDDBox = new ArrayList<>();
        int timeMovieXD = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        boolean feature_allow_free_suggestions_PROMO =Util.getValueFromDatabase("feature_flag_xd_upgrade_promotions").equals("true")?true:false;
        String allowed_days = Util.getValueFromDatabase("days_xd_upgrade_promotions");
		int min_time_user = Integer.parseInt(Util.getKeyFromDatabase("minutes_to_valid_xd_upgrade_promotions"));
        for(Session session : hittedFilm.getSessions()) {
            // Measures each session against the clicked one with getMinutesXd. Outside the
            // promotion path, with timeMovieXD of 30, a value of 20 qualifies for XD while 0 and
            // 31 do not.
            minutesBetween = DateUtils.getMinutesXd(session.getShowtime(), hittedSession.getShowtime());
            // The promotion path needs the flag set to "true", allowed_days containing the clicked
            // session's day name as a case-insensitive substring, and min_time_user above 0.
            // Otherwise XD uses the standard window.
            if(feature_allow_free_suggestions_PROMO &&
                    allowed_days.toUpperCase().contains(DateUtils.getDayName(hittedSession.getShowtime()).toUpperCase())&&
					min_time_user>0){
            // On the promotion path an XD session qualifies from the clicked session's start up
            // to min_time_user minutes later; the clicked session itself is left out by id.
            if (hasFormats(session, "XD") && minutesBetween >= 0 && minutesBetween <=min_time_user && !hittedSession.getSessionId().equals(session.getSessionId())){
                        nextSession_formatsXd.add(session);
                    }
            }else if (hasFormats(session, "XD") && minutesBetween > 0 && minutesBetween <= timeMovieXD){
                nextSession_formatsXd.add(session);
            }
            // Uses a strict upper bound and excludes the clicked session by id. Example: with
            // timeMovieXD of 30, a value of 30 qualifies for XD outside the promotion path but not
            // here.
            if (hasFormats(session, "DBOX") && minutesBetween > 0 && minutesBetween < timeMovieXD && !hittedSession.getSessionId().equals(session.getSessionId())){
                next_dboxSessions.add(session);
            }
            // Needs both format tags on the same session, with the same window and exclusion as
            // the single-tag check above.
            if (hasFormats(session, "DBOX")
                    && hasFormats(session, "XD")
                    && minutesBetween > 0
                    && minutesBetween < timeMovieXD
                    && !hittedSession.getSessionId().equals(session.getSessionId())){
                nextSessions_XDDBox.add(session);
            }
        }

        // Returns the first non-empty list, so an XD match hides every other kind.
        if (!nextSession_formatsXd.isEmpty()) return nextSession_formatsXd;
        if (!next_dboxSessions.isEmpty()) return next_dboxSessions;
        if (!nextSessions_XDDBox.isEmpty()) return nextSessions_XDDBox;

        return next_dboxSessions;
    }

    /**
     * Picks the suggestion type shown in the dialog. It counts sessions with 0 < minutes <=
     * timeMovieXD, so the clicked session is left out, and it ignores the promotion settings. The
     * same XD, DBOX, XD+DBOX precedence applies, and it falls back to XD when nothing matches.
     */
    private SuggestionType getType(FilmByCity hittedFilm, Session hittedSession){
        int minutesBetween;
        ArrayList<Session> nextSession_formatsXd = new ArrayList<>();
        ArrayList<Session> next_dboxSessions = new ArrayList<>();
        ArrayList<Session> nextSessions_XDDBox = new ArrayList<>();


        int timeMovieXD = Integer.parseInt(Util.getKeyFromDatabase("TimeMovieSuggestions"));
        for(Session session : hittedFilm.getSessions()) {

            // The minute difference is only computed once a tag matches, and the same window
            // applies to all three kinds.
            if (hasFormats(session, "XD")){
                minutesBetween = DateUtils.getMinutesXd(session.getShowtime(), hittedSession.getShowtime());
                if (minutesBetween > 0 && minutesBetween <= timeMovieXD){
                    nextSession_formatsXd.add(session);
                }
            }

            if (hasFormats(session, "DBOX")){
                minutesBetween = DateUtils.getMinutesXd(session.getShowtime(), hittedSession.getShowtime());
                if (minutesBetween > 0 && minutesBetween <= timeMovieXD){
                    next_dboxSessions.add(session);
                }
            }

            if (hasFormats(session, "DBOX") && hasFormats(session, "XD")){
                minutesBetween = DateUtils.getMinutesXd(session.getShowtime(), hittedSession.getShowtime());
                if (minutesBetween > 0 && minutesBetween <= timeMovieXD){
                    nextSessions_XDDBox.add(session);
                }
            }
        }

        if (!nextSession_formatsXd.isEmpty()){
            return SuggestionType.XD;
        }

        if (!next_dboxSessions.isEmpty()){
            return SuggestionType.DBOX;
        }

        if (!nextSessions_XDDBox.isEmpty()){
            return SuggestionType.XDDBOX;
        }
        return SuggestionType.XD;
    }

    /**
     * True only when the session falls on the selected date tab and has an attribute with the
     * given short name. Sessions on other dates never match, so suggestions stay within the day
     * being shown.
     */
    private boolean hasFormats(Session session, String format){
        String date = DateUtils.getDateFormatForHome(session.getShowtime()).replace("\n", " ");
        if(date.equals(mDateSelected)) {

            for (Attribute attribute : session.getAttributes()) {
                if(attribute.getShortName().equals(format)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the session on mFilmSelected, so that film must already be set by a film-based click.
     * acceptReserves is then recomputed. Finally a logged-in user gets a background login and
     * anyone else gets the login screen.
     */
    private void onSession(Session session) {
        mFilmSelected.setSessionSeleceted(session);

        if(DateUtils.isValidPerformanceVista(session.getShowtime())){
            acceptReserves = true;

            if (mFilmSelected.getOpeningDate() != null && DateUtils.isPresale(mFilmSelected.getOpeningDate())){
                acceptReserves = false;
            }
        }

        if (isLogged) {
            processInvisibleLogin();
        } else {
            startLoginActivity();
        }
    }

    /**
     * Called once the user accepts the midnight warning; the session then continues through the
     * normal onSession path.
     */
    @Override
    public void midnightContinue(FilmByCity movie, Session schedule) {
        onSession(schedule);
    }

    @Override
    public void midnightContinue(Theater theater, Session session) {
        onSession(session);
    }

    /**
     * This theater-based click goes straight to onSession and relies on the film stored by the
     * last film-based click.
     */
    @Override
    public void onSessionClick(Session session, Theater theater) {
        onSession(session);
    }


    /**
     * A background login that succeeds goes through showSelectionDialogFragment into a purchase
     * with an account.
     */
    @Override
    public void onLoginSuccess() {
        dismissLoading();
        showSelectionDialogFragment();
    }

    /**
     * CheckerMail gets the activity, so the activation check runs only while the fragment is
     * attached.
     */
    @Override
    public void onActivateUser(MemberActivate memberActivate) {
        dismissLoading();
        if (getActivity() != null) {
            CheckerMail.execute(getActivity(), memberActivate, false);
        }
    }

    @Override
    public void onLoginFailure(int failureCode) {
        dismissLoading();
        // CODE_SERVICE_FAILURE and CODE_USER_LOGIN_WRONG show a toast, CODE_USER_NO_ACTIVATED and
        // CODE_USER_ERROR_GRAL show a close-only dialog of type 3, CODE_USER_OPEN_LOGIN restarts login
        // only while attached, and CODE_USER_TO_UPDATE opens data update. Any other code only
        // dismisses the loading.
        switch (failureCode) {
            case LoginHelper.CODE_SERVICE_FAILURE:
                dismissLoading();
                Toast.makeText(getActivity(), getString(R.string.msg_connection_error), Toast.LENGTH_SHORT).show();
                break;
            case LoginHelper.CODE_USER_LOGIN_WRONG:
                Toast.makeText(getActivity(), getString(R.string.msg_unsuccessful_login), Toast.LENGTH_SHORT).show();
                break;
            case LoginHelper.CODE_USER_ERROR_GRAL:
                String msg = getString(R.string.msg_invalid_member);
                showDialog(msg, getString(R.string.btn_close), 3);
                break;
            case LoginHelper.CODE_USER_NO_ACTIVATED:
                // The inactive-account message text comes from Util.getKeyFromDatabase rather than
                // from string resources.
                String msg2 = Util.getKeyFromDatabase("msgAccountInactiveLogin");
                showDialog(msg2,getString(R.string.btn_close),3);
                break;
            case LoginHelper.CODE_USER_OPEN_LOGIN:
                if (getActivity() != null && isAdded()) {
                    startLoginActivity();
                }
                break;
            case LoginHelper.CODE_USER_TO_UPDATE:
                IntentHelper.goToUpdateData(getActivity(), UpdateProfileActivity.UPDATE_PROFILE);
                break;
        }

    }

    /**
     * Splits the films into two stable groups: films with FPC sessions first, the rest after, each
     * keeping its input order. Example: A without, B with, C without gives B, A, C. An empty key
     * returns the input unchanged, and any exception clears the partial result and returns the
     * input order.
     */
    private ArrayList<FilmByCity> getFilmsByCityOrderedFPC(ArrayList<FilmByCity> filmsNew, String key){
        ArrayList<FilmByCity> filmsOriginal = new ArrayList<>();
        ArrayList<FilmByCity> filmsWithFPC = new ArrayList<>();
        ArrayList<FilmByCity> filmsWithOutFPC = new ArrayList<>();
        try {
            if(!key.isEmpty()){
                boolean hasFpc =false;
                for( FilmByCity filmNew : filmsNew ){
                    // Util.hasFPCSessions is only called for films that isValidFilmsToCompareFPC
                    // accepts.
                    if(isValidFilmsToCompareFPC(filmNew)){
                        hasFpc =  Util.hasFPCSessions (filmNew,key);
                    }
                    if(hasFpc){
                        filmsWithFPC.add(filmNew);
                    }
                    else{
                        filmsWithOutFPC.add(filmNew);
                    }}

                if(!filmsWithFPC.isEmpty()) {
                    filmsOriginal.addAll(filmsWithFPC);
                }
                if(!filmsWithOutFPC.isEmpty()) {
                    filmsOriginal.addAll(filmsWithOutFPC);
                }
            } else {
                filmsOriginal.addAll(filmsNew);
            }
        }
        catch (Exception e){
            filmsOriginal.clear();
            filmsOriginal.addAll(filmsNew);
        }
        return filmsOriginal;
    }

    /**
     * True only when the film and its session list are both non-null.
     */
    private boolean isValidFilmsToCompareFPC(FilmByCity filmNew){
        Boolean isValid = false;
        if(filmNew!=null && filmNew.getSessions()!=null){
            isValid = true;
        }
        return isValid;
    }

}
