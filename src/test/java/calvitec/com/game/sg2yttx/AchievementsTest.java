/*
 * Opens the achievements screen from the title, taps an entry, expects the tip for its first note,
 * then goes back to the title.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AchievementsTest extends TitleScreen {

	@Test
	public void achievementNoteShowsOnTap() throws Exception {
		host.play(ACHIEVEMENTS, "wait 100");
		assertEquals(GTR.UI_ACHM, GTP.gm.GameState);
		// The tap at 100,72 hits the entry whose note is strAchmNote[1].
		host.play("tap 100 72", "wait 100");
		tipShows(GTR.strAchmNote[1]);
		host.play(BACK, "wait 100");
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
	}
}
