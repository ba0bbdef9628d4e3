package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TalkTest extends NewGame {

	@Test
	public void confirmNextToAPersonShowsTheDialogAndATapClosesIt() throws Exception {
		walk(DOWN, 1000);
		host.play(CONFIRM, "wait 300");
		assertTrue(sm.Script.IsRun());
		assertEquals("老者", sm.Script.name);
		host.play("tap 400 240");
		assertTrue(host.until(() -> !sm.Script.IsRun(), 2000));
	}
}
