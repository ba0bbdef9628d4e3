/*
 * Opens the skills screen, taps one spot twice and then another (device pixels), and expects the
 * tip for too little experience.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SkillsTest extends NewGame {

	@Test
	public void trainingWithoutExperienceIsRefused() throws Exception {
		host.play(SKILLS, "wait 100");
		assertEquals(GTR.UI_SKILL, GTP.gm.GameState);
		host.play("tap 50 158", "tap 50 158", "wait 100", "tap 484 240");
		tipShows("历练值不足！");
	}
}
