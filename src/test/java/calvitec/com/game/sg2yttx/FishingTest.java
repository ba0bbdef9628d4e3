/*
 * Without bait, the fishing spot at x 8 shows the no-bait tip. After the gift it starts the
 * fishing game with 2 bait left. The test writes Result[2] = 1 and TimeCnt = 20 directly, and once
 * play resumes item 27 counts 1.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FishingTest extends Hub {

	@Test
	public void baitLetsTheHeroFishUntilTheTimeEnds() throws Exception {
		talk(8, false);
		tipShows("没有鱼饵了");
		gift();
		talk(8, false);
		assertEquals(GTR.GAME_GAMEFISH, GTP.gm.GameState);
		assertEquals(2, hero.Item.GetItemCnt(42));
		host.play("tap 400 240", "wait 500", "tap 400 240", "wait 300");
		GTP.gm.FishGame.Result[2] = 1;
		GTP.gm.FishGame.TimeCnt = 20;
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY, 10000));
		assertEquals(1, hero.Item.GetItemCnt(27));
	}
}
