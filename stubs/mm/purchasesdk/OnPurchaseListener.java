// Stand-in for the China Mobile MM billing SDK's OnPurchaseListener: the callbacks Purchase reports through.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap<String, Object> result);

	void onQueryFinish(int code, HashMap<String, Object> result);

	void onUnsubscribeFinish(int code);
}
