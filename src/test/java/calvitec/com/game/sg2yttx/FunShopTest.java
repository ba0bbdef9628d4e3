/*
 * Opens the fun-seed shop from the shop page. Buying its first entry without seeds shows the
 * shortage tip and leaves the item count as it was.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FunShopTest extends NewGame {

	@Test
	public void theFunShopNeedsFunSeeds() throws Exception {
		host.play(SHOP, "wait 100", "tap 122 326", "wait 100");
		assertEquals(GTR.GAME_SHOP_FUN, GTP.gm.GameState);
		int items = hero.Item.Cnt;
		host.play("tap 48 100", "tap 630 420");
		tipShows("乐币不足");
		assertEquals(items, hero.Item.Cnt);
	}
}
