/*
 * With this IMSI, GTS.YYS is 1. The latest dialog carries the wait message and is already hidden
 * once setup ends. Buying the pack tapped at 122,86 sets buyID 2 and keeps the shop page open,
 * while SaveHead.fGame[1] stays 0.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

/** A China Mobile IMSI: the MM path, with its wait dialog closed by IAPHandler. */
public class MobileBillingTest extends NewGame {

	@Override
	String imsi() {
		return "460001234567890";
	}

	@Test
	public void waitDialogClosesAndAPurchaseGrantsNothing() throws Exception {
		assertEquals(1, GTS.YYS);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("请稍候.....", shadowOf(wait).getMessage().toString());
		assertFalse(wait.isShowing());
		host.play(SHOP, "wait 100", "tap 122 86", "tap 630 412", "wait 200");
		assertEquals(2, GTR.buyID);
		assertEquals(GTR.GAME_SHOP, GTP.gm.GameState);
		assertEquals(0, GTCGame.SaveHead.fGame[1]);
	}
}
