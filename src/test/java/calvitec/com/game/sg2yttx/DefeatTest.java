/*
 * Loses an army battle twice to follow the game-over screens. After the first loss, YES revives
 * the hero in play with item 40 at 4 and Data[34] back at Data[44]. With every stone removed, YES
 * leads to the no-stone page. NO returns to game over, and two YESes open the stone shop. There a
 * purchase sets buyID 6 but adds no stone, and two NOs lead back to the title.
 */
package calvitec.com.game.sg2yttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A lost army battle, the revival stone, and with none left the stone shop's offer, unpaid. */
public class DefeatTest extends Camp {

	/**
	 * A loss is a result sheet within 30 s with WarFlg 3; closing it leads to GAME_OVER.
	 */
	private void lose() throws Exception {
		assertTrue(host.until(() -> GTP.gm.GameState == GTR.GAME_WAR_RESULT, 30000));
		assertEquals(3, GTR.WarFlg);
		closeResult();
		assertEquals(GTR.GAME_OVER, GTP.gm.GameState);
	}

	@Test
	public void aStoneRevivesAndWithoutOneTheShopIsOffered() throws Exception {
		armyBattle(598);
		lose();
		host.play(YES, "wait 200");
		assertEquals(GTR.GAME_PLAY, GTP.gm.GameState);
		assertEquals(4, hero.Item.GetItemCnt(40));
		assertEquals(hero.Data[44], hero.Data[34]);
		hero.Item.DecItem(40, 4);
		armyBattle(598);
		lose();
		host.play(YES, "wait 200");
		assertEquals(GTR.GAME_OVER_NOSTONE, GTP.gm.GameState);
		host.play(NO, "wait 200");
		assertEquals(GTR.GAME_OVER, GTP.gm.GameState);
		host.play(YES, "wait 200", YES, "wait 200");
		assertEquals(GTR.GAME_OVER_BUYSTONE, GTP.gm.GameState);
		host.play(YES, "wait 300");
		// the stone shop reaches billing, which answers unpaid
		assertEquals(6, GTR.buyID);
		assertEquals(GTR.GAME_OVER_BUYSTONE, GTP.gm.GameState);
		assertEquals(0, hero.Item.GetItemCnt(40));
		host.play(NO, "wait 200");
		assertEquals(GTR.GAME_OVER, GTP.gm.GameState);
		host.play(NO, "wait 300");
		assertEquals(GTR.GAME_TITLE, GTP.gm.GameState);
	}
}
