/*
 * The chest at x 11 asks for a key. After the gift it starts the lock game. With the zone widened,
 * the stop succeeds and item 13 reaches a count of 2.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LockTest extends Hub {

	@Test
	public void aKeyOpensTheChest() throws Exception {
		talk(11, false);
		tipShows("没有钥匙了！");
		gift();
		talk(11, false);
		assertEquals(GTR.GAME_GAMELOCK, GTP.gm.GameState);
		// a zone over the whole bar makes any stop a good one
		GTGUnLock lock = GTP.gm.LockGame;
		lock.Lock[0][lock.SkillLev][0][0] = 0;
		lock.Lock[0][lock.SkillLev][0][1] = 200;
		host.play("tap 400 240", "wait 500", "tap 400 240");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY, 5000));
		assertEquals(2, hero.Item.GetItemCnt(13));
	}
}
