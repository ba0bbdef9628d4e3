/*
 * Back asks whether to quit: no keeps play going, yes ends on the title.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackKeyTest extends NewGame {

	@Test
	public void backAsksThenNoStaysAndYesGoesToTheTitle() throws Exception {
		host.play("back", "wait 100", NO, "wait 100");
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
		host.play("back", "wait 100", YES);
		// The title state is polled with until instead of being asserted after a fixed wait.
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_TITLE, 2000));
	}
}
