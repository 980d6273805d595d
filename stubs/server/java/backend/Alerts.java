/*
 * Serves the alert, push and payment routes under one base path from in-memory maps and counters,
 * with only the notification list and the time zone read from the seed. Installations get ids
 * "inst-" plus a counter; install finds one again by token, and byMac finds one by MAC regardless
 * of case. Subscriptions are keyed by installation id or, failing that, by token. The notification
 * list and the badge count both come from received, which numbers notifications by their seed
 * position from 1 so that status updates can name them. Transactions take counter ids, and later
 * PUT and PATCH calls change them in place.
 */
package backend;

import static backend.Server.bool;
import static backend.Server.num;
import static backend.Server.obj;
import static backend.Server.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The alerts and push service: device installations, push-group subscriptions, the notifications
 * sent to the groups a device follows (each installation's list, with its status of each: read, or
 * deleted off its list) and the count of the unread ones, payment transactions with their state and
 * detail, and the mails it is asked to send (recorded, not sent).
 */
final class Alerts {

    private static final String BASE = "/api/v1";

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final JsonArray notifications;
    /** When the seed's notifications were sent: this moment, moved by their "sent" days. */
    private final LocalDateTime sent;
    private final Map<String, Map<Integer, String>> statuses = new HashMap<>();
    private final Map<String, JsonObject> installations = new LinkedHashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<Integer, JsonObject> transactions = new LinkedHashMap<>();
    final List<JsonObject> mails = new ArrayList<>();
    private int nextInstallation = 1;
    private int nextTransaction = 1;

    Alerts(JsonObject seed) {
        notifications = seed.getAsJsonArray("notifications");
        sent = LocalDateTime.now(ZoneId.of(str(seed, "timezone")));
    }

    void routes(Server s) {
        s.route("POST", BASE + "/installations", r -> install(r.json()));
        s.route("POST", BASE + "/devices", r -> register(r.json()));
        s.route("GET", BASE + "/installations", r -> byMac(r.query("mac")));
        s.route("PATCH", BASE + "/installations/mac", r -> setMac(r.json()));
        s.route("POST", BASE + "/groups/subscribe", r -> subscribe(r.json()));
        s.route("POST", BASE + "/groups/unsubscribe", r -> unsubscribe(r.json()));
        s.route("GET", BASE + "/notifications/count", r -> count(r));
        s.route("GET", BASE + "/notifications", r -> list(r));
        s.route("PUT", BASE + "/notifications", r -> status(r.json()));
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

    /** The notifications of the groups the device follows, newest first, less those it deleted; ids count from 1. */
    private List<JsonObject> received(Server.Request r) {
        Set<String> followed = new LinkedHashSet<>();
        for (String id : new String[]{r.query("installation_id"), r.query("token")}) {
            if (id != null && groups.containsKey(id)) {
                followed.addAll(groups.get(id));
            }
        }
        Map<Integer, String> status = statuses.getOrDefault(r.query("installation_id"), new HashMap<>());
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < notifications.size(); i++) {
            JsonObject n = notifications.get(i).getAsJsonObject();
            if (followed.contains(str(n, "group")) && !"deleted".equals(status.get(i + 1))) {
                list.add(obj("id", i + 1, "title", str(n, "title"), "message", str(n, "message"),
                        "pictures", n.get("pictures"), "tag_name", str(n, "tag_name"),
                        "start_date", DATE.format(sent.plusDays(num(n, "sent", 0))), "read", "read".equals(status.get(i + 1))));
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "start_date")).reversed());
        return list;
    }

    private Object list(Server.Request r) {
        JsonObject out = answer(true, 200, "");
        out.add("group_by_notifications", Server.GSON.toJsonTree(received(r)));
        return out;
    }

    private Object count(Server.Request r) {
        int badge = 0;
        for (JsonObject n : received(r)) {
            badge += bool(n, "read") ? 0 : 1;
        }
        JsonObject out = answer(true, 200, "");
        out.addProperty("badge", badge);
        return out;
    }

    /** Sets an installation's status of one notification ("read", or "deleted" to take it off its list). */
    private Object status(JsonObject body) {
        int id = num(body, "notification_id", 0);
        if (!installations.containsKey(str(body, "installation_id")) || id < 1 || id > notifications.size()
                || str(body, "status") == null) {
            return answer(false, 404, "unknown installation or notification, or no status");
        }
        statuses.computeIfAbsent(str(body, "installation_id"), k -> new HashMap<>()).put(id, str(body, "status"));
        return answer(true, 200, "");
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
