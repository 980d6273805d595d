/*
 * Runs the tariff step of a ticket purchase. It loads the ticket types for the chosen film
 * session, sorts them into general and promotion lists, and trims them by loyalty, upgrade and
 * daily recognition rules before showing them in up to three pager tabs: general, vouchers and
 * promotions. Loading is a chain: onViewCreated starts getTicketsTypes, whose callback runs
 * processTickets, which filters in place and enqueues getReservesAndPurchases, and only that
 * request's callbacks reset quantity caps and build the pager. mListTickets and mListPromotions
 * are shared by every step and handed to the child tabs. Price changes flow from the tabs through
 * calculateTotal to the host listener.
 */
package com.daltelio.cinemark.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.BookingSearchResults;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.FirestoreOrderPayment;
import com.daltelio.cinemark.domain.GetBooking;
import com.daltelio.cinemark.domain.PurchaseOrReserveFinished;
import com.daltelio.cinemark.domain.Refund;
import com.daltelio.cinemark.domain.RequestReserve;
import com.daltelio.cinemark.domain.Reserve;
import com.daltelio.cinemark.domain.Seat;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.domain.TicketBooking;
import com.daltelio.cinemark.domain.mappers.TicketMapper;
import com.daltelio.cinemark.net.responses.PurchasesAndReservesResponse;
import com.daltelio.cinemark.payu.domain.PaymentUrl;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.adapters.PagerAdapter;
import com.daltelio.cinemark.ui.dialog.CinemarkAlertDialogFragment;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.dialog.LostTariffSelectedDialog;
import com.daltelio.cinemark.ui.dialog.NoInternetConnection;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.responses.VistaOrder;
import com.garnolix.ckc.theater.param.TicketsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as listener for its own pager, the alert and lost-selection dialogs, the no-connection
 * retry, price recalculation from TicketsFragment and tickets added in VouchersFragment.
 */
public class PurchaseTariffFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener,
        LostTariffSelectedDialog.onContinueSelection,
        NoInternetConnection.noInternetConnection,
        TicketsFragment.calculatePrice,
        VouchersFragment.onAddedVouchersToKart {


    /**
     * Host callbacks. This is set only in newInstance and is not stored in the arguments, so an
     * instance built any other way has it null. calculateTotal and cleanCurrentTicketsSelection
     * check for null; onTicketsVouchersAdded does not.
     */
    private onProcessFinished mOnProcessFinished;

    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;
    @BindView(R.id.img_film)
    ImageView mFilmImage;
    @BindView(R.id.film_ranking)
    TextView mFilmRanking;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tab_format)
    TabLayout tabLayout;
    /**
     * Running sums that calculateTotal keeps in cents; totalValue holds the final amount after
     * dividing by 100.
     */
    double ticketsValue = 0;
    double surchargeValue = 0;
    double totalValue = 0;
    NewPurchaseActivity newPurchaseActivity;
    private FilmByCity mFilmSelected;
    /**
     * Tickets for the general tab, filled by processTickets and then rewritten in place by each
     * filter; this same list object is handed to TicketsFragment.
     */
    private ArrayList<Ticket> mListTickets = new ArrayList<>();
    /**
     * Tickets whose long alternate description contains PROMO or VOUCHER; the promotions tab is
     * added only when this list is non-empty.
     */
    private ArrayList<Ticket> mListPromotions = new ArrayList<>();
    /**
     * Tickets matched by the loyalty description filter, kept so that addLoyaltyTickets and
     * removeLoyaltyTickets can put them into or take them out of mListTickets.
     */
    private ArrayList<Ticket> mListLoyaltyTickets = new ArrayList<>();
    /**
     * True while a lost-selection dialog is pending; it blocks further dialogs from page changes
     * until onSelected or onCancel clears it.
     */
    private boolean isShowAlert;
    /**
     * Child tab fragments, created in setupPager. mVouchersFragment stays null when the film has
     * FPC sessions, and mPromotionFragment stays null when there are no promotions.
     */
    private VouchersFragment mVouchersFragment;
    private TicketsFragment mGeneralTicketsFragment;
    private PromotionsTariffFragment mPromotionFragment;
    public static final String PURCHASE_FLOW_STEP = "PANTALLAS TARIFAS";
    /**
     * Argument key under which newInstance stores the selected film as a Parcelable.
     */
    public static final String PARAM_FILM_SELECTED = "key_refund";
    /**
     * Reserve in progress, given only through newInstance; its FPC flag and chosen upgrade type
     * drive processTickets and filterUpgradeTickets.
     */
    private Reserve mReserveCurrent;

    /**
     * Daily cap on recognition tickets. checkRecognitionsAvaliable subtracts today's used
     * recognitions from it, and setQuantityTempToTickets gives it as the loyalty quantity to
     * tickets that are not recognition-only.
     */
    private static final int maxRecognitionAvaliable = 4;

    /**
     * Callbacks to the hosting screen; in this class only onPriceChange and
     * onTicketsAddedFromVouchers are called.
     */
    public interface onProcessFinished {
        public void onOrderConcessionSuccess(VistaOrder vistaOrder);

        public void onSeatsSelected(ArrayList<Seat> mListSeats);

        public void onConcessionsAdded(ArrayList<Concession> mListConcession);

        public void reserveFinished(PurchaseOrReserveFinished purchaseOrReserveFinished);

        public void onReportRefundPayment(Refund refund);

        public void onReportPaymentFailure(PaymentUrl paymentUrl);

        public void onReportPaymentFailure();

        public void disableContinue();

        public void enableContinue();

        public void showShoppingCart(boolean isEnable);

        public void onPriceChange(String message, double price, int quantity, boolean isEnable);

        public void onTicketsAddedFromVouchers(ArrayList<Ticket> mListTicketsFromVouchers);

        public void reserveDoneWithPurchase(Reserve reserve,
                                            RequestReserve mRequestReserve,
                                            FirestoreOrderPayment firestoreOrder);

        public void executeLogOrder(String log);
    }

    /**
     * The film travels in the arguments bundle, while the listener and the reserve are set as
     * plain fields on the new instance.
     */
    public static PurchaseTariffFragment newInstance(FilmByCity filmSelected,
                                                     onProcessFinished listener,
                                                     Reserve mReserveCurrent) {
        PurchaseTariffFragment fragment = new PurchaseTariffFragment();
        Bundle args = new Bundle();
        fragment.mOnProcessFinished = listener;
        fragment.mReserveCurrent = mReserveCurrent;
        args.putParcelable(PARAM_FILM_SELECTED, filmSelected);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the order's tickets. General and promotion tickets with a selected quantity above
     * zero take priority; only when none is selected does it fall back to the whole voucher list,
     * unfiltered by quantity. Returns an empty list when no tab fragment exists yet.
     */
    public ArrayList<Ticket> getmListTicketTypes() {

        ArrayList<Ticket> mListPurchaseTickets = new ArrayList<>();
        ArrayList<Ticket> mListVouchersTickets = new ArrayList<>();

        //Add general tickets
        if (mGeneralTicketsFragment != null)
            mListPurchaseTickets.addAll(mGeneralTicketsFragment.getAllTickets());
        //add promotions
        if (mPromotionFragment != null)
            mListPurchaseTickets.addAll(mPromotionFragment.getList());
        //Add vouchers
        if (mVouchersFragment != null) mListVouchersTickets.addAll(mVouchersFragment.getList());

        ArrayList<Ticket> mListUsedTickets = new ArrayList<>();

        for (Ticket ticket : mListPurchaseTickets) {
            if (ticket.getQuantitySelected() > 0) mListUsedTickets.add(ticket);
        }

        if (!mListUsedTickets.isEmpty()) return mListUsedTickets;

        return mListVouchersTickets;
    }

    /**
     * Tag name of the tab currently shown; it needs the adapter that setupPager installs.
     */
    public String getTicketType() {
        return ((BaseFragment) ((PagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem())).getTAG_NAME();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host, so this fragment must be attached to NewPurchaseActivity.
        newPurchaseActivity = (NewPurchaseActivity) getActivity();
        mFilmSelected = getArguments().getParcelable(PARAM_FILM_SELECTED);
        // Both lists are replaced with new empty ones on each creation, before any load starts.
        mListPromotions = new ArrayList<>();
        mListTickets = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_purchase_tariff, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the asynchronous ticket load; loadViews and loadFormats fill the header right
        // away without waiting for it.
        getTicketsTypes();

        loadViews();
        loadFormats(mFilmSelected, mPanelFormat);
    }

    private void loadViews() {
        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));

        // Midnight sessions show the original show time in the header instead of showtime.
        if (mFilmSelected.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail
                    (mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail
                    (mFilmSelected.getSessionSeleceted().getShowtime()));
        }

        mLabTheater.setText(mFilmSelected.getTheater().getName());
        Picasso.get().load(ImageFilmsUtil.buildURLImage(mFilmSelected.getGraphicUrl()))
                .into(mFilmImage);

        mFilmRanking.setBackgroundColor(Util.getRatingColor(mFilmSelected.getRating()));
        // The rating description is stored as the view tag so that onRankingClic can show it.
        mFilmRanking.setTag(Util.getRatingDescription(mFilmSelected.getRating(), getContext()));
        mFilmRanking.setText(Util.getRatingTitle(mFilmSelected.getRating()));
    }

    /**
     * Adds tabs in the order general, vouchers, promotions, but only general is always present.
     * Vouchers are left out when the film has FPC sessions, and promotions when mListPromotions is
     * empty, so without vouchers the promotions page sits at index 1. showDialog and onCancel
     * treat indexes 0, 1 and 2 as general, vouchers and promotions.
     */
    private void setupPager() {

        // Three tab titles are always passed, whatever number of pages is added.
        String tabName[] = new String[]{
                getString(R.string.tab_general),
                getString(R.string.tab_redeem_code),
                Util.getKeyFromDatabase("tab_name_promotion")};

        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabName);
        mGeneralTicketsFragment = TicketsFragment.newInstance(mListTickets, mFilmSelected);
        adapter.addFragment(mGeneralTicketsFragment);//add general tickets

        String permissionFPC = Util.getKeyFromDatabase("FPC_format");

        if (!Util.hasFPCSessions(mFilmSelected, permissionFPC)) {
            mVouchersFragment = VouchersFragment.Companion.newInstance(mFilmSelected, this);
            adapter.addFragment(mVouchersFragment);//add vouchers tickets
        }

        if (!mListPromotions.isEmpty()) {
            mPromotionFragment = PromotionsTariffFragment
                    .Companion.newInstance(mListPromotions);
            adapter.addFragment(mPromotionFragment);
        }

        // Keeps up to three pages alive off screen, so no tab's fragment view is destroyed while
        // swiping among them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        // onPageSelected, and so showDialog, only sees page changes after this registration.
        pager.addOnPageChangeListener(this);
    }

    /**
     * Returns the promotions tab's getBinSelected value when that tab, identified by the tag name
     * Promotions_Fragment, is current; any other tab gives null.
     */
    public String getBin() {
        PagerAdapter pagerAdapter = ((PagerAdapter) pager.getAdapter());

        BaseFragment currentFragment = (BaseFragment) pagerAdapter
                .getItem(pager.getCurrentItem());

        if (currentFragment.getTAG_NAME()
                .equals("Promotions_Fragment")) {
            PromotionsTariffFragment promotionsTariffFragment = (PromotionsTariffFragment)
                    pagerAdapter.getItem(pager.getCurrentItem());

            return promotionsTariffFragment.getBinSelected();
        }

        return null;
    }


    /**
     * Requests the member's bookings, keyed by the stored member id, to learn how many recognition
     * tickets were used today. The pager is built only from this request's callbacks, so it never
     * appears before the call ends, and every branch closes the loading view opened by
     * getTicketsTypes.
     */
    private void getReservesAndPurchases() {

        Call<PurchasesAndReservesResponse> reservesCall = mCinemarkApi.getReservesAndPurchases(
                Util.getReservesAndPurchaseUrl(),
                new GetBooking
                        (true, SharedPreferencesHelper
                                .loadString("com.android.android.member_id")));

        reservesCall.enqueue(new Callback<PurchasesAndReservesResponse>() {
            @Override
            public void onResponse(Call<PurchasesAndReservesResponse> call,
                                   Response<PurchasesAndReservesResponse> response) {

                // Recognitions are filtered only when the result code is 0 and the booking list is
                // present. Any other answer builds the pager unfiltered, as a failure does.
                if (response.body() != null && response.body().getResult() == 0) {

                    if (response.body().getBookingSearchResults() != null) {
                        List<BookingSearchResults> listPreviousPurchases = response
                                .body().getBookingSearchResults();
                        checkRecognitionsAvaliable
                                ((ArrayList<BookingSearchResults>) listPreviousPurchases);
                    } else {
                        setQuantityTempToTickets();
                        setupPager();

                        // Only this branch and checkRecognitionsAvaliable warn about an empty
                        // ticket list; the not-ok and failure branches build an empty pager
                        // without a notice.
                        if (mListTickets.size() == 0) {
                            showDialogSmall(2, getString(R.string.msg_no_tickets));
                        }
                    }
                    dismissLoading();
                } else {
                    dismissLoading();
                    setQuantityTempToTickets();
                    setupPager();
                }
            }

            @Override
            public void onFailure(Call<PurchasesAndReservesResponse> call, Throwable t) {
                dismissLoading();
                setQuantityTempToTickets();
                setupPager();
            }
        });
    }

    /**
     * Runs on each page change. If a tab other than the new one holds a selection, it shows
     * LostTariffSelectedDialog with a code for what will be cleared (0 general, 1 vouchers, 2
     * promotions, though page 2 also uses 2 for a voucher selection) and sets isShowAlert.
     * Example: moving to page 1 with general tickets chosen shows code 0.
     */
    private void showDialog(int position) {

        switch (position) {

            case 0:

                if (!isShowAlert) {

                    // Vouchers are checked before promotions, so only one dialog appears even when
                    // both hold selections.
                    if (mVouchersFragment != null && mVouchersFragment.ticketSelected()) {
                        LostTariffSelectedDialog dialog =
                                LostTariffSelectedDialog.newInstance
                                        (1,
                                                getString(R.string.msg_change_type_voucher_gral),
                                                this);

                        dialog.show(getChildFragmentManager(), "LostSelection");
                        isShowAlert = true;
                    } else if (mPromotionFragment != null)
                        if (mPromotionFragment.ticketsSelected()) {
                            LostTariffSelectedDialog dialog =
                                    LostTariffSelectedDialog.newInstance
                                            (2,
                                                    getString
                                                            (R.string.msg_change_type_tariff_promotion_to_general),
                                                    this);
                            dialog.show(getChildFragmentManager(), "LostSelection");
                            isShowAlert = true;
                        }
                }

                break;

            case 1:

                if (!isShowAlert) {

                    if (mGeneralTicketsFragment.ticketsSelected()) {
                        LostTariffSelectedDialog dialog =
                                LostTariffSelectedDialog.newInstance
                                        (0,
                                                getString(R.string.msg_change_type_tariff_gral),
                                                this);

                        dialog.show(getChildFragmentManager(), "LostSelection");
                        isShowAlert = true;
                    } else if (mPromotionFragment != null)
                        if (mPromotionFragment.ticketsSelected()) {
                            LostTariffSelectedDialog dialog =
                                    LostTariffSelectedDialog.newInstance
                                            (2,
                                                    getString
                                                            (R.string.msg_change_type_tariff_promotion),
                                                    this);
                            dialog.show(getChildFragmentManager(), "LostSelection");
                            isShowAlert = true;
                        }
                }
                break;

            case 2:

                if (!isShowAlert) {

                    if (mVouchersFragment.ticketSelected()) {
                        LostTariffSelectedDialog dialog =
                                LostTariffSelectedDialog.newInstance
                                        (2,
                                                getString(R.string.msg_change_type_voucher_gral),
                                                this);

                        dialog.show(getChildFragmentManager(), "LostSelection");
                        isShowAlert = true;
                    } else if (mGeneralTicketsFragment != null)
                        if (mGeneralTicketsFragment.ticketsSelected()) {
                            LostTariffSelectedDialog dialog =
                                    LostTariffSelectedDialog.newInstance
                                            (0,
                                                    getString
                                                            (R.string.msg_change_type_tariff_gral_to_promotion),
                                                    this);
                            dialog.show(getChildFragmentManager(), "LostSelection");
                            isShowAlert = true;
                        }
                }
                break;
        }

        // The AMEX notice appears only when landing on page 2 with no dialog opened or still
        // pending; when a dialog is shown, onSelected shows the notice later.
        if (!isShowAlert & position == 2) {
            showAlertValidAMEXTicket();
        }
    }

    /*
     * This method displays the alert when the promotions tab is selected
     * */
    private void showAlertValidAMEXTicket() {
        InfoDialogFragment.newInstance(getString(R.string.msg_promo_valid_ticket))
                .show(getChildFragmentManager(), "dialog_fragment");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Every page change, whether by swipe or tab tap, goes through showDialog.
     */
    @Override
    public void onPageSelected(int position) {
        showDialog(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Shows the loading view and asks the theater service for the ticket types of the chosen
     * cinema and session. A null list is treated as a lost connection: loading is closed and the
     * retry dialog is offered, whose retry runs this again. Otherwise each library ticket is
     * mapped to the app's Ticket and passed to processTickets, with loading left open until
     * getReservesAndPurchases answers.
     */
    private void getTicketsTypes() {
        showLoading(getString(R.string.getting_tickets_types_loading_message));

        // getUserSessionId makes a new guest id on each call when the user has no account.
        TicketsParams params = new TicketsParams
                .Builder()
                .addUserSessionId(getUserSessionId())
                .addCinemaId(mFilmSelected.getTheater().getId())
                .addSessionId(mFilmSelected.getSessionSeleceted().getSessionId())
                .build();

        CmkCore.getInstance().getTheaterServices().getTickets(params, (list) -> {

            if (list != null) {
                ArrayList<Ticket> ticketsList = new ArrayList<>();

                for (com.garnolix.ckc.domain.responses.Ticket ticket : list) {
                    ticketsList.add(TicketMapper.Companion.getTicketMaped(ticket));
                }

                processTickets(ticketsList);
            } else {
                dismissLoading();
                showNoInternetDialog(this);
            }
            // The callback is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
    }

    /**
     * Normalizes descriptions, drops tickets that appear inside packages, routes the rest into the
     * general or promotion lists and then runs the filters. The lists are appended to here, never
     * cleared.
     */
    private void processTickets(ArrayList<Ticket> tickets) {

        List<String> packageTicketCodes = new ArrayList<>();
        String flagHideTicketsRedemption =
                Util.getValueFromDatabase("isEnabledHideTicketsChildNotRedemption");

        // Normalizes the flag so that any case of true becomes TRUE and every other value becomes
        // FALSE. With TRUE, every typed code inside a package is hidden; with FALSE, only
        // redemption tickets inside packages are hidden.
        flagHideTicketsRedemption =
                flagHideTicketsRedemption.toUpperCase().equals("TRUE") ? "TRUE" : "FALSE";

        for (Ticket item : tickets) {

            if (item.isPackageTicket()) {
                item.setDescription(item.getDescription().toUpperCase());
                if (item.getPackageContent() != null && item.getPackageContent().getTickets() != null) {
                    for (Ticket t : item.getPackageContent().getTickets()) {
                        if (t.getTicketTypeCode() != null) {
                            if (flagHideTicketsRedemption.toUpperCase().equals("TRUE")
                                    || t.isRedemptionTicket()) {
                                Log.d("YES", t.getTicketTypeCode());
                                packageTicketCodes.add(t.getTicketTypeCode());
                            }
                        }
                    }
                }
            } else {
                // Non-package tickets use the alternate description unless it is empty or the main
                // description mentions upgrade; opening brackets become spaces and the result is
                // uppercased. Example: the description Upgrade (XD) gives UPGRADE  XD).
                item.setDescription(
                        (item.getDescriptionAlt().equals("")
                                || item.getDescription().toLowerCase().contains("upgrade")
                                ? item.getDescription().replace("(", " ") :
                                item.getDescriptionAlt().replace("(", " ")).toUpperCase());

            }

        }

        // Second pass: codes found inside packages and AMEX codes are dropped entirely. PROMO or
        // VOUCHER in the long alternate description sends a ticket to promotions; everything else
        // goes to general.
        for (Ticket item : tickets) {
            if (!packageTicketCodes.contains(item.getTicketTypeCode())) {
                if (!Util.isAmexCode(item, getContext())) {
                    if (!(item.getLongDescriptionAlt().contains("PROMO")
                            || item.getLongDescriptionAlt().contains("VOUCHER"))) {

                        // For an FPC reserve, the allowed quantity comes from the description; a
                        // parsed value of 0 leaves the ticket's own limits in place.
                        if (mReserveCurrent.isFPC()) {

                            int quantity = getQuantityTicketFPC(item.getLongDescriptionAlt());
                            if (quantity > 0) {
                                item.setQuantityAvailablePerOrder(quantity);
                                item.setQuantity(quantity);
                                item.setMaxQuantity(quantity);
                            }
                            mListTickets.add(item);
                        } else
                            mListTickets.add(item);
                    } else {
                        mListPromotions.add(item);
                    }
                }
            }
        }

        // Stable sort that moves recognition-only tickets to the front and keeps the order within
        // each group. A recognition-only lhs against a plain rhs gives 0 - 1 = -1.
        Collections.sort
                (mListTickets,
                        (lhs, rhs) ->
                                (rhs.isAvailableAsLoyaltyRecognitionOnly() ?
                                        1 : 0) - (lhs.isAvailableAsLoyaltyRecognitionOnly() ? 1 : 0));

        // The filters below change mListTickets in place; the pager is built from these lists only
        // when the enqueued booking request answers.
        getReservesAndPurchases();
        hideNoLoyaltyTickets();

        filterUpgradeTickets();
        processLoyaltyTickets(mListTickets);

    }

    /**
     * Keeps tickets according to the reserve's upgrade type. Without an upgrade, it keeps every
     * ticket whose description lacks upgrade-xd; with XD or DBOX, it keeps all tickets; with any
     * other type, it keeps none, leaving mListTickets empty.
     */
    private void filterUpgradeTickets() {

        ArrayList<Ticket> mListTicketsFiltered = new ArrayList<>();
        for (Ticket ticket : mListTickets) {


            if ((mReserveCurrent.getTypeUpgradeSelected() == Ticket.TypeUpgrade.WITHOUT_UPGRADE)
                    && (!ticket.getDescription().toLowerCase().contains("upgrade-xd"))) {

                mListTicketsFiltered.add(ticket);

            } else
                if ((mReserveCurrent.getTypeUpgradeSelected() == Ticket.TypeUpgrade.XD ||
                        mReserveCurrent.getTypeUpgradeSelected() == Ticket.TypeUpgrade.DBOX)) {
                mListTicketsFiltered.add(ticket);
            }
        }

        mListTickets.clear();
        mListTickets.addAll(mListTicketsFiltered);
    }

    /**
     * Reads the third %-separated field as an integer; for example, a%b%3 gives 3. A missing
     * field, a non-number or a null string is caught and gives 0.
     */
    private int getQuantityTicketFPC(String longDescriptionAlt) {
        try {
            return Integer.parseInt(longDescriptionAlt.split("%")[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts the recognition tickets used today and caps recognition-only tickets by what remains.
     * A booking counts when its cancelled status is the string 2 and its booking date equals
     * today's date as DateUtils returns them. Each of its tickets whose type code is in
     * recognitionTicketIds adds one. Example: 3 used gives 4 - 3 = 1, so each recognition-only
     * ticket gets a loyalty quantity of 1; 4 or more used drops those tickets from both lists and
     * shows the no-recognitions notice.
     */
    private void checkRecognitionsAvaliable(ArrayList<BookingSearchResults> mListPreviousPurchases) {
        ArrayList<BookingSearchResults> mListPurchasesDone = new ArrayList<>();
        for (BookingSearchResults purchasesDone : mListPreviousPurchases) {

            if (purchasesDone.getCancelledStatus().equals("2")) {
                Date dateReserve = new Date(DateUtils.getDate(purchasesDone.getBookingDate()));
                Date actualDate = new Date(DateUtils.getActualDate());
                // Date.equals compares milliseconds, so the two DateUtils values must match
                // exactly.
                if (dateReserve.equals(actualDate))
                    mListPurchasesDone.add(purchasesDone);
            }
        }

        ArrayList<String> mListcodeRecognition = Util.getListStringFromDB("recognitionTicketIds");
        int countRecognitiondUsed = 0;

        for (BookingSearchResults item : mListPurchasesDone) {
            List<TicketBooking> mListTicketsBooked = item.getTickets();

            for (TicketBooking ticket : mListTicketsBooked) {
                if (mListcodeRecognition.contains(ticket.getTicketTypeCode()))
                    countRecognitiondUsed += 1;
            }
        }

        int countRecognitionAvaliable = maxRecognitionAvaliable - countRecognitiondUsed;
        ArrayList<Ticket> mListTicketsFiltered = new ArrayList<>();
        ArrayList<Ticket> mListPromotionsFiltered = new ArrayList<>();

        for (Ticket ticket : mListTickets) {
            if (ticket.isAvailableAsLoyaltyRecognitionOnly()) {
                if (countRecognitionAvaliable > 0) {
                    ticket.setLoyaltyQuantityAvailable(countRecognitionAvaliable);
                    mListTicketsFiltered.add(ticket);
                } else ticket.setLoyaltyQuantityAvailable(0);

            } else mListTicketsFiltered.add(ticket);

        }

        for (Ticket ticket : mListPromotions) {
            if (ticket.isAvailableAsLoyaltyRecognitionOnly()) {
                if (countRecognitionAvaliable > 0) {
                    ticket.setLoyaltyQuantityAvailable(countRecognitionAvaliable);
                    mListPromotionsFiltered.add(ticket);
                } else ticket.setLoyaltyQuantityAvailable(0);

            } else mListPromotionsFiltered.add(ticket);
        }

        if (countRecognitionAvaliable <= 0) {
            // Dialog type 1 for a purchase, 2 otherwise.
            int type = mFilmSelected.isPurchase() ? 1 : 2;
            showDialogSmallContinue(type, getString(R.string.msg_no_recognitions));
        }

        mListPromotions.clear();
        mListPromotions.addAll(mListPromotionsFiltered);

        mListTickets.clear();
        mListTickets.addAll(mListTicketsFiltered);

        // Caps are set only after filtering, because setQuantityTempToTickets reads the loyalty
        // quantity written above.
        setQuantityTempToTickets();
        if (mListTickets.size() == 0) showDialogSmall(2, getString(R.string.msg_no_tickets));
        setupPager();
    }

    /**
     * Passes this fragment as the listener, so the dialog's clicks can reach onNeutralClick, which
     * closes the activity. commitAllowingStateLoss lets the dialog be added from network callbacks
     * even after the state is saved, where a plain commit would throw IllegalStateException.
     */
    private void showDialogSmall(int type, String message) {
        CinemarkAlertDialogFragment dialogFragment = CinemarkAlertDialogFragment
                .newInstance(this, type, null, message, null, null,
                        getString(R.string.lab_continue));

        getFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
    }

    /**
     * Same dialog, but with a null listener, so none of this fragment's click handlers is
     * registered with it.
     */
    private void showDialogSmallContinue(int type, String message) {
        CinemarkAlertDialogFragment dialogFragment = CinemarkAlertDialogFragment
                .newInstance(null, type, null, message, null, null,
                        getString(R.string.lab_continue));

        getFragmentManager().beginTransaction().add(dialogFragment, null).commitAllowingStateLoss();
    }

    /**
     * Resets every ticket's cap and selection. It is called once the lists are final and again
     * whenever a selection is discarded.
     */
    private void setQuantityTempToTickets() {
        for (Ticket ticket : mListTickets) {
            // The loyalty quantity must be read before the reset below. Recognition-only tickets
            // keep the cap that checkRecognitionsAvaliable left; other tickets are reset to
            // maxRecognitionAvaliable.
            int quantity = (!ticket.isAvailableAsLoyaltyRecognitionOnly()) ?
                    ticket.getQuantityAvailablePerOrder() :
                    ticket.getLoyaltyQuantityAvailable();

            ticket.setMaxQuantityTemp(quantity);
            ticket.setMaxQuantity(quantity);
            ticket.setLoyaltyQuantityAvailable(ticket.isAvailableAsLoyaltyRecognitionOnly() ?
                    quantity : maxRecognitionAvaliable);
            ticket.setQuantitySelected(0);
        }

        // Voucher promotions take their cap from the third %-separated field and keep their
        // current selection; other promotions are capped at 1 and reset to none selected.
        for (Ticket ticket : mListPromotions) {
            if (ticket.getLongDescriptionAlt().contains("VOUCHER")) {

                String params[] = ticket.getLongDescriptionAlt().split("%");
                ticket.setMaxQuantityTemp(Integer.parseInt(params[2]));
                ticket.setMaxQuantity(Integer.parseInt(params[2]));

            } else {
                ticket.setMaxQuantityTemp(1);
                ticket.setMaxQuantity(1);
                ticket.setQuantitySelected(0);
            }
        }
    }

    /**
     * Sums price and surcharge in cents over the tickets and reports the amount in currency units,
     * plus the ticket count, to the host. Example: one ticket at 1500 cents with a surcharge of
     * 200 and 2 selected gives 3000 + 400 = 3400 cents, reported as 34.0 with quantity 2. An empty
     * list reports 0.
     */
    public void calculateTotal(ArrayList<Ticket> ticketList) {

        ticketsValue = 0;
        surchargeValue = 0;
        totalValue = 0;
        int quantity = 0;

        for (Ticket t : ticketList) {
            ticketsValue = ticketsValue + (t.PriceInCents * t.QuantitySelected);
            surchargeValue = surchargeValue + (t.SurchargeAmount * t.QuantitySelected);
            // totalValue is recomputed from the running sums on each pass, so only the value from
            // the last pass counts.
            totalValue = ticketsValue + (surchargeValue);
            totalValue = totalValue / 100;
            quantity = quantity + t.getQuantitySelected();
        }

        String totalValueStr = Util.removeDecimals(totalValue);

        if (mOnProcessFinished != null)
            mOnProcessFinished.onPriceChange(totalValueStr, totalValue, quantity, true);

    }

    /**
     * Reports a zero price to the host and resets caps and selections in both lists.
     */
    public void cleanCurrentTicketsSelection() {

        if (mOnProcessFinished != null)
            mOnProcessFinished.onPriceChange(Util.removeDecimals(0.0), 0.0, 0, true);
        setQuantityTempToTickets();
    }

    /**
     * Account holders reuse the stored session id. Guests get a fresh GUID with the dashes
     * removed, saved as the guest session, on every call.
     */
    private String getUserSessionId() {

        String userSessionId;

        if (mFilmSelected.isHasAccount())
            userSessionId = SharedPreferencesHelper.loadString
                    ("com.android.android.user_session");
        else {
            userSessionId = Util.GUID().replace("-", "");
            SharedPreferencesHelper.saveString
                    ("com.android.android.guest_user_session", userSessionId);
        }
        return userSessionId;
    }

    /**
     * A retry from the no-connection dialog reloads the ticket types from the start.
     */
    @Override
    public void onRetryConnection() {
        getTicketsTypes();
    }

    @Override
    public void calculateTotalPrice(ArrayList<Ticket> ticketList) {
        calculateTotal(ticketList);
    }

    /**
     * Answer to LostTariffSelectedDialog; the cases use the same numbers showDialog passes in. 0
     * clears general tickets, 1 clears vouchers, and 2 clears promotions, or vouchers first when
     * they hold a selection. Voucher clearing reports back asynchronously, and if it reports
     * failure, the pager is sent back through onCancel(false, false).
     */
    @Override
    public void onSelected(int option) {
        isShowAlert = false;

        switch (option) {
            case 0:
                cleanCurrentTicketsSelection();
                mGeneralTicketsFragment.setTickets(mListTickets);
                break;
            case 1:
                mVouchersFragment.clearSelection((isCleaned -> {
                    if (!isCleaned) {
                        onCancel(false, false);
                    } else {
                        cleanCurrentTicketsSelection();
                    }
                    return Unit.INSTANCE;
                }));

                break;
            case 2:

                if (mVouchersFragment != null && mVouchersFragment.ticketSelected()) {

                    mVouchersFragment.clearSelection((isCleaned -> {
                        if (!isCleaned) {
                            onCancel(false, false);
                        } else {
                            cleanCurrentTicketsSelection();
                            mPromotionFragment.setTickets(mListPromotions);
                        }
                        return Unit.INSTANCE;
                    }));


                } else {
                    // Here the promotions tab was entered with no voucher selection, so the AMEX
                    // notice that showDialog held back is shown now.
                    mPromotionFragment.setTickets(mListPromotions);
                    cleanCurrentTicketsSelection();
                    showAlertValidAMEXTicket();
                }

                break;
        }

    }

    /**
     * Moves the pager away from the current page without reopening a dialog, because the page
     * listener is removed during the move and added back afterward. Targets: from 0, to 2 if
     * hasPromotion, else 1; from 1, to 2 if hasPromotion, else 0; from 2, to 0 if hasGeneral, else
     * 1.
     */
    @Override
    public void onCancel(boolean hasPromotion, boolean hasGeneral) {
        isShowAlert = false;
        pager.removeOnPageChangeListener(this);
        if (pager.getCurrentItem() == 0) {
            if (hasPromotion) pager.setCurrentItem(2);
            else pager.setCurrentItem(1);

        } else if (pager.getCurrentItem() == 1) {
            if (hasPromotion) pager.setCurrentItem(2);
            else pager.setCurrentItem(0);

        } else if (pager.getCurrentItem() == 2) {
            if (hasGeneral) pager.setCurrentItem(0);
            else pager.setCurrentItem(1);

        }

        pager.addOnPageChangeListener(this);
    }

    /**
     * Collects tickets whose long alternate description contains the configured loyalty text,
     * appending to mListLoyaltyTickets without clearing it; an empty setting collects none.
     */
    private void processLoyaltyTickets(ArrayList<Ticket> tickets) {

        String filterLoyaltyDescription =
                Util.getKeyFromDatabase("filter_description_ticket_loyalty");

        if (!filterLoyaltyDescription.isEmpty()) {

            for (Ticket ticket : tickets) {
                if (ticket.getLongDescriptionAlt().contains(filterLoyaltyDescription))
                    mListLoyaltyTickets.add(ticket);
            }
        }
    }

    /**
     * Puts back any loyalty ticket missing from mListTickets, each at index 0, so they end up in
     * reverse order: with loyalty list A, B and both missing, the list begins B, A. It needs
     * setupPager to have run, since it updates mGeneralTicketsFragment.
     */
    public void addLoyaltyTickets() {

        for (Ticket ticket : mListLoyaltyTickets) {
            if (!mListTickets.contains(ticket)) {
                mListTickets.add(0, ticket);
            }
        }
        // update loyalty tickets
        mGeneralTicketsFragment.setTickets(mListTickets);
    }

    /**
     * Takes loyalty tickets out only when the loyalty card does not need renewing; otherwise the
     * list and the tab stay as they are. indexOf and remove drop the first equal entry.
     */
    public void removeLoyaltyTickets() {

        if (!SharedPreferencesHelper.hasToRenewLoyaltyCard()) {
            for (Ticket ticket : mListLoyaltyTickets) {
                if (mListTickets.contains(ticket)) {
                    int index = mListTickets.indexOf(ticket);
                    mListTickets.remove(index);
                }
            }
            mGeneralTicketsFragment.setTickets(mListTickets);
        }
    }

    /**
     * These getters return the live lists rather than copies, so changes by callers affect this
     * fragment.
     */
    public ArrayList<Ticket> getmListLoyaltyTickets() {
        return mListLoyaltyTickets;
    }

    public ArrayList<Ticket> getmListTickets() {
        return mListTickets;
    }


    /**
     * For users whose loyalty status is VALIDATE, drops tickets whose long alternate description
     * contains the configured text; an empty setting keeps all. The local list shadows the field,
     * which is reached through this.
     */
    private void hideNoLoyaltyTickets() {

        String filterNoLoyaltyTickets = Util.getValueFromDatabase("hide_loyalty_tickets_noly");
        ArrayList<Ticket> mListTickets = new ArrayList<>();

        if (Util.getUserLoyaltyStatus() ==
                TicketsFragment.LoyaltyStatus.VALIDATE) {

            for (Ticket ticket : this.mListTickets) {

                if (filterNoLoyaltyTickets.isEmpty()
                        || !ticket.getLongDescriptionAlt().contains(filterNoLoyaltyTickets))
                    mListTickets.add(ticket);

            }

            this.mListTickets.clear();
            this.mListTickets.addAll(mListTickets);
        }
    }

    /**
     * A neutral click on a dialog opened with this fragment as listener, such as the no-tickets
     * notice, closes the activity.
     */
    @Override
    public void onNeutralClick(int dialogCode) {
        getActivity().finish();
    }

    @Override
    public void onNegativeClick(int dialogCode) {

    }

    @Override
    public void onPositiveClick(int dialogCode) {

    }

    /**
     * Shows the rating description that loadViews stored in the view tag.
     */
    @OnClick(R.id.film_ranking)
    void onRankingClic(View view) {
        InfoDialogFragment.newInstance(view.getTag().toString(), true).show(getFragmentManager(), "warning_fragment");
    }

    /**
     * Forwards tickets added on the vouchers tab straight to the host.
     */
    @Override
    public void onTicketsVouchersAdded(ArrayList<Ticket> mListTickets) {
        mOnProcessFinished.onTicketsAddedFromVouchers(mListTickets);
    }
}
