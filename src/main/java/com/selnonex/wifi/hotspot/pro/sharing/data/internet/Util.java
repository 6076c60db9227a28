/*
 * Shows a one-button error alert through Constant's single-button dialog. Only the confirm click
 * dismisses it, since it is made non-cancelable.
 */
package com.selnonex.wifi.hotspot.pro.sharing.data.internet;

import android.content.Context;

import com.appzenias.dialogs.CustomDialog;

public class Util {



	public static void showAlertOk(Context context, String strTitle,
			String strMessage) {
		
		final CustomDialog dialog = Constant.dialogSingleButton(context, strTitle, strMessage);

		dialog.setClickListener(new CustomDialog.ClickListener() {

			@Override
			public void onNeturalClick() {
				
			}
			
			@Override
			public void onCancelClick() {
				
			}
			
			@Override
			public void onConfirmClick() {
				dialog.cancel();
			}
		});
		
		dialog.setCancelable(false);
		dialog.show();


	}

}
