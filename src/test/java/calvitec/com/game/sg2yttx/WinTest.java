package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinTest extends Hub {

	@Test
	public void holdingEveryCityEndsTheGameAndUnlocksStoryTwo() throws Exception {
		for (int i = 2; i < 49; i++)
			GTR.CityDef[i][2] = hero.Data[2];
		hero.Data[28] = 9;
		toWorld();
		assertTrue(host.until(() -> GTP.gm.GameState == 50, 3000));
		assertEquals(1, GTCGame.SaveHead.fSpec[0]);
		host.play("tap 400 240", "wait 300");
		assertEquals(50, GTP.gm.GameState);
		GTR.tickcnt = 611;
		host.play("tap 400 240", "wait 300");
		assertEquals(2, GTP.gm.GameState);
	}
}
