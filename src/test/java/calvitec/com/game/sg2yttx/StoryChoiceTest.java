/*
 * On a fresh install, picking the second story is refused with the unlock tip and the story screen
 * stays, then Back returns to the title.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryChoiceTest extends TitleScreen {

	@Test
	public void storyTwoIsLockedOnAFreshInstall() throws Exception {
		host.play(START, "wait 100");
		assertEquals(GTR.GAME_SELSTORY, GTP.gm.GameState);
		host.play("tap 400 280", "wait 100");
		tipShows("完成《一统天下》后开启！");
		assertEquals(GTR.GAME_SELSTORY, GTP.gm.GameState);
		host.play(BACK, "wait 100");
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
	}
}
