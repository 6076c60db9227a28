package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The hotspot: reads its state from the platform, and switches it on with the saved name,
 * password and security mode, or off.
 */
public class WIFIAP {
	/** The platform's hotspot states that count as on. */
	public static final int WIFI_AP_STATE_ENABLING = 12;
	public static final int WIFI_AP_STATE_ENABLED = 13;

	/** The wifi. */
	private WifiManager wifi;
	/** The shared preference. */
	private SharedPreferences sharedPrefrence;

	public WIFIAP(Context context, EditText etssid, EditText etpassword, SharedPreferences sharedPrefrence) {
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		this.sharedPrefrence = sharedPrefrence;
	}

	/**
	 * Gets the hotspot state: 10 disabling, 11 disabled, 12 enabling, 13 enabled.
	 */
	public int getWifiAPState() {
		return wifi.getWifiApState();
	}

	/**
	 * Stops the hotspot when it is on; else starts it with a configuration built from the saved
	 * settings. The image's background animation runs while it is on.
	 */
	public void toggleWiFiAP(WifiManager wifi, Context context, ImageView imgwifi) {
		int wifiApState = getWifiAPState();
		Drawable background = imgwifi.getBackground();
		boolean animated = background instanceof AnimationDrawable;
		if (wifiApState == WIFI_AP_STATE_ENABLED || wifiApState == WIFI_AP_STATE_ENABLING) {
			wifi.stopSoftAp();
			if (animated) {
				((AnimationDrawable) background).stop();
			}
			return;
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = sharedPrefrence.getString(MainActivity.KEY_SSID, "");
		// Mode 0 is open; mode 1 is WPA2 PSK with the saved password.
		if (sharedPrefrence.getInt(MainActivity.KEY_SECURITY, MainActivity.DEFAULT_SECURITY_VALUE) == 1) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
			config.preSharedKey = sharedPrefrence.getString(MainActivity.KEY_PASSWORD, "");
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		wifi.setWifiApConfiguration(config);
		wifi.startSoftAp(config);
		if (animated) {
			((AnimationDrawable) background).start();
		}
	}
}
