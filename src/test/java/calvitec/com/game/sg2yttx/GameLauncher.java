package calvitec.com.game.sg2yttx;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game in its host and plays a command file against it:
 * mvn -q test -Dtest=GameLauncher -Dplay=FILE [-Dscreen=800x480] [-Dimsi=IMSI] [-Dout=target/shots]
 * [-Dserver=URL]. Given an IMSI, the host starts the login server stand-in on this machine and
 * points GTS.ServerIP at it, unless -Dserver names another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

	@Test
	public void run() throws Exception {
		String[] size = System.getProperty("screen", "800x480").split("x");
		if (System.getProperty("server") != null)
			GTS.ServerIP = System.getProperty("server");
		GameHost host = new GameHost(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
				System.getProperty("imsi"), new File(System.getProperty("out", "target/shots")));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			if (line.isBlank() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			host.play(line);
		}
		host.close();
	}
}
