package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;

/**
 * Walks through the west door into scene 32, where the hero stops at (4,4) beside the save point:
 * 校尉 (a duel) stands at (4,3), 货郎 (the activation) at (3,6), 都尉 (an army battle, won or lost
 * by the choice) at (5,6).
 */
public abstract class Camp extends NewGame {

	static final String SKILL1 = "tap 316 436", SKILL2 = "tap 400 436", ORDERS = "tap 746 210";
	static final String WEAPON = "tap 746 306";

	@Before
	public void toCamp() throws Exception {
		assertTrue(host.hold(41, 378, () -> sm.SenceNow == 32 && hero.Info[1] == 4, 8000));
		host.waitMs(300);
	}

	/** Stands beside 都尉, talks, and answers his choice: the weak foe (202) or the strong one (598). */
	void armyBattle(int choiceX) throws Exception {
		host.play(DOWN + " 1000", "wait 300", RIGHT);
		// a script just ended keeps the confirm button idle for a few ticks
		for (int i = 0; i < 10 && !sm.Script.IsRun(); i++)
			host.play(CONFIRM, "wait 300");
		host.play("tap 400 240", "wait 300", "tap " + choiceX + " 440");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_WAR, 3000));
		assertEquals(3, GTMSenceWarA.WarMode);
	}

	/** Attacks until the battle is decided. */
	void fightToTheEnd() throws Exception {
		for (int i = 0; i < 40 && GTP.gm.GameState == GTR.GAME_WAR; i++)
			host.play(CONFIRM, "wait 300");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_WAR_RESULT, 15000));
	}
}
