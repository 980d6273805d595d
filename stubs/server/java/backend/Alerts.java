package backend;

import static backend.Server.obj;
import static backend.Server.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The alerts and push service: device installations, push-group subscriptions, the count of
 * notifications sent to the groups a device follows, payment transactions with their state and
 * detail, and the mails it is asked to send (recorded, not sent).
 */
final class Alerts {

    private static final String BASE = "/api/v1";

    private final JsonArray notifications;
    private final Map<String, JsonObject> installations = new LinkedHashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<Integer, JsonObject> transactions = new LinkedHashMap<>();
    final List<JsonObject> mails = new ArrayList<>();
    private int nextInstallation = 1;
    private int nextTransaction = 1;

    Alerts(JsonObject seed) {
        notifications = seed.getAsJsonArray("notifications");
    }

    void routes(Server s) {
        s.route("POST", BASE + "/installations", r -> install(r.json()));
        s.route("POST", BASE + "/devices", r -> register(r.json()));
        s.route("GET", BASE + "/installations", r -> byMac(r.query("mac")));
        s.route("PATCH", BASE + "/installations/mac", r -> setMac(r.json()));
        s.route("POST", BASE + "/groups/subscribe", r -> subscribe(r.json()));
        s.route("POST", BASE + "/groups/unsubscribe", r -> unsubscribe(r.json()));
        s.route("GET", BASE + "/notifications/count", r -> count(r));
        s.route("POST", BASE + "/transactions", r -> newTransaction(r.json()));
        s.route("PUT", BASE + "/transactions", r -> transactionState(r.json()));
        s.route("PATCH", BASE + "/transactions", r -> paymentDetail(r.json()));
        s.route("POST", BASE + "/transactions/refund", r -> mail("refund", r.json()));
        s.route("POST", BASE + "/create/purchase", r -> mail("purchase", r.json()));
        s.route("POST", BASE + "/create/booking", r -> mail("booking", r.json()));
    }

    private static JsonObject answer(boolean success, int status, String message) {
        return obj("success", success, "status", status, "message", message);
    }

    /** Registers a device by its push token; the same token keeps its installation. */
    private Object install(JsonObject body) {
        String token = Members.field(body, "token");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (token == null && e.getKey().toLowerCase().contains("token") && e.getValue().isJsonPrimitive()) {
                token = e.getValue().getAsString();
            }
        }
        if (token == null) {
            return answer(false, 400, "a device token is required");
        }
        for (Map.Entry<String, JsonObject> e : installations.entrySet()) {
            if (token.equals(str(e.getValue(), "token"))) {
                JsonObject out = answer(true, 200, "already registered");
                out.addProperty("installation_id", e.getKey());
                return out;
            }
        }
        String id = "inst-" + nextInstallation++;
        JsonObject device = body.deepCopy();
        device.addProperty("token", token);
        installations.put(id, device);
        JsonObject out = answer(true, 200, "registered");
        out.addProperty("installation_id", id);
        return out;
    }

    /** Gives a known installation the device's new push token (and MAC). */
    private Object register(JsonObject body) {
        JsonObject device = installations.get(str(body, "installation_id"));
        if (device == null || str(body, "token") == null) {
            return answer(false, 404, "unknown installation or no token");
        }
        device.addProperty("token", str(body, "token"));
        device.addProperty("mac", str(body, "mac"));
        return answer(true, 200, "device registered");
    }

    private Object byMac(String mac) {
        for (Map.Entry<String, JsonObject> e : installations.entrySet()) {
            if (mac != null && mac.equalsIgnoreCase(str(e.getValue(), "mac"))) {
                JsonObject out = answer(true, 200, "");
                out.addProperty("installation_id", e.getKey());
                return out;
            }
        }
        return answer(false, 404, "no installation with that MAC");
    }

    private Object setMac(JsonObject body) {
        JsonObject device = installations.get(str(body, "installation_id"));
        if (device == null) {
            return answer(false, 404, "unknown installation");
        }
        device.addProperty("mac", str(body, "mac"));
        return answer(true, 200, "");
    }

    /** Subscriptions are kept per installation id, or per push token when there is none yet. */
    private static String device(JsonObject body, String installation, String token) {
        String id = installation != null ? installation : token;
        return id == null || id.isEmpty() ? null : id;
    }

    private Object subscribe(JsonObject body) {
        String device = device(body, str(body, "installation_id"), str(body, "token"));
        if (device == null || !body.has("groups")) {
            return answer(false, 400, "installation_id or token, and groups, are required");
        }
        Set<String> set = groups.computeIfAbsent(device, k -> new LinkedHashSet<>());
        for (JsonElement g : body.getAsJsonArray("groups")) {
            set.add(str(g.getAsJsonObject(), "name"));
        }
        return answer(true, 200, "subscribed to " + body.getAsJsonArray("groups").size() + " groups");
    }

    private Object unsubscribe(JsonObject body) {
        String device = device(body, str(body, "installation_id"), str(body, "token"));
        Set<String> set = device == null ? null : groups.get(device);
        if (set == null) {
            return answer(false, 404, "the device has no subscriptions");
        }
        int removed = 0;
        for (JsonElement g : body.getAsJsonArray("groups")) {
            removed += set.remove(g.getAsString()) ? 1 : 0;
        }
        return answer(true, 200, "unsubscribed from " + removed + " groups");
    }

    private Object count(Server.Request r) {
        Set<String> followed = new LinkedHashSet<>();
        for (String id : new String[]{r.query("installation_id"), r.query("token")}) {
            if (id != null && groups.containsKey(id)) {
                followed.addAll(groups.get(id));
            }
        }
        int badge = 0;
        for (JsonElement n : notifications) {
            badge += followed.contains(str(n.getAsJsonObject(), "group")) ? 1 : 0;
        }
        JsonObject out = answer(true, 200, "");
        out.addProperty("badge", badge);
        return out;
    }

    private Object newTransaction(JsonObject body) {
        if (Members.field(body, "email") == null) {
            return answer(false, 400, "email is required");
        }
        int id = nextTransaction++;
        JsonObject tx = obj("id", id, "customer_id", Math.abs(Members.field(body, "email").hashCode() % 100000),
                "service_id", 1, "state", "CREATED", "request", body);
        transactions.put(id, tx);
        JsonObject out = answer(true, 200, "");
        out.add("transaction", tx);
        return out;
    }

    private JsonObject transaction(JsonObject body, String key) {
        JsonElement id = body.get(key);
        return id == null || id.isJsonNull() ? null : transactions.get(id.getAsInt());
    }

    private Object transactionState(JsonObject body) {
        JsonObject tx = transaction(body, "transaction_id");
        if (tx == null || str(body, "state") == null) {
            return answer(false, 404, "unknown transaction or no state");
        }
        tx.addProperty("state", str(body, "state"));
        return answer(true, 200, "");
    }

    private Object paymentDetail(JsonObject body) {
        JsonObject tx = transaction(body, "id");
        if (tx == null) {
            return answer(false, 404, "unknown transaction");
        }
        tx.add("payment_detail", body.get("payment_detail"));
        return answer(true, 200, "");
    }

    private Object mail(String kind, JsonObject body) {
        mails.add(obj("kind", kind, "body", body));
        return answer(true, 200, kind + " mail queued");
    }
}
