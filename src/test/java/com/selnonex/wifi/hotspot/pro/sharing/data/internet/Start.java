/*
 * Each step is resolved against the window on top, a dialog while one shows and otherwise the
 * activity, and the main looper is drained after every step so that the next step sees its
 * results. After the last step the test prints each posted notification's title and every recorded
 * activity start. It then draws the activity window into one bitmap and, over a dimmed backdrop,
 * any dialog that is showing, centred on it.
 */
package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, not a test: Robolectric opens the manifest's launcher activity (create, start,
 * resume, visible) on the hotspot stand-in, does the steps given in -Dsteps one after the other,
 * tells what happened and writes the screen to target/screen.png. Steps, separated by commas:
 * an id to tap (a view, a dialog's button1 = OK or button2 = Cancel, the menu's action_contact),
 * id=value to type into a field or pick a spinner position, back, pause, resume, notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowHotspot.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		Activity activity = controller.get();
		// With no -Dsteps there is one empty step, which matches no branch and only idles; split
		// drops trailing empty strings, so a trailing comma adds no step.
		for (String step : System.getProperty("steps", "").split(",")) {
			// A limit of 2 keeps any further '=' in the value: "et_password=a=b" types "a=b".
			String[] part = step.split("=", 2);
			int id = res.getIdentifier(part[0], "id", context.getPackageName());
			// Falls back to the platform's ids, so button1, button2, title and message resolve; an
			// unknown name stays 0.
			id = id != 0 ? id : res.getIdentifier(part[0], "id", "android");
			Dialog dialog = ShadowDialog.getLatestDialog();
			// getLatestDialog can return a dismissed dialog, so only a showing one is searched.
			View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : activity.findViewById(id);
			// The named steps are checked first, so a view whose id is back, pause, resume or
			// notification cannot be tapped.
			if (step.equals("back")) {
				activity.onBackPressed();
			} else if (step.equals("pause")) {
				controller.pause();
			} else if (step.equals("resume")) {
				controller.resume();
			} else if (step.equals("notification")) {
				shadowOf(notifications).getNotification(1).contentIntent.send();
			} else if (id != 0 && view == null) {
				shadowOf(activity).clickMenuItem(id);
			} else if (part.length == 1 && view != null) {
				view.performClick();
			} else if (view instanceof Spinner) {
				((Spinner) view).setSelection(Integer.parseInt(part[1]));
			} else if (view instanceof TextView) {
				((TextView) view).setText(part[1]);
			} else if (!step.isEmpty()) {
				// Reached by an unknown name, or by a value given to a view that is neither a
				// Spinner nor a TextView.
				throw new IllegalArgumentException("no such step: " + step);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		}
		// Reads the recorded starts one by one until none remain.
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			System.out.println("started: " + started);
		}
		System.out.println(activity.isFinishing() ? "the screen is closed" : "the screen is open");
		View window = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes draw() render real pixels; the bitmap takes the decor view's
		// laid-out size.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		window.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			window = dialog.getWindow().getDecorView();
			// 0x99000000 is black at alpha 0x99 (153 of 255), which dims the screen under the
			// dialog.
			canvas.drawColor(0x99000000);
			// Centres the dialog: a 1080-pixel-wide screen and a 900-pixel-wide dialog shift it by
			// (1080 - 900) / 2 = 90.
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		// The path is relative to the working directory; if target does not exist,
		// FileOutputStream throws and the run fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}
}
