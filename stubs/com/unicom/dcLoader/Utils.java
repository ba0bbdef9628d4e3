// Stand-in for the China Unicom billing SDK (com.unicom.dcLoader.Utils): every payment answers unpaid.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	/** Result flag for a completed payment. */
	public static final int SUCCESS = 1;

	/** Result flag for a failed payment; what this stand-in answers. */
	public static final int FAILED = 2;

	/** For tests only: when true, pay() reports SUCCESS. Never set by the game. */
	public static boolean paid;

	/** Receives the result of pay(). */
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static final Utils INSTANCE = new Utils();

	private UnipayPayResultListener initListener;

	private Utils() {
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		initListener = listener;
	}

	/** Reports the result at once, on the calling thread, through the given listener. */
	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		if (listener == null) {
			return;
		}
		if (paid) {
			listener.PayResult(paycode, SUCCESS, 0, "");
		} else {
			listener.PayResult(paycode, FAILED, 0, "billing not available (stand-in)");
		}
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}
}
