// Stand-in for the app-grid server Adfirst calls (http://apps-server.example/api/), on the JDK's HttpServer:
// GetAppGrid.php answers {"data":[{appName, appIcon, appPackageName}]} from the apps list file (stubs/apps.txt);
// SaveAppCount.php counts one download of the ?package= it is given (in memory) and answers {"count":n}.
package appgrid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the app list and per-package download counts over HTTP on the loopback address. Each
 * GetAppGrid request reads the tab-separated apps file again, so edits to it show without a
 * restart. Counts live only in memory, under the object's lock, so count can be read from another
 * thread.
 */
public class AppGridServer {
    private final HttpServer server;
    private final Path apps;
    private final Map<String, Integer> counts = new HashMap<>();

    private AppGridServer(HttpServer server, Path apps) {
        this.server = server;
        this.apps = apps;
    }

    /** Binds to loopback on port (0: any free port) and serves apps. */
    public static AppGridServer start(Path apps, int port) throws IOException {
        AppGridServer g = new AppGridServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), apps);
        g.server.createContext("/api/GetAppGrid.php", ex -> reply(ex, 200, g.grid()));
        g.server.createContext("/api/SaveAppCount.php", ex -> {
            String pkg = param(ex, "package");
            if (pkg == null) reply(ex, 400, "{\"error\":\"no package\"}");
            else reply(ex, 200, "{\"count\":" + g.countOne(pkg) + "}");
        });
        g.server.start();
        return g;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized int count(String pkg) {
        return counts.getOrDefault(pkg, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized int countOne(String pkg) {
        counts.merge(pkg, 1, Integer::sum);
        return counts.get(pkg);
    }

    private String grid() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String line : Files.readAllLines(apps, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            // Lines starting with # and lines with fewer than three tab-separated fields are
            // skipped, and fields after the third are ignored.
            if (line.startsWith("#") || f.length < 3) continue;
            sb.append(sb.length() == 0 ? "" : ",").append("{\"appName\":").append(q(f[0]))
                    .append(",\"appIcon\":").append(q(f[1])).append(",\"appPackageName\":").append(q(f[2])).append('}');
        }
        return "{\"data\":[" + sb + "]}";
    }

    private static String q(String s) {
        return "\"" + s.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String param(HttpExchange ex, String name) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(name)) return URLDecoder.decode(kv.substring(i + 1), "UTF-8");
        }
        return null;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
