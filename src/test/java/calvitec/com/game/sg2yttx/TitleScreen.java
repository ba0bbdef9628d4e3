package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as the launcher does and waits for the title. Taps are in device pixels on an
 * 800x480 screen, where the UI is drawn at 400x240 and scaled by 2. The game keeps its state in
 * statics, as a phone's fresh process would start them, so each job runs in a class of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TitleScreen {

	static final String START = "tap 174 310", CONTINUE = "tap 400 310", SOUND = "tap 626 310";
	static final String HELP = "tap 174 390", EXIT = "tap 400 390", ACHIEVEMENTS = "tap 626 390";
	static final String BACK = "tap 710 436", YES = "tap 280 306", NO = "tap 520 306", OK = "tap 400 306";

	GameHost host;

	@Before
	public void title() throws Exception {
		host = new GameHost(800, 480, imsi(), new File("target/shots"));
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_TITLE, 5000));
	}

	@After
	public void close() {
		host.close();
	}

	/** The SIM's IMSI, or null for none. */
	String imsi() {
		return null;
	}

	void tipShows(String tip) {
		assertTrue(tip, host.until(() -> tip.equals(GUI.TipBigStr) || tip.equals(GUI.TipStr), 8000));
	}
}
