/*
 * Runs one film session's ticket purchase or reservation as a series of steps: tariffs (1), seats
 * (2), concessions (3), payment confirmation (4) and completion (5), with 502 used for a refund
 * screen. mCurrentStep decides which fragment stepSelected adds or shows. Every fragment it adds
 * is tagged and its tag kept in tags, so the other fragments can be hidden or removed later. The
 * step fragments and dialogs call back into the activity through the interfaces it implements,
 * which update the cart badge, the price label and the reserve, and move the step forward. A
 * shopping cart processor is requested from CmkCore before step 1 appears. For purchases a
 * ten-minute countdown runs; when it ends or the user cancels, any open order is cancelled before
 * the app either returns to the main activity or restarts the flow in place.
 */
package com.daltelio.cinemark.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.campaing.CampaignLoyalty;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.FirestoreOrderPayment;
import com.daltelio.cinemark.domain.PurchaseOrReserveFinished;
import com.daltelio.cinemark.domain.Refund;
import com.daltelio.cinemark.domain.RequestReserve;
import com.daltelio.cinemark.domain.Reserve;
import com.daltelio.cinemark.domain.Seat;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.events.WebEvent;
import com.daltelio.cinemark.mapper.OrderMapper;
import com.daltelio.cinemark.net.responses.PaymentResponse;
import com.daltelio.cinemark.payu.domain.PaymentUrl;
import com.daltelio.cinemark.redention.Category;
import com.daltelio.cinemark.redention.DiscountRestriction;
import com.daltelio.cinemark.service.promotion.PromotionConcessionServices;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.dialog.CloseTimerDialogFragment;
import com.daltelio.cinemark.ui.dialog.CommonDialogFragment;
import com.daltelio.cinemark.ui.dialog.KartDetailDialogFragment;
import com.daltelio.cinemark.ui.dialog.PromotionConcessionDialogFragment;
import com.daltelio.cinemark.ui.dialog.TimerDialogFragment;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.ui.fragments.ConcessionsInPurchaseFragment;
import com.daltelio.cinemark.ui.fragments.NewRoomCinemaFragment;
import com.daltelio.cinemark.ui.fragments.PurchaseCompletedFragment;
import com.daltelio.cinemark.ui.fragments.PurchaseConfirmFragment;
import com.daltelio.cinemark.ui.fragments.PurchaseTariffFragment;
import com.daltelio.cinemark.ui.fragments.RefundFragment;
import com.daltelio.cinemark.ui.fragments.TicketsFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.TextviewBadge;
import com.daltelio.cinemark.ui.widget.ProgressStepsView;
import com.daltelio.cinemark.util.IntentHelper;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.UserLoyaltyRegisterListener;
import com.daltelio.cinemark.util.Util;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.squareup.otto.Subscribe;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.request.Movie;
import com.garnolix.ckc.domain.responses.VistaOrder;
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Serves as the callback target for the tariff and tickets fragments and for the timer and
 * confirmation dialogs, so those components hold this activity and report price changes, order
 * results and dialog choices back to it.
 */
public class NewPurchaseActivity extends NewBaseActivity implements TicketsFragment.calculatePrice, CloseTimerDialogFragment.onFinishPresed, TimerDialogFragment.onFinishPresed, CommonDialogFragment.onContinuePressed, PurchaseTariffFragment.onProcessFinished {

    /**
     * Intent extra key for the FilmByCity parcelable. onCreate reads it without a null check, so
     * every launch must supply it.
     */
    public static final String PARAM_FILM = "film_selected.cinemark";
    /**
     * Optional extra. getUpgradeType maps "upgrade-dbox" and "upgrade-xd" to upgrade types, and
     * any other value leaves the reserve at WITHOUT_UPGRADE.
     */
    public static final String PARAM_UPGRADE_TYPE = "session_selected.upgrade_type";
    public static final String PARAM_CAT = "film_selected.cat";


    /**
     * Film, theater and session chosen before this screen; it feeds the reserve, the cart's Movie
     * and every analytics bundle.
     */
    private FilmByCity mFilmByCity;
    /**
     * Reserve passed to each step fragment and filled in step by step with tickets, seats and
     * concessions; reserveDoneWithPurchase replaces it with the instance the seat step returns.
     */
    private Reserve mReserveCurrent;

    /**
     * Null until the getNewShoppingCart callback runs; cancelOrdersOpen checks for that before it
     * cancels an order.
     */
    public ShoppingCartProcessor currentShoppingCartProcessor;


    /**
     * Assigned only in reserveDoneWithPurchase; step 4 and onOrderConcessionSuccess read it, so
     * both depend on that callback having run first.
     */
    private RequestReserve mRequestReserve;
    /**
     * Captured from the tariff fragment each time step 2 is entered, and sent as Tipo_Boleta in
     * the analytics bundles.
     */
    String mTicketType;
    /**
     * Payment record that executeLogOrder writes to Firestore.
     */
    FirestoreOrderPayment orderPayment;
    /**
     * True from onCreate until the first executeLogOrder, so the log document is written at most
     * once per activity instance.
     */
    boolean isNotSendOrderTicket;

    @BindView(R.id.new_purchase_progress)
    ProgressStepsView mProgressNewPurchase;

    @BindView(2131297137)
    TextView mTitle;

    @BindView(R.id.close_purchase)
    ImageView mImgCloseAndShare;

    @BindView(2131296679)
    TextView mLabContinue;

    @BindView(2131296775)
    TextView mLabTimer;

    @BindView(R.id.img_kart)
    TextviewBadge mBadge;

    @BindView(R.id.lab_kart_price)
    TextView mLabPrice;

    @BindView(R.id.card_view)
    CardView mPanelKart;

    /**
     * Values 1 to 5 index the progress view and the titles array; 502 marks the refund screen, for
     * which setStepProgress is skipped.
     */
    private int mCurrentStep = 1;
    /**
     * Ten-minute purchase countdown; it is created only when the film is a purchase, so it stays
     * null in the reservation flow.
     */
    private CountDownTimer mTimerSearchLocation;
    /**
     * Step titles, read as titles[step - 1] by setStepProgress.
     */
    private String[] titles;

    /**
     * Tags of the fragments added by stepSelected, each recorded once, in order of first use;
     * hideFragments and removeFragments walk this list.
     */
    private ArrayList<String> tags = new ArrayList<>();

    /**
     * Ticket value in currency units (cents divided by 100), including the loyalty card price
     * while one is set.
     */
    private double mValue = 0;
    /**
     * Booking fee in whole currency units, added to the price label together with tickets and
     * concessions.
     */
    private int mSurchage = 0;
    /**
     * Cleared by onClose, so once the user closes the warning dialog the three-minute warning is
     * not offered again.
     */
    private boolean showDialog = true;
    /**
     * Set when the three-minute warning fires while the activity is hidden; onResume shows the
     * dialog and clears the flag.
     */
    private boolean showTimer = false;
    /**
     * Set when the countdown ends while the activity is hidden, so onResume can show the close
     * dialog.
     */
    private boolean showCloseTimer = false;
    /**
     * Tag of the fragment last selected, used by onBackPressed to remove it and by
     * onCloseTimerAnalytics as the screen name.
     */
    private String currentFragment = "";
    /**
     * Concessions in the cart; onConcessionsAdded replaces the list, and the loyalty card and
     * promotion item may be appended to it.
     */
    private ArrayList<Concession> mConcessionsSelected = new ArrayList<>();
    private double mTotalValueConcessions = 0;
    /**
     * Full ticket type list from the tariff fragment, stored after step 1 succeeds; getTicketsName
     * filters it by quantity.
     */
    ArrayList<Ticket> mTicketsList = new ArrayList<>();
    /**
     * Badge count from tickets; it is added to mBadgeConcessions whenever concessions change the
     * badge.
     */
    private int mBadgeTickets = 0;
    private int mBadgeConcessions = 0;
    private Refund objectRefund;
    private double mTotalValueTickets = 0;
    /**
     * Session id passed to the cart service, kept so resetPurchaseData can request a new cart
     * under the same session.
     */
    private String userSessionId;

    /**
     * When non-null, its price is already counted in mValue and its quantity in the ticket badge.
     */
    private Concession loyaltyCardConcession = null;
    private UserLoyaltyRegisterListener userLoyaltyRegisterListener;

    /**
     * Elapsed-realtime stamp of the last accepted payment click, used by doPayment to drop repeat
     * clicks.
     */
    private long mLastClickTime = 0;

    /**
     * At step 4 the first continue click shows the payment layout, and later clicks start payment.
     */
    private boolean IsShowingPayment = false;

    private ArrayList<Ticket> mTicketsSelected = new ArrayList<>();

    /**
     * When set before cancelOrdersOpen, finishPurchase restarts the flow in place instead of
     * leaving to the main activity.
     */
    private boolean isResetPurchase = false;
    private DiscountRestriction discountRestriction = null;
    private ArrayList<Category> redemptionTicket = null;

    private CampaignLoyalty campaignLoyalty = null;

    /**
     * Set in the countdown's onFinish; showCloseTime only shows the close dialog once this is
     * true.
     */
    private boolean finishedTimer = false;
    /**
     * The close dialog is shown only while this is UNASSIGNED; showCloseTime then moves it to
     * TIME_OUT.
     */
    private PurchaseStates purchaseState = PurchaseStates.UNASSIGNED;
    /**
     * Promotion item found by checkPromotionItem; it is appended to the concessions when the cart
     * opens at steps 3 and 4 and when step 4 is entered.
     */
    private Concession concessionPromotion;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_purchase;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run before getReserveObj, which reads mFilmByCity.
        mFilmByCity = getIntent().getExtras().getParcelable(PARAM_FILM);
        mReserveCurrent = getReserveObj();
        isNotSendOrderTicket = true;
        titles = getResources().getStringArray(R.array.steps_new_purchase);

        // Only a fresh start requests a cart and shows step 1; after recreation neither of these
        // runs here.
        if (savedInstanceState == null) {

            showLoading(getString(R.string.loading));
            String userSession;
            // Account holders reuse the stored session. Guests get a new GUID with its hyphens
            // stripped, saved under the guest session key.
            if (mFilmByCity.isHasAccount()) {
                userSession = SharedPreferencesHelper.loadString("com.android.android.user_session");
            } else {
                userSession = Util.GUID().replace("-", "");
                SharedPreferencesHelper.saveString("com.android.android.guest_user_session", userSession);
            }
            userSessionId = userSession;

            // Integer.parseInt throws NumberFormatException if the theater id is not numeric.
            Movie movie = new Movie.BuilderWithTickets()
                    .cinemaAddress(mFilmByCity.getTheater().address)
                    .cinemaId(Integer.parseInt(mFilmByCity.getTheater().getId()))
                    .cinemaName(mFilmByCity.getTheater().name)
                    .corporateFilmId(mFilmByCity.getCorporateFilmId())
                    .rating(mFilmByCity.getRating())
                    .ratingDescription(Util.getRatingDescription(mFilmByCity.getRating(), this))
                    .build();

            // The loading indicator stays up until the cart arrives; stepSelected(null) then adds
            // the tariff fragment, because mCurrentStep is still 1.
            CmkCore.getInstance().getNewShoppingCart(userSession, movie, shoppingCartProcessor -> {
                this.currentShoppingCartProcessor = shoppingCartProcessor;
                dismissLoading();
                stepSelected(null);
                return Unit.INSTANCE;
            });

        }

        mBadge.setTextColor(getResources().getColor(R.color.colorPrimary));
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        mBadge.setBackgroundColor(Color.WHITE);

        String[] arrayStates = null;

        // Only purchases start the countdown; reservations get the reservation step labels and no
        // timer.
        if (mFilmByCity.isPurchase()) {
            arrayStates = getResources().getStringArray(R.array.steps_new_purchase);
            startCountDownTimer();
        } else {
            arrayStates = getResources().getStringArray(R.array.steps_new_reserve);
        }

        List<CharSequence> list = new ArrayList<>();
        list.addAll(Arrays.asList(arrayStates));

        mProgressNewPurchase.setInfo(list);

    }

    /**
     * Restarts the flow in place: it clears the loyalty state, removes all fragments and the back
     * stack, restores the back arrow and title layout, requests a new cart, zeroes the totals and
     * restarts the countdown at ten minutes.
     */
    private void resetPurchaseData() {
        // Clearing the loyalty card first takes its price and badge count back out of the totals
        // while the concession list still holds it.
        setCampaignLoyalty(null);
        setLoyaltyCardConcesion(null);
        mCurrentStep = 1;
        IsShowingPayment = false;
        tags.clear();

        // Each fragment is removed in its own transaction before the back stack is popped, so no
        // step fragment survives the reset.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The title height is matched to the theme's action bar size; if the attribute doesn't
        // resolve, the height stays 0.
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        mImgCloseAndShare.setVisibility(View.GONE);

        // Returns the title to left alignment, undoing the centered layout that removeBack sets
        // from step 3 on.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, actionBarHeight);
        params.setMargins(0, 0, 8, 0);
        params.gravity = Gravity.LEFT;
        mTitle.setLayoutParams(params);

        Movie movie = new Movie.BuilderWithTickets()
                .cinemaAddress(mFilmByCity.getTheater().address)
                .cinemaId(Integer.parseInt(mFilmByCity.getTheater().getId()))
                .cinemaName(mFilmByCity.getTheater().name)
                .corporateFilmId(mFilmByCity.getCorporateFilmId())
                .rating(mFilmByCity.getRating())
                .ratingDescription(Util.getRatingDescription(mFilmByCity.getRating(), this))
                .build();

        // The callback runs later and shows step 1, by which time the totals below have already
        // been zeroed.
        CmkCore.getInstance().getNewShoppingCart(userSessionId, movie, shoppingCartProcessor -> {
            this.currentShoppingCartProcessor = shoppingCartProcessor;
            dismissLoading();
            stepSelected(null);
            return Unit.INSTANCE;
        });

        mTicketsList.clear();
        mConcessionsSelected.clear();
        mTotalValueConcessions = 0;
        mBadgeTickets = 0;
        mBadgeConcessions = 0;
        mValue = 0;
        mSurchage = 0;


        mBadge.setBadgeCount(mBadgeTickets + mBadgeConcessions, true);
        mLabPrice.setText(Util.removeDecimals(mTotalValueConcessions + mValue + mSurchage));

        // Cancelling and then starting again runs the countdown from the full 600000 ms.
        mTimerSearchLocation.cancel();
        mTimerSearchLocation.start();
    }

    /**
     * At steps 3 and 4 the promotion item is merged in and the dialog is told concessions apply.
     * At step 1 the cart opens only when some ticket type has a quantity or a loyalty card is set,
     * and the reserve's ticket list is refreshed first. checkOrder then copies the cart's order
     * into the reserve before the dialog is built.
     */
    @OnClick(R.id.img_kart)
    void openKart() {
        boolean isValidConcessions = false;
        if (mCurrentStep == 3 || mCurrentStep == 4) {
            checkIfThereIsItemPromotion();
            isValidConcessions = true;
        }
        boolean isOpenKart = true;
        if (mCurrentStep == 1) {
            if (getTicketsToShow().isEmpty() && loyaltyCardConcession == null) {
                isOpenKart = false;
            } else {
                mReserveCurrent.setTicketList(getTicketsToShow());
            }
        }
        if (isOpenKart) {
            kartDetailAnalytics();
            checkOrder();

            KartDetailDialogFragment kartDetailDialogFragment = KartDetailDialogFragment.newInstance(mFilmByCity,
                    isValidConcessions,
                    mReserveCurrent,
                    mSurchage,
                    mValue,
                    mConcessionsSelected);
            // commitAllowingStateLoss lets a tap after the state is saved add the dialog without
            // throwing, at the cost of the dialog being lost if the state is restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(kartDetailDialogFragment, "Kart_detail_dialog")
                    .commitAllowingStateLoss();
        }

    }

    /**
     * Copies the cart processor's order, once one exists, into the reserve through OrderMapper;
     * this reads currentShoppingCartProcessor directly.
     */
    private void checkOrder() {
        if (currentShoppingCartProcessor.getOrder() != null) {
            mReserveCurrent.setOrder(OrderMapper.mapperOrder(currentShoppingCartProcessor.getOrder()));
        }
    }

    /**
     * contains uses Concession equality, so opening the cart again does not add the promotion item
     * twice.
     */
    private void checkIfThereIsItemPromotion() {
        if (concessionPromotion != null && !mConcessionsSelected.contains(concessionPromotion)) {
            mConcessionsSelected.add(concessionPromotion);
        }
    }

    private void loadPriceKart(double value) {
        mLabPrice.setText(Util.removeDecimals(value));
    }

    /**
     * Returns the seat count that onTicketsSelected stored in the reserve.
     */
    public int quantitySelected() {
        return mReserveCurrent.getNumbersReserve();
    }

    /**
     * A null fragment means stepSelected found one already under the tag, so it is only shown;
     * otherwise the new fragment is added to contentPanel. Neither path uses the back stack.
     */
    public void switchToFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment == null) {
            Fragment frag = fragmentManager.findFragmentByTag(tag);
            fragmentManager.beginTransaction().show(frag).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.contentPanel, fragment, tag).commitAllowingStateLoss();
        }
    }

    private boolean isFragmentMissing(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) == null;
    }

    /**
     * From step 3 on, the up arrow is hidden and the title is centered to fill its place.
     */
    private void removeBack() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.CENTER;
            mTitle.setLayoutParams(params);
        }
    }

    /**
     * Picks the fragment for mCurrentStep and creates one only when no fragment holds that tag,
     * then hides all other recorded fragments, records the tag and shows or adds the fragment.
     * purchaseOrReserveFinished is read only at step 5, where it must be non-null.
     */
    private void stepSelected(PurchaseOrReserveFinished purchaseOrReserveFinished) {
        // Step 502 has no entry in titles; onReportRefundPayment sets the progress view itself.
        if (mCurrentStep != 502) {
            setStepProgress(mCurrentStep);
        }

        BaseFragment frag = null;
        String tag = null;
        switch (mCurrentStep) {
            case 1:
                tag = "PANTALLAS TARIFAS";
                if (isFragmentMissing(tag)) {
                    frag = PurchaseTariffFragment.newInstance(mFilmByCity, this, mReserveCurrent);
                }
                break;
            case 2:
                // Needs the tariff fragment to still exist, since getTicketType reads it without a
                // null check.
                mTicketType = getTicketType();
                tag = "PANTALLA SALA";

                if (isFragmentMissing(tag)) {
                    frag = NewRoomCinemaFragment.newInstance(getContentAnalytics(new Bundle()),
                            mTicketsList,
                            mFilmByCity.isPurchase() ? 1 : 2,
                            mReserveCurrent);
                } else {
                    // An existing seat fragment is reused and notified that it is visible again.
                    NewRoomCinemaFragment newRoomCinemaFragment = (NewRoomCinemaFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    newRoomCinemaFragment.onShowFragment();
                }

                break;
            case 3:
                removeBack();
                // Removes the tariff and seat fragments along with any other recorded ones, so
                // earlier steps can't be shown again.
                removeFragments();
                mImgCloseAndShare.setVisibility(View.VISIBLE);
                tag = "ConcessionsInPurchaseFragment";
                if (isFragmentMissing(tag)) {
                    // The premier flag comes from the ticket descriptions and is set before the
                    // concessions fragment is created from the film.
                    mFilmByCity.setSelectedPremier(checkIsSelectedPremier());
                    frag = ConcessionsInPurchaseFragment.Companion.newInstance(mFilmByCity);
                }

                // The promotion lookup and the loyalty card adjustment run on every entry into
                // step 3, even when the fragment already exists.
                checkPromotionItem();
                checkIfHasLoyaltyCardConcession();

                break;
            case 4:
                removeFragments();
                removeBack();
                mImgCloseAndShare.setVisibility(View.VISIBLE);
                tag = "PANTALLA PAGO";
                if (isFragmentMissing(tag)) {
                    // The promotion item is merged before the concessions are stored on the
                    // reserve that the payment fragment receives.
                    checkIfThereIsItemPromotion();
                    mReserveCurrent.setmConcessions(mConcessionsSelected);
                    frag = PurchaseConfirmFragment.newInstance(getContentAnalytics(new Bundle()),
                            mFilmByCity, mRequestReserve, mReserveCurrent, this);
                }

                break;
            case 5:
                removeBack();
                removeTimerLab();
                String msg;

                if (mFilmByCity.isPurchase()) {
                    msg = getString(R.string.msg_success_purchase);
                } else {
                    msg = getString(R.string.msg_success_reserve);
                }

                // When the result has a payment URL, the success dialog receives it along with the
                // message.
                if (purchaseOrReserveFinished.getPaymentUrl() != null)
                    showDialogOnTop(CommonDialogFragment.newInstance(
                            msg,
                            R.drawable.success_drawable,
                            purchaseOrReserveFinished.getPaymentUrl(),
                            true
                    ));
                else
                    showDialogOnTop(CommonDialogFragment.newInstance(
                            msg,
                            R.drawable.success_drawable));

                mImgCloseAndShare.setBackgroundResource(R.drawable.ic_share);
                // The completed screen is recorded under the tag "4" in tags.
                tag = "4";

                if (isFragmentMissing(tag)) {
                    purchaseOrReserveFinished.setConcessions(mConcessionsSelected);
                    frag = PurchaseCompletedFragment.newInstance(mFilmByCity, purchaseOrReserveFinished, this);
                }
                break;
            case 502:
                tag = "502";
                if (isFragmentMissing(tag)) {
                    frag = RefundFragment.Companion.newInstance(objectRefund);
                }
                break;
        }

        // Recorded before hideFragments so analytics and back handling see the screen being shown.
        currentFragment = tag;
        hideFragments(tag);
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
        switchToFragment(frag, tag);


    }

    /**
     * True when any ticket's upper-cased description contains "PRE"; for example a description
     * "Premier 2D" becomes "PREMIER 2D" and matches. A null ticket list gives false.
     */
    private boolean checkIsSelectedPremier() {
        if (mReserveCurrent.getTicketList() == null) {
            return false;
        }
        for (Ticket ticket : mReserveCurrent.getTicketList()) {
            if (ticket.getDescription().toUpperCase().contains("PRE")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the payment fragment to show its payment layout and marks the payment step as showing,
     * so the next continue click calls doPayment.
     */
    private void showPaymentLayout() {
        setToolbarTitle(getString(R.string.title_payment));
        PurchaseConfirmFragment purchaseConfirmFragment =
                (PurchaseConfirmFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");

        if (purchaseConfirmFragment != null) {
            purchaseConfirmFragment.showPaymentLayout();
        }

        IsShowingPayment = true;
    }

    /**
     * Works on a copy so the current tag can be removed without changing tags; every other
     * recorded fragment that still exists is hidden in its own transaction.
     */
    private void hideFragments(String tag) {
        ArrayList<String> tmp = new ArrayList<>(tags);
        tmp.remove(tag);
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (String string : tmp) {
            if (fragmentManager.findFragmentByTag(string) != null) {
                Fragment frag = fragmentManager.findFragmentByTag(string);
                fragmentManager.beginTransaction().hide(frag).commitAllowingStateLoss();
            }
        }

    }

    /**
     * This walks the tags list itself, not a copy. Tags stay recorded after removal, and later lookups
     * skip them through the null check.
     */
    private void removeFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        for (String string : tags) {
            if (fragmentManager.findFragmentByTag(string) != null) {
                Fragment frag = fragmentManager.findFragmentByTag(string);
                fragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
            }
        }

    }

    /**
     * Creates and starts the countdown only once; 600000 ms with a 1000 ms tick gives ten minutes
     * of one-second updates.
     */
    private void startCountDownTimer() {
        if (mTimerSearchLocation == null) {
            mTimerSearchLocation = new CountDownTimer(600000, 1000) {
                public void onTick(long millisUntilFinished) {

                    final Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("timer_dialog_fragment");
                    // Shows minutes and leftover seconds; for example 125000 ms gives 2 minutes
                    // and 125 - 120 = 5 seconds, shown as "02:05".
                    mLabTimer.setText(String.format(Locale.getDefault(), "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                    // Warn the user once when three minutes remain
                    if ((TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) + 1) ==
                            TimeUnit.MILLISECONDS.toMinutes(180000) &&
                            dialogFragment == null &&
                            showDialog) {
                        // The test holds on every tick from 179999 down to 120000 ms (toMinutes
                        // gives 2, plus 1 equals 3), so repeats are held off only by the dialog
                        // tag lookup and showDialog. When the activity is hidden, showTimer defers
                        // the dialog to onResume.
                        if (activityIsVisible) {
                            showDialog();
                        } else {
                            showTimer = true;
                        }

                    }
                }

                // If the activity is hidden, showCloseTimer makes onResume show the close dialog
                // later.
                public void onFinish() {
                    finishedTimer = true;
                    if (activityIsVisible) {
                        showCloseTime();
                    } else {
                        showCloseTimer = true;
                    }
                }
            }.start();

        }
    }

    /**
     * While the state is PROCESSING no dialog appears. Either way the state becomes TIME_OUT, so
     * later calls show nothing, and getUpdateTransaction then reports TIME_OUT.
     */
    public void showCloseTime() {
        if (purchaseState == PurchaseStates.UNASSIGNED) {
            if (finishedTimer) {
                CloseTimerDialogFragment.newInstance(this)
                        .show(getSupportFragmentManager(), "timer_dialog_fragment");
            }
        }
        purchaseState = PurchaseStates.TIME_OUT;
    }

    /**
     * showCloseTimer is never cleared, but repeat calls do nothing because the state is already
     * TIME_OUT after the first one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (showCloseTimer) {
            showCloseTime();
        }

        if (showTimer) {
            showTimer = false;
            showDialog();
        }
    }

    /**
     * Uses the same tag as the close dialog, so the three-minute check sees either one as already
     * showing.
     */
    private void showDialog() {
        TimerDialogFragment.newInstance(this)
                .show(getSupportFragmentManager(), "timer_dialog_fragment");
    }

    /**
     * Steps 5 and 502 have no case, so continue does nothing there.
     */
    @OnClick(R.id.lab_continue)
    void onContinueClick() {
        switch (mCurrentStep) {
            case 1:
                // purchase flow tariff
                if (onTicketsSelected()) {
                    mReserveCurrent.setTicketList(getTicketsToShow());
                    mCurrentStep++;
                    stepSelected(null);
                    onContinueTicketsAnalytics(new Bundle(), "Continua");
                }
                break;
            case 2:
                //purchase flow room
                makeReservation();
                break;
            case 3:
                //purchase flow concessions
                orderConcessions();
                break;
            case 4:
                //purchase flow confirm
                if (IsShowingPayment) {
                    doPayment();
                } else {
                    showPaymentLayout();
                }
                break;
        }
    }

    /**
     * The seat fragment must exist; it is asked to confirm exactly the number of seats counted at
     * step 1, and the chosen seats go into the analytics bundle as "Sillas".
     */
    private void makeReservation() {
        NewRoomCinemaFragment newRoomCinemaFragment = (NewRoomCinemaFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA SALA");
        newRoomCinemaFragment.confirmSeats(mReserveCurrent.getNumbersReserve());
        Bundle bundle = new Bundle();
        bundle.putString("Sillas", newRoomCinemaFragment.getChairsString());
        onContinueTicketsAnalytics(bundle, "Continua");
    }

    private void continueStep() {
        mCurrentStep += 1;
        stepSelected(null);
    }

    private void orderConcessions() {
        if (mConcessionsSelected.isEmpty()) {
            continueStep();
        } else {
            ConcessionsInPurchaseFragment fragment =
                    (ConcessionsInPurchaseFragment) getSupportFragmentManager().findFragmentByTag("ConcessionsInPurchaseFragment");
            if (fragment != null) {
                fragment.orderConcessions();
            }
        }
    }

    /**
     * Clicks less than 2000 ms after the last accepted one are ignored; for example clicks at
     * 10000 and 11500 ms elapsed give a gap of 1500, so the second returns early. The button is
     * also disabled for 3000 ms, and the payment fragment must exist.
     */
    private void doPayment() {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        PurchaseConfirmFragment fragment =
                (PurchaseConfirmFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");
        mLabContinue.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mLabContinue.setEnabled(true);
            }
        }, 3000);
        fragment.checkPayment();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers on the event bus only while started, so the subscriber below gets events
        // between onStart and onStop.
        CinemarkApplication.getEventBus().register(this);
    }

    @Subscribe
    public void OnUnsuccessFullResponse(WebEvent.UnsucessfullResponse response) {
        // Prints failed web responses to standard output; the flow itself doesn't change.
        System.out.println(response);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CinemarkApplication.getEventBus().unregister(this);
    }

    /**
     * Reads the ticket type from the tariff fragment, which must exist.
     */
    private String getTicketType() {
        PurchaseTariffFragment tariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        return tariffFragment.getTicketType();
    }

    /**
     * Returns only ticket types with a selected quantity above zero; if the tariff fragment is
     * gone the list is empty.
     */
    private ArrayList<Ticket> getTicketsToShow() {
        ArrayList<Ticket> ticketsToShow = new ArrayList<>();
        PurchaseTariffFragment tariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        if (tariffFragment != null) {
            for (Ticket ticket : tariffFragment.getmListTicketTypes()) {
                if (ticket.getQuantitySelected() > 0) {
                    ticketsToShow.add(ticket);
                }
            }
        }
        return ticketsToShow;
    }


    /**
     * Counts seats: a package adds the first inner ticket's quantity times the packages selected,
     * so a package holding 2 tickets selected 3 times adds 6, and any other ticket adds its
     * selected quantity. With a count above zero it stores the full type list and the count on the
     * reserve; otherwise it shows a toast and returns false.
     */
    private boolean onTicketsSelected() {
        PurchaseTariffFragment tariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        int cantidad = 0;
        ArrayList<Ticket> tickets = new ArrayList<>();
        if (tariffFragment != null) tickets = tariffFragment.getmListTicketTypes();
        for (Ticket ticket : tickets) {
            if (ticket.getQuantitySelected() > 0) {
                if (ticket.isPackageTicket()) {
                    if (ticket.getPackageContent().getTickets() != null) {
                        cantidad += ticket.getPackageContent().getTickets().get(0).getQuantity() * ticket.getQuantitySelected();
                        // Selecting a package listed under amexPackagesIds sets the promo
                        // preference flag, which cancellation and timeout later set back to false.
                        if (Util.getListStringFromDB("amexPackagesIds").contains(ticket.getHOPK()))
                            SharedPreferencesHelper.saveBoolean("com.android.android.promo", true);
                    }
                } else {
                    cantidad += ticket.QuantitySelected;
                }

            }
        }
        if (cantidad > 0) {
            mTicketsList = tickets;
            mReserveCurrent.setNumbersReserve(cantidad);
            mReserveCurrent.setTicketList(tickets);
            // The tariff fragment is non-null here, because a positive count can only come from
            // its ticket list.
            mReserveCurrent.setTicketType(tariffFragment.getTicketType(), tariffFragment.getBin());
            return true;
        } else {
            Toast.makeText(this, getString(R.string.lab_select_reserves), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Title index is step minus one, so step 3 shows titles[2]; the titles come from the purchase
     * steps array in both flows.
     */
    private void setStepProgress(int step) {
        setToolbarTitle(titles[step - 1]);
        mProgressNewPurchase.setProgress(step);
        mProgressNewPurchase.invalidate();
    }

    /**
     * Steps other than 5 ask for confirmation with the same dialog; confirming reaches
     * onContinueClickPressed. Step 5 ignores the close button.
     */
    @OnClick(R.id.close_purchase)
    void closePurchase() {
        switch (mCurrentStep) {
            case 4:
                PurchaseConfirmFragment fragment =
                        (PurchaseConfirmFragment) getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");
                CommonDialogFragment.newInstance(getString(R.string.msg_cancel_payment), getString(R.string.lab_cancel_purchase)
                        , this).show(getSupportFragmentManager(), "dialog_fragment");
                break;
            case 5:

                break;
            default:
                CommonDialogFragment.newInstance(getString(R.string.msg_cancel_payment), getString(R.string.lab_cancel_purchase)
                        , this).show(getSupportFragmentManager(), "dialog_fragment");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null in the reservation flow, hence the check.
        if (mTimerSearchLocation != null) {
            mTimerSearchLocation.cancel();
        }
    }

    /**
     * With an open order, the cancel request runs and finishPurchase waits for its callback; with
     * no cart, no order, or any Throwable, finishPurchase runs at once. The continue button is
     * re-enabled right after, without waiting for the cancel callback.
     */
    public void cancelOrdersOpen() {
        mLabContinue.setEnabled(false);
        try {
            if (currentShoppingCartProcessor != null) {
                if (currentShoppingCartProcessor.getOrder() != null) {
                    currentShoppingCartProcessor.cancelOrder(order -> {
                        SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
                        Toast.makeText(this, getString(R.string.msg_canceled_reserve), Toast.LENGTH_SHORT).show();
                        finishPurchase();
                        return Unit.INSTANCE;
                    });
                } else {
                    finishPurchase();
                }
            } else {
                finishPurchase();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            finishPurchase();
        }
        mLabContinue.setEnabled(true);
    }

    /**
     * In the reset path, the dialog tagged "PSE DIALOG" receives request PAYMENT_DETAIL_REQUEST_CODE as cancelled, the
     * flow restarts from step 1 in this same activity, and the flag is cleared. Otherwise the app
     * returns to the main activity.
     */
    private void finishPurchase() {
        if (isResetPurchase) {
            CommonDialogFragment commonDialogFragment = (CommonDialogFragment) getSupportFragmentManager().findFragmentByTag("PSE DIALOG");
            if (commonDialogFragment != null) {
                commonDialogFragment.onActivityResult(PaymentDetailActivity.PAYMENT_DETAIL_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
            resetPurchaseData();
            isResetPurchase = false;
            return;
        }
        IntentHelper.goToMainActivity(this);
    }

    /**
     * The stored mail is attached only for account holders, and stays null for guests.
     */
    private Reserve getReserveObj() {
        String mail = null;
        if (mFilmByCity.isHasAccount()) {
            mail = SharedPreferencesHelper.loadString("com.android.android.mail");
        }

        Reserve reserve = Reserve.initWithReserve(
                mFilmByCity.getSessionSeleceted(),
                mFilmByCity.getFilmHOCode(),
                mail,
                mFilmByCity.getTheater().getId(),
                mFilmByCity.getTheater().getAddress(),
                mFilmByCity.getTheater().getName(),
                Util.getTitle(mFilmByCity.getTitle()),
                mFilmByCity.getGraphicUrl(),
                mFilmByCity.getRating());

        reserve.setFilm(mFilmByCity);
        // The upgrade type comes from the optional PARAM_UPGRADE_TYPE extra.
        reserve.setTypeUpgradeSelected(getUpgradeType());

        return reserve;
    }

    /**
     * Joins the descriptions of selected ticket types with commas; two selected types described
     * "Adult" and "Child" give "Adult,Child". With nothing selected it returns an empty string.
     */
    private String getTicketsName() {
        String separator = "";
        StringBuilder builder = new StringBuilder();
        for (Ticket ticket : mTicketsList) {
            if (ticket.getQuantitySelected() > 0) {
                builder.append(separator).append(ticket.getDescription());
                separator = ",";
            }
        }
        return builder.toString();
    }

    /**
     * Fills and returns the bundle it is given, so callers can add keys such as "Sillas" first.
     * The session attributes' short names are comma-joined, and User_Session always reads the
     * account session key, even for guests.
     */
    private Bundle getContentAnalytics(Bundle bundle) {
        bundle.putString("Tipo", "press_clicked");
        bundle.putString("Pelicula", mFilmByCity.getCorporateFilmId());
        bundle.putString("Nombre_Pelicula", mFilmByCity.getTitle());
        bundle.putString("Teatro", mReserveCurrent.getNameTheater());
        bundle.putString("Horario", mFilmByCity.getSessionSeleceted().getSessionId());
        String separator = "";
        StringBuilder builderFormat = new StringBuilder();
        for (Attribute attribute : mFilmByCity.getSessionSeleceted().getAttributes()) {
            builderFormat.append(separator).append(attribute.getShortName());
            separator = ",";
        }
        bundle.putString("Formatos_Horario", builderFormat.toString());
        bundle.putString("Hora", mFilmByCity.getSessionSeleceted().getShowtime());
        bundle.putString("Boleta", getTicketsName());
        bundle.putString("Tipo_Boleta", mTicketType);
        bundle.putString("Tipo_De_Transacción", mFilmByCity.isPurchase() ? "Compra" : "Reserva");
        bundle.putString("User_Session", SharedPreferencesHelper.loadString("com.android.android.user_session"));
        return bundle;
    }

    /**
     * Logs the event under the name given, with the purchase context added to the supplied bundle.
     */
    private void onContinueTicketsAnalytics(Bundle bundle, String evento) {
        mAnalytics.logEvent(evento, getContentAnalytics(bundle));
    }

    /**
     * Carries most of the same fields as getContentAnalytics plus the current screen tag under
     * "Pantalla", and leaves out the transaction type and user session.
     */
    private void onCloseTimerAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        bundle.putString("Pelicula", mFilmByCity.getCorporateFilmId());
        bundle.putString("Nombre_Pelicula", mFilmByCity.getTitle());
        bundle.putString("Teatro", mReserveCurrent.getNameTheater());
        bundle.putString("Horario", mFilmByCity.getSessionSeleceted().getSessionId());
        String separator = "";
        StringBuilder builderFormat = new StringBuilder();
        for (Attribute attribute : mFilmByCity.getSessionSeleceted().getAttributes()) {
            builderFormat.append(separator).append(attribute.getShortName());
            separator = ",";
        }
        bundle.putString("Formatos_Horario", builderFormat.toString());
        bundle.putString("Hora", mFilmByCity.getSessionSeleceted().getShowtime());
        bundle.putString("Boleta", getTicketsName());
        bundle.putString("Pantalla", currentFragment);
        bundle.putString("Tipo_Boleta", mTicketType);

        mAnalytics.logEvent("Cerrar", bundle);
    }

    /**
     * Logs a bare event carrying only the press_clicked type.
     */
    private void sendAnalytics(String evento) {
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(evento, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request PAYMENT_DETAIL_REQUEST_CODE resets the purchase only when neither approval flag is
        // set. TicketsFragment's and VerifyEmailActivity's REQUEST_CODE require
        // setLoyaltyRegisterListener to have been called. Every other code goes to the
        // payment fragment, which must exist.
        switch (requestCode) {
            case PaymentDetailActivity.PAYMENT_DETAIL_REQUEST_CODE:
                // Without data or extras the payment result leaves the flow unchanged.
                if (data != null && data.getExtras() != null) {
                    PaymentUrl paymentUrl = (PaymentUrl) data.getExtras().getSerializable("payment_url");
                    // paymentUrl must be present when extras exist; the purchase resets only when
                    // neither the approval flag nor the "APPROVED" state is set.
                    if (!paymentUrl.isApprovedTransaction() && !"APPROVED".equals(paymentUrl.getLapTransactionState())) {
                        isResetPurchase = true;
                        cancelOrdersOpen();
                    }
                }
                break;
            case TicketsFragment.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    userLoyaltyRegisterListener.onLoyaltyRegisterSuccess();
                } else {
                    userLoyaltyRegisterListener.onLoyaltyRegisterFailed();
                }
                break;
            case VerifyEmailActivity.REQUEST_CODE:
                userLoyaltyRegisterListener.onLoyaltyEmailVerified();
                break;
            default:
                Fragment purchaseConfirmFragment =
                        getSupportFragmentManager().findFragmentByTag("PANTALLA PAGO");
                // The payment fragment must exist, since every unmatched request code is forwarded
                // to it without a null check.
                purchaseConfirmFragment.onActivityResult(requestCode, resultCode, data);
                break;


        }
    }

    /**
     * Logs the cart-opened event each time the cart dialog is shown.
     */
    private void kartDetailAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Mostrar_Carrito_De_Compras", bundle);
    }

    /**
     * The loyalty card is added only when hasConcession is true; calls from this activity pass
     * false because mValue already includes the card. A value of zero disables continue unless a
     * redemption ticket is selected, and the given quantity replaces the badge count.
     */
    @Override
    public void onPriceChange(String price, double value, int quantity, boolean hasConcession) {

        if (loyaltyCardConcession != null && hasConcession) {
            value += loyaltyCardConcession.getPriceInCents() / 100;
            quantity += loyaltyCardConcession.getQtySelected();
            price = Util.removeDecimals(value);
        }

        // For example a selection worth 0 with a redemption ticket chosen still enables continue,
        // so fully redeemed tickets can proceed.
        if (value == 0 && !hasRedemptionTicketsSelected()) {
            mLabContinue.setEnabled(false);
            mLabContinue.setTextColor(getResources().getColor(R.color.text_gray_register));
        } else {
            mLabContinue.setEnabled(true);
            mLabContinue.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        mValue = value;
        mBadgeTickets = quantity;
        mBadge.setBadgeCount(quantity, true);
        mLabPrice.setText(price);
    }


    /**
     * True when the tariff fragment exists and any ticket valid as a redemption ticket has a
     * quantity above zero.
     */
    private boolean hasRedemptionTicketsSelected() {
        PurchaseTariffFragment tariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");

        ArrayList<Ticket> tickets = new ArrayList<>();

        if (tariffFragment != null) {
            tickets = tariffFragment.getmListTicketTypes();
            for (Ticket ticket : tickets) {
                if (ticket.isValidToShowRedemptionTicket() &&
                        ticket.getQuantitySelected() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the voucher tickets and prices them from cents plus surcharge, both times quantity,
     * divided by 100. For example two tickets at 1500 cents with a 200 cent surcharge give (3000 +
     * 400) / 100 = 34. The badge shows the number of entries, and the price label is not updated
     * here.
     */
    @Override
    public void onTicketsAddedFromVouchers(ArrayList<Ticket> tickets) {
        mTicketsSelected = tickets;
        if (tickets.isEmpty()) {
            mLabContinue.setEnabled(false);
            mLabContinue.setTextColor(getResources().getColor(R.color.text_gray_register));
            mLabContinue.setEnabled(false);
            mLabContinue.setTextColor(getResources().getColor(R.color.text_gray_register));
        } else {
            double priceWithSurcharge = 0;
            for (Ticket ticket : tickets) {
                priceWithSurcharge += ticket.getPriceInCents() * ticket.getQuantitySelected();
                priceWithSurcharge += ticket.getSurchargeAmount() * ticket.getQuantitySelected();
            }
            priceWithSurcharge /= 100;
            mLabContinue.setEnabled(true);
            mLabContinue.setTextColor(getResources().getColor(R.color.colorPrimary));

            mValue = priceWithSurcharge;
            mLabContinue.setEnabled(true);
            mLabContinue.setTextColor(getResources().getColor(R.color.colorPrimary));

            mBadge.setBadgeCount(tickets.size(), true);
        }
    }

    /**
     * Replaces the concession list and appends the loyalty card when one is set, then totals the
     * lines with a quantity above zero. For example 2 items at 850 cents give 850 / 100.0 * 2 =
     * 17.0; the label sums concessions, tickets and booking fee.
     */
    @Override
    public void onConcessionsAdded(ArrayList<Concession> list) {
        mConcessionsSelected = list;
        if (loyaltyCardConcession != null) {
            addLoyaltyCardToConcessions(loyaltyCardConcession);
        }

        double value = 0;
        int quantity = 0;
        for (Concession concession : mConcessionsSelected) {
            if (concession.getQtySelected() > 0) {
                quantity += concession.getQtySelected();
                value += (concession.getPriceInCents() / 100.0) *
                        concession.getQtySelected();
            }
        }
        mBadgeConcessions = quantity;
        mTotalValueConcessions = value;
        mBadge.setBadgeCount(mBadgeTickets + mBadgeConcessions, true);
        mLabPrice.setText(Util.removeDecimals(mTotalValueConcessions + mValue + mSurchage));
    }

    /**
     * The concession value stays in cents here, unlike the label totals, and the booking fee is
     * cents divided by 100 into an int, so 250 becomes 2. The label shows the order's total, then
     * step 4 begins.
     */
    @Override
    public void onOrderConcessionSuccess(VistaOrder vistaOrder) {
        double value = 0;
        for (Concession concession : mConcessionsSelected) {
            value += concession.getPriceInCents() * concession.getQtySelected();
        }

        mRequestReserve.setValorConcessions(value);
        mSurchage = vistaOrder.getBookingFeeValueCents() / 100;
        mRequestReserve.setRecargoVenta(String.valueOf(mSurchage));
        mLabPrice.setText(Util.removeDecimals(vistaOrder.getTotalValueCents() / 100.0));
        continueStep();
    }

    @Override
    public void disableContinue() {
        mLabContinue.setEnabled(false);
    }

    @Override
    public void enableContinue() {
        mLabContinue.setEnabled(true);
    }

    /**
     * Called when seats are reserved; it takes over the returned reserve and request. The value is
     * parsed from a cents string, so "2500" gives 25.0; the fee uses the reserve surcharge, or the
     * sale surcharge when that is null. Step 2 then moves to 3.
     */
    @Override
    public void reserveDoneWithPurchase(Reserve reserve, RequestReserve requestReserve, FirestoreOrderPayment firestoreOrderPayment) {
        this.orderPayment = firestoreOrderPayment;

        mReserveCurrent = reserve;
        mRequestReserve = requestReserve;
        mValue = Integer.parseInt(requestReserve.getValor()) / 100.0;
        mSurchage = Integer.parseInt(requestReserve.getRecargoReserva() == null ? requestReserve.getRecargoVenta() : requestReserve.getRecargoReserva()) / 100;
        loadPriceKart(mValue + mSurchage);
        mCurrentStep++;
        stepSelected(null);
    }

    /**
     * Jumps straight to step 5 and hides the cart panel before building the completed screen.
     */
    @Override
    public void reserveFinished(PurchaseOrReserveFinished purchaseOrReserveFinished) {
        mCurrentStep = 5;
        mPanelKart.setVisibility(View.GONE);
        stepSelected(purchaseOrReserveFinished);
    }

    /**
     * Continue stays disabled after a server failure, so the payment can't be resent from here.
     */
    @Override
    public void onReportPaymentFailure() {
        mLabContinue.setEnabled(false);
        showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_transaction_server_error), -1));
    }

    @Override
    public void onReportPaymentFailure(PaymentUrl paymentUrl) {
        // The "PSE DIALOG" tag lets finishPurchase find this dialog and hand it a cancelled
        // payment result on reset.
        showDialogOnTop(CommonDialogFragment.newInstance(
                getString(R.string.msg_transaction_server_error),
                R.drawable.ic_warning,
                paymentUrl,
                true
        ), "PSE DIALOG");
    }

    /**
     * Switches to the refund screen: the progress view is set to refund mode at position 4, and
     * stepSelected skips the title for step 502.
     */
    @Override
    public void onReportRefundPayment(Refund object) {
        mCurrentStep = 502;
        mPanelKart.setVisibility(View.GONE);
        objectRefund = object;
        mProgressNewPurchase.setRefund(true);
        mProgressNewPurchase.setProgress(4);
        mProgressNewPurchase.invalidate();
        stepSelected(null);
    }

    @Override
    public void onSeatsSelected(ArrayList<Seat> seats) {
        // Stores the seats on the reserve as the seat fragment reports them.
        mReserveCurrent.setmSeatSelected(seats);
    }

    @Override
    public void showShoppingCart(boolean show) {
        // Lets a fragment show or hide the cart panel.
        mPanelKart.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds orderPayment as a new document in the collection named by id under cmkapp_log/purchase;
     * only the first call writes, because the flag is cleared afterwards.
     */
    @Override
    public void executeLogOrder(String id) {
        if (isNotSendOrderTicket) {
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setTimestampsInSnapshotsEnabled(true)
                    .build();
            db.setFirestoreSettings(settings);
            db.collection("cmkapp_log")
                    .document("purchase").collection(id)
                    .add(orderPayment);

            isNotSendOrderTicket = false;
        }
    }

    /**
     * At step 1 the activity handles back normally. At step 2 it clears the seats, removes the
     * seat fragment and returns to tariffs. At any other step back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentStep == 1) {
            super.onBackPressed();
            return;
        }
        if (mCurrentStep == 2) {
            mCurrentStep -= 1;
            mReserveCurrent.setmSeatSelected(null);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag(currentFragment)).commitAllowingStateLoss();
            stepSelected(null);
            return;
        }

    }

    /**
     * Hides the close button and the timer label and stops the countdown once the flow reaches
     * step 5.
     */
    private void removeTimerLab() {
        mImgCloseAndShare.setVisibility(View.GONE);
        mLabTimer.setVisibility(View.GONE);
        if (mTimerSearchLocation != null) {
            mTimerSearchLocation.cancel();
        }
    }

    @Override
    public void onClose() {
        // Called when the warning dialog is closed, so the three-minute warning won't show again.
        showDialog = false;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finishTimer() {
        // On timeout it logs the close event, clears the promo flag, then exits or restarts
        // through finishPurchase.
        onCloseTimerAnalytics();
        SharedPreferencesHelper.saveBoolean("com.android.android.promo", false);
        finishPurchase();

    }


    @Override
    public void onContinueClickPressed() {
        // Reached when the user confirms cancelling; it clears pending push events before
        // cancelling any open order.
        sendAnalytics("Cancelar_Orden");
        SharedPreferencesHelper.clearEventPush();
        cancelOrdersOpen();
    }

    /**
     * Must be set before loyalty results arrive in onActivityResult and before
     * removeLoyaltyCardTickets runs while the tariff fragment exists.
     */
    public void setLoyaltyRegisterListener(UserLoyaltyRegisterListener userLoyaltyRegisterListener) {
        this.userLoyaltyRegisterListener = userLoyaltyRegisterListener;
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    /**
     * With a card, its price and quantity go into the ticket totals and the card joins the
     * concessions. With null, a card that was set is taken out of both, and the tariff fragment's
     * loyalty tickets are removed. The field is assigned last.
     */
    public void setLoyaltyCardConcesion(Concession concession) {
        if (concession != null) {
            addLoyaltyCardToTickets(concession);
            addLoyaltyCardToConcessions(concession);
            addLoyaltyCardTickets();
        } else {
            if (loyaltyCardConcession != null) {
                removeLoyaltyCardFromConcessions(loyaltyCardConcession);
                removeLoyaltyCardFromTickets(loyaltyCardConcession);
            }
            removeLoyaltyCardTickets();
        }
        loyaltyCardConcession = concession;
    }

    /**
     * Needs userLoyaltyRegisterListener whenever the tariff fragment exists, since the listener is
     * called without a null check.
     */
    private void removeLoyaltyCardTickets() {
        PurchaseTariffFragment tariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        if (tariffFragment != null) {
            userLoyaltyRegisterListener.onRemoveLoyaltyTickets();
            tariffFragment.removeLoyaltyTickets();
        }

    }

    private void addLoyaltyCardTickets() {
        PurchaseTariffFragment tariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
    }

    public Concession getLoyaltyCardConcession() {
        return loyaltyCardConcession;
    }

    private void addLoyaltyCardToConcessions(Concession concession) {
        // contains uses Concession equality, so the card is added to the list at most once.
        if (!mConcessionsSelected.contains(concession)) {
            mConcessionsSelected.add(concession);
        }
    }

    private void removeLoyaltyCardFromConcessions(Concession concession) {
        if (mConcessionsSelected.contains(concession)) {
            // Removes the first entry equal to the card.
            int index = mConcessionsSelected.indexOf(concession);
            mConcessionsSelected.remove(index);
        }
    }

    /**
     * Passes hasConcession false so onPriceChange does not add the card's price a second time; the
     * badge grows by the card's quantity.
     */
    private void addLoyaltyCardToTickets(Concession concession) {
        loyaltyCardConcession = concession;
        mValue += loyaltyCardConcession.getPriceInCents() / 100;
        onPriceChange(Util.removeDecimals(mValue), mValue, mBadgeTickets + concession.getQtySelected(), false);
    }

    private void removeLoyaltyCardFromTickets(Concession concession) {
        // Reverses addLoyaltyCardToTickets: the card's price leaves mValue and its quantity leaves
        // the badge before the field is cleared.
        mValue -= concession.getPriceInCents() / 100;
        onPriceChange(Util.removeDecimals(mValue), mValue, mBadgeTickets - concession.getQtySelected(), false);
        loyaltyCardConcession = null;
    }


    /**
     * Lowers the ticket badge by the card's quantity and takes the card out of the list;
     * onConcessionsAdded then appends it again, because the field stays set. The net effect is
     * recomputed concession totals with the card last in the list.
     */
    private void checkIfHasLoyaltyCardConcession() {
        if (loyaltyCardConcession != null) {
            onPriceChange(Util.removeDecimals(mValue), mValue, mBadgeTickets - loyaltyCardConcession.getQtySelected(), false);
            removeLoyaltyCardFromConcessions(loyaltyCardConcession);
            onConcessionsAdded(mConcessionsSelected);
        }
    }

    public void setCampaignLoyalty(CampaignLoyalty campaignLoyalty) {
        this.campaignLoyalty = campaignLoyalty;
    }

    public CampaignLoyalty getCampaignLoyalty() {
        return campaignLoyalty;
    }

    /**
     * Runs asynchronously against the current cart and theater; when a promotion exists, its item
     * is stored and the dialog shows its description.
     */
    private void checkPromotionItem() {
        PromotionConcessionServices promo =
                new PromotionConcessionServices(currentShoppingCartProcessor,
                        mFilmByCity.getCinemaId(),
                        CmkCore.getInstance().getTheaterServices());
        promo.executePromo((hasPromotion, description) -> {
            if (hasPromotion) {
                concessionPromotion = promo.getItemPromotion();
                showDialogPromotion(description);
            }
            return Unit.INSTANCE;
        });
    }

    private void showDialogPromotion(String description) {

        PromotionConcessionDialogFragment promotionDialogFragment =
                PromotionConcessionDialogFragment.Companion.newInstance(concessionPromotion, description);

        promotionDialogFragment.show(getSupportFragmentManager(), PromotionConcessionDialogFragment.Companion.getTAG());
    }

    @Override
    public void calculateTotalPrice(ArrayList<Ticket> tickets) {
        PurchaseTariffFragment tariffFragment = (PurchaseTariffFragment) getSupportFragmentManager().findFragmentByTag("PANTALLAS TARIFAS");
        if (tariffFragment != null) {
            tariffFragment.calculateTotal(tickets);
        }
    }

    /**
     * Sets the step to 1 and the reset flag, so cancelling the order ends in resetPurchaseData
     * instead of leaving the activity.
     */
    public void resetPurchase() {
        mCurrentStep = 1;
        isResetPurchase = true;
        cancelOrdersOpen();
    }

    public DiscountRestriction getDiscountRestriction() {
        return discountRestriction;
    }

    public void setDiscountRestriction(DiscountRestriction discountRestriction) {
        this.discountRestriction = discountRestriction;
    }

    public ArrayList<Category> getRedemptionTicket() {
        return redemptionTicket;
    }

    public void setRedemptionTicket(ArrayList<Category> redemptionTicket) {
        this.redemptionTicket = redemptionTicket;
    }

    public void setStatePurchaseProcessing() {
        // While PROCESSING, the countdown's end marks TIME_OUT without showing the close dialog.
        purchaseState = PurchaseStates.PROCESSING;
    }

    public void setStatePurchaseUnassigned() {
        purchaseState = PurchaseStates.UNASSIGNED;
    }

    /**
     * UNASSIGNED allows the close dialog, PROCESSING suppresses it, and TIME_OUT records that the
     * countdown has ended.
     */
    private enum PurchaseStates {
        UNASSIGNED, PROCESSING, TIME_OUT
    }

    /**
     * Lets callers see whether the countdown ended during processing.
     */
    public PurchaseStates getUpdateTransaction() {
        return purchaseState;
    }

    public boolean isFinishedTimer() {
        return finishedTimer;
    }

    public interface onPaymentResponse {
        void onSuccessFull(PaymentResponse response);

        void onUnSuccessFull(String errorMsg);
    }


    /**
     * Defaults to WITHOUT_UPGRADE; only the two known strings change it, and any other value
     * present leaves the default.
     */
    private Ticket.TypeUpgrade getUpgradeType() {
        Ticket.TypeUpgrade type = Ticket.TypeUpgrade.WITHOUT_UPGRADE;
        if (getIntent().getExtras().containsKey(PARAM_UPGRADE_TYPE)) {
            switch (getIntent().getExtras().getString(PARAM_UPGRADE_TYPE)) {
                case "upgrade-dbox":
                    type = Ticket.TypeUpgrade.DBOX;
                    break;
                case "upgrade-xd":
                    type = Ticket.TypeUpgrade.XD;
                    break;
            }
        }
        return type;
    }

}
