/*
 * Checks the app's receiver for hotspot state broadcasts by sending them by hand, with no
 * ShadowHotspot installed. States 12 and 13 post notification 1, 11 cancels it, and tapping it
 * opens MainActivity.
 */
package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

	/**
	 * Sends the action with the state in the wifi_state extra, idles so the receiver runs, and
	 * returns notification 1, or null when none is posted.
	 */
	private Notification broadcast(String action, int state) {
		context.sendBroadcast(new Intent(action).putExtra("wifi_state", state));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications).getNotification(1);
	}

	@Test
	public void hotspotStatePostsAndCancelsNotification() {
		Notification notification = broadcast("android.net.wifi.WIFI_AP_STATE_CHANGED", 13);
		assertEquals("Wifi HotSpot", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// 11 cancels the notification that 13 posted.
		assertNull(broadcast("android.net.wifi.WIFI_AP_STATE_CHANGED", 11));
		context.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED"));
		// A missing state posts it, and another action leaves it.
		assertNotNull(broadcast("android.net.wifi.STATE_CHANGE", 11));
	}

	@Test
	public void tappingNotificationOpensMainActivity() throws Exception {
		// 12 (enabling) posts the notification too; sending its content intent records an activity
		// start on the application, which the next line reads.
		broadcast("android.net.wifi.WIFI_AP_STATE_CHANGED", 12).contentIntent.send();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}
}
