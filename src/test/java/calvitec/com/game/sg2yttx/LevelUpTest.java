package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelUpTest extends NewGame {

	/**
	 * Walking right 1.5 s and confirming brings mission experience and the growth choice, where
	 * the tapped option adds 1 to Data[19].
	 */
	@Test
	public void missionExperienceLeadsToTheGrowthChoice() throws Exception {
		walk(RIGHT, 1500);
		host.play(CONFIRM, "wait 300", "tap 400 240");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_ROLE_LEVUP, 3000));
		int body = hero.Data[19];
		host.play("tap 400 198", "wait 100");
		assertEquals(body + 1, hero.Data[19]);
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
	}
}
