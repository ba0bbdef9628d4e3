package calvitec.com.game.sg2yttx;

import com.unicom.dcLoader.Utils;

/**
 * Handles payment results: flag 1 credits the purchase and shows a success tip, flags 2 and 3
 * print the code, flags and error, and other flags are ignored.
 */
class PayResultListener implements Utils.UnipayPayResultListener {
	@Override
	public void PayResult(String paycode, int flag, int flag2,
			String error) {
		switch (flag) {
		case 1:
			GTP.gm.SMSdone();
			GUI.TipString("支付成功");
			break;
		case 2:
			System.out.printf(
					"############### Code:%s , F1: %d, F2:%d, error: %s  \n",
					paycode, flag, flag2, error);

			break;
		case 3:
			System.out.printf(
					"############### Code:%s , F1: %d, F2:%d, error: %s  \n",
					paycode, flag, flag2, error);

			break;
		}
	}
}
