/*
 * Tests the local replacement server over HTTPS with OkHttp, without going through the app's
 * clients. The call helper sends every request, stores the HTTP code in the shared static status
 * and returns the body as a JsonObject. A top-level array comes back wrapped under "list". The
 * order and payment tests first fetch a bearer token through token() and a session id through
 * firstSession(). They then place ticket orders for cinema 702, cancel them or pay them. Approval
 * of card payments is switched on only around one call through the static Gateway flag.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The replacement server reached under the app's own host names, over HTTPS, from the sandbox. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * Base host for the accounts, catalogue, order and payment routes. The seat plan is read from
     * a second host written out in its test.
     */
    private static final String CORE = "https://api.core.example";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Code of the most recent call. It is overwritten by every call and shared by all tests here,
     * so it must be read straight after the call it belongs to.
     */
    private static int status;

    /**
     * A null json sends the method with no body, which is how the GET calls here are made, and a
     * null token sends no Authorization header. The body is read in full inside
     * try-with-resources, so the response is closed before parsing. A body starting with "[" is
     * wrapped; any other body must parse as a JSON object, or parsing throws.
     */
    private static JsonObject call(String method, String url, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(url)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            status = response.code();
            String body = response.body().string();
            return body.startsWith("[") ? wrap(body) : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /**
     * Putting the array under "list" lets call return one type for both shapes, so callers read it
     * with getAsJsonArray("list").
     */
    private static JsonObject wrap(String array) {
        JsonObject o = new JsonObject();
        o.add("list", JsonParser.parseString(array));
        return o;
    }

    /**
     * A client-credentials grant with a fixed id and secret; only the access_token field of the
     * reply is returned.
     */
    private static String token() throws IOException {
        return call("POST", CORE + "/accounts/oauth/token", null,
                "{\"client_id\":\"app\",\"client_secret\":\"secret\",\"grant_type\":\"client_credentials\"}")
                .get("access_token").getAsString();
    }

    /**
     * Asks only for cinema 702, selects just the ids and session ids, and expands Sessions. It
     * returns the first session of the first result and throws if either list is empty.
     */
    private static int firstSession() throws IOException {
        JsonObject films = call("GET", CORE + "/vista/country/co/theaters-sessions?$filter=CinemaId eq '702'"
                + "&$select=ID,Sessions/SessionId&$expand=Sessions", null, null);
        return films.getAsJsonArray("value").get(0).getAsJsonObject()
                .getAsJsonArray("Sessions").get(0).getAsJsonObject().get("SessionId").getAsInt();
    }

    /**
     * One ticket of type "0001", quantity 1, in area 1 at the given row and column. Built by
     * concatenation, so userSession is inserted unescaped.
     */
    private static String tickets(String userSession, int session, int row, int column) {
        return "{\"CinemaId\":702,\"UserSessionId\":\"" + userSession + "\",\"SessionId\":" + session
                + ",\"TicketTypes\":[{\"TicketTypeCode\":\"0001\",\"Qty\":1}],\"SelectedSeats\":[{\"AreaNumber\":1,"
                + "\"RowIndex\":" + row + ",\"ColumnIndex\":" + column + "}]}";
    }

    @Test
    public void citiesListTheirTheatersWithTheSelectedFields() throws IOException {
        JsonArray cities = call("GET", CORE + "/vista/country/co/cities-theaters?$format=json&$select=ID,Name", null, null)
                .getAsJsonArray("list");
        JsonObject bogota = cities.get(0).getAsJsonObject();
        assertEquals("Bogota", bogota.get("Name").getAsString());
        JsonObject theater = bogota.getAsJsonArray("Theaters").get(1).getAsJsonObject();
        assertEquals("Unicentro", theater.get("Name").getAsString());
        assertEquals("702", theater.get("CinemaId").getAsString());
        // The $select keeps ID and Name, so a field outside it, such as Address1, must be absent
        // from the theater.
        assertEquals(false, theater.has("Address1"));
    }

    @Test
    public void aSeatHeldByOneOrderIsNotFreeForAnotherUntilCancelled() throws IOException {
        String token = token();
        int session = firstSession();
        // The "seat-a" order holds row 3, column 5 of the session, and its InternalOrderId is kept
        // for the cancel below.
        String first = call("POST", CORE + "/orders/country/co/orders/tickets", token, tickets("seat-a", session, 3, 5))
                .getAsJsonObject("Order").get("InternalOrderId").getAsString();
        // Another user session asking for the same seat must get 409, while the first order still
        // holds it.
        call("POST", CORE + "/orders/country/co/orders/tickets", token, tickets("seat-b", session, 3, 5));
        assertEquals(409, status);
        JsonObject plan = call("GET", "https://api.theaters.example/vista/country/co/cinemas/702/sessions/" + session
                + "/seat-plan", null, null);
        // Row index 3 is the RowIndex used in both orders, and the check is made on the last seat
        // of that row.
        JsonArray row = plan.getAsJsonObject("SeatLayoutData").getAsJsonArray("Areas").get(0).getAsJsonObject()
                .getAsJsonArray("Rows").get(3).getAsJsonObject().getAsJsonArray("Seats");
        assertEquals(1, row.get(row.size() - 1).getAsJsonObject().get("Status").getAsInt());

        // Cancelling needs both the user session and the order id that the first order returned.
        call("POST", CORE + "/orders/country/co/orders/cancel", token,
                "{\"UserSessionId\":\"seat-a\",\"InternalOrderId\":\"" + first + "\"}");
        // With the seat released, the same "seat-b" request that failed above now gets 200.
        JsonObject second = call("POST", CORE + "/orders/country/co/orders/tickets", token, tickets("seat-b", session, 3, 5));
        assertEquals(200, status);
        assertEquals(1200000 + 150000, second.getAsJsonObject("Order").get("TotalValueCents").getAsInt());
    }

    @Test
    public void cardPaymentsAreDeclinedUnlessATestApprovesThem() throws IOException {
        String token = token();
        String order = call("POST", CORE + "/orders/country/co/orders/tickets", token, tickets("pay", firstSession(), 1, 0))
                .getAsJsonObject("Order").get("InternalOrderId").getAsString();
        String pay = "{\"gateway\":{\"command\":\"SUBMIT_TRANSACTION\",\"country\":\"CO\",\"name\":\"payu\"},\"payload\":{},"
                + "\"vista\":{\"body\":{\"UserSessionId\":\"pay\",\"InternalOrderId\":\"" + order + "\"}}}";
        // The gateway flag is off here, so this first payment must end declined.
        call("POST", CORE + "/payments/country/co/pay-order", token, pay);
        JsonObject declined = call("GET", CORE + "/orders/status/" + order, token, null);
        assertEquals("PAYMENT_GATEWAY_REJECTED", declined.get("state").getAsString());
        // Entry 1 of the activity log carries the gateway's reply for this attempt, and the test
        // reads its state there.
        assertEquals("DECLINED", declined.getAsJsonArray("activity").get(1).getAsJsonObject().getAsJsonObject("payload")
                .getAsJsonObject("response").getAsJsonObject("transactionResponse").get("state").getAsString());

        // The flag is static and shared by every test in the JVM, so the finally block turns it
        // back off even if the call throws.
        Gateway.setApproved(true);
        try {
            // The same request body is sent again for the same order, this time with approval on.
            call("POST", CORE + "/payments/country/co/pay-order", token, pay);
        } finally {
            Gateway.setApproved(false);
        }
        JsonObject paid = call("GET", CORE + "/orders/status/" + order, token, null);
        assertEquals("COMPLETED", paid.get("state").getAsString());
        // a booking number of its own (other tests in the same JVM book on the same server)
        assertTrue(paid.get("vistaBookingNumber").getAsString().matches("\\d+"));
    }
}
