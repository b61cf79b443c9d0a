package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import javax.imageio.ImageIO;

/**
 * Replacement for the ad networks' click-redirect servers and the stats server: each answer is
 * computed from the request.
 *
 * Host ad.example.com (reached as http://127.0.0.1:PORT/ad.example.com/...):
 * /click?pkg=P&amp;hops=N redirects (302) to the same with N-1 hops left, by an absolute Location when
 * N is odd and a relative one when it is even, and at 0 to market://details?id=P;
 * /page?pkg=P&amp;hops=N is a 200 page whose script sets location to /click?pkg=P&amp;hops=N;
 * /geo?region=R answers 202 "region=R_blocked"; /expired?pkg=P is a 200 page that says the offer
 * P has expired; /icon?pkg=P is a 48-pixel PNG in a colour taken from P; any other path is a dead
 * link (404).
 *
 * Host stats.example.com: /report by GET (query) or POST (form) answers "success" when the request
 * names an event, else "missing event".
 */
final class AdService implements HttpHandler {
    static final String AD_HOST = "ad.example.com";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getPath().split("/")[1];
        String path = LoopbackServer.path(exchange);
        if (host.equals(AD_HOST)) {
            redirect(exchange, path);
        } else if (path.equals("/report")) {
            String event = LoopbackServer.query(exchange, "event");
            if (event == null && "POST".equals(exchange.getRequestMethod())) {
                event = formValue(exchange.getRequestBody(), "event");
            }
            LoopbackServer.send(exchange, 200, "text/plain", event == null || event.isEmpty() ? "missing event" : "success");
        } else {
            LoopbackServer.send(exchange, 404, "text/plain", "no such path " + path);
        }
    }

    private static void redirect(HttpExchange exchange, String path) throws IOException {
        String pkg = LoopbackServer.query(exchange, "pkg");
        String hops = LoopbackServer.query(exchange, "hops");
        int left = hops == null ? 0 : Integer.parseInt(hops);
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + AD_HOST;
        if (path.equals("/click")) {
            String location;
            if (left == 0) {
                location = "market://details?id=" + pkg;
            } else {
                String next = "/" + AD_HOST + "/click?pkg=" + pkg + "&hops=" + (left - 1);
                location = left % 2 == 1 ? "http://" + exchange.getRequestHeaders().getFirst("Host") + next : next;
            }
            exchange.getResponseHeaders().set("Location", location);
            LoopbackServer.send(exchange, 302, "text/html", "");
        } else if (path.equals("/page")) {
            LoopbackServer.send(exchange, 200, "text/html", "<html><head><script>\nwindow.location.href='"
                    + self + "/click?pkg=" + pkg + "&hops=" + left + "';\n</script></head><body></body></html>");
        } else if (path.equals("/geo")) {
            LoopbackServer.send(exchange, 202, "text/plain", "region=" + LoopbackServer.query(exchange, "region") + "_blocked");
        } else if (path.equals("/icon")) {
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = icon.createGraphics();
            g.setColor(new Color(0x404040 | (pkg.hashCode() & 0xBFBFBF)));
            g.fillRect(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            LoopbackServer.send(exchange, 200, "image/png", png.toByteArray());
        } else if (path.equals("/expired")) {
            LoopbackServer.send(exchange, 200, "text/html", "<html><body>Offer " + pkg + " has expired</body></html>");
        } else {
            LoopbackServer.send(exchange, 404, "text/plain", "dead link");
        }
    }

    /** The value of one field of a form-encoded body, or null. */
    private static String formValue(InputStream body, String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
