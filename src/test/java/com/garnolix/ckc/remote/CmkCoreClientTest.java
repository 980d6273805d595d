/*
 * Runs CmkCore's remote services against a JDK HttpServer on a free loopback port, started before
 * and stopped after each test. For each request its handler records the query string and
 * Authorization header under the path in seen. It answers with the body registered for that path
 * in answers, or with 404 and {} otherwise. Each test registers a body and drives a service
 * through a CmkCoreApi aimed at that server. waitFor then polls, idling Robolectric's main looper,
 * until a callback has stored its result, and the asserts check both that result and what the
 * server received.
 */
package com.garnolix.ckc.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnolix.ckc.city.CityServicesImplementation;
import com.garnolix.ckc.domain.request.Platform;
import com.garnolix.ckc.domain.responses.city.City;
import com.garnolix.ckc.domain.responses.city.LocationCity;
import com.garnolix.ckc.payment.OrderStatusUpdater;
import com.garnolix.ckc.payment.PaymentType;
import com.garnolix.ckc.payment.status.OrderStatusNotifierImpl;
import com.garnolix.ckc.payment.status.StatusMessage;
import com.garnolix.ckc.payment.status.error_processor.CkcError;
import com.garnolix.ckc.payment.status.error_processor.ErrorProcessorFactory;
import com.garnolix.ckc.payment.status.order_processor.OrderStatusProcessorImpl;
import com.garnolix.ckc.payment.status.result.SuccessfulPaymentResponse;
import com.garnolix.ckc.setting.CmkCoreSettings;
import com.garnolix.ckc.setting.CountryCode;
import com.garnolix.ckc.setting.Credential;
import com.garnolix.ckc.setting.EnvironmentType;
import com.garnolix.ckc.setting.UserSettings;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The services as CmkCore builds them, over real HTTP to a server on this machine: the requests carry
 * what CmkInterceptor and the settings put in, and the answers reach the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class CmkCoreClientTest {

    private HttpServer server;
    /**
     * Path to response body. Concurrent maps because the handler runs on the server's threads
     * while the test thread reads them.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Path to "query header". A repeated request to the same path overwrites the entry, and a
     * missing query or header appears as the text "null".
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    private CmkCoreApi api;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below. A backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            seen.put(path, exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = answers.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
            // Status 200 only for a registered path; the length sent is the body's byte count, 2
            // for the default {}.
            exchange.sendResponseHeaders(answers.containsKey(path) ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base URL ends in a slash so service paths resolve under the server root.
        HttpUrl url = HttpUrl.get("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        api = new CmkCoreApi(new CmkCoreClient(), url, true, EnvironmentType.Development);
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void citiesComeNearestFirstFromTheCountrysList() {
        // The user stands at 4.6,-74.0. Near (4.7,-74.1) is about 0.14 degrees away and Far
        // (10.0,-75.0) about 5.5, so Near must come first though listed second. The path's "co"
        // matches CountryCode.CO from settings().
        answers.put("/vista/country/co/cities-theaters", "["
                + "{\"Name\":\"Far\",\"Theaters\":[{\"ID\":\"1\",\"Latitude\":\"10.0\",\"Longitude\":\"-75.0\"}]},"
                + "{\"Name\":\"Near\",\"Theaters\":[{\"ID\":\"2\",\"Latitude\":\"4.7\",\"Longitude\":\"-74.1\"}]}]");
        AtomicReference<List<City>> cities = new AtomicReference<>();

        new CityServicesImplementation(api.getCityServices(), settings())
                .getCitiesList(new LocationCity(4.6, -74.0), list -> {
                    cities.set(list);
                    return Unit.INSTANCE;
                });
        waitFor(() -> cities.get() != null);

        assertEquals("Near", cities.get().get(0).getName());
        assertEquals("Far", cities.get().get(1).getName());
        String query = seen.get("/vista/country/co/cities-theaters");
        // Only the start of the query is checked.
        assertTrue(query, query.startsWith("$format=json&$select=ID,Name,"));
    }

    @Test
    public void aRejectedPaymentReportsTheGatewaysDecline() {
        // The expected decline comes from payload.response.transactionResponse of the payu
        // activity entry: state DECLINED, responseCode INSUFFICIENT_FUNDS.
        answers.put("/orders/status/ord-1", "{\"state\":\"PAYMENT_GATEWAY_REJECTED\",\"activity\":[{\"event\":\"payu\","
                + "\"payload\":{\"response\":{\"code\":\"SUCCESS\","
                + "\"transactionResponse\":{\"state\":\"DECLINED\",\"responseCode\":\"INSUFFICIENT_FUNDS\"}}}}]}");
        AtomicReference<CkcError> error = new AtomicReference<>();
        // Only the error callback records anything; a success or plain status would leave waitFor
        // running until its timeout.
        OrderStatusUpdater updater = new OrderStatusUpdater() {
            @Override
            public void completedSuccessFully(SuccessfulPaymentResponse response) {
            }

            @Override
            public void orderFinishedWithStatus(StatusMessage statusMessage) {
            }

            @Override
            public void orderCompletedWithErrors(CkcError ckcError) {
                error.set(ckcError);
            }
        };

        PaymentType type = PaymentType.PaymentPayU;
        // The processors are built as in OrderStatusRulesTest, so PayU's refund flag is used. The
        // token string is expected to arrive as the Authorization header.
        new OrderStatusNotifierImpl(api, "ord-1", "Bearer t0k", ErrorProcessorFactory.INSTANCE.create(type),
                new OrderStatusProcessorImpl(type.isRefundAvailable()), updater)
                .getCurrentStatus(response -> Unit.INSTANCE);
        waitFor(() -> error.get() != null);

        assertEquals(CkcError.Companion.getDECLINED(), error.get().getCode());
        assertEquals("INSUFFICIENT_FUNDS", error.get().getDescription());
        // "null" because the status request carried no query string.
        assertEquals("null Bearer t0k", seen.get("/orders/status/ord-1"));
    }

    /**
     * Settings for CityServicesImplementation; only CO shows in this test's asserts, as the "co"
     * in the request path.
     */
    private static CmkCoreSettings settings() {
        return new CmkCoreSettings.Builder()
                .countryCode(CountryCode.CO)
                .connectApiToken("api-token")
                .platform(new Platform.Builder().addAppName("app").addVersionName("1").addCkcClientId("client")
                        .addCompanyId("company").build())
                .optionalClientId("pos")
                .optionalClientClass("class")
                .salesChannel("mobile")
                .userSettings(new UserSettings.Builder().externalID("ext").clubID(1).memberLevelID(1)
                        .internetTicketingResetPasswordUrlFormat("reset").internetTicketingHomeUrl("home").build())
                .credential(new Credential("id", "secret"))
                .environment(EnvironmentType.Development)
                .build();
    }

    /**
     * Polls for up to 10 seconds. On timeout it returns quietly, leaving the asserts after it to
     * fail.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs tasks posted to the main looper, where the callbacks are delivered under
            // Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeps 20 ms between polls, so about 500 rounds at most.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
