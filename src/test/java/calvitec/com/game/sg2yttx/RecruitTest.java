/*
 * The recruiter at x 14 refuses before the gift. After it, two taps at 540,220 set the count to 2,
 * and buying adds 2 soldiers and leaves 4600 money.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RecruitTest extends Hub {

	@Test
	public void soldiersCostMoneyUpToTheLimit() throws Exception {
		talk(14, true);
		tipShows("部队已到上限，或钱不足！");
		gift();
		talk(14, true);
		assertEquals(GTR.GAME_BUYARMY, GTP.gm.GameState);
		int army = hero.ArmyCnt;
		host.play("tap 540 220", "tap 540 220", "wait 100");
		assertEquals(2, sm.InNum.Val);
		host.play("tap 520 306", "wait 200");
		assertEquals(army + 2, hero.ArmyCnt);
		assertEquals(4600, sm.RoleMoney);
	}
}
