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
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loyalty members: sign-up, login (which links the caller's user session to the member), profile
 * update, password recovery, e-mail verification tokens and the member's loyalty discounts and
 * redemptions. Mail the server "sends" (tokens, reset codes) is printed on standard output, for a
 * person at the start command, and kept in the system property backend.mail.&lt;e-mail&gt;, so that
 * any class loader of the same JVM can read it.
 */
final class Members {

    static final DateTimeFormatter TOKEN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);
    private static final List<String> FIXED = Arrays.asList("MemberId", "CardNumber", "ClubID", "MemberLevelId",
            "ExpiryDate", "MembershipActivated", "IsWebAccountActivated", "Password");

    private final Server server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> byId = new LinkedHashMap<>();
    private final Map<String, String> sessionMember = new HashMap<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, Map<String, Integer>> used = new HashMap<>();
    private int nextId = 90000001;

    Members(Server server, JsonObject seed) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("members")) {
            boolean member = bool(e.getAsJsonObject(), "MembershipActivated");
            JsonObject m = create(e.getAsJsonObject().deepCopy());
            if (member) {
                activate(m);
            }
        }
    }

    void routes(Server s) {
        s.route("POST", "/vista/country/{cc}/loyalty/login", r -> login(r));
        s.route("POST", "/vista/country/{cc}/loyalty/sign-up", r -> signUp(r));
        s.route("POST", "/vista/country/{cc}/loyalty/update-user", r -> update(r));
        s.route("POST", "/vista/country/{cc}/loyalty/recovery-password", r -> recover(r));
        s.route("POST", "/vista/country/{cc}/loyalty/items", r -> loyaltyItems(r));
        s.route("POST", "/loyalty/tokens", r -> createToken(r));
        s.route("POST", "/loyalty/tokens/verify", r -> verifyToken(r));
    }

    /** What the server last mailed to this address (an e-mail token or a password reset code). */
    static String lastMailTo(String email) {
        return System.getProperty("backend.mail." + email.trim().toLowerCase(Locale.ROOT));
    }

    private static void mail(String email, String text) {
        System.setProperty("backend.mail." + email.trim().toLowerCase(Locale.ROOT), text);
        System.out.println("backend: mail to " + email.trim() + ": " + text);
    }

    /** A field looked up without regard to case, as the app's classes name them either way. */
    static String field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
                String v = e.getValue().getAsString().trim();
                return v.isEmpty() ? null : v;
            }
        }
        return null;
    }

    private JsonObject create(JsonObject m) {
        String id = field(m, "MemberId") != null ? field(m, "MemberId") : String.valueOf(nextId);
        nextId = Math.max(nextId, Integer.parseInt(id)) + 1;
        m.addProperty("MemberId", id);
        m.addProperty("CardNumber", "7000" + id);
        m.addProperty("ClubID", 1);
        m.addProperty("MemberLevelId", 3);
        m.addProperty("MemberLevelName", "SOCIO");
        m.addProperty("Status", "A");
        m.addProperty("MembershipActivated", false);
        m.addProperty("ExpiryDate", "/Date(" + Instant.now().toEpochMilli() + ")/");
        if (!m.has("IsWebAccountActivated")) {
            m.addProperty("IsWebAccountActivated", false);
        }
        if (field(m, "UserName") == null) {
            m.addProperty("UserName", field(m, "Email"));
        }
        byId.put(id, m);
        return m;
    }

    /** The membership runs a year from now (bought with the membership concession, or seeded). */
    void activate(JsonObject m) {
        m.addProperty("MembershipActivated", true);
        m.addProperty("ExpiryDate", "/Date(" + Instant.now().plus(Duration.ofDays(365)).toEpochMilli() + ")/");
    }

    JsonObject byId(String id) {
        return id == null ? null : byId.get(id);
    }

    JsonObject ofSession(String userSessionId) {
        return userSessionId == null ? null : byId(sessionMember.get(userSessionId));
    }

    boolean active(JsonObject m) {
        return m != null && bool(m, "MembershipActivated")
                && Long.parseLong(str(m, "ExpiryDate").replaceAll("\\D", "")) > Instant.now().toEpochMilli();
    }

    private JsonObject byLogin(String login) {
        for (JsonObject m : byId.values()) {
            if (login.equalsIgnoreCase(field(m, "Email")) || login.equalsIgnoreCase(field(m, "UserName"))) {
                return m;
            }
        }
        return null;
    }

    private JsonObject byField(String name, String value) {
        for (JsonObject m : byId.values()) {
            if (value != null && value.equalsIgnoreCase(field(m, name))) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject shown(JsonObject m) {
        JsonObject copy = m.deepCopy();
        copy.remove("Password");
        copy.remove("IsWebAccountActivated");
        return copy;
    }

    private static JsonObject vistaResult(int result, String error) {
        return obj("Result", result, "ErrorDescription", error);
    }

    private Object login(Server.Request r) {
        server.catalog.country(r);
        JsonObject body = r.json();
        String login = field(body, "MemberLogin");
        JsonObject m = login == null ? null : byLogin(login);
        JsonObject out;
        if (m == null) {
            out = vistaResult(17, "Member not found");
        } else if (!str(m, "Password").equals(str(body, "MemberPassword"))) {
            out = vistaResult(18, "Invalid password");
        } else {
            String userSession = str(body, "UserSessionId");
            if (userSession != null) {
                sessionMember.put(userSession, str(m, "MemberId"));
            }
            out = vistaResult(0, null);
            out.add("LoyaltyMember", shown(m));
            out.addProperty("IsWebAccountActivated", bool(m, "IsWebAccountActivated"));
            return out;
        }
        out.add("LoyaltyMember", null);
        out.addProperty("IsWebAccountActivated", false);
        return out;
    }

    private Object signUp(Server.Request r) {
        server.catalog.country(r);
        JsonObject member = r.json().getAsJsonObject("LoyaltyMember");
        if (member == null || field(member, "Email") == null || field(member, "Password") == null) {
            return vistaResult(1, "LoyaltyMember with Email and Password is required");
        }
        String userName = field(member, "UserName") != null ? field(member, "UserName") : field(member, "Email");
        if (byField("UserName", userName) != null) {
            return vistaResult(43, "User name already exists");
        }
        if (field(member, "NationalID") != null && byField("NationalID", field(member, "NationalID")) != null) {
            return vistaResult(3, "National ID already exists");
        }
        if (byField("Email", field(member, "Email")) != null) {
            return vistaResult(20, "E-mail already exists");
        }
        JsonObject m = member.deepCopy();
        member.keySet().stream().filter(k -> FIXED.stream().anyMatch(k::equalsIgnoreCase)).forEach(m::remove);
        m.addProperty("Password", field(member, "Password"));
        m.addProperty("UserName", userName);
        create(m);
        return vistaResult(0, null);
    }

    private Object update(Server.Request r) {
        server.catalog.country(r);
        JsonObject body = r.json();
        JsonObject changes = body.getAsJsonObject("LoyaltyMember");
        JsonObject m = changes == null ? null : byId(field(changes, "MemberId"));
        if (m == null) {
            m = ofSession(str(body, "UserSessionId"));
        }
        if (m == null || changes == null) {
            return vistaResult(1, "Member not found");
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getValue().isJsonNull() && FIXED.stream().noneMatch(e.getKey()::equalsIgnoreCase)) {
                m.add(e.getKey(), e.getValue());
            }
        }
        if (field(changes, "Password") != null) {
            m.addProperty("Password", field(changes, "Password"));
        }
        return vistaResult(0, null);
    }

    private Object recover(Server.Request r) {
        server.catalog.country(r);
        JsonObject body = r.json();
        String email = null;
        for (String key : new String[]{"EmailAddress", "Email", "Username", "UserName"}) {
            if (email == null) {
                email = field(body, key);
            }
        }
        JsonObject m = email == null ? null : byLogin(email);
        if (m == null) {
            return obj("MemberNotFound", true, "UniqueMemberCannotBeIdentified", false, "Member", null,
                    "PasswordResetCode", null);
        }
        String code = Long.toHexString(random.nextLong() & 0xffffffffL).toUpperCase(Locale.ROOT);
        mail(field(m, "Email"), code);
        return obj("MemberNotFound", false, "UniqueMemberCannotBeIdentified", false, "Member", shown(m),
                "PasswordResetCode", obj("DateCreated", TOKEN_TIME.format(Instant.now()),
                        "MembershipId", str(m, "MemberId"), "ResetCode", code));
    }

    private Object createToken(Server.Request r) {
        JsonObject body = r.json();
        String email = field(body, "email");
        JsonObject m = email == null ? null : byField("Email", email);
        if (m == null) {
            throw new Server.Fail(404, "no member with e-mail " + email);
        }
        String token = String.valueOf(100000 + random.nextInt(900000));
        Instant now = Instant.now();
        Instant expires = now.plus(Duration.ofMinutes(15));
        tokens.put(email.toLowerCase(Locale.ROOT), new String[]{token, String.valueOf(expires.toEpochMilli())});
        mail(email, token);
        return obj("_id", "token-" + token, "createdAt", TOKEN_TIME.format(now), "updatedAt", TOKEN_TIME.format(now),
                "expiresAt", TOKEN_TIME.format(expires), "data", obj("countryCode", str(body, "countryCode"), "email", email));
    }

    private Object verifyToken(Server.Request r) {
        JsonObject body = r.json();
        String email = field(body, "email");
        String memberId = field(body, "memberId");
        JsonObject m = email == null ? null : byField("Email", email);
        String[] issued = email == null ? null : tokens.get(email.toLowerCase(Locale.ROOT));
        boolean ok = m != null && issued != null && issued[0].equals(field(body, "token"))
                && Long.parseLong(issued[1]) > Instant.now().toEpochMilli()
                && (memberId == null || memberId.equals(str(m, "MemberId")));
        if (ok) {
            tokens.remove(email.toLowerCase(Locale.ROOT));
            m.addProperty("IsWebAccountActivated", true);
        }
        String now = TOKEN_TIME.format(Instant.now());
        return obj("_id", "verify-" + now, "countryCode", str(body, "countryCode"), "email", email,
                "created_at", now, "updated_at", now, "ResultCode", ok ? 0 : 1, "status", ok ? 200 : 400,
                "message", ok ? "E-mail verified" : "Invalid or expired token");
    }

    // ---- loyalty discounts and redemptions

    int available(JsonObject m, String recognitionId, int quantity) {
        return quantity - used.getOrDefault(str(m, "MemberId"), Map.of()).getOrDefault(recognitionId, 0);
    }

    void use(JsonObject m, String recognitionId) {
        used.computeIfAbsent(str(m, "MemberId"), k -> new HashMap<>()).merge(recognitionId, 1, Integer::sum);
    }

    /** The loyalty entry (discount or redemption) with this recognition id, if the seed has one. */
    JsonObject recognition(String recognitionId) {
        JsonObject loyalty = server.catalog.seed.getAsJsonObject("loyalty");
        for (String list : new String[]{"discounts", "redemptions"}) {
            for (JsonElement e : loyalty.getAsJsonArray(list)) {
                if (str(e.getAsJsonObject(), "recognitionId").equals(recognitionId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Object loyaltyItems(Server.Request r) {
        server.catalog.country(r);
        JsonObject m = ofSession(str(r.json(), "UserSessionId"));
        JsonArray discounts = new JsonArray();
        JsonArray categories = new JsonArray();
        int total = 0;
        if (m == null) {
            return obj("Result", 1, "ErrorDescription", "No member is logged in with this session",
                    "DiscountList", discounts, "RedemptionTickets", obj("total", 0, "categories", categories));
        }
        if (active(m)) {
            JsonObject loyalty = server.catalog.seed.getAsJsonObject("loyalty");
            for (JsonElement e : loyalty.getAsJsonArray("discounts")) {
                JsonObject d = e.getAsJsonObject();
                discounts.add(obj("Name", str(d, "name"), "QtyAvailable", available(m, str(d, "recognitionId"), num(d, "quantity", 0)),
                        "RecognitionID", str(d, "recognitionId"), "SequenceNumber", num(d, "sequence", 1)));
            }
            for (JsonElement e : loyalty.getAsJsonArray("redemptions")) {
                JsonObject d = e.getAsJsonObject();
                int left = available(m, str(d, "recognitionId"), num(d, "quantity", 0));
                total += left;
                categories.add(obj("Name", str(d, "name"), "NameAlt", str(d, "name"), "QtyAvailable", left,
                        "expirateDate", LocalDate.now(server.catalog.zone).plusDays(num(d, "validDays", 30)).toString(),
                        "Description", str(d, "description"), "DescriptionAlt", str(d, "description"),
                        "RecognitionID", str(d, "recognitionId")));
            }
        }
        return obj("Result", 0, "ErrorDescription", null, "DiscountList", discounts,
                "RedemptionTickets", obj("total", total, "categories", categories));
    }
}
