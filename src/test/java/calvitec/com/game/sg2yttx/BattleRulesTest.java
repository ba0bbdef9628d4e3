package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The rules a duel rests on, in the battle the game starts. */
public class BattleRulesTest extends Camp {

	private GTMSenceWarA war;

	@Before
	public void duel() throws Exception {
		host.play(UP, "wait 200", CONFIRM, "wait 300", "tap 400 240", "wait 300");
		assertEquals(19, GTP.gm.GameState);
		war = sm.War;
	}

	private int index(GTMMan man) {
		for (int i = 0;; i++)
			if (war.ManWar[i] == man) return i;
	}

	@Test
	public void damageFallsOffWithDefence() {
		GTMMan foe = war.Dr, me = war.Role;
		foe.DataWar[24] = 0;
		foe.DataWar[13] = 120;
		GTR.ai_AttLev = 0;
		war.LFAtt = war.RFAtt = war.LFDef = war.RFDef = 0;
		war.MoraleL = war.MoraleR = 100;
		me.DataWar[14] = 100;
		assertEquals(30, war.GetHurt(index(foe), index(me), 0, 0));
		me.DataWar[14] = 0;
		assertEquals(60, war.GetHurt(index(foe), index(me), 0, 0));
		// morale 50 halves the defence
		me.DataWar[14] = 100;
		war.MoraleL = war.MoraleR = 50;
		assertEquals(40, war.GetHurt(index(foe), index(me), 0, 0));
	}

	@Test
	public void aBattleWonInItsFirstSecondStillCountsKillsPerMinute() {
		war.WarTime = 10;
		war.WarKill = 1;
		war.GetWarResult();
		assertEquals(60, GTR.CntKillPreMin);
	}
}
