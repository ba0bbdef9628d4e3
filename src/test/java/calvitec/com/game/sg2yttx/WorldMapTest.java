/*
 * Opens the world map, drags from (400, 240) to (300, 240) and expects MapX to drop, then Back
 * returns to play.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorldMapTest extends NewGame {

	@Test
	public void mapPansAndGoesBack() throws Exception {
		host.play(MAP, "wait 100");
		assertEquals(GTR.GAME_MAP, GTP.gm.GameState);
		int x = sm.MapX;
		host.play("drag 400 240 300 240", "wait 100");
		assertTrue(sm.MapX < x);
		host.play(BACK, "wait 100");
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
	}
}
