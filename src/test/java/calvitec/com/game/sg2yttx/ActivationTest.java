/*
 * Walks from the camp spot down and left to 货郎, talks and confirms, reaches the billing state,
 * answers yes and checks buyID and the paid flag.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ActivationTest extends Camp {

	@Test
	public void theActivationReachesBillingAndStaysUnpaid() throws Exception {
		host.play(DOWN + " 1000", "wait 300", LEFT, CONFIRM, "wait 300", "tap 400 240", "wait 300");
		assertEquals(GTR.GAME_SMS_BUY, GTP.gm.GameState);
		host.play(YES, "wait 300");
		assertEquals(1, GTR.buyID);
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
		// fGame[1] stays 0: answering yes alone does not mark the activation paid.
		assertEquals(0, GTCGame.SaveHead.fGame[1]);
	}
}
