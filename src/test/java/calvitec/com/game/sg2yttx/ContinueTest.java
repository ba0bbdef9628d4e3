/*
 * From the title, Continue opens the load page. Tapping the first slot with nothing saved switches
 * to the load error. OK returns to the load page, and Back returns to the title.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContinueTest extends TitleScreen {

	@Test
	public void continueWithNoSaveSaysTheSlotIsEmpty() throws Exception {
		host.play(CONTINUE, "wait 100");
		assertEquals(GTR.GAME_LOADGAME, GTP.gm.GameState);
		host.play("tap 400 120", "wait 100");
		assertEquals(GTR.GAME_LOAD_ERROR, GTP.gm.GameState);
		host.play(OK, "wait 100");
		assertEquals(GTR.GAME_LOADGAME, GTP.gm.GameState);
		host.play(BACK, "wait 100");
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
	}
}
