/*
 * The ore spot at x 5 (faced down) opens the gathering game. Two taps 2 s apart play it through,
 * and a second visit shows the exhausted-spot tip.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GatheringTest extends Hub {

	@Test
	public void oreIsWonThenTheSpotIsBare() throws Exception {
		talk(5, false);
		assertEquals(GTR.GAME_GAMEFM, GTP.gm.GameState);
		host.play("tap 400 240", "wait 2000", "tap 400 240");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY, 15000));
		talk(5, false);
		tipShows("已经采完了，请过段时间再来!");
	}
}
