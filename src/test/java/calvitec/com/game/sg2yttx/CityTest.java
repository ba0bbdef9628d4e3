/*
 * Walks from the hub to the world scene and enters city 34's gate three times. Each visit opens a
 * different page by its tap: city info, the NPC page of the gate's keeper, and politics. Politics
 * orders cost money: with 500 the first order is refused. With 5000, two orders raise city 34's
 * entries 14 and 11.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CityTest extends Hub {

	@Test
	public void cityInfoAndPoliticsCostMoney() throws Exception {
		toWorld();
		walkUntil(RIGHT, () -> sm.Script.IsRun());
		host.play("wait 800", "tap 202 280", "wait 500");
		assertEquals(GTR.GAME_INFO_CITY, GTP.gm.GameState);
		host.play("tap 400 366", "wait 300");
		// The hero has to step back to x 3 or less, so that walking right again starts the gate
		// script anew.
		walkUntil(LEFT, () -> hero.Info[1] <= 3);
		walkUntil(RIGHT, () -> sm.Script.IsRun());
		host.play("wait 800", "tap 598 280", "wait 500");
		assertEquals(GTR.GAME_INFO_NPC, GTP.gm.GameState);
		// the gate's man, with his values for the page
		GTMMan gate = sm.Man[sm.EvtNpcSid];
		assertEquals("守门官", GTR.NpcName[gate.Info[4]]);
		assertTrue(gate.Data[34] > 0 && gate.Data[44] > 0);
		host.play(CLOSE, "wait 300");
		walkUntil(LEFT, () -> hero.Info[1] <= 3);
		walkUntil(RIGHT, () -> sm.Script.IsRun());
		host.play("wait 800", "tap 202 360", "wait 500");
		assertEquals(GTR.GAME_POLITICAL, GTP.gm.GameState);
		// whatever the month's city income brought
		sm.RoleMoney = 500;
		host.play("tap 400 228", "wait 200", YES);
		tipShows("金钱不足！");
		sm.RoleMoney = 5000;
		int order = GTR.CityDef[34][14], trade = GTR.CityDef[34][11];
		host.play("tap 400 228", "wait 200", YES, "wait 300", "tap 400 296", "wait 200", YES, "wait 300");
		assertTrue(GTR.CityDef[34][14] > order);
		assertTrue(GTR.CityDef[34][11] > trade);
		// 5000 less 3000 for the two orders leaves 2000.
		assertEquals(2000, sm.RoleMoney);
	}
}
