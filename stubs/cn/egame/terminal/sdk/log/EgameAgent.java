// Stand-in for the China Telecom egame analytics SDK (cn.egame.terminal.sdk.log.EgameAgent): does nothing.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public final class EgameAgent {

	private EgameAgent() {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
