/*
 * Listens for the platform hotspot state-change broadcast and keeps the "Wifi HotSpot"
 * notification in step with it. The enabling and enabled states post the notification, and any
 * other state cancels it. It uses the same id as MainActivity, so either class can replace or
 * cancel what the other posted.
 */
package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class NotificationReceiver extends BroadcastReceiver {
	public static NotificationManager myNotificationManager;
	private static int notificationIdOne = 1;



	@Override
	public void onReceive(Context context, Intent intent) {
		// The static manager is refreshed on every broadcast, so displayNotificationOne relies on
		// onReceive having run first.
		myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String action = intent.getAction();
		
		 if (!"android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
		        return;
		    }

		    
		    // Hotspot states 12 (enabling) and 13 (enabled) show the notification
		    int state = intent.getIntExtra("wifi_state", WIFIAP.WIFI_AP_STATE_ENABLING);  
		    if (state != WIFIAP.WIFI_AP_STATE_ENABLING && state != WIFIAP.WIFI_AP_STATE_ENABLED) {
		    	 myNotificationManager.cancel(notificationIdOne);
		    } else {
		        displayNotificationOne(context);
		    }
	}

	protected void displayNotificationOne(Context context) {
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentTitle("Wifi HotSpot");
		mBuilder.setSmallIcon(R.drawable.ic_stat_action_bar);
		
		Intent i = new Intent(context, MainActivity.class);		
		PendingIntent penInt = PendingIntent.getActivity(context, 0, i, 0);
		mBuilder.setContentIntent(penInt); 
		
		
		myNotificationManager.notify(notificationIdOne, mBuilder.build());
		
		
	}

	
	
}
