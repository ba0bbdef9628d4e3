/*
 * Central store of global game data: every member is static, so all code that reads GTR sees one
 * shared copy, with no locking. It mixes fixed id constants for screens (GAME_*), UI panels,
 * actions, orders, war modes and attack effects with fixed lookup tables such as unit-offset grids
 * and skill ids. One of those tables, Act, has 10 rows of 30 frame numbers: 15 action frames
 * followed by 15 death frames, with rows 0-4 sharing 75-89 and rows 5-9 sharing 165-179. The rest
 * is display strings and mutable state such as loaded data tables, images, menu selections and
 * counters. Init() returns part of that mutable state to starting values; because it sets
 * NpcDefine, NpcCount, SenceDefine, SkillDefine, PowerDef and SKillItem to null, those tables must
 * be filled again after each call.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Every member is static and there is no constructor logic, so an instance carries no state of its
 * own; all reads and writes go through the class.
 */
public class GTR {
	/**
	 * Screen or state ids run 0x01 to 0x2c with 0x08 left unassigned, then 0x32, 0x51-0x58 and
	 * 0x63; ids must stay distinct because each one names a single state.
	 */
	public static final short GAME_LOGO = 0x01;
	public static final short GAME_TITLE = 0x02;
	public static final short GAME_HELP = 0x03;
	public static final short GAME_HELP2 = 0x04;
	public static final short GAME_OPTION = 0x05;
	public static final short GAME_OPTION2 = 0x06;
	public static final short GAME_ABOUT = 0x07;
	public static final short GAME_LOADGAME = 0x09;
	public static final short GAME_LOAD_ERROR = 0x0a;
	public static final short GAME_SAVEGAME = 0x0b;
	public static final short GAME_SAVE_COVER = 0x0c;
	public static final short GAME_SAVE_OK = 0x0d;
	public static final short GAME_WAR_RESULT = 0x0e;
	public static final short GAME_ROLE_LEVUP = 0x0f;
	public static final short GAME_EXITGAME = 0x10;
	public static final short GAME_LOADING = 0x11;
	public static final short GAME_PLAY = 0x12;
	public static final short GAME_WAR = 0x13;
	public static final short GAME_MAP = 0x14;
	public static final short GAME_INPUTWORD = 0x15;
	public static final short GAME_SELSTORY = 0x16;
	public static final short GAME_GAMELOCK = 0x17;
	public static final short GAME_GAMEFM = 0x18;
	public static final short GAME_TRADE = 0x19;
	public static final short GAME_WARSPUD = 0x1a;

	public static final short GAME_BUYARMY = 0x1b;
	public static final short GAME_WEAPON_MAKE = 0x1c;
	public static final short GAME_WEAPON_LEVUP = 0x1d;
	public static final short GAME_MEDIC_MAKE = 0x1e;

	public static final short GAME_OVER = 0x1f;
	public static final short GAME_INITROLE = 0x20;

	public static final short GAME_OVER_NOSTONE = 0x21;
	public static final short GAME_OVER_BUYSTONE = 0x22;
	public static final short GAME_SMS_BUY = 0x23;
	public static final short GAME_SMS_BUY_OVER = 0x24;
	/**
	 * GAME_SHOP is 0x26 while GAME_LINK_QQCENTER below is 0x25, so the declaration order does not
	 * follow the numeric order here.
	 */
	public static final short GAME_SHOP = 0x26;
	public static final short GAME_SHOP_FUN = 0x27;
	public static final short GAME_LINK_QQCENTER = 0x25;
	
	public static final short GAME_SENDACHM = 0x28;
	public static final short GAME_SENDSCORE = 0x29;
	public static final short GAME_SENDOK = 0x2a;

	public static final short GAME_GAMEFISH = 0x2b;
	public static final short GAME_GAMEBET = 0x2c;

	/**
	 * These info ids and the GAME_POLITICAL group sit at 0x51-0x58, above the whole UI_* range
	 * (0x33-0x4a), so no GAME_* value equals any UI_* value.
	 */
	public static final short GAME_INFO_NPC = 0x51;
	public static final short GAME_INFO_CITY = 0x52;

	public static final short GAME_POLITICAL = 0x53;
	public static final short GAME_POLITICAL_ZA = 0x54;
	public static final short GAME_POLITICAL_SY = 0x55;
	public static final short GAME_POLITICAL_JS = 0x57;
	public static final short GAME_POLITICAL_JB = 0x58;
	/**
	 * GAME_POLITICAL_CF takes 0x56, filling the gap between GAME_POLITICAL_SY (0x55) and
	 * GAME_POLITICAL_JS (0x57).
	 */
	public static final short GAME_POLITICAL_CF = 0x56;
	
	/**
	 * 0x32 lies just below UI_INFO (0x33), the lowest UI_* id.
	 */
	public static final short GAME_WIN = 0x32;

	public static final short GAME_DEBUG = 0x63;

	// 动作编号
	public static final int ACT_STD = 0;
	/**
	 * Action numbers continue ACT_STD (0) without gaps up to ACT_FLYATT (25), giving 26 actions in
	 * all.
	 */
	public static final int ACT_WALK = 1;
	public static final int ACT_BEHIT = 2;
	public static final int ACT_BEDWON = 3;
	public static final int ACT_DIE = 4;
	public static final int ACT_SPURT = 5;
	public static final int ACT_JUMP = 6;
	public static final int ACT_DEFENSE = 7;
	public static final int ACT_NOMOVE = 8;
	public static final int ACT_BEFIRE = 9;
	public static final int ACT_BEHITFLY = 10;
	public static final int ACT_BESHAKE = 11;
	public static final int ACT_ATTACK1 = 12;
	public static final int ACT_ATTACK2 = 13;
	public static final int ACT_ATTACK3 = 14;
	public static final int ACT_HAPPY = 15;
	public static final int ACT_SAD = 16;
	public static final int ACT_FAIR = 17;
	public static final int ACT_LOST = 18;
	public static final int ACT_WIN = 19;
	public static final int ACT_BIGATT1 = 20;
	public static final int ACT_BIGATT2 = 21;
	public static final int ACT_BIGATT3 = 22;
	public static final int ACT_BIGATT4 = 23;
	public static final int ACT_MAGIC = 24;
	public static final int ACT_FLYATT = 25;

	/**
	 * Orders use 0-3, with ORDER_STND as 0.
	 */
	public final static short ORDER_STND = 0;// 待命
	public final static short ORDER_MOVE = 1;// 移动
	public final static short ORDER_BACK = 2;// 回营
	public final static short ORDER_SPUD = 3;// 冲锋

	/**
	 * War modes start at 1, so 0 matches none of them.
	 */
	public final static short WARMODE_PK = 0x01;// 单挑
	public final static short WARMODE_GROUP = 0x02;// 组队战斗
	public final static short WARMODE_WAR = 0x03;// 战争模式
	public final static short WARMODE_ATTCITY = 0x04;// 攻城
	public final static short WARMODE_DEFCITY = 0x05;// 守城

	/**
	 * Menu tabs are numbered 0-6 without gaps, seven tabs in all.
	 */
	public final static short MENU_SHOP = 0x00;
	public final static short MENU_ROLE = 0x01;
	public final static short MENU_SKILL = 0x02;
	public final static short MENU_ITEM = 0x03;
	public final static short MENU_MISS = 0x04;
	public final static short MENU_ACHM = 0x05;
	public final static short MENU_SYS = 0x06;

	/**
	 * UI_ACHM takes 0x48, between UI_MISS (0x47) and UI_SYS (0x49).
	 */
	public final static short UI_ACHM = 0x48;

	/**
	 * UI panel ids span 0x33-0x4a; 0x37 is not assigned.
	 */
	public final static short UI_INFO = 0x33;
	public final static short UI_INFO_OTHER = 0x34;
	/**
	 * UI_INFO_ARMY (0x36) is declared before UI_INFO_FORMATION (0x35), so the source order is not
	 * the numeric order.
	 */
	public final static short UI_INFO_ARMY = 0x36;
	public final static short UI_INFO_FORMATION = 0x35;

	public final static short UI_INFO_ARMY_OPT_LEVUP = 0x38;
	public final static short UI_INFO_ARMY_OPT_DISBAND = 0x39;
	public final static short UI_INFO_LEVUP = 0x3a;
	public final static short UI_INFO_DISBAND = 0x3b;

	public final static short UI_SKILL = 0x3c;
	public final static short UI_SKILL_AUTO = 0x3d;
	public final static short UI_SKILL_HAND = 0x3e;

	public final static short UI_ITEM = 0x3f;
	public final static short UI_ITEM_ARM = 0x40;
	public final static short UI_ITEM_FOOD = 0x41;
	public final static short UI_ITEM_STUFF = 0x42;

	public final static short UI_ITEM_ARM_SALE = 0x43;
	public final static short UI_ITEM_ARM_WEAP = 0x44;
	public final static short UI_ITEM_FOOD_SALE = 0x45;
	public final static short UI_ITEM_STUFF_SALE = 0x46;

	public final static short UI_MISS = 0x47;
	public final static short UI_SYS = 0x49;
	public final static short UI_SYS_QUIT = 0x4a;

	/**
	 * Attack effect codes run 1-16 and attack trajectory codes 1-3, so 0 is outside both sets.
	 */
	public final static short ATTXG_HITFLY = 1;// 击飞
	public final static short ATTXG_HITDOWN = 2;// 击倒
	public final static short ATTXG_HITUP = 3;// 击退
	public final static short ATTXG_NOMOVE = 4;// 定身
	public final static short ATTXG_POSION = 5;// 中毒
	public final static short ATTXG_MANACLEAR = 6;// 清空内力
	public final static short ATTXG_MANASWITCH = 7;// 与对方内力交换
	public final static short ATTXG_ECHOATT = 8;// 反击伤害
	public final static short ATTXG_LIFESWITCH = 9;// 与对方体力交换
	public final static short ATTXG_LIFEADD = 10;// 加血
	public final static short ATTXG_BOOM = 11;// 爆炸
	public final static short ATTXG_ICE = 12;// 冰冻
	public final static short ATTXG_CONFUSION = 13;// 混乱
	public final static short ATTXG_MORALEDOWN = 14;// 降低士气
	public final static short ATTXG_MORALEUP = 15;// 增强士气
	public final static short ATTXG_TIMEPAUSE = 16;// 时间停止

	public final static short ATTTYPE_LINE = 1;// 直线
	public final static short ATTTYPE_PARABOLA = 2;// 抛物线
	public final static short ATTTYPE_AREA = 3;// 面积攻击

	/**
	 * Fixed capacity limits; because they are compile-time constants, changing one needs a rebuild
	 * of every class that reads it.
	 */
	public final static int MAXArmy = 100;
	public final static int MAX_BD = 100;
	public final static int MAX_HD = 100;
	public final static int MAX_WARWQ = 50;
	public final static int MAX_WARBD = 50;
	public final static int MAX_WARHD = 100;
	public final static int MAX_WARHORSE = 20;
	/**
	 * Mutable counter that Init() does not reset, so its value carries over between calls to
	 * Init().
	 */
	public static int ArrowCnt = 0;

	/**
	 * Default name, mutable at run time and not restored by Init().
	 */
	public static String RoleName = "主角";

	/**
	 * Upper bounds for NPC counts, 1200 in general and 400 for war scenes.
	 */
	public final static int NPC_MAX = 1200;
	public final static int NPC_WAR_MAX = 400;
	/**
	 * Name table left null here; Init() does not clear it, unlike NpcDefine below, which Init()
	 * sets back to null.
	 */
	public static String[] NpcName;
	public static int[][] NpcDefine = null;

	/**
	 * Direction indexes 0-3 select the matching row of TowardOffVal.
	 */
	public static final int TOUP = 0;
	public static final int TODN = 1;
	public static final int TOLF = 2;
	public static final int TORT = 3;
	/**
	 * For each direction, three {dx, dy} steps: the first goes straight ahead and the other two
	 * are the diagonals on either side. Up is dy = -1, so y grows downward; for example
	 * TowardOffVal[TOLF] gives {-1,0}, {-1,-1}, {-1,1}.
	 */
	public static int[][][] TowardOffVal = {
			{ { 0, -1 }, { -1, -1 }, { 1, -1 } },// 向上
			{ { 0, 1 }, { -1, 1 }, { 1, 1 } },// 向下
			{ { -1, 0 }, { -1, -1 }, { -1, 1 } },// 向左
			{ { 1, 0 }, { 1, -1 }, { 1, 1 } },// 向右
	};
	/**
	 * The nine {dx, dy} cells of a 3x3 neighbourhood. Entries 1-3 equal TowardOffVal[TOUP],
	 * entries 4-6 equal TowardOffVal[TODN], and entries 7 and 8 equal the straight steps for left
	 * and right, so the two tables must be edited together.
	 */
	public static int[][] AllOffVal = {
			{ 0, 0 },// 0 中
			{ 0, -1 },
			{ -1, -1 },
			{ 1, -1 },// 1-3 上
			{ 0, 1 },
			{ -1, 1 },
			{ 1, 1 },// 4-6 下
			{ -1, 0 },// 7 左
			{ 1, 0 },// 8 右
	};
	/**
	 * Init() sets this and SenceDefine back to null, so they must be loaded again after a reset.
	 */
	public static int[] NpcCount = null;
	public static int[][] SenceDefine = null;
	public static String[] SenceName = null;
	/**
	 * Init() does not touch CityDef, so it survives a reset.
	 */
	public static int[][] CityDef;
	public static int SptActiveBuff = 0;// 辅助激活状态标志
	public static int FmtSel = 0;
	/**
	 * Starting scene, mutable and not restored by Init(); the role id below is final instead.
	 */
	public static int StartSence = 31;
	public static final int StartRoleId = 19;
	/**
	 * 999 is far above the starting scene value of 31.
	 */
	public static final int WarSenceID = 999;
	/**
	 * Not reset by Init().
	 */
	public static int StoryID = 0;
	/**
	 * 37 rows of 7 ints, where column 0 always equals the row index (0-36). Init() rebuilds this
	 * table from an identical literal, so any change made at run time is lost on reset, and both
	 * copies must be edited together.
	 */
	public static int[][] FormationList = {
			{ 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 5, 5, 0, 1, 0 },
			{ 2, 1, 5, 5, 0, 1, 1 },
			{ 3, 1, 5, 5, 0, 1, 2 },
			{ 4, 1, 5, 5, 0, 1, 3 },
			{ 5, 0, 0, 20, 0, 2, 0 },
			{ 6, 0, 0, 20, 0, 2, 1 },
			{ 7, 0, 0, 20, 0, 2, 2 },
			{ 8, 0, 10, 0, 1, 3, 1 },
			{ 9, 0, 10, 0, 1, 3, 2 },
			{ 10, 0, 10, 0, 1, 3, 3 },
			{ 11, 0, 10, 10, 0, 4, 0 },
			{ 12, 0, 10, 10, 0, 4, 1 },
			{ 13, 0, 10, 10, 0, 4, 2 },
			{ 14, 0, 10, 10, 0, 4, 3 },
			{ 15, 0, 25, 0, 0, 5, 0 },
			{ 16, 0, 25, 0, 0, 5, 3 },
			{ 17, 0, 25, 0, 0, 5, 1 },
			{ 18, 0, 10, 20, 0, 6, 0 },
			{ 19, 0, 10, 20, 0, 6, 3 },
			{ 20, 0, 10, 20, 0, 6, 2 },
			{ 21, 0, 15, 15, 0, 7, 0 },
			{ 22, 0, 15, 15, 0, 7, 1 },
			{ 23, 0, 15, 15, 0, 7, 2 },
			{ 24, 0, 15, 15, 0, 7, 3 },
			{ 25, 0, 0, 30, 1, 8, 1 },
			{ 26, 0, 0, 30, 1, 8, 2 },
			{ 27, 0, 0, 30, 1, 8, 3 },
			{ 28, 0, 35, 0, 0, 9, 1 },
			{ 29, 0, 35, 0, 0, 9, 2 },
			{ 30, 0, 35, 0, 0, 9, 3 },
			{ 31, 0, 10, 10, 0, 10, 0 },
			{ 32, 0, 10, 20, 0, 11, 0 },
			{ 33, 0, 25, 25, 0, 12, 0 },
			{ 34, 0, 0, 40, 0, 13, 0 },
			{ 35, 0, 40, 0, 0, 14, 0 },
			{ 36, 0, 30, 30, 2, 15, 0 },
	};
	/**
	 * 41 rows of 10 ints, where column 0 equals the row index. Column 1 matches it for rows 0-36,
	 * but rows 37-40 point back to 2, 1, 5 and 21. The reference is final, but the contents are
	 * still writable.
	 */
	public static final int[][] ArmyMode = {
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 31, 10, 36, 10, 41, 10, 0, 0 },
			{ 2, 2, 31, 30, 0, 0, 0, 0, 0, 0 },
			{ 3, 3, 0, 0, 36, 30, 0, 0, 0, 0 },
			{ 4, 4, 0, 0, 0, 0, 41, 30, 0, 0 },
			{ 5, 5, 31, 20, 36, 20, 0, 0, 0, 0 },
			{ 6, 6, 31, 40, 0, 0, 0, 0, 0, 0 },
			{ 7, 7, 0, 0, 36, 40, 0, 20, 0, 0 },
			{ 8, 8, 31, 40, 0, 0, 0, 0, 0, 0 },
			{ 9, 9, 0, 0, 36, 40, 0, 0, 0, 0 },
			{ 10, 10, 0, 0, 0, 0, 40, 40, 0, 0 },
			{ 11, 11, 32, 20, 37, 20, 42, 20, 0, 0 },
			{ 12, 12, 32, 60, 0, 0, 0, 0, 0, 0 },
			{ 13, 13, 0, 0, 37, 60, 0, 0, 0, 0 },
			{ 14, 14, 0, 0, 0, 0, 42, 60, 0, 0 },
			{ 15, 15, 32, 30, 0, 0, 42, 30, 0, 0 },
			{ 16, 16, 0, 0, 0, 0, 42, 60, 0, 0 },
			{ 17, 17, 32, 60, 0, 0, 0, 0, 0, 0 },
			{ 18, 18, 0, 0, 37, 30, 42, 30, 0, 0 },
			{ 19, 19, 0, 0, 0, 0, 42, 60, 0, 0 },
			{ 20, 20, 0, 0, 37, 30, 42, 30, 0, 0 },
			{ 21, 21, 33, 27, 38, 27, 43, 27, 0, 0 },
			{ 22, 22, 33, 81, 0, 0, 0, 0, 0, 0 },
			{ 23, 23, 0, 0, 0, 0, 43, 81, 0, 0 },
			{ 24, 24, 0, 0, 38, 81, 0, 0, 0, 0 },
			{ 25, 25, 33, 81, 0, 0, 0, 0, 0, 0 },
			{ 26, 26, 0, 0, 38, 81, 0, 0, 0, 0 },
			{ 27, 27, 0, 0, 0, 0, 43, 81, 0, 0 },
			{ 28, 28, 33, 81, 0, 0, 0, 0, 0, 0 },
			{ 29, 29, 0, 0, 38, 81, 0, 0, 0, 0 },
			{ 30, 30, 0, 0, 0, 0, 43, 81, 0, 0 },
			{ 31, 31, 34, 27, 39, 17, 44, 24, 69, 15 },
			{ 32, 32, 34, 30, 39, 21, 44, 16, 69, 14 },
			{ 33, 33, 34, 20, 0, 0, 0, 0, 0, 0 },
			{ 34, 34, 34, 81, 0, 0, 0, 0, 0, 0 },
			{ 35, 35, 0, 0, 39, 81, 0, 0, 0, 0 },
			{ 36, 36, 0, 0, 0, 0, 44, 40, 69, 40 },
			{ 37, 2, 59, 20, 0, 0, 0, 0, 0, 0 },
			{ 38, 1, 59, 15, 60, 15, 61, 15, 0, 0 },
			{ 39, 5, 57, 10, 58, 10, 0, 0, 0, 0 },
			{ 40, 21, 62, 27, 63, 27, 64, 27, 0, 0 },
	};
	/**
	 * Five rows of nine ids following the rule id = row * 10 + column + 1; for example
	 * SkillId[3][4] = 3*10 + 4 + 1 = 35, and no id ends in 0.
	 */
	public static final int[][] SkillId = {
			{ 1, 2, 3, 4, 5, 6, 7, 8, 9 },
			{ 11, 12, 13, 14, 15, 16, 17, 18, 19 },
			{ 21, 22, 23, 24, 25, 26, 27, 28, 29 },
			{ 31, 32, 33, 34, 35, 36, 37, 38, 39 },
			{ 41, 42, 43, 44, 45, 46, 47, 48, 49 },
	};

	// 每行前15个为动作帧，后15个为死亡帧
	public static final int[][] Act = {
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
					75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89 },
			{ 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
					75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89 },
			{ 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44,
					75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89 },
			{ 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59,
					75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89 },
			{ 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
					75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89 },
			{ 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104,
					165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178, 179 },
			{ 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119,
					165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178, 179 },
			{ 120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134,
					165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178, 179 },
			{ 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149,
					165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178, 179 },
			{ 150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164,
					165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178, 179 }, };

	/**
	 * Image slots start null; no code in this class assigns them.
	 */
	public static LImage ImageGY = null;
	public static LImage ImageGY2 = null;
	public static LImage ImgUI2 = null;

	/**
	 * The formation data and its names start null and are not cleared by Init().
	 */
	public static byte[][][] Fmt = null;
	public static byte[][][] FmtStand = null;
	public static String[] FmtName = null;
	public static String[] FmtNote = null;

	/**
	 * 25 flags: indices 12-20 are 1 and all the others are 0.
	 */
	public static byte[] TechFlag = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0 };
	/**
	 * Index 0 holds a placeholder, so the real entries start at 1.
	 */
	public static String[] WarTechStr = { "空",
			"用虚拟方向键来行走，用虚拟确认键攻击 &请点击右边切换按钮来更换武器模式", 
			"有坐骑时，双击方向左键或右键，可进行冲撞& 请进行一次冲撞",
			"使用战术按钮来给你的部队发命令。&请点击战术按钮弹出战术面板",
			"战斗中可发出冲锋命令让将士自由战斗，冲锋会打乱阵形，并且冲锋之后不能再发命令了。&请在战术面板中发起一次全军冲锋",
			"使用右下角的技能按钮可发动技能（绝招），请发动一次技能",
			"使用盾时，可点击右边的防御按钮来进行防御 &请进行一次防御" };

	/**
	 * Nine entries (the trailing comma adds none), so valid indexes run 0-8.
	 */
	public static String[] strTitleMenu = { "开始游戏", "继续游戏", "ＱＱ社区", "积分排行", "设置", "帮助", "关于", "ＱＱ游戏中心", "退出", };

	/**
	 * Unit categories 1-5, plus 9 for AMRY_ALL, which leaves a gap from 6 to 8.
	 */
	public final static short AMRY_WAK = 1;
	public final static short AMRY_BOW = 2;
	public final static short AMRY_HRS = 3;
	public final static short AMRY_MCH = 4;
	public final static short AMRY_HERO = 5;
	public final static short AMRY_ALL = 9;

	public static final int K0 = 0x00;
	public static final int K1 = 0x01;
	public static final int K2 = 0x02;
	public static final int K3 = 0x03;
	public static final int K4 = 0x04;
	public static final int K5 = 0x05;
	public static final int K6 = 0x06;
	public static final int K7 = 0x07;
	public static final int K8 = 0x08;
	public static final int K9 = 0x09;
	public static final int KS = 0x0a;
	public static final int KP = 0x0b;
	public static final int KL = 0x0c;
	public static final int KR = 0x0d;
	public static final int KU = 0x0e;
	public static final int KD = 0x0f;
	public static final int KF = 0x10;
	public static final int KGL = 0x11;
	public static final int KGM = 0x12;
	public static final int KGR = 0x13;
	public static final int KEYID = 0x2b;
	public static int KeyF = 0;
	public static int KeyU = 0;
	public static int KeyD = 0;
	public static int KeyL = 0;
	public static int KeyR = 0;
	public static int KeyE = 0;
	public static int KeyU2 = 0;
	public static int KeyD2 = 0;
	public static int KeyL2 = 0;
	public static int KeyR2 = 0;
	
	/**
	 * Both values are mutable defaults.
	 */
	public static int KeyDBV = 30;// 双击间隔
	public static int SpudDT = 20;// 冲锋距离

	public static int tickcnt = 0;
	/**
	 * At 50 ms per tick there are 1000 / 50 = 20 ticks per second.
	 */
	public static int MILLIS_PER_TICK = 50;
	public static int scStaX = 0, scStaY = 0;
	/**
	 * Default screen size of 240x320 and a scale factor of 1.0, all mutable.
	 */
	public static int scWidth = 240, scHeight = 320;
	public static int SOFTKEY_LEFT = 0;
	public static int SOFTKEY_RIGHT = 0;
	public static int FontSize = 14;
	public static String strUIDir = "ui";
	public static float scaleX = 1.0f, scaleY = 1.0f;
	/**
	 * Default file suffix, mutable.
	 */
	public static String strTail = ".flt";
	
	/**
	 * Resets the per-game state to starting values. Later field declarations can be used here
	 * because static fields belong to the whole class. Fields not named in this method, such as
	 * StartSence, StoryID, ArrowCnt and several achievement counters, keep their current values.
	 */
	public static void Init() {
		// 坐标
		SX = 0;
		SY = 0;
		ExitGame = 0;
		WarFlg = 0;
		// These data tables are cleared so that stale data cannot survive; they must be loaded
		// again before use.
		NpcDefine = null;
		NpcCount = null;
		SenceDefine = null;
		SkillDefine = null;
		PowerDef = null;
		// Sets menuEND to 9, while its field initializer gives 8, so the value differs depending
		// on whether Init() has run.
		menuIND = 0;
		menuEND = 9;
		// The loading counters restart at 0, so a later load starts from scratch.
		CntLoading = 0;
		LoadCnt = 0;
		LoadedPlayState = 0;
		TradeType = 0;
		TradeStep = 0;
		ScrSwhCnt = 0;
		LevupFlag = 0;
		// The skill list is cleared and the index reset to 0, keeping the index valid for an empty
		// list.
		SKillItem = null;
		SKillInd = 0;
		// Assigns a fresh int[10] instead of zeroing the old one, so any reference held elsewhere
		// to the old array keeps its old values.
		SKillMKInfo = new int[10];
		SKillMKState = 0;
		SKillMKID = 0;
		SKillAnimTime = 0;
		ScritpTck = 0;
		WarObjId = 0;
		WarObjIndex = 0;
		MFTime = 0;
		// Five rows of three starting values, rebuilt on each call so that earlier changes are
		// discarded.
		InitRoleVal = new int[][] { { 170, 310, 300 }, { 120, 180, 160 }, { 10, 25, 25 }, { 15, 30, 40 }, { 1, 8, 3 } };
		// The three ai_ levels default to 0 through Java field defaults and only become 1 once
		// Init() has run.
		ai_SkLev = 1;
		ai_AttLev = 1;
		ai_DefLev = 1;
		// 成就计数清零
		CntKillDR = 0;
		CntJueZhao = 0;
		CntUnlock = 0;
		CntCaiYao = 0;
		CntCaiKuan = 0;
		CntMakeWeap = 0;
		CntMakeMedic = 0;
		CntTick = 0;
		// A new array replaces the old one, so earlier row edits are discarded; the values must
		// match the field initializer above.
		FormationList = new int[][] {
				{ 0, 0, 0, 0, 0, 0, 0 },
				{ 1, 1, 5, 5, 0, 1, 0 },
				{ 2, 1, 5, 5, 0, 1, 1 },
				{ 3, 1, 5, 5, 0, 1, 2 },
				{ 4, 1, 5, 5, 0, 1, 3 },
				{ 5, 0, 0, 20, 0, 2, 0 },
				{ 6, 0, 0, 20, 0, 2, 1 },
				{ 7, 0, 0, 20, 0, 2, 2 },
				{ 8, 0, 10, 0, 1, 3, 1 },
				{ 9, 0, 10, 0, 1, 3, 2 },
				{ 10, 0, 10, 0, 1, 3, 3 },
				{ 11, 0, 10, 10, 0, 4, 0 },
				{ 12, 0, 10, 10, 0, 4, 1 },
				{ 13, 0, 10, 10, 0, 4, 2 },
				{ 14, 0, 10, 10, 0, 4, 3 },
				{ 15, 0, 25, 0, 0, 5, 0 },
				{ 16, 0, 25, 0, 0, 5, 3 },
				{ 17, 0, 25, 0, 0, 5, 1 },
				{ 18, 0, 10, 20, 0, 6, 0 },
				{ 19, 0, 10, 20, 0, 6, 3 },
				{ 20, 0, 10, 20, 0, 6, 2 },
				{ 21, 0, 15, 15, 0, 7, 0 },
				{ 22, 0, 15, 15, 0, 7, 1 },
				{ 23, 0, 15, 15, 0, 7, 2 },
				{ 24, 0, 15, 15, 0, 7, 3 },
				{ 25, 0, 0, 30, 1, 8, 1 },
				{ 26, 0, 0, 30, 1, 8, 2 },
				{ 27, 0, 0, 30, 1, 8, 3 },
				{ 28, 0, 35, 0, 0, 9, 1 },
				{ 29, 0, 35, 0, 0, 9, 2 },
				{ 30, 0, 35, 0, 0, 9, 3 },
				{ 31, 0, 10, 10, 0, 10, 0 },
				{ 32, 0, 10, 20, 0, 11, 0 },
				{ 33, 0, 25, 25, 0, 12, 0 },
				{ 34, 0, 0, 40, 0, 13, 0 },
				{ 35, 0, 40, 0, 0, 14, 0 },
				{ 36, 0, 30, 30, 2, 15, 0 },
		};
	}

	public static int SX = 0;
	public static int SY = 0;
	/**
	 * Init() sets both of these to 0.
	 */
	public static int ExitGame = 0x00;
	public static int WarFlg = 0x00;// 战争模式标记

	/**
	 * Init() sets PowerDef back to null, but PowerName is left as it is.
	 */
	public static int[][] PowerDef = null;
	public static int plo = 0;
	public static String[] PowerName = null;

	/**
	 * Default menu range; see Init() for the value 9 it assigns.
	 */
	public static int menuIND = 0;
	public static int menuEND = 8;

	/**
	 * No initializer, so these start at 0 through Java defaults; Init() also sets them to 0.
	 */
	public static int CntLoading;
	public static int LoadCnt;
	public static int LoadedPlayState;

	/**
	 * Init() clears SkillDefine only, while the name, note and condition tables keep their
	 * contents.
	 */
	public static int[][] SkillDefine = null;
	public static String[] SkillName = null;
	public static String[] SkillNote = null;
	public static String[] SkillCond = null;

	public static String strMainLine = "";
	/**
	 * Default directory path for mission data, mutable.
	 */
	public static String strMisDir = "/missys/";
	public static String[] MissName = null;
	public static String[] MissNote = null;
	public static String strMuMissCont;

	/**
	 * Icon and sound images start null and are not touched by Init().
	 */
	public static LImage[] ImgIconTitle = null;
	public static LImage[] ImgIconUI = null;
	public static LImage ImgSndIcon = null, ImgSndIcon2 = null;
	
	//成就系统元素
	public static LImage ImgAchm0 = null;
	/**
	 * Achievement images and texts also start null; strAchmSend starts as an empty string.
	 */
	public static LImage ImgAchm1 = null;
	
	public static String strAchm[] = null;
	public static String strAchmNote[] = null;
	public static String strAchmSend = "";

	public static final int G0 = 0x01;
	public static final int G1 = 0x02;

	/**
	 * All of these images start null and nothing in this class loads them.
	 */
	public static LImage ImgShadow = null;
	public static LImage ImgShadow2 = null;

	public static LImage ImgLockBar = null;
	public static LImage ImgLockCur = null;
	public static String strOpenLock = "开锁";
	public static String strOpenLockNote = "开锁规则：&点击屏幕白色光标开始移动，再次点击屏幕光标会逐渐停下来，若光标最终停在红色区域则锁被打开。";

	/**
	 * Init() sets these four fields to 0.
	 */
	public static int TradeType = 0;
	public static int TradeStep = 0;
	public static int ScrSwhCnt = 0;
	public static int LevupFlag = 0;

	/**
	 * No initializer and not reset by Init(), unlike the other SKill* fields below.
	 */
	public static int SKillSta;
	public static int[] SKillItem = null;
	public static String[] StrSKillItem = null;
	public static int SKillInd = 0;
	public static int[] SKillMKInfo = new int[10];
	public static int SKillMKState = 0;
	public static int SKillMKID = 0;
	public static int SKillAnimTime = 0;

	/**
	 * Starts null and is not changed by Init().
	 */
	public static LImage[] ImgSK = null;

	/**
	 * Index 0 is an empty string, so the conditions that apply start at 1.
	 */
	public static String strCondition[] = { "", "需要强壮", "需要敏捷", "需要智力", "需要魅力", "需要马术" };
	/**
	 * Five mission state labels, indexes 0-4.
	 */
	public static String[] strMissState = { "未激活", "等待接受", "未达成", "已完成", "已结束" };

	public static String[] strBuyObj = { "购买乐币", "立即升级", "进入商店" };
	public static String strBuyNote1 =
		 "&正版验证,只需开通一次就可激活所有游戏内容。需信息费4元，需发送2条短信，2元/条（不含通信费）&是否发送？";
	/**
	 * Parallel to strBuyDone by index: both hold six entries, and index 0 is a placeholder.
	 */
	public static String[] strBuyCont = {
			" ",
			"&正版验证,只需开通一次就可激活所有游戏内容。需信息费4元，需发送1条短信，4元/条（不含通信费）&是否发送？",
			"购买乐币,立即获得200乐币,可在游戏中购买特殊物品。&需信息费2元，需发送1条短信，2元/条（不含通信费）&是否发送？",
			"立即升级,主角等级立即提升一级，使你更加强大！&需信息费2元，需发送1条短信，2元/条（不含通信费）&是否发送？", "确认键进入商店",
			"确认键进入奖励领取" };
	public static String[] strBuyDone = { " ",
			"购买成功！消费记录已保存！重新开始游戏，此功能不再要求付费,请及时存盘！",
			"购买成功！主角已收到200乐币，请及时存盘！", "购买成功！主角已升级，请及时存盘！",
			"购买成功！主角已获得4个复活石，请及时存盘！", "" };

	/**
	 * strLBShopObj and strLBShopNote are parallel arrays of nine entries; an item must be added to
	 * both at the same index.
	 */
	public static String[] strLBShopObj = { "兑换金钱", "复活石", "升级书", "仇恨消除", "疗伤宝箱", "青龙圣袍", "白虎魔剑", "朱雀宝靴", "玄武神戒" };
	public static String[] strLBShopNote = { "可使用1000乐币兑换2000游戏金钱", "可使用1000乐币购买2个复活石", "可使用1200乐币购买1个升级书，立即使人物等级提升1级",
			"可使用1500乐币消除游戏中由玩家制造的仇恨（初始就有仇恨的npc除外）", "可使用500乐币购买8个大还丹",
			"青龙圣袍，防御+180,价格1700乐币", "白虎魔剑，攻击+130，价格2200乐币", "朱雀宝靴，防御+160，价格1500乐币", "玄武神戒，生命上限+50，价格1300乐币" };
	
	public static String strBuyDoing = "正在发送短信，请稍等...";

	/**
	 * Four reward names matched by index to four reward notes.
	 */
	public static String[] strXFJL = { "一次领奖", "二次领奖", "三次领奖", "四次领奖" };
	public static String[] strXFJLnote = { "消费满10元，可立即获得1000乐币", "消费满20元，可立即获得2500乐币", "消费满30元，可立即获得4000乐币",
			"消费满40元，可立即获得6000乐币" };

	public static String strLBNotEnough = "抱歉！您的乐币不够！";
	public static String strLBBuyDone = "购买成功，请及时存盘";
	public static String strBagIsFull = "背包已满！无法购买！";
	public static String strLinJiangPass = "此奖励您已领过！";
	public static String strLinJiangNot = "领奖条件还未达到";
	public static String strLinJiangDone = "领奖成功，请及时存盘";

	public static String strQQCenter;
	public static String strTurnToQQCenter = "是否转到QQ游戏中心？";

	/**
	 * buyName and buyNote are parallel arrays of six entries.
	 */
	public static String[] buyName = { "正版激活", "乐币礼包", "冒险礼包", "神兵礼包", "锻造礼包", "乐币商店" };
	public static String[] buyNote = {
			"打败张角的曹操一鸣惊人，从此踏上了一统天下之路！正版验证，只需开通一次就可激活所有游戏内容。验证后即送银两2000！需费用4元，点击确认激活。",
			"只需5元，立即获得500乐币,可在游戏中兑换银两，购买武器装备、物品道具和珍贵药品。&是否购买？",
			"只需10元，立即获得1000乐币，并赠送20个钥匙和20个鱼饵！&是否购买？",
			"只需20元，立即获得2000乐币，并随机赠送下列宝物中的一个：青龙偃月刀，倚天剑，青钢剑，方天画戟，赤兔，的卢！&是否购买？",
			"只需30元，立即获得3000乐币，并赠送50个铁,50个钢,40个银,30个金,20个玄铁！&是否购买？",
			"只需2元，立即获得4个复活石，&是否购买？" };
	public static String strFunSeedNotEnough = "乐币不足";
	public static String strBuyIsSuccess = "购买成功";
	public static String strPackageIsFull = "背包已满！";
	public static String strUnlockGod = "恭喜您成为盗圣！";
	public static String buyTipFull = "背包已满，此礼包含5件装备，请先预留出空位！";

	/**
	 * Purchase and shop selection state; shopItemAdd and shopSelObj have no initializer and so
	 * start at 0.
	 */
	public static int buyID = 0;
	public static int buyVar = 0;
	public static int shopSel = 0;
	public static int shopItemAdd;
	public static int shopSelObj;

	public static String strShow = "无移动";

	/**
	 * Starts null; this class never assigns it.
	 */
	public static GAnimObj animShowMan;

	/**
	 * All animation slots start null and are not touched by Init().
	 */
	public static GAnim[] AnimSkill = null;
	public static GAnim AnimSkillTip = null;
	public static GAnim AnimEff = null;
	public static GAnim AnimEffNpc = null;
	public static GAnim[] AnimXD = null;
	public static GAnim[] AnimWar = null;
	public static GAnim AnimTipEff = null;
	public static GAnim AnimXX = null;

	/**
	 * Animation objects start null, as do the image slots that follow.
	 */
	public static GAnimObj[] AnimSkillObj = null;
	public static GAnimObj AnimSkillTipObj = null;
	public static GAnimObj AnimTipEffObj = null;
	public static GAnimObj AnimXXObj = null;

	public static LImage ImgStep0 = null;
	public static LImage ImgStep1 = null;
	public static LImage ImgObject = null;

	public static LImage ImgStory1 = null;
	public static LImage ImgStory2 = null;
	public static LImage ImgStory20 = null;

	public static LImage ImgAchmFlagDummy;
	public static LImage ImgBaoJi;
	public static LImage ImgBarLife;
	public static LImage ImgBarMana;
	public static LImage ImgClose;
	public static LImage ImgFlag;
	public static LImage ImgHrsP;
	public static LImage ImgItemNull;
	public static LImage ImgItems;
	public static LImage ImgKuiBai;
	public static LImage ImgLostFlag;
	public static LImage ImgLvup;
	public static LImage ImgMissCmp;
	public static LImage ImgMissObj;
	public static LImage ImgMissOver;
	public static LImage[] ImgNpcBD;
	public static LImage[] ImgNpcHD;
	public static LImage[] ImgNpcHR;
	public static LImage[] ImgNpcWP;
	public static LImage[] ImgNpcXBD;
	public static LImage[] ImgNpcXHD;
	public static LImage ImgNum0;
	public static LImage ImgNum1;
	public static LImage ImgNum11;
	public static LImage ImgNum12;
	public static LImage ImgNum2;
	public static LImage ImgNum3;
	public static LImage ImgNum4;
	public static LImage ImgNum5;
	public static LImage ImgNum6;
	public static LImage ImgPadInfo;
	public static LImage ImgRoleFlag;
	public static LImage ImgShanBi;
	public static LImage ImgSkillAnim;
	public static LImage[] ImgSkillIcon;
	public static LImage ImgStarFlag;
	public static LImage ImgTimePad;
	public static LImage[] ImgTx;
	public static LImage ImgWinFlag;
	public static LImage ImgWorldMap;

	/**
	 * Starts at 0; Init() does not reset it.
	 */
	public static short AutoUnLock = 0;// 自动开锁

	/**
	 * The show id is 0x02 and the hide id is 0x01.
	 */
	public static final int ShowEvtID = 0x02;
	public static final int HideEvtID = 0x01;

	/**
	 * No initializer, so these start at 0.
	 */
	public static int HeroStandX;
	public static int HeroStandY;
	public static int HeroStandSen;
	/**
	 * 37 {dx, dy} slots. Index 0 is {0,0}; for i >= 1, dx = -5 + 2 * ((i-1) % 6) and dy = 2 *
	 * ((i-1) / 6). For example i = 8 gives dx = -5 + 2*1 = -3 and dy = 2*1 = 2, which is {-3, 2}.
	 */
	public static int[][] HeroStandSet = { { 0, 0 }, { -5, 0 }, { -3, 0 }, { -1, 0 }, { 1, 0 }, { 3, 0 }, { 5, 0 }, { -5, 2 }, { -3, 2 }, { -1, 2 }, { 1, 2 }, { 3, 2 },
			{ 5, 2 }, { -5, 4 }, { -3, 4 }, { -1, 4 }, { 1, 4 }, { 3, 4 }, { 5, 4 }, { -5, 6 }, { -3, 6 }, { -1, 6 }, { 1, 6 }, { 3, 6 }, { 5, 6 }, { -5, 8 },
			{ -3, 8 }, { -1, 8 }, { 1, 8 }, { 3, 8 }, { 5, 8 }, { -5, 10 }, { -3, 10 }, { -1, 10 }, { 1, 10 }, { 3, 10 }, { 5, 10 } };// 站位
	/**
	 * 17 fixed entries.
	 */
	public static final int[] RandomBoxItem = { 0x0001, 0x0002, 0x0003, 0x0019, 0x001a, 0x001b, 0x001c, 0x001d, 0x001e, 0x001f, 0x0020, 0x0021, 0x002a, 0x002b, 0x00a5,
			0x00a6, 0x00a7 };
	/**
	 * Four values, rising by 40 from 80 to 200.
	 */
	public static final int[] SafeDis = { 80, 120, 160, 200 };
	/**
	 * Init() sets both of these to 0, as it does MFTime and ScritpTck below.
	 */
	public static int WarObjId = 0;
	public static int WarObjIndex = 0;

	public static int MFTime = 0;
	public static int ScritpTck = 0;

	/**
	 * A final value of 0 known at compile time.
	 */
	public static final int UseSms = 0;
	public static int lop = 0;

	/**
	 * No initializer and not reset by Init(), so they start at 0 and then carry over.
	 */
	public static int HorsePower;
	public static int HorsePowerLev;
	public static int HorsePowerMax;
	public static int HelpY;

	/**
	 * Fixed offsets of 8, 12 and 30.
	 */
	public static final int VoX = 8;
	public static final int VoY = 12;
	public static final int VoYBullt = 30;
	/**
	 * Mutable and not reset by Init().
	 */
	public static int MasterID = 0;
	public static int MasterType = 0;
	/**
	 * Eight consecutive ids from 0x14 to 0x1b.
	 */
	public static final int MasterWalkID = 0x14;
	public static final int MasterHorseID = 0x15;
	public static final int MasterBowID = 0x16;
	public static final int MasterWushuID = 0x17;
	public static final int MasterSheID = 0x18;
	public static final int MasterMachID = 0x19;
	public static final int MasterBowHorseID = 0x1a;
	public static final int MasterElephID = 0x1b;
	/**
	 * Fixed speed constants.
	 */
	public static final int SpdAnqi = 15;
	public static final int SpdArrow = 28;
	public static final int SpdBullt = 18;
	public static final int SpdSpud = 21;
	/**
	 * RelifeStoneID, HunterArrowID and FishFoodID take 0x28, 0x29 and 0x2a.
	 */
	public static final int RelifeStoneID = 0x28;
	public static final int FindPathStep = 20;
	public static final int HunterArrowID = 0x29;

	public static final int ThiefPartnerMax = 60;
	/**
	 * Three values, 7 to 9.
	 */
	public static final int SkNum[] = { 7, 8, 9 };
	public static final int JumpHalfTime = 10;

	/**
	 * Capacity limits of 10 for NPC and shop bags and 100 for the role bag.
	 */
	public static final int NpcItemBagMax = 10;
	public static final int RoleItemBagMax = 100;
	public static final int ShopItemBagMax = 10;
	public static final int WarrDistance = 50;

	// ID集群
	public static final int GetMidecID = 0x04;
	/**
	 * Ids run from 0x04 to 0x11 with 0x0a and 0x0b unassigned; BoxID (0x08) is declared out of
	 * numeric order below.
	 */
	public static final int GetStoneID = 0x05;
	public static final int GetFishID = 0x06;
	public static final int GetMeetID = 0x07;
	public static final int RandomBoxID = 0x09;
	public static final int PortID = 0x0c;
	public static final int BoxID = 0x08;
	public static final int HotelBossID = 0x0d;
	public static final int SmithID = 0x0e;
	public static final int ChemistID = 0x0f;
	public static final int HorseManID = 0x10;
	public static final int SaleManID = 0x11;

	public static final int FishFoodID = 0x2a;

	public static final int SptViewMoveSpd = 4;

	/**
	 * Null until assigned; unlike most strings here, they get no default text.
	 */
	public static String strHelp;

	public static String strAbout;
	
	
	/**
	 * Fixed interface text, stored as mutable static strings.
	 */
	public static String strGamePause = "游戏暂停";
	public static String strQuitMain = "是否退到主画面?";
	public static String strExitMain = "是否退出游戏?";
	public static String strSelFile = "选择存档";
	public static String strGameTip = "游戏提示";
	public static String strInputName = "请输入你的姓名";
	public static String strTime = "时间";
	public static String strMoney = "金钱";
	public static String strLZB = "连招表";
	public static String strANQI = "暗器";
	public static String strKJJ = "空击技";
	public static String strLLZ = "历练值";
	public static String strSkillLevup = "技能升级！";
	public static String strLevIsTop = "已达顶级！";
	public static String strSetEquip = "装备成功！";
	public static String strMissComp = "完成度";
	public static String strAnqiNoEnough = "没有暗器了！";
	public static String strManaNoEnough = "内力不足！";
	public static String strSkIsNoCold = "技能还未冷却";
	public static String strPower = "威力";
	public static String strCaijiOver = "已经采完了，请过段时间再来!";
	public static String strCaijiHelp = "点击屏幕开始&2秒之后再点击一次屏幕结束";
	public static String strPressOK = "点击屏幕继续...";
	public static String strPressKey0 = "点击屏幕继续.......";

	public static String strGetExp = "经验值+";
	public static String strGetGold = "金钱+";
	public static String strGetItem = "得到物品:";
	public static String strAttackOK = "命中";
	public static String strBeAttackOK = "被击中";

	public static String strScore = "评价";
	public static String strKillCnt = "击杀";
	public static String strShop = "商店";
	public static String strPacker = "背包";
	public static String strTradeCount = "结算";
	public static String strPackIsFull = "背包已满";
	public static String strMoneyNotEnough = "您的钱不够！";
	public static String strTradeDone = "交易完成";
	public static String strTradeGo = "完成交易吗？";
	public static String strTradeCancel = "你要放弃交易吗？";
	public static String strNoHaveWeap = "背包里没有装备和武器";

	/**
	 * 19 labels with "none" at index 0, so the labels that apply start at 1.
	 */
	public static String[] strItemXGName = { "无", "生命", "生命上限", "内力", "内力上限", "攻击", "防御", "速度", "回避率", "命中率",
			"强壮", "敏捷", "智力", "魅力", "历练", "属性点", "下毒", "解毒", "复活" };
	/**
	 * The first two entries are headings and entries 2-5 are the four growth choices.
	 */
	public static String[] strLevUpSel = { "人物升级！", "选择成长方向", "体质（生命+50）", "力量（攻击+10）", "智力（精神+50）",
			"魅力（防御+10）" };
	/**
	 * Six tip lines.
	 */
	public static String[] strWarTech = { "点击屏幕指定主角要去到的地方", "人物会自动进行攻击", "点击技能图标可发动绝招",
			"点击右边的换武器按钮可切换武器模式", "配备盾时，可按住左边的盾牌按钮来防御", "骑马时手指在屏幕上左右滑动可进行冲撞" };
	/**
	 * Fifteen lines of idle chatter.
	 */
	public static String[] strDoing = { "我随便走走，没什么事。", "我肚子饿，在找吃的", "我在寻找武学的真谛",
			"我在想念一个人，一个多年前离开我的人", "我为什么要告诉你？", "我在思考人生--应该怎么度过", "我在顿悟，我每天要顿悟三四次。",
			"我在努力成为剑术高手中的高手---就是剑人", "我在以四十五度角仰望天空", "我在吟诗。这时代，没点文化可不行", "我在回忆我的似水年华青葱岁月",
			"我在练内功，马上就要打通任督二脉了", "我在寻找武功秘籍，我要成为武林盟主", "我在寻找一把传说中的武器，你听说过屠龙刀吗？",
			"我在发青春呆，不要打扰我！" };
	/**
	 * strRoleSth and strWarSth each hold seven lines.
	 */
	public static String[] strRoleSth = { "既然你有这雅兴，我就陪你练练", "那就请你手下留情，请！", "好啊，来吧！",
			"在下武功平平，还请小兄弟多多承让，", "我正有此意，来吧！", "你想挑战我？不自量力！", "既然你想打，那就恭敬不如从命" };
	public static String[] strWarSth = { "好狂妄的小子，来吧！", "怕是你的死期到了！", "明年的今天，就是你的祭日！", "又来个不怕死的！",
			"希望你死而无怨！", "明年我一定给你烧香！兄台请", "杀！" };
	/**
	 * Ten recruit labels whose text states the same prices as PriceBZ index for index (200, 300,
	 * 400, 150, 250, 1000, 600, 900, 800, 700); both must be changed together.
	 */
	public static String[] strZMTitle = { "招募步兵，单价200", "招募弓箭兵，单价300", "招募骑兵，单价400", "招募勇士，单价150",
			"招募箭手，单价250", "购买攻城器械，单价1000", "招募羌族骑兵，单价600", "招募象兵，单价900", "招募连弩兵，单价800", "招募藤甲兵，单价700" };
	public static int[] PriceBZ = { 200, 300, 400, 150, 250, 1000, 600, 900, 800, 700 };

	/**
	 * Short interface labels.
	 */
	public static String strYES = "是";
	public static String strNO = "否";
	public static String strOK = "确定";
	public static String strReturn = "返回";
	public static String strCancel = "放弃";
	public static String strPrePage = "上页";
	public static String strNextPage = "下页";
	public static String strBackKey = "退格";
	public static String strJi = "级";
	public static String strNull = "(空)";
	public static String strNo = "序号";
	public static String strLev = "等级";
	public static String strExp = "经验";
	public static String strCnt = "数量";
	public static String strAttack = "攻击";
	public static String strDefense = "防御";
	public static String strLife = "生命";
	public static String strMana = "内力";
	public static String strEquip = "装备";
	public static String strShanBi = "闪避";
	public static String strGuanXi = "关系";
	public static String strInitRoleValue = "请设定您的初始值";
	public static String strReset = "重设";
	public static String strStartGame = "开始游戏";
	public static String strWinCnt = "胜场";
	public static String strLostCnt = "负场";
	public static String strScorePnt = "积分";
	public static String strArm = "装备";
	public static String strUse = "使用";
	public static String strSale = "出售";
	public static String strSkillMake1 = "需要素材：";
	public static String strSkillMake2 = "现有素材：";
	/**
	 * These three have no initializer and stay null until assigned.
	 */
	public static String strSkillMake3;
	public static String strSkillMake4;
	public static String strSkillMake5;
	public static String strSkillMake6 = "强化次数:";
	public static String strSkillMKTip1 = "所需素材不足!";
	public static String strSkillMKTip2 = "条件已满足!";
	public static String strSkillMKTip3 = "相关技能等级不足！";
	public static String strSkillMKTip4 = "装备已达最高强化上限";
	/**
	 * Three crafting mode names.
	 */
	public static String[] strSkillMkName = { "装备制造", "强化装备", "制作药品" };

	/**
	 * All four of these strings are null until assigned.
	 */
	public static String StrWarAttOk;
	public static String StrWarBeAttOk;
	public static String StrWarKill;
	public static String StrWarTime;

	public static String StrReLife = "恢复生命";

	public static String StrGetAchm = "获得成就--";
	/**
	 * Null until Init() builds its five rows.
	 */
	public static int[][] InitRoleVal;
	public static String StrItemNote1;
	public static String StrItemNote2;
	public static String StrItemWord;

	/**
	 * The item tables start null and are not cleared by Init().
	 */
	public static String[] ItemName = null;
	public static String[] ItemNote = null;
	public static int[][] ItemDef = null;
	public static int[] ItemSelected = null;// 物品选择状态
	
	/**
	 * Both start null.
	 */
	public static String[] Tip = null;
	public static String[] Chat = null;

	/**
	 * strMuSY0, strMuSY3 and strMuSY4 start null, while the others have fixed contents.
	 */
	public static String[] strMuSY0;
	public static String[] strMuSY3;
	public static String[] strMuSY4;
	public static String[] strMuSYShop = { "购买乐币", "购买历练", "乐币商场", "领取奖励" };
	public static String[] strMuSY1 = { "生活技能", "武器技能", "战术技能", "将领技能", "主动技能" };
	public static String[] strMuSY2 = { "所有物品", "武器装备", "药品食物", "素材药材", "任务物品" };
	public static String[] strMuSY5 = { "QQ社区", "设置", "帮助", "退出" };
	/**
	 * Fixed submenu labels.
	 */
	public static String[] strMuSubSY10 = { "修炼", "连招一", "连招二", "连招三", "连招四", "连招五" };
	public static String[] strMuSubSY11 = { "修炼", "绝招一", "绝招二" };
	public static String[] strMuSubSY12 = { "修炼", "设置" };
	public static String[] strMuSubSY14 = { "修炼" };
	public static String[] strMuSubSY20 = { "装备", "拆解", "出售" };
	public static String[] strMuSubSY21 = { "使用", "出售" };
	public static String[] strMuSubSY22 = { "出售" };

	/**
	 * These selection fields start at 0, and the ones without an initializer get 0 by default.
	 */
	public static int SelAchm = 0;
	public static int SelMiss = 0;
	public static int SelMan = 0;
	public static int SelManInd = 0;
	public static int SelManWay = 0;
	public static int SelArmyInd;
	public static int SelInd;
	public static int SelItemInd;
	public static int SelItemPage;
	public static int SelItemType;
	public static int SelSkillID;
	public static int SelSkillType;
	
	public static int ai_SkLev;
	public static int ai_AttLev;
	public static int ai_DefLev;
	/**
	 * Starts at 0 and is not reset by Init().
	 */
	public static int LevupManSID = 0;

	// 成就系统
	public static int CntKillDR = 0;
	/**
	 * Not cleared by Init(), unlike CntKillDR above it.
	 */
	public static int CntKillPreMin = 0;
	public static int CntJueZhao = 0;// 成就--绝招
	public static int CntUnlock = 0;// 成就--开锁
	public static int CntCaiYao = 0;// 成就--采药
	public static int CntCaiKuan = 0;// 成就--采矿
	public static int CntMakeWeap = 0;// 成就--制造装备
	public static int CntMakeMedic = 0;// 成就--制造药品
	public static int CntTick = 0;// 成就--游戏时长
	/**
	 * These counters survive Init(), so their totals keep growing across resets.
	 */
	public static int CntKillDarkKnight = 0;
	public static int CntKillPreWar = 0;
	public static int CntWeapLevup = 0;// 成就--武器升级
	public static int CntGetFish = 0;// 成就--钓鱼
	public static int CntWarWin = 0;// 成就--战场胜利场次
	public static int CntWarLost = 0;// 成就--战场失败场次

	/**
	 * Declared only; null until assigned.
	 */
	public static GTS gts;
}
