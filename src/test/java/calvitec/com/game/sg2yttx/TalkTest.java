/*
 * A person is reached by walking down and confirming, which runs a script showing the speaker's
 * name until a tap ends it. The second test sets a hand-built script and steps it directly.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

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

	@Test
	public void aScriptLoopUsesItsOperandEachTimeAndALateTextIndexShows() throws Exception {
		GTP.Pause = 1;
		host.waitMs(100);
		GTCScript s = sm.Script;
		assertEquals(1, s.ActiveScript(sm, 40));
		// twice round a loop that adds temporary number 1 (10) to the money, then text 30
		s.SPT = new int[][] { { 32, 10, 1, 0, 0, 0, 0 }, { 32, 2, 2, 0, 0, 0, 0 }, { 35, 8888, 7, 0, 1, 1, 0 },
				{ 32, 1, 3, 0, 0, 0, 0 }, { 33, 2, 2, 3, 2, 0, 0 }, { 34, 1, 2, 1, 0, 2, 0 }, { 4, 0, 0, 0, 0, 0, 30 } };
		// Sized 31 so that text index 30 is in range, with every entry filled.
		Arrays.fill(s.strCont = new String[31], "…");
		int money = sm.RoleMoney;
		// No tap is made, so this loop only ends once the script itself sets fWaitInput.
		while (s.fWaitInput == 0)
			s.RunScript(sm);
		assertEquals(money + 20, sm.RoleMoney);
		assertEquals(30, s.NowDlg);
	}
}
