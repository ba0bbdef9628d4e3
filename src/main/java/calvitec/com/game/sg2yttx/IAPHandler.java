package calvitec.com.game.sg2yttx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * China Mobile billing messages on the main thread. Only 10000 (init finished, obj the result
 * text) is ever sent: it closes the wait dialog GTS.onMain opened after purchase.init.
 */
class IAPHandler extends Handler {
	private GTS gts;

	public IAPHandler(GTS gts) {
		super(Looper.getMainLooper());
		this.gts = gts;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			System.out.println(msg.obj);
			gts.dismissProgressDialog();
			break;
		}
	}
}
