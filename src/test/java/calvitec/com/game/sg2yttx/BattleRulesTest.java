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
		assertEquals(GTR.GAME_WAR, GTP.gm.GameState);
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

	@Test
	public void aMountedFoeWithTwoBladesAddsHalfTheSecond() {
		GTMMan foe = war.Dr;
		foe.Data[46] = 50;
		foe.DataWar[36] = 6;
		foe.DataWar[39] = 81;
		foe.DataWar[40] = 86;
		war.SetHeroAttDef(foe);
		assertEquals(50 + 12 + 7, foe.DataWar[13]);
	}

	@Test
	public void attacksHandTheirSlotsOnClean() {
		GTMAttObj att = new GTMAttObj();
		// a lone parabola lands where it flew to, and its own animation is let go
		int ind = att.Add(0, 3, 300, 200, 20, 20, 1, 2, 0);
		att.SetSPD(0, ind, 18, 30);
		att.SetANIM(0, ind, 2, 3);
		att.Update();
		att.Update();
		assertEquals(1, att.GetType(0, ind));
		assertEquals(318, att.GetSpecVal(0, ind));
		int busy = 0;
		for (int[] a : att.ADF)
			if (a[0] != 0) busy++;
		assertEquals(1, busy);
		// an animation slot that an area attack's effect used carries no hurt into the next attack
		att.ClearAll();
		ind = att.Add(0, 4, 100, 100, 50, 50, 1, 5, 0);
		att.SetSpecHurt(0, ind, 50);
		att.Update();
		att.ClearADF(1);
		att.SetANIM(0, att.Add(0, 2, 100, 100, 20, 20, 1, 30, 0), 1, 3);
		assertEquals(0, att.ADF[1][6]);
	}
}
