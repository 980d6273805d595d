/*
 * Shows a cart summary dialog for a reservation: film title, theater, showtime and poster, format
 * badges, ticket lines with prices, seats grouped by area, selected concessions, surcharge and
 * total. newInstance stores the film, reserve, surcharge, ticket amount and concession list in
 * fields. onViewCreated then runs initViews, which fills formats, header and ticket labels, price,
 * seats and concessions in that order. Each of these steps reads mReserveCurrent and
 * mFilmSelected, so the view work runs only when the reserve is set. onResume sizes the window to
 * 90% of the display width and the full height.
 */
package com.daltelio.cinemark.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.Attribute;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Order;
import com.daltelio.cinemark.domain.Reserve;
import com.daltelio.cinemark.domain.Seat;
import com.daltelio.cinemark.domain.Session;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.ui.adapters.ConcessionsSelectedAdapter;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.ui.views.ViewHelperTicketType;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.FilmsFormats;
import com.daltelio.cinemark.util.ImageFilmsUtil;
import com.daltelio.cinemark.util.Util;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class KartDetailDialogFragment extends DialogFragment {

    public static final String TAG = "Kart_detail_dialog";

    /**
     * Wraps the seat rows; loadSeats hides it when no selected seat was found.
     */
    @BindView(R.id.panel_seats) LinearLayout mPanelSeats;
    @BindView(R.id.panel_tax) RelativeLayout mPanelTax;

    @BindView(R.id.panel_concessions) LinearLayout mPanelConcessions;
    @BindView(R.id.lab_tax) TextView mLabTax;
    @BindView(R.id.lab_total) TextView mLabTotal;
    @BindView(R.id.lab_tickets) TextView mLabTickets;
    @BindView(R.id.lab_tickets_prices) TextView mLabTicketsPrices;
    /**
     * Receives one row per distinct seat area code from loadSeats; rows are only appended, never
     * cleared in this class.
     */
    @BindView(R.id.panel_seats_selected) LinearLayout mPanelSeatsSelected;
    @BindView(R.id.lab_film_title) TextView mFilmTitle;
    @BindView(R.id.lab_theater) TextView mLabTheater;
    @BindView(R.id.lab_date) TextView mLabDate;
    /**
     * Gets the XD and 2D icons first, then text labels for the remaining session attributes, all
     * appended by loadFormatsItem.
     */
    @BindView(R.id.panel_formats) LinearLayout mPanelFormat;
    @BindView(R.id.img_film) ImageView mFilmImage;

    /**
     * Gets a layout manager and adapter only when the concession list is non-empty; otherwise its
     * panel is hidden.
     */
    @BindView(R.id.recycler_concessions) RecyclerView mRecyclerConcessions;

    private ConcessionsSelectedAdapter mAdapterConcessions;

    /**
     * Surcharge in whole currency units; shown in mLabTax, and added to the total only when the
     * reserve has an order.
     */
    private int mSurchageValue = 0;
    /**
     * Holds the mAmountPrice given to newInstance; loadPrice counts it only in the order branch.
     */
    private double mTicketsValue = 0;

    /**
     * Source of the title, theater, poster URL and the selected session whose attributes drive the
     * format badges.
     */
    private FilmByCity mFilmSelected;
    /**
     * When false, loadViews hides the tax panel; the order branch of loadPrice still adds the
     * surcharge to the total.
     */
    private boolean showPanelTax;
    /**
     * Holds the selected seats, ticket types and the optional order; null marks a fragment the
     * framework re-created, which onViewCreated closes.
     */
    private Reserve mReserveCurrent;


    /**
     * Concessions to list and to price; each item's price in cents is multiplied by its
     * getQtySelected.
     */
    private ArrayList<Concession> mConcessionList;

    /**
     * Values are kept in plain fields, not a Bundle, so only the instance built here has them. A
     * fragment re-created by the framework starts with them unset and closes (see onViewCreated):
     * the reserve's order and seats do not go through a Parcel. concessions must be non-null,
     * since loadPrice and initViews both read it. mAmountPrice and mSurchageValue are whole
     * currency units; concession and ticket prices are in cents.
     */
    public static KartDetailDialogFragment newInstance(FilmByCity selected,
                                                       boolean showPanelTax,
                                                       Reserve mReserveCurrent,
                                                       int mSurchageValue,
                                                       double mAmountPrice,
                                                       ArrayList<Concession> concessions) {
        KartDetailDialogFragment mDialogFragment = new KartDetailDialogFragment();
        mDialogFragment.mFilmSelected = selected;
        mDialogFragment.showPanelTax = showPanelTax;
        mDialogFragment.mSurchageValue = mSurchageValue;
        mDialogFragment.mTicketsValue = mAmountPrice;
        mDialogFragment.mReserveCurrent = mReserveCurrent;
        mDialogFragment.mConcessionList = concessions;
        return mDialogFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a no-title style with the app's Dialog theme; setStyle has to run here, before the
        // dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);

    }

    @Override public void onResume() {
        super.onResume();
        // Sizing happens in onResume because the dialog window exists by then; a 1080 px wide
        // display gives a 972 px wide window (1080 * 0.9, truncated by the int cast).
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        final double width = size.x * 0.9;
        window.setLayout((int) width, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        // Binding fills every @BindView field and wires the close click; those fields are null
        // until this runs.
        View view = inflater.inflate(R.layout.kart_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-created by the framework: the cart it showed is gone, so it closes and the cart icon
        // opens it again.
        if (mReserveCurrent == null) {
            dismiss();
            return;
        }
        // Runs only after binding, since every step in initViews writes to bound views.
        initViews();
    }

    /**
     * loadViews writes mLabTax first and the order branch of loadPrice writes it again with the
     * same surcharge; the concession check comes last and needs mConcessionList to be non-null.
     */
    private void initViews() {
        loadFormats(mFilmSelected, mPanelFormat);
        loadViews();
        loadPrice();
        loadSeats();
        
        // An empty list hides the whole concession panel and leaves the recycler without a layout
        // manager or an adapter.
        if (mConcessionList.isEmpty()) {
            mPanelConcessions.setVisibility(View.GONE);
        }
        else {
            loadConcessions();
        }
    }

    /**
     * Shows mConcessionList in a vertical RecyclerView with the default item animator; the adapter
     * is given null as its first argument.
     */
    private void loadConcessions() {


        mAdapterConcessions = new ConcessionsSelectedAdapter(null,
                                                             mConcessionList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());

        mRecyclerConcessions.setLayoutManager(mLayoutManager);

        mRecyclerConcessions.setItemAnimator(new DefaultItemAnimator());

        mRecyclerConcessions.setAdapter(mAdapterConcessions);

    }

    /**
     * Joins the physical names of the selected seats in one area into a parenthesized,
     * comma-separated string: seats F5 and F6 in area X give "(F5,F6)", and an area with no seats
     * gives "()".
     */
    private String getChairs(String categoryCode) {
        StringBuilder stringBuilder = new StringBuilder();
        String comma = "";
        stringBuilder.append("(");
        for (Seat seat : mReserveCurrent.getmSeatSelected()) {
            if (seat.getAreaCategoryCode().equals(categoryCode)) {
                stringBuilder.append(comma).append(seat.getPhysicalName());
                // The separator is set only after the first match, so commas go between names and
                // never before the first one.
                comma = ",";
            }
        }
        stringBuilder.append(")");

        return stringBuilder.toString();
    }

    /**
     * Concatenates the descriptions of every ticket type in the given area with no separator:
     * matches "Adult" and "Child" give "AdultChild", and no match gives an empty string.
     */
    private String getTicketsByAreaCode(List<Ticket> ticketModelList, String areaCodeType) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Ticket ticket : ticketModelList) {
            if (ticket.getAreaCategoryCode().equals(areaCodeType)) {
                stringBuilder.append(ticket.getDescription());
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Collects the distinct area codes of the selected seats in first-seen order, then adds one
     * row per area, built from that area's ticket descriptions and seat names.
     */
    private void loadSeats() {
        if (mReserveCurrent.getmSeatSelected() != null) {
            ArrayList<String> areas = new ArrayList<>();

            for (Seat seat : mReserveCurrent.getmSeatSelected()) {
                // contains keeps each code once, so seats A1, B1 and A2 in areas X, Y and X give a
                // row for X and then a row for Y.
                if (!areas.contains(seat.getAreaCategoryCode())) {
                    areas.add(seat.getAreaCategoryCode());
                }
            }

            if (!areas.isEmpty()) {
                for (String areaCode : areas) {
                    String ticketAreaName = getTicketsByAreaCode(mReserveCurrent.getTicketList(),
                            areaCode);
                    View seatTypeView = ViewHelperTicketType.buildSeatType(getContext(),
                            ticketAreaName, getChairs(areaCode));
                    mPanelSeatsSelected.addView(seatTypeView);
                }
            }

            // Shows the panel only when at least one area was found; with a null seat list the
            // layout's own visibility is kept.
            mPanelSeats.setVisibility(areas.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * With an order, total = concession cents / 100 + surcharge + mTicketsValue. Without one,
     * total = (ticket cents * qty + concession cents * qty) / 100, and the surcharge is left out.
     */
    private void loadPrice() {
        Order order = mReserveCurrent.getOrder();

        double amountTotal = 0d;
        if (order != null) {
            // mTicketsValue is not in cents, unlike the concession prices
            double ticketsValue = mTicketsValue;
            double amountTax = mSurchageValue;

            for (Concession concession : mConcessionList) {
                int qty = concession.getQtySelected();
                amountTotal =
                        amountTotal + concession.getPriceInCents() * qty;
            }

            mLabTax.setText(Util.removeDecimals(amountTax));
            // Two concessions at 1500 cents, with surcharge 3 and tickets 20, give 3000 / 100 + 3
            // + 20 = 53.
            mLabTotal.setText(Util.removeDecimals((amountTotal / 100) + amountTax + ticketsValue));
        }

        else {

            // Without an order, the ticket cost comes from the reserve's ticket list in cents
            // instead of from mTicketsValue.
            for (Ticket ticket: mReserveCurrent.getTicketList()) {
                int qty = ticket.getQuantitySelected();
                amountTotal =
                        amountTotal + ticket.getPriceInCents() * qty;

            }

            for (Concession concession : mConcessionList) {
                int qty = concession.getQtySelected();
                amountTotal =
                        amountTotal + concession.getPriceInCents() * qty;
            }
            // The tax label is not written in this branch and keeps the value set by loadViews.
            mLabTotal.setText(Util.removeDecimals((amountTotal / 100)));

        }
    }

    /**
     * Builds two parallel columns, description with quantity and line price, with one line per
     * ticket type whose quantity is above zero, so mLabTickets and mLabTicketsPrices line up row
     * by row.
     */
    private void loadTickets() {
        StringBuilder stringTickets = new StringBuilder();
        StringBuilder ticketsPrices = new StringBuilder();

        for (int ticketIndex = 0; ticketIndex < mReserveCurrent.getTicketList().size(); ticketIndex++) {
            Ticket ticket = mReserveCurrent.getTicketList().get(ticketIndex);
            if (ticket.getQuantitySelected() > 0) {
                // The line price is price in cents times quantity over 100: 1200 cents x 2 gives
                // 24.
                ticketsPrices.append(Util.removeDecimals((ticket.getPriceInCents() *
                        ticket.getQuantitySelected()) / 100  ));
                stringTickets.append(ticket.getDescription()).append(" ");
                if (ticket.getQuantitySelected() > 0) {
                    stringTickets.append("x").append(ticket.getQuantitySelected());
                }
                // The newline is skipped only after the list's last element, checked against the
                // full list size rather than against the number of shown lines.
                if ((ticketIndex + 1) != mReserveCurrent.getTicketList().size()) {
                    stringTickets.append("\n");
                    ticketsPrices.append("\n");
                }
            }
        }

        mLabTickets.setText(stringTickets.toString());
        mLabTicketsPrices.setText(ticketsPrices.toString());

    }

    /**
     * Fills the header: the tax label, the ticket lines when the reserve has a ticket list, the
     * title, the formatted showtime, the theater name and the poster.
     */
    private void loadViews() {
        mLabTax.setText(Util.removeDecimals(mSurchageValue));
        if (!showPanelTax) {
            mPanelTax.setVisibility(View.GONE);
        }
        if (mReserveCurrent.getTicketList() != null) {
            loadTickets();
        }
        mFilmTitle.setText(Util.getTitle(mFilmSelected.getTitle()));
        mLabDate.setText(DateUtils.getFormatDetail(
                mFilmSelected.getSessionSeleceted().getShowtime()));
        mLabTheater.setText(mFilmSelected.getTheater().getName());
        // Glide loads the poster into mFilmImage asynchronously, from the URL that ImageFilmsUtil
        // builds out of getGraphicUrl.
        Glide.with(getContext())
                .load(ImageFilmsUtil.Companion.buildURLImage(mFilmSelected.getGraphicUrl()))
                .into(mFilmImage);
    }

    /**
     * ButterKnife wires this to img_close through the binding class.
     */
    @OnClick(R.id.img_close) void closeKartDetail() {
        dismiss();
    }



    /**
     * Reads the selected session of the given film; the badges are added to mPanelFormat.
     */
    public void loadFormats(FilmByCity selected, LinearLayout mLayout) {
        loadFormatsItem(selected.getSessionSeleceted());

    }

    private void loadFormatsItem(Session session) {
        // Works on a copy, so removing language attributes leaves the session's own list
        // unchanged.
        final ArrayList<Attribute> attributes = new ArrayList<>(session.getAttributes());
        Context context = getContext();
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attributeModel = attributes.get(i);
            // Drops attributes whose short name is SUB, DOB or ESP; i-- checks the same index
            // again because a removal shifts the next item into it.
            if (attributeModel.getShortName().equals("SUB") ||
                    attributeModel.getShortName().equals("DOB") ||
                    attributeModel.getShortName().equals("ESP")) {
                attributes.remove(i);
                i--;
            }
        }

        // Both icon checks use exact short-name matches and give each icon a micro-spacing left
        // margin.
        if (containsFormat(attributes, "XD")) {
            addImageView(mPanelFormat,
                    R.drawable.ic_xd_small,
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.default_spacing_micro),
                    false, null);
        }

        if (containsFormat(attributes, "2D")) {
            addImageView(mPanelFormat,
                    R.drawable.ic_2d_small,
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.default_spacing_micro),
                    false, null);
        }


        // Every attribute still left becomes a text label unless otherwise excluded by name.
        otherFormats(attributes);

    }

    /**
     * Uses an exact, case-sensitive match on the short name and stops at the first hit.
     */
    private boolean containsFormat(ArrayList<Attribute> attributes, String nameFormat) {
        boolean contain = false;
        for (Attribute attribute : attributes) {
            if (attribute.getShortName().equals(nameFormat)) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Skips any attribute whose upper-cased short name contains XD, 3D, DBOX, PRE, BIS or 2D, so a
     * lower-case "xd" is skipped too; 3D, DBOX, PRE and BIS get neither an icon nor a label in
     * this class.
     */
    private void otherFormats(ArrayList<Attribute> attributes) {
        for (Attribute attribute : attributes) {
            if (!attribute.getShortName().toUpperCase().contains("XD")
                    && (!attribute.getShortName().toUpperCase().contains("3D"))
                    && (!attribute.getShortName().toUpperCase().contains("DBOX"))
                    && (!attribute.getShortName().toUpperCase().contains("PRE"))
                    && (!attribute.getShortName().toUpperCase().contains("BIS"))
                    && (!attribute.getShortName().toUpperCase().contains("2D"))
                    ) {
                // Each label uses the custom TextView with equal left and right micro margins,
                // gray text and size_small_text applied in pixels.
                TextView mAttribute = new TextView(getContext());
                LinearLayout.LayoutParams mParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int marginLeft =
                        getContext().getResources().getDimensionPixelSize(R.dimen.default_spacing_micro);
                mParams.setMargins(marginLeft, 0, marginLeft, 0);
                mAttribute.setLayoutParams(mParams);
                mAttribute.setTextColor(this.getContext().getResources().
                        getColor(R.color.text_gray_register));
                mAttribute.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getContext().getResources()
                                .getDimension(R.dimen.size_small_text));
                mAttribute.setText(Util.getSessionDescription(attribute));
                mPanelFormat.addView(mAttribute);
            }
        }
    }





    /**
     * Appends a wrap-content ImageView that shows imageRes as its background, with spcMargin on
     * the left side only.
     */
    private void addImageView(LinearLayout mLayout, int imageRes, int spcMargin,
                              boolean mAddLabel, FilmsFormats.SeatsType seatsType) {
        ImageView mImageView = new ImageView(getContext());
        LinearLayout.LayoutParams mParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(spcMargin, 0, 0, 0);
        mImageView.setLayoutParams(mParams);
        mImageView.setBackgroundResource(imageRes);
        mLayout.addView(mImageView);
    }

    @Override public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // getDialog() is non-null here because the dialog is built before the view is inflated.
        getDialog().getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation;
    }
}
