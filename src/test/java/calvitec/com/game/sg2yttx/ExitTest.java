/*
 * At the exit prompt, NO returns to the title. YES ends the activity, seen through isFinishing
 * within 2 s.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest extends TitleScreen {

	@Test
	public void exitAsksThenNoStaysAndYesEnds() throws Exception {
		host.play(EXIT, "wait 100");
		assertEquals(GTR.GAME_EXITGAME, GTP.gm.GameState);
		host.play(NO, "wait 100");
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
		host.play(EXIT, "wait 100", YES);
		assertTrue(host.until(() -> host.gts.isFinishing(), 2000));
	}
}
