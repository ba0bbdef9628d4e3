/*
 * Picks 都尉's weak foe, opens orders, sets a charge and confirms it, fights to the result, then
 * checks win flag 2 and a money gain.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArmyBattleTest extends Camp {

	@Test
	public void ordersAChargeAndAWin() throws Exception {
		armyBattle(202);
		GTMSenceWarA war = sm.War;
		assertTrue(war.NpcCount > 2);
		host.play(ORDERS, "wait 100");
		assertTrue(war.ShowOrd);
		host.play("tap 584 184", "wait 100");
		assertEquals(2, war.OrdPad[1]);
		host.play("tap 560 426", "wait 100", ORDERS, "wait 100", "tap 240 426", "wait 100");
		assertEquals(GTR.GAME_WARSPUD, GTP.gm.GameState);
		host.play(YES, "wait 100");
		assertEquals(GTR.GAME_WAR, GTP.gm.GameState);
		assertTrue(war.AmmySpud);
		// Money is read before the fight so that the win's reward shows as an increase.
		int money = sm.RoleMoney;
		fightToTheEnd();
		assertEquals(2, GTR.WarFlg);
		closeResult();
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
		assertTrue(sm.RoleMoney > money);
	}
}
