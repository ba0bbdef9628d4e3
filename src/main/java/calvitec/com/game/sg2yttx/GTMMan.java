/*
 * Holds the state of one character as public fields that other classes read and write. These cover
 * animation objects, stat arrays, equipment, an item inventory, skill levels and experience, army
 * and partner lists with their counts and limits, and path-following position, with no methods.
 */
package calvitec.com.game.sg2yttx;

class GTMMan
{

	public int[] Info = null;
	public GAnimObj npcAnimObj = null;
	public int[] Data = null;
	public int[] ScriptF = null;
	public int[] rctBody = null;
	public int[] rctAttack = null;
	public int[] DataSpec = null;
	public int[] DataWar = null;
	public int[][] Path = null;
	public GAnimObj npcAnimWar = null;
	public GAnimObj npcAnimEff = null;
	public int[] Equip = null;
	public GTMMan[] Partner = null;
	public GTMItem Item = null;
	public byte[] SKLev = null;
	public int[] SKExp = null;
	public int[][] Army = null;
	public int ArmyCnt;
	public int[][] WeapType = null;
	public int WeapTypeCnt;
	public int WeapTypeSel;
	public int PartnerCnt;
	public int PartnerLimit;
	public int ArmyLimit;
	public int[][] PartnerWarSet = null;
	public int ArmyFmtID;
	public int AutoWalk;
	public int[] ArmyEasy = null;
	public int PathInd;
	public int PathTick;
	public int PathOX,PathOY,PathOXX,PathOYY;
  

}
