package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * Walks from scene 31 through its east door into the services hub (scene 33), to the corridor on
 * row 4: on row 3 (faced up) stand at x 2 a benefactor, 5 the weapon shop, 14 the recruiter, 17
 * the smith; on row 5 (faced down) at x 5 ore, 8 a fishing spot, 11 a chest, 17 a save point. The
 * door at the corridor's east end leads to the world scene 1, whose gate opens city 34.
 */
public abstract class Hub extends NewGame {

	@Before
	public void toHub() {
		walkUntil(DOWN, () -> hero.Info[2] >= 6);
		walkUntil(RIGHT, () -> sm.SenceNow == 33);
		host.waitMs(1500);
		walkUntil(DOWN, () -> hero.Info[2] >= 4);
	}

	/** Holds a pad direction until the condition holds. */
	void walkUntil(String pad, BooleanSupplier cond) {
		String[] w = pad.split(" ");
		assertTrue(host.hold(Integer.parseInt(w[1]), Integer.parseInt(w[2]), cond, 12000));
		host.waitMs(400);
	}

	void talk(int x, boolean up) throws Exception {
		if (hero.Info[1] < x) walkUntil(RIGHT, () -> hero.Info[1] >= x);
		else if (hero.Info[1] > x) walkUntil(LEFT, () -> hero.Info[1] <= x);
		host.play(up ? UP : DOWN, "wait 200", CONFIRM, "wait 300");
	}

	/** The benefactor gives 5000 money, keys, bait, iron, herbs and a sword. */
	void gift() throws Exception {
		talk(2, true);
		for (int i = 0; i < 5 && sm.Script.IsRun(); i++)
			host.play("tap 400 240", "wait 300");
	}

	void toWorld() {
		walkUntil(RIGHT, () -> hero.Info[1] >= 21);
		walkUntil(RIGHT, () -> sm.SenceNow == 1);
		host.waitMs(1500);
	}
}
