package com.ol.ad;

import android.text.Html;
import android.text.TextUtils;

import com.charging.model.MobiOfferService;
import com.welrovan.folder.LauncherApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Resolves ad click URLs to a final store or download target by following HTTP redirects and
 * redirects embedded in pages.
 */
public final class RedirectResolver {
    private static HttpGet createGet(String url) {
        HttpGet get = null;

        try {
            get = new HttpGet(url);
            get.toString();
        } catch (Exception e) {
            e.printStackTrace();
            get = new HttpGet(url);
        }
        return get;
    }

    /**
     * Copies until end of stream and returns the byte count. Neither stream is closed here.
     */
    private static long copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long total = 0L;

        int read;
        while (-1 != (read = input.read(buffer))) {
            output.write(buffer, 0, read);
            total += (long) read;
        }

        return total;
    }

    /**
     * Reads the whole stream into memory in 512-byte chunks.
     */
    private static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        copyStream(input, output, buffer);
        return output.toByteArray();
    }

    // Follows redirects by hand until a market link, a Play Store page or an .apk is reached.
    public static String resolveUrl(String url, String userAgent) {
        String result;
        try {
            redirects:
            while (true) {
                if (!url.startsWith("market://")) {
                    DefaultHttpClient client = new DefaultHttpClient();
                    // Automatic redirects are off, so each Location header is checked before it is
                    // followed.
                    client.getParams().setParameter("http.protocol.handle-redirects", false);
                    URL current = new URL(url);
                    // Play Store pages end the walk without a request.
                    if (current.getHost().contains("play.google.com")) {
                        result = url;
                        break;
                    }

                    HttpGet get = createGet(url);
                    if (userAgent != null && userAgent.length() > 0) {
                        get.setHeader("User-Agent", userAgent);
                    }

                    HttpResponse response = client.execute(get);
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Only codes 301 to 399 count as redirects. A 300 falls through to a null
                    // result.
                    if (300 < statusCode && statusCode < 400) {
                        Header[] headers = response.getAllHeaders();
                        int count = headers.length;

                        Header header;
                        for (int index = 0; index < count; ++index) {
                            header = headers[index];
                            if (header.getName().equalsIgnoreCase("Location")) {
                                url = header.getValue();
                                if (!url.startsWith("market://")) {
                                    if (!url.startsWith("http")) {
                                        url = new URL(current, url).toString();
                                    }
                                    URL next = new URL(url);
                                    // Another hop follows unless the target is on the Play Store
                                    // or ends in .apk.
                                    if (!next.getHost().contains("play.google.com") && !next.getPath().endsWith(".apk")) {
                                        continue redirects;
                                    }
                                }
                                result = url;
                                break redirects;
                            }
                        }
                    } else if (response.getStatusLine().getStatusCode() == 200) {
                        String page = new String(readBytes(response.getEntity().getContent()));
                        // On a 200 page, the first http URL after the word "location" is followed
                        // next.
                        Pattern pattern = Pattern.compile("location.+[^'\"]?(http[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(page);
                        if (matcher.find()) {
                            url = matcher.group(1);
                            continue;
                        }
                    }

                    // A redirect without a Location header, or any other status code, gives null.
                    result = null;
                    break;
                }

                result = url;
                break;
            }
        } catch (Throwable e) {
            // Checked exceptions from the network leave this method unchanged and undeclared.
            throw sneakyRethrow(e);
        }

        return result;
    }

    // Like resolveUrl, but reports page text and geo failures instead of giving up silently.
    public static String resolveUrlWithFallback(String url, String userAgent) {
        String result;

        try {
            redirects:
            while (true) {
                if (url.startsWith("market://")) {
                    result = url;
                    break;
                }

                DefaultHttpClient client = new DefaultHttpClient();
                client.getParams().setParameter("http.protocol.handle-redirects", false);
                URL current = new URL(url);
                if (current.getHost().contains("play.google.com")) {
                    result = url;
                    break;
                }

                HttpGet get = createGet(url);
                if (userAgent != null && userAgent.length() > 0) {
                    get.setHeader("User-Agent", userAgent);
                }

                HttpResponse response = client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                if (300 < statusCode && statusCode < 400) {
                    Header[] headers = response.getAllHeaders();
                    int count = headers.length;

                    Header header;
                    for (int index = 0; index < count; ++index) {
                        header = headers[index];
                        if (header.getName().equalsIgnoreCase("Location")) {
                            url = header.getValue();
                            if (!url.startsWith("market://")) {
                                if (!url.startsWith("http")) {
                                    url = new URL(current, url).toString();
                                }
                                URL next = new URL(url);
                                if (!next.getHost().contains("play.google.com") && !next.getPath().endsWith(".apk")) {
                                    continue redirects;
                                }
                            }
                            result = url;
                            break redirects;
                        }
                    }
                } else if (response.getStatusLine().getStatusCode() == 200) {
                    // A 200 page without a redirect URL yields "302_failed_with_page_" plus up to
                    // 50 characters of its text.
                    String pageStr = new String(readBytes(response.getEntity().getContent()));
                    Pattern urlPa = Pattern.compile("location.+[^'\"]?(http[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
                    Matcher urlMa = urlPa.matcher(pageStr);
                    if (urlMa.find()) {
                        url = urlMa.group(1);
                        continue;
                    }

                    String clearWord = null;

                    String pageText = null;
                    try {
                        pageText = Html.fromHtml(pageStr).toString();
                        // If "&lt;body" is absent, indexing [1] throws and the catch leaves
                        // clearWord null. The start of the page text is then used instead.
                        clearWord = pageText.split("&lt;body")[1];
                        clearWord = clearWord.substring(0, Math.min(50, clearWord.length()));
                    } catch (Exception e) {
                    }

                    if (TextUtils.isEmpty(clearWord) && !TextUtils.isEmpty(pageText)) {
                        clearWord = pageText.substring(0, Math.min(50, pageText.length()));
                    }

                    // A page with no text falls through to a null result.
                    if (!TextUtils.isEmpty(clearWord)) {
                        result = "302_failed_with_page_" + clearWord;
                        break;
                    }
                } else if (statusCode == 202) {
                    String pageStr = new String(readBytes(response.getEntity().getContent()));
                    Pattern regionPa = Pattern.compile("region=.*[_b]", Pattern.CASE_INSENSITIVE);
                    Matcher regionMa = regionPa.matcher(pageStr);
                    if (regionMa.find()) {
                        String region = regionMa.group(0);

                        // Failures while saving are ignored, so "geo_fail" is still returned.
                        try {
                            region = region.replaceAll("region=", "");
                            String regionCode = region.split("_")[0];
                            MobiOfferService.saveRegion(LauncherApp.getContext(), regionCode);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }

                        result = "geo_fail";
                        break;
                    }

                    // A 202 page without a region is returned whole as the result.
                    result = pageStr;
                    break;
                }

                result = null;
                break;
            }
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }

        return result;
    }

    /**
     * Throws any Throwable as if unchecked. The return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable throwable) throws T {
        //noinspection unchecked
        throw (T) throwable;
    }
}
