package com.daltelio.cinemark.model;

import androidx.lifecycle.MutableLiveData;

import com.daltelio.cinemark.domain.AddReserveToCart;
import com.daltelio.cinemark.domain.FilmByCity;
import com.daltelio.cinemark.domain.Ticket;
import com.daltelio.cinemark.domain.TicketType;
import com.daltelio.cinemark.domain.mappers.TicketMapper;
import com.daltelio.cinemark.net.CinemarkApi;
import com.daltelio.cinemark.util.SharedPreferencesHelper;
import com.garnolix.ckc.CmkCore;
import com.garnolix.ckc.domain.request.OrderTicketsVoucher;
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor;
import com.garnolix.ckc.theater.param.VoucherParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The vouchers (barcode and PIN) redeemed in a purchase. A code is looked up for the selected
 * session through the core client, and its ticket is added to the purchase's cart; vouchers
 * publishes the vouchers the cart holds. resultRequest tells why a code was not added:
 * {@link #ERROR_INVALID_CODE}, {@link #ERROR_ALREADY_ADDED} or {@link #ERROR_NOT_ACCEPTED}.
 * The cart removes vouchers only all at once, so removing one removes all and adds the others
 * again.
 */
public class VouchersRepositoryImpl implements VoucherRepository {

    /** No ticket of the session can be bought with the code. */
    public static final int ERROR_INVALID_CODE = 1;
    /** The code is already redeemed in this purchase. */
    public static final int ERROR_ALREADY_ADDED = 2;
    /** The cart did not take the voucher (e.g. a wrong PIN, or not valid for this show). */
    public static final int ERROR_NOT_ACCEPTED = 3;

    private final ShoppingCartProcessor shoppingCartProcessor;
    private final MutableLiveData<List<Ticket>> vouchers = new MutableLiveData<>();
    private final MutableLiveData<Integer> resultRequest = new MutableLiveData<>();
    private final ArrayList<Ticket> vouchersInCart = new ArrayList<>();
    private final Map<String, String> pins = new HashMap<>();
    private FilmByCity mFilmSelected;
    private List<Ticket> vouchersToAdd = new ArrayList<>();
    private boolean addingAfterRemoval;

    /**
     * Vouchers go through the core client, so the API client is not called here.
     */
    public VouchersRepositoryImpl(CinemarkApi cinemarkApi, ShoppingCartProcessor shoppingCartProcessor) {
        this.shoppingCartProcessor = shoppingCartProcessor;
    }

    @Override
    public MutableLiveData<List<Ticket>> getVouchers() {
        return vouchers;
    }

    @Override
    public MutableLiveData<Integer> getResultRequest() {
        return resultRequest;
    }

    @Override
    public void setFilmSelected(FilmByCity mFilmSelected) {
        this.mFilmSelected = mFilmSelected;
    }

    @Override
    public void createReserveToCart(String optionalBarCode, String optionalBarcodePin) {
        if (optionalBarCode == null || optionalBarCode.trim().isEmpty()) {
            resultRequest.setValue(ERROR_INVALID_CODE);
            return;
        }
        if (pins.containsKey(optionalBarCode)) {
            resultRequest.setValue(ERROR_ALREADY_ADDED);
            return;
        }
        getTicketForBarcode(optionalBarCode, optionalBarcodePin);
    }

    @Override
    public void getTicketForBarcode(String optionalBarCode, String optionalBarcodePin) {
        VoucherParams params = new VoucherParams.Builder()
                .addCinemaId(mFilmSelected.getTheater().getId())
                .addSessionId(mFilmSelected.getSessionSeleceted().getSessionId())
                .addUserSessionId(getUserSessionId())
                .addVoucherBarcode(optionalBarCode)
                .build();
        CmkCore.getInstance().getTheaterServices().getVoucher(params, tickets -> {
            if (tickets.isEmpty()) {
                resultRequest.setValue(ERROR_INVALID_CODE);
            } else {
                Ticket voucher = TicketMapper.Companion.getTicketMaped(tickets.get(0));
                voucher.setBarcode(optionalBarCode);
                voucher.setQuantitySelected(1);
                pins.put(optionalBarCode, optionalBarcodePin);
                List<Ticket> toAdd = new ArrayList<>();
                toAdd.add(voucher);
                addToCart(toAdd, false);
            }
            return Unit.INSTANCE;
        });
    }

    private void addToCart(List<Ticket> tickets, boolean afterRemoval) {
        vouchersToAdd = tickets;
        addingAfterRemoval = afterRemoval;
        List<TicketType> ticketTypes = new ArrayList<>();
        for (Ticket ticket : tickets) {
            TicketType type = new TicketType(ticket.getTicketTypeCode(), 1, String.valueOf(ticket.getPriceInCents()));
            type.setOptionalBarcode(ticket.getBarcode());
            type.setOptionalBarcodePin(pins.get(ticket.getBarcode()));
            ticketTypes.add(type);
        }
        AddReserveToCart reserve = new AddReserveToCart();
        reserve.setUserSessionId(getUserSessionId());
        reserve.setCinemaId(Integer.parseInt(mFilmSelected.getTheater().getId()));
        reserve.setSessionId(Integer.parseInt(mFilmSelected.getSessionSeleceted().getSessionId()));
        reserve.setTicketTypes(ticketTypes);
        reserve.setReturnOrder(true);
        reserve.setProcessOrderValue(true);
        reserve.setUserSelectedSeatingSupported(true);
        callVouchers(reserve);
    }

    /**
     * Adds the reserve's voucher tickets to the cart.
     */
    @Override
    public void callVouchers(AddReserveToCart voucherToCart) {
        List<com.garnolix.ckc.domain.request.TicketType> ticketTypes = new ArrayList<>();
        for (TicketType type : voucherToCart.getTicketTypes()) {
            ticketTypes.add(new com.garnolix.ckc.domain.request.TicketType(
                    type.getPriceInCents() == null ? null : Integer.valueOf(type.getPriceInCents()),
                    type.getQty(), type.getTicketTypeCode(), type.getBookingFeeOverride(),
                    type.getOptionalBarcode(), type.getOptionalBarcodePin(), type.getLoyaltyRecognitionId(),
                    null, null));
        }
        OrderTicketsVoucher item = new OrderTicketsVoucher.Builder()
                .bookingMode(voucherToCart.getBookingMode())
                .processOrderValue(voucherToCart.isProcessOrderValue())
                .returnSeatData(voucherToCart.isReturnSeatData())
                .sessionId(voucherToCart.getSessionId())
                .skipAutoAllocation(voucherToCart.isSkipAutoAllocation())
                .userSelectedSeatingSupported(voucherToCart.isUserSelectedSeatingSupported())
                .ticketTypes(ticketTypes)
                .build();
        shoppingCartProcessor.addVouchers(item, order -> {
            if (order != null) {
                vouchersInCart.addAll(vouchersToAdd);
                vouchers.setValue(new ArrayList<>(vouchersInCart));
            } else {
                for (Ticket ticket : vouchersToAdd) {
                    pins.remove(ticket.getBarcode());
                }
                if (addingAfterRemoval) {
                    vouchers.setValue(new ArrayList<>(vouchersInCart));
                }
                resultRequest.setValue(ERROR_NOT_ACCEPTED);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void deleteVoucher(Ticket itemTicket) {
        final List<Ticket> others = new ArrayList<>(vouchersInCart);
        others.remove(itemTicket);
        shoppingCartProcessor.removeAllVouchers(order -> {
            if (order == null) {
                vouchers.setValue(new ArrayList<>(vouchersInCart));
                return Unit.INSTANCE;
            }
            vouchersInCart.clear();
            if (itemTicket != null) {
                pins.remove(itemTicket.getBarcode());
            }
            if (others.isEmpty()) {
                vouchers.setValue(new ArrayList<>(vouchersInCart));
            } else {
                addToCart(others, true);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void deleteAllVouchers(Function1<? super Boolean, Unit> deleteAllVouchers) {
        if (vouchersInCart.isEmpty() || shoppingCartProcessor.getOrder() == null) {
            vouchers.setValue(new ArrayList<>(vouchersInCart));
            deleteAllVouchers.invoke(true);
            return;
        }
        shoppingCartProcessor.removeAllVouchers(order -> {
            if (order != null) {
                vouchersInCart.clear();
                pins.clear();
            }
            vouchers.setValue(new ArrayList<>(vouchersInCart));
            deleteAllVouchers.invoke(order != null);
            return Unit.INSTANCE;
        });
    }

    /**
     * The session the purchase's cart was opened with: the account's, or the guest's.
     */
    private String getUserSessionId() {
        return mFilmSelected.isHasAccount()
                ? SharedPreferencesHelper.loadString("com.android.android.user_session")
                : SharedPreferencesHelper.loadString("com.android.android.guest_user_session");
    }
}
