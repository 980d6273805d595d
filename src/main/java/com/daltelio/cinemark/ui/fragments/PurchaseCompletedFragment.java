/*
 * Shows the confirmation screen after a ticket purchase or reservation, filling in film details,
 * seat groups, ticket lines with prices, concessions and totals from the order and film it
 * receives as fragment arguments. newInstance stores both objects as parcelables and keeps the
 * listener only in an instance field. onCreate reads the objects back, onCreateView inflates and
 * binds the views, and onViewCreated runs the load steps. loadSeats also builds mSeats, which the
 * QR dialog reuses. The finish button decides whether the home screen should ask for an app
 * rating, saves that decision and opens HomeActivity.
 */
package com.daltelio.cinemark.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.application.CinemarkApplication;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.PurchaseOrReserveFinished;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.ui.activities.HomeActivity;
import com.daltelio.cinemark.ui.adapters.ConcessionsFinishedAdapter;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.dialog.ShowQrDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.ui.views.ExpandableTextView;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.ViewHelperTicketType;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.QRCodeEncoder;
import com.daltelio.cinemark.util.SharedPreferencesHelperAppSettings;
import com.daltelio.cinemark.util.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PurchaseCompletedFragment extends BaseFragment {

    public final static String PURCHASE_FLOW_STEP = "4";
    /**
     * Bundle key for the finished order. The film is stored under the separate literal key
     * "key_refund", which onCreate must read with the same string.
     */
    private static final String PARAM_ORDER = "Order.finished";
    @BindView(R.id.img_film)
    ImageView mFilmImage;
    @BindView(R.id.lab_film_title)
    TextView mFilmTitle;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.panel_banner)
    LinearLayout mPanelBanner;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_tickets_prices)
    TextView mLabTicketsPrices;
    @BindView(R.id.lab_total_payed)
    TextView mLabTotalPayed;
    @BindView(R.id.panel_seats)
    LinearLayout mPanelSeats;
    @BindView(R.id.lab_tax)
    TextView mLabTax;
    @BindView(R.id.lab_type)
    TextView mLabType;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    @BindView(R.id.lab_iva)
    TextView mLabIVA;
    @BindView(R.id.expand_text_view)
    ExpandableTextView mLabSteps;
    @BindView(R.id.rec_concessions)
    RecyclerView mRecyclerConcessions;
    @BindView(R.id.lab_header_concessions)
    TextView mLabHeaderConcessions;
    @BindView(R.id.film_ranking)
    TextView mFilmRanking;
    /**
     * Both are read from the arguments in onCreate, and every load method dereferences them.
     */
    private PurchaseOrReserveFinished orderFinished;
    private PurchaseTariffFragment.onProcessFinished mProcessListener;
    /**
     * One text line per seating area, built by loadSeats and passed to the QR dialog. It is null
     * until loadSeats has run.
     */
    private String mSeats;
    FilmByCity mFilmSelected;

    public static PurchaseCompletedFragment newInstance(FilmByCity filmByCity, PurchaseOrReserveFinished purchaseOrReserveFinished, PurchaseTariffFragment.onProcessFinished listener) {
        PurchaseCompletedFragment fragment = new PurchaseCompletedFragment();
        fragment.mProcessListener = listener;
        Bundle args = new Bundle();
        args.putParcelable("key_refund", filmByCity);
        args.putParcelable(PARAM_ORDER, purchaseOrReserveFinished);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment is created without arguments, getArguments() returns null and this line
        // throws.
        orderFinished = getArguments().getParcelable(PARAM_ORDER);
        mFilmSelected = getArguments().getParcelable("key_refund");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View viewRoot = inflater.inflate(R.layout.fragment_purchase_completed, container, false);
        setHasOptionsMenu(true);
        // Binding fills the @BindView fields from viewRoot. They are null before this, and every
        // load step in onViewCreated writes into them.
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadViews();
        loadFormats(mFilmSelected,mPanelFormat);
        // loadSeats must run before any QR tap can use mSeats. The other steps each write to their
        // own views.
        loadSeats();
        loadTickets();
        loadConcessions();
        loadTotal();
    }

    private void showQRcode() {
        // Encodes the order code as text into a 300-pixel QR bitmap. The dialog then receives the
        // bitmap, film, total, code, seat text and concessions.
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(orderFinished.getmCode(), null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300);
        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            ShowQrDialogFragment fragmentPickUpShow = ShowQrDialogFragment.newInstance(getContext(), bitmap, mFilmSelected, orderFinished.getmTotalValue(), orderFinished.getmCode(), mSeats, orderFinished.getConcessions());
            // The fragment is added without a container view, under a fixed tag.
            getFragmentManager().beginTransaction().add(fragmentPickUpShow, "dialog_fragment_reserve_type_selection").commit();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.lab_see_qr)
    void showQR(){
        sendAnalytics("Ver_C\u00f3digo_QR");
        showQRcode();
    }
    private void loadTotal() {
        // The surcharge and total are shown exactly as the order provides them, with no formatting
        // here.
        mLabTax.setText(orderFinished.getmSurchage());
        mLabTotalPayed.setText(orderFinished.getmTotalValue());
    }

    /**
     * Concatenates, with no separator, the descriptions of every ticket in the given area,
     * whatever its selected quantity. For example, "BISTRO A" and "BISTRO B" give "BISTRO ABISTRO
     * B".
     */
    private String getTicketsByAreaCode(List<Ticket> mTickets, String code) {
        StringBuilder tickets = new StringBuilder();

        for (Ticket ticket : mTickets) {
            if (ticket.getAreaCategoryCode().equals(code)) {
                tickets.append(ticket.getDescription());
            }
        }

        return tickets.toString();
    }

    /**
     * Returns the chair of the first ticket in the area. It returns "" if that ticket has no chair
     * or no ticket matches, and the break stops later tickets in the area from being checked.
     */
    private String getChairsByAreaCode(List<Ticket> mTickets, String code) {
        String seat = "";
        for (Ticket ticket : mTickets) {
            if (ticket.getAreaCategoryCode().equals(code)) {
                if (ticket.getmChair()!=null){
                    seat = ticket.getmChair();
                }
                break;
            }
        }
        return seat;
    }

    /**
     * First collects each distinct area code that has a ticket with a quantity above zero, in list
     * order. Then, for each area, it adds one seat view and one text line.
     */
    private void loadSeats() {
        StringBuilder seats = new StringBuilder();
        ArrayList<String> areas = new ArrayList<>();

        for (Ticket ticket : orderFinished.getTicketList()) {
            if (ticket.getQuantitySelected() > 0 && !areas.contains(ticket.getAreaCategoryCode()))
                areas.add(ticket.getAreaCategoryCode());
        }

        for (String code : areas) {
            String tickets = getTicketsByAreaCode(orderFinished.getTicketList(), code);
            String seatType = "GENERAL";

            // The first match wins, in the order BISTRO, DBOX, PREMIER. Descriptions containing
            // both "DBOX" and "PREMIER" give DBOX, and descriptions containing none of them keep
            // GENERAL.
            if (tickets.contains("BISTRO"))
                seatType = "BISTRO";
            else if (tickets.contains("DBOX"))
                seatType = "DBOX";
            else if (tickets.contains("PREMIER"))
                seatType = "PREMIER";

            mPanelSeats.addView(ViewHelperTicketType.buildSeatType(getContext(), getTicketsByAreaCode(orderFinished.getTicketList(), code), getChairsByAreaCode(orderFinished.getTicketList(), code)));
            // For example, this produces "Silla(s)BISTRO F5\n", with nothing between "Silla(s)"
            // and the type.
            seats.append("Silla(s)").append(seatType).append(" ").append(getChairsByAreaCode(orderFinished.getTicketList(), code)).append("\n");
        }
        mSeats = seats.toString();
    }

    private void loadTickets() {
        StringBuilder tickets = new StringBuilder();
        StringBuilder pricesTickets = new StringBuilder();

        // Each ticket with a quantity above zero adds a description line with "X" and its count,
        // plus a price line in the second label, so the two labels line up row by row.
        for (int i = 0; i < orderFinished.getTicketList().size(); i++) {
            Ticket t = orderFinished.getTicketList().get(i);
            if (t.getQuantitySelected() > 0) {
                // The price is cents times quantity, divided by 100, then passed to
                // Util.removeDecimals. For example, 1250 × 2 = 2500, and 2500 / 100 = 25.
                pricesTickets.append(Util.removeDecimals((t.getPriceInCents() * t.getQuantitySelected()) / 100));
                tickets.append(t.getDescription()).append(" ");
                if (t.getQuantitySelected() > 0) {
                    tickets.append("X ").append(t.getQuantitySelected());
                }
                // Every counted ticket gets a newline except the one at the list's last index.
                if (i + 1 != orderFinished.getTicketList().size()) {
                    tickets.append("\n");
                    pricesTickets.append("\n");
                }
            }
        }
        mLabTickets.setText(tickets.toString());
        mLabTicketsPrices.setText(pricesTickets.toString());
    }

    private String loadMessagePickupTickets(){
        // Looks up the pickup-steps text by key. loadViews renders it as HTML.
        return Util.getKeyFromDatabase(getContext(),"msgStepsPickUpTickets");
    }

    private void loadViews() {
        mLabSteps.setText(Util.fromHtml(loadMessagePickupTickets()));
        mLabType.setText(getString(mFilmSelected.isPurchase() ? R.string.lab_purchase_type : R.string.lab_reserve_type));
        mLabCode.setText(orderFinished.getmCode());
        // Only this branch changes the banner. When the film has an account, the banner keeps the
        // layout's visibility.
        if (!mFilmSelected.isHasAccount()){
            mPanelBanner.setVisibility(View.VISIBLE);
        }

        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        // Midnight sessions show the original show time instead of the regular showtime.
        if (mFilmSelected.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(mFilmSelected.getSessionSeleceted().getShowtime()));
        }

        mLabTheater.setText(mFilmSelected.getTheater().getName());
        Picasso.get().load(ImageFilmsUtil.buildURLImage(mFilmSelected.getGraphicUrl())).into(mFilmImage);

        mFilmRanking.setBackgroundColor(Util.getRatingColor(mFilmSelected.getRating()));
        // The rating description is kept as the view's tag. onRankingClic reads that tag as the
        // info dialog text.
        mFilmRanking.setTag(Util.getRatingDescription(mFilmSelected.getRating(), getContext()));
        mFilmRanking.setText(Util.getRatingTitle(mFilmSelected.getRating()));
    }

    private void sendAnalytics(String name) {
        Bundle params = new Bundle();
        // Every event carries the same "Tipo" parameter and is logged through the inherited
        // mAnalytics.
        params.putString("Tipo", "press_clicked");
        mAnalytics.logEvent(name, params);
    }

    private void loadConcessions() {
        // getConcessions() must not be null. An empty list hides the recycler, and the header
        // keeps its layout visibility.
        if (!orderFinished.getConcessions().isEmpty()) {
            mLabHeaderConcessions.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerConcessions.setLayoutManager(layoutManager);
            mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());

            mRecyclerConcessions.setAdapter(new ConcessionsFinishedAdapter(getContext(), orderFinished.getConcessions(), false));
        } else {
            mRecyclerConcessions.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.film_ranking)
    void onRankingClic(View view){
        // Relies on the tag set in loadViews. A null tag would make toString() throw.
        InfoDialogFragment.newInstance(view.getTag().toString(),true).show(getFragmentManager(), "warning_fragment");
    }

    @OnClick(R.id.lab_finish)
    void onFinishClick() {
        Boolean hasRated = SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.app_rated");
        Boolean remindMeLater = SharedPreferencesHelperAppSettings.loadBoolean("com.android.android.app_rate_later");
        String lastVersionRated = SharedPreferencesHelperAppSettings.loadString("com.android.android.last_version_to_rate");
        String currentAppVersionName = Util.getAppVersionName(CinemarkApplication.getInstance());

        // Ask for a rating unless already rated, or postponed on this same app version
        boolean showDialogToRateApp = true;
        if (hasRated) {
            showDialogToRateApp = false;
        } else if (remindMeLater && lastVersionRated != null) {
            showDialogToRateApp = !currentAppVersionName.equals(lastVersionRated);
        }

        sendAnalytics("Cerrar_Detalle_Orden");
        Intent intent = new Intent(getContext(), HomeActivity.class);
        // The decision is stored in preferences rather than passed in the intent.
        SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.show_dialog_to_rate", showDialogToRateApp);
        startActivity(intent);
    }
}
