package com.example.search.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The cache files of the search screen and the sidebar (one folder, set at the app's start), the
 * age of the cached hot words and news, and small screen helpers.
 */
public final class FileUtils {
    /** Default-preference keys of the times that HotWord.txt and News.txt were fetched. */
    public static final String HOT_WORD_TIME = "hotword_time";
    public static final String NEWS_TIME = "news_time";
    private static final long HOT_WORD_AGE = 12 * 3600000L;
    private static final long NEWS_AGE = 3600000L;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static File folder;

    private FileUtils() {
    }

    /** Puts the cache files in the app's files folder; the app calls it at its start. */
    public static void init(Context context) {
        folder = context.getFilesDir();
    }

    /** The cached file's text, or "" when there is none. */
    public static String readFile(String name) {
        File file = new File(folder, name);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                n += in.read(bytes, n, bytes.length - n);
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(String name, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** Records now as the time of a fetch, under a key of the default preferences. */
    public static void saveTime(Context context, String key) {
        String now = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(new Date());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, now).commit();
    }

    public static boolean isHotWordOutdated(Context context) {
        return isOlder(context, HOT_WORD_TIME, HOT_WORD_AGE);
    }

    public static boolean isNewsOutdated(Context context) {
        return isOlder(context, NEWS_TIME, NEWS_AGE);
    }

    /** Whether the sidebar should fetch the news again: the same age as on the search screen. */
    public static boolean shouldRefresh(Context context) {
        return isNewsOutdated(context);
    }

    private static boolean isOlder(Context context, String key, long age) {
        String time = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        try {
            return time == null || System.currentTimeMillis() - new SimpleDateFormat(TIME_FORMAT, Locale.ROOT)
                    .parse(time).getTime() > age;
        } catch (ParseException e) {
            return true;
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Today's weekday in English, as the month names beside it. */
    public static String getWeekday() {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    /** Opens the address in the browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
