package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinTest extends Hub {

	static final String SIEGE = "tap 202 440", LEAVE = "tap 598 440";

	@Test
	public void takingTheLastCityEndsTheGameAndUnlocksStoryTwo() throws Exception {
		assertEquals(9, hero.Data[28]);
		toWorld();
		walkUntil(RIGHT, () -> sm.Script.IsRun());
		host.play("wait 800", SIEGE, "wait 500");
		assertEquals(GTR.GAME_WAR, GTP.gm.GameState);
		assertEquals(4, GTMSenceWarA.WarMode);
		GTMSenceWarA war = sm.War;
		GTMMan me = war.Role, wall = war.ManWar[war.WallInd];
		assertEquals(71, wall.Info[4]);
		// meets the defenders as they come, face to face on their row, then walks on to the wall
		// at the field's east end and strikes it down
		for (int i = 0; i < 300 && GTP.gm.GameState == GTR.GAME_WAR; i++) {
			GTMMan foe = foeNear(war, wall);
			if (foe != null) {
				if (foe.DataWar[6] < me.DataWar[6] - 1) host.play(UP + " 250");
				else if (foe.DataWar[6] > me.DataWar[6] + 1) host.play(DOWN + " 250");
				if ((foe.DataWar[7] < me.DataWar[7]) != (me.DataWar[4] == 2))
					host.play(foe.DataWar[7] < me.DataWar[7] ? LEFT : RIGHT);
			}
			if (foe != null || me.DataWar[7] >= 4700) host.play(CONFIRM, "wait 250");
			else host.play(RIGHT + " 600");
		}
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_WAR_RESULT, 15000));
		assertEquals(2, GTR.WarFlg);
		closeResult();
		host.play("wait 200");
		assertEquals(hero.Data[2], GTR.CityDef[34][2]);
		// the kills may bring the growth choice, and the tap the gate's menu again
		if (GTP.gm.GameState == GTR.GAME_ROLE_LEVUP) host.play("tap 400 198", "wait 300");
		if (host.until(() -> sm.Script.IsRun(), 1000)) host.play("wait 800", LEAVE, "wait 300");
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
		// back into the world through the hub
		walkUntil(LEFT, () -> sm.SenceNow == 33);
		host.waitMs(1500);
		walkUntil(RIGHT, () -> GTP.gm.GameState == GTR.GAME_WIN);
		assertEquals(1, GTCGame.SaveHead.fSpec[0]);
		host.play("tap 400 240", "wait 300");
		assertEquals(GTR.GAME_WIN, GTP.gm.GameState);
		GTR.tickcnt = 611;
		host.play("tap 400 240", "wait 300");
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
	}

	/** A living defender other than the wall within reach of the hero, or null. */
	private static GTMMan foeNear(GTMSenceWarA war, GTMMan wall) {
		for (int i = 1; i < war.NpcCount; i++) {
			GTMMan u = war.ManWar[i];
			if (u != wall && u.DataWar[1] == 1 && u.DataWar[18] > 0
					&& Math.abs(u.DataWar[7] - war.Role.DataWar[7]) < 120)
				return u;
		}
		return null;
	}
}
