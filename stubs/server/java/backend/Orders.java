/*
 * Keeps client tokens, carts, payments and bookings only in this object's maps, so they last only
 * as long as the server. Booking and transaction numbers count up from fixed starting values.
 */
package backend;

import static backend.Server.bool;
import static backend.Server.num;
import static backend.Server.obj;
import static backend.Server.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Client tokens, carts (one open order per user session, holding tickets, seats, vouchers and
 * concessions for 20 minutes), payment of an order, its status, and the bookings that completed
 * orders become. A seat held or sold by one order is taken for every other.
 */
final class Orders {

    static final Duration HOLD = Duration.ofMinutes(20);

    private final Server server;
    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Instant> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> vouchers = new HashMap<>();
    private final int bookingFee;
    private int nextBooking = 5001;
    private int nextTransaction = 80001;

    /** One ticket of an order: its type, price, voucher barcode or loyalty recognition, and seat. */
    static final class Line {
        final String code;
        final String description;
        final int price;
        final String barcode;
        final String recognition;
        int[] seat;

        Line(String code, String description, int price, String barcode, String recognition) {
            this.code = code;
            this.description = description;
            this.price = price;
            this.barcode = barcode;
            this.recognition = recognition;
        }
    }

    final class Order {
        final String id = hex(24);
        final String vistaId = UUID.randomUUID().toString();
        final String userSession;
        final String cinema;
        final Instant created = Instant.now();
        Instant updated = created;
        JsonObject movie;
        JsonObject platform;
        String clientId;
        Catalog.Session session;
        final List<Line> tickets = new ArrayList<>();
        List<JsonObject> concessions = new ArrayList<>();
        String state = "OPEN";
        final JsonArray activity = new JsonArray();
        final JsonArray payments = new JsonArray();
        boolean paid;
        boolean bookingCancelled;
        int bookingNumber;
        int transaction;
        String memberId;
        JsonObject customer = new JsonObject();

        Order(String userSession, String cinema) {
            this.userSession = userSession;
            this.cinema = cinema;
        }

        /** Whether the order's seats and vouchers are taken: sold, or held while the cart lives (not once refunded). */
        boolean holds() {
            if (state.equals("COMPLETED")) {
                return !bookingCancelled;
            }
            return !state.equals("CANCELLED") && !state.startsWith("REFUND_") && created.plus(HOLD).isAfter(Instant.now());
        }

        boolean open() {
            return !state.equals("COMPLETED") && holds();
        }

        int fees() {
            return bookingFee * (int) tickets.stream().filter(l -> l.price > 0).count();
        }

        int total() {
            int sum = fees();
            for (Line l : tickets) {
                sum += l.price;
            }
            for (JsonObject c : concessions) {
                sum += num(c, "price", 0) * num(c, "qty", 0);
            }
            return sum;
        }
    }

    Orders(Server server, JsonObject seed) {
        this.server = server;
        this.catalog = server.catalog;
        bookingFee = num(seed, "bookingFeePerTicket", 0);
        for (JsonElement v : seed.getAsJsonArray("vouchers")) {
            vouchers.put(str(v.getAsJsonObject(), "barcode"), v.getAsJsonObject());
        }
    }

    void routes(Server s) {
        s.route("POST", "/accounts/oauth/token", r -> token(r));
        s.route("GET", "/vista/country/{cc}/cinemas/{cinema}/sessions/{session}/tickets", r -> ticketTypes(r));
        s.route("GET", "/vista/country/{cc}/cinemas/{cinema}/sessions/{session}/tickets-for-barcode", r -> voucherTickets(r));
        s.route("GET", "/vista/country/{cc}/cinemas/{cinema}/sessions/{session}/seat-plan", r -> seatPlan(r));
        s.route("POST", "/orders/country/{cc}/orders", r -> currentOrder(r));
        s.route("POST", "/orders/country/{cc}/orders/tickets", r -> addTickets(r));
        s.route("DELETE", "/orders/country/{cc}/orders/tickets", r -> removeVouchers(r));
        s.route("POST", "/orders/country/{cc}/orders/tickets-voucher", r -> addVouchers(r));
        s.route("POST", "/orders/country/{cc}/orders/seats", r -> setSeats(r));
        s.route("POST", "/orders/country/{cc}/concessions", r -> addConcessions(r));
        s.route("POST", "/orders/country/{cc}/orders/cancel", r -> cancel(r));
        s.route("POST", "/payments/country/{cc}/pay-order", r -> pay(r));
        s.route("GET", "/orders/status/{order}", r -> status(r));
        s.route("GET", "/pse/bank/{order}", r -> bank(r));
        s.route("POST", "/wsVistaWebClient/RESTTicketing.svc/order/cancel", r -> cancelSessionOrders(r));
        s.route("POST", "/wsVistaWebClient/RESTTicketing.svc/order/payment", r -> completeUnpaid(r));
        s.route("POST", "/vista/country/{cc}/booking/search", r -> bookings(r));
        s.route("POST", "/vista/country/{cc}/booking", r -> booking(r));
        s.route("POST", "/wsVistaWebClient/RESTBooking.svc/booking/cancel", r -> cancelBooking(r));
    }

    private String hex(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) {
            s.append(Integer.toHexString(random.nextInt(16)));
        }
        return s.toString();
    }

    // ---- client tokens

    private Object token(Server.Request r) {
        JsonObject b = r.json();
        // The client_id and client_secret are never compared with registered ones, so any non-null
        // pair gets a token. A real OAuth 2.0 client-credentials token endpoint rejects unknown
        // client credentials with invalid_client.
        if (!"client_credentials".equals(str(b, "grant_type")) || Members.field(b, "client_id") == null
                || Members.field(b, "client_secret") == null) {
            throw new Server.Fail(401, "invalid_client");
        }
        String token = hex(32);
        tokens.put(token, Instant.now().plus(Duration.ofHours(1)));
        return obj("access_token", token, "expires_in", "3600", "refresh_token", hex(32), "token_type", "Bearer");
    }

    private void authorize(Server.Request r) {
        String header = r.headers.getOrDefault("authorization", "");
        String token = header.replaceFirst("(?i)^bearer\\s+", "");
        Instant expiry = tokens.get(token);
        if (expiry == null || expiry.isBefore(Instant.now())) {
            throw new Server.Fail(401, "a valid Bearer token is required");
        }
    }

    // ---- seats

    private List<String> layout(Catalog.Session s) {
        JsonObject screens = catalog.theaters.get(s.theater).getAsJsonObject("screens");
        return Catalog.strings(catalog.seed.getAsJsonObject("layouts")
                .getAsJsonObject(str(screens, String.valueOf(s.screen))).getAsJsonArray("rows"));
    }

    private JsonObject layoutInfo(Catalog.Session s) {
        JsonObject screens = catalog.theaters.get(s.theater).getAsJsonObject("screens");
        return catalog.seed.getAsJsonObject("layouts").getAsJsonObject(str(screens, String.valueOf(s.screen)));
    }

    private static boolean isSeat(List<String> rows, int row, int column) {
        return row >= 0 && row < rows.size() && column >= 0 && column < rows.get(row).length()
                && rows.get(row).charAt(column) != '_';
    }

    private static String key(int[] seat) {
        return seat[0] + ":" + seat[1];
    }

    /** Seats held or sold for the session by orders other than {@code except}. */
    private Set<String> taken(Catalog.Session s, Order except) {
        Set<String> taken = new HashSet<>();
        for (Order o : orders.values()) {
            if (o != except && o.session == s && o.holds()) {
                for (Line l : o.tickets) {
                    if (l.seat != null) {
                        taken.add(key(l.seat));
                    }
                }
            }
        }
        return taken;
    }

    int freeSeats(Catalog.Session s) {
        int seats = 0;
        for (String row : layout(s)) {
            seats += row.replace("_", "").length();
        }
        return seats - taken(s, null).size();
    }

    private static String rowName(int row) {
        return String.valueOf((char) ('A' + row));
    }

    private static String seatNumber(List<String> rows, int row, int column) {
        return String.valueOf(rows.get(row).substring(0, column + 1).replace("_", "").length());
    }

    private Object seatPlan(Server.Request r) {
        catalog.country(r);
        Catalog.Session s = catalog.session(r.param(1), r.param(2));
        List<String> rows = layout(s);
        JsonObject info = layoutInfo(s);
        Set<String> taken = taken(s, null);
        JsonArray rowsOut = new JsonArray();
        int columns = 0;
        int seats = 0;
        for (int row = 0; row < rows.size(); row++) {
            JsonArray seatsOut = new JsonArray();
            String line = rows.get(row);
            columns = Math.max(columns, line.length());
            for (int column = 0; column < line.length(); column++) {
                if (!isSeat(rows, row, column)) {
                    continue;
                }
                seats++;
                int style = line.charAt(column) == 'S' ? (column % 2 == 0 ? 1 : 3) : 0;
                String number = seatNumber(rows, row, column);
                seatsOut.add(obj("Id", rowName(row) + number, "PhysicalName", rowName(row) + number,
                        "AreaCategoryCode", str(info, "area"), "OriginalStatus", 0, "Priority", 0, "SeatStyle", style,
                        "SeatsInGroup", null, "Status", taken.contains(row + ":" + column) ? 1 : 0,
                        "Position", obj("AreaNumber", 1, "RowIndex", row, "ColumnIndex", column)));
            }
            rowsOut.add(obj("PhysicalName", rowName(row), "Seats", seatsOut));
        }
        JsonObject area = obj("AreaCategoryCode", str(info, "area"), "Number", 1, "Description", str(info, "description"),
                "DescriptionAlt", str(info, "description"), "ColumnCount", columns, "RowCount", rows.size(),
                "NumberOfSeats", seats, "HasSofaSeatingEnabled", String.join("", rows).contains("S"),
                "IsAllocatedSeating", true, "Left", 0, "Top", 0, "Width", columns, "Height", rows.size(), "Rows", rowsOut);
        JsonArray categories = new JsonArray();
        categories.add(obj("AreaCategoryCode", str(info, "area"), "IsInSeatDeliveryEnabled", false,
                "SeatsAllocatedCount", 0, "SeatsNotAllocatedCount", 0, "SeatsToAllocate", 0, "SelectedSeats", new JsonArray()));
        JsonArray areas = new JsonArray();
        areas.add(area);
        return obj("ResponseCode", 0, "ErrorDescription", null, "SeatLayoutData", obj("AreaCategories", categories,
                "Areas", areas, "BoundaryLeft", 0.0, "BoundaryRight", (double) columns, "BoundaryTop", 0.0,
                "ScreenStart", 0.0, "ScreenWidth", (double) columns));
    }

    /** Gives each ticket without a seat the first free seats, row by row. */
    private void allocate(Order o) {
        List<String> rows = layout(o.session);
        Set<String> used = taken(o.session, o);
        for (Line l : o.tickets) {
            if (l.seat != null) {
                used.add(key(l.seat));
            }
        }
        for (Line l : o.tickets) {
            for (int row = 0; row < rows.size() && l.seat == null; row++) {
                for (int column = 0; column < rows.get(row).length() && l.seat == null; column++) {
                    if (isSeat(rows, row, column) && used.add(row + ":" + column)) {
                        l.seat = new int[]{row, column};
                    }
                }
            }
            if (l.seat == null) {
                throw new Server.Fail(409, "not enough free seats");
            }
        }
    }

    /** Seats one ticket each, in order; every seat must exist and be free. */
    private void assignSeats(Order o, JsonArray selected) {
        if (selected.size() != o.tickets.size()) {
            throw new Server.Fail(400, selected.size() + " seats for " + o.tickets.size() + " tickets");
        }
        List<String> rows = layout(o.session);
        Set<String> taken = taken(o.session, o);
        Set<String> chosen = new HashSet<>();
        List<int[]> seats = new ArrayList<>();
        for (JsonElement e : selected) {
            JsonObject seat = e.getAsJsonObject();
            int row = num(seat, "RowIndex", -1);
            int column = num(seat, "ColumnIndex", -1);
            if (num(seat, "AreaNumber", 1) != 1 || !isSeat(rows, row, column) || !chosen.add(row + ":" + column)) {
                throw new Server.Fail(400, "no such seat: row " + row + ", column " + column);
            }
            if (taken.contains(row + ":" + column)) {
                throw new Server.Fail(409, "seat " + rowName(row) + seatNumber(rows, row, column) + " is taken",
                        obj("Result", 7, "ExtendedResultCode", 7));
            }
            seats.add(new int[]{row, column});
        }
        for (int i = 0; i < seats.size(); i++) {
            o.tickets.get(i).seat = seats.get(i);
        }
    }

    // ---- ticket types and vouchers

    private JsonObject ticketJson(JsonObject type, Catalog.Session s, String barcode, int available) {
        String area = str(layoutInfo(s), "area");
        String code = str(type, "code");
        String longDescription = type.has("longDescription") ? str(type, "longDescription") : str(type, "description");
        return obj("AreaCategoryCode", area, "Barcode", barcode, "CinemaId", s.theater, "Description", str(type, "description"),
                "DescriptionAlt", str(type, "description"), "AltDescription", str(type, "description"),
                "LongDescription", longDescription, "LongDescriptionAlt", longDescription,
                "DescriptionTranslations", new JsonArray(), "LongDescriptionTranslations", new JsonArray(),
                "DiscountsAvailable", null, "DisplaySequence", num(type, "sequence", 0), "HOPK", "TT" + code,
                "HeadOfficeGroupingCode", "", "IsAllocatableSeating", true,
                "IsAvailableAsLoyaltyRecognitionOnly", type.has("recognitionId"),
                "IsAvailableForLoyaltyMembersOnly", bool(type, "loyaltyOnly"), "IsChildOnlyTicket", code.equals("0002"),
                "IsComplimentaryTicket", false, "IsDynamicallyPriced", false, "IsPackageTicket", false,
                "IsTicketPackage", false, "IsRedemptionTicket", bool(type, "voucherOnly"), "IsThirdPartyMemberTicket", false,
                "LoyaltyBalanceTypeId", null, "LoyaltyPointsCost", null, "LoyaltyQuantityAvailable", available,
                "LoyaltyRecognitionId", str(type, "recognitionId"), "MaxServiceFeeInCents", null, "MinServiceFeeInCents", null,
                "PackageContent", obj("Concessions", new JsonArray(), "Tickets", new JsonArray()),
                "PriceGroupCode", s.priceClass(type), "PriceInCents", price(type, s), "ProductCodeForVoucher", "",
                "QuantityAvailablePerOrder", 10, "SalesChannels", type.has("channels") ? type.get("channels") : new JsonArray(),
                "SurchargeAmount", 0, "ThirdPartyMembershipName", "", "TicketTypeCode", code,
                "TotalTicketFeeAmountInCents", bookingFee, "Quantity", 0);
    }

    private static int price(JsonObject type, Catalog.Session s) {
        return type.getAsJsonObject("prices").get(s.priceClass(type)).getAsInt();
    }

    /** Loyalty tickets a member may still take (0 when not a member with an active membership). */
    private int loyaltyLeft(JsonObject member, JsonObject type) {
        JsonObject recognition = server.members.recognition(str(type, "recognitionId"));
        if (!server.members.active(member) || recognition == null) {
            return 0;
        }
        return server.members.available(member, str(type, "recognitionId"), num(recognition, "quantity", 0));
    }

    private Object ticketTypes(Server.Request r) {
        catalog.country(r);
        Catalog.Session s = catalog.session(r.param(1), r.param(2));
        String channel = r.query("salesChannelFilter");
        JsonObject member = server.members.ofSession(r.query("userSessionId"));
        JsonArray tickets = new JsonArray();
        for (JsonObject type : catalog.ticketTypes.values()) {
            boolean channelOk = !type.has("channels") || (channel != null
                    && Catalog.strings(type.getAsJsonArray("channels")).contains(channel));
            int left = bool(type, "loyaltyOnly") ? loyaltyLeft(member, type) : 0;
            if (s.priceClass(type) != null && !bool(type, "voucherOnly") && channelOk
                    && (!bool(type, "loyaltyOnly") || left > 0)) {
                tickets.add(ticketJson(type, s, null, left));
            }
        }
        return obj("ResponseCode", 0, "Tickets", tickets);
    }

    private Order voucherHolder(String barcode) {
        for (Order o : orders.values()) {
            if (o.holds() && o.tickets.stream().anyMatch(l -> barcode.equals(l.barcode))) {
                return o;
            }
        }
        return null;
    }

    private Object voucherTickets(Server.Request r) {
        catalog.country(r);
        Catalog.Session s = catalog.session(r.param(1), r.param(2));
        String barcode = r.query("voucherBarcode");
        JsonObject voucher = barcode == null ? null : vouchers.get(barcode);
        JsonArray tickets = new JsonArray();
        if (voucher != null && voucherHolder(barcode) == null) {
            JsonObject type = catalog.ticketTypes.get(str(voucher, "ticketType"));
            if (s.priceClass(type) != null) {
                tickets.add(ticketJson(type, s, barcode, 0));
            }
        }
        return obj("ResponseCode", tickets.size() == 0 ? 1 : 0, "Tickets", tickets);
    }

    // ---- orders

    private Order orderFor(JsonObject b, boolean create) {
        String userSession = str(b, "UserSessionId");
        if (userSession == null) {
            throw new Server.Fail(400, "UserSessionId is required");
        }
        String id = str(b, "InternalOrderId");
        if (id != null) {
            Order o = orders.get(id);
            if (o == null || !o.userSession.equals(userSession)) {
                throw new Server.Fail(404, "no order " + id + " for this user session");
            }
            if (!o.open()) {
                throw new Server.Fail(409, "order " + id + " is " + (o.holds() ? o.state : "closed"));
            }
            return o;
        }
        if (!create) {
            throw new Server.Fail(404, "InternalOrderId is required");
        }
        String cinema = str(b, "CinemaId");
        if (cinema == null || !catalog.theaters.containsKey(cinema)) {
            throw new Server.Fail(400, "unknown CinemaId " + cinema);
        }
        for (Order other : orders.values()) {
            if (other.userSession.equals(userSession) && other.open()) {
                other.state = "CANCELLED";
            }
        }
        Order o = new Order(userSession, cinema);
        o.movie = b.has("Movie") && b.get("Movie").isJsonObject() ? b.getAsJsonObject("Movie") : new JsonObject();
        o.platform = b.has("Platform") && b.get("Platform").isJsonObject() ? b.getAsJsonObject("Platform") : new JsonObject();
        o.clientId = str(b, "OptionalClientId");
        orders.put(o.id, o);
        return o;
    }

    /** The order's session: set by its first tickets; later tickets must be for the same one. */
    private Catalog.Session sessionOf(Order o, JsonObject b) {
        Catalog.Session s = catalog.session(o.cinema, str(b, "SessionId"));
        if (o.session != null && o.session != s) {
            throw new Server.Fail(409, "the order already has tickets for session " + o.session.id);
        }
        if (!s.time.isAfter(LocalDateTime.now(catalog.zone))) {
            throw new Server.Fail(409, "session " + s.id + " has started");
        }
        o.session = s;
        return s;
    }

    private static JsonArray array(JsonObject b, String key) {
        return b.has(key) && b.get(key).isJsonArray() ? b.getAsJsonArray(key) : new JsonArray();
    }

    private Object addTickets(Server.Request r) {
        catalog.country(r);
        authorize(r);
        JsonObject b = r.json();
        Order o = orderFor(b, true);
        return change(o, () -> addTickets(o, b));
    }

    private void addTickets(Order o, JsonObject b) {
        Catalog.Session s = sessionOf(o, b);
        JsonObject member = server.members.ofSession(o.userSession);
        Map<String, Integer> loyalty = new HashMap<>();
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : array(b, "TicketTypes")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject type = catalog.ticketTypes.get(str(t, "TicketTypeCode"));
            int qty = num(t, "Qty", 0);
            if (type == null || bool(type, "voucherOnly") || s.priceClass(type) == null || qty < 1) {
                throw new Server.Fail(400, "ticket type " + str(t, "TicketTypeCode") + " x" + qty + " is not sold for session " + s.id);
            }
            if (bool(type, "loyaltyOnly") && loyalty.merge(str(type, "code"), qty, Integer::sum) > loyaltyLeft(member, type)) {
                throw new Server.Fail(409, "no loyalty tickets " + str(type, "code") + " left for this member");
            }
            for (int i = 0; i < qty; i++) {
                lines.add(new Line(str(type, "code"), str(type, "description"), price(type, s), null, str(type, "recognitionId")));
            }
        }
        if (lines.isEmpty()) {
            throw new Server.Fail(400, "TicketTypes is empty");
        }
        o.tickets.removeIf(l -> l.barcode == null);
        o.tickets.addAll(lines);
        seat(o, b);
    }

    /** Applies a change to the order, or on failure leaves it (and the seats) as it was. */
    private Object change(Order o, Runnable change) {
        List<Line> lines = new ArrayList<>(o.tickets);
        List<int[]> seats = new ArrayList<>();
        lines.forEach(l -> seats.add(l.seat));
        Catalog.Session session = o.session;
        try {
            change.run();
        } catch (RuntimeException e) {
            o.tickets.clear();
            o.tickets.addAll(lines);
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).seat = seats.get(i);
            }
            o.session = session;
            if (o.tickets.isEmpty() && o.concessions.isEmpty()) {
                orders.remove(o.id);
            }
            throw e;
        }
        return answer(o);
    }

    private void seat(Order o, JsonObject b) {
        JsonArray selected = array(b, "SelectedSeats");
        if (selected.size() > 0) {
            assignSeats(o, selected);
        } else if (!bool(b, "SkipAutoAllocation")) {
            allocate(o);
        }
        o.updated = Instant.now();
    }

    private Object addVouchers(Server.Request r) {
        catalog.country(r);
        authorize(r);
        JsonObject b = r.json();
        Order o = orderFor(b, true);
        return change(o, () -> addVouchers(o, b));
    }

    private void addVouchers(Order o, JsonObject b) {
        Catalog.Session s = sessionOf(o, b);
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : array(b, "TicketTypes")) {
            JsonObject t = e.getAsJsonObject();
            String barcode = str(t, "OptionalBarcode");
            JsonObject voucher = barcode == null ? null : vouchers.get(barcode);
            if (voucher == null) {
                throw new Server.Fail(404, "unknown voucher " + barcode);
            }
            String pin = str(t, "OptionalBarcodePin");
            if (pin != null && voucher.has("pin") && !pin.equals(str(voucher, "pin"))) {
                throw new Server.Fail(409, "wrong PIN for voucher " + barcode);
            }
            if (voucherHolder(barcode) != null || lines.stream().anyMatch(l -> barcode.equals(l.barcode))) {
                throw new Server.Fail(409, "voucher " + barcode + " is already used");
            }
            JsonObject type = catalog.ticketTypes.get(str(voucher, "ticketType"));
            if (s.priceClass(type) == null) {
                throw new Server.Fail(409, "voucher " + barcode + " is not valid for session " + s.id);
            }
            lines.add(new Line(str(type, "code"), str(type, "description"), price(type, s), barcode, null));
        }
        if (lines.isEmpty()) {
            throw new Server.Fail(400, "TicketTypes is empty");
        }
        o.tickets.addAll(lines);
        seat(o, b);
    }

    private Object removeVouchers(Server.Request r) {
        catalog.country(r);
        authorize(r);
        JsonObject b = r.json();
        Order o = orderFor(b, false);
        Set<String> barcodes = new HashSet<>();
        for (JsonElement e : array(b, "TicketRemovals")) {
            String barcode = str(e.getAsJsonObject(), "OptionalBarcode");
            if (barcode != null) {
                barcodes.add(barcode);
            }
        }
        o.tickets.removeIf(l -> l.barcode != null && (barcodes.isEmpty() || barcodes.contains(l.barcode)));
        o.updated = Instant.now();
        return answer(o);
    }

    private Object setSeats(Server.Request r) {
        catalog.country(r);
        authorize(r);
        JsonObject b = r.json();
        Order o = orderFor(b, false);
        if (o.session == null || o.session.id != num(b, "SessionId", -1)) {
            throw new Server.Fail(409, "the order has no tickets for session " + str(b, "SessionId"));
        }
        return change(o, () -> seat(o, b));
    }

    /** Adds the request's concessions to those the order holds, with the fee concession once. */
    private Object addConcessions(Server.Request r) {
        catalog.country(r);
        authorize(r);
        JsonObject b = r.json();
        Order o = orderFor(b, true);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : array(b, "Concessions")) {
            JsonObject c = e.getAsJsonObject();
            lines.add(concession(o, str(c, "ItemId"), num(c, "Quantity", 0)));
        }
        JsonObject fee = b.has("FeeConcession") && b.get("FeeConcession").isJsonObject() ? b.getAsJsonObject("FeeConcession") : null;
        lines.addAll(0, o.concessions);
        if (fee != null && bool(fee, "isFeeConcessionEnabled")
                && lines.stream().noneMatch(c -> str(c, "id").equals(str(fee, "feeConcessionId")))) {
            lines.add(concession(o, str(fee, "feeConcessionId"), 1));
        }
        o.concessions = lines;
        o.updated = Instant.now();
        return answer(o);
    }

    private JsonObject concession(Order o, String id, int qty) {
        JsonObject item = id == null ? null : catalog.concessionItems.get(id);
        if (item == null || !catalog.soldAt(item, o.cinema) || num(item, "price", 0) <= 0 || qty < 1) {
            throw new Server.Fail(400, "concession " + id + " x" + qty + " is not sold at cinema " + o.cinema);
        }
        return obj("id", id, "description", str(item, "description"), "price", num(item, "price", 0), "qty", qty,
                "membership", bool(item, "activatesMembership"));
    }

    private Object currentOrder(Server.Request r) {
        catalog.country(r);
        authorize(r);
        String userSession = str(r.json(), "UserSessionId");
        for (Order o : orders.values()) {
            if (o.userSession.equals(userSession) && o.open()) {
                return answer(o);
            }
        }
        throw new Server.Fail(404, "no open order for this user session");
    }

    private Object cancel(Server.Request r) {
        catalog.country(r);
        authorize(r);
        Order o = orderFor(r.json(), false);
        o.state = "CANCELLED";
        o.updated = Instant.now();
        return obj("Result", 0, "ExtendedResultCode", 0, "Order", null);
    }

    private Object cancelSessionOrders(Server.Request r) {
        String userSession = str(r.json(), "UserSessionId");
        for (Order o : orders.values()) {
            if (o.userSession.equals(userSession) && o.open()) {
                o.state = "CANCELLED";
            }
        }
        return obj("Result", 0, "ErrorDescription", null);
    }

    private JsonObject answer(Order o) {
        return obj("Result", 0, "ExtendedResultCode", 0, "Order", vistaOrder(o));
    }

    private JsonObject vistaOrder(Order o) {
        JsonObject theater = catalog.theaters.get(o.cinema);
        JsonArray sessions = new JsonArray();
        if (o.session != null) {
            List<String> rows = layout(o.session);
            JsonObject film = catalog.films.get(o.session.film);
            JsonArray tickets = new JsonArray();
            int n = 0;
            for (Line l : o.tickets) {
                JsonObject t = ticketJson(catalog.ticketTypes.get(l.code), o.session, l.barcode, 0);
                t.addProperty("Id", String.valueOf(++n));
                t.addProperty("Quantity", 1);
                t.addProperty("PriceCents", l.price);
                t.addProperty("LoyaltyRecognitionId", l.recognition);
                t.addProperty("SeatRowId", l.seat == null ? null : rowName(l.seat[0]));
                t.addProperty("SeatNumber", l.seat == null ? null : seatNumber(rows, l.seat[0], l.seat[1]));
                t.addProperty("SeatData", l.seat == null ? null : "1|" + l.seat[0] + "|" + l.seat[1]);
                tickets.add(t);
            }
            sessions.add(obj("AllocatedSeating", true, "AltFilmClassification", str(film, "rating"),
                    "AltFilmTitle", str(film, "title"), "CinemaId", o.cinema, "FilmClassification", str(film, "rating"),
                    "FilmTitle", str(film, "title"), "FilmTitleTranslations", new JsonArray(),
                    "SeatsAllocated", o.tickets.stream().allMatch(l -> l.seat != null), "SessionId", o.session.id,
                    "ShowingRealDateTime", Catalog.VISTA_TIME.format(o.session.time), "Tickets", tickets));
        }
        JsonArray concessions = new JsonArray();
        int count = o.tickets.size();
        for (JsonObject c : o.concessions) {
            count += num(c, "qty", 0);
            concessions.add(obj("ItemId", str(c, "id"), "Quantity", num(c, "qty", 0), "DealPriceCents", num(c, "price", 0),
                    "IsLoyaltyMembershipActivation", bool(c, "membership"), "HeadOfficeItemCode", "HO" + str(c, "id"),
                    "PromoCode", "", "RecognitionId", "", "RecognitionSequenceNumber", 0, "GetBarcodeFromVGC", false,
                    "DeliveryInfo", null, "Modifiers", null, "ParentSaleItem", null, "VoucherBarcode", null,
                    "PackageChildItems", new JsonArray()));
        }
        return obj("BookingFeeValueCents", o.fees(),
                "CinemaAddress", o.movie.has("CinemaAddress") ? str(o.movie, "CinemaAddress") : str(theater, "address1"),
                "CinemaId", o.cinema, "CinemaName", str(theater, "name"), "Concessions", concessions,
                "CountryCode", catalog.country.toUpperCase(), "Customer", null, "LastUpdated", o.updated.toString(),
                "LoyaltyPointsCost", null, "OrderId", o.vistaId, "Sessions", sessions, "TotalOrderCount", count,
                "TotalTicketFeeValueInCents", o.fees(), "TotalValueCents", o.total(), "UserSessionId", o.userSession,
                "VistaBookingNumber", o.bookingNumber, "VistaTransactionNumber", o.transaction, "InternalOrderId", o.id);
    }

    // ---- payment

    private void log(Order o, String event, JsonElement request, JsonElement response) {
        o.state = event;
        o.updated = Instant.now();
        o.activity.add(obj("createdAt", o.updated.toString(), "event", event,
                "payload", obj("request", request, "response", response)));
    }

    private Object pay(Server.Request r) {
        catalog.country(r);
        authorize(r);
        JsonObject b = r.json();
        JsonObject gateway = b.has("gateway") && b.get("gateway").isJsonObject() ? b.getAsJsonObject("gateway") : new JsonObject();
        JsonObject vista = b.has("vista") && b.get("vista").isJsonObject() ? b.getAsJsonObject("vista").getAsJsonObject("body") : null;
        if (vista == null) {
            throw new Server.Fail(400, "vista.body is required");
        }
        Order o = orderFor(vista, false);
        if (!o.state.equals("OPEN") && !o.state.endsWith("_REJECTED")) {
            throw new Server.Fail(409, "order " + o.id + " is " + o.state);
        }
        if (o.tickets.isEmpty() && o.concessions.isEmpty()) {
            throw new Server.Fail(409, "order " + o.id + " is empty");
        }
        if (o.tickets.stream().anyMatch(l -> l.seat == null)) {
            throw new Server.Fail(409, "the order's seats are not chosen");
        }
        String kind = Gateway.kind(gateway);
        JsonElement payload = b.get("payload");
        JsonElement extras = payload != null && payload.isJsonObject() ? payload.getAsJsonObject().get("extraParameters") : null;
        JsonObject extra = extras != null && extras.isJsonObject() ? extras.getAsJsonObject() : new JsonObject();
        o.customer = vista;
        o.payments.add(obj("gateway", kind, "amountInCents", o.total(), "createdAt", Instant.now().toString(),
                "state", "CREATED"));
        if (bool(vista, "UnpaidBooking")) {
            log(o, "PAYMENT_VISTA_STARTING", vista, null);
            complete(o, false);
        } else if (kind.equals("voucher")) {
            log(o, "VISTA_VOUCHER_PROCESSING", vista, null);
            if (o.total() == 0) {
                complete(o, true);
            } else {
                log(o, "PAYMENT_VISTA_REJECTED", vista, obj("Result", 1, "ErrorDescription", "vouchers do not cover the order"));
            }
        } else if (kind.equals("pse") || extra.has("FINANCIAL_INSTITUTION_CODE")) {
            // PSE (a PayU payment whose payload names the bank): the buyer pays on the bank's page; the order waits
            // for the bank's answer there (bank()).
            log(o, "PAYMENT_GATEWAY_PROCESSING", b, null);
            lastPayment(o).addProperty("redirectUrl", "https://" + r.host + "/pse/bank/" + o.id);
            lastPayment(o).addProperty("responseUrl", str(extra, "RESPONSE_URL"));
            lastPayment(o).addProperty("pseBank", str(extra, "FINANCIAL_INSTITUTION_CODE"));
            lastPayment(o).addProperty("ip", str(extra, "PSE_REFERENCE1"));
            log(o, "PAYMENT_GATEWAY_PENDING", b, null);
        } else {
            JsonObject answer = server.gateway.charge(kind, o.total(), o.id);
            log(o, "PAYMENT_GATEWAY_PROCESSING", b, null);
            if (Gateway.approved()) {
                log(o, "PAYMENT_GATEWAY_ACCEPTED", b, answer);
                if (!complete(o, true)) {
                    // Vista refused the paid order: the gateway gives the charge back.
                    log(o, "REFUND_GATEWAY_PROCESSING", b, null);
                    JsonObject refund = server.gateway.refund(kind, o.total(), o.id);
                    log(o, Gateway.approved() ? "REFUND_GATEWAY_ACCEPTED" : "REFUND_GATEWAY_REJECTED", b, refund);
                }
            } else {
                log(o, "PAYMENT_GATEWAY_REJECTED", b, answer);
            }
        }
        lastPayment(o).addProperty("state", o.state);
        return answer(o);
    }

    /**
     * The bank's page of a PSE payment: without "pay", a page with the button that pays; with it, the bank (the
     * gateway stand-in: declined unless switched) answers, the order moves on, and the page sends the browser back
     * to the payment's response URL with the result in PayU's parameters.
     */
    private Object bank(Server.Request r) {
        Order o = orders.get(r.param(0));
        if (o == null || !o.state.equals("PAYMENT_GATEWAY_PENDING")) {
            throw new Server.Fail(404, "no payment waiting at the bank");
        }
        JsonObject payment = lastPayment(o);
        String page;
        if (r.query("pay") == null) {
            // This bank page is a single link that completes the payment, with no sign-in or
            // confirmation step of the kind a real bank's PSE page asks the buyer for.
            page = "<a href=\"?pay=1\">Pagar $" + o.total() / 100 + "</a>";
        } else {
            boolean ok = Gateway.approved();
            JsonObject answer = obj("bank", str(payment, "pseBank"), "state", ok ? "APPROVED" : "DECLINED");
            log(o, ok ? "PAYMENT_GATEWAY_ACCEPTED" : "PAYMENT_GATEWAY_REJECTED", null, answer);
            if (ok) {
                complete(o, true);
            }
            payment.addProperty("state", o.state);
            StringBuilder back = new StringBuilder(str(payment, "responseUrl")).append("/?");
            Object[] result = {"lapTransactionState", ok ? "APPROVED" : "DECLINED", "transactionState", ok ? 4 : 6,
                    "polTransactionState", ok ? 4 : 6, "polResponseCode", ok ? 1 : 4, "referenceCode", o.id,
                    "transactionId", UUID.randomUUID(), "cus", Math.abs(o.id.hashCode()), "pseBank", str(payment, "pseBank"),
                    "TX_VALUE", o.total() / 100, "currency", "COP", "description", "Compra", "pseReference1", str(payment, "ip")};
            for (int i = 0; i < result.length; i += 2) {
                back.append(i == 0 ? "" : "&").append(result[i]).append('=')
                        .append(java.net.URLEncoder.encode(String.valueOf(result[i + 1]), java.nio.charset.StandardCharsets.UTF_8));
            }
            page = "<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\">";
        }
        return new Server.Reply(200, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JsonObject lastPayment(Order o) {
        return o.payments.get(o.payments.size() - 1).getAsJsonObject();
    }

    /**
     * Vista books the order, or refuses it (false) when a member's loyalty ticket in it is no longer theirs to take:
     * another order of theirs, booked meanwhile, used it up.
     */
    private boolean complete(Order o, boolean paid) {
        JsonObject member = server.members.ofSession(o.userSession);
        Map<String, Integer> loyalty = new HashMap<>();
        for (Line l : o.tickets) {
            JsonObject type = catalog.ticketTypes.get(l.code);
            if (l.recognition != null && loyalty.merge(l.code, 1, Integer::sum) > loyaltyLeft(member, type)) {
                log(o, "PAYMENT_VISTA_REJECTED", null, obj("Result", 1, "ErrorDescription", "no loyalty tickets " + l.code + " left for this member"));
                return false;
            }
        }
        o.paid = paid;
        o.bookingNumber = nextBooking++;
        o.transaction = nextTransaction++;
        o.memberId = member == null ? null : str(member, "MemberId");
        if (member != null) {
            for (Line l : o.tickets) {
                if (l.recognition != null) {
                    server.members.use(member, l.recognition);
                }
            }
            if (paid && o.concessions.stream().anyMatch(c -> bool(c, "membership"))) {
                server.members.activate(member);
            }
        }
        log(o, "COMPLETED", null, obj("VistaBookingNumber", o.bookingNumber, "VistaTransactionNumber", o.transaction));
        return true;
    }

    /**
     * Vista's complete-order call for a reserve: booking mode 1 without payment books the session's
     * open order unpaid, to be paid at the box office.
     */
    private Object completeUnpaid(Server.Request r) {
        JsonObject b = r.json();
        String userSession = str(b, "UserSessionId");
        Order o = orders.values().stream().filter(x -> x.userSession.equals(userSession) && x.open())
                .findFirst().orElse(null);
        if (o == null || o.tickets.isEmpty() || o.tickets.stream().anyMatch(l -> l.seat == null)) {
            return obj("Result", 1, "ErrorDescription", "no open order with seated tickets for this user session");
        }
        if (num(b, "BookingMode", 0) != 1 || bool(b, "PerformPayment")) {
            return obj("Result", 1, "ErrorDescription", "only unpaid bookings (booking mode 1) are completed here");
        }
        o.customer = b;
        if (!complete(o, false)) {
            return obj("Result", 1, "ErrorDescription", "no loyalty tickets left for this member");
        }
        return obj("Result", 0, "ErrorDescription", null, "VistaBookingId", "B" + o.bookingNumber,
                "VistaBookingNumber", String.valueOf(o.bookingNumber), "PrintStream", "");
    }

    private Object status(Server.Request r) {
        authorize(r);
        Order o = orders.get(r.param(0));
        if (o == null) {
            throw new Server.Fail(404, "no order " + r.param(0));
        }
        JsonObject theater = catalog.theaters.get(o.cinema);
        JsonObject film = o.session == null ? null : catalog.films.get(o.session.film);
        JsonArray tickets = new JsonArray();
        JsonArray seats = new JsonArray();
        List<String> rows = o.session == null ? null : layout(o.session);
        for (Line l : o.tickets) {
            tickets.add(obj("barcode", l.barcode, "description", l.description, "packageTickets", new JsonArray(),
                    "priceInCents", l.price, "seatNumber", l.seat == null ? 0 : Integer.parseInt(seatNumber(rows, l.seat[0], l.seat[1])),
                    "seatRowId", l.seat == null ? null : rowName(l.seat[0]), "ticketTypeCode", l.code));
            if (l.seat != null) {
                seats.add(rowName(l.seat[0]) + seatNumber(rows, l.seat[0], l.seat[1]));
            }
        }
        JsonArray concessions = new JsonArray();
        o.concessions.forEach(concessions::add);
        return obj("_id", o.id, "state", o.state, "activity", o.activity, "payments", o.payments,
                "bookingFeeValueCents", o.fees(), "totalValueCents", o.total(), "countryCode", catalog.country.toUpperCase(),
                "buyerInfo", obj("documentId", Members.field(o.customer, "CustomerDNI"), "email", Members.field(o.customer, "CustomerEmail"),
                        "name", Members.field(o.customer, "CustomerName"), "phoneNumber", Members.field(o.customer, "CustomerPhone")),
                "concessions", concessions, "seats", seats, "tickets", tickets, "createdAt", o.created.toString(),
                "updatedAt", o.updated.toString(), "userSessionId", o.userSession, "__v", o.activity.size(),
                "platform", obj("appName", str(o.platform, "AppName"), "os", str(o.platform, "Os"), "version", str(o.platform, "Version")),
                "theaterInfo", obj("address", str(theater, "address1"), "cinemaId", o.cinema,
                        "filmTitle", film == null ? null : str(film, "title"), "formats", o.session == null ? new JsonArray() : Server.GSON.toJsonTree(o.session.attributes),
                        "hall", o.session == null ? null : "Sala " + o.session.screen, "name", str(theater, "name"),
                        "sessionId", o.session == null ? 0 : o.session.id,
                        "showingRealDateTime", o.session == null ? null : Catalog.VISTA_TIME.format(o.session.time)),
                "vistaBookingId", o.bookingNumber == 0 ? null : "B" + o.bookingNumber,
                "vistaBookingNumber", o.bookingNumber == 0 ? null : String.valueOf(o.bookingNumber),
                "vistaTransactionId", o.transaction == 0 ? null : String.valueOf(o.transaction));
    }

    // ---- bookings (completed orders)

    private String wcfDate(LocalDateTime time) {
        java.time.ZonedDateTime at = time.atZone(catalog.zone);
        String offset = at.getOffset().getId().replace(":", "").replace("Z", "+0000");
        return "/Date(" + at.toInstant().toEpochMilli() + offset + ")/";
    }

    private JsonObject bookingJson(Order o) {
        JsonObject theater = catalog.theaters.get(o.cinema);
        JsonArray tickets = new JsonArray();
        if (o.session != null) {
            List<String> rows = layout(o.session);
            String title = str(catalog.films.get(o.session.film), "title");
            for (Line l : o.tickets) {
                tickets.add(obj("CollectedStatus", "0", "Description", l.description, "MovieName", title,
                        "PriceInCents", l.price, "SessionId", o.session.id, "SeatNumber", seatNumber(rows, l.seat[0], l.seat[1]),
                        "SeatRowId", rowName(l.seat[0]), "TicketTypeCode", l.code, "SessionDateTime", wcfDate(o.session.time)));
            }
        }
        JsonArray concessions = new JsonArray();
        for (JsonObject c : o.concessions) {
            concessions.add(obj("Id", str(c, "id"), "Description", str(c, "description"), "PriceInCents", num(c, "price", 0),
                    "Quantity", num(c, "qty", 0)));
        }
        return obj("BookingId", "B" + o.bookingNumber, "BookingNumber", o.bookingNumber,
                "BookingDate", wcfDate(LocalDateTime.ofInstant(o.updated, catalog.zone)), "BookingNotes", "",
                "CancelledStatus", o.bookingCancelled ? "1" : "0", "IsPaid", o.paid, "CinemaId", o.cinema,
                "CinemaName", str(theater, "name"), "ClientId", o.clientId, "Email", Members.field(o.customer, "CustomerEmail"),
                "Phone", Members.field(o.customer, "CustomerPhone"), "MemberId", o.memberId, "UserSessionId", o.userSession,
                "TotalValueCents", o.total(), "VistaTransactionId", o.transaction, "Tickets", tickets, "Concessions", concessions);
    }

    private Order completed(String bookingId, int bookingNumber, String cinema) {
        for (Order o : orders.values()) {
            if (o.state.equals("COMPLETED") && o.cinema.equals(cinema)
                    && (("B" + o.bookingNumber).equals(bookingId) || o.bookingNumber == bookingNumber)) {
                return o;
            }
        }
        return null;
    }

    private Object bookings(Server.Request r) {
        catalog.country(r);
        String memberId = null;
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            if (e.getKey().toLowerCase().contains("member") && e.getValue().isJsonPrimitive()) {
                memberId = e.getValue().getAsString();
            }
        }
        if (memberId != null && server.members.byId(memberId) == null) {
            return obj("Result", 1, "ErrorDescription", "unknown member", "BookingSearchResults", new JsonArray());
        }
        // A search naming no member (a guest's) matches no booking.
        JsonArray results = new JsonArray();
        for (Order o : orders.values()) {
            if (memberId != null && o.state.equals("COMPLETED") && memberId.equals(o.memberId)) {
                results.add(bookingJson(o));
            }
        }
        return obj("Result", 0, "ErrorDescription", null, "BookingSearchResults", results);
    }

    private Object booking(Server.Request r) {
        catalog.country(r);
        JsonObject b = r.json();
        Order o = completed(str(b, "BookingId"), -1, str(b, "CinemaId"));
        if (o == null) {
            return obj("Result", 1, "ErrorDescription", "booking not found", "Booking", null);
        }
        return obj("Result", 0, "ErrorDescription", null, "Booking", bookingJson(o), "SingleBookingMatch", bookingJson(o));
    }

    private Object cancelBooking(Server.Request r) {
        JsonObject b = r.json();
        Order o = completed(null, num(b, "BookingNumber", -1), str(b, "CinemaId"));
        if (o == null) {
            return obj("Result", 1, "ErrorDescription", "booking not found");
        }
        if (o.paid) {
            return obj("Result", 2, "ErrorDescription", "a paid booking cannot be cancelled");
        }
        if (o.bookingCancelled) {
            return obj("Result", 3, "ErrorDescription", "the booking is already cancelled");
        }
        o.bookingCancelled = true;
        return obj("Result", 0, "ErrorDescription", null);
    }
}
