package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the content server of the search screen and the sidebar (203.0.113.10:8002):
 * the sentence of the day, hot words by country, top sites and news by country, computed from
 * the request's country and the day it arrives, out of the data files in stubs/loopback/content/
 * (lines of fields split by "|"); a country they hold nothing for is not found. Images are plain
 * squares coloured from their path.
 */
final class ContentService implements HttpHandler {
    static final String HOST = "203.0.113.10";
    private static final File DATA = new File("stubs/loopback/content");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = LoopbackServer.path(exchange);
        String country = LoopbackServer.query(exchange, "country");
        country = country == null ? "" : country.toLowerCase(Locale.ROOT);
        Date today = new Date();
        try {
            if (path.equals("/sentence/sentence.txt")) {
                json(exchange, sentence(today));
            } else if (path.equals("/hotword/hotword.php")) {
                answer(exchange, hotWords(country), "hotwords");
            } else if (path.equals("/hotsites/get_hotsites.php")) {
                json(exchange, topSites());
            } else if (path.equals("/news/news.php")) {
                answer(exchange, news(country, today), "news");
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                LoopbackServer.send(exchange, 200, "image/png", image(path));
            } else {
                LoopbackServer.send(exchange, 404, "text/plain", "no content at " + path);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The line of sentences.txt for the day of the year, with the picture of that day. */
    private static JSONObject sentence(Date today) throws IOException, JSONException {
        List<String[]> lines = read("sentences.txt");
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(today);
        int dayOfYear = Integer.parseInt(new SimpleDateFormat("D", Locale.ROOT).format(today));
        String[] line = lines.get(dayOfYear % lines.size());
        return new JSONObject().put("sentence", line[0]).put("image_url", url("/img/sentence-" + day + ".png"))
                .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(today));
    }

    /** The words of hotwords.txt for the country, each with the web search that finds it. */
    private static JSONObject hotWords(String country) throws IOException, JSONException {
        JSONArray words = new JSONArray();
        for (String[] line : read("hotwords.txt")) {
            if (line[0].equals(country)) {
                words.put(new JSONObject().put("word", line[1])
                        .put("url", "https://www.google.com/search?q=" + line[1].replace(' ', '+')));
            }
        }
        return new JSONObject().put("country", country).put("hotwords", words);
    }

    private static JSONObject topSites() throws IOException, JSONException {
        JSONArray sites = new JSONArray();
        for (String[] line : read("topsites.txt")) {
            sites.put(new JSONObject().put("name", line[0]).put("url", line[1])
                    .put("icon", url("/img/site-" + line[0].toLowerCase(Locale.ROOT) + ".png")));
        }
        return new JSONObject().put("sites", sites);
    }

    /** The country's stories of news.txt, the newest first, dated back an hour apart from now. */
    private static JSONObject news(String country, Date today) throws IOException, JSONException {
        JSONArray items = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        for (String[] line : read("news.txt")) {
            if (line[0].equals(country)) {
                int n = items.length();
                items.put(new JSONObject().put("title", line[2]).put("source", line[1]).put("url", line[3])
                        .put("image", url("/img/news-" + country + "-" + n + ".png"))
                        .put("time", format.format(new Date(today.getTime() - n * 3600000L))));
            }
        }
        return new JSONObject().put("country", country).put("news", items);
    }

    private static String url(String path) {
        return "http://" + HOST + ":8002" + path;
    }

    private static List<String[]> read(String name) throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                lines.add(line.split("\\|"));
            }
        }
        return lines;
    }

    /** A 96-pixel square in a colour taken from the path, so each picture differs. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The answer, or "not found" when the data files hold nothing for the country. */
    private static void answer(HttpExchange exchange, JSONObject body, String list) throws IOException, JSONException {
        if (body.getJSONArray(list).length() == 0) {
            LoopbackServer.send(exchange, 404, "text/plain", "no " + list + " for country " + body.getString("country"));
        } else {
            json(exchange, body);
        }
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        LoopbackServer.send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }
}
