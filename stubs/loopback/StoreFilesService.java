/*
 * Replacement for the theme store's config and files servers (onb9w37jw.bkt.clouddn.com and
 * 7xl86w.com1.z0.glb.clouddn.com): theme_cfg.txt, wallpaper_cfg.txt and app_picks_config.txt are
 * built from the files held in stubs/loopback/store (made by scripts/StoreFiles.java), and the
 * previews, zips, wallpapers, thumbnails and icons they name are served from there.
 */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Config lists and files of the theme store, computed from the folders under {@link #root}. */
final class StoreFilesService implements HttpHandler {
    /** The store's files: themes/, wallpapers/ (+ thumbs/) and picks/. */
    private final File root;

    StoreFilesService(File root) {
        this.root = root;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = LoopbackServer.path(exchange);
        String raw = exchange.getRequestURI().getPath();
        String base = "http://" + raw.substring(1, raw.length() - path.length()) + "/";
        try {
            if (path.equals("/theme_cfg.txt")) {
                LoopbackServer.send(exchange, 200, "text/plain", themeConfig(base));
            } else if (path.equals("/wallpaper_cfg.txt")) {
                LoopbackServer.send(exchange, 200, "text/plain", wallpaperConfig(base));
            } else if (path.equals("/app_picks_config.txt")) {
                LoopbackServer.send(exchange, 200, "text/plain", picksConfig(base));
            } else {
                sendFile(exchange, path);
            }
        } catch (JSONException e) {
            LoopbackServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    /** One line: {"config_version", "themes":[{name, pkg, preview, zip, badge, order}]}, newest badged new. */
    private String themeConfig(String base) throws JSONException {
        File[] zips = list("themes", ".zip");
        JSONArray themes = new JSONArray();
        File newest = null;
        for (File zip : zips) {
            if (newest == null || zip.lastModified() > newest.lastModified()) {
                newest = zip;
            }
        }
        for (int i = 0; i < zips.length; i++) {
            String name = stripExtension(zips[i]);
            JSONObject theme = new JSONObject();
            theme.put("name", name);
            theme.put("pkg", "com.ol.launcher.theme." + name);
            if (new File(zips[i].getParentFile(), name + ".png").exists()) {
                theme.put("preview", base + "themes/" + name + ".png");
            }
            theme.put("zip", base + "themes/" + zips[i].getName());
            theme.put("badge", zips[i] == newest ? 1 : 0);
            theme.put("order", i);
            themes.put(theme);
        }
        return new JSONObject().put("config_version", version(zips)).put("themes", themes).toString();
    }

    /** One line: {"config_version", "wallpapers":[{url, thumb, desc}]}. */
    private String wallpaperConfig(String base) throws JSONException {
        File[] images = list("wallpapers", ".jpg");
        JSONArray wallpapers = new JSONArray();
        for (File image : images) {
            String name = stripExtension(image);
            JSONObject wallpaper = new JSONObject();
            wallpaper.put("url", base + "wallpapers/" + image.getName());
            if (new File(image.getParentFile(), "thumbs/" + name + ".png").exists()) {
                wallpaper.put("thumb", base + "wallpapers/thumbs/" + name + ".png");
            }
            wallpaper.put("desc", Character.toUpperCase(name.charAt(0)) + name.substring(1));
            wallpapers.put(wallpaper);
        }
        return new JSONObject().put("config_version", version(images)).put("wallpapers", wallpapers).toString();
    }

    /** One line: {"config_version", "picks":[{icon, pkg_name, is_icon_changed}]}, one pick per icon. */
    private String picksConfig(String base) throws JSONException {
        File[] icons = list("picks", ".png");
        JSONArray picks = new JSONArray();
        for (File icon : icons) {
            JSONObject pick = new JSONObject();
            pick.put("icon", base + "picks/" + icon.getName());
            pick.put("pkg_name", stripExtension(icon));
            pick.put("is_icon_changed", 0);
            picks.put(pick);
        }
        return new JSONObject().put("config_version", version(icons)).put("picks", picks).toString();
    }

    /** The folder's files with this extension, by name. */
    private File[] list(String folder, final String extension) {
        File[] files = new File(root, folder).listFiles((dir, name) -> name.endsWith(extension));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** The newest file's time in seconds: it grows whenever a file is added or replaced. */
    private static int version(File[] files) {
        long newest = 0;
        for (File file : files) {
            newest = Math.max(newest, file.lastModified());
        }
        return (int) (newest / 1000);
    }

    private static String stripExtension(File file) {
        String name = file.getName();
        return name.substring(0, name.lastIndexOf('.'));
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            LoopbackServer.send(exchange, 404, "text/plain", "no file " + path);
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        LoopbackServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }
}
