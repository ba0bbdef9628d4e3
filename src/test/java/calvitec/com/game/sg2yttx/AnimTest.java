/*
 * Loads ZD1.anu, plays action 12 from anchor (100,50), and checks frame steps, stopping, looping
 * and mirrored collide x, plus one tap test of the yes/no dialog.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The .anu files as the game plays them: man/ZD1.anu's attack (action 12, two frames) and ui.anu. */
public class AnimTest extends TitleScreen {

	private GAnimObj attack() {
		GAnim a = new GAnim();
		a.LoadAnimData("/man/ZD1.anu");
		GAnimObj o = new GAnimObj(a);
		o.SetXY(100, 50);
		o.StartAction(12);
		return o;
	}

	@Test
	public void actionStopsOnItsLastFrame() {
		GAnimObj o = attack();
		assertEquals(1, o.getCollidesCount());
		o.RunAction();
		assertEquals(2, o.getCollidesCount());
		assertTrue(o.RunFlag);
		o.RunAction();
		// The second RunAction would pass the last frame, so RunFlag drops while frame 1, with its
		// two collides, stays.
		assertFalse(o.RunFlag);
		assertEquals(2, o.getCollidesCount());
		o.StartAction(12);
		assertTrue(o.RunFlag);
		assertEquals(1, o.getCollidesCount());
	}

	@Test
	public void loopWrapsToTheFirstFrame() {
		GAnimObj o = attack();
		o.RunActionLoop();
		o.RunActionLoop();
		// With two frames, two loop ticks go 0 to 1 to 0, back to one collide.
		assertEquals(1, o.getCollidesCount());
	}

	@Test
	public void rectsAreRelativeToTheAnchorAndMirrored() {
		GAnimObj o = attack();
		o.RunAction();
		o.getCollisionRect(1);
		// Frame 1's second collide stays relative to the anchor and is not offset by spx 100.
		assertArrayEquals(new int[] { 4, -14, 60, 10 }, o.rect);
		o.SetActMirror(1);
		// Mirrored x is -(x+w) = -(4+60) = -64, while the anchor spx stays 100.
		assertEquals(-64, o.getCollidesX(1));
		assertEquals(100, o.spx);
	}

	@Test
	public void uiTapAreasHitInsideOnly() {
		GTCUI ui = GTP.gm.ui;
		// the yes/no dialog: yes at 100..180 x 140..166, no at 220..300
		assertEquals(0, ui.PointScreen(20, 140, 153));
		assertEquals(1, ui.PointScreen(20, 260, 153));
		assertEquals(-1, ui.PointScreen(20, 100, 153));
		// x 200 lies in the gap between yes and no.
		assertEquals(-1, ui.PointScreen(20, 200, 153));
	}
}
