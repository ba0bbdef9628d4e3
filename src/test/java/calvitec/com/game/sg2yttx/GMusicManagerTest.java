/*
 * Checks that PlayBmg(2) starts a MediaPlayer on the raw resource named battle. Robolectric's
 * ShadowMediaPlayer needs media info for each data source, so the provider gives every source 1000
 * ms and no prepare delay.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GMusicManagerTest {

	@Test
	public void backgroundMusicPlaysFromTheRawSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects each created player's shadow; the newest one after PlayBmg is the one it made.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		Application app = RuntimeEnvironment.getApplication();
		GMusicManager snd = new GMusicManager(app.getBaseContext());
		snd.PlayBmg(2);
		ShadowMediaPlayer battle = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, battle.getState());
		assertEquals("battle", app.getResources().getResourceEntryName(battle.getSourceResId()));
	}
}
