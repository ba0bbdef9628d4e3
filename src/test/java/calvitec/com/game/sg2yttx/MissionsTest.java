/*
 * The mission page opens from the HUD with sm.MissCnt 1, and CLOSE returns to play.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MissionsTest extends NewGame {

	@Test
	public void missionPageListsTheMission() throws Exception {
		host.play(MISSIONS, "wait 100");
		assertEquals(GTR.UI_MISS, GTP.gm.GameState);
		assertEquals(1, sm.MissCnt);
		host.play(CLOSE, "wait 100");
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
	}
}
