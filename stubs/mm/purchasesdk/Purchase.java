// Stand-in for the China Mobile MM billing SDK (mm.purchasesdk.Purchase): init succeeds, every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	/** onInitFinish code: the SDK is ready. */
	public static final int INIT_OK = 100;

	/** onBillingFinish code: the order is paid. */
	public static final int ORDER_OK = 102;

	/** onBillingFinish code: the item was already paid for. */
	public static final int AUTH_OK = 104;

	/** onBillingFinish code: the order is not paid; what this stand-in answers. */
	public static final int NOT_PAID = 401;

	/** For tests only: when true, order() reports ORDER_OK. Never set by the game. */
	public static boolean paid;

	private static final Purchase INSTANCE = new Purchase();

	private static int tradeCount;

	private String appId;
	private String appKey;

	private Purchase() {
	}

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/** Reports INIT_OK at once, on the calling thread. */
	public void init(Context context, OnPurchaseListener listener) {
		if (listener != null) {
			listener.onInitFinish(INIT_OK);
		}
	}

	/**
	 * Reports the result at once, on the calling thread, through onBillingFinish. Returns the trade id
	 * when paid, else null.
	 */
	public String order(Context context, String paycode, int count, OnPurchaseListener listener) {
		HashMap<String, Object> result = new HashMap<>();
		result.put("Paycode", paycode);
		String tradeId = null;
		int code = NOT_PAID;
		if (paid) {
			synchronized (Purchase.class) {
				tradeId = "STANDIN" + (++tradeCount);
			}
			result.put("TradeID", tradeId);
			result.put("OrderId", tradeId);
			code = ORDER_OK;
		}
		if (listener != null) {
			listener.onBillingFinish(code, result);
		}
		return tradeId;
	}

	/** A text for a result code. */
	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case AUTH_OK:
			return "已订购";
		case NOT_PAID:
			return "未付费：计费不可用";
		default:
			return "未知结果 " + code;
		}
	}
}
