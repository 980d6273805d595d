/*
 * Answers the server's payment routes: POST /payments/commands picks a command by scanning the
 * primitive values of the request's gateway object, trying the Paymentez commands first when
 * kind() finds "paymentez" and then the PayU ones, and fails with 400 if none matches. Saved cards
 * live only in memory, one list per owner keyed "payu:" or "paymentez:" plus the payer or user id,
 * so a new Gateway starts again from the seed. charge() and refund() are not routed; they build
 * the same answers for callers in this package, and refund() only relabels a PayU answer's
 * transaction type.
 */
package backend;

import static backend.Server.obj;
import static backend.Server.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the payment gateways (PayU with PSE and its card vault, Paymentez): a billing
 * service is not rebuilt, so every charge, card and refund is answered declined, in each
 * gateway's own wire format, and nothing more happens; only PayU's vault keeps the cards it is
 * given (saving a card charges nothing), unless they have expired. (Answer texts are single words: the app
 * reads a PayU answer back from its Map.toString() with a lenient JSON reader.) Only test code may call
 * {@link #setApproved} to have them approved instead; the switch is a JVM-wide system property,
 * so it reaches the server whichever class loader started it. The PSE bank list, and the cards
 * PayU's vault keeps from the start, come from the seed.
 */
public final class Gateway {

    private static final String SWITCH = "backend.payments.approved";
    private static final List<String> PAYU = Arrays.asList("GET_BANKS_LIST", "CREATE_TOKEN", "GET_TOKENS", "REMOVE_TOKEN");
    private static final List<String> PAYMENTEZ = Arrays.asList("GET_CARDS", "ADD_CARD", "DELETE_CARD", "VERIFY");

    private final JsonArray banks;
    private final Map<String, List<JsonObject>> cards = new HashMap<>();

    Gateway(Server server, JsonObject seed) {
        banks = seed.getAsJsonArray("banks");
        for (JsonElement card : seed.getAsJsonArray("payuCards")) {
            cards.computeIfAbsent("payu:" + str(card.getAsJsonObject(), "payerId"), k -> new ArrayList<>()).add(card.getAsJsonObject().deepCopy());
        }
    }

    /** For tests only: gateways approve (true) or decline (false, the default). */
    public static void setApproved(boolean approved) {
        System.setProperty(SWITCH, String.valueOf(approved));
    }

    static boolean approved() {
        return Boolean.getBoolean(SWITCH);
    }

    void routes(Server s) {
        s.route("POST", "/payments/commands", r -> command(r));
        s.route("POST", "/payments/country/{cc}/gateway/{gateway}/confirmation", r -> paymentezAnswer(r.json()));
        s.route("POST", "/payments-api/4.0/service.cgi", r -> payuRefund(r));
    }

    private static List<String> values(JsonObject o) {
        List<String> values = new ArrayList<>();
        if (o != null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    values.add(e.getValue().getAsString());
                }
            }
        }
        return values;
    }

    /** Which gateway a payment's "gateway" object names: voucher, paymentez, pse or payu. */
    static String kind(JsonObject gateway) {
        for (String kind : new String[]{"voucher", "paymentez", "pse"}) {
            for (String v : values(gateway)) {
                if (v.toLowerCase(Locale.ROOT).contains(kind)) {
                    return kind;
                }
            }
        }
        return "payu";
    }

    /** The gateway's answer to a charge, as the order's payment activity records it. */
    JsonObject charge(String kind, int amountInCents, String orderId) {
        if (kind.equals("paymentez")) {
            JsonObject answer = paymentezAnswer(new JsonObject());
            answer.getAsJsonObject("transaction").addProperty("amount", amountInCents / 100.0);
            answer.getAsJsonObject("transaction").addProperty("dev_reference", orderId);
            return answer;
        }
        return payuAnswer(orderId);
    }

    /** The gateway's answer to the refund of an order's approved charge: a charge's answer of type REFUND. */
    JsonObject refund(String kind, int amountInCents, String orderId) {
        JsonObject answer = charge(kind, amountInCents, orderId);
        if (answer.has("transactionResponse")) {
            answer.getAsJsonObject("transactionResponse").getAsJsonObject("additionalInfo").addProperty("transactionType", "REFUND");
        }
        return answer;
    }

    private JsonObject payuAnswer(String reference) {
        boolean ok = approved();
        // The orderId comes from the reference's hash, so one reference always gives the same id;
        // the real PayU assigns its own order numbers instead.
        return obj("code", "SUCCESS", "error", null, "transactionResponse", obj(
                "orderId", Math.abs(reference.hashCode() % 100000000), "transactionId", UUID.randomUUID().toString(),
                "state", ok ? "APPROVED" : "DECLINED", "responseCode", ok ? "APPROVED" : "PAYMENT_NETWORK_REJECTED",
                "responseMessage", ok ? "APPROVED" : "PAYMENT_NETWORK_REJECTED",
                "authorizationCode", ok ? "00" + Math.abs(reference.hashCode() % 10000) : null,
                "paymentNetworkResponseCode", ok ? "00" : "05", "paymentNetworkResponseErrorMessage", null,
                "operationDate", Instant.now().toEpochMilli(), "pendingReason", null, "errorCode", null,
                "referenceQuestionnaire", null, "transactionDate", null, "transactionTime", null, "trazabilityCode", null,
                "additionalInfo", obj("cardType", "CREDIT", "paymentNetwork", "PAYU", "rejectionType", ok ? "NONE" : "HARD",
                        "responseNetworkMessage", null, "transactionType", "AUTHORIZATION_AND_CAPTURE",
                        "travelAgencyAuthorizationCode", null),
                "extraParameters", obj("BANK_REFERENCED_CODE", "DEBIT", "PAYMENT_WAY_ID", "4", "BANK_URL", null,
                        "TRANSACTION_CYCLE", null)));
    }

    private JsonObject paymentezAnswer(JsonObject request) {
        boolean ok = approved();
        return obj("status", ok ? "success" : "failure", "detail", ok ? "Approved" : "Declined",
                "message", ok ? "Approved" : "Declined",
                "transaction", obj("id", UUID.randomUUID().toString(), "status", ok ? "success" : "failure",
                        "status_detail", ok ? 3 : 9, "message", ok ? "Approved" : "Declined",
                        "authorization_code", ok ? "TEST00" : null, "payment_date", Instant.now().toString(),
                        "installments", 1, "carrier_code", ok ? "00" : "05", "amount", 0.0, "dev_reference", null));
    }

    private Object payuRefund(Server.Request r) {
        JsonObject tx = r.json().getAsJsonObject("transaction");
        JsonObject order = tx == null ? null : tx.getAsJsonObject("order");
        return payuAnswer(String.valueOf(order == null ? str(tx, "parentTransactionId") : str(order, "id")));
    }

    private Object command(Server.Request r) {
        JsonObject body = r.json();
        JsonObject gateway = body.has("gateway") && body.get("gateway").isJsonObject() ? body.getAsJsonObject("gateway") : null;
        JsonObject payload = body.has("payload") && body.get("payload").isJsonObject() ? body.getAsJsonObject("payload") : new JsonObject();
        List<String> values = values(gateway);
        for (String command : PAYMENTEZ) {
            if (kind(gateway).equals("paymentez") && values.contains(command)) {
                return paymentez(command, payload);
            }
        }
        for (String command : PAYU) {
            if (values.contains(command)) {
                return payu(command, payload);
            }
        }
        throw new Server.Fail(400, "unknown gateway command " + values);
    }

    private static String last4(String number) {
        return number == null || number.length() < 4 ? "" : number.substring(number.length() - 4);
    }

    private Object payu(String command, JsonObject payload) {
        switch (command) {
            case "GET_BANKS_LIST":
                return obj("code", "SUCCESS", "error", null, "banks", banks);
            case "GET_TOKENS": {
                JsonObject info = payload.getAsJsonObject("creditCardTokenInformation");
                JsonArray list = new JsonArray();
                cards.getOrDefault("payu:" + str(info, "payerId"), List.of()).forEach(list::add);
                return obj("code", "SUCCESS", "error", null, "creditCardTokenList", list);
            }
            case "CREATE_TOKEN": {
                JsonObject card = payload.getAsJsonObject("creditCardToken");
                if (card == null || str(card, "expirationDate") == null
                        || str(card, "expirationDate").compareTo(YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy/MM"))) < 0) {
                    return obj("code", "ERROR", "error", "The card was declined", "creditCardToken", null);
                }
                String number = str(card, "number");
                JsonObject token = card.deepCopy();
                token.remove("number");
                token.addProperty("creditCardTokenId", UUID.randomUUID().toString());
                token.addProperty("maskedNumber", (number.length() > 6 ? number.substring(0, 6) : "") + "*****" + last4(number));
                token.addProperty("creationDate", Instant.now().toString());
                cards.computeIfAbsent("payu:" + str(card, "payerId"), k -> new ArrayList<>()).add(token);
                return obj("code", "SUCCESS", "error", null, "creditCardToken", token);
            }
            default: {
                JsonObject remove = payload.getAsJsonObject("removeCreditCardToken");
                List<JsonObject> list = cards.getOrDefault("payu:" + str(remove, "payerId"), new ArrayList<>());
                for (JsonObject token : list) {
                    if (token.get("creditCardTokenId").getAsString().equals(str(remove, "creditCardTokenId"))) {
                        list.remove(token);
                        return obj("code", "SUCCESS", "error", null, "creditCardToken", token);
                    }
                }
                return obj("code", "ERROR", "error", "Token not found", "creditCardToken", null);
            }
        }
    }

    private Object paymentez(String command, JsonObject payload) {
        JsonObject user = payload.has("user") && payload.get("user").isJsonObject() ? payload.getAsJsonObject("user") : null;
        // The card list is asked for by the payer's uid, the other commands name the user.
        String owner = user != null ? str(user, "id") : str(payload, "uid");
        List<JsonObject> list = cards.computeIfAbsent("paymentez:" + owner, k -> new ArrayList<>());
        JsonObject card = payload.has("card") && payload.get("card").isJsonObject() ? payload.getAsJsonObject("card") : new JsonObject();
        switch (command) {
            case "GET_CARDS": {
                JsonArray out = new JsonArray();
                list.forEach(out::add);
                return obj("cards", out, "card", null, "message", null, "transaction", null, "moreInfo", null);
            }
            case "ADD_CARD": {
                JsonObject saved = obj("token", approved() ? UUID.randomUUID().toString() : null,
                        "status", approved() ? "valid" : "rejected", "holder_name", str(card, "holder_name"),
                        "number", last4(str(card, "number")), "bin", str(card, "number") == null ? null : str(card, "number").substring(0, 6),
                        "type", str(card, "type"), "expiry_month", card.get("expiry_month"), "expiry_year", card.get("expiry_year"),
                        "transaction_reference", UUID.randomUUID().toString(), "is_pending", false,
                        "message", approved() ? "Card added" : "Card declined");
                if (approved()) {
                    list.add(saved);
                }
                return obj("cards", null, "card", saved, "message", str(saved, "message"), "transaction", null, "moreInfo", null);
            }
            case "DELETE_CARD": {
                boolean removed = list.removeIf(c -> str(c, "token") != null && str(c, "token").equals(str(card, "token")));
                if (!removed) {
                    throw new Server.Fail(404, "card not found");
                }
                return obj("cards", null, "card", null, "message", "card deleted", "transaction", null, "moreInfo", null);
            }
            default:
                return paymentezAnswer(payload);
        }
    }
}
