/*
 * With no IMSI, GTS.YYS is 2. Buying the pack at 122,146 sets buyID 3 and returns to the shop
 * page. The item count, the fun seeds and SaveHead.fGame[1] stay as they were.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** No SIM: the China Unicom path, whose billing stand-in answers unpaid. */
public class ShopTest extends NewGame {

	@Test
	public void buyingAPackReachesBillingAndGrantsNothing() throws Exception {
		host.play(SHOP, "wait 100");
		assertEquals(GTR.GAME_SHOP, GTP.gm.GameState);
		// Snapshot before the purchase, so the test can show nothing was granted.
		int items = hero.Item.Cnt, seeds = sm.RoleFunSeed;
		host.play("tap 122 146", "tap 630 412", "wait 200");
		assertEquals(2, GTS.YYS);
		assertEquals(3, GTR.buyID);
		assertEquals(GTR.GAME_SHOP, GTP.gm.GameState);
		assertEquals(0, GTCGame.SaveHead.fGame[1]);
		assertEquals(items, hero.Item.Cnt);
		assertEquals(seeds, sm.RoleFunSeed);
	}
}
