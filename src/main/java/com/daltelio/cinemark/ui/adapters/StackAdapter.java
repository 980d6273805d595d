/*
 * Builds one card per booking search result for a card stack, showing cinema, film, seats, date,
 * booking type, code, total, a QR code, format badges and concessions. createView inflates a card
 * layout and binds this adapter's own annotated fields to that card through ButterKnife, then
 * loadViews fills the card through those fields. Every card rebinds the same fields, so they point
 * at the most recently created card and filling must happen right after binding. The helpers turn
 * ticket and concession lists into text or badge views, and the cancel label forwards the card's
 * booking to the onclick listener.
 */
package com.daltelio.cinemark.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.BookingSearchResults;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.TicketBooking;
import com.daltelio.cinemark.ui.activities.MyReservesAndPurchasesActivity;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.QRCodeEncoder;
import com.daltelio.cinemark.util.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.mutualmobile.cardstack.CardStackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackAdapter extends CardStackAdapter {
    /**
     * Read by position in createView and sized by getCount, so both work on the same list the
     * caller passed in.
     */
    private List<BookingSearchResults> reservesList;
    @BindView(R.id.panel_formats)
    LinearLayout mPanelFormats;
    @BindView(R.id.lab_total)
    TextView labTotal;
    @BindView(R.id.lab_ticket_type)
    TextView labticketType;
    @BindView(R.id.lab_code)
    TextView mLabCode;
    @BindView(R.id.lab_date)
    TextView mLabDate;
    @BindView(R.id.lab_theater)
    TextView mLabTheater;
    @BindView(R.id.lab_cancel_reserve)
    TextView mLabCancelReserve;
    @BindView(R.id.lab_tickets)
    TextView mLabTickets;
    @BindView(R.id.lab_film_name)
    TextView mLabFilmName;
    @BindView(R.id.panel_concessions)
    LinearLayout mPanelConcessions;
    @BindView(R.id.lab_concessions)
    TextView mLabConcessions;
    private final LayoutInflater mInflater;
    private Context ctx;
    private onclick mListener;

    public interface onclick {
        void onCancelReserve(BookingSearchResults item);
        void onRatePressed();
    }


    public StackAdapter(Context context, List<BookingSearchResults> reservesList, MyReservesAndPurchasesActivity activity, onclick listener) {
        super(context);
        this.ctx = context;
        this.mListener = listener;
        this.reservesList = reservesList;
        // The inflater comes from the activity, while ctx supplies the strings, dimensions and
        // colors for the views made here.
        mInflater = LayoutInflater.from(activity);
    }


    @SuppressLint("InflateParams")
    @Override
    public View createView(int position, ViewGroup parent) {
        LinearLayout v = (LinearLayout) mInflater.inflate(R.layout.card_reserve_or_purchase, parent, false);
        // Rebinds the shared fields to this new card; loadViews below depends on it, since without
        // it the fields would still hold the previous card's views.
        ButterKnife.bind(this, v);
        BookingSearchResults reserve = reservesList
                .get(position);
        loadViews(v, reserve);

        return v;
    }

    private void loadViews(View view, final BookingSearchResults reserve) {

        ImageView qr_image = (ImageView) view.findViewById(R.id.img_qr);

        mLabTheater.setText(reserve.getCinemaName());

        // Film, seats and date come from the first ticket and the whole ticket list, so a booking
        // with no tickets leaves these labels as the layout defines them.
        if (reserve.getTickets() != null && !reserve.getTickets().isEmpty()) {
            mLabFilmName.setText(Util.getTitle(reserve.getTickets().get(0).getMovieName()));
            mLabTickets.setText(returnTickes(reserve.getTickets()));
            mLabDate.setText(String.format("%s\n%s", DateUtils.getDateReserves(reserve.getTickets().get(0).getSessionDateTime()), reserve.getHour()));
        }

        // Paid bookings are labeled as purchases and hide the cancel label, so only unpaid
        // reserves can reach onCancelReserve.
        if (reserve.isPaid()) {
            labticketType.setText(ctx.getString(R.string.lab_purchase_type));
            mLabCancelReserve.setVisibility(View.GONE);
        } else {
            labticketType.setText(ctx.getString(R.string.lab_reserve_type));
            mLabCancelReserve.setVisibility(View.VISIBLE);
        }
        mLabCode.setText(reserve.getBookingId());

        // Converts cents to units before formatting, e.g. 1550 cents becomes 15.5, which
        // Util.removeDecimals turns into the value inserted into the total string resource.
        labTotal.setText(ctx.getString(R.string.lab_total_performances, Util.removeDecimals(Double.valueOf(reserve.getTotalValueCents()) / 100.0)));


        showQRcode(reserve, qr_image);
        if (reserve.getTickets() != null) {
            loadFormats(getListFormats(reserve.getTickets()), mPanelFormats);
        }

        // The concessions panel is shown only when there is at least one concession.
        if (!reserve.getConcessions().isEmpty()) {
            mLabConcessions.setText(returnConcessions(reserve.getConcessions()));
            mPanelConcessions.setVisibility(View.VISIBLE);
        } else {
            mPanelConcessions.setVisibility(View.GONE);
        }

        // The listener captures this card's booking, so each card cancels its own reserve.
        mLabCancelReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCancelReserve(reserve);
            }
        });
    }

    /**
     * Joins concessions as quantity-prefixed entries, e.g. 2 Popcorn and 1 Soda give "x2 Popcorn
     * x1 Soda " with a trailing space.
     */
    private String returnConcessions(ArrayList<Concession> concessions) {
        HashMap<String, String> mapConcessions = new HashMap<>();
        StringBuilder tickets = new StringBuilder();
        for (Concession concession : concessions) {
            tickets.append("").append("x").append(concession.getQtySelected()).append(" ").append(concession.getDescription()).append(" ");
        }
        return tickets.toString();
    }


    /**
     * Adds one view per format code in list order: an icon for the six known codes and a small
     * gray text label for any other code, with a slash icon between neighbours. For example, [3D,
     * XD, SUB] yields 3D icon, slash, XD icon, slash, SUB label.
     */
    @SuppressLint("ResourceType")
    public void loadFormats(ArrayList<String> formatsMoviesTypes, LinearLayout layout) {

        for (int i = 0; i < formatsMoviesTypes.size(); i++) {
            String format = formatsMoviesTypes.get(i);
            switch (format) {
                case "XD":
                    addImageView(R.drawable.ic_xd_small, layout);
                    break;
                case "DBOX":
                    addImageView(R.drawable.ic_dbox_small, layout);
                    break;
                case "3D":
                    addImageView(R.drawable.ic_real3d_small, layout);
                    break;
                case "PRE":
                    addImageView(R.drawable.ic_premier_small, layout);
                    break;
                case "BIS":
                    addImageView(R.drawable.ic_bistro_black_small, layout);
                    break;
                case "2D":
                    addImageView(R.drawable.ic_2d_small, layout);
                    break;
                default:
                    // Unknown codes get a text label with the same side margins as the icons, so
                    // they line up in the row.
                    TextView lab = new TextView(ctx);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int margin = ctx.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
                    params.setMargins(margin, 0, margin, 0);
                    lab.setLayoutParams(params);
                    lab.setTextColor(ctx.getResources().getColor(R.color.gray_text));
                    lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.size_small_text));
                    lab.setText(format);
                    layout.addView(lab);
                    break;
            }
            // The separator goes only between items, so a single format shows no slash and none
            // follows the last.
            if (i + 1 < formatsMoviesTypes.size()) {
                addImageView(R.drawable.ic_slash_small_shopping, layout);
            }
        }
    }

    /**
     * Creates an image with the drawable as its background and nano spacing as left and right
     * margins, then appends it to layout.
     */
    private void addImageView(int drawable, LinearLayout layout) {
        ImageView img_format = new ImageView(ctx);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ctx.getResources().getDimensionPixelSize(R.dimen.default_spacing_nano);
        imgParams.setMargins(margin, 0, margin, 0);
        img_format.setLayoutParams(imgParams);
        img_format.setBackgroundResource(drawable);
        layout.addView(img_format);
    }

    /**
     * Scans each ticket's movie name for known format substrings and collects each code at most
     * once, in the fixed order of the checks below rather than the order in the name. For example,
     * the name "FILM XD 3D SUB" gives [3D, XD, SUB], and codes found on several tickets still
     * appear once.
     */
    private ArrayList<String> getListFormats(ArrayList<TicketBooking> tickets) {
        ArrayList<String> formatsList = new ArrayList<>();

        for (TicketBooking ticketBooking : tickets) {
            String formats = ticketBooking.getMovieName();
            if (formats.contains("BIS") && !formatsList.contains("BIS")) {
                formatsList.add("BIS");
            }
            if (formats.contains("DBOX") && !formatsList.contains("DBOX")) {
                formatsList.add("DBOX");
            }
            if (formats.contains("2D") && !formatsList.contains("2D")) {
                formatsList.add("2D");
            }
            if (formats.contains("PRE") && !formatsList.contains("PRE")) {
                formatsList.add("PRE");
            }
            if (formats.contains("3D") && !formatsList.contains("3D")) {
                formatsList.add("3D");
            }
            if (formats.contains("XD") && !formatsList.contains("XD")) {
                formatsList.add("XD");
            }
            if (formats.contains("DOB") && !formatsList.contains("DOB")) {
                formatsList.add("DOB");
            }
            if (formats.contains("SUB") && !formatsList.contains("SUB")) {
                formatsList.add("SUB");
            }
            if (formats.contains("ESP") && !formatsList.contains("ESP")) {
                formatsList.add("ESP");
            }
        }
        return formatsList;
    }

    /**
     * Groups tickets by description and writes one line per group: the description, a space, then
     * comma-separated seats built from the row id followed by the seat number. For example,
     * General F5, General F6 and Child G1 give the lines "General F5,F6" and "Child G1"; HashMap
     * iteration decides the order of the lines.
     */
    private String returnTickes(ArrayList<TicketBooking> tickets) {
        HashMap<String, ArrayList<TicketBooking>> mapTickets = new HashMap<>();
        for (TicketBooking ticket : tickets) {
            if (!mapTickets.containsKey(ticket.getDescription())) {
                ArrayList<TicketBooking> ticketsBooking = new ArrayList<>();
                ticketsBooking.add(ticket);
                mapTickets.put(ticket.getDescription(), ticketsBooking);
            } else {
                mapTickets.get(ticket.getDescription()).add(ticket);
            }
        }

        StringBuilder tickes = new StringBuilder();
        // Empty before the first group and a newline afterwards, so lines are separated without a
        // leading or trailing break.
        String firstComa = "";
        for (Map.Entry<String, ArrayList<TicketBooking>> entry : mapTickets.entrySet()) {
            tickes.append(firstComa).append(entry.getKey()).append(" ");
            String secondComa = "";
            for (TicketBooking ticketBooking : entry.getValue()) {
                tickes.append(secondComa).append(ticketBooking.getSeatRowId()).append(ticketBooking.getSeatNumber());
                secondComa = ",";
            }

            firstComa = "\n";
        }
        return tickes.toString();
    }

    /**
     * Encodes the booking id as a QR code with dimension 300 and shows it in img. If encoding
     * throws WriterException, the stack trace is printed and the image is left as it was.
     */
    private void showQRcode(BookingSearchResults troncalCode, ImageView img) {
        String qrCodeData = troncalCode.getBookingId();

        int dimension = 300;

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(qrCodeData, null,
                "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), dimension);

        try {

            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            img.setImageBitmap(bitmap);

        } catch (
                WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * One card per booking in the list.
     */
    @Override
    public int getCount() {
        return reservesList.size();
    }
}
