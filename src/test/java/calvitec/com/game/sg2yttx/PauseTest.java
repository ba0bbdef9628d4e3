/*
 * Pausing and resuming the activity on the title sets GTP.Pause to 1. A tap clears it and leaves
 * the game on the title.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends TitleScreen {

	@Test
	public void pauseShowsThePauseScreenAndATapResumes() throws Exception {
		host.play("pause", "resume", "wait 200");
		assertEquals(1, GTP.Pause);
		host.play("tap 400 240", "wait 100");
		assertEquals(0, GTP.Pause);
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
	}
}
