/*
 * Help opens from the title. A 100 px upward drag scrolls it, so HelpY goes negative, and Back
 * returns to the title.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest extends TitleScreen {

	@Test
	public void helpScrollsAndGoesBack() throws Exception {
		host.play(HELP, "wait 100");
		assertEquals(GTR.GAME_HELP, GTP.gm.GameState);
		host.play("drag 400 300 400 200", "wait 100");
		assertTrue(GTR.HelpY < 0);
		host.play(BACK, "wait 100");
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
	}
}
