/*
 * Builds the app's styled CustomDialog instances: each factory starts a builder with the given
 * title and an OK label, adds the description text and applies the bundled asset font. Callers
 * attach their own click listeners and show the dialog.
 */
package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import android.content.Context;
import android.graphics.Typeface;

import com.appzenias.dialogs.CustomDialog;

public class Constant {


	 public static CustomDialog dialogDoubleButton(Context context,String strTitle, String strDes) {
		    
	    	final CustomDialog.Builder builder = new CustomDialog.Builder(context,strTitle,context.getString(R.string.ok));
			builder.content(strDes);
			// Adds a cancel label as the negative button, which gives the two-button form that the
			// exit prompt uses.
			builder.negativeText(context.getString(R.string.cancel));
			builder.typeface(Typeface.createFromAsset(context.getAssets(),
					"font.ttf"));
			CustomDialog  alertDialog= builder.build();
 
            return alertDialog;
	        
	     
	    }
	    
	    public static CustomDialog dialogSingleButton(Context context,String strTitle, String strDes) {
		    
	    	final CustomDialog.Builder builder = new CustomDialog.Builder(context,strTitle,context.getString(R.string.ok));
			builder.content(strDes);
			
			builder.typeface(Typeface.createFromAsset(context.getAssets(),
					"font.ttf"));
			CustomDialog  alertDialog= builder.build();
 
         return alertDialog;
	        
	     
	    }
}
