package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoleInfoTest extends NewGame {

	@Test
	public void statsFormationAndArmyPages() throws Exception {
		host.play(ROLE, "wait 100");
		assertEquals(GTR.UI_INFO, GTP.gm.GameState);
		// the party lists the partner by his own name (model 16), not by his place in the list
		assertEquals("副将", GTR.strMuSY0[1]);
		host.play("tap 496 370", "wait 100");
		assertEquals(GTR.UI_INFO_FORMATION, GTP.gm.GameState);
		host.play("tap 504 398", "tap 504 398", "tap 504 398", "tap 504 398", "tap 698 398");
		tipShows("此阵型还没学会！");
		host.play(CLOSE, "wait 100", "tap 696 370", "wait 100");
		assertEquals(GTR.UI_INFO_ARMY, GTP.gm.GameState);
		// a recruit (步兵) with 100 experience is upgraded for 200 money to the table's next type
		int[] soldier = hero.Army[GTR.SelArmyInd];
		assertEquals(31, soldier[0]);
		soldier[3] = 100;
		sm.RoleMoney = 200;
		host.play("tap 498 428", "wait 100");
		assertEquals(GTR.UI_INFO_ARMY_OPT_LEVUP, GTP.gm.GameState);
		host.play(YES, "wait 100");
		assertEquals(35, soldier[0]);
		assertEquals(0, sm.RoleMoney);
		assertEquals(GTR.UI_INFO_ARMY, GTP.gm.GameState);
	}
}
