/*
 * Caches display metrics and total RAM in static fields that stay zero until loadDisplayInfo is
 * called with a Context; readMemTotal supplies the memory figure from the kernel's meminfo file.
 */
package com.ol.launcher.theme.store.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public final class DisplayHelper {

	public static float density;
	public static int densityDpi;
	public static int screenHeight;
	public static int screenWidth;
	public static float scaledDensity;
	public static float xdpi;
	public static float ydpi;

	public static long totalMemory;

	@SuppressLint("UseValueOf")
	private static Long readMemTotal() {
		BufferedReader br = null;
		String memTotal = null;
		try {
			br = new BufferedReader(new FileReader("/proc/meminfo"), 8);
			memTotal = br.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// For a first line such as "MemTotal: 2048000 kB", this keeps the text between ':' and
		// 'k', giving 2048000 in kB.
		String result = memTotal.substring(memTotal.indexOf(":") + 1, memTotal.indexOf("k")).trim();
		return new Long(result);// return a MemSize in kb unit
	}

	public static void loadDisplayInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		scaledDensity = dm.scaledDensity;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
		// If reading or parsing fails, totalMemory keeps its previous value.
		try {
			totalMemory = readMemTotal();
		} catch (Exception e) {

		}
	}
}
