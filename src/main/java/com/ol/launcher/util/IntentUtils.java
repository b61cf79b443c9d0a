/*
 * Static helpers that build, resolve and start intents for the launcher: finding default camera,
 * email, dialer, SMS and browser activities; opening store, browser, mail, share and uninstall
 * screens; and reading or writing a few preference flags and the app's version data. Each
 * default-app resolver probes a fixed, priority-ordered list of component names through
 * PackageManager, retrying under the canonical package name, and falls back to a generic intent
 * when nothing matches. Several openers go through startActivitySafely and show a toast when no
 * activity takes the intent. Shared state is limited to the static prime-dialog counter, the
 * cached version name and code, and default SharedPreferences keys such as key_primary_version and
 * pref_ad_prime; saveVersionInfo writes the version that hasVersionChanged and isLegacyVersion
 * later read.
 */
package com.ol.launcher.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.charging.model.ChargingChecker;
import com.charging.model.MobiOfferService;
import com.charging.model.OfferItem;
import com.welrovan.ol.R;
import com.lib.ch.ChargingVersionService;
import com.ol.async.StatsReporter;
import com.welrovan.folder.BadgeRenderer;
import com.welrovan.folder.Launcher;
import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.drawer.DrawerUpdater;
import com.ol.launcher.setting.SettingsProvider;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

public final class IntentUtils {

	/**
	 * Parity picks which dialog showPrimeDialog tries first: even tries the pro dialog, odd tries
	 * the video one. It is static, so the alternation carries over between calls for the life of
	 * the process.
	 */
	static int primeDialogCount = 0;
	/**
	 * The text unknown marks "not yet read", so getVersionName queries the package manager again
	 * on every call until it obtains a real name.
	 */
	private static String cachedVersionName = "unknown";
	/**
	 * Only a positive value counts as cached; while it stays -1, each getVersionCode call repeats
	 * the lookup.
	 */
	private static int cachedVersionCode = -1;

	/**
	 * Returns a launcher intent for the first listed camera activity that exists, or a generic
	 * still-image camera action intent when none does. Array order is the priority: earlier
	 * entries win when several are installed.
	 */
	public static Intent getCameraIntent(PackageManager pm) {
		ComponentName activityList[] = new ComponentName[] {
				new ComponentName("com.android.camera",
						"com.android.camera.Camera"),
				new ComponentName("com.android.camera",
						"com.android.camera.CameraEntry"),
				new ComponentName("com.android.gallery3d",
						"com.android.camera.Camera"),
				new ComponentName("com.android.gallery3d",
						"com.android.camera.CameraLauncher"),
				new ComponentName("com.google.android.camera",
						"com.android.camera.Camera"),
				new ComponentName("com.google.android.camera",
						"com.android.camera.VideoCamera"),
				new ComponentName("com.motorola.Camera",
						"com.motorola.Camera.Camera"),
				new ComponentName("com.sec.android.app.camera",
						"com.sec.android.app.camera.Camera"),
				new ComponentName("com.sonyericsson.android.camera",
						"com.sonyericsson.android.camera.CameraActivity"),
				new ComponentName("com.android.camera",
						"com.android.camera.ArcCamera"),
				new ComponentName("com.android.lgecamera",
						"com.android.lgecamera.ArcCamera"),
				new ComponentName("com.android.lgecamera",
						"com.android.lgecamera.CameraLoading"),
				new ComponentName("com.arcsoft.camera",
						"com.arcsoft.camera.ArcCameraApp"),
				new ComponentName("com.arcsoft.cameraV4_5",
						"com.arcsoft.cameraV4_5.ArcCamera"),
				new ComponentName("com.cm7.camera",
						"com.cm7.camera.Camera"),
				new ComponentName("com.lge.camera",
						"com.lge.camera.CameraApp"),
				new ComponentName("com.lge.camera",
						"com.lge.camera.CameraLoading"),
				new ComponentName("com.lge.camera",
						"com.lge.camera.CameraMain"),
				new ComponentName("com.lge.stereo.camcorder",
						"com.lge.stereo.camcorder.StereoCamera"),
				new ComponentName("com.sonyericsson.camera",
						"com.sonyericsson.album.grid.GridActivity"),
				new ComponentName("com.google.android.gallery3d",
						"com.android.camera.CameraLauncher"),
				new ComponentName("com.android.camera",
						"com.android.camera.CameraLoading3D"),
				new ComponentName("com.android.camera",
						"com.android.camera.CameraLoading"),
				new ComponentName("com.android.camera",
						"com.android.camera.CameraSplash"),
				new ComponentName("com.android.cameravideo",
						"com.android.camera.CameraVideoLauncher"),
				new ComponentName("com.lge.camera",
						"com.lge.camera.CamLoading"),
				new ComponentName("com.miui.camera",
						"com.miui.camera.Camera"),
				new ComponentName("com.miui.camera1",
						"com.miui.camera1.Camera") };

		// The loop runs until one entry resolves or the list is exhausted; installed and cameraApp
		// keep the first hit.
		boolean installed = false;
		ActivityInfo cameraApp = null;
		int i = 0;
		do {
			if (i >= activityList.length)
				break;
			try {
				cameraApp = pm.getActivityInfo(activityList[i], 0);
				installed = true;
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				// A package may be installed under a renamed package name, so the listed name is
				// mapped through currentToCanonicalPackageNames and the same class is looked up
				// again before moving to the next entry.
				try {
					String packagenames[] = new String[1];
					packagenames[0] = activityList[i].getPackageName();
					packagenames = pm
							.currentToCanonicalPackageNames(packagenames);
					cameraApp = pm.getActivityInfo(new ComponentName(
							packagenames[0], activityList[i].getClassName()),
							0);
					installed = true;
				} catch (PackageManager.NameNotFoundException e2) {
					i++;
					continue;
				}
			}
			// Reached only after one of the two lookups succeeds, which stops the search at the
			// first match.
			break;
		} while (true);
		Intent intent = null;
		// The fallback lets the system pick any handler of the still-image camera action.
		if (!installed) {
			intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
		} else if (cameraApp != null) {
			intent = createLauncherIntent(cameraApp.packageName, cameraApp.name);
		}
		return intent;
	}

	/**
	 * Returns the one ResolveInfo whose application flags have bit 0x1 set. It returns null when
	 * no entry or more than one entry has that bit, and also when any package lookup fails
	 * partway. Example: three resolves where only the second is flagged yield the second; if two
	 * are flagged, the second flagged one triggers the early null.
	 */
	private static ResolveInfo findSingleSystemResolve(List resolves,
			PackageManager pm) {
		ResolveInfo systemResolve = null;
		int size = resolves.size();
		try {
			for (int i = 0; i < size; i++) {
				if ((pm.getApplicationInfo(
						((ResolveInfo) resolves.get(i)).activityInfo.packageName,
						0).flags & 0x1) != 0) {
					if (systemResolve != null) {
						return null;
					}
					systemResolve = (ResolveInfo) resolves.get(i);
				}
			}
			return systemResolve;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String buildIntentUriString(String appName, String uriString) {
		if (appName == null)
			return "";

		String urlStr = "";
		try {
			Intent intent = Intent.parseUri(appName + "://" + uriString + "/",
					0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return intent.toUri(0);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return urlStr;
	}

	/**
	 * Splits a stored list of flattened component names with ComponentNameSplitter and unflattens
	 * each piece, skipping pieces that are empty or a lone semicolon. The argument must not be
	 * null, and an empty string gives an empty list. ComponentName.unflattenFromString returns
	 * null for a piece without a slash, and that null is still added.
	 */
	public static ArrayList parseComponentList(String s) {
		ArrayList componentNames = new ArrayList();
		if (!s.equals("")) {
			String[] activityNames = ComponentNameSplitter.split(s);
			for (int i = 0; i < activityNames.length; i++) {
				if (!activityNames[i].equals("")
						&& !activityNames[i].equals(";")) {
					componentNames.add(ComponentName
							.unflattenFromString(activityNames[i]));
				}
			}
		}
		return componentNames;
	}

	/**
	 * Opens the system activity picker over create-shortcut handlers. An extra entry with the
	 * applications group label and the launcher's application icon is supplied through the
	 * shortcut name and icon extras.
	 */
	public static void startShortcutPicker(Activity context) {
		Bundle bundle = new Bundle();
		ArrayList arrayList = new ArrayList(1);
		arrayList.add(context.getString(R.string.group_applications));
		bundle.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, arrayList);
		arrayList = new ArrayList(1);
		arrayList.add(Intent.ShortcutIconResource.fromContext(context,
				R.mipmap.ic_launcher_application));
		bundle.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				arrayList);
		Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
		intent.putExtra(Intent.EXTRA_INTENT, new Intent(
				Intent.ACTION_CREATE_SHORTCUT));
		intent.putExtra(Intent.EXTRA_TITLE,
				context.getString(R.string.all_apps_cling_title));
		intent.putExtras(bundle);
		// The picker is started with request code 7 through BadgeRenderer rather than directly on
		// the activity.
		BadgeRenderer.startForResult(context, intent, 7);
	}

	/**
	 * Tries to open the preview for the given live wallpaper service inside this app. If that
	 * action has no handler, it falls back to the generic live wallpaper chooser. If neither
	 * exists, nothing happens.
	 */
	public static void startLiveWallpaper(Activity activity,
			Class wallpaperService) {
		try {
			activity.startActivity(new Intent(
					WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
					.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(activity, wallpaperService))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(
						WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (ActivityNotFoundException e2) {

			}
		}
	}

	/**
	 * Sends a plain-text share through a chooser, with a fixed package id formatted into the
	 * share_message resource. Any exception, including a missing handler, is swallowed.
	 */
	public static void shareApp(Context context) {
		try {
			String message = String.format(context.getResources().getString(
					R.string.share_message), "com.welrovan.ol");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					context.getString(R.string.share_subject));
			intent.putExtra(Intent.EXTRA_TEXT, message);
			context.startActivity(Intent.createChooser(intent,
					context.getString(R.string.btn_share)));
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes a drawable resource and installs it as the wallpaper. A resId of 0 or a failed
	 * decode returns without changing anything.
	 */
	public static void setWallpaperFromResource(Context context,
			Resources resources, int resId) {
		if (resId == 0)
			return;

		Bitmap returnedBitmap = null;
		try {
			returnedBitmap = BitmapFactory.decodeResource(resources, resId);
		} catch (Exception e) {
		}

		if (returnedBitmap == null)
			return;

		try {
			context.getResources();
			WindowManager wm = (WindowManager) context
					.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// The order matters: the bitmap is scaled to the measured screen size, set with that
			// size, then cropped against the same size. Any failure is only printed, which can
			// leave the wallpaper set but uncropped.
			PointF size = WallpaperHelper.getScreenSize(wm);
			Bitmap bitmap = WallpaperHelper.scaleBitmap(returnedBitmap, size);
			WallpaperHelper.setWallpaper(context, bitmap, size);
			WallpaperHelper.cropWallpaper(context.getApplicationContext(), size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openGooglePlay(Context context, String packageName) {
		String marketUri = "market://details?id=" + packageName;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(marketUri));
		intent.setPackage("com.android.vending");
		boolean success = startActivitySafely(context, intent);

		if (!success) {
			String googlePlayUrl = "https://play.google.com/store/apps/details?id="
					+ packageName;
			intent.setData(Uri.parse(googlePlayUrl));
			// Clearing the package lets any app handling the web URL open it; the toast shows only
			// when both attempts fail.
			intent.setPackage(null);
			success = startActivitySafely(context, intent);

			if (!success) {
				Toast.makeText(context,
						context.getString(R.string.no_google_play_toast),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Opens a mail composer addressed through a mailto URI. A toast reports a missing mail app,
	 * and other exceptions are ignored.
	 */
	public static void sendEmail(Context context, String email, String subject,
			String body) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:" + email));
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					context.getString(R.string.no_email_app_toast),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	/**
	 * Invokes ConnectivityManager.setMobileDataEnabled by reflection on API level Gingerbread and
	 * later. A missing method or refused call is only printed, so the caller gets no sign of
	 * failure.
	 */
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		final int apiVersion = Build.VERSION.SDK_INT;
		if (apiVersion >= Build.VERSION_CODES.GINGERBREAD) {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// ConnectivityManager.setMobileDataEnabled()
			try {
				Method dataConnSwitchMethod;
				Class conManClass;
				conManClass = conMgr.getClass();
				dataConnSwitchMethod = conManClass.getMethod(
						"setMobileDataEnabled", Boolean.TYPE);
				dataConnSwitchMethod.invoke(conMgr, enabled);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True when the default locale's language code equals zh, ignoring case; the region part of
	 * the locale plays no role.
	 */
	public static boolean isChineseLanguage() {
		String lang = Locale.getDefault().getLanguage();
		return lang.toLowerCase().equalsIgnoreCase("zh");
	}

	/**
	 * Starts the package's launch intent in a new task and notifies Launcher. Returns false when
	 * the package has no launch intent or when anything throws, and true only after startActivity
	 * returns.
	 */
	public static boolean launchPackage(Activity activity, String packageName) {
		Intent intent;
		try {
			intent = activity.getPackageManager().getLaunchIntentForPackage(
					packageName);
			if (intent != null) {
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				activity.startActivity(intent);
				Launcher.notifyLaunched(activity);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns false only when the second start attempt throws ActivityNotFoundException. Any other
	 * exception from that attempt propagates to the caller.
	 */
	private static boolean startActivitySafely(Context context, Intent intent) {
		boolean success = false;
		try {
			try {
				context.startActivity(intent);
				Launcher.notifyLaunched(context);
			} catch (Exception e) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				Launcher.notifyLaunched(context);
			}
			success = true;
		} catch (ActivityNotFoundException e) {
		}
		return success;
	}

	/**
	 * The returned value comes only from the stored pref_ad_prime flag, default false, which
	 * setAdPrime writes.
	 */
	public static boolean isAdPrimeUnlocked(Context context, String pkgName,
			String intentAction) {
		boolean installed = IntentUtils.isPackageInstalled(context, pkgName);
		if (installed) {
			IntentUtils.canHandleAction(context, intentAction);
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean("pref_ad_prime", false);
	}

	/**
	 * Two ResolveInfos match when both the activity class name and the package name are equal. An
	 * empty list therefore returns true.
	 */
	private static boolean isNotInList(ResolveInfo resolve, List availableApps) {
		final int size = availableApps.size();
		for (int i = 0; i < size; i++) {
			ResolveInfo app = (ResolveInfo) availableApps.get(i);
			if (app.activityInfo.name.equals(resolve.activityInfo.name)
					&& app.activityInfo.packageName
							.equals(resolve.activityInfo.packageName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same lookup as getCameraIntent, over a fixed list of mail activities.
	 */
	public static Intent getEmailIntent(PackageManager pm) {
		ComponentName activityList[] = new ComponentName[] {
				new ComponentName("com.android.email",
						"com.android.email.activity.Welcome"),
				new ComponentName("com.google.android.email",
						"com.android.email.activity.Welcome"),
				new ComponentName("com.htc.android.mail",
						"com.htc.android.mail.MailListTab"),
				new ComponentName("com.lge.email",
						"com.lge.email.activity.ActEmailStarter"),
				new ComponentName("com.lge.email",
						"com.lge.email.activity.AccountList"),
				new ComponentName("com.lge.email",
						"com.lge.email.activity.ActMain"),
				new ComponentName("com.htc.android.mail",
						"com.htc.android.mail.MultipleActivitiesMain"),
				new ComponentName("com.motorola.blur.email",
						"com.motorola.blur.email.mailbox.ViewFolderActivity"),
				new ComponentName("com.motorola.blur.email",
						"com.motorola.blur.email.mailbox.MailListActivity"),
				new ComponentName("com.motorola.motoemail",
						"com.android.email.activity.Welcome"),
				new ComponentName("com.sonyericsson.email",
						"com.sonyericsson.email.ui.Main") };

		boolean installed = false;
		ActivityInfo emailApp = null;
		int i = 0;
		do {
			if (i >= activityList.length)
				break;
			try {
				emailApp = pm.getActivityInfo(activityList[i], 0);
				installed = true;
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				try {
					String packagenames[] = new String[1];
					packagenames[0] = activityList[i].getPackageName();
					packagenames = pm
							.currentToCanonicalPackageNames(packagenames);
					emailApp = pm.getActivityInfo(new ComponentName(
							packagenames[0], activityList[i].getClassName()),
							0);
					installed = true;
				} catch (PackageManager.NameNotFoundException e2) {
					i++;
					continue;
				}
			}
			break;
		} while (true);
		Intent intent = null;
		// Unlike the other resolvers, there is no generic fallback: null is returned when no
		// listed activity exists.
		if (installed && emailApp != null) {
			intent = createLauncherIntent(emailApp.packageName, emailApp.name);
		}
		return intent;
	}

	public static Intent buildIntent(String appName, String uriString) {
		if (appName == null || uriString == null)
			return null;

		Intent intent = null;
		try {
			intent = Intent.parseUri(appName + "://" + uriString + "/", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return intent;
	}

	/**
	 * Returns the cached name when it holds something other than unknown; otherwise it reads
	 * versionName from this app's PackageInfo and caches it.
	 */
	public static String getVersionName(Context context) {
		if (cachedVersionName != null
				&& !cachedVersionName.equals("unknown")) {
			return cachedVersionName;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (info != null) {
				cachedVersionName = info.versionName;
			}
		} catch (Throwable e) {

		}
		// A missing versionName or a failed lookup leaves or resets the sentinel, so the next call
		// tries again.
		if (cachedVersionName == null) {
			cachedVersionName = "unknown";
		}
		return cachedVersionName;
	}

	/**
	 * The intent ends up with no package restriction, so any app that handles the URL may open it;
	 * a toast is shown if none starts.
	 */
	public static void openPlayStoreUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage("com.android.vending");
		intent.setData(Uri.parse(url));
		intent.setPackage(null);
		boolean success = startActivitySafely(context, intent);
		if (!success) {
			Toast.makeText(context,
					context.getString(R.string.no_google_play_toast),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts the named activity with launcher-style flags; if it is missing or refuses to start,
	 * the failure is silent.
	 */
	public static void startComponentActivity(Context context,
			String packageName, String className) {
		Intent intent = createLauncherIntent(packageName, className);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Stores pref_ad_prime with commit, which writes synchronously, so a following
	 * isAdPrimeUnlocked sees the new value.
	 */
	public static void setAdPrime(Context context, boolean enable) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean("pref_ad_prime", enable).commit();
	}

	/**
	 * True only when Build.BRAND equals the brand string in the code exactly, which is
	 * case-sensitive, and the API level is KitKat or later.
	 */
	public static boolean isSamsungKitKatOrLater() {
		return TextUtils.equals(Build.BRAND, "samsung")
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Checks only the first character against the ASCII digits 0 to 9. Example: 3D gives true, A3
	 * gives false, and a null or empty string gives false.
	 */
	public static boolean startsWithDigit(String group) {
		boolean startWithDigit = false;

		if (!TextUtils.isEmpty(group)) {
			int digitFirst = '0';
			int digitEnd = '9';
			char firstChar = group.charAt(0);
			if (firstChar >= digitFirst && firstChar <= digitEnd) {
				startWithDigit = true;
			}
		}

		return startWithDigit;
	}

	/**
	 * Returns the cached code when it is positive; otherwise it reads versionCode from this app's
	 * PackageInfo. A failed lookup returns -1, and the lookup is retried on the next call.
	 */
	public static int getVersionCode(Context context) {
		if (cachedVersionCode > 0) {
			return cachedVersionCode;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (info != null) {
				cachedVersionCode = info.versionCode;
			}
		} catch (Throwable e) {

		}

		return cachedVersionCode;
	}

	/**
	 * Same lookup pattern as getCameraIntent over the listed dialer activities.
	 */
	public static Intent getDialerIntent(PackageManager pm) {
		boolean installed = false;
		ActivityInfo dialerApp = null;
		ComponentName activityList[] = new ComponentName[] {
				new ComponentName("com.android.contacts",
						"com.android.contacts.activities.TwelveKeyDialer"),
				new ComponentName("com.android.contacts",
						"com.android.contacts.activities.DialtactsActivity"),
				new ComponentName("com.android.contacts",
						"com.android.contacts.DialtactsActivity"),
				new ComponentName("com.yulong.android.contacts.dial",
						"com.yulong.android.contacts.dial.DialActivity") };
		int i = 0;
		do {
			if (i >= activityList.length)
				break;
			try {
				dialerApp = pm.getActivityInfo(activityList[i], 0);
				installed = true;
			} catch (android.content.pm.PackageManager.NameNotFoundException ex) {
				try {
					String packagenames[] = new String[1];
					packagenames[0] = activityList[i].getPackageName();
					packagenames = pm
							.currentToCanonicalPackageNames(packagenames);
					dialerApp = pm.getActivityInfo(new ComponentName(
							packagenames[0], activityList[i].getClassName()), 0);
					installed = true;
				} catch (PackageManager.NameNotFoundException ex2) {
					i++;
					continue;
				}
			}
			break;
		} while (true);
		// With no listed dialer found, the call-button action intent lets the system pick the
		// dialer.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL_BUTTON);
		if (!installed) {
			return intent;
		}
		Intent toReturn = dialerApp != null ? createLauncherIntent(
				dialerApp.packageName, dialerApp.name) : intent;
		return toReturn;
	}

	/**
	 * Builds an explicit MAIN and LAUNCHER intent for one component, with flags that open it in a
	 * new task or bring its existing task forward. Every default-app resolver and launcher helper
	 * here shares this shape.
	 */
	private static Intent createLauncherIntent(String packageName, String name) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setComponent(new ComponentName(packageName, name));
		return intent;
	}

	/**
	 * Opens the URL in any handler. A URL that no app handles shows the no-browser toast.
	 */
	public static void openBrowserUrl(Context context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean success = startActivitySafely(context, i);
		if (!success) {
			Toast.makeText(context,
					context.getString(R.string.no_browser_app_toast),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing when Launcher reports the component as locked. After a successful start it
	 * saves the component, notifies settings listeners and updates the drawer. Exceptions from
	 * startActivity propagate and skip that bookkeeping.
	 */
	public static void launchComponent(Context context, String packageName,
			String clsName) {

		ComponentName cn = new ComponentName(packageName, clsName);
		boolean isCnLocked = Launcher.isLocked(context, cn);
		if (isCnLocked) {
			return;
		}
		Intent i = createLauncherIntent(packageName, clsName);
		context.startActivity(i);
		// The component comes from the intent just built, so it equals cn; the null check only
		// guards the update calls.
		ComponentName last = i.getComponent();
		if (last != null) {
			SettingsProvider.AppSettings.saveComponent(context, last);
			SettingsProvider.AppSettings.notifyChanged(context);
			DrawerUpdater.getInstance(context).update(last);
		}
	}

	/**
	 * Resolves the messaging app: listed components first, then, when BadgeRenderer allows it and
	 * none matched, the system's app-messaging category. The last fallback is a view intent with
	 * the mms-sms type.
	 */
	public static Intent getSmsIntent(PackageManager packageManager) {
		ComponentName possibleMmsList[] = new ComponentName[] {
				new ComponentName("com.android.mms",
						"com.android.mms.ui.ConversationList"),
				new ComponentName("com.android.mms",
						"om.yulong.android.mms.ui.MmsMainListFormActivity"),
				new ComponentName("com.google.android.talk",
						"com.google.android.talk.SigningInActivity"),
				new ComponentName("com.android.contacts",
						"com.android.mms.ui.ConversationList") };

		boolean installed = false;
		ActivityInfo mmsApp = null;
		int i = 0;
		do {
			if (i >= possibleMmsList.length)
				break;
			try {
				mmsApp = packageManager.getActivityInfo(possibleMmsList[i], 0);
				installed = true;
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				try {
					String packagenames[] = new String[1];
					packagenames[0] = possibleMmsList[i].getPackageName();
					packagenames = packageManager
							.currentToCanonicalPackageNames(packagenames);
					mmsApp = packageManager.getActivityInfo(new ComponentName(
							packagenames[0], possibleMmsList[i].getClassName()),
							0);
					installed = true;
				} catch (PackageManager.NameNotFoundException e2) {
					i++;
					continue;
				}
			}
			break;
		} while (true);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");
		// This branch runs only when no listed component was found. When it is not taken, the
		// listed match or the typed view intent is returned below.
		if (BadgeRenderer.isSmsAppSupported() && !installed) {
			Intent messagingIntent;
			try {
				messagingIntent = Intent
						.parseUri(
								"#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end",
								0);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				messagingIntent = null;
			}
			// The default resolve and the full list of handlers come from the same parsed intent
			// and flags, so isNotInList compares like with like.
			ResolveInfo presResult = packageManager.resolveActivity(messagingIntent, 0x10000);
			List availableApps = packageManager.queryIntentActivities(messagingIntent, 0x10000);
			ResolveInfo appToUse = presResult;
			// the default resolve is kept unless it is missing, or outside the list and no single system app exists
			if (presResult == null || (isNotInList(presResult, availableApps)
					&& findSingleSystemResolve(availableApps, packageManager) == null)) {
				appToUse = null;
			}
			if (appToUse == null) {
				return intent;
			}
			// The chosen package's own launch intent is returned, and it can be null when that
			// package declares no launcher entry.
			messagingIntent = packageManager
					.getLaunchIntentForPackage(appToUse.activityInfo.packageName);
			if (messagingIntent != null)
				messagingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			return messagingIntent;
		}
		// Reached only when the messaging branch was skipped.
		if (!installed) {
			return intent;
		} else {
			return mmsApp != null ? createLauncherIntent(mmsApp.packageName,
					mmsApp.name) : intent;
		}
	}

	/**
	 * Opens the store page for this app's own package, using the same market and web fallback as
	 * openGooglePlay.
	 */
	public static void rateApp(Context context) {
		String packageName = context.getPackageName();
		openGooglePlay(context, packageName);
	}

	/**
	 * Shares theme text built from the theme and app names through a chooser, ignoring every
	 * exception.
	 */
	public static void shareTheme(Context context, String themeName,
			String appName) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					context.getString(R.string.theme_share_subjuct));
			intent.putExtra(
					Intent.EXTRA_TEXT,
					context.getString(R.string.theme_share_message, themeName,
							appName));
			context.startActivity(Intent.createChooser(intent,
					context.getString(R.string.btn_share)));
		} catch (Exception e) {
		}
	}

	/**
	 * Any exception from the PackageInfo lookup, not only a missing package, makes the result
	 * false.
	 */
	public static boolean isPackageInstalled(Context context, String packagename) {
		boolean exist = true;
		try {
			context.getPackageManager().getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			exist = false;
		}
		return exist;
	}

	/**
	 * Same lookup pattern as getCameraIntent over the listed browser activities. Repeated entries
	 * only cost extra lookups, since the first hit stops the search.
	 */
	public static Intent getBrowserIntent(PackageManager packageManager) {
		ComponentName activityList[] = new ComponentName[] {
				new ComponentName("com.android.browser",
						"com.android.browser.BrowserActivity"),
				new ComponentName("com.sec.android.app.sbrowser",
						"com.sec.android.app.sbrowser.SBrowserMainActivity"),
				new ComponentName("com.google.android.browser",
						"com.android.browser.BrowserActivity"),
				new ComponentName("com.android.browser",
						"com.android.browser.BrowserActivityWithLauncher"),
				new ComponentName("me.android.browser",
						"me.android.browser.BrowserActivity"),
				new ComponentName("com.asus.browser",
						"com.android.browser.BrowserActivity"),
				new ComponentName("com.lenovo.browser",
						"com.lenovo.browser.BrowserActivity"),
				new ComponentName("cn.miren.browser",
						"cn.miren.browser.ui.BrowserActivity"),
				new ComponentName("com.ios.browser",
						"com.ios.browser.activities.BrowserActivity"),
				new ComponentName("com.android.browser",
						"com.opera.android.OupengStartActivity"),
				new ComponentName("com.htc.sense.browser",
						"com.htc.sense.browser.BrowserActivity"),
				new ComponentName("com.lenovo.FileBrowser",
						"com.lenovo.FileBrowser.FileBrowserActivity"),
				new ComponentName("com.sec.android.app.sbrowser",
						"com.sec.android.app.sbrowser.SBrowserMainActivity"),
				new ComponentName("com.google.android.browser",
						"com.android.browser.BrowserActivity"),
				new ComponentName("com.google.android.browser",
						"com.android.browser.BrowserActivity"),
				new ComponentName("de.mkrtchyan.aospinstaller",
						"de.mkrtchyan.aospinstaller.AOSPBrowserInstaller"),
				new ComponentName("com.sec.android.app.sbrowser",
						"com.sec.android.app.sbrowser.SBrowserMainActivity") };

		boolean installed = false;
		ActivityInfo browserApp = null;
		int i = 0;
		do {
			if (i >= activityList.length)
				break;
			try {
				browserApp = packageManager.getActivityInfo(activityList[i], 0);
				installed = true;
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				try {
					String packagenames[] = new String[1];
					packagenames[0] = activityList[i].getPackageName();
					packagenames = packageManager
							.currentToCanonicalPackageNames(packagenames);
					browserApp = packageManager
							.getActivityInfo(new ComponentName(packagenames[0],
									activityList[i].getClassName()), 0);
					installed = true;
				} catch (PackageManager.NameNotFoundException e2) {
					i++;
					continue;
				}
			}
			break;
		} while (true);
		// The fallback is a browsable view of an empty http URI, so the system resolves whichever
		// browser is the default.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(Uri.parse("http://"), null);
		if (!installed) {
			return intent;
		} else {
			return browserApp != null ? createLauncherIntent(
					browserApp.packageName, browserApp.name) : intent;
		}
	}

	/**
	 * Returns cn or en, and en when context is null. Without a SIM operator, cn needs the locale
	 * country to be cn and the default timezone display name to contain the given text; anything
	 * else gives en. Example: an empty SIM operator, locale country US: en.
	 */
	public static String getRegionCode(Context context) {
		String countryCode = "en";
		if (context != null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String SimOperator = telephonyManager.getSimOperator();
			if (TextUtils.isEmpty(SimOperator)) {
				countryCode = Locale.getDefault().getCountry();
				String timezone = TimeZone.getDefault().getDisplayName();
				if (countryCode != null && countryCode.equalsIgnoreCase("cn")) {
					if (timezone != null && timezone.contains("中国")) {
						countryCode = "cn";
					} else {
						countryCode = "en";
					}
				} else {
					countryCode = "en";
				}
			} else {
				// With a SIM operator present, only its prefix decides. Example: an operator code
				// starting 460 gives cn, and any other gives en.
				boolean isCn = SimOperator.startsWith("460");
				countryCode = isCn ? "cn" : "en";
			}
		}
		return countryCode;
	}

	/**
	 * True when at least one activity resolves an intent carrying only this action, with no data,
	 * type or extra category.
	 */
	public static boolean canHandleAction(Context context, String action) {
		Intent intent = new Intent(action);
		List<ResolveInfo> apps = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (apps.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Shows at most one dialog per call, chosen by the version checks and the parity of
	 * primeDialogCount. The stats event is reported even when neither dialog is shown.
	 */
	public static void showPrimeDialog(Context context, String packageName) {
		boolean proVersion = false;
		// Trace: count 0 and pro true shows the pro dialog, leaving count 1. Count 0, pro false
		// and video true: the first pass shows nothing and moves to 1, the second shows the video
		// dialog and leaves 2.
		for (int i = 0; i < 2 && !proVersion; i++) {
			if (ChargingVersionService.isProVersion(context)
					&& primeDialogCount % 2 == 0) {
				DialogBuilder builder = new DialogBuilder(context);
				builder.setTitle(R.string.pro_feature_title)
						.setMessage(R.string.pro_feature_msg)
						.setNegativeButton(R.string.no, null)
						.setPositiveButton(R.string.yes,
								new AdRecommendClickListener(context,
										packageName, builder)).show();
				proVersion = true;
			} else if (ChargingVersionService.isVideoProVersion(context)
					&& primeDialogCount % 2 == 1) {
				DialogBuilder builder = new DialogBuilder(context);
				builder.setTitle(R.string.pro_feature_title)
						.setMessage(R.string.pro_feature_video_msg)
						.setNegativeButton(R.string.no, null)
						.setPositiveButton(R.string.pro_feature_video_ok,
								new RewardAdClickListener(context,
										packageName, builder)).show();
				proVersion = true;
			}

			// The counter advances on every pass, shown or not, so a call with neither version
			// adds 2 and keeps the parity.
			primeDialogCount++;
		}

		StatsReporter.reportEventWithParam(context, "Prime",
				"showPremiumDialog");
	}

	/**
	 * True when the stored key_primary_version is below the current version code. Example: nothing
	 * stored (0) and code 12 gives true. After saveVersionInfo stores 12 it gives false. A failed
	 * lookup (-1) also gives false.
	 */
	public static boolean hasVersionChanged(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int persistVer = prefs.getInt("key_primary_version", 0);

		boolean newInstall = persistVer >= getVersionCode(context);
		return !newInstall;
	}

	/**
	 * Starts the package's launch intent in a new or reused task. It does nothing for a package
	 * without one, and it does not check the Launcher lock.
	 */
	public static void launchApp(Context context, String pkgName) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
		if (intent != null) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		}
	}

	/**
	 * A stored version of 4 or lower counts as legacy, including 0 when saveVersionInfo has never
	 * run.
	 */
	public static boolean isLegacyVersion(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		int persistVer = pref.getInt("key_primary_version", 0);
		if (persistVer <= 4) {
			return true;
		}

		return false;
	}

	/**
	 * Records the current version code and the current time, which hasVersionChanged and
	 * isLegacyVersion later compare against.
	 */
	public static void saveVersionInfo(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int ver = IntentUtils.getVersionCode(context);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("key_primary_version", ver);
		// The chained commit applies to the editor that already holds the putInt, so both values
		// are written together.
		ed.putLong("key_current_version_install_time",
				System.currentTimeMillis()).commit();
	}

	/**
	 * Starts the package's launch intent only when Launcher does not report its component as
	 * locked. A package with no launch intent is skipped before that check.
	 */
	public static void launchPackageIfNotRunning(Context context, String pkgName) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
		if (intent != null) {
			boolean isCnLocked = Launcher.isLocked(context,
					intent.getComponent());
			if (isCnLocked) {
				return;
			}
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		}
	}

	/**
	 * Writes only the install time under the same key saveVersionInfo uses, leaving the stored
	 * version code unchanged.
	 */
	public static void saveInstallTime(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putLong("key_current_version_install_time",
				System.currentTimeMillis()).commit();
	}

	/**
	 * Asks the system to uninstall through a package URI. The system shows its own confirmation,
	 * and any exception is ignored.
	 */
	public static void uninstallPackage(Context context, String packageName) {
		try {
			Uri data = Uri.parse("package:" + packageName);
			Intent intent = new Intent(Intent.ACTION_DELETE, data);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false only for exceptions other than ActivityNotFoundException. A missing Play Store
	 * shows a toast but still returns true.
	 */
	public static boolean searchGooglePlay(Context context, String word) {
		boolean success = true;
		String searchQueryUri = "market://search?q=" + word;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchQueryUri));
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.no_google_play_toast,
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	/**
	 * Checks, in order, ChargingChecker, the package names in MobiOfferService's offers, then two
	 * fixed names; the first source that matches returns true. A JSON failure in the offers is
	 * printed, and the fixed names are still checked.
	 */
	public static boolean isAppAvailable(Context context, String pkgname) {
		boolean available = false;
		if (ChargingChecker.check(context, pkgname)) {
			available = true;
			return available;
		}

		try {
			ArrayList<OfferItem> offers = MobiOfferService.getOffers(context);
			for (int i = 0; i < offers.size(); i++) {
				OfferItem item = offers.get(i);
				if (TextUtils.equals(pkgname, item.packageName)) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (TextUtils.equals(pkgname, "com.s7launcher")
				|| TextUtils.equals(pkgname, "com.adcolony.rewardedinterstitialdemo")) {
			available = true;
		}

		return available;
	}

	// ads: the intent of a folder's ad tile, a component of the launcher named after its slot.
	public static Intent createAdIntent(String packageName, String slotName) {
		return createLauncherIntent(packageName, slotName);
	}

}
