/*
 * Starts story 1 from the title. Loading shows a game tip. Play follows within 8 s in scene 31
 * with a hero whose Info[4] is 19. The opening dialog appears and one tap ends its script.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest extends TitleScreen {

	@Test
	public void storyOneLoadsIntoSceneThirtyOneWithTheHero() throws Exception {
		host.play(START, "wait 100", "tap 400 180", "wait 200");
		assertEquals(GTR.GAME_LOADING, GTP.gm.GameState);
		assertFalse(GUI.strGameTip.isEmpty());
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY, 8000));
		GTMSence sm = GTP.gm.sm;
		assertEquals(31, sm.SenceNow);
		assertEquals(19, sm.Role.Info[4]);
		assertTrue(host.until(() -> sm.Script.fShowDlg == 1, 2000));
		host.play("tap 400 240");
		assertTrue(host.until(() -> !sm.Script.IsRun(), 2000));
	}
}
