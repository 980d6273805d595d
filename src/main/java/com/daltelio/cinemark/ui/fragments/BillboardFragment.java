/*
 * Shows four horizontal movie carousels and a banner pager, and opens the film details screen when
 * a film is picked. When getCinemas is handed a list of theaters, it either fetches films for the
 * favourite city or reloads the current list. checkResponseMovies maps the server response into
 * mListFilmsByCity. loadRecyclers then groups that list by corporate film id, sorts each group's
 * first entry into presale, release or billboard, and feeds the adapters. Coming-soon films are
 * fetched once on their own path and deduplicated by alternate title. Views and @OnClick handlers
 * must be bound, and the adapters and layout managers created in onViewCreated, before any of
 * these loaders or arrow handlers run.
 */
package com.daltelio.cinemark.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.Configuration;
import com.daltelio.cinemark.domain.ConfigurationDao;
import com.daltelio.cinemark.domain.DaoSession;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Picture;
import com.daltelio.cinemark.domain.PictureDao;
import com.daltelio.cinemark.domain.Theater;
import com.daltelio.cinemark.events.Event;
import com.daltelio.cinemark.mapper.CityMapper;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.adapters.BannerAdapter;
import com.daltelio.cinemark.ui.adapters.MoviesAdapter;
import com.daltelio.cinemark.ui.dialog.MoviePromoDialog;
import com.daltelio.cinemark.ui.dialog.NoInternetConnection;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.squareup.otto.Subscribe;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.movie.FilmByCityResponse;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Acts as the purchase listener for the promo dialog, the film-click listener for three of the
 * four adapters, and the retry callback for the no-connection dialog.
 */
public class BillboardFragment extends BaseFragment implements MoviePromoDialog.onPurchaseListener, MoviesAdapter.onFilmClickListener, NoInternetConnection.noInternetConnection {

    public static final String SCREEN_NAME = "Cartelera";
    public static final String FILM_LIST_BY_CITY = "BillboardFragment";
    public static final String TAG = "BillboardFragment";
    public static final String ADAPTER_PRESALE = "Preventa";
    public static final String ADAPTER_BILLBOARD = "Cartelera";
    public static final String ADAPTER_COMINGSOON = "Proximamente";
    public static final String ADAPTER_RELEASES = "Estrenos";
    /**
     * Stays null until the first load, and getCinemas treats null and empty alike as "fetch
     * again". It may hold several entries with the same corporate film id, which loadRecyclers
     * groups into one card.
     */
    private ArrayList<FilmByCity> mListFilmsByCity;
    /**
     * Filled only once, because getComingSoon requests data only while this list is empty;
     * checkResponseComingSoon appends to it.
     */
    private ArrayList<FilmByCity> mListComingSoon = new ArrayList<>();
    /**
     * Theaters of the current city; the details screen receives them in its bundle. getCinemas
     * refills it in place, while onCityChanged swaps in a new list.
     */
    private ArrayList<Theater> listByCity = new ArrayList<>();
    /**
     * The four adapters are created in initRecyclerViews and never null after onViewCreated.
     */
    private MoviesAdapter mReleasesAdapter;
    private MoviesAdapter mPresalesAdapter;
    private MoviesAdapter mComingSoonAdapter;
    private MoviesAdapter mBillboardAdapter;
    /**
     * Film id taken from a notification. loadRecyclers consumes it once and then clears it, so
     * later reloads do not reopen the details screen.
     */
    private String idNotification;

    @BindView(R.id.panel_billboard)
    RecyclerView mRecyclerBillboard;

    @BindView(R.id.panel_releases)
    RecyclerView mRecyclerReleases;

    @BindView(R.id.panel_coming_soon)
    RecyclerView mRecyclerComingSoon;

    @BindView(R.id.panel_presale)
    RecyclerView mRecyclerPresale;

    @BindView(R.id.banner_pager)
    ViewPager mBannerPager;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindView(R.id.card_releases)
    CardView mCardReleases;

    @BindView(R.id.card_billboard)
    CardView mCardBillboard;

    @BindView(R.id.cardpresale)
    CardView mCardPresale;

    @BindView(R.id.cardComingSoon)
    CardView cardComingSoon;

    @BindView(R.id.img_back_billboard)
    ImageView mImgBackBillboard;

    @BindView(R.id.img_next_billboard)
    ImageView mImgNextBillboard;

    @BindView(R.id.img_back_comingsoon)
    ImageView mImgBackComingSoon;

    @BindView(R.id.img_next_comingsoon)
    ImageView mImgNextComingSoon;


    @BindView(R.id.img_back_presale)
    ImageView mImgBackPresale;

    @BindView(R.id.img_next_presale)
    ImageView mImgNextPresale;

    @BindView(R.id.img_back_release)
    ImageView mImgBackRelease;

    @BindView(R.id.img_next_release)
    ImageView mImgNextRelease;

    /**
     * Created in initRecyclerViews; the arrow click handlers read visible positions from these, so
     * they rely on that method having run.
     */
    LinearLayoutManager layoutManagerRelease;
    LinearLayoutManager layoutManagerBillboard;
    LinearLayoutManager layoutManagerComingsoon;
    LinearLayoutManager layoutManagerPresales;

    /**
     * Stores the notification id in a plain field instead of the arguments bundle.
     */
    public static BillboardFragment newInstance(String idNotification) {
        BillboardFragment fragment = new BillboardFragment();
        fragment.idNotification = idNotification;
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, matching the unregister in onDestroy, so bus
        // events can arrive before a view exists.
        CinemarkApplication.getEventBus().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billboard_fragment, container, false);
        // Binds the @BindView fields and @OnClick handlers; onViewCreated and every loader depend
        // on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Jumps one item back without animation, e.g. first visible 3 requests position 2. The first
     * visible position is read again afterwards: when it reads 1 the back arrow is hidden. The
     * next arrow is shown in every case.
     */
    @OnClick(R.id.img_back_presale)
    void onBackClickPresales() {
        if (layoutManagerPresales.findFirstVisibleItemPosition() != 0)
            mRecyclerPresale.scrollToPosition(layoutManagerPresales.findFirstVisibleItemPosition() - 1);
        if (layoutManagerPresales.findFirstVisibleItemPosition() == 1) {
            mImgNextPresale.setVisibility(View.VISIBLE);
            mImgBackPresale.setVisibility(View.GONE);
        } else mImgNextPresale.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CinemarkApplication.getEventBus().unregister(this);
    }

    /**
     * Same as the presale handler, but also smooth-scrolls to the re-read first visible item after
     * the jump.
     */
    @OnClick(R.id.img_back_comingsoon)
    void onBackClickComingsoon() {
        if (layoutManagerComingsoon.findFirstVisibleItemPosition() != 0)
            mRecyclerComingSoon.scrollToPosition(layoutManagerComingsoon.findFirstVisibleItemPosition() - 1);
        mRecyclerComingSoon.smoothScrollToPosition(layoutManagerComingsoon.findFirstVisibleItemPosition());
        if (layoutManagerComingsoon.findFirstVisibleItemPosition() == 1) {
            mImgBackComingSoon.setVisibility(View.GONE);
            mImgNextComingSoon.setVisibility(View.VISIBLE);
        } else mImgNextComingSoon.setVisibility(View.VISIBLE);
    }

    /**
     * Same back-step pattern for the billboard carousel, with a smooth scroll after the jump.
     */
    @OnClick(R.id.img_back_billboard)
    void onBackClickBillboard() {
        if (layoutManagerBillboard.findFirstVisibleItemPosition() != 0)
            mRecyclerBillboard.scrollToPosition(layoutManagerBillboard.findFirstVisibleItemPosition() - 1);
        mRecyclerBillboard.smoothScrollToPosition(layoutManagerBillboard.findFirstVisibleItemPosition());
        if (layoutManagerBillboard.findFirstVisibleItemPosition() == 1) {
            mImgBackBillboard.setVisibility(View.GONE);
            mImgNextBillboard.setVisibility(View.VISIBLE);
        } else mImgNextBillboard.setVisibility(View.VISIBLE);
    }

    /**
     * Same back-step pattern for the releases carousel.
     */
    @OnClick(R.id.img_back_release)
    void onBackClickReleases() {
        if (layoutManagerRelease.findFirstVisibleItemPosition() != 0)
            mRecyclerReleases.scrollToPosition(layoutManagerRelease.findFirstVisibleItemPosition() - 1);
        mRecyclerReleases.smoothScrollToPosition(layoutManagerRelease.findFirstVisibleItemPosition());
        if (layoutManagerRelease.findFirstVisibleItemPosition() == 1) {
            mImgBackRelease.setVisibility(View.GONE);
            mImgNextRelease.setVisibility(View.VISIBLE);
        } else mImgNextRelease.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the scroll listeners when a fling settles. Nothing changes for three items or
     * fewer. Example with 6 items: first completely visible item 0 hides back and shows next; last
     * completely visible item 5 gives 5+1 == 6, which hides next and shows back. The end check
     * runs last, so it overrides the start check.
     */
    private void onScrollRecycler(RecyclerView.Adapter adapter, LinearLayoutManager linearLayoutManager, ImageView imgNext, ImageView mImgBack) {
        if (adapter.getItemCount() > 3) {
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                mImgBack.setVisibility(View.GONE);
                imgNext.setVisibility(View.VISIBLE);
            } else {
                imgNext.setVisibility(View.VISIBLE);
                mImgBack.setVisibility(View.VISIBLE);
            }
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                imgNext.setVisibility(View.GONE);
                mImgBack.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Smooth-scrolls to the item just past the last visible one. Example: count 5 and last visible
     * 4 gives 4+1 == 5, so the next arrow is hidden; in every case back becomes visible.
     */
    @OnClick(R.id.img_next_release)
    void onNextClickRelease() {
        mRecyclerReleases.smoothScrollToPosition(layoutManagerRelease.findLastVisibleItemPosition() + 1);
        if (layoutManagerRelease.findLastVisibleItemPosition() + 1 == mReleasesAdapter.getItemCount()) {
            mImgNextRelease.setVisibility(View.GONE);
            mImgBackRelease.setVisibility(View.VISIBLE);
        } else {
            mImgBackRelease.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Like the releases handler, but jumps with scrollToPosition instead of animating.
     */
    @OnClick(R.id.img_next_presale)
    void onNextClickPresale() {
        mRecyclerPresale.scrollToPosition(layoutManagerPresales.findLastVisibleItemPosition() + 1);
        if (layoutManagerPresales.findLastVisibleItemPosition() + 1 == mPresalesAdapter.getItemCount()) {
            mImgBackPresale.setVisibility(View.VISIBLE);
            mImgNextPresale.setVisibility(View.GONE);
        } else {
            mImgBackPresale.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Smooth-scrolls one item forward in the coming-soon carousel, with the same end check against
     * the adapter count.
     */
    @OnClick(R.id.img_next_comingsoon)
    void onNextClickComingSoon() {
        mRecyclerComingSoon.smoothScrollToPosition(layoutManagerComingsoon.findLastVisibleItemPosition() + 1);
        if (layoutManagerComingsoon.findLastVisibleItemPosition() + 1 == mComingSoonAdapter.getItemCount()) {
            mImgNextComingSoon.setVisibility(View.GONE);
            mImgBackComingSoon.setVisibility(View.VISIBLE);
        } else {
            mImgBackComingSoon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Smooth-scrolls one item forward in the billboard carousel, with the same end check.
     */
    @OnClick(R.id.img_next_billboard)
    void onNextClickBillboard() {
        mRecyclerBillboard.smoothScrollToPosition(layoutManagerBillboard.findLastVisibleItemPosition() + 1);
        if (layoutManagerBillboard.findLastVisibleItemPosition() + 1 == mBillboardAdapter.getItemCount()) {
            mImgNextBillboard.setVisibility(View.GONE);
            mImgBackBillboard.setVisibility(View.VISIBLE);
        } else {
            mImgBackBillboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any loader, because loadRecyclers and checkResponseComingSoon push data
        // into these adapters.
        initRecyclerViews();
        // getBannerImages also sets the indicator's visibility, so the indicator has to be bound
        // before this call.
        mBannerPager.setAdapter(new BannerAdapter(getContext(), getBannerImages()));
        indicator.setViewPager(mBannerPager);
    }

    /**
     * Collects every entry of movies that belongs to the chosen film and opens the details screen
     * with them. corporate_id must be non-null. When it is empty, film must be non-null, because
     * its alternate title is read.
     */
    private void filterMoviesBySelected(String nameAdapter, String corporate_id, FilmByCity film, ArrayList<FilmByCity> movies) {
        Bundle bundle = new Bundle();
        ArrayList<FilmByCity> list = new ArrayList<>();
        for (FilmByCity filmByCity :
                movies) {
            // With a non-empty id, entries whose corporate id is null are skipped. Entries with
            // the same id match. Otherwise an entry matches by alternate title, or by title when
            // film's alternate title is empty, and only when both alternate titles are non-null.
            // Example: id "A" and film titleAlt "X" match entries with id "A" and also an id "B"
            // entry titled "X".
            if (!corporate_id.equals("")) {
                if (filmByCity.getCorporateFilmId() != null) {

                    if (filmByCity.getCorporateFilmId().equals(corporate_id))
                        list.add(filmByCity);
                    else if (film != null) {
                        if (film.getTitleAlt() != null && filmByCity.getTitleAlt() != null)
                            if (!film.getTitleAlt().equals("")) {
                                if (filmByCity.getTitleAlt().equals(film.getTitleAlt())) {
                                    list.add(filmByCity);
                                }
                            } else if (filmByCity.getTitle().equals(film.getTitle())) {
                                list.add(filmByCity);
                            }

                    }
                }
            } else {
                // With an empty id, matching is by alternate title only.
                if (film.getTitleAlt() != null && filmByCity.getTitleAlt() != null)
                    if (filmByCity.getTitleAlt().equals(film.getTitleAlt())) {
                        list.add(filmByCity);
                    }
            }

        }
        // Navigates only when something matched; analytics report the first match's id and
        // alternate title.
        if (!list.isEmpty()) {
            bundle.putParcelableArrayList("param.list.cities", listByCity);
            bundle.putParcelableArrayList("param.list.film.selected", list);
            bundle.putString("param.categry.name", nameAdapter);
            Bundle bundle_select_movie = new Bundle();
            bundle_select_movie.putString("Pelicula", list.get(0).getID());
            bundle_select_movie.putString("Sección", nameAdapter);
            bundle_select_movie.putString("Nombre_Pelicula", list.get(0).getTitleAlt());
            sendAnalytics(bundle_select_movie, "Seleccionar_Película");
            IntentHelper.goToFilmDetails(getActivity(), bundle);
            Runtime.getRuntime().gc();
        }
    }


    /**
     * Reads the banner picture URLs linked to the configuration row named "Banner-home"; when that
     * row is missing, the list is empty.
     */
    private ArrayList<String> getBannerImages() {
        ArrayList<String> list = new ArrayList<>();
        DaoSession daoSession = CinemarkApplication.getInstance().getDaoSession();
        // Clears the greenDAO session cache so the configuration and pictures are read from the
        // database instead of cached entities.
        daoSession.clear();
        Configuration configuration = daoSession.getConfigurationDao().queryBuilder().where(ConfigurationDao.Properties.Name.eq("Banner-home")).unique();
        if (configuration != null) {
            List<Picture> pictures = CinemarkApplication.getInstance().getDaoSession().getPictureDao().queryBuilder().where(PictureDao.Properties.ConfigurationId.eq(configuration.getId())).list();
            for (Picture picture : pictures) {
                list.add(picture.getPicture_url());
            }
        }
        // The indicator is hidden only for exactly one image; zero images or two and more keep it
        // visible.
        indicator.setVisibility(list.size() == 1 ? View.GONE : View.VISIBLE);
        return list;
    }


    /**
     * Shows the promo dialog and then asks the activity to review the app version. Any throwable
     * is printed and swallowed.
     */
    private void showMoviePromo() {
        try {
            //try show dialog
            if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
                DialogFragment moviePromoDialog = MoviePromoDialog.newInstance(getContext());
                // Registers this fragment as the dialog's target with request code 1.
                moviePromoDialog.setTargetFragment(this, 1);
                showDialogOnTop(moviePromoDialog);
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (null != homeActivity) {
                    homeActivity.reviewCurrentAppVersion();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry in outState before delegating, so the bundle always holds at least
        // one key when super runs.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Configures the four carousels the same way: a snap helper, a horizontal manager and an
     * adapter each. Only the coming-soon adapter uses comingSoonListener, so its selections search
     * mListComingSoon while the others search mListFilmsByCity.
     */
    private void initRecyclerViews() {
        new LinearSnapHelper().attachToRecyclerView(mRecyclerBillboard);
        new LinearSnapHelper().attachToRecyclerView(mRecyclerComingSoon);
        new LinearSnapHelper().attachToRecyclerView(mRecyclerReleases);
        new LinearSnapHelper().attachToRecyclerView(mRecyclerPresale);

        layoutManagerBillboard = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        layoutManagerComingsoon = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        layoutManagerPresales = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        layoutManagerRelease = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);


        mBillboardAdapter = new MoviesAdapter(getContext(), this, ADAPTER_BILLBOARD);
        mComingSoonAdapter = new MoviesAdapter(getContext(), comingSoonListener, ADAPTER_COMINGSOON);
        mReleasesAdapter = new MoviesAdapter(getContext(), this, ADAPTER_RELEASES);
        mPresalesAdapter = new MoviesAdapter(getContext(), this, ADAPTER_PRESALE);

        mRecyclerBillboard.setLayoutManager(layoutManagerBillboard);
        mRecyclerComingSoon.setLayoutManager(layoutManagerComingsoon);
        mRecyclerReleases.setLayoutManager(layoutManagerRelease);
        mRecyclerPresale.setLayoutManager(layoutManagerPresales);

        mRecyclerBillboard.setAdapter(mBillboardAdapter);
        mRecyclerComingSoon.setAdapter(mComingSoonAdapter);
        mRecyclerReleases.setAdapter(mReleasesAdapter);
        mRecyclerPresale.setAdapter(mPresalesAdapter);

        // The arrows are recomputed only when a scroll enters SCROLL_STATE_SETTLING, i.e. after a
        // fling or a programmatic smooth scroll, not while dragging.
        mRecyclerBillboard.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mBillboardAdapter, layoutManagerBillboard, mImgNextBillboard, mImgBackBillboard);
                }
            }
        });
        mRecyclerPresale.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mPresalesAdapter, layoutManagerPresales, mImgNextPresale, mImgBackPresale);
                }
            }
        });
        mRecyclerReleases.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mReleasesAdapter, layoutManagerRelease, mImgNextRelease, mImgBackRelease);
                }
            }
        });
        mRecyclerComingSoon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    onScrollRecycler(mComingSoonAdapter, layoutManagerComingsoon, mImgNextComingSoon, mImgBackComingSoon);
                }
            }
        });
    }

    /**
     * Copies the given theaters into listByCity in place, which is why onRetryConnection passes a
     * copy. It fetches films from scratch when none are loaded, otherwise reloads them. Coming
     * soon is always requested, but fetches only while its list is empty.
     */
    public void getCinemas(ArrayList<Theater> list) {
        listByCity.clear();
        listByCity.addAll(list);
        if (mListFilmsByCity == null) {
            getFilmsInCity();
        } else if (mListFilmsByCity.isEmpty()) {
            getFilmsInCity();
        } else {
            updateMovies();
        }

        getComingSoon();
    }

    private void getFilmsInCity() {
        //se solicita lista general de pelicula
        String shouldShowSaleMovies = Util.getKeyFromDatabase("shouldShowSaleMovies");
        // A stored flag present and not "true" skips the request: the list becomes empty, is
        // shared with the activity, the carousels are emptied and the movies-response event is
        // posted. A null flag or "true" fetches for the favourite city.
        if (shouldShowSaleMovies != null && !shouldShowSaleMovies.equals("true")) {
            mListFilmsByCity = new ArrayList<>();
            HomeActivity activity = (HomeActivity) getActivity();
            if (null != activity) {
                activity.setmFilmList(mListFilmsByCity);
            }
            loadRecyclers();
            CinemarkApplication.getEventBus().post(new Event.onMoviesRespone(""));
        } else {
            String city_id = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
            getMovies(city_id);
        }
    }

    /**
     * A null or empty response goes to checkMessagePromo, which resets the list to empty; a
     * non-empty one is mapped by checkResponseMovies.
     */
    private void getMovies(String city_id) {
        CmkCore.getInstance().getCityServices().getMovies(Util.getTimeStampTheaterAndSessions(), city_id, Util.getIsActiveSendConnectApiToken(), filmByCityResponse -> {

            if (filmByCityResponse != null && !filmByCityResponse.getValue().isEmpty()) {
                Log.d("getFilmsInCity", "" + filmByCityResponse.getValue().size());
                checkResponseMovies(filmByCityResponse);

            } else {
                checkMessagePromo();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Maps the response asynchronously. An empty mapping shows a warning and keeps the previous
     * list, creating an empty one only if none existed. A non-empty mapping replaces the list,
     * shares it with the activity and posts the movies-response event. Both paths end in
     * loadRecyclers.
     */
    private void checkResponseMovies(FilmByCityResponse filmByCityResponse) {
        CityMapper.mapperTheaterAndSessions(filmByCityResponse, films -> {
            if (films.isEmpty()) {
                showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                if (mListFilmsByCity == null) {
                    mListFilmsByCity = new ArrayList<>();
                }
                loadRecyclers();
            } else {
                mListFilmsByCity = films;
                HomeActivity activity = (HomeActivity) getActivity();
                if (null != activity) {
                    activity.setmFilmList(mListFilmsByCity);
                }
                loadRecyclers();
                CinemarkApplication.getEventBus().post(new Event.onMoviesRespone(""));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Resets the films to empty and dismisses the activity's loading; loadRecyclers then hides the
     * presale, release and billboard cards.
     */
    private void checkMessagePromo() {
        mListFilmsByCity = new ArrayList<>();
        HomeActivity activity = (HomeActivity) getActivity();
        if (null != activity) {
            activity.dismissLoading();
        }
        loadRecyclers();
    }

    private void showNoInternet() {
        // Passes this fragment as the callback, so a retry from the dialog reaches
        // onRetryConnection.
        showNoInternetDialog(this);
    }

    @Subscribe
    public void onCityChanged(Event.onCityChanged onCityChanged) {
        // Bus events can arrive while the fragment is detached, so work is done only when it is
        // added. Theaters are replaced with the activity's city filter; no film request starts
        // here.
        if (isAdded()) {
            showLoading(getString(R.string.listing_films_in_billboard_loading_message));
            HomeActivity activity = (HomeActivity) getActivity();
            listByCity = activity.filterTheatersByCity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is rebuilt on every resume, so configuration rows stored since the last visit
        // appear.
        mBannerPager.setAdapter(new BannerAdapter(getContext(), getBannerImages()));
        indicator.setViewPager(mBannerPager);
        updateMovies();

    }

    /**
     * Runs only when films are already loaded, so the first resume before any data makes no
     * request. A null or empty reload response is ignored and the current carousels stay.
     */
    private void updateMovies() {
        if (mListFilmsByCity != null && !mListFilmsByCity.isEmpty()) {
            CmkCore.getInstance().getCityServices().getMoviesReload(Util.getTimeStampTheaterAndSessions(), Util.getIsActiveSendConnectApiToken(), filmByCityResponse -> {

                if (filmByCityResponse != null && !filmByCityResponse.getValue().isEmpty()) {
                    checkResponseMovies(filmByCityResponse);
                }
                return Unit.INSTANCE;
            });
        }

    }


    /**
     * Rebuilds the three film carousels from mListFilmsByCity, which must be non-null. Entries are
     * grouped by corporate film id; a null id forms its own group.
     */
    private void loadRecyclers() {
        Map<String, Integer> unique = new HashMap<>();
        Map<String, ArrayList<FilmByCity>> filmMap = new HashMap<>();
        for (FilmByCity mListFilm : mListFilmsByCity) {
            if (!filmMap.containsKey(mListFilm.getCorporateFilmId())) {
                ArrayList<FilmByCity> moviesList = new ArrayList<>();
                moviesList.add(mListFilm);
                filmMap.put(mListFilm.getCorporateFilmId(), moviesList);
            } else {
                filmMap.get(mListFilm.getCorporateFilmId()).add(mListFilm);
            }
        }
        int index = 0;
        for (int i = 0; i < mListFilmsByCity.size(); i++) {
            FilmByCity filmByCity = mListFilmsByCity.get(i);
            if (!unique.containsKey(filmByCity.getCorporateFilmId())) {
                unique.put(filmByCity.getCorporateFilmId(), index);
                index++;
            }
        }
        ArrayList<FilmByCity> mListDefaultToFirstSession = new ArrayList<>();
        ArrayList<FilmByCity> mListPresales = new ArrayList<>();
        ArrayList<FilmByCity> mListRelease = new ArrayList<>();
        // 1. Separate by presales and get first session for movie card
        for (Map.Entry<String, ArrayList<FilmByCity>> entry : filmMap.entrySet()) {
            // add first session by movie
            FilmByCity filmByCity = entry.getValue().get(0);
            // Each group is classified by its first entry. A null opening date goes to billboard;
            // otherwise presale, then release (opened within seven days), then billboard. Card
            // order follows HashMap iteration, not list order.
            if (filmByCity.getOpeningDate() != null) {
                if (DateUtils.isPresale(filmByCity.getOpeningDate())) {
                    mListPresales.add(filmByCity);
                } else {
                    //BILLBOARD Y ESTRENOS
                    if (isRelease(filmByCity)) {
                        mListRelease.add(filmByCity);
                    } else {
                        mListDefaultToFirstSession.add(filmByCity);
                    }
                }
            } else {
                mListDefaultToFirstSession.add(filmByCity);
            }
        }
        //revisar si hay presales y hay que add cardview
        if (mListPresales.isEmpty()) {
            // A card is shown only when its list has content, so an empty film list hides all
            // three.
            mCardPresale.setVisibility(View.GONE);
        } else {
            mCardPresale.setVisibility(View.VISIBLE);
        }
        if (mListRelease.isEmpty()) {
            mCardReleases.setVisibility(View.GONE);
        } else {
            mCardReleases.setVisibility(View.VISIBLE);
        }
        if (mListDefaultToFirstSession.isEmpty()) {
            mCardBillboard.setVisibility(View.GONE);
        } else {
            mCardBillboard.setVisibility(View.VISIBLE);
        }

        // The next arrow is turned on only for more than three films; it is not turned off here.
        if (mListRelease.size() > 3) {
            mImgNextRelease.setVisibility(View.VISIBLE);
        }
        if (mListPresales.size() > 3) {
            mImgNextPresale.setVisibility(View.VISIBLE);
        }
        if (mListDefaultToFirstSession.size() > 3) {
            mImgNextBillboard.setVisibility(View.VISIBLE);
        }
        mReleasesAdapter.updateMoviesFilms(mListRelease);
        mPresalesAdapter.updateMoviesFilms(mListPresales);
        mBillboardAdapter.updateMoviesFilms(mListDefaultToFirstSession);

        dismissLoading();
        // The promo decision is made once per fragment instance. It is shown when the important
        // movie id is in the list or the restrict flag reads "true"; otherwise only the version
        // review runs. The restrict flag value must be non-null, because equals is called on it.
        if (!wasDialogShowed) {
            String isForceConfigEnabled = Util.getKeyFromDatabase("restrict-important-movie-purchase");
            if (existsMovies()) {
                wasDialogShowed = true;
                showMoviePromo();
            } else if (isForceConfigEnabled.equals("true")) {
                wasDialogShowed = true;
                showMoviePromo();
            } else {
                HomeActivity activity = (HomeActivity) getActivity();
                if (null != activity) {
                    activity.reviewCurrentAppVersion();
                }
            }
        }
        // Opens the notified film by corporate id with no film and no category, then clears the id
        // so later loads do not repeat it.
        if (idNotification != null) {
            filterMoviesBySelected(null, idNotification, null, mListFilmsByCity);
            idNotification = null;

        }

    }

    /**
     * Linear scan for the stored important movie id; entries with a null corporate id are skipped.
     */
    private boolean existsMovies() {
        String ID_IMPORTANT_KEY = Util.getKeyFromDatabase("important-movie-id");
        for (FilmByCity filmByCity : mListFilmsByCity) {
            if (filmByCity.getCorporateFilmId() != null) {
                if (filmByCity.getCorporateFilmId().equals(ID_IMPORTANT_KEY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A release is one whose opening lies strictly before now and now lies strictly before opening
     * plus seven days. Example: opening on the 5th means a release from just after the 5th until
     * before the 12th.
     */
    private boolean isRelease(FilmByCity filmByCity) {
        if (filmByCity.getOpeningDate() != null) {
            Date opening_date = DateUtils.getDateFromStringVista(filmByCity.getOpeningDate());
            Date timeNow = createDate(null, null);
            Date timeEnd = createDate(opening_date, "7");
            return timeNow.after(opening_date) && timeNow.before(timeEnd);
        }
        return false;
    }

    /**
     * A null date means "now", taken from the activity's current date when attached, else the
     * device clock. The day string is parsed as a whole number of days to add, e.g. the 5th plus
     * "7" gives the 12th at the same time.
     */
    private Date createDate(Date date, String day) {
        Date dateNow = new Date();
        HomeActivity activity = (HomeActivity) getActivity();
        if (null != activity) {
            dateNow = activity.getmCurrentDate();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? dateNow : date);
        if (day != null) {
            calendar.add(Calendar.DATE, Integer.parseInt(day));
        }
        return calendar.getTime();
    }


    private void getComingSoon() {
        // The emptiness check makes this a one-time fetch; a null or empty response hides the
        // coming-soon card.
        if (mListComingSoon.isEmpty()) {
            CmkCore.getInstance().getCityServices().getPremiereMovies(filmByCityResponse -> {
                if (filmByCityResponse != null && !filmByCityResponse.getValue().isEmpty()) {
                    checkResponseComingSoon(filmByCityResponse);
                } else {
                    cardComingSoon.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * An empty mapping shows a warning and leaves the card as is. Otherwise the films are
     * appended, deduplicated, shown, and the card made visible.
     */
    private void checkResponseComingSoon(FilmByCityResponse filmByCityResponse) {
        CityMapper.mapperTheaterAndSessions(filmByCityResponse, films -> {
            if (films.isEmpty()) {
                showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
            } else {
                mListComingSoon.addAll(films);
                List<FilmByCity> filmByCities = groupComingSoon();
                if (filmByCities.size() > 3) {
                    mImgNextComingSoon.setVisibility(View.VISIBLE);
                }
                mComingSoonAdapter.updateMoviesFilms(filmByCities);
                // getChildCount counts views currently attached, not adapter items, so this
                // scrolls to item 1 only when more than one view is laid out.
                mRecyclerComingSoon.scrollToPosition(mRecyclerComingSoon.getChildCount() > 1 ? 1 : 0);
                cardComingSoon.setVisibility(View.VISIBLE);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Keeps the first entry per alternate title in list order, e.g. titles [A, B, A, C] give [A,
     * B, C]. Null alternate titles collapse into one entry.
     */
    private List<FilmByCity> groupComingSoon() {
        Map<String, Integer> unique = new HashMap<>();
        List<FilmByCity> objectList = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < mListComingSoon.size(); i++) {
            FilmByCity filmByCity = mListComingSoon.get(i);
            if (!unique.containsKey(filmByCity.getTitleAlt())) {
                unique.put(filmByCity.getTitleAlt(), index);
                objectList.add(filmByCity);
                index++;
            }
        }
        return objectList;
    }

    /**
     * Ignored until films are loaded; matches by corporate id with no film and no category.
     */
    @Override
    public void onBuyClick(String corporate_id) {
        if (mListFilmsByCity != null) {
            filterMoviesBySelected(null, corporate_id, null, mListFilmsByCity);
        }
    }

    @Override
    public void onRetryConnection() {
        // Passes a copy because getCinemas clears listByCity before copying the argument into it.
        getCinemas(new ArrayList<>(listByCity));
    }

    @Override
    public void onFilmSelected(FilmByCity film, String category) {
        // Films without a corporate id are ignored; matches are searched in the billboard film
        // list.
        if (film.getCorporateFilmId() != null)
            filterMoviesBySelected(category, film.getCorporateFilmId(), film, mListFilmsByCity);
    }

    /**
     * Same as onFilmSelected, but searches mListComingSoon, so the details screen receives
     * coming-soon entries only.
     */
    MoviesAdapter.onFilmClickListener comingSoonListener = new MoviesAdapter.onFilmClickListener() {
        @Override
        public void onFilmSelected(FilmByCity film, String category) {
            if (film.getCorporateFilmId() != null) {
                filterMoviesBySelected(category, film.getCorporateFilmId(), film, mListComingSoon);
            }
        }
    };


    /**
     * False for a new instance; loadRecyclers sets it once the promo dialog has been attempted.
     */
    private boolean wasDialogShowed;
}
