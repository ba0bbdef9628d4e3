/*
 * Trades through talk(5, true): with too little money the purchase is refused. After gift() the
 * same purchase adds one item and costs money, and a full bag refuses the pick.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TradeTest extends Hub {

	@Test
	public void buyingNeedsMoneyAndRoomAndSaysDone() throws Exception {
		talk(5, true);
		assertEquals(GTR.GAME_TRADE, GTP.gm.GameState);
		host.play("tap 124 84", "tap 124 84", "tap 272 432", "wait 100", YES);
		tipShows("您的钱不够！");
		host.play("tap 92 432", "wait 100", YES, "wait 200");
		gift();
		talk(5, true);
		int items = hero.Item.Cnt, money = sm.RoleMoney;
		host.play("tap 124 84", "tap 124 84", "tap 272 432", "wait 100", YES, "wait 200");
		tipShows("交易完成");
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
		assertEquals(items + 1, hero.Item.Cnt);
		assertTrue(sm.RoleMoney < money);
		// Fills the bag with item 41 so the next pick meets the full-bag check.
		while (!hero.Item.IsFull())
			hero.Item.AddItem(41);
		talk(5, true);
		host.play("tap 124 84", "tap 124 84");
		tipShows("背包已满");
	}
}
