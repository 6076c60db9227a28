package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Stand-in for the hotspot hardware, which Robolectric lacks: starting and stopping the hotspot
 * sets the state that the WifiManager reports, and broadcasts it as the platform does.
 */
@Implements(WifiManager.class)
public class ShadowHotspot extends ShadowWifiManager {
	private int wifiApState = 11;

	@Implementation
	protected int getWifiApState() {
		return wifiApState;
	}

	@Implementation
	protected boolean startSoftAp(WifiConfiguration config) {
		return setWifiApState(13);
	}

	@Implementation
	protected boolean stopSoftAp() {
		return setWifiApState(11);
	}

	private boolean setWifiApState(int state) {
		wifiApState = state;
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", state));
		return true;
	}
}
