/*
 * Marks story one as won in the saved header, then enters story two. The name screen refuses an
 * empty name and a fifth letter, and rerolling changes the starting value checked; play then
 * begins in scene 28.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTwoTest extends TitleScreen {

	@Test
	public void nameInputAndStartingValuesLeadToSceneTwentyEight() throws Exception {
		// the saved header as winning story 1 leaves it
		GTCGame.SaveHead.fSpec[0] = 1;
		// The header is saved with fSpec[0] already set, before START is tapped.
		GTP.gm.gmSaveHead(0);
		host.play(START, "wait 300", "tap 400 280");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_INPUTWORD, 8000));
		host.play("tap 700 400");
		tipShows("至少要输入一个字");
		// Letter taps fall at x = 92, 160, 228, 296 and 364 on row 140.
		for (int i = 0; i < 5; i++)
			host.play("tap " + (92 + 68 * i) + " 140", "wait 150");
		tipShows("不能输入再多字了");
		host.play("tap 512 400", "wait 150", "tap 700 400", "wait 300");
		assertEquals(GTR.GAME_INITROLE, GTP.gm.GameState);
		assertEquals(3, GTR.RoleName.length());
		int life = GTR.InitRoleVal[0][2];
		// Rerolls at most five times, stopping at the first change, since one reroll may land on
		// the same value.
		for (int i = 0; i < 5 && GTR.InitRoleVal[0][2] == life; i++)
			host.play("tap 400 388", "wait 150");
		assertNotEquals(life, GTR.InitRoleVal[0][2]);
		host.play("tap 570 388");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY, 15000));
		assertEquals(28, GTP.gm.sm.SenceNow);
		assertEquals(2, GTR.StoryID);
	}
}
