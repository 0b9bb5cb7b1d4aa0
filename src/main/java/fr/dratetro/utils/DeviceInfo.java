/*
 * Collects display, density, device-class and identifier values once, in the constructor of the
 * single INSTANCE, and serves them through getters and the ItemDisplayConfig overrides. The
 * constructor reads the default display's metrics and stores the screen size in portrait order,
 * swapping width and height if the device is rotated at that moment. getScreenWidth and
 * getScreenHeight then swap back using the rotation read live on each call. The handset and
 * 10-inch flags come from boolean resources, and the JSON-style user agent is built from the build
 * brand, model and serial.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import co.belrovel.android.ItemDisplayConfig;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;

import org.jetbrains.annotations.NotNull;

public class DeviceInfo implements ItemDisplayConfig {
	public String serial;
	private final String androidId;
	private final boolean handset;
	private final boolean tablet10Inch;
	/**
	 * True for any dpi other than the low and medium buckets; stays false when no display is
	 * available.
	 */
	private boolean nonStandardDensity = false;
	private final ScreenSize screenSize = new ScreenSize();
	/**
	 * These defaults are kept when the display is null, and in that case the screen size stays 0
	 * by 0.
	 */
	private float density = 1f;
	private int densityDpi = 240;
	private String deviceType = "";
	private Display display = null;
	private String userAgent = null;

	/**
	 * Built eagerly at class load, so the shared application from AppConfigurator must already
	 * exist when DeviceInfo is first touched.
	 */
	public static final DeviceInfo INSTANCE = new DeviceInfo();

	private DeviceInfo(){
		Context ctx = AppConfigurator.getSharedApplication();
		display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		handset = AppConfigurator.getSharedApplication().getApplicationContext().getResources().getBoolean(R.bool.isHandset);
		tablet10Inch = AppConfigurator.getSharedApplication().getApplicationContext().getResources().getBoolean(R.bool.is10Pouce);

		DisplayMetrics metrics = new DisplayMetrics();
		if (display != null) {
			display.getMetrics(metrics);
			if (metrics.densityDpi != DisplayMetrics.DENSITY_LOW && metrics.densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
				nonStandardDensity = true;
			} else {
				nonStandardDensity = false;
			}
			// Stores portrait order: in landscape heightPixels is the shorter side, so it goes
			// into width; a 1920x1080 landscape reading is stored as 1080 wide and 1920 high.
			if (isLandscape()) {
				screenSize.setWidth(metrics.heightPixels);
				screenSize.setHeight(metrics.widthPixels);
			} else {
				screenSize.setWidth(metrics.widthPixels);
				screenSize.setHeight(metrics.heightPixels);
			}
			density = metrics.density;
			densityDpi = metrics.densityDpi;
		}
		// Handsets get "andr02" and every other device gets "andr01"; the value is reported
		// through getFooter.
		deviceType = handset ? "andr02" : "andr01";
		serial = getSerial();
		// The serial is read first because the user agent embeds it; an absent build serial yields
		// an empty string here.
		userAgent = String.format("{\"brand\":\"%s\",\"model\":\"%s\",\"serial\":\"%s\"}",Build.BRAND,Build.MODEL,serial);
		androidId = Settings.Secure.getString(AppConfigurator.getSharedApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Buckets the stored dpi by the DisplayMetrics thresholds, each bound exclusive: 320 dpi is
	 * not below XHIGH but is below XXHIGH, so it returns "xhd"; anything at or above XXXHIGH
	 * returns "xxxhd".
	 */
	public static String getDensityBucket() {
		final float density = INSTANCE.getDensityDpi();
		if (density < DisplayMetrics.DENSITY_HIGH) {
			return "md";
		} else if (density < DisplayMetrics.DENSITY_XHIGH) {
			return "hd";
		} else if (density < DisplayMetrics.DENSITY_XXHIGH) {
			return "xhd";
		} else if (density < DisplayMetrics.DENSITY_XXXHIGH) {
			return "xxhd";
		} else {
			return "xxxhd";
		}
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getSerial() {
		return (android.os.Build.SERIAL != null) ? android.os.Build.SERIAL : "";
	}

	public String getPlatformName() {
		return "lk";
	}

	/**
	 * Maps the stored portrait size back to the current orientation: with 1080x1920 stored and the
	 * device now in landscape, this returns 1920.
	 */
	public int getScreenWidth() {
		if (isLandscape()) {
			return screenSize.getHeight();
		} else {
			return screenSize.getWidth();
		}
	}

	public int getScreenHeight() {
		if (isLandscape()) {
			return screenSize.getWidth();
		} else {
			return screenSize.getHeight();
		}
	}

	/**
	 * Read from the display on every call, so the orientation-dependent getters follow rotation
	 * after construction even though the size itself is not re-measured.
	 */
	public int getRotation() {
		return display.getRotation();
	}

	public ScreenSize getScreenSize() {
		return screenSize;
	}

	public boolean isTablet10Inch() { return tablet10Inch; }

	public boolean isHandset() { return handset; }

	public boolean isLandscape() {
		int rotation = getRotation();
		return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
	}

	public float getDensity() {
		return density;
	}

	@Override
	@NotNull
	public String getTitle() { return androidId; }

	@Override
	@NotNull
	public String getSubtitle() {
		return userAgent;
	}

	/**
	 * Reports the stored portrait height; getMaxItems likewise reports the stored portrait width,
	 * whatever the current rotation.
	 */
	@Override
	public int getIconRes() {
		return getScreenSize().getHeight();
	}

	@Override
	@NotNull
	public String getFooter() {
		return deviceType;
	}

	@Override
	public boolean isCollapsed() {
		return nonStandardDensity;
	}

	@Override
	public int getMaxItems() {
		return getScreenSize().getWidth();
	}

	/**
	 * False when the connectivity service is unavailable or there is no active network; a network
	 * that is still connecting counts as available.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) AppConfigurator.getSharedApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = null;
		if (connectivityManager != null) {
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		}
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public class ScreenSize {
		private int width;
		private int height;

		void setWidth(int width) {
			this.width = width;
		}

		void setHeight(int height) {
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
