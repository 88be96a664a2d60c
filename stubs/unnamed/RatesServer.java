// Stand-in for the public exchange-rate web service (currencies, rates), computed from stubs/rates.csv on 127.0.0.1.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The data file holds daily rates against its first currency, one row a day, the day given as days
 * before today; an empty cell is a rate not published that day. Replies are computed from it: cross
 * rates for any base, filtered by quotes and by date or range; latest is each quote's newest day.
 */
public final class RatesServer {
    private final HttpServer server;
    private final String[] codes;
    private final String[] names;
    private final TreeMap<LocalDate, BigDecimal[]> days = new TreeMap<>();

    private RatesServer(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs", "rates.csv"));
        lines.removeIf(line -> line.startsWith("#") || line.isBlank());
        String[] head = lines.get(0).split(",");
        codes = new String[head.length];
        names = new String[head.length];
        for (int i = 0; i < head.length; i++) {
            codes[i] = head[i].substring(0, 3);
            names[i] = head[i].substring(4);
        }
        LocalDate today = LocalDate.now();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",", -1);
            BigDecimal[] rates = new BigDecimal[codes.length];
            rates[0] = BigDecimal.ONE;
            for (int i = 1; i < codes.length; i++) {
                rates[i] = cells[i].isEmpty() ? null : new BigDecimal(cells[i]);
            }
            days.put(today.minusDays(Long.parseLong(cells[0])), rates);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/currencies", exchange -> reply(exchange, false));
        server.createContext("/rates", exchange -> reply(exchange, true));
        server.start();
    }

    /** Starts serving on the given port, or on a free one for 0. */
    public static RatesServer start(int port) throws IOException {
        return new RatesServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private void reply(HttpExchange exchange, boolean rates) throws IOException {
        int status = 200;
        String body;
        try {
            body = rates ? rates(query(exchange)) : currencies();
        } catch (RuntimeException e) {
            status = 400;
            body = "bad request: " + e.getMessage();
        }
        byte[] out = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return query;
    }

    private String currencies() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < codes.length; i++) {
            LocalDate end = null;
            for (Map.Entry<LocalDate, BigDecimal[]> day : days.entrySet()) {
                if (day.getValue()[i] != null) end = day.getKey();
            }
            if (end == null) continue;
            if (json.length() > 1) json.append(',');
            json.append("{\"iso_code\":\"").append(codes[i]).append("\",\"name\":\"").append(names[i])
                    .append("\",\"end_date\":\"").append(end).append("\"}");
        }
        return json.append(']').toString();
    }

    private String rates(Map<String, String> query) {
        String base = query.getOrDefault("base", codes[0]).toUpperCase();
        int b = Arrays.asList(codes).indexOf(base);
        if (b < 0) throw new IllegalArgumentException("unknown base " + base);
        List<String> quotes = query.containsKey("quotes") ? Arrays.asList(query.get("quotes").toUpperCase().split(",")) : null;
        boolean latest = false;
        NavigableMap<LocalDate, BigDecimal[]> span = days;
        if (query.containsKey("date")) {
            LocalDate date = LocalDate.parse(query.get("date"));
            span = days.subMap(date, true, date, true);
        } else if (query.containsKey("from")) {
            String to = query.get("to");
            span = days.subMap(LocalDate.parse(query.get("from")), true, to == null ? LocalDate.MAX : LocalDate.parse(to), true);
        } else {
            latest = true;
            span = days.descendingMap();
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < codes.length; i++) {
            if (i == b || quotes != null && !quotes.contains(codes[i])) continue;
            for (Map.Entry<LocalDate, BigDecimal[]> day : span.entrySet()) {
                BigDecimal[] rates = day.getValue();
                if (rates[b] == null || rates[i] == null) continue;
                if (json.length() > 1) json.append(',');
                json.append("{\"date\":\"").append(day.getKey()).append("\",\"base\":\"").append(base)
                        .append("\",\"quote\":\"").append(codes[i]).append("\",\"rate\":")
                        .append(rates[i].divide(rates[b], new MathContext(6)).stripTrailingZeros().toPlainString())
                        .append('}');
                if (latest) break;
            }
        }
        return json.append(']').toString();
    }
}
