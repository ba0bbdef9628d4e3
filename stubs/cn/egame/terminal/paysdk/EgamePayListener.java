// Stand-in for the China Telecom egame billing SDK's EgamePayListener: the callbacks EgamePay.pay reports through.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

	void paySuccess(Map<?, ?> params);

	void payFailed(Map<?, ?> params, int errorCode);

	void payCancel(Map<?, ?> params);
}
