// Stand-in for the China Mobile analytics SDK (com.chinaMobile.MobileAgent): does nothing.
package com.chinaMobile;

import android.content.Context;

public final class MobileAgent {

	private MobileAgent() {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
