// Stand-in for the maker's cross-promo server (cross-promo-provider.example), which can't be had: it
// answers the cross-promo config request (/api/v2/config) with its own config of one interstitial and
// one rewarded campaign, with an etag and a 304 when the request's etag is current, and answers and
// logs the campaigns' impression and click requests (/promo/), on the consent server stand-in's HTTP
// server.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Route its paths on a server with {@code consentServer.route("/api/v2/config", crossPromoServer::handle)}
 * and {@code consentServer.route("/promo/", crossPromoServer::handle)}.
 */
public final class CrossPromoServer {
    private static final String HOST = "https://cross-promo-provider.example";
    private static final String CONFIG = "{"
        + "\"interstitial\":{\"enabled\":1,\"campaigns\":[" + campaign("garden-inter", "com.example.pixelgarden", 3) + "]},"
        + "\"rewarded\":{\"enabled\":1,\"campaigns\":[" + campaign("mosaic-rewarded", "com.example.mosaicquest", 1) + "]},"
        + "\"cache_error_analytics_threshold\":3,\"cache_error_skip_threshold\":5}";
    private static final String ETAG = Integer.toHexString(CONFIG.hashCode());

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** A playable campaign of the promoted app {@code app}, with its template on this server. */
    private static String campaign(String id, String app, int weight) {
        return "{\"promo_type\":\"playable\",\"promo_id\":\"" + id + "\",\"weight\":" + weight
            + ",\"app_package_name\":\"" + app + "\""
            + ",\"click_url\":\"" + HOST + "/promo/click?id=" + id + "\""
            + ",\"impression_url\":\"" + HOST + "/promo/impression?id=" + id + "\""
            + ",\"campaign_url\":\"" + HOST + "/promo/" + id + "/index.html\""
            + ",\"template_params\":{\"title\":\"" + app + "\",\"seconds\":15}"
            + ",\"resources\":{\"common\":[\"template.js\"],\"portrait\":[\"portrait.png\"],\"landscape\":[\"landscape.png\"]}}";
    }

    /** The requests answered so far: method, path with its query, the etag sent and the answer. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query);
        if (path.equals("/api/v2/config")) {
            String sentEtag = exchange.getRequestHeaders().getFirst("x-easy-etag");
            line += " etag=" + (sentEtag == null ? "none" : sentEtag);
            if (ETAG.equals(sentEtag)) {
                requests.add(line + " -> 304");
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("x-easy-etag", ETAG);
            requests.add(line + " -> 200 etag=" + ETAG);
            respond(exchange, 200, CONFIG);
        } else if (path.equals("/promo/impression") || path.equals("/promo/click")) {
            requests.add(line + " -> 200");
            respond(exchange, 200, "{}");
        } else {
            requests.add(line + " -> 404");
            respond(exchange, 404, "{}");
        }
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
