/*
 * Starts the game without the TitleScreen base, recording every media player Robolectric creates.
 * It checks that the logo state comes first and the title follows within 5 s, and that the newest
 * player has started.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void logoThenTitleWithMusic() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Set before GameHost is made, so players created while the game starts are recorded too.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		GameHost host = new GameHost();
		host.play("wait 200");
		assertEquals(GTR.GAME_LOGO, GTP.gm.GameState);
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_TITLE, 5000));
		host.play("wait 200");
		// The newest player is the one checked, since earlier ones may belong to the logo.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		// the title's frame shows its buttons over the background: not one colour
		android.graphics.Bitmap f = host.frame();
		assertTrue(f.getPixel(20, 20) != f.getPixel(f.getWidth() / 2 - 60, 310));
		host.close();
	}
}
