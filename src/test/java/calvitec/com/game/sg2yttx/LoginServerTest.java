package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** With an IMSI the new game reports to the login server, whose user id the world map shows. */
public class LoginServerTest extends NewGame {

	@Override
	String imsi() {
		return "460001234567890";
	}

	@Test
	public void theMapShowsTheUserIdTheServerGave() throws Exception {
		assertEquals(host.server.userId("460001234567890"), GTS.UserID);
		assertEquals(1, GTS.UserID);
		host.play(MAP, "wait 100");
		assertEquals(GTR.GAME_MAP, GTP.gm.GameState);
	}
}
