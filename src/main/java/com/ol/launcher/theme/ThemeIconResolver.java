/*
 * Resolves themed launcher icons from an icon pack. setTheme picks a package and a filter name,
 * switches to that package's context, and loads either a category list or an app filter into
 * shared fields. The filter is read from a compiled XML resource with a pull parser, or from an
 * appfilter.xml asset parsed with DOM if that fails. Both paths fill iconMap, calendarPrefixes,
 * the back and overlay drawable lists, the mask and the scale, which the lookup methods then read,
 * so lookups give null or defaults until setTheme has loaded a theme. composeIcon is static and
 * uses none of this state.
 */
package com.ol.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welrovan.folder.DefaultIcons;
import com.welrovan.folder.LauncherApp;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.theme.config.model.ThemeConfig;
import com.ol.launcher.util.IntentUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every lookup reads instance fields that each setTheme call replaces or clears. Only composeIcon
 * works without a loaded theme.
 */
public final class ThemeIconResolver {

    /**
     * Context of the theme package once setTheme runs, or the caller's context if none could be
     * created. Resource and asset lookups go through it together with themePackage.
     */
    private Context context;

    /**
     * Built once in the constructor and reused by the DOM fallback. It stays null if the factory
     * cannot be configured.
     */
    private DocumentBuilder documentBuilder;

    /**
     * Direction of iconMap. True maps a component string to a drawable name, false maps a drawable
     * name to a component string. The item, calendar and default-component code all branch on it.
     */
    private boolean keyByComponent;

    /**
     * Untyped map of String to String whose key and value roles depend on keyByComponent.
     * loadAppFilter clears it before each load.
     */
    private HashMap iconMap;

    /**
     * Drawables from the first iconback element in the loaded filter. It is null when the theme
     * declares none, and getRandomBackIcon then returns null.
     */
    private ArrayList backIcons;

    /**
     * Drawables from the first iconupon element, handled the same way as backIcons.
     */
    private ArrayList uponIcons;

    /**
     * Drawable from the first attribute of the first iconmask element, or null.
     */
    private Drawable maskIcon;

    /**
     * Maps a component string to a drawable-name prefix; currentDay's value is appended to it to
     * form the calendar icon name.
     */
    private HashMap calendarPrefixes;

    /**
     * Starts at 1.0 and is replaced by a scale tag. loadAppFilter does not reset it, so a theme
     * without the tag keeps the previous theme's value.
     */
    private float scale = 1.0f;

    /**
     * Package whose resources hold the theme drawables. It is passed to every getIdentifier call
     * here.
     */
    private String themePackage;

    /**
     * Maps the first character of a component string to the back drawable chosen for it, so that
     * components sharing that character keep the same background across calls.
     */
    private HashMap randomBackCache;

    /**
     * Same role as randomBackCache, for overlay drawables.
     */
    private HashMap randomUponCache;

    /**
     * Created on first use by either random picker and shared by both.
     */
    private Random random;

    /**
     * Last theme passed to setTheme. A repeat call with an equal value returns without reloading
     * anything.
     */
    private String themeName;

    /**
     * Ordered drawable names and category markers read by loadDrawableXml. It is used only when
     * keyByComponent is false.
     */
    private ArrayList categories;

    private ThemeConfig themeConfig;

    static int counter = 0;

    /**
     * Constructor
     *
     * @param keyByComponent if true then icon resources will be located by
     * component name, otherwise by resource name
     */
    public ThemeIconResolver(boolean keyByComponent) {
        // A configuration failure is swallowed, so the instance is still usable through the
        // resource parser even without a document builder.
        try {
            documentBuilder = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // ignore
        }
        this.keyByComponent = keyByComponent;
    }

    /**
     * Create icon with background, optional mask and overlay.
     * Returns the overlay unchanged when the icon is missing, and null when
     * the background is missing or the overlay is recycled.
     */
    public static Bitmap composeIcon(Bitmap icon, Bitmap back, Bitmap upon,
            Bitmap mask, float scaleRate) {

        // None of the early returns allocates a bitmap or recycles back.
        if (icon == null || icon.isRecycled()) {
            return upon;
        }
        if (back == null || back.isRecycled()) {
            return null;
        }
        if (upon != null && upon.isRecycled()) {
            return null;
        }
        Bitmap resultBitmap;
        // The result always has back's size, whatever the sizes of the icon, mask and overlay.
        int mWidth = back.getWidth();
        int mHeight = back.getHeight();
        resultBitmap = Bitmap.createBitmap(mWidth, mHeight,
                Bitmap.Config.ARGB_8888);

        Canvas composeBitmap = new Canvas(resultBitmap);
        // Anti-aliasing and bitmap filtering are turned on for every draw on this canvas, because
        // the icon and the back are drawn scaled into dst.
        composeBitmap.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();

        // compose icon and back
        int srcWidth = icon.getWidth();
        int srcHeight = icon.getHeight();
        // The result always takes the size of back, and scaleRate shrinks the centred area that the
        // icon and the masked back fill. For example, back 192x192 with scaleRate 0.8 gives 153
        // (153.6 truncated), so dst is (19,19)-(172,172).
        int newWidth = (int) ((float) back.getWidth() * scaleRate);
        int newHeight = (int) ((float) back.getHeight() * scaleRate);
        Rect src = new Rect(0, 0, srcWidth, srcHeight);
        Rect dstBitmap = new Rect(0, 0, mWidth, mHeight);
        Rect srcBitmap = new Rect(0, 0, back.getWidth(), back.getHeight());

        Rect dst = new Rect((mWidth - newWidth) / 2, (mHeight - newHeight) / 2,
                (mWidth + newWidth) / 2, (mHeight + newHeight) / 2);

        // Drawing order matters: the icon fills dst first, the masked back is drawn over it inside
        // dst, so the icon shows where the mask cut the back, and the overlay is drawn last across
        // the full canvas.
        composeBitmap.drawBitmap(icon, src, dst, paint);

        // cut the mask out of the back
        Bitmap maskedBack;
        // With no usable mask, back is drawn unchanged. With one, back is first copied at its own
        // size so that the mask can be cut from the copy.
        if (back != null && mask != null && !mask.isRecycled()) {
            int width = back.getWidth();
            int height = back.getHeight();
            maskedBack = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskedBack);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint maskPaint = new Paint();
            int maskWidth = mask.getWidth();
            int maskHeight = mask.getHeight();
            // Copies back pixel for pixel into the new bitmap, which has the same size.
            canvas.drawBitmap(back, new Rect(0, 0, width, height), dstBitmap, maskPaint);
            Rect rectsrc = new Rect(0, 0, maskWidth, maskHeight);
            // Marks the copy as having alpha, so the pixels that DST_OUT clears are kept as
            // transparent.
            maskedBack.setHasAlpha(true);
            // DST_OUT clears every pixel of maskedBack where the mask is opaque and keeps it where
            // the mask is transparent. The back and the mask both fill the whole size, so they
            // line up.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, rectsrc, new Rect(0, 0, width, height), maskPaint);
            // back is recycled once it has been copied, so a caller must not use the back bitmap
            // after composeIcon returns. The later check keeps it from being recycled twice.
            if (!back.isRecycled()) {
                back.recycle();
            }
        } else {
            maskedBack = back;
        }
        // The masked or plain back is scaled into the same centred dst rectangle as the icon.
        composeBitmap.drawBitmap(maskedBack, srcBitmap, dst, paint);

        if (upon != null) {
            // The overlay is stretched over the whole canvas, which has back's size, whatever the
            // overlay's own size.
            mWidth = upon.getWidth();
            mHeight = upon.getHeight();
            composeBitmap.drawBitmap(upon, new Rect(0, 0, mWidth, mHeight),
                    dstBitmap, paint);
        }

        // In the path without a mask, back is recycled here after it has been drawn.
        if (!back.isRecycled()) {
            back.recycle();
        }

        return resultBitmap;
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable then throws NotFoundException.
     * So an unresolved drawable name becomes null here, and each caller skips it or stores null.
     */
    private static Drawable loadDrawable(Resources res, int resId) {
        try {
            return res.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Opens an asset from the given context. An IOException leaves the result null. Any other
     * exception makes it try a raw resource of the same name in the theme package, and returns
     * null if that also fails.
     */
    private InputStream openAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
        } catch (IOException ioe) {
            // ignore
        } catch (Exception ex) {
            try {
                int id = context.getResources().getIdentifier(fileName, "raw", themePackage);
                in = context.getResources().openRawResource(id);
            } catch (Exception ex2) {
                // ignore
            }
        }
        return in;
    }

    /**
     * Resets every piece of per-theme filter state except scale, then loads the filter named
     * fileName from resources. If that throws, it falls back to the appfilter.xml asset.
     */
    private void loadAppFilter(String fileName) throws IOException,
            SAXException {
        if (iconMap == null)
            iconMap = new HashMap(20);
        else
            iconMap.clear();
        if (calendarPrefixes == null)
            calendarPrefixes = new HashMap(20);
        else
            calendarPrefixes.clear();
        // These must be null before parsing, because both parsers keep only the first iconback,
        // iconupon and iconmask element they find when the field is still null.
        backIcons = null;
        uponIcons = null;
        maskIcon = null;
        randomBackCache = null;
        randomUponCache = null;

        try {
            parseXmlResource(fileName);
        } catch (Exception e) {
            // parseXmlResource handles pull-parser and IO errors itself, so the fallback runs only
            // for other failures. One case is a filter name with no XML resource, where getXml
            // throws NotFoundException.
            loadAppFilterFromDom();
        }

    }

    /**
     * Walks the compiled XML filter one event at a time and fills the filter fields from start
     * tags. Each tag is handled inside its own try, so one bad element is skipped and the rest are
     * still read.
     */
    private void parseXmlResource(String file) {

        Resources res = context.getResources();
        int xmlId = res.getIdentifier(file, "xml", themePackage);
        XmlResourceParser xml = context.getResources().getXml(xmlId);
        try {
            // Moves past the initial state so that the first real event is read before the loop
            // starts.
            xml.next();
            int eventType = xml.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                try {
                    String tagName = xml.getName();

                    if (eventType == XmlResourceParser.START_DOCUMENT) {
                        // ignore

                    } else if (eventType == XmlResourceParser.START_TAG) {
                        if (tagName != null) {
                            if (tagName.equals("item")) {
                                String componentName = xml
                                        .getAttributeValue(null, "component");
                                String drawableName = xml.getAttributeValue(
                                        null, "drawable");
                                // A repeated key overwrites the earlier entry, so the last item in
                                // the file wins.
                                if (keyByComponent) {
                                    iconMap.put(componentName, drawableName);
                                } else {
                                    iconMap.put(drawableName, componentName);
                                }

                            } else if (tagName.equals("iconback")
                                    && backIcons == null) {
                                int attrCount = xml.getAttributeCount();
                                backIcons = new ArrayList(attrCount);
                                // Every attribute value is taken as a drawable name, whatever the
                                // attribute is called. Names that do not resolve are dropped, so
                                // the list can be shorter than attrCount.
                                for (int i = 0; i < attrCount; i++) {
                                    String icon = xml.getAttributeValue(i);
                                    int iconId = res.getIdentifier(icon,
                                            "drawable", themePackage);
                                    Drawable d = loadDrawable(res, iconId);
                                    if (d != null) {
                                        backIcons.add(d);
                                    }
                                }
                            } else if (tagName.equals("iconupon")
                                    && uponIcons == null) {
                                int attrCount = xml.getAttributeCount();
                                uponIcons = new ArrayList(attrCount);
                                for (int i = 0; i < attrCount; i++) {
                                    String icon = xml.getAttributeValue(i);
                                    int iconId = res.getIdentifier(icon,
                                            "drawable", themePackage);
                                    Drawable d = loadDrawable(res, iconId);
                                    if (d != null) {
                                        uponIcons.add(d);
                                    }
                                }
                            } else if (tagName.equals("iconmask")
                                    && maskIcon == null) {
                                // Only the first attribute of iconmask is read, by position.
                                String icon = xml.getAttributeValue(0);
                                int iconId = res.getIdentifier(icon, "drawable",
                                        themePackage);
                                maskIcon = loadDrawable(res, iconId);
                            } else if (tagName.equals("scale")) {
                                String attr = xml.getAttributeValue(0);
                                try {
                                    // A value that is not a float leaves scale unchanged.
                                    scale = Float.parseFloat(attr);
                                } catch (Exception ex) {
                                    // ignore
                                }

                            } else if (tagName.equals("calendar")) {
                                String componentName = xml
                                        .getAttributeValue(null, "component");
                                String prefix = xml.getAttributeValue(null,
                                        "prefix");
                                calendarPrefixes.put(componentName, prefix);

                                // In component-keyed mode all 31 puts share one key, so the entry
                                // ends as prefix plus 31. For example, prefix cal_ gives cal_31.
                                // In the other mode it adds 31 keys, cal_1 to cal_31, each
                                // pointing at the component.
                                for (int i = 1; i <= 31; i++) {
                                    if (keyByComponent) {
                                        iconMap.put(componentName, prefix + i);
                                    } else {
                                        iconMap.put(prefix + i, componentName);
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                // Advances only after the current event's handling, whether or not that handling
                // threw.
                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }
    }

    /**
     * Always reads the appfilter.xml asset, not the filter name passed to loadAppFilter. It
     * returns with no change when the asset cannot be opened, and parse errors propagate to the
     * caller.
     */
    private void loadAppFilterFromDom() throws IOException, SAXException {
        InputStream is = openAsset(context, "appfilter.xml");
        if (is == null) {
            return;
        }
        Document doc;
        try {
            doc = documentBuilder.parse(is);
        } finally {
            // The stream is closed even when parsing throws.
            is.close();
        }
        Element root = doc.getDocumentElement();
        NodeList items = root.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element element = (Element) items.item(i);
            // DOM getAttribute gives an empty string rather than null for an absent attribute, so
            // a missing attribute becomes an empty key or value instead of null.
            String componentName = element.getAttribute("component");
            String drawableName = element.getAttribute("drawable");
            if (keyByComponent) {
                iconMap.put(componentName, drawableName);
            } else {
                iconMap.put(drawableName, componentName);
            }
        }

        NodeList cals = root.getElementsByTagName("calendar");
        // Unlike the resource parser, only the first calendar element is used here.
        if (cals.getLength() > 0) {
            Element element = (Element) cals.item(0);
            String componentName = element.getAttribute("component");
            String prefix = element.getAttribute("prefix");
            calendarPrefixes.put(componentName, prefix);
            for (int i = 1; i <= 31; i++) {
                if (keyByComponent) {
                    iconMap.put(componentName, prefix + i);
                } else {
                    iconMap.put(prefix + i, componentName);
                }
            }
        }

        NodeList back = root.getElementsByTagName("iconback");
        if (back.getLength() > 0 && backIcons == null) {
            backIcons = new ArrayList(4);
            PackageManager pm = context.getPackageManager();
            Resources res = null;
            try {
                // Drawables are resolved through the theme application's own Resources. res stays
                // null if the package cannot be found.
                res = pm.getResourcesForApplication(themePackage);
            } catch (PackageManager.NameNotFoundException e1) {
            }
            Element element = (Element) back.item(0);
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                // Each attribute's value is looked up by its name, so, as in the resource parser,
                // every attribute is taken as a drawable name.
                String iconname = attrs.item(i).getNodeName();
                int id = res.getIdentifier(element.getAttribute(iconname),
                        "drawable", themePackage);
                Drawable d = loadDrawable(res, id);
                if (d != null) {
                    backIcons.add(d);
                }
            }
        }

        back = root.getElementsByTagName("iconupon");
        if (back.getLength() > 0 && uponIcons == null) {
            uponIcons = new ArrayList(4);
            PackageManager pm = context.getPackageManager();
            Resources res = null;
            try {
                res = pm.getResourcesForApplication(themePackage);
            } catch (PackageManager.NameNotFoundException e1) {
            }
            Element element = (Element) back.item(0);
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                String iconname = attrs.item(i).getNodeName();
                int id = res.getIdentifier(element.getAttribute(iconname),
                        "drawable", themePackage);
                Drawable d = loadDrawable(res, id);
                if (d != null) {
                    uponIcons.add(d);
                }
            }
        }

        back = root.getElementsByTagName("iconmask");
        if (back.getLength() > 0 && maskIcon == null) {
            PackageManager pm = context.getPackageManager();
            Resources res = null;
            try {
                res = pm.getResourcesForApplication(themePackage);
            } catch (PackageManager.NameNotFoundException e1) {
            }
            Element element = (Element) back.item(0);
            NamedNodeMap attrs = element.getAttributes();
            // As in the resource parser, the mask comes from the first attribute by position.
            String iconname = attrs.item(0).getNodeName();
            int id = res.getIdentifier(element.getAttribute(iconname),
                    "drawable", themePackage);
            maskIcon = loadDrawable(res, id);
        }

        NodeList sc = root.getElementsByTagName("scale");
        if (sc != null) {
            try {
                // Takes the first scale element's first attribute. Any error, such as no scale
                // element or a value that is not a number, leaves scale unchanged.
                Element element = (Element) sc.item(0);
                NamedNodeMap attrs = element.getAttributes();
                String attrname = attrs.item(0).getNodeName();
                scale = Float.parseFloat(element.getAttribute(attrname));
            } catch (Exception e) {
            }
        }

    }

    /**
     * Reads the theme's XML resource named drawable into categories in document order. Items add
     * their drawable name and categories add a title with a <> marker. For example, a category
     * Tools followed by an item ic_a gives <>Tools and then ic_a.
     */
    private void loadDrawableXml() {
        int xmlId = context.getResources().getIdentifier("drawable", "xml", themePackage);
        XmlResourceParser xml = context.getResources().getXml(xmlId);
        try {
            xml.next();
            int eventType = xml.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                try {
                    String tagName = xml.getName();

                    if (eventType == XmlResourceParser.START_DOCUMENT) {
                        // ignore

                    } else if (eventType == XmlResourceParser.START_TAG) {
                        if (tagName != null) {
                            if (tagName.equals("item")) {
                                String drawableName = xml.getAttributeValue(null,
                                        "drawable");
                                categories.add(drawableName);

                            } else if (tagName.equals("category")) {
                                String title = xml.getAttributeValue(null,
                                        "title");
                                categories.add("<>" + title);
                            }
                        }
                    }
                    eventType = xml.next();
                } catch (Exception e) {
                    // ignore
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }

    }

    /**
     * Returns the day of the month without zero padding, so the fifth gives 5. It returns 31 if
     * the calendar lookup throws.
     */
    private static String currentDay() {
        String day = "31";
        try {
            day = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        } catch (Exception e) {
            // ignore
        }
        return day;
    }

    /**
     * Picks the back drawable for a component. Only the first character of the component matters,
     * and an empty or null component uses a. For example, com.x and com.y both use the key c and
     * so get the same back once one has been cached.
     */
    public final Drawable getRandomBackIcon(String component) {
        char key = 'a';
        if (!TextUtils.isEmpty(component)) {
            key = component.charAt(0);
        }

        if (randomBackCache == null) {
            randomBackCache = new HashMap();
        }

        Drawable d = (Drawable) randomBackCache.get(String.valueOf(key));

        // With no list or an empty list the result is null. With one drawable that drawable is
        // returned and not cached, since the choice cannot vary.
        if (d == null) {
            if (backIcons == null) {
                d = null;
            } else {
                int c = backIcons.size();
                if (c == 0) {
                    d = null;
                } else if (c == 1) {
                    d = (Drawable) backIcons.get(0);
                } else {
                    if (random == null) {
                        random = new Random();
                    }
                    int idx = random.nextInt(c);
                    d = (Drawable) backIcons.get(idx);
                    // A random pick is cached under the key, so later calls with the same first
                    // character return the same drawable until the next filter load clears the
                    // cache.
                    randomBackCache.put(String.valueOf(key), d);
                }
            }
        }
        return d;
    }

    /**
     * Fills the iconpack with the default components in case it is not included
     */
    public final void fillDefaultComponents() {

        // Does nothing until a filter has created iconMap.
        if (iconMap != null) {
            try {

                // Each setting is split on a semicolon into a package and a class. If any setting
                // has fewer than two parts or throws, the catch below skips all four defaults.
                String[] splitPhone = AppSettings.getPhoneComponent(context).split(";");
                ComponentName cn = new ComponentName(splitPhone[0], splitPhone[1]);
                String[] contact = AppSettings.getContactsComponent(context).split(";");
                ComponentName contactCn = new ComponentName(contact[0], contact[1]);
                String[] msg = AppSettings.getSmsComponent(context).split(";");
                ComponentName msgCn = new ComponentName(msg[0], msg[1]);
                String[] browser = AppSettings.getBrowserComponent(context).split(";");
                ComponentName browserCn = new ComponentName(browser[0], browser[1]);

                // The theme keeps its own entry for a component if it has one. Otherwise the
                // component is pointed at the l_ drawable name if the theme maps anything to it,
                // then the n_ name, then the plain name.
                if (keyByComponent) {
                    if (!iconMap.containsKey(cn.toString())) {
                        if (iconMap.containsValue("l_theme_phone")) {
                            iconMap.put(cn.toString(), "l_theme_phone");
                        } else if (iconMap.containsValue("n_theme_phone")) {
                            iconMap.put(cn.toString(), "n_theme_phone");
                        } else {
                            iconMap.put(cn.toString(), "theme_phone");
                        }
                    }
                    if (!iconMap.containsKey(contactCn.toString())) {
                        if (iconMap.containsValue("l_theme_contacts")) {
                            iconMap.put(contactCn.toString(), "l_theme_contacts");
                        } else if (iconMap.containsValue("n_theme_contacts")) {
                            iconMap.put(contactCn.toString(), "n_theme_contacts");
                        } else {
                            iconMap.put(contactCn.toString(), "theme_contacts");
                        }
                    }

                    // A messaging component whose string contains the listed package is not given
                    // a default.
                    if (!iconMap.containsKey(msgCn.toString()) && !msgCn.toString().contains("com.google.android.talk")) {
                        if (iconMap.containsValue("l_theme_sms")) {
                            iconMap.put(msgCn.toString(), "l_theme_sms");
                        } else if (iconMap.containsValue("n_theme_sms")) {
                            iconMap.put(msgCn.toString(), "n_theme_sms");
                        } else {
                            iconMap.put(msgCn.toString(), "theme_sms");
                        }
                    }

                    // A browser component whose string contains the listed activity name is not
                    // given a default.
                    if (!iconMap.containsKey(browserCn.toString()) && !browserCn.toString().contains("com.google.android.apps.chrome.Main")) {
                        if (iconMap.containsValue("l_theme_browser")) {
                            iconMap.put(browserCn.toString(), "l_theme_browser");
                        } else if (iconMap.containsValue("n_theme_browser")) {
                            iconMap.put(browserCn.toString(), "n_theme_browser");
                        } else {
                            iconMap.put(browserCn.toString(), "theme_browser");
                        }
                    }
                } else {
                    // In drawable-keyed mode the four l_ keys are always overwritten with the
                    // current default components, even if the theme already mapped them.
                    iconMap.put("l_theme_phone", cn.toString());
                    iconMap.put("l_theme_contacts", contactCn.toString());
                    iconMap.put("l_theme_sms", msgCn.toString());
                    iconMap.put("l_theme_browser", browserCn.toString());
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Set the theme
     */
    public final void setTheme(Context context, String theme) throws PackageManager.NameNotFoundException,
            IOException, SAXException {

        // TextUtils.equals treats two nulls as equal. Passing the current theme again reloads
        // nothing, even if the theme package has changed on disk.
        if (TextUtils.equals(themeName, theme)) {
            return;
        }

        themeName = theme;

        String appFilter = "appfilter";

        // Themes handled by the launcher itself are accepted by name, and any other theme only if
        // its package is installed. An unknown theme that is not installed falls through to the
        // launcher's own package with the appfilter_android_l filter.
        if (IntentUtils.isPackageInstalled(
                context, theme) || theme.equals("native") || theme.equals("com.ol.launcher.androidL")
                || theme.equals("com.ol.launcher.s8") || theme.equals("com.ol.launcher.androidO")
                || theme.equals("com.ol.launcher.androidO_round") || theme.equals("com.ol.launcher.androidO_native")
                || theme.equals("com.ol.launcher.colortheme")) {

            if (theme.equalsIgnoreCase("com.ol.launcher.androidL")) {
                themePackage = context.getPackageName();
                appFilter = "appfilter_android_n";
            } else if (theme.equalsIgnoreCase("com.ol.launcher.androidO_round")) {
                themePackage = context.getPackageName();
                appFilter = "appfilter_android_o_round";
            } else if (theme.equalsIgnoreCase("com.ol.launcher.androidO") || theme.equalsIgnoreCase("com.ol.launcher.androidO_native")) {
                themePackage = context.getPackageName();
            } else if (theme.equalsIgnoreCase("com.ol.launcher.colortheme")) {
                themePackage = context.getPackageName();
                // The color theme stores the caller's context and returns before creating a
                // package context or loading a filter. The maps keep whatever an earlier call
                // loaded.
                this.context = context;
                return;
            } else if (theme.equalsIgnoreCase("com.ol.launcher.s8")) {
                themePackage = context.getPackageName();
                appFilter = "appfilter_android_s8";
            } else {
                // An installed icon pack supplies its own resources and uses the default filter
                // name, appfilter.
                themePackage = theme;
            }
        } else {
            themePackage = context.getPackageName();
            appFilter = "appfilter_android_l";
        }

        // createPackageContext throws NameNotFoundException for a package that is missing, and
        // setTheme passes this on after themeName has already been updated.
        this.context = context.createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
        if (this.context == null) {
            this.context = context;
        }

        // In drawable-keyed mode the drawable list is tried first. The app filter is loaded only
        // when that list comes out empty.
        if (!keyByComponent) {
            if (categories == null) {
                categories = new ArrayList();
            } else {
                categories.clear();
            }
            try {
                loadDrawableXml();
            } catch (Exception e) {
            }
            if (categories == null || categories.size() == 0) {
                loadAppFilter(appFilter);
            }

        } else {
            loadAppFilter(appFilter);
        }

    }

    public final boolean hasIconFor(ComponentName name) {
        // Returns true only for components with a calendar entry. Ordinary item mappings in
        // iconMap do not count.
        return calendarPrefixes != null && calendarPrefixes.get(name.toString()) != null;
    }

    public final Drawable getMaskIcon() {
        return maskIcon;
    }

    public final Drawable getRandomUponIcon(String component) {
        char key = 'a';
        if (!TextUtils.isEmpty(component)) {
            key = component.charAt(0);
        }

        if (randomUponCache == null) {
            randomUponCache = new HashMap();
        }

        Drawable d = (Drawable) randomUponCache.get(String.valueOf(key));

        if (d == null) {
            if (uponIcons == null) {
                d = null;
            } else {
                int c = uponIcons.size();
                if (c == 0) {
                    d = null;
                } else if (c == 1) {
                    d = (Drawable) uponIcons.get(0);
                } else {
                    if (random == null) {
                        random = new Random();
                    }
                    int idx = random.nextInt(c);
                    d = (Drawable) uponIcons.get(idx);
                    randomUponCache.put(String.valueOf(key), d);
                }
            }
        }
        return d;
    }

    public final float getScale() {
        return scale;
    }

    /**
     * Builds the name from the component's prefix and today's day, for example prefix cal_ on the
     * ninth gives cal_9. It returns the name only if the theme package has a drawable by that
     * name, and null otherwise or when the component has no prefix.
     */
    public final String getCalendarDrawableName(String component) {
        if (calendarPrefixes != null) {
            String prefix = (String) calendarPrefixes.get(component);
            if (prefix != null) {
                String fullName = prefix + currentDay();
                if (context.getResources().getIdentifier(fullName, "drawable", themePackage) > 0) {
                    return fullName;
                }
            }
        }
        return null;
    }

    public final ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public final String getDrawableName(String component) {
        // Returns null when the component is absent and also when it maps to null. In
        // drawable-keyed mode the argument is a drawable name and the result is a component
        // string.
        return iconMap != null && iconMap.containsKey(component) ? (String) iconMap.get(component) : null;
    }

    // GETTERS
    public final String getThemePackage() {
        return themePackage;
    }

    public final HashMap getIconMap() {
        // Returns the live map, so changes made by callers affect later lookups until the next
        // filter load clears it.
        return iconMap;
    }

    public final ArrayList getCategories() {
        return categories;
    }

    /**
     * Returns the icon for the app drawer button
     */
    public final Drawable getAppDrawerIcon() {

        Drawable appdrawer = null;
        // The app drawer button uses a special key in the map rather than a component name.
        // Without that entry the method returns null.
        if (iconMap != null && iconMap.get(":LAUNCHER_ACTION_APP_DRAWER") != null) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier((String) iconMap.get(":LAUNCHER_ACTION_APP_DRAWER"), "drawable", themePackage);
            if (resourceId > 0) {
                appdrawer = loadDrawable(res, resourceId);
            } else {
                // If the theme names a drawable that it does not contain, the launcher's default
                // allapps icon is used in the current icon style.
                appdrawer = DefaultIcons.getIcon("allapps", AppSettings.getIconStyle(LauncherApp.getContext()));
            }
        }
        return appdrawer;

    }

}
