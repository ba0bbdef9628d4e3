/*
 * Walks left into scene 32, then right back into 31, where a person halts the hero at (9, 4), then
 * up against a wall at (9, 1).
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WalkTest extends NewGame {

	@Test
	public void wallsAndPeopleStopTheHeroAndTheDoorLeads() throws Exception {
		walk(LEFT, 1500);
		assertEquals(32, sm.SenceNow);
		walk(RIGHT, 3000);
		assertEquals(31, sm.SenceNow);
		assertTrue("stopped by 谋士", at(9, 4));
		walk(UP, 1500);
		assertTrue("stopped by the wall", at(9, 1));
	}
}
