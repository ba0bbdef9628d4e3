/*
 * Saves at the save point (x 17, faced down) into the first slot. It then saves again, which asks
 * to overwrite. After the host is closed and the title restarts, Continue restores scene 33, the
 * hero's x and Info[4], money and keys. The second test puts a directory inside slot 1's store
 * path: the page still shows SAVE_OK while fHead[0][1] stays 0.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaveLoadTest extends Hub {

	@Test
	public void saveThenContinueLoadsTheSameGame() throws Exception {
		gift();
		talk(17, false);
		assertEquals(GTR.GAME_SAVEGAME, GTP.gm.GameState);
		host.play("tap 400 120", "wait 300");
		assertEquals(GTR.GAME_SAVE_OK, GTP.gm.GameState);
		host.play(OK, "wait 200");
		talk(17, false);
		host.play("tap 400 120", "wait 300");
		assertEquals(GTR.GAME_SAVE_COVER, GTP.gm.GameState);
		host.play(YES, "wait 300");
		assertEquals(GTR.GAME_SAVE_OK, GTP.gm.GameState);
		host.play(OK, "wait 200");
		// Taken before the restart, to compare with the loaded game.
		int x = hero.Info[1], money = sm.RoleMoney, keys = hero.Item.GetItemCnt(43);
		// a restart of the activity keeps the save
		host.close();
		title();
		host.play(CONTINUE, "wait 300", "tap 400 120");
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_PLAY, 15000));
		GTMSence loaded = GTP.gm.sm;
		assertEquals(33, loaded.SenceNow);
		assertEquals(x, loaded.Role.Info[1]);
		assertEquals(19, loaded.Role.Info[4]);
		assertEquals(money, loaded.RoleMoney);
		assertEquals(keys, loaded.Role.Item.GetItemCnt(43));
	}

	@Test
	public void aSaveThatCannotBeWrittenLeavesTheSlotEmpty() throws Exception {
		// a folder stands where slot 1's store would be written
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "recordstores/GTSHJ_YF1.rs/x").mkdirs());
		talk(17, false);
		host.play("tap 400 120", "wait 300");
		assertEquals(GTR.GAME_SAVE_OK, GTP.gm.GameState);
		assertEquals(0, GTCGame.SaveHead.fHead[0][1]);
	}
}
