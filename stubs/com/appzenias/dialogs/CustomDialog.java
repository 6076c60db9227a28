/*
 * Builds the whole view tree in the private constructor from the Builder's fields, so every
 * setting must be made before build(). The listener is read only when a button is clicked, so
 * setClickListener may follow build() but must come before any click.
 */
package com.appzenias.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the dialog library, which no registry serves: a dialog with a title, a
 * message, an OK button and, when negativeText is given, a Cancel button, all in the builder's
 * typeface. The buttons call the ClickListener; they carry the platform's alert ids (title,
 * message, button1 for OK, button2 for Cancel).
 */
public class CustomDialog extends Dialog {

	public interface ClickListener {
		void onConfirmClick();

		void onCancelClick();

		void onNeturalClick();
	}

	private ClickListener clickListener;

	private CustomDialog(Builder builder) {
		super(builder.context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(builder.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 16);
		TextView title = text(new TextView(builder.context), android.R.id.title, builder.title, builder.typeface);
		title.setTextSize(20);
		layout.addView(title);
		layout.addView(text(new TextView(builder.context), android.R.id.message, builder.content, builder.typeface));
		LinearLayout buttons = new LinearLayout(builder.context);
		buttons.setGravity(Gravity.END);
		if (builder.negativeText != null) {
			Button cancel = (Button) text(new Button(builder.context), android.R.id.button2, builder.negativeText, builder.typeface);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clickListener.onCancelClick();
				}
			});
			buttons.addView(cancel);
		}
		Button ok = (Button) text(new Button(builder.context), android.R.id.button1, builder.positiveText, builder.typeface);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clickListener.onConfirmClick();
			}
		});
		buttons.addView(ok);
		layout.addView(buttons);
		setContentView(layout);
	}

	private static TextView text(TextView view, int id, String text, Typeface typeface) {
		view.setId(id);
		view.setText(text);
		view.setTypeface(typeface);
		return view;
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public static class Builder {
		private final Context context;
		private final String title;
		private final String positiveText;
		private String content;
		private String negativeText;
		private Typeface typeface;

		public Builder(Context context, String title, String positiveText) {
			this.context = context;
			this.title = title;
			this.positiveText = positiveText;
		}

		public Builder content(String content) {
			this.content = content;
			return this;
		}

		public Builder negativeText(String negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public Builder typeface(Typeface typeface) {
			this.typeface = typeface;
			return this;
		}

		public CustomDialog build() {
			return new CustomDialog(this);
		}
	}
}
