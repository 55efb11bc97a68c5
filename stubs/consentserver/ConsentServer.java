// Stand-in for the maker's consent server (consent.vendor.example, consent.lorrafen.com and their
// test hosts), which can't be had: an HTTP server on 127.0.0.1 that answers the applies request,
// the vendor list, the consent sync, the device deletion and the privacy settings page from its own
// small data.
package consentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the user of one region (EU, US_CA, OTHER or OPT_IN). With {@code reask} it asks that the
 * stored GDPR (EU) or opt-in (OPT_IN) consent be asked again; {@code agateFlags} above 0 turn agate
 * on for the user with these flags (1 blocks, 2 rejects consent). Point the app at it with the
 * system property {@code consent.server.url} set to {@link #url()}.
 */
public final class ConsentServer {
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final String region;
    private final boolean reask;
    private final int agateFlags;

    public ConsentServer(String region, boolean reask, int agateFlags) throws IOException {
        this.region = region;
        this.reask = reask;
        this.agateFlags = agateFlags;
        if (regionCode() < 0) throw new IllegalArgumentException("Unknown region " + region);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public ConsentServer(String region) throws IOException {
        this(region, false, 0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests answered so far, as "METHOD path". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Has another stand-in answer the paths under {@code prefix} on this server. */
    public void route(String prefix, HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    public void stop() {
        server.stop(0);
    }

    private int regionCode() {
        switch (region) {
            case "OTHER": return 0;
            case "EU": return 1;
            case "US_CA": return 2;
            case "OPT_IN": return 3;
            default: return -1;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        requests.add(method + " " + path);
        if (method.equals("GET") && path.equals("/api/v1/applies")) {
            respond(exchange, 200, "{\"region\":" + regionCode()
                + ",\"gdpr_applies\":" + (reask && region.equals("EU"))
                + ",\"opt_in_applies\":" + (reask && region.equals("OPT_IN"))
                + ",\"vendor_list_version\":" + VENDOR_LIST_VERSION
                + ",\"min_vendor_list_spec_version\":3"
                + ",\"agate\":{\"enabled\":" + (agateFlags > 0) + ",\"flags\":" + agateFlags + ",\"levels\":0}}");
        } else if (method.equals("GET") && path.equals("/api/v3/vendor_list")) {
            exchange.getResponseHeaders().add("X-Easy-Consent-Language", "en");
            respond(exchange, 200, VENDOR_LIST);
        } else if (method.equals("POST") && path.equals("/api/v1/consent")) {
            respond(exchange, 200, "{}");
        } else if (method.equals("DELETE") && path.equals("/api/v1/device")) {
            respond(exchange, 200, "{}");
        } else if (method.equals("GET") && path.equals("/privacy-settings")) {
            respond(exchange, 200, "text/html", privacySettings(exchange));
        } else {
            respond(exchange, 404, "{}");
        }
    }

    /**
     * The privacy settings page for the device that the request's headers describe; its links back
     * to the app are the restart link that the app sends, alone or asking that the user's data be
     * deleted.
     */
    private String privacySettings(HttpExchange exchange) {
        String restart = exchange.getRequestHeaders().getFirst("X-Easy-Restart-Deeplink");
        // Without the app's headers (they are left out where its advertising id can't be read) the
        // links back use the app's scheme alone.
        String back = restart == null ? "example://launch" : restart;
        return "<html><head><title>Privacy settings</title></head><body><h1>Privacy settings</h1>"
            + "<p>Your choices for this device, region " + region + ".</p>"
            + "<a href=\"" + back + "\">Save and go back to the game</a>"
            + "<a href=\"" + back + "?delete_user_data=1\">Delete my data</a></body></html>";
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        respond(exchange, code, "application/json", body);
    }

    private static void respond(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final int VENDOR_LIST_VERSION = 12;

    private static String purpose(int id, String name) {
        return "\"" + id + "\":{\"id\":" + id + ",\"name\":\"" + name + "\",\"description\":\"" + name + ".\",\"illustrations\":[]}";
    }

    private static String vendor(int id, String name, String purposes, String legIntPurposes, String specialPurposes) {
        return "\"" + id + "\":{\"id\":" + id + ",\"name\":\"" + name + "\",\"purposes\":[" + purposes
            + "],\"legIntPurposes\":[" + legIntPurposes + "],\"flexiblePurposes\":[],\"specialPurposes\":[" + specialPurposes
            + "],\"features\":[],\"specialFeatures\":[],\"dataDeclaration\":[1],\"dataRetention\":{\"stdRetention\":30}"
            + ",\"urls\":[{\"langId\":\"en\",\"privacy\":\"https://vendor" + id + ".example/privacy\"}]}";
    }

    /** An IAB TCF global vendor list with a few made-up vendors. */
    private static final String VENDOR_LIST = "{\"gvlSpecificationVersion\":3,\"vendorListVersion\":" + VENDOR_LIST_VERSION
        + ",\"tcfPolicyVersion\":4,\"lastUpdated\":\"2026-12-01T16:00:00Z\",\"purposes\":{"
        + purpose(1, "Store and/or access information on a device") + ","
        + purpose(2, "Use limited data to select advertising") + ","
        + purpose(3, "Create profiles for personalised advertising") + ","
        + purpose(4, "Use profiles to select personalised advertising") + ","
        + purpose(5, "Create profiles to personalise content") + ","
        + purpose(6, "Use profiles to select personalised content") + ","
        + purpose(7, "Measure advertising performance") + ","
        + purpose(8, "Measure content performance") + ","
        + purpose(9, "Understand audiences") + ","
        + purpose(10, "Develop and improve services") + ","
        + purpose(11, "Use limited data to select content") + "},"
        + "\"specialPurposes\":{" + purpose(1, "Ensure security, prevent and detect fraud") + ","
        + purpose(2, "Deliver and present advertising and content") + "},"
        + "\"features\":{" + purpose(1, "Match and combine data from other data sources") + "},"
        + "\"specialFeatures\":{" + purpose(1, "Use precise geolocation data") + "},"
        + "\"stacks\":{\"1\":{\"id\":1,\"name\":\"Advertising based on limited data\",\"description\":\"\",\"purposes\":[2,7],\"specialFeatures\":[]},"
        + "\"42\":{\"id\":42,\"name\":\"Personalised ads and content, their measurement and audiences\",\"description\":\"Ads and content can be personalised and measured, and audiences understood.\",\"purposes\":[2,3,4,5,6,7,8,9,10,11],\"specialFeatures\":[]}},"
        + "\"dataCategories\":{\"1\":{\"id\":1,\"name\":\"Device identifiers\"}},"
        + "\"vendors\":{"
        + vendor(3, "Pixel Ads Exchange", "1,2,3,4", "7", "1,2") + ","
        + vendor(8, "Palette Measurement", "1", "7,8,9", "1") + ","
        + vendor(21, "Canvas Mediation", "", "", "1,2") + "}}";
}
