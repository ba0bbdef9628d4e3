/*
 * Taps the title's sound button twice, expecting sound level 0 after the first tap and 5 after the
 * second.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundToggleTest extends TitleScreen {

	@Test
	public void soundTurnsOffAndOn() throws Exception {
		host.play(SOUND, "wait 100");
		assertEquals(0, GTCGame.snd.Lev);
		host.play(SOUND, "wait 100");
		assertEquals(5, GTCGame.snd.Lev);
	}
}
