package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The security modes of the spinner. MainActivity saves the position, so the order is the mode:
 * 0 open (name only), 1 WPA2 PSK (password of 8 or more).
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context) {
		super(context, android.R.layout.simple_spinner_item, new String[] { "Open", "WPA2 PSK" });
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
