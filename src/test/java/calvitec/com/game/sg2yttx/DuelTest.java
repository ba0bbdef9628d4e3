/*
 * Wears two weapons through the item page, then walks up to a duel and fights it. Skill 1 uses
 * mana and starts ColdTime[1], and a second press during that time shows the cooldown tip. After
 * 2.1 s skill 2 fails for lack of mana. WEAPON changes WeapTypeSel. A win sets WarFlg 2, and
 * closing the result returns to play with sm.War null and more experience in Data[37].
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DuelTest extends Camp {

	@Test
	public void aDuelIsFoughtAndWon() throws Exception {
		// wear the sword and the spear, so that there are two weapon modes
		host.play(ITEMS, "wait 200", "tap 352 96", "tap 352 96", "wait 200", "tap 400 238", "wait 200",
				"tap 400 206", "wait 200", "tap 48 172", "tap 48 172", "wait 200", "tap 400 238", "wait 200",
				"tap 400 270", "wait 200", CLOSE, "wait 200");
		// Facing up, confirming and tapping the middle starts the duel, which runs with WarMode 1.
		host.play(UP, "wait 200", CONFIRM, "wait 300", "tap 400 240", "wait 300");
		assertEquals(GTR.GAME_WAR, GTP.gm.GameState);
		assertEquals(1, GTMSenceWarA.WarMode);
		GTMSenceWarA war = sm.War;
		GTMMan me = war.Role, foe = war.Dr;
		int x = me.DataWar[7];
		host.play(RIGHT + " 1000");
		assertTrue(me.DataWar[7] > x);
		// Waits until the foe is within 60 of the hero along DataWar[7].
		assertTrue(host.until(() -> Math.abs(foe.DataWar[7] - me.DataWar[7]) <= 60, 6000));
		int mana = me.DataWar[11], life = foe.DataWar[9];
		host.play(SKILL1, "wait 300");
		assertTrue(war.ColdTime[1] > 0);
		assertTrue(me.DataWar[11] < mana);
		host.play(SKILL1);
		tipShows("技能还未冷却");
		host.play("wait 2100", SKILL2);
		tipShows("内力不足！");
		int mode = me.WeapTypeSel;
		host.play(WEAPON, "wait 100");
		assertNotEquals(mode, me.WeapTypeSel);
		fightToTheEnd();
		assertTrue(foe.DataWar[9] < life);
		assertEquals(2, GTR.WarFlg);
		int exp = hero.Data[37];
		closeResult();
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
		assertNull(sm.War);
		assertTrue(hero.Data[37] > exp);
	}
}
