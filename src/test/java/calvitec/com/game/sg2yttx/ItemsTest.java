/*
 * On a new game's item page, the hero holds 5 of item 40 and a heal is refused at full health.
 * Worn armour raises Data[47] from 55 to 60, and a sold item brings exactly 11 money.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemsTest extends NewGame {

	@Test
	public void healEquipAndSell() throws Exception {
		host.play(ITEMS, "wait 100");
		assertEquals(GTR.UI_ITEM, GTP.gm.GameState);
		assertEquals(5, hero.Item.GetItemCnt(40));
		host.play("tap 200 96", "tap 200 96", "wait 100", "tap 400 238");
		tipShows("血满，无需用药！");
		// the unworn armour adds nothing until it is worn
		assertEquals(55, hero.Data[47]);
		host.play("tap 276 96", "tap 276 96", "wait 100", "tap 400 238");
		tipShows("装备成功！");
		assertEquals(60, hero.Data[47]);
		int money = sm.RoleMoney;
		host.play("tap 48 96", "tap 48 96", "wait 100", "tap 400 302", "wait 100", "tap 280 306");
		tipShows("卖出物品，得到金钱11");
		assertEquals(money + 11, sm.RoleMoney);
	}
}
