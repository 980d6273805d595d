/*
 * Shows the seat map of the session in mReserve and turns the seats the user picks into a cart
 * order. loadSeats asks for the plan, toSeatLayout copies it into domain seats and records each
 * seat's area number in mAreaNumbers, and drawRoom lays out rows whose cells feed onSeatClick.
 * mSeatsSelected holds the pick, in tap order, and every later step reads it. The host activity
 * calls confirmSeats, the confirmation dialog calls back onContinueClickPressed, and the cart's
 * answer reaches onSeatsAdded, which hands a reserve on to completeReserve.
 */
package com.daltelio.cinemark.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Area;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.FirestoreOrderPayment;
import com.daltelio.cinemark.domain.OrderPayment;
import com.daltelio.cinemark.domain.PurchaseOrReserveFinished;
import com.daltelio.cinemark.domain.RequestReserve;
import com.daltelio.cinemark.domain.Reserve;
import com.daltelio.cinemark.domain.Row;
import com.daltelio.cinemark.domain.Seat;
import com.daltelio.cinemark.domain.SeatLayoutData;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.net.responses.ReportPaymentResponse;
import com.daltelio.cinemark.ui.activities.NewPurchaseActivity;
import com.daltelio.cinemark.ui.dialog.CommonDialogFragment;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.dialog.SeatDetailDialogFragment;
import com.daltelio.cinemark.ui.dialog.SeatsDialogFragment;
import com.daltelio.cinemark.ui.dialog.WarningDialogFragment;
import com.daltelio.cinemark.ui.fragments.base.BaseFragment;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.FilmsFormats;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.request.OrderSeats;
import com.garnolix.ckc.domain.request.OrderTicket;
import com.garnolix.ckc.domain.request.SelectedSeat;
import com.garnolix.ckc.domain.request.TicketType;
import com.garnolix.ckc.domain.responses.VistaOrder;
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor;
import com.garnolix.ckc.theater.param.SeatParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Step 2 of the purchase or reserve: the room's seat map. Taken seats and seats of areas without
 * tickets cannot be chosen, and no more seats than tickets can be. Once confirmed, the tickets and
 * then the seats go to the cart, and a purchase moves on through reserveDoneWithPurchase; a
 * reserve is booked unpaid and ends through reserveFinished.
 */
public class NewRoomCinemaFragment extends BaseFragment implements CommonDialogFragment.onContinuePressed {

    /**
     * Argument keys: the analytics bundle is copied into the seat event, and the
     * purchase-or-reserve flag picks the booking mode and the final branch.
     */
    private static final String PARAM_ANALYTICS = "com.android.cinemark.PARAM_ANALYTICS";
    private static final String PARAM_PURCHASE_OR_RESERVE = "com.android.cinemark.PARAM_PURCHASE_OR_RESERVE";

    /**
     * The views are bound by ButterKnife in onCreateView, so they can only be used from
     * onViewCreated on.
     */
    @BindView(R.id.linear_chair)
    LinearLayout mLinearChairs;
    @BindView(R.id.lab_chairs)
    TextView mLabChairsSelected;
    @BindView(R.id.relative_chairs)
    RelativeLayout mPanelRelativeChairs;
    @BindView(R.id.film_ranking)
    TextView mFilmRanking;
    @BindView(R.id.lab_film_title)
    com.daltelio.cinemark.ui.views.TextView mFilmTitle;
    @BindView(R.id.lab_theater)
    com.daltelio.cinemark.ui.views.TextView mLabTheater;
    @BindView(R.id.lab_date)
    com.daltelio.cinemark.ui.views.TextView mLabDate;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormat;
    @BindView(R.id.img_film)
    ImageView mFilmImage;
    @BindView(R.id.imgFpc)
    ImageView imgFpc;
    @BindView(R.id.text_map_banner)
    TextView textMapBanner;
    @BindView(R.id.lab_message_distancing)
    TextView txtMessageDistancing;
    @BindView(R.id.content_distancing)
    ConstraintLayout contentDistancing;
    @BindView(R.id.content_distancing_more_read)
    ConstraintLayout contentDistancingMoreRead;
    @BindView(R.id.lab_update_less)
    TextView labUpdateLess;
    @BindView(R.id.lab_update_more)
    TextView labUpdateMore;
    @BindView(R.id.imgHelp)
    ImageView imageHelp;
    @BindView(R.id.imgHelpOne)
    ImageView imgHelpOne;

    /**
     * mTickets and mReserve are kept as references, not in the arguments. quantitySelected is read
     * from these same ticket objects, and setmChair writes back into them.
     */
    private ArrayList<Ticket> mTickets;
    private Reserve mReserve;
    /**
     * Set in onAttach from the host context. It receives the chosen seats and the end of the
     * purchase or the reserve.
     */
    private PurchaseTariffFragment.onProcessFinished mListener;

    /**
     * Cleared by every loadSeats. Its order fixes the text of getChairsString, for example "F7,
     * F8".
     */
    private final ArrayList<Seat> mSeatsSelected = new ArrayList<>();
    /**
     * Area number of each seat of the map shown, sent back with the chosen seats.
     */
    private final Map<Seat, Integer> mAreaNumbers = new HashMap<>();

    /**
     * The ticket list and reserve are shared with the activity, which reads the chosen seats back
     * from them. purchase1OrReserve2 is 1 for a purchase and 2 for a reserve.
     */
    public static NewRoomCinemaFragment newInstance(Bundle analytics, ArrayList<Ticket> tickets,
                                                    int purchase1OrReserve2, Reserve reserve) {
        NewRoomCinemaFragment fragment = new NewRoomCinemaFragment();
        Bundle args = new Bundle();
        args.putBundle(PARAM_ANALYTICS, analytics);
        args.putInt(PARAM_PURCHASE_OR_RESERVE, purchase1OrReserve2);
        fragment.setArguments(args);
        // These two are set only here, next to the arguments bundle, never inside it.
        fragment.mTickets = tickets;
        fragment.mReserve = reserve;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement onProcessFinished.
        mListener = (PurchaseTariffFragment.onProcessFinished) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_cinema, container, false);
        // Binding must happen before onViewCreated, because loadViews uses every bound view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadViews();
        loadSeats();
    }

    /**
     * Called when the step is shown again: the choice starts over on a fresh map.
     */
    public void onShowFragment() {
        loadSeats();
    }

    private void loadViews() {
        FilmByCity film = mReserve.getFilm();
        mFilmTitle.setText(Util.getTitle(film.getTitle()));
        if (film.getSessionSeleceted().isMidnight()) {
            mLabDate.setText(DateUtils.getFormatDetail(film.getSessionSeleceted().getShowTimeOriginal()));
        } else {
            mLabDate.setText(DateUtils.getFormatDetail(film.getSessionSeleceted().getShowtime()));
        }
        mLabTheater.setText(film.getTheater().getName());
        Picasso.get().load(ImageFilmsUtil.buildURLImage(film.getGraphicUrl())).into(mFilmImage);
        mFilmRanking.setBackgroundColor(Util.getRatingColor(film.getRating()));
        // The tag keeps the rating description, and onRankingClic later shows it in a dialog.
        mFilmRanking.setTag(Util.getRatingDescription(film.getRating(), getContext()));
        mFilmRanking.setText(Util.getRatingTitle(film.getRating()));
        loadFormats(film, mPanelFormat);
        imgFpc.setVisibility(mReserve.isFPC() ? View.VISIBLE : View.GONE);

        // Both help icons open the same dialog, which gets the name of the seat type.
        View.OnClickListener showSeatType = v ->
                showDialogOnTop(SeatDetailDialogFragment.Companion.newInstance(getSeatType().toString()));
        imageHelp.setOnClickListener(showSeatType);
        imgHelpOne.setOnClickListener(showSeatType);

        // The distancing details start folded. "More" unfolds them and hides itself, and "less"
        // undoes both.
        contentDistancingMoreRead.setVisibility(View.GONE);
        labUpdateMore.setOnClickListener(v -> {
            contentDistancingMoreRead.setVisibility(View.VISIBLE);
            labUpdateMore.setVisibility(View.GONE);
        });
        labUpdateLess.setOnClickListener(v -> {
            contentDistancingMoreRead.setVisibility(View.GONE);
            labUpdateMore.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The first attribute with a known short name decides the type. For example, attributes [X,
     * DBOX, PRE] give DBOX. Without any match the type is GENERAL.
     */
    private FilmsFormats.SeatsType getSeatType() {
        for (Attribute attribute : mReserve.getFilm().getSessionSeleceted().getAttributes()) {
            switch (attribute.getShortName()) {
                case "PRE":
                    return FilmsFormats.SeatsType.PREMIER;
                case "DBOX":
                    return FilmsFormats.SeatsType.DBOX;
                case "BIS":
                    return FilmsFormats.SeatsType.BISTRO;
            }
        }
        return FilmsFormats.SeatsType.GENERAL;
    }

    @OnClick(R.id.film_ranking)
    void onRankingClic(View view) {
        // The tag read here is the one loadViews set.
        InfoDialogFragment.newInstance(view.getTag().toString(), true).show(getFragmentManager(), "warning_fragment");
    }

    /**
     * Asks the session's seat plan and draws it; any choice made before is dropped.
     */
    private void loadSeats() {
        // The old pick is dropped before the request is sent, so the label is already empty while
        // the plan loads.
        mSeatsSelected.clear();
        mLabChairsSelected.setText(getChairsString());
        showLoading(getString(R.string.loading));
        FilmByCity film = mReserve.getFilm();
        CmkCore.getInstance().getTheaterServices().getSeats(
                new SeatParams(film.getCinemaId(), film.getSessionSeleceted().getSessionId()), response -> {
                    // The loading dialog is dismissed before the isAdded check. Otherwise it would
                    // stay open if the answer came after the fragment had left.
                    dismissLoading();
                    if (!isAdded()) {
                        return Unit.INSTANCE;
                    }
                    // With no layout, only the error is shown, and the rows drawn earlier stay as
                    // they were.
                    if (response.getSeatLayoutData() == null) {
                        showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                    } else {
                        drawRoom(toSeatLayout(response.getSeatLayoutData()));
                    }
                    return Unit.INSTANCE;
                });
    }

    /**
     * The plan's JSON keys are the domain classes' field names. Each seat's row and column come
     * from its Position, which the domain seat keeps as rowPos and columpos.
     */
    private SeatLayoutData toSeatLayout(com.garnolix.ckc.domain.responses.SeatLayoutData plan) {
        Gson gson = new Gson();
        // The library object is turned into a JSON tree and then read into the domain class. The
        // same tree is also walked again below.
        JsonObject tree = gson.toJsonTree(plan).getAsJsonObject();
        SeatLayoutData layout = gson.fromJson(tree, SeatLayoutData.class);
        // The JSON arrays are read by the same indices as the domain lists. Each area, row and
        // seat must therefore appear in the same order in both.
        JsonArray areas = tree.getAsJsonArray("Areas");
        // The map is emptied because every load builds new seat objects.
        mAreaNumbers.clear();
        for (int a = 0; a < layout.getAreas().size(); a++) {
            Area area = layout.getAreas().get(a);
            JsonArray rows = areas.get(a).getAsJsonObject().getAsJsonArray("Rows");
            for (int r = 0; r < area.getRows().size(); r++) {
                Row row = area.getRows().get(r);
                JsonArray seats = rows.get(r).getAsJsonObject().getAsJsonArray("Seats");
                for (int s = 0; s < row.getSeats().size(); s++) {
                    Seat seat = row.getSeats().get(s);
                    JsonObject position = seats.get(s).getAsJsonObject().getAsJsonObject("Position");
                    // For example, a Position of {RowIndex: 3, ColumnIndex: 7} gives rowPos 3 and
                    // columpos 7. The column then picks the cell in drawRoom.
                    seat.setRowPos(position.get("RowIndex").getAsInt());
                    seat.setColumpos(position.get("ColumnIndex").getAsInt());
                    mAreaNumbers.put(seat, area.getNumber());
                }
            }
        }
        return layout;
    }

    /**
     * Area codes of the chosen tickets, package contents included. Empty when no ticket names one.
     */
    private Set<String> getTicketAreas() {
        // The set drops duplicates, so two tickets of the same area add one code. Tickets whose
        // quantitySelected is 0 add nothing.
        Set<String> areas = new HashSet<>();
        for (Ticket ticket : mTickets) {
            if (ticket.getQuantitySelected() > 0) {
                if (ticket.getAreaCategoryCode() != null) {
                    areas.add(ticket.getAreaCategoryCode());
                }
                // A package ticket adds its own code and also the code of each ticket it contains.
                if (ticket.isPackageTicket() && ticket.getPackageContent().getTickets() != null) {
                    for (Ticket inner : ticket.getPackageContent().getTickets()) {
                        if (inner.getAreaCategoryCode() != null) {
                            areas.add(inner.getAreaCategoryCode());
                        }
                    }
                }
            }
        }
        return areas;
    }

    /**
     * One line per row, the row's name at both ends and each seat at its column, with gaps kept.
     */
    private void drawRoom(SeatLayoutData layout) {
        // Clearing first keeps a reload from stacking a second map under the first.
        mLinearChairs.removeAllViews();
        Set<String> ticketAreas = getTicketAreas();
        // A cell of 28 dp, turned into pixels. At density 2.0 that is 56 px. Seat cells and row
        // labels share this square size.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        boolean hasDistancing = false;
        for (Area area : layout.getAreas()) {
            for (Row row : area.getRows()) {
                LinearLayout line = new LinearLayout(getContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.addView(rowLabel(row.getPhysicalName(), size));
                // One empty cell is made for each column of the area. Columns without a seat keep
                // no image and no listener, so they show as gaps.
                ImageView[] cells = new ImageView[area.getColumnCount()];
                for (int column = 0; column < cells.length; column++) {
                    cells[column] = new ImageView(getContext());
                    line.addView(cells[column], new LinearLayout.LayoutParams(size, size));
                }
                for (Seat seat : row.getSeats()) {
                    // One seat with status 2 is enough to show contentDistancing.
                    hasDistancing |= seat.getStatus() == 2;
                    // If no ticket names an area, every seat that passes isValidSeatsSelection can
                    // be chosen. Otherwise the seat's area code must also be one of the tickets'
                    // codes.
                    seat.setSelectable(seat.isValidSeatsSelection()
                            && (ticketAreas.isEmpty() || ticketAreas.contains(seat.getAreaCategoryCode())));
                    // A column outside 0..columnCount-1 has no cell, so that seat is neither drawn
                    // nor clickable.
                    if (seat.getColumpos() >= 0 && seat.getColumpos() < cells.length) {
                        ImageView cell = cells[seat.getColumpos()];
                        cell.setImageDrawable(Util.returnTypeOfChair(seat.getSeatStyle(), seat.getStatus(), getContext()));
                        cell.setContentDescription(seat.getPhysicalName());
                        // The listener captures both the seat and its cell, so a tap can redraw
                        // that one cell.
                        cell.setOnClickListener(v -> onSeatClick(seat, cell));
                    }
                }
                line.addView(rowLabel(row.getPhysicalName(), size));
                mLinearChairs.addView(line);
            }
        }
        // The panel is set once, after every row has been checked.
        contentDistancing.setVisibility(hasDistancing ? View.VISIBLE : View.GONE);
    }

    private TextView rowLabel(String name, int size) {
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return label;
    }

    /**
     * A chosen seat is released; a free one is taken while seats are still owed to the tickets.
     */
    private void onSeatClick(Seat seat, ImageView cell) {
        if (!seat.isSelectable()) {
            return;
        }
        // The contains and remove calls rely on Seat's equality. The same objects sit in
        // mSeatsSelected and in the drawn map until the next load.
        if (mSeatsSelected.contains(seat)) {
            mSeatsSelected.remove(seat);
            // Releasing a seat redraws it from its style and status, as drawRoom did.
            cell.setImageDrawable(Util.returnTypeOfChair(seat.getSeatStyle(), seat.getStatus(), getContext()));
        } else if (mSeatsSelected.size() < mReserve.getNumbersReserve()) {
            mSeatsSelected.add(seat);
            cell.setImageDrawable(Util.getChairSelected(seat.getSeatStyle(), getContext()));
        } else {
            showToast(getString(R.string.msg_seats_complete, mReserve.getNumbersReserve()));
            // Nothing changed, so the label is not refreshed.
            return;
        }
        mLabChairsSelected.setText(getChairsString());
    }

    /**
     * The chosen seats, in the order they were picked, such as "F7, F8".
     */
    public String getChairsString() {
        StringBuilder builder = new StringBuilder();
        // The separator is empty before the first name. An empty pick gives "".
        String separator = "";
        for (Seat seat : mSeatsSelected) {
            builder.append(separator).append(seat.getPhysicalName());
            separator = ", ";
        }
        return builder.toString();
    }

    /**
     * The continue button of step 2: with as many seats as tickets the choice is shown for
     * confirmation, otherwise the user is told how many to choose.
     */
    public void confirmSeats(int numbersReserve) {
        // Both too few and too many seats are refused. The count comes from the caller.
        if (mSeatsSelected.size() != numbersReserve) {
            showToast(getString(R.string.msg_select_seats, numbersReserve));
            return;
        }
        // The argument bundle is copied, so adding the seats does not change it.
        Bundle bundle = new Bundle(getArguments().getBundle(PARAM_ANALYTICS));
        bundle.putString("Sillas", getChairsString());
        sendEventAnalytics(bundle, "Seleccionar_Sillas");
        // This fragment is passed as the listener, so continuing in the dialog calls
        // onContinueClickPressed.
        SeatsDialogFragment.newInstance(mAnalytics, getChairsString(), getString(R.string.msg_confirm_seats), this)
                .show(getFragmentManager(), SeatsDialogFragment.TAG);
    }

    /**
     * Confirmed: the tickets go to the cart (vouchers are there already), then the seats.
     */
    @Override
    public void onContinueClickPressed() {
        showLoading(getString(R.string.loading));
        // The cart belongs to the host activity, which must be a NewPurchaseActivity.
        ShoppingCartProcessor cart = ((NewPurchaseActivity) getActivity()).currentShoppingCartProcessor;
        int sessionId = Integer.parseInt(mReserve.getFilm().getSessionSeleceted().getSessionId());
        // Vista's booking mode 1 holds the seats unpaid, for a reserve paid at the box office.
        int bookingMode = getArguments().getInt(PARAM_PURCHASE_OR_RESERVE) == 2 ? 1 : 0;
        ArrayList<SelectedSeat> selectedSeats = new ArrayList<>();
        for (Seat seat : mSeatsSelected) {
            // Each seat is sent with the area number recorded for it in toSeatLayout, its column,
            // and then its row.
            selectedSeats.add(new SelectedSeat(seat.getAreaCategoryCode(), mAreaNumbers.get(seat),
                    seat.getColumpos(), seat.getRowPos()));
        }
        OrderSeats orderSeats = new OrderSeats.Builder()
                .sessionId(sessionId)
                .bookingMode(bookingMode)
                .selectedSeats(selectedSeats)
                .build();
        // With vouchers, only the seats are added. onSeatsAdded gets the cart's answer, or null if
        // it was refused.
        if ("Voucher_Fragment".equals(mReserve.getTicketType())) {
            cart.addSeats(orderSeats, order -> onSeatsAdded(orderSeats, order));
            return;
        }
        // The same session and booking mode are used for the tickets as for the seats that follow.
        OrderTicket orderTicket = new OrderTicket.Builder()
                .sessionId(sessionId)
                .bookingMode(bookingMode)
                .ticketTypes(getTicketTypes())
                .skipAutoAllocation(true)
                .build();
        // The seats are added only after the tickets are accepted. If the tickets are refused,
        // onSeatsAdded gets null, shows that the seats are not available, and reloads the map.
        cart.addTickets(orderTicket, order -> {
            if (order == null) {
                return onSeatsAdded(orderSeats, null);
            }
            cart.addSeats(orderSeats, orderWithSeats -> onSeatsAdded(orderSeats, orderWithSeats));
            return Unit.INSTANCE;
        });
    }

    /**
     * Only tickets with quantitySelected above 0 are sent, with their price in cents. An empty
     * recognition id is sent as null.
     */
    private ArrayList<TicketType> getTicketTypes() {
        ArrayList<TicketType> ticketTypes = new ArrayList<>();
        for (Ticket ticket : mTickets) {
            if (ticket.getQuantitySelected() > 0) {
                String recognitionId = ticket.getLoyaltyRecognitionId() == null || ticket.getLoyaltyRecognitionId().isEmpty()
                        ? null : ticket.getLoyaltyRecognitionId();
                ticketTypes.add(new TicketType(ticket.getPriceInCents(), ticket.getQuantitySelected(),
                        ticket.getTicketTypeCode(), null, null, null, recognitionId, null, null));
            }
        }
        return ticketTypes;
    }

    /**
     * A refused cart leaves the user on a fresh map, since a seat may have been taken meanwhile.
     * Otherwise the order's amounts go to the activity: valor is the tickets' value in cents and
     * recargoVenta the booking fee; then the activity logs the seats' request and answer under the
     * order's id.
     */
    private Unit onSeatsAdded(OrderSeats request, VistaOrder order) {
        // dismissLoading runs first, so the loading dialog closes on every path, even after the
        // fragment has left.
        dismissLoading();
        if (!isAdded()) {
            return Unit.INSTANCE;
        }
        if (order == null) {
            showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.msg_seats_not_available), 0));
            // Reloading also clears mSeatsSelected, so the user starts over on a fresh map.
            loadSeats();
            return Unit.INSTANCE;
        }
        RequestReserve requestReserve = new RequestReserve();
        // For example, a total of 30000 and a fee of 2000 give valor "28000" and recargoVenta
        // "2000".
        requestReserve.setValor(String.valueOf(order.getTotalValueCents() - order.getBookingFeeValueCents()));
        requestReserve.setRecargoVenta(String.valueOf(order.getBookingFeeValueCents()));
        requestReserve.setSeats(getChairsString());
        requestReserve.setVista(true);

        Gson gson = new Gson();
        // The seats' request and the order are serialized with Gson and dated now.
        FirestoreOrderPayment orderLog = new FirestoreOrderPayment();
        orderLog.setRequest(gson.toJson(request));
        orderLog.setResponse(gson.toJson(order));
        orderLog.setDate(DateUtils.getDate());

        // Each chosen ticket gets the seats of its own area, or all of them when its area code is
        // null. For example, with F7 in area A and G2 in area B, an A ticket gets "F7" and a B
        // ticket gets "G2".
        for (Ticket ticket : mTickets) {
            if (ticket.getQuantitySelected() > 0) {
                ticket.setmChair(getChairsOfArea(ticket.getAreaCategoryCode()));
            }
        }
        // A copy is sent, so a later loadSeats that clears mSeatsSelected does not change the
        // listener's list.
        mListener.onSeatsSelected(new ArrayList<>(mSeatsSelected));
        // A reserve leaves through completeReserve and never reaches reserveDoneWithPurchase or
        // executeLogOrder.
        if (getArguments().getInt(PARAM_PURCHASE_OR_RESERVE) == 2) {
            completeReserve(order, requestReserve);
            return Unit.INSTANCE;
        }
        mListener.reserveDoneWithPurchase(mReserve, requestReserve, orderLog);
        mListener.executeLogOrder(order.getOrderId());
        return Unit.INSTANCE;
    }

    /**
     * A reserve ends here: the order is completed as an unpaid booking (booking mode 1, no
     * payment), to be paid at the box office, and the booking number goes to the finished step.
     */
    private void completeReserve(VistaOrder order, RequestReserve requestReserve) {
        // The order is identified by its user session id. The customer's mail, name and phone come
        // from shared preferences.
        showLoading(getString(R.string.loading));
        OrderPayment payment = new OrderPayment();
        payment.setUserSessionId(order.getUserSessionId());
        payment.setBookingMode(1);
        payment.setPerformPayment(false);
        payment.setCustomerEmail(SharedPreferencesHelper.loadString("com.android.android.mail"));
        payment.setCustomerName(SharedPreferencesHelper.loadString("com.android.android.fullname"));
        payment.setCustomerPhone(SharedPreferencesHelper.loadString("com.android.android.phone"));
        payment.setCustomerType(SharedPreferencesHelper.getCustomerType());
        // Retrofit runs the request in the background and calls the callback once it ends.
        mCinemarkApi.reportPayment("YOUR_API_KEY", Util.getUrlReportPayment(), payment).enqueue(new Callback<ReportPaymentResponse>() {
            @Override
            public void onResponse(Call<ReportPaymentResponse> call, Response<ReportPaymentResponse> response) {
                dismissLoading();
                // An answer that comes after the fragment has left is dropped.
                if (!isAdded()) {
                    return;
                }
                // Without a body, or without a booking number, the reserve stays unfinished and a
                // general error is shown.
                if (response.body() == null || response.body().getVistaBookingNumber() == null) {
                    showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                    return;
                }
                PurchaseOrReserveFinished reserveFinished = new PurchaseOrReserveFinished();
                reserveFinished.setmTitle(mReserve.getMovie());
                reserveFinished.setMail(payment.getCustomerEmail());
                reserveFinished.setmTheatherName(mReserve.getNameTheater());
                reserveFinished.setmDate(mReserve.getDate());
                reserveFinished.setmHour(mReserve.getHour());
                reserveFinished.setmNumberSeats(mReserve.getNumbersReserve());
                reserveFinished.setmSeats(requestReserve.getSeats());
                reserveFinished.setmCode(response.body().getVistaBookingNumber());
                reserveFinished.setmRoom(mReserve.getHall());
                reserveFinished.setTicketList(mReserve.getTicketList());
                // Amounts go from cents to units: 30000 becomes 300.0 before removeDecimals
                // formats it.
                reserveFinished.setmTotalValue(Util.removeDecimals(order.getTotalValueCents() / 100D));
                reserveFinished.setmSurchage(Util.removeDecimals(order.getBookingFeeValueCents() / 100D));
                mListener.reserveFinished(reserveFinished);
            }

            @Override
            public void onFailure(Call<ReportPaymentResponse> call, Throwable t) {
                dismissLoading();
                if (isAdded()) {
                    showDialogOnTop(WarningDialogFragment.newInstance(getString(R.string.error_msg_general_error), 0));
                }
            }
        });
    }

    /**
     * Same format as getChairsString. A null area code matches every chosen seat.
     */
    private String getChairsOfArea(String areaCategoryCode) {
        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (Seat seat : mSeatsSelected) {
            if (areaCategoryCode == null || areaCategoryCode.equals(seat.getAreaCategoryCode())) {
                builder.append(separator).append(seat.getPhysicalName());
                separator = ", ";
            }
        }
        return builder.toString();
    }
}
