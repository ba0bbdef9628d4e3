// Stand-in for the China Telecom egame billing SDK (cn.egame.terminal.paysdk.EgamePay): every payment answers failed.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public final class EgamePay {

	/** payFailed code: billing is not available; what this stand-in answers. */
	public static final int NOT_AVAILABLE = -1;

	private EgamePay() {
	}

	public static void init(Context context) {
	}

	/** Reports payFailed at once, on the calling thread. */
	public static void pay(Context context, Map<?, ?> params, EgamePayListener listener) {
		if (listener != null) {
			listener.payFailed(params, NOT_AVAILABLE);
		}
	}
}
