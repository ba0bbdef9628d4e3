/*
 * Uses three corridor NPCs: the smith at x 17 (faced up) to make gear, x 20 to upgrade it, and x
 * 14 (faced down) to make medicine. A first try before the gift shows the shortage tip, and the
 * gift supplies the materials.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CraftingTest extends Hub {

	@Test
	public void theSmithMakesGearFromMaterials() throws Exception {
		talk(17, true);
		assertEquals(GTR.GAME_WEAPON_MAKE, GTP.gm.GameState);
		host.play("tap 162 84", "tap 630 412", "wait 100", YES);
		tipShows("所需素材不足!");
		host.play(CLOSE, "wait 200");
		gift();
		talk(17, true);
		make();
		tipShows("装备制造成功！已放入背包");
		talk(20, true);
		assertEquals(GTR.GAME_WEAPON_LEVUP, GTP.gm.GameState);
		make();
		tipShows("强化装备成功！");
		talk(14, false);
		assertEquals(GTR.GAME_MEDIC_MAKE, GTP.gm.GameState);
		make();
		tipShows("药品制造成功！已放入背包");
	}

	/**
	 * Picks the first recipe and confirms, then allows up to 8 s for the game to return to play.
	 */
	private void make() throws Exception {
		host.play("tap 162 84", "tap 630 412", "wait 100", YES);
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY, 8000));
	}
}
