// Stand-in for the egame exit prompt SDK (cn.play.dserv.CheckTool): shows no prompt and does nothing.
package cn.play.dserv;

import android.content.Context;

public final class CheckTool {

	private CheckTool() {
	}

	public static void exit(Context context, ExitCallBack callback) {
	}
}
