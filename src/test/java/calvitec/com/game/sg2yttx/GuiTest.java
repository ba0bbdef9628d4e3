/*
 * Checks GUI's text helpers in the running game. LoadStrFromFile keeps its text in strFile and
 * gives "" for a missing file. Str2Array splits a table into records by id, the same as
 * GTR.NpcName. Str2ArrByKH takes the bracketed fields and gives null for "error". A tip from
 * TipEffect ends within 4 s with its id and time at 0.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** GUI as GTCGame.Create makes it, in the running game. */
public class GuiTest extends TitleScreen {

	@Test
	public void tablesAreSplitIntoRecordsById() {
		String text = GUI.LoadStrFromFile("/db/npc");
		assertSame(text, GUI.strFile);
		String[] npc = GUI.Str2Array(text);
		assertEquals("曹操", npc[19]);
		assertArrayEquals(npc, GTR.NpcName);
		assertEquals("", GUI.LoadStrFromFile("/db/none"));
	}

	@Test
	public void serverReplySplitsIntoItsFields() {
		assertArrayEquals(new String[] { "12", "0", "5" }, GUI.Str2ArrByKH("[12][0][5]\n"));
		assertNull(GUI.Str2ArrByKH("error"));
	}

	@Test
	public void achievementTipRunsItsCourse() {
		GUI.TipEffect(3, 5);
		assertEquals(5, GUI.TipEffId);
		assertTrue(host.until(() -> GUI.TipEffId == 0, 4000));
		assertEquals(0, GUI.TipEffTime);
	}
}
