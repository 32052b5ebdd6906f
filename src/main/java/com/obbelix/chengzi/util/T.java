/*
 * Shows toasts on the activity that App reports as topmost, and shows none while the app is in the
 * background.
 */
package com.obbelix.chengzi.util;

import android.widget.Toast;

import com.obbelix.chengzi.App;

public class T {
	public static String SPICAL_MSG = "";
	private T() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}
	// 短时间显示Toast
	public static void showShortToast(String message) {
		Toast.makeText(App.getTopActivity(), message, Toast.LENGTH_SHORT).show();
	}
	// 长时间显示Toast
	public static void showLongToast(String message) {
		Toast.makeText(App.getTopActivity(), message,Toast.LENGTH_LONG).show();
	}

	public static void show(String message) {
		if (!App.isAppBackground()) {
			// Messages over 10 characters use the long duration, and exactly 10 stays short;
			// message must not be null.
			if (message.length() > 10) {
				showLongToast(message);
			} else {
				showShortToast(message);
			}
		}
	}
}
