// Stand-in for the maker's config server (cfg.example), which can't be had: it answers the config
// request (POST /api/v2/init) from its own small config, and takes the user's events for a
// personalised delay between interstitials (POST /api/v2/ml), on the consent server stand-in's HTTP
// server, with an etag, a 304 when the request's etag is current, and the server's date; the A/B
// groups it answers follow the ones that the request sends.
package configserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Route its paths on a server with {@code consentServer.route("/api/v2/", configServer::handle)}.
 */
public final class ConfigServer {
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean crossPromoEnabled = true;

    /** The A/B tests it runs, each with its groups; the first is the one a new user gets. */
    private static final Map<String, List<String>> TESTS = new LinkedHashMap<>();

    static {
        TESTS.put("palette_order", Arrays.asList("warm_first", "cool_first"));
        TESTS.put("ab_waterfall", Arrays.asList("control", "fast"));
    }

    /** The requests answered so far: method, path, the etag sent, what they carried and the answer. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** With false, its config turns cross-promo off (ads.cross_promo.enabled 0). */
    public void setCrossPromoEnabled(boolean enabled) {
        crossPromoEnabled = enabled;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        String sentEtag = exchange.getRequestHeaders().getFirst("x-easy-etag");
        String line = method + " " + path + " etag=" + (sentEtag == null ? "none" : sentEtag);
        if (method.equals("POST") && path.equals("/api/v2/ml")) {
            // The personalised delay between interstitials comes with the next config.
            requests.add(line + " -> 200");
            respond(exchange, 200, "{}", null);
            return;
        }
        if (!method.equals("POST") || !path.equals("/api/v2/init")) {
            requests.add(line + " -> 404");
            respond(exchange, 404, "{}", null);
            return;
        }
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject app = request.getAsJsonObject("app");
        if (request.has("ab") && request.getAsJsonArray("ab").size() > 0) line += " ab=" + request.get("ab");
        if (app != null && app.has("triggered")) line += " triggered=" + app.get("triggered");
        if (app != null && app.has("metrics")) line += " metrics=" + app.get("metrics");
        JsonObject answer = config(request);
        if (!crossPromoEnabled) answer.getAsJsonObject("ads").getAsJsonObject("cross_promo").addProperty("enabled", 0);
        String config = answer.toString();
        String etag = Integer.toHexString(config.hashCode());
        exchange.getResponseHeaders().add("x-easy-date",
            LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        if (etag.equals(sentEtag)) {
            requests.add(line + " -> 304");
            respond(exchange, 304, null, null);
        } else {
            requests.add(line + " -> 200 etag=" + etag);
            respond(exchange, 200, config, etag);
        }
    }

    /** The config for the app and user that the request describes. */
    private static JsonObject config(JsonObject request) {
        return JsonParser.parseString("{"
            + "\"core\":{\"time_session_relay\":30},"
            + "\"ads\":{\"enabled\":1,\"cross_promo\":{\"enabled\":1,\"main_pass_enable\":1},"
            + "\"interstitial\":{\"inter_delay\":30,\"inter_ml_enabled\":1,\"retry_strategy\":[5000,15000,30000]},"
            + "\"rewarded\":{\"retry_strategy\":[5000,15000,30000]},"
            + "\"badge\":{\"badge_enabled\":1,\"badge_start_delay\":1,\"badge_idle_time\":2,\"badge_show_time\":20,"
            + "\"badge_click_delay\":10,\"badge_ignore_3_delay\":10,\"badge_ignore_7_delay\":20,\"badge_ignore_10_delay\":30,"
            + "\"badge_ignore_15_delay\":60,\"badge_ignore_3_g_delay\":10},"
            + "\"networks\":{\"applovinmax\":{\"dalvavel\":{\"banner_adunit\":\"banner-dalvavel\"},\"mediator\":{\"inter_adunit\":\"inter-main\",\"rewarded_adunit\":\"rewarded-main\"}}}},"
            + "\"rate\":{\"enabled\":1,\"start\":3,\"interval\":5,\"limit\":2,\"ver\":1,\"title\":\"Enjoying the colours?\","
            + "\"message\":\"Tell us how we're doing.\",\"ok\":\"Rate\",\"cancel\":\"Later\"},"
            + "\"extended_params\":{\"daily_bonus\":50,\"palette_pack\":\"spring\",\"hints\":true},"
            + "\"triggers\":{\"enabled\":1,\"p_conf_id\":\"palette-7\",\"config\":{\"m_int_imp\":[5,10],"
            + "\"p_levels_done\":[3,10],\"p_palette\":[\"sunset\"]}},"
            + "\"ab_groups\":" + abGroups(request)
            + "}").getAsJsonObject();
    }

    /**
     * The groups of the tests that the request sends, and of its own tests: a group it runs stays,
     * another gets the test's first group ("control" for a test it doesn't run).
     */
    private static JsonArray abGroups(JsonObject request) {
        Map<String, String> groups = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> test : TESTS.entrySet()) groups.put(test.getKey(), test.getValue().get(0));
        if (request.has("ab")) {
            for (JsonElement element : request.getAsJsonArray("ab")) {
                String name = element.getAsJsonObject().get("name").getAsString();
                String group = element.getAsJsonObject().get("group").getAsString();
                List<String> known = TESTS.getOrDefault(name, Collections.singletonList("control"));
                groups.put(name, known.contains(group) ? group : known.get(0));
            }
        }
        JsonArray array = new JsonArray();
        for (Map.Entry<String, String> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", group.getKey());
            item.addProperty("group", group.getValue());
            array.add(item);
        }
        return array;
    }

    private static void respond(HttpExchange exchange, int code, String body, String etag) throws IOException {
        if (etag != null) exchange.getResponseHeaders().add("x-easy-etag", etag);
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
