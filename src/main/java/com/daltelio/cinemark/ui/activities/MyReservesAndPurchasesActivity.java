/*
 * Lists the member's upcoming reservations and purchases as a card stack and lets the user cancel
 * a reservation. It first fetches all bookings for the member id and keeps those not marked
 * cancelled that have tickets or concessions. It then drops past ones, sorts by date and merges
 * duplicate concessions. Next it requests each booking again to learn its current cancelled
 * status. Once every reply is counted, checkStatus keeps only status "0" and builds the
 * StackAdapter. Cancelling takes two steps: onCancelReserve stores the booking and asks for
 * confirmation, then onContinueClickPressed sends the request.
 */
package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.domain.BookingSearchResults;
import com.daltelio.cinemark.domain.CancelReserve;
import com.daltelio.cinemark.domain.Concession;
import com.daltelio.cinemark.domain.GetBooking;
import com.daltelio.cinemark.domain.GetBookingAlone;
import com.daltelio.cinemark.net.responses.BaseResponseVista;
import com.daltelio.cinemark.net.responses.PurchasesAndReservesResponse;
import com.daltelio.cinemark.ui.activities.base.NewBaseActivity;
import com.daltelio.cinemark.ui.adapters.StackAdapter;
import com.daltelio.cinemark.ui.dialog.CommonDialogFragment;
import com.daltelio.cinemark.ui.dialog.InfoDialogFragment;
import com.daltelio.cinemark.ui.dialog.NoInternetConnection;
import com.daltelio.cinemark.ui.views.TextView;
import com.daltelio.cinemark.util.DateUtils;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.daltelio.cinemark.util.Util;
import com.google.gson.Gson;
import com.mutualmobile.cardstack.CardStackLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReservesAndPurchasesActivity extends NewBaseActivity implements CommonDialogFragment.onContinuePressed, NoInternetConnection.noInternetConnection, Callback<PurchasesAndReservesResponse>, StackAdapter.onclick {

    @BindView(R.id.cardStack)
    CardStackLayout mCardStackLayout;

    @BindView(R.id.lab_empty)
    TextView mLabEmpty;

    private StackAdapter mAdapter;
    /**
     * Bookings kept from the first fetch, then narrowed and sorted in place by
     * orderListandRemoveOldMovies.
     */
    private ArrayList<BookingSearchResults> mListBookings = new ArrayList<>();
    /**
     * Bookings whose individual status reply has arrived. Its size is compared with mListBookings
     * to tell when all replies are in, and after filtering it is what the adapter shows.
     */
    private ArrayList<BookingSearchResults> mListBookingsRealStatus = new ArrayList<>();
    /**
     * Booking chosen in onCancelReserve and read when the user confirms; it must be set before
     * onContinueClickPressed runs.
     */
    BookingSearchResults bookingSearchResultToCancel;

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_reserves_and_purchases;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.title_activity_my_purchases));
        getReservesAndPurchases();
    }

    private void getReservesAndPurchases() {
        showLoading(getString(R.string.getting_bookings_loading_message));
        // The request body carries a true flag and the member id from shared preferences. The
        // reply arrives in this activity's own onResponse or onFailure.
        Call<PurchasesAndReservesResponse> getLastBookingCall = mCinemarkApi.getReservesAndPurchases(Util.getReservesAndPurchaseUrl(), new GetBooking(true, SharedPreferencesHelper.loadString("com.android.android.member_id")));
        getLastBookingCall.enqueue(this);
    }

    /**
     * Filters and sorts first. With nothing left there are no status calls to wait for, so
     * setAdapter shows the empty state at once.
     */
    private void processReserveList() {
        orderListandRemoveOldMovies();
        if (!mListBookings.isEmpty()) {
            getRealStatus();
        } else {
            dismissLoading();
            setAdapter();
        }
    }

    /**
     * Called after each per-booking reply, and it does nothing until the number of answered
     * bookings equals the number requested. For example, with three bookings the first two calls
     * return early and the third one filters and builds the adapter. Bookings whose cancelled
     * status is anything other than "0" are removed at that point.
     */
    private void checkStatus() {
        if (mListBookingsRealStatus.size() == mListBookings.size()) {
            for (Iterator<BookingSearchResults> i = mListBookingsRealStatus.iterator(); i.hasNext(); ) {
                BookingSearchResults bookingSearchResults = i.next();
                if (!bookingSearchResults.getCancelledStatus().equals("0"))
                    i.remove();
            }
            setAdapter();
            dismissLoading();
        }
    }

    /**
     * Sends one request per booking, keyed by booking id and cinema id. A reply with result 0
     * copies the current cancelled status onto the booking (when one is returned), adds it to
     * mListBookingsRealStatus and checks for completion. Replies with another result and failed
     * calls add nothing. Replies come back in completion order, so the adapter list follows
     * arrival order rather than the sorted order.
     */
    private void getRealStatus() {
        for (BookingSearchResults bookingSearchResults : mListBookings) {
            Call<PurchasesAndReservesResponse> getBookingAloneCall = mCinemarkApi.getBooking(Util.getBooking(), "YOUR_API_KEY", new GetBookingAlone(bookingSearchResults.getBookingId(), bookingSearchResults.getCinemaId()));

            getBookingAloneCall.enqueue(new Callback<PurchasesAndReservesResponse>() {
                @Override
                public void onResponse(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Response<PurchasesAndReservesResponse> response) {

                    if (response.body().getResult() == 0) {
                        if (response.body().getBooking() != null) {
                            bookingSearchResults.setCancelledStatus(response.body().getBooking().getCancelledStatus());
                        }
                        mListBookingsRealStatus.add(bookingSearchResults);
                        checkStatus();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Shows the empty label and hides the stack when no booking survived. The adapter is set in
     * either case.
     */
    private void setAdapter() {

        if (mListBookingsRealStatus.isEmpty()) {
            mLabEmpty.setVisibility(View.VISIBLE);
            mCardStackLayout.setVisibility(View.GONE);
        }

        mAdapter = new StackAdapter(getApplicationContext(), mListBookingsRealStatus, this, this);
        mCardStackLayout.setAdapter(mAdapter);
    }

    /**
     * Keeps bookings whose date is not before a cut-off day, stores each one's display date, sorts
     * by that date and merges concessions. Both sides pass through the MM/dd/yyyy format, so
     * comparison is by day only. The cut-off is today for paid bookings and the day of two hours
     * ago for unpaid ones. For example, at 01:00 on the 10th an unpaid booking for the 9th is kept
     * (its cut-off is the 9th), while a paid one is dropped.
     */
    private void orderListandRemoveOldMovies() {

        List<BookingSearchResults> queryBooking = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        for (BookingSearchResults bookingSearchResults : mListBookings) {
            try {
                Date myDate;

                // Concession-only bookings have no session, so they are dated three hours from now
                // and given today's date. Three hours from now is after midnight of either cut-off
                // day, so they pass the date check.
                if (bookingSearchResults.getTickets() == null || bookingSearchResults.getTickets().isEmpty()) {
                    Calendar date = Calendar.getInstance();
                    date.add(Calendar.HOUR, 3);
                    myDate = date.getTime(); // current time plus three hours
                    bookingSearchResults.setBookingDate(DateUtils.getDateReservesCurrent());
                } else {
                    // The first ticket's session time gives both the comparison date and the
                    // stored booking date.
                    myDate = formatter.parse(DateUtils.getDateReserves(bookingSearchResults.getTickets().get(0).getSessionDateTime()));
                    bookingSearchResults.setBookingDate(DateUtils.getDateReserves(bookingSearchResults.getTickets().get(0).getSessionDateTime()));
                }

                Date actualDate;

                if (bookingSearchResults.isPaid()) {
                    actualDate = formatter.parse(formatter.format(new Date()));
                } else {
                    // unpaid reserves are still kept for two hours
                    actualDate = formatter.parse(formatter.format(new Date(System.currentTimeMillis() - 7200000L)));
                }

                if (myDate.after(actualDate) || actualDate.equals(myDate)) {
                    queryBooking.add(bookingSearchResults);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Sorts ascending by the stored booking date string. Unparseable dates compare as equal,
        // and because Collections.sort is stable, bookings on the same day keep their response
        // order.
        Collections.sort(queryBooking, new Comparator<BookingSearchResults>() {
            @Override
            public int compare(BookingSearchResults s1, BookingSearchResults s2) {
                try {
                    Date date1 = formatter.parse(s1.getBookingDate());
                    Date date2 = formatter.parse(s2.getBookingDate());

                    if (date1 != null && date2 != null) {
                        return date1.compareTo(date2);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // Consolidate Concessions
        mListBookings.clear();
        organizeConcessions(queryBooking);
        mListBookings.addAll(queryBooking);
    }

    /**
     * Merges concession entries that share a description into one entry whose quantity counts
     * them. For example, three entries with the same description become the first of them with
     * quantity 3. Bookings without concessions are left untouched. The merged list comes from a
     * HashMap's values, so it does not keep the original order.
     */
    private void organizeConcessions(List<BookingSearchResults> queryBooking) {
        for (BookingSearchResults bookingSearchResults : queryBooking) {
            if (bookingSearchResults.getConcessions() == null || bookingSearchResults.getConcessions().isEmpty()) {
                continue;
            }
            Map<String, Concession> mapConcessions = new HashMap<>();
            for (Concession concession : bookingSearchResults.getConcessions()) {
                if (mapConcessions.containsKey(concession.getDescription())) {
                    Concession addedQuantity = mapConcessions.get(concession.getDescription());
                    addedQuantity.setQtySelected(addedQuantity.getQtySelected() + 1);
                } else {
                    concession.setQtySelected(1);
                    mapConcessions.put(concession.getDescription(), concession);
                }
            }

            bookingSearchResults.setConcessions(new ArrayList<>(mapConcessions.values()));
        }
    }

    public void showNoInternetDialog() {
        NoInternetConnection.newInstance(false).show(getSupportFragmentManager(), "dialog_no_internet");
    }

    /**
     * Response Interface
     */
    @Override
    public void onResponse(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Response<PurchasesAndReservesResponse> response) {

        // Only a result of 0 is acted on. A result list and a single match follow the same rule:
        // skip bookings whose cancelled status is "1". Keep those with tickets, taking the hour
        // from the first ticket's session. Otherwise keep those with at least one concession,
        // using the current hour. With neither a list nor a single match, the empty state is shown
        // directly.
        if (response.body().getResult() == 0) {
            if (response.body().getBookingSearchResults() != null) {
                for (BookingSearchResults bookingSearchResults : response.body().getBookingSearchResults()) {
                    if (!bookingSearchResults.getCancelledStatus().equals("1")) {
                        if (bookingSearchResults.getTickets() != null && !bookingSearchResults.getTickets().isEmpty()) {
                            bookingSearchResults.setHour(DateUtils.getHourFromDate(bookingSearchResults.getTickets().get(0).getSessionDateTime()));
                            mListBookings.add(bookingSearchResults);
                        } else if (!bookingSearchResults.getConcessions().isEmpty()) {
                            bookingSearchResults.setHour(DateUtils.getHourFromDateCurrent());
                            mListBookings.add(bookingSearchResults);
                        }
                    }
                }
                processReserveList();
            } else if (response.body().getSingleBookingMatch() != null) {
                if (!response.body().getSingleBookingMatch().getCancelledStatus().equals("1")) {
                    if (response.body().getSingleBookingMatch().getTickets() != null && !response.body().getSingleBookingMatch().getTickets().isEmpty()) {
                        String hour = DateUtils.getHourFromDate(response.body().getSingleBookingMatch().getTickets().get(0).getSessionDateTime());
                        response.body().getSingleBookingMatch().setHour(hour);
                        mListBookings.add(response.body().getSingleBookingMatch());
                    } else if (!response.body().getSingleBookingMatch().getConcessions().isEmpty()) {
                        String hour = DateUtils.getHourFromDateCurrent();
                        response.body().getSingleBookingMatch().setHour(hour);
                        mListBookings.add(response.body().getSingleBookingMatch());
                    }
                }
                processReserveList();
            } else {
                dismissLoading();
                mLabEmpty.setVisibility(View.VISIBLE);
                mCardStackLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<PurchasesAndReservesResponse> call, @NonNull Throwable t) {
        dismissLoading();
        String message = t.getMessage();
        // Only a host-resolution failure message opens the no-internet dialog, whose retry calls
        // getReservesAndPurchases. Any other failure just closes the loading dialog.
        if (message != null && message.contains("No address associated with hostname")) {
            showNoInternetDialog();
        }
    }

    /**
     * Parses a JSON string into a PurchasesAndReservesResponse with Gson, without touching any
     * activity state.
     */
    public static PurchasesAndReservesResponse create(String responseJson) {
        Gson gson = new Gson();
        return gson.fromJson(responseJson, PurchasesAndReservesResponse.class);
    }

    @Override
    public void onCancelReserve(BookingSearchResults bookingSearchResults) {
        this.bookingSearchResultToCancel = bookingSearchResults;
        showDialogOnTop(CommonDialogFragment.newInstance(getString(R.string.msg_sure_cancel_reserve), this, true));
    }

    @Override
    public void onRetryConnection() {
        getReservesAndPurchases();
    }

    @Override
    public void onContinueClickPressed() {
        showLoading(getString(R.string.msg_cancel_reserve));
        // Cancels using the booking number, cinema id and client id of the booking stored by
        // onCancelReserve.
        mCinemarkApi.cancelReserve("application/json", "YOUR_API_KEY", Util.getUrlCancelReserve(), new CancelReserve(bookingSearchResultToCancel.getBookingNumber(), bookingSearchResultToCancel.getCinemaId(), bookingSearchResultToCancel.getClientId())).enqueue(new Callback<BaseResponseVista>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponseVista> call, @NonNull Response<BaseResponseVista> response) {
                dismissLoading();
                if (response.isSuccessful()) {
                    // A non-zero result leaves the list unchanged and shows an error toast. An
                    // unsuccessful HTTP response only closes the loading dialog.
                    if (response.body().getResult() != 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_canceled_reserve_error), Toast.LENGTH_SHORT).show();
                    } else {
                        mListBookingsRealStatus.remove(bookingSearchResultToCancel);
                        // The current adapter is removed, and a new one is built from the list
                        // (now without the cancelled booking) 200 ms later through the stack's
                        // message queue.
                        mCardStackLayout.removeAdapter();

                        mCardStackLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAdapter();
                            }
                        }, 200);

                        showDialogOnTop(InfoDialogFragment.newInstance(getString(R.string.msg_success_cancel)));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponseVista> call, @NonNull Throwable t) {
                dismissLoading();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_canceled_reserve_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRatePressed() {

    }
}
