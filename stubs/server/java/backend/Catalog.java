/*
 * Builds cinema and content-service JSON answers from one seed object, first indexing theaters,
 * films, ticket types and concession items in insertion-ordered maps. Sessions take ids counting
 * up from 1001 in schedule order, one for each day and time of each schedule entry. Session dates,
 * film openings and promotion and campaign windows are all offsets from the day the Catalog is
 * made, in the seed's time zone. Routes with a {cc} segment check it against the seed's country
 * first. The OData-style routes filter with $filter and shape with $select through OData, and
 * free-seat counts come from the server's Orders.
 */
package backend;

import static backend.Server.bool;
import static backend.Server.num;
import static backend.Server.obj;
import static backend.Server.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Cities, theaters, films with their sessions, screens, ticket types, concessions and the content
 * services (settings, promotions, campaigns), as read from the seed. Sessions are laid out from
 * the seed's schedule on the days after the server starts.
 */
final class Catalog {

    static final DateTimeFormatter VISTA_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Server server;
    final String country;
    final ZoneId zone;
    final JsonObject seed;
    final Map<String, JsonObject> theaters = new LinkedHashMap<>();
    final Map<String, JsonObject> films = new LinkedHashMap<>();
    final Map<Integer, Session> sessions = new LinkedHashMap<>();
    final Map<String, JsonObject> ticketTypes = new LinkedHashMap<>();
    final Map<String, JsonObject> concessionItems = new LinkedHashMap<>();
    private final LocalDate firstDay;

    /** One showing: a film on a screen of a theater at a time, with its format attributes. */
    static final class Session {
        final int id;
        final String theater;
        final String film;
        final int screen;
        final List<String> attributes;
        final LocalDateTime time;

        Session(int id, String theater, String film, int screen, List<String> attributes, LocalDateTime time) {
            this.id = id;
            this.theater = theater;
            this.film = film;
            this.screen = screen;
            this.attributes = attributes;
            this.time = time;
        }

        /** The first attribute that names a price class (2D, 3D, XD). */
        String priceClass(JsonObject type) {
            JsonObject prices = type.getAsJsonObject("prices");
            for (String a : attributes) {
                if (prices.has(a)) {
                    return a;
                }
            }
            return null;
        }
    }

    Catalog(Server server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        country = str(seed, "country");
        zone = ZoneId.of(str(seed, "timezone"));
        firstDay = LocalDate.now(zone);
        for (JsonElement t : seed.getAsJsonArray("theaters")) {
            theaters.put(str(t.getAsJsonObject(), "id"), t.getAsJsonObject());
        }
        for (JsonElement f : seed.getAsJsonArray("films")) {
            films.put(str(f.getAsJsonObject(), "id"), f.getAsJsonObject());
        }
        for (JsonElement t : seed.getAsJsonArray("ticketTypes")) {
            ticketTypes.put(str(t.getAsJsonObject(), "code"), t.getAsJsonObject());
        }
        for (JsonElement tab : seed.getAsJsonArray("concessionTabs")) {
            for (JsonElement item : tab.getAsJsonObject().getAsJsonArray("items")) {
                concessionItems.put(str(item.getAsJsonObject(), "id"), item.getAsJsonObject());
            }
        }
        int id = 1001;
        for (JsonElement e : seed.getAsJsonArray("schedule")) {
            JsonObject s = e.getAsJsonObject();
            List<String> attributes = strings(s.getAsJsonArray("attributes"));
            for (JsonElement day : s.getAsJsonArray("days")) {
                for (JsonElement time : s.getAsJsonArray("times")) {
                    LocalDateTime at = firstDay.plusDays(day.getAsInt()).atTime(LocalTime.parse(time.getAsString()));
                    sessions.put(id, new Session(id++, str(s, "theater"), str(s, "film"), num(s, "screen", 1), attributes, at));
                }
            }
        }
    }

    void routes(Server server) {
        server.route("GET", "/vista/country/{cc}/cities-theaters", r -> cities(r));
        server.route("GET", "/vista/country/{cc}/theaters-sessions", r -> films(r));
        server.route("GET", "/vista/country/{cc}/premieres", r -> premieres(r));
        server.route("GET", "/content/companies/{company}/vista/theaters", r -> theatersOfCity(r));
        server.route("GET", "/vista/country/{cc}/concession-items-grouped-by-tabs", r -> concessionTabs(r));
        server.route("GET", "/vista/country/{cc}/concessions", r -> concessions(r));
        server.route("GET", "/content/companies/{company}/clients/{client}/settings", r -> settings(r));
        server.route("GET", "/content/companies/{company}/promotions-content", r -> promotions(r));
        server.route("GET", "/content/companies/{company}/promotional-campaigns", r -> campaigns(r));
        server.route("GET", "/wsVistaWebClient/OData.svc/Cinemas", r -> odataCinemas(r));
        server.route("GET", "/wsVistaWebClient/OData.svc/Films", r -> odataList(r, "Films", films.values(),
                f -> obj("ID", str(f, "id"), "Title", str(f, "title"), "GenreId", str(f, "genre"))));
        server.route("GET", "/wsVistaWebClient/OData.svc/FilmGenres", r -> odataList(r, "FilmGenres",
                seed.getAsJsonArray("genres"), g -> obj("ID", str(g.getAsJsonObject(), "id"), "Name", str(g.getAsJsonObject(), "name"))));
    }

    /** Checks the {cc} path segment against the seed's country. */
    void country(Server.Request r) {
        if (!country.equalsIgnoreCase(r.param(0))) {
            throw new Server.Fail(404, "unknown country " + r.param(0));
        }
    }

    // ---- cities and theaters

    private JsonObject vistaCinema(JsonObject t) {
        return obj("ID", str(t, "id"), "Name", str(t, "name"), "PhoneNumber", str(t, "phone"),
                "Address1", str(t, "address1"), "Address2", str(t, "address2"), "Latitude", str(t, "lat"),
                "Longitude", str(t, "lng"), "City", str(t, "city"), "LoyaltyCode", str(t, "loyalty"));
    }

    private Object cities(Server.Request r) {
        country(r);
        JsonArray out = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            String name = str(c.getAsJsonObject(), "name");
            JsonArray list = new JsonArray();
            for (JsonObject t : theaters.values()) {
                if (name.equals(str(t, "city"))) {
                    JsonObject cinema = vistaCinema(t);
                    cinema.addProperty("CinemaId", str(t, "id"));
                    cinema.addProperty("SlugTheater", slug(str(t, "name")));
                    list.add(OData.shape(cinema, r.query("$select"), null, Arrays.asList("CinemaId", "SlugTheater")));
                }
            }
            out.add(obj("Name", name, "SlugCity", str(c.getAsJsonObject(), "slug"), "Theaters", list));
        }
        return out;
    }

    private Object theatersOfCity(Server.Request r) {
        String city = r.query("city");
        String status = r.query("recordStatus");
        JsonArray out = new JsonArray();
        for (JsonObject t : theaters.values()) {
            if (city != null && !slug(city).equals(slug(str(t, "city")))) {
                continue;
            }
            if (status != null && !status.equals("active")) {
                continue;
            }
            JsonObject vista = vistaCinema(t);
            vista.remove("ID");
            vista.addProperty("CinemaId", str(t, "id"));
            vista.addProperty("CinemaSlug", slug(str(t, "name")));
            vista.addProperty("CitySlug", slug(str(t, "city")));
            String image = "https://cdn.example/images/theaters/" + str(t, "id") + ".png";
            out.add(obj("_id", "theater-" + str(t, "id"), "coverImageDesktopUrl", image, "coverImageMobileUrl", image,
                    "coverImageResponsiveUrl", image, "formats", t.get("formats"), "recordStatus", "active",
                    "schedule", obj("closing", "23:59", "weekend", "10:00 - 23:59", "workweek", "12:00 - 23:59"),
                    "tariffsText", str(t, "tariffs"), "vista", vista));
        }
        return out;
    }

    private Object odataCinemas(Server.Request r) {
        Predicate<JsonObject> filter = OData.filter(r.query("$filter"));
        JsonArray value = new JsonArray();
        for (JsonObject t : theaters.values()) {
            JsonObject cinema = vistaCinema(t);
            if (filter.test(cinema)) {
                value.add(OData.shape(cinema, r.query("$select"), null, List.of()));
            }
        }
        return obj("odata.metadata", "https://ws.theaters.example/wsVistaWebClient/OData.svc/$metadata#Cinemas", "value", value);
    }

    /** An OData entity set made from the given items, matched by $filter and shaped by $select. */
    private <T> Object odataList(Server.Request r, String set, Iterable<T> items, java.util.function.Function<T, JsonObject> entity) {
        Predicate<JsonObject> filter = OData.filter(r.query("$filter"));
        JsonArray value = new JsonArray();
        for (T item : items) {
            JsonObject e = entity.apply(item);
            if (filter.test(e)) {
                value.add(OData.shape(e, r.query("$select"), null, List.of()));
            }
        }
        return obj("odata.metadata", "https://ws.theaters.example/wsVistaWebClient/OData.svc/$metadata#" + set, "value", value);
    }

    // ---- films and sessions

    /** A film as a Vista scheduled film at one cinema, with the given sessions (null: none). */
    private JsonObject scheduledFilm(String cinema, JsonObject f, List<Session> list, Orders orders) {
        JsonArray cast = new JsonArray();
        for (JsonElement c : f.getAsJsonArray("cast")) {
            JsonArray p = c.getAsJsonArray();
            cast.add(obj("ID", p.get(0).getAsString(), "FirstName", p.get(1).getAsString(),
                    "LastName", p.get(2).getAsString(), "PersonType", p.get(3).getAsString()));
        }
        JsonArray shows = new JsonArray();
        for (Session s : list) {
            JsonArray attributes = new JsonArray();
            for (String a : s.attributes) {
                attributes.add(obj("ID", a, "Description", str(seed.getAsJsonObject("attributes"), a), "ShortName", a));
            }
            shows.add(obj("SessionId", String.valueOf(s.id), "Showtime", VISTA_TIME.format(s.time),
                    "CinemaId", s.theater, "ScheduledFilmId", s.film, "ScreenNumber", s.screen,
                    "SeatsAvailable", orders.freeSeats(s), "Attributes", attributes));
        }
        String image = "https://cdn.example/images/films/" + str(f, "id") + ".png";
        return obj("CinemaId", cinema, "ID", str(f, "id"), "ScheduledFilmId", str(f, "id"), "FilmHOPK", str(f, "id"),
                "FilmHOCode", str(f, "code"), "CorporateFilmId", str(f, "corporateId"), "Title", str(f, "title"),
                "TitleAlt", str(f, "title"), "Rating", str(f, "rating"), "RunTime", str(f, "runTime"),
                "Synopsis", str(f, "synopsis"), "TrailerUrl", str(f, "trailer"), "GraphicUrl", image,
                "CoverImageUrl", image, "OpeningDate", VISTA_TIME.format(opening(f).atStartOfDay()),
                "HasFutureSessions", !list.isEmpty(), "IsSaleConditionEnable", false, "SaleConditionMessage", "",
                "Cast", cast, "Sessions", shows);
    }

    LocalDate opening(JsonObject film) {
        return firstDay.plusDays(num(film, "opening", 0));
    }

    /** Sessions still to start, per cinema and film, matched by $filter, shaped by $select/$expand. */
    private Object films(Server.Request r) {
        country(r);
        Predicate<JsonObject> filter = OData.filter(r.query("$filter"));
        LocalDateTime now = LocalDateTime.now(zone);
        Map<String, List<Session>> grouped = new LinkedHashMap<>();
        for (Session s : sessions.values()) {
            if (s.time.isAfter(now)) {
                grouped.computeIfAbsent(s.theater + "|" + s.film, k -> new ArrayList<>()).add(s);
            }
        }
        JsonArray value = new JsonArray();
        for (Map.Entry<String, List<Session>> e : grouped.entrySet()) {
            String[] key = e.getKey().split("\\|");
            JsonObject film = scheduledFilm(key[0], films.get(key[1]), e.getValue(), server.orders);
            if (filter.test(film)) {
                value.add(OData.shape(film, r.query("$select"), r.query("$expand"),
                        Arrays.asList("CoverImageUrl", "IsSaleConditionEnable", "SaleConditionMessage")));
            }
        }
        return obj("odata.metadata", "theaters-sessions", "value", value);
    }

    /** Films that open after today, with any sessions already on sale (presale). */
    private Object premieres(Server.Request r) {
        country(r);
        JsonArray value = new JsonArray();
        for (JsonObject f : films.values()) {
            if (!opening(f).isAfter(LocalDate.now(zone))) {
                continue;
            }
            List<Session> presale = new ArrayList<>();
            for (Session s : sessions.values()) {
                if (s.film.equals(str(f, "id"))) {
                    presale.add(s);
                }
            }
            value.add(scheduledFilm("", f, presale, server.orders));
        }
        return obj("odata.metadata", "premieres", "value", value);
    }

    Session session(String cinema, String id) {
        Session s;
        try {
            s = sessions.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            s = null;
        }
        if (s == null || !s.theater.equals(cinema)) {
            throw new Server.Fail(404, "no session " + id + " at cinema " + cinema);
        }
        return s;
    }

    // ---- concessions

    JsonObject concessionItem(JsonObject item) {
        String id = str(item, "id");
        String extended = item.has("extended") ? str(item, "extended") : "";
        return obj("Id", id, "Description", str(item, "description"), "DescriptionAlt", str(item, "description"),
                "ExtendedDescription", extended, "ExtendedDescriptionAlt", extended,
                "HeadOfficeItemCode", "HO" + id, "ItemClassCode", str(item, "class"), "PriceInCents", num(item, "price", 0),
                "CanGetBarcode", false, "IsAvailableForInSeatDelivery", false, "IsAvailableForPickupAtCounter", true,
                "IsRecognitionOnly", false, "RestrictToLoyalty", bool(item, "activatesMembership"),
                "LoyaltyDiscountCode", "", "RecognitionId", 0, "RecognitionMaxQuantity", 0, "RecognitionPointsCost", 0,
                "RecognitionSequenceNumber", 0, "RecognitionExpiryDate", null, "RedeemableType", 0, "RequiresPickup", true,
                "ShippingMethod", "", "VoucherSaleType", "", "AlternateItems", new JsonArray(),
                "DescriptionTranslations", new JsonArray(), "ModifierGroups", new JsonArray(), "SmartModifiers", new JsonArray(),
                "PackageChildItems", new JsonArray(),
                "CoverImageUrl", "https://assets-prod.example/concessions/" + country + "/" + id + ".png");
    }

    boolean soldAt(JsonObject item, String cinema) {
        return !item.has("theaters") || strings(item.getAsJsonArray("theaters")).contains(cinema);
    }

    private String cinemaOf(Server.Request r) {
        String cinema = r.query("cinemaId");
        if (cinema == null || !theaters.containsKey(cinema)) {
            throw new Server.Fail(404, "unknown cinema " + cinema);
        }
        return cinema;
    }

    private Object concessionTabs(Server.Request r) {
        country(r);
        String cinema = cinemaOf(r);
        JsonArray tabs = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("concessionTabs")) {
            JsonObject tab = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement item : tab.getAsJsonArray("items")) {
                if (soldAt(item.getAsJsonObject(), cinema)) {
                    items.add(concessionItem(item.getAsJsonObject()));
                }
            }
            tabs.add(obj("Id", num(tab, "id", 0), "Name", str(tab, "name"), "ConcessionItems", items));
        }
        return obj("ConcessionTabs", tabs);
    }

    private Object concessions(Server.Request r) {
        country(r);
        String cinema = cinemaOf(r);
        JsonArray items = new JsonArray();
        for (JsonObject item : concessionItems.values()) {
            if (soldAt(item, cinema)) {
                items.add(concessionItem(item));
            }
        }
        return obj("ConcessionItems", items);
    }

    // ---- content: settings, promotions, campaigns

    private Object settings(Server.Request r) {
        JsonArray settings = new JsonArray();
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("settings")) {
            JsonObject s = e.getAsJsonObject();
            JsonArray files = new JsonArray();
            if (s.has("files")) {
                int order = 0;
                for (JsonElement f : s.getAsJsonArray("files")) {
                    JsonObject file = f.getAsJsonObject();
                    files.add(obj("_id", str(s, "key") + "-" + order, "title", str(file, "title"),
                            "description", str(file, "description"), "fileUrl", str(file, "fileUrl"),
                            "order", order++, "file", obj("key", str(file, "title"), "value", str(file, "fileUrl"))));
                }
            }
            settings.add(obj("_id", "setting-" + n++, "key", str(s, "key"), "type", str(s, "type"),
                    "value", str(s, "value"), "files", files));
        }
        return obj("_id", r.param(1), "clientType", "mobile", "companyId", r.param(0), "currency", "COP",
                "languages", new JsonArray(), "name", "app", "recordStatus", "active", "settings", settings,
                "timezone", zone.getId(), "vistaClientId", r.param(1), "vistaConnectApiToken", "");
    }

    private Object promotions(Server.Request r) {
        List<String> theater = split(r.query("theaters"));
        List<String> allied = split(r.query("alliedCommercials"));
        LocalDate today = LocalDate.now(zone);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            List<String> pTheaters = strings(p.getAsJsonArray("theaters"));
            List<String> pAllied = strings(p.getAsJsonArray("alliedCommercials"));
            LocalDate start = firstDay.plusDays(num(p, "startDays", 0));
            LocalDate end = firstDay.plusDays(num(p, "endDays", 0));
            boolean ok = (theater.isEmpty() || pTheaters.isEmpty() || pTheaters.stream().anyMatch(theater::contains))
                    && (allied.isEmpty() || pAllied.stream().anyMatch(allied::contains))
                    && matches(r.query("recordStatus"), str(p, "recordStatus"))
                    && matches(r.query("category"), str(p, "category"))
                    && !today.isBefore(start) && !today.isAfter(end);
            if (ok) {
                String image = "https://cdn.example/images/promotions/" + str(p, "id") + ".png";
                out.add(obj("_id", str(p, "id"), "title", str(p, "title"), "description", str(p, "description"),
                        "kind", str(p, "kind"), "slug", str(p, "slug"), "alliedCommercials", p.get("alliedCommercials"),
                        "recordStatus", str(p, "recordStatus"), "termsAndConditions", "Aplican condiciones.",
                        "coverImageDesktopUrl", image, "coverImageMobileUrl", image, "postImageDesktopUrl", image,
                        "postImageMobileUrl", image, "startDatePublished", start + "T00:00:00Z",
                        "endDatePublished", end + "T23:59:59Z"));
            }
        }
        return out;
    }

    private Object campaigns(Server.Request r) {
        List<String> ids = split(r.query("ids") != null ? r.query("ids") : r.query("id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if ((!ids.isEmpty() && !ids.contains(str(c, "_id"))) || !matches(r.query("recordStatus"), str(c, "recordStatus"))) {
                continue;
            }
            c.addProperty("companyId", r.param(0));
            c.addProperty("startDate", firstDay.plusDays(num(c, "startDays", 0)) + "T00:00:00Z");
            c.addProperty("endDate", firstDay.plusDays(num(c, "endDays", 0)) + "T00:00:00Z");
            c.remove("startDays");
            c.remove("endDays");
            out.add(c);
        }
        return out;
    }

    // ---- helpers

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (String s : list.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** "Bogotá" and "bogota" are the same city. */
    static String slug(String name) {
        return Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "")
                .toLowerCase(Locale.ROOT).trim().replaceAll("[^a-z0-9]+", "-");
    }
}
