/*
 * Drives MainActivity under Robolectric with ShadowHotspot in place of the hotspot, so starting
 * and stopping move the reported state between 13 and 11. Each test opens a fresh screen through
 * open(), acts on its views through the helpers, and checks the saved preferences, the
 * configuration set on WifiManager, the status views, notification 1 and any open dialog. Steps
 * that post work to the main looper, such as a spinner selection, need idle() before their effects
 * are checked.
 */
package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * ShadowHotspot replaces WifiManager's hotspot calls, so every test starts with the hotspot
 * reported as 11 (off).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHotspot.class)
public class MainActivityTest {
	/**
	 * The app's default preferences, read and written under MainActivity's KEY_ constants;
	 * Robolectric starts each test with none saved, as the null name in the bad input test shows.
	 */
	private SharedPreferences preferences;
	/**
	 * Used to look up notification 1, which the screen posts while the hotspot is on.
	 */
	private NotificationManager notifications;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		notifications = context.getSystemService(NotificationManager.class);
		// A new process: no screen has paused with the hotspot on.
		MainActivity.wasAPEnabled = false;
	}

	private void open() {
		// setup() runs create, start and resume and makes the window visible; the idle() that
		// follows runs what those steps posted to the main looper.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView view(int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * Picks the mode first and idles, so the spinner's choice is stored before the click reads the
	 * settings.
	 */
	private void switchOn(int mode, String ssid, String password) {
		((Spinner) activity.findViewById(R.id.s_protocol)).setSelection(mode);
		idle();
		view(R.id.et_SSId).setText(ssid);
		view(R.id.et_password).setText(password);
		activity.findViewById(R.id.tgle_HotSpot).performClick();
	}

	private WifiManager wifi() {
		return (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * getLatestDialog keeps returning a dialog after it is dismissed, so only a showing one
	 * counts; null means no dialog is open.
	 */
	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void opensWithSavedSettingsAndHotspotOff() {
		// commit() writes at once, so the values are there before onCreate reads them.
		preferences.edit().putString(MainActivity.KEY_SSID, "Home").putString(MainActivity.KEY_PASSWORD, "secret123").commit();
		open();
		assertEquals("Home", view(R.id.et_SSId).getText().toString());
		assertEquals("secret123", view(R.id.et_password).getText().toString());
		// Two entries, the Open and WPA2 PSK modes of SpinnerAdapter.
		assertEquals(2, ((Spinner) activity.findViewById(R.id.s_protocol)).getCount());
		// The toggle's tag holds the on state as a Boolean: false here, true after resuming with
		// the hotspot on.
		assertEquals(false, activity.findViewById(R.id.tgle_HotSpot).getTag());
		assertEquals("Disconnected", view(R.id.tv_Status).getText().toString());
		TextView title = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.title);
		assertEquals(activity.getString(R.string.app_name), title.getText().toString());
		assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_contact));
	}

	@Test
	public void showPasswordSwitchesInputType() {
		open();
		activity.findViewById(R.id.cb_password).performClick();
		// The first click shows plain text (TYPE_CLASS_TEXT = 1); the second restores 1 |
		// TYPE_TEXT_VARIATION_PASSWORD (128) = 129.
		assertEquals(InputType.TYPE_CLASS_TEXT, view(R.id.et_password).getInputType());
		activity.findViewById(R.id.cb_password).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, view(R.id.et_password).getInputType());
	}

	@Test
	public void securityModeIsSavedAsSpinnerPosition() {
		open();
		Spinner spinner = (Spinner) activity.findViewById(R.id.s_protocol);
		spinner.setSelection(0);
		idle();
		// A default of -1 tells a missing value apart from mode 0.
		assertEquals(0, preferences.getInt(MainActivity.KEY_SECURITY, -1));
		spinner.setSelection(1);
		idle();
		assertEquals(1, preferences.getInt(MainActivity.KEY_SECURITY, -1));
	}

	@Test
	public void switchesOnWithWpa2AndSwitchesOffAgain() {
		open();
		switchOn(1, "Home", "secret123");
		assertEquals("Home", preferences.getString(MainActivity.KEY_SSID, null));
		assertEquals("secret123", preferences.getString(MainActivity.KEY_PASSWORD, null));
		WifiConfiguration config = wifi().getWifiApConfiguration();
		assertEquals("Home", config.SSID);
		assertEquals("secret123", config.preSharedKey);
		assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA2_PSK));
		// 13 comes from ShadowHotspot.startSoftAp.
		assertEquals(WIFIAP.WIFI_AP_STATE_ENABLED, wifi().getWifiApState());
		assertEquals("Connected", view(R.id.tv_Status).getText().toString());
		assertEquals(Color.parseColor("#008000"), view(R.id.tv_Status).getCurrentTextColor());
		assertFalse(view(R.id.et_SSId).isEnabled());
		assertNotNull(shadowOf(notifications).getNotification(1));

		// The second click finds state 13 and stops the hotspot: the state drops to 11, the status
		// turns red, the fields are enabled again and notification 1 is gone.
		activity.findViewById(R.id.tgle_HotSpot).performClick();
		assertEquals(11, wifi().getWifiApState());
		assertEquals("Disconnected", view(R.id.tv_Status).getText().toString());
		assertEquals(Color.RED, view(R.id.tv_Status).getCurrentTextColor());
		assertTrue(view(R.id.et_SSId).isEnabled());
		assertTrue(view(R.id.et_password).isEnabled());
		assertNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void openModeNeedsOnlyTheName() {
		open();
		switchOn(0, "Cafe", "ignored1");
		// Mode 0 drops the typed password: an empty one is saved, the field is cleared and the key
		// management is NONE.
		assertEquals("", preferences.getString(MainActivity.KEY_PASSWORD, null));
		assertEquals("", view(R.id.et_password).getText().toString());
		WifiConfiguration config = wifi().getWifiApConfiguration();
		assertEquals("Cafe", config.SSID);
		assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertEquals(WIFIAP.WIFI_AP_STATE_ENABLED, wifi().getWifiApState());
	}

	@Test
	public void badInputShowsAlertThatOnlyOkCloses() {
		open();
		// "1234" has 4 characters; in mode 1 it raises the error alert, saves nothing and leaves
		// the state at 11, while the 9 characters of "secret123" pass in the test above.
		switchOn(1, "Home", "1234");
		Dialog alert = dialog();
		assertEquals(activity.getString(R.string.alert_title_error), ((TextView) alert.findViewById(android.R.id.title)).getText().toString());
		assertEquals(activity.getString(R.string.alert_message_ps_empty), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
		assertNull(preferences.getString(MainActivity.KEY_SSID, null));
		assertEquals(11, wifi().getWifiApState());
		// Back leaves the alert up; only OK (button1) dismisses it.
		alert.onBackPressed();
		assertTrue(alert.isShowing());
		alert.findViewById(android.R.id.button1).performClick();
		assertNull(dialog());

		// An empty name with a short password gives the combined message; in mode 0 an empty name
		// gives the name message.
		switchOn(1, "", "1234");
		assertEquals(activity.getString(R.string.alert_message_ssid_ps_empty), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		dialog().findViewById(android.R.id.button1).performClick();
		switchOn(0, "", "");
		assertEquals(activity.getString(R.string.alert_message_ssid_empty), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		assertEquals(11, wifi().getWifiApState());
	}

	@Test
	public void resumeShowsSavedSettingsAndHotspotState() {
		open();
		switchOn(0, "Cafe", "");
		// Pausing with the hotspot on switches it off, so the state reads 11.
		controller.pause();
		assertEquals(11, wifi().getWifiApState());
		// The edited name and the cleared notification must both be undone on resume: the name
		// comes back from the preferences, and the toggle, status and notification show the
		// hotspot as on.
		view(R.id.et_SSId).setText("changed");
		notifications.cancelAll();
		controller.resume();
		idle();
		assertEquals("Cafe", view(R.id.et_SSId).getText().toString());
		assertEquals(0, ((Spinner) activity.findViewById(R.id.s_protocol)).getSelectedItemPosition());
		assertEquals(true, activity.findViewById(R.id.tgle_HotSpot).getTag());
		assertEquals("Connected", view(R.id.tv_Status).getText().toString());
		assertFalse(activity.findViewById(R.id.s_protocol).isEnabled());
		assertNotNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void rateUsOpensStorePage() {
		open();
		// action_contact starts a VIEW intent for this package's store page, which Robolectric
		// records instead of opening.
		shadowOf(activity).clickMenuItem(R.id.action_contact);
		Intent rateUs = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rateUs.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.selnonex.wifi.hotspot.pro.sharing.data.internet", rateUs.getDataString());
	}

	@Test
	public void backShowsExitDialog() {
		open();
		// Back opens the exit dialog; back on the dialog does not close it, Cancel (button2)
		// closes it and leaves the screen open, and a second back followed by OK (button1)
		// finishes the screen.
		activity.onBackPressed();
		dialog().onBackPressed();
		dialog().findViewById(android.R.id.button2).performClick();
		assertNull(dialog());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.exitdialogtitl), ((TextView) dialog().findViewById(android.R.id.title)).getText().toString());
		dialog().findViewById(android.R.id.button1).performClick();
		assertTrue(activity.isFinishing());
	}
}
