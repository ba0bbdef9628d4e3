/*
 * In a new game, the HUD sound button's first press sets the sound level to 0 and the second press
 * sets it to 5.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HudSoundTest extends NewGame {

	@Test
	public void hudTurnsTheSoundOffAndOn() throws Exception {
		host.play(HUD_SOUND, "wait 100");
		assertEquals(0, GTCGame.snd.Lev);
		host.play(HUD_SOUND, "wait 100");
		assertEquals(5, GTCGame.snd.Lev);
	}
}
