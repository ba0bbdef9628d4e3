package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertTrue;

import org.junit.Before;

/**
 * Starts story 1 from the title and closes the opening dialog: the hero stands in scene 31 at
 * (5,4), 谋士 at (10,4), 老者 at (5,7), the door to scene 32 at (0,4).
 */
public abstract class NewGame extends TitleScreen {

	static final String UP = "tap 102 317", DOWN = "tap 102 439", LEFT = "tap 41 378", RIGHT = "tap 163 378";
	static final String CONFIRM = "tap 749 429", CLOSE = "tap 740 36";
	static final String ROLE = "tap 756 128", SKILLS = "tap 756 172", ITEMS = "tap 756 216";
	static final String MISSIONS = "tap 756 260", MAP = "tap 756 304", SHOP = "tap 756 348", HUD_SOUND = "tap 762 70";

	GTMSence sm;
	GTMMan hero;

	@Before
	public void story1() throws Exception {
		host.play(START, "wait 100", "tap 400 180");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY && GTP.gm.sm.Script.fShowDlg == 1, 15000));
		sm = GTP.gm.sm;
		hero = sm.Role;
		host.play("tap 400 240");
		assertTrue(host.until(() -> !sm.Script.IsRun(), 3000));
		host.play("wait 100");
	}

	/** Holds a pad direction for ms. */
	void walk(String pad, int ms) throws Exception {
		host.play(pad + " " + ms, "wait 300");
	}

	/** Closes the result sheet once it has shown everything. */
	void closeResult() throws Exception {
		host.play("wait 4600", "tap 400 240", "wait 300");
	}

	boolean at(int x, int y) {
		return hero.Info[1] == x && hero.Info[2] == y;
	}
}
