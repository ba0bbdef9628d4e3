package calvitec.com.game.sg2yttx;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Receives callbacks from the purchase SDK and turns each result code into a readable message.
 * Initialization results go to the handler as message 10000. Billing and query results are printed
 * to standard output, and a successful billing result also credits the purchase through
 * GTP.gm.SMSdone(). Query and unsubscribe results close the activity's progress dialog.
 */
public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private GTS context;
	private IAPHandler iapHandler;

	/**
	 * The context must be a GTS instance, since the cast throws otherwise; it is kept so the
	 * progress dialog can be dismissed.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (GTS) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message m = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		m.obj = result;
		m.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);

		// Codes 102 and 104 count as success. The purchase is credited before the optional order
		// details are appended, so a null detail map still credits it. Any other code replaces the
		// message with the SDK's reason text.
		switch (code) {
		case 102:
		case 104:
			GTP.gm.SMSdone();
			if (arg1 != null) {
				String LeftDay;
				String OrderID;
				String Paycode;
				String TradeID;
				String OrderType;
				LeftDay = (String) arg1.get("LeftDay");
				// Each detail is appended only when it is present and not blank after trimming.
				if (LeftDay != null && LeftDay.trim().length() != 0)
					result = result + ",剩余时间 ： " + LeftDay;

				OrderID = (String) arg1.get("OrderId");
				if (OrderID != null && OrderID.trim().length() != 0)
					result = result + ",OrderID ： " + OrderID;

				Paycode = (String) arg1.get("Paycode");
				if (Paycode != null && Paycode.trim().length() != 0)
					result += ",Paycode:" + Paycode;

				TradeID = (String) arg1.get("TradeID");
				if (TradeID != null && TradeID.trim().length() != 0)
					result += ",tradeID:" + TradeID;

				OrderType = (String) arg1.get("OrderType");
				if (OrderType != null && OrderType.trim().length() != 0)
					result += ",ORDERTYPE:" + OrderType;
			}
			break;
		default:
			result = "订购结果：" + Purchase.getReason(code);
			break;

		}
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 101 means the item is already bought; its details are appended the same way as
		// for billing.
		switch (code) {
		case 101:// 已订购
			String LeftDay;
			String OrderID;
			String Paycode;
			LeftDay = (String) arg1.get("LeftDay");
			if (LeftDay != null && LeftDay.trim().length() != 0)
				result = result + ",剩余时间 ： " + LeftDay;

			OrderID = (String) arg1.get("OrderId");
			if (OrderID != null && OrderID.trim().length() != 0)
				result = result + ",OrderID ： " + OrderID;

			Paycode = (String) arg1.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0)
				result += ",Paycode:" + Paycode;
			break;
		default:
			result = "查询结果：" + Purchase.getReason(code);
			break;
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
