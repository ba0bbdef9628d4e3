/*
 * Buys ids 0 to 5 in this order with billing answering paid, checking after each the state it
 * leaves and what it added. Checks on f[1] and RoleFunSeed are running totals, so each purchase's
 * share is the step: seeds rise by 500, 1000, 2000, then 3000.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;

import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;

/** What a paid purchase grants, by buyID (id + 1), through GTS.Buy and a billing stand-in set to paid here. */
public class SmsDoneTest extends NewGame {

	/**
	 * Utils.paid is a static on the billing stub, so it is reset here or it would still answer
	 * paid in later tests in the same JVM.
	 */
	@After
	public void unpaid() {
		Utils.paid = false;
	}

	/**
	 * Example: buy(0, 36) expects GTR.buyID to be 1 and GameState to be 36, 100 ms after the call.
	 */
	private void buy(int id, int state) {
		GTP.gts.Buy(id);
		host.waitMs(100);
		assertEquals(id + 1, GTR.buyID);
		assertEquals(state, GTP.gm.GameState);
	}

	@Test
	public void eachPurchaseGrantsItsGoods() {
		Utils.paid = true;
		// f is the header's array itself, not a copy, so each check reads it as it stands after
		// that purchase.
		int[] f = GTCGame.SaveHead.fGame;
		int money = sm.RoleMoney;
		buy(0, 36);
		assertEquals(4, f[1]);
		assertEquals(99, f[2]);
		assertEquals(money + 2000, sm.RoleMoney);
		buy(1, 36);
		assertEquals(9, f[1]);
		assertEquals(500, sm.RoleFunSeed);
		buy(2, 18);
		assertEquals(19, f[1]);
		assertEquals(1500, sm.RoleFunSeed);
		assertEquals(20, hero.Item.GetItemCnt(42));
		assertEquals(20, hero.Item.GetItemCnt(43));
		// Only the rise by one is checked for this purchase, so the count is taken just before it.
		int items = hero.Item.Cnt;
		buy(3, 36);
		assertEquals(39, f[1]);
		assertEquals(3500, sm.RoleFunSeed);
		assertEquals(items + 1, hero.Item.Cnt);
		buy(4, 18);
		assertEquals(69, f[1]);
		assertEquals(6500, sm.RoleFunSeed);
		assertEquals(50, hero.Item.GetItemCnt(6));
		assertEquals(20, hero.Item.GetItemCnt(10));
		buy(5, 31);
		assertEquals(71, f[1]);
		assertEquals(9, hero.Item.GetItemCnt(40));
	}
}
