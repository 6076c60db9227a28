/*
 * Runs the hotspot screen: the user enters an SSID and password, picks a security mode, and taps a
 * toggle that saves those values to the default shared preferences and hands control to the WIFIAP
 * helper. The toggle's tag, true while it shows on, decides together with WIFIAP's reported state
 * whether a tap takes the start or the stop path. On pause an active hotspot is recorded in the
 * static wasAPEnabled flag and toggled through WIFIAP, and on resume it is toggled again if it is
 * no longer on. updateStatusDisplay then reloads the saved values and redraws the toggle, the
 * status text and the notification. Ads, analytics and a confirm-to-exit dialog hang off the same
 * lifecycle.
 */
package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.appzenias.dialogs.CustomDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * wasAPEnabled is static, so the pause/resume pair reads the value left by any earlier instance in
 * the same process. wifiAp is static as well, but it is rebuilt in every onCreate.
 */
public class MainActivity extends Activity    {

	// Strings
	/**
	 * The Constant KEY_SSID.
	 */
	public static final String KEY_SSID = "SSID"; //key for the SSId shared settings
	/**
	 * The Constant KEY_PASSWORD.
	 */
	public static final String KEY_PASSWORD = "Password"; //key for the password shared settings
	/**
	 * The Constant KEY_SECURITY.
	 */
	public static final String KEY_SECURITY = "security"; //key for the security shared settings
	/**
	 * The Constant DEFAULT_SECURITY_VALUE.
	 */
	public static final int DEFAULT_SECURITY_VALUE = 1;
	/**
	 * The notification manager.
	 */
	public static NotificationManager myNotificationManager;
	 // UI Stuff
	/** The wifi. */
	private WifiManager wifi;
	/** The etssid. */
	EditText etssid;
	/** The etpassword. */
	EditText etpassword;
	/** The security protocols. */
	Spinner securityProtocols;
	/** The Status. */
	TextView Status;
	/** The imgwifi. */
	ImageView imgwifi;
	/** The btn wifi toggle. */
	ImageView btnWifiToggle;
	/** The context. */
	Context context;
	/** The wifi ap. */
	static WIFIAP wifiAp; // Our customized WifiAp class
	/** The shared preference. */
	SharedPreferences sharedPrefrence; // For shared preference

	/** The interstitial ad. */
	InterstitialAd interstitialAd;
	
	/** The was ap enabled. */
	static boolean wasAPEnabled = false;
	
	/** The notification id one. */
	private static int notificationIdOne = 1;

	int flag = 0;
	TextView deviceCount;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 setContentView(R.layout.final_layout);
		
		
		 //Get object of shared preference
		 sharedPrefrence = PreferenceManager.getDefaultSharedPreferences(this);
	
		
		//Initilise notification manager
		 
		 myNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 
		 



		// Style of action bar
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = LayoutInflater.from(this);
		View v = inflator.inflate(R.layout.title_textview, null);
		TextView titleTV = (TextView) v.findViewById(R.id.title);

		// title
		titleTV.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		titleTV.setText(getString(R.string.app_name));
		titleTV.setTextColor(getResources().getColor(
				android.R.color.black));
		getActionBar().setCustomView(v);
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.color.themeColor));
		
		btnWifiToggle = (ImageView) findViewById(R.id.tgle_HotSpot);
		Status = (TextView) findViewById(R.id.tv_Status);
		imgwifi = (ImageView) findViewById(R.id.img_wifi);
		etssid = (EditText) findViewById(R.id.et_SSId);
		etpassword = (EditText) findViewById(R.id.et_password);
		// WIFIAP receives both text fields and the preferences, so it can only be built after
		// those fields are bound.
		wifiAp = new WIFIAP(this,etssid, etpassword,sharedPrefrence);

		
		// Get WifiManager
		wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifi.getConnectionInfo().getSSID();

		securityProtocols = (Spinner) findViewById(R.id.s_protocol);
		
		
		//Checkbox
		final CheckBox cbPassword = (CheckBox) findViewById(R.id.cb_password);
		
		
		//Initilise buttons and type face
		
		TextView tV1 = (TextView) findViewById(R.id.tv1);
		TextView tV2 = (TextView) findViewById(R.id.tv2);
		TextView welcome=(TextView)findViewById(R.id.welcome);
		TextView security=(TextView)findViewById(R.id.security);
		TextView et=(TextView)findViewById(R.id.et);
		TextView tv4=(TextView)findViewById(R.id.textView4);
		
		
		security.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		et.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		tv4.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		tV1.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		Status.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		etssid.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		etpassword.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		welcome.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		tV2.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
		cbPassword.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));

	
		// The spinner position doubles as the security mode stored under KEY_SECURITY, and the
		// toggle handler acts only on positions 0 and 1.
		SpinnerAdapter adapter = new SpinnerAdapter(this);
		securityProtocols.setAdapter(adapter);
		
		//Show the password
		cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Checked shows plain text; unchecked puts back the password variation so the
					// field masks its characters again.
					if (isChecked) {
						etpassword.setInputType(InputType.TYPE_CLASS_TEXT);
					} else {
						etpassword
								.setInputType(InputType.TYPE_CLASS_TEXT
										| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}
			});
		
		//Advert on bottom
		AdView adView = (AdView) this.findViewById(R.id.Ads);
		AdRequest requestAdd = new AdRequest.Builder().build();
		adView.loadAd(requestAdd);

		// Each selection writes its position straight to preferences. This includes the selection
		// that setSelection triggers in updateStatusDisplay. The toggle handler later reads the
		// mode from preferences, not from the spinner.
		securityProtocols.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SharedPreferences.Editor editor=sharedPrefrence.edit();
				editor.putInt(KEY_SECURITY, position).commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Loaded up front so that onBackPressed can show it once loading has finished.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.full_screen_ad_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		
		btnWifiToggle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				boolean enable = false;
				// The tag holds true while the toggle image shows on, so enable means "currently
				// shown on". A false tag leads to the start path below and a true tag to the stop
				// path. The tag must already hold a Boolean, which updateStatusDisplay sets on
				// every resume; unboxing a null tag would throw.
				if ((Boolean) v.getTag()) {
					enable = true;
				}

				
				// Hotspot states: 10 disabling, 11 disabled, 12 enabling, 13 enabled
				int wifiApState = wifiAp.getWifiAPState();
				// Some taps are dropped without any change. With state 10 or enabled and the
				// toggle shown off, the handler returns. It also returns with state 11 or enabling
				// and the toggle shown on.
				switch (wifiApState) {
				case 10:
				case WIFIAP.WIFI_AP_STATE_ENABLED:
					if (!enable) {
						return;
					}
					break;
				case 11:
				case WIFIAP.WIFI_AP_STATE_ENABLING:
					if (enable) {
						return;
					}
					break;
				default:
					break;
				}

				if (!enable) {
					SharedPreferences.Editor editor = sharedPrefrence.edit();
					String ssidString = etssid.getText().toString().trim();
					String password = etpassword.getText().toString().trim();

					// The default of 1 means the password-protected branch applies until a spinner
					// selection has been saved.
					int securityMode = sharedPrefrence.getInt(KEY_SECURITY,
							DEFAULT_SECURITY_VALUE);
					
					//according to security select
					switch (securityMode) {
					// Mode 0 saves the SSID with an empty password and clears the password field;
					// only an empty SSID is rejected.
					case 0:
						if (ssidString.length() < 1) {
							Util.showAlertOk(
									MainActivity.this,
									getString(R.string.alert_title_error),
									getString(R.string.alert_message_ssid_empty));
							imgwifi.setBackgroundResource(R.drawable.dish_black);
							etssid.setEnabled(true);
							etpassword.setEnabled(true);
							// This break leaves the switch, so an empty SSID shows the alert and
							// never reaches the save and toggle steps.
							break;
						}
						editor.putString(KEY_SSID, ssidString);
						editor.putString(KEY_PASSWORD, "");
						editor.commit();
						imgwifi.setBackgroundResource(R.drawable.dish_black);
						etpassword.setText("");
						toggleWifiAp();
						break;

					case 1:
						// Mode 1 saves and toggles only when both checks in isCredetialsValid
						// pass. On failure that method has already shown the alert and re-enabled
						// the fields.
						if (isCredetialsValid(ssidString, password)) {
							editor.putString(KEY_SSID, ssidString);
							editor.putString(KEY_PASSWORD, password);
							editor.commit();
							imgwifi.setBackgroundResource(R.anim.myanim);
							toggleWifiAp();
						}

						break;
					// Any other saved position makes the tap do nothing.
					default:
						break;
					}

				} else {
					// Stop path: toggles through WIFIAP, resets the UI to the off look and cancels
					// notification id 1, which NotificationReceiver also uses.
					wifiAp.toggleWiFiAP(wifi, MainActivity.this, imgwifi);
					imgwifi.setBackgroundResource(R.drawable.dish_black);
					etssid.setEnabled(true);
					etpassword.setEnabled(true);
					Status.setText("Disconnected");
					btnWifiToggle.setImageResource(R.drawable.toggle_off);
					btnWifiToggle.setTag(false);
					Status.setTextColor(Color.RED);
					myNotificationManager.cancel(notificationIdOne);

				}

			}
		});

			// Keeps the screen on, dims what lies behind the window and dismisses a non-secure
			// keyguard while this activity is shown.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		
	}

	

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Handle presses on the action bar items
        if(item.getItemId()==R.id.action_contact)
        {
	        // The action_contact item opens the app's store listing through ACTION_VIEW; the super
	        // call then runs for every item.
	        Intent rateUs = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selnonex.wifi.hotspot.pro.sharing.data.internet"));
	        startActivity(rateUs);
        }
        return super.onMenuItemSelected(featureId, item);
    }
	
	/**
	 * Toggle wifi ap.
	 */
	private void toggleWifiAp() {
		// Start path shared by both security modes. After the WIFIAP toggle the fields are locked,
		// so the saved SSID and password can't be edited while the toggle shows on. The tag
		// becomes true, so the next tap takes the stop path.
		wifiAp.toggleWiFiAP(wifi, MainActivity.this, imgwifi);
		etssid.refreshDrawableState();
		etssid.setEnabled(false);
		etpassword.setEnabled(false);
		btnWifiToggle.setImageResource(R.drawable.toggle_on);
		btnWifiToggle.setTag(true);
		Status.setText("Connected");
		Status.setTextColor(Color.parseColor("#008000"));
		displayNotificationOne();

	}

	/**
	 * Checks if is credetials valid.
	 *
	 * @param ssid the ssid
	 * @param password the password
	 * @return true, if is credetials valid
	 */
	private boolean isCredetialsValid(String ssid, String password) {
		boolean isValid = true;
		// Checks go from most to least specific so that one alert covers what is missing. For
		// example, SSID "" with password "abc" gets the combined message. "Home" with "1234567" (7
		// characters) gets the password message, and "Home" with "12345678" passes.
		if (ssid.length() < 1 && password.length() < 8) {
			isValid = false;
			Util.showAlertOk(this, getString(R.string.alert_title_error),
					getString(R.string.alert_message_ssid_ps_empty));
			imgwifi.setBackgroundResource(R.drawable.dish_black);
			etssid.setEnabled(true);
			etpassword.setEnabled(true);
		} else if (ssid.length() < 1) {
			isValid = false;
			Util.showAlertOk(this, getString(R.string.alert_title_error),
					getString(R.string.alert_message_ssid_empty));
			imgwifi.setBackgroundResource(R.drawable.dish_black);
			etssid.setEnabled(true);
			etpassword.setEnabled(true);
		} else if (password.length() < 8) {
			isValid = false;
			Util.showAlertOk(this, getString(R.string.alert_title_error),
					getString(R.string.alert_message_ps_empty));

			imgwifi.setBackgroundResource(R.drawable.dish_black);
			etssid.setEnabled(true);
			etpassword.setEnabled(true);
		}
		return isValid;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so analytics tracks each period in which the
		// activity is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The interstitial shows only if loaded, and the exit dialog opens in both cases. Back
		// never finishes the activity directly; only the dialog's confirm does.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		showExitDialog();

	}

	/**
	 * Show exit dialog.
	 */
	private void showExitDialog() {
		final CustomDialog dialog = Constant.dialogDoubleButton(this,getString(R.string.exitdialogtitl),
				getString(R.string.exitdialogtxt));
		dialog.setClickListener(new CustomDialog.ClickListener() {

			@Override
			public void onNeturalClick() {
				
			}
			
			@Override
			public void onConfirmClick() {
				dialog.cancel();
				finish();
			}

			@Override
			public void onCancelClick() {
				dialog.cancel();
			}
		});

		// Not cancelable, so only its buttons close it, and confirm also finishes the activity.
		dialog.setCancelable(false);
		dialog.show();

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		

		// Restores a hotspot that onPause recorded as on. If wasAPEnabled is set and WIFIAP
		// reports neither enabled nor enabling, it toggles again, then redraws the screen from the
		// resulting state.
		if (wasAPEnabled
					&& (wifiAp.getWifiAPState() != WIFIAP.WIFI_AP_STATE_ENABLED)
					&& (wifiAp.getWifiAPState() != WIFIAP.WIFI_AP_STATE_ENABLING)) {
				wifiAp.toggleWiFiAP(wifi, MainActivity.this, imgwifi);
			}
			updateStatusDisplay();
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Enabling counts as on, so a hotspot that is still starting is recorded and toggled like
		// a running one.
		boolean currentWifiAPState = (wifiAp.getWifiAPState() == WIFIAP.WIFI_AP_STATE_ENABLED)
				|| (wifiAp.getWifiAPState() == WIFIAP.WIFI_AP_STATE_ENABLING);

		if (currentWifiAPState == true) {
			wasAPEnabled = true;
			wifiAp.toggleWiFiAP(wifi, MainActivity.this, imgwifi);
		} else {
			wasAPEnabled = false;
		}

	}


	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		
	}

	/**
	 * Update status display.
	 */
	public void updateStatusDisplay() {

		// Any exception while reading preferences or updating views is swallowed, and the screen
		// stays as it was.
		try {
			//Get the saved values and update on UI thread
			String SSID = sharedPrefrence.getString(KEY_SSID, etssid.getText()
					.toString());
			// Saved values take priority; the text already in each field is the fallback only when
			// nothing has been stored.
			String Password = sharedPrefrence.getString(KEY_PASSWORD, etpassword
					.getText().toString());
			etssid.setText(SSID);
			etpassword.setText(Password);
			securityProtocols.setSelection(sharedPrefrence.getInt(KEY_SECURITY,
					DEFAULT_SECURITY_VALUE));

			// Only enabled or enabling gives the on look. Every other state, including disabling,
			// shows off and cancels notification id 1.
			int wifiApState = wifiAp.getWifiAPState();
			// Toggle Off
			if (wifiApState != WIFIAP.WIFI_AP_STATE_ENABLED && wifiApState != WIFIAP.WIFI_AP_STATE_ENABLING) {
				btnWifiToggle.setImageResource(R.drawable.toggle_off);
				btnWifiToggle.setTag(false);
				imgwifi.setBackgroundResource(R.drawable.dish_black);
				Status.setText("Disconnected");
				etssid.setEnabled(true);
				etpassword.setEnabled(true);
				securityProtocols.setEnabled(true);
				Status.setTextColor(Color.RED);
				myNotificationManager.cancel(notificationIdOne);

				// Toggle On
			} else {
				btnWifiToggle.setImageResource(R.drawable.toggle_on);
				btnWifiToggle.setTag(true);
				imgwifi.setBackgroundResource(R.anim.myanim);
				
				if (Status != null) {
					Status.setText("Connected");
					Status.setTextColor(Color.parseColor("#008000"));

				}
				
				
				
				
				etssid.setEnabled(false);
				etpassword.setEnabled(false);
				securityProtocols.setEnabled(false);
				
				// Posted on each redraw while on; reusing the same id replaces the earlier
				// notification instead of adding another.
				displayNotificationOne();

			}

		} catch (Exception e) {
			

		}

	}



	/**
	 * Display notification one.
	 */
	protected void displayNotificationOne() {
		
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle("Wifi HotSpot");
		mBuilder.setSmallIcon(R.drawable.ic_stat_action_bar);
		
		Intent i = new Intent(MainActivity.this, MainActivity.class);		
		// Request code 0 with no flags; tapping the notification starts MainActivity with a plain
		// intent.
		PendingIntent penInt = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
		mBuilder.setContentIntent(penInt); 
		
		
		// NotificationReceiver uses the same id, so both classes post, replace and cancel one
		// shared notification.
		myNotificationManager.notify(notificationIdOne, mBuilder.build());

	}
	
}
