/*
 * Runs one side-view battle: CreateMan fills ManWar with both sides' units and their per-battle
 * DataWar arrays, and CreateSence loads their animations and builds MapF, the grid of unit indices
 * that movement, targeting and drawing all read. Update then advances one frame while DrawWar and
 * DrawWarPad render it. Each frame Update moves Role from key input, then runs FrameStartWar, AI,
 * RunAttack, CheckBeAttact and FrameEndWar for each living unit of the fighting types, and AttSys
 * carries attack boxes from attackers to the units they hit. Order holds per-side orders for each
 * army type: OrdToArmy writes them for side 0, ThinkCommand writes them for side 1, and AI reads
 * them. ChkWarIsOver sets GTR.WarFlg to end the battle, after which GetWarResult and
 * ResetRoleArmyData report and store the outcome.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;

class GTMSenceWarA {
	/**
	 * WarMode holds one of the GTR.WARMODE_* values chosen in CreateMan. It is static, so the last
	 * battle built sets it for every instance. WarMoney is also static and is set per mode in
	 * CreateMan.
	 */
	public static int WarMode = 0, WarMoney;
	/**
	 * WallInd is the ManWar index of the city wall unit in siege modes and 0 otherwise.
	 * PauseNpcAct is a frame count during which UpdateNpcWar is skipped. ChkWarIsOver recomputes
	 * the Lman and Rman counts once per 20 frames, and they steer ThinkCommand.
	 */
	public int WallInd = 0, PauseNpcAct = 0, LmanCnt, LmanPassMiddle,
			RmanCnt, RmanPassMiddle;
	/**
	 * The battlefield is MapMaxUnitW by MapMaxUnitH cells of UnitWSize by UnitHSize pixels, that
	 * is 80 by 15 cells of 60 by 10, so CreateSence sets MapWidth to 4800 and MapHeight to 150.
	 * Dividing pixel x by UnitWSize gives a column, and dividing y by UnitHSize gives a row.
	 */
	public int UnitWSize, UnitWSizeHalf, UnitHSize, UnitHSizeHalf,
			MapMaxUnitW, MapMaxUnitH, MapWidth, MapHeight;
	/**
	 * Oux and Ouy are the cell RoleWalkTo computes from a screen touch. CreateSence and the end of
	 * a sprint reset them to Role's own cell.
	 */
	public int Oux, Ouy;
	/**
	 * OX and OY are the camera origin SetScreen wants, centred on Role. SX and SY are the scroll
	 * actually used for drawing, which MoveView eases toward OX and OY.
	 */
	public int SX = 0, SY = 0, OX = 0, OY = 0;
	/**
	 * View holds x, y, width and height of the visible area; the constructor replaces width and
	 * height with the screen size.
	 */
	public int[] View = new int[] { 0, 0, 240, 320 };
	/**
	 * ManWar is indexed by each unit's DataWar[0]. Slot 0 is never filled, so a MapF cell holding
	 * 0 means empty.
	 */
	public GTMMan[] ManWar;
	/**
	 * MapF[row][column] holds the ManWar index standing in each cell, or 0. Order[side][armyType]
	 * holds a GTR.ORDER_* value, with side 0 on the left and side 1 on the right. AMRY_HERO is
	 * used directly as an index, so army types must stay below 6. LManSet and RManSet hold start
	 * cells as column and row.
	 */
	public int[][] AttribAdd, MapF, Order = { new int[6], new int[6] },
			RManSet, LManSet;
	/**
	 * ColdTime[n] is Role's remaining cooldown in frames for skill slot n. OrdPad holds the
	 * order-panel choice per army row, mapped by OrdToArmy as 0 back, 1 stand and 2 move.
	 */
	public int[] ColdTime, OrdPad = { 1, 1, 1, 1, 1, 1 };
	/**
	 * Role is the unit CreateMan puts on side 0 and the one driven by keys; Dr is the unit it puts
	 * on side 1.
	 */
	public GTMMan Dr, Role;
	/**
	 * MoraleL and MoraleR start at 100 and scale each side's defence as a percentage in GetHurt;
	 * while a side's morale is below 1, AI makes its units retreat. WarAttok, WarBeAttok and
	 * WarKill count hits made by Role, hits taken by Role and kills by Role, for GetWarResult.
	 */
	public int MoraleL, MoraleR, WarAttok, WarBeAttok, WarKill;
	/**
	 * NpcCount is one past the highest ManWar slot in use. NpcCountSta is the value it had when
	 * CreateMan finished, so slots from NpcCountSta on hold reinforcements from NewASoilder.
	 * WarTime counts frames at 20 per second, the rate GetWarResult uses to convert it.
	 */
	public int NpcCountSta, NpcCount, OrdInd = 0, WarTime, WarScore, WarPnt;
	/**
	 * Formation bonuses for the right (R) and left (L) sides: attack and defence are added in
	 * GetHurt and speed in DoWalk. They stay 0 outside army battles.
	 */
	public int RFAtt, RFDef, RFSpd, LFAtt, LFDef, LFSpd;
	public boolean AmmySpud = false, ShowOrd = false;
	/**
	 * CanvUnit is the visible cell range as first column, first row, end column and end row, with
	 * the ends exclusive; MoveView refreshes it. AI sets MeetDrNow for a side during a frame when
	 * one of its units attacks or sprints, and Update copies it to MeetDr for ThinkCommand on the
	 * next frame.
	 */
	private int[] CanvUnit = new int[4], MeetDr = new int[2],
			MeetDrNow = new int[2];
	/**
	 * Frames an NPC must charge DataWar[21] before it may sprint or cast a big skill;
	 * FrameStartWar adds one per frame up to this cap.
	 */
	public int HorsePowMax = 300;
	private GTMSence sm;
	private LImage ImgBG, ImgPadSel, ImgPntRole, ImgPntDr, ImgPntGrn, ImgPntRed;
	/**
	 * AttSys holds the live attack boxes of each side, and EffSys the floating hit numbers. Update
	 * advances both, and DrawWar draws them at the end.
	 */
	public GTMAttObj AttSys;
	public GTMWarEff EffSys;
	/**
	 * npcAnim caches one GAnim per NPC definition id, shared by all units with that id; each unit
	 * gets its own GAnimObj over it.
	 */
	public GAnim[] npcAnim;
	/**
	 * The WarTip fields scroll a hint line: X falls by 10 per frame for 150 frames, then resets to
	 * the screen edge with a random hint index.
	 */
	public int WarTipX, WarTipY, WarTipTime, WarTipID;

	// -------------------------------------------------------------------------------------
	GTMSenceWarA(GTMSence senm, int imgid) {
		// The constructor loads the scene images and fixed tables; units come later from
		// CreateMan. LManSet fills columns 10 down to 5 in rows 1, 0 and 2. RManSet mirrors it
		// from column 0 upward, and CreateMan adds half the map width, which places that side at
		// columns 40 to 45.
		LManSet = new int[][] { new int[] { 10, 1 }, new int[] { 9, 0 },
				new int[] { 9, 2 }, new int[] { 9, 1 }, new int[] { 8, 0 },
				new int[] { 8, 2 }, new int[] { 8, 1 }, new int[] { 7, 0 },
				new int[] { 7, 2 }, new int[] { 7, 1 }, new int[] { 6, 0 },
				new int[] { 6, 2 }, new int[] { 6, 1 }, new int[] { 5, 0 },
				new int[] { 5, 2 }, new int[] { 5, 1 } };
		RManSet = new int[][] { new int[] { 0, 1 }, new int[] { 1, 0 },
				new int[] { 1, 2 }, new int[] { 1, 1 }, new int[] { 2, 0 },
				new int[] { 2, 2 }, new int[] { 2, 1 }, new int[] { 3, 0 },
				new int[] { 3, 2 }, new int[] { 3, 1 }, new int[] { 4, 0 },
				new int[] { 4, 2 }, new int[] { 4, 1 }, new int[] { 5, 0 },
				new int[] { 5, 2 }, new int[] { 5, 1 } };
		MeetDr = new int[2];
		MeetDrNow = new int[2];

		UnitWSize = 60;
		UnitWSizeHalf = UnitWSize / 2;
		UnitHSize = 10;
		UnitHSizeHalf = UnitHSize / 2;
		MapMaxUnitW = 80;
		MapMaxUnitH = 15;
		MapWidth = 0;
		MapHeight = 0;
		// py is six rows, or 60 pixels: the vertical offset between map and screen coordinates,
		// used when drawing units and in RoleWalkTo.
		py = UnitHSize * 6;

		sm = senm;
		ImgBG = null;
		// imgid chooses the background image, which DrawWar tiles across the screen width.
		ImgBG = GUI.readImgFormFile("/sence/img" + String.valueOf(imgid)
				+ GTR.strTail);
		ImgPadSel = GUI.readImgFormFile("/pic/padsel.png");
		ImgPntRole = GUI.readImgFormFile("/pic/warpnt11.png");
		ImgPntDr = GUI.readImgFormFile("/pic/warpnt22.png");
		ImgPntGrn = GUI.readImgFormFile("/pic/warpnt1.png");
		ImgPntRed = GUI.readImgFormFile("/pic/warpnt2.png");
		AttSys = new GTMAttObj();
		EffSys = new GTMWarEff();
		npcAnim = new GAnim[GTR.NpcDefine.length];

		// ****************************************************************
		// *------------地图和场景设置---------------------------------------
		// ****************************************************************
		// 地图、x滚动、y位置
		View[2] = GTR.scWidth;
		View[3] = GTR.scHeight;

		WarTipX = 240;
		WarTipY = GTR.scHeight - 25;
		WarTipTime = 150;
		WarTipID = 1;
		WarMode = 0;
		// off lists cell offsets as column and row for up, down, left, right and the unit's own
		// cell. GetAroundAttObj stores rows 0 to 3 straight into the facing field, so their order
		// must match the direction codes TOUP to TORT.
		off = new int[][] { new int[] { 0, -1 }, new int[] { 0, 1 },
				new int[] { -1, 0 }, new int[] { 1, 0 }, new int[] { 0, 0 } };
		// TowardTry[d] is the order in which AutoSelectToward tries directions when direction d is
		// wanted.
		TowardTry = new int[][] { new int[] { 0, 2, 3, 1 }, new int[] { 1, 3, 2, 0 },
				new int[] { 2, 0, 1, 3 }, new int[] { 3, 1, 0, 2 } };
	}

	int[][] off, TowardTry;
	private int py;

	public void DebugDo(int a) {
	}

	// ****************************************************************
	// *------------创战斗成员数据-------------------------------------
	// ****************************************************************
	public void CreateMan(int warmode, GTMMan lm, GTMMan rm) {
		// Builds the battle roster. It resets keys, formation bonuses, cooldowns and morale, then
		// places units by mode: heroes go through InitNpcWar and army rows through InitSoldierWar,
		// with NpcCount as the next free ManWar slot from 1 upward. Side 1 columns are shifted by
		// half the map width. It must run before CreateSence, which loads animations and fills
		// MapF from the DataWar cells set here.
		int halfx = MapMaxUnitW / 2;

		WarMode = warmode;
		Role = lm;
		Dr = rm;
		GTR.WarObjId = Dr.Info[4];
		GTR.WarObjIndex = Dr.Info[0];
		// ManWar is sized GTR.NPC_WAR_MAX, so the roster plus any reinforcements must fit in that
		// many slots, minus slot 0.
		ManWar = new GTMMan[GTR.NPC_WAR_MAX];
		AttribAdd = new int[2][6];

		// -----------------------------------------------------

		NpcCount = 1;
		GTR.KeyD = 0;
		GTR.KeyR = 0;

		GTR.KeyL = 0;
		GTR.KeyD = 0;
		GTR.KeyU = 0;
		GTR.KeyF = 0;

		LFAtt = 0;
		LFDef = 0;
		RFAtt = 0;
		RFDef = 0;
		LFSpd = 0;
		RFSpd = 0;

		ColdTime = new int[6];

		// AttribAdd[side] holds bonuses that only InitSoldierWar adds to soldiers: index 1 goes to
		// attack, 2 to defence, 3 and 4 to DataWar[15] and [16]. Side 0 takes twice Role's skill
		// levels 37, 36, 39 and 34; side 1 takes twice GTR.ai_SkLev.
		AttribAdd[0][0] = 0;
		AttribAdd[0][1] = Role.SKLev[37] * 2;
		AttribAdd[0][2] = Role.SKLev[36] * 2;
		AttribAdd[0][3] = Role.SKLev[39] * 2;
		AttribAdd[0][4] = Role.SKLev[34] * 2;

		AttribAdd[1][0] = 0;
		AttribAdd[1][1] = GTR.ai_SkLev * 2;
		AttribAdd[1][2] = GTR.ai_SkLev * 2;
		AttribAdd[1][3] = GTR.ai_SkLev * 2;
		AttribAdd[1][4] = GTR.ai_SkLev * 2;
		MoraleL = 100;
		MoraleR = 100;

		// A Role with Info[0] 19 adds twice skill level 35 to the left morale, so MoraleL can
		// start above 100.
		if (Role.Info[0] == 19) {
			MoraleL += Role.SKLev[35] * 2;
		}

		// PK places Role against Dr alone, one unit per side.
		if (warmode == GTR.WARMODE_PK) {
			WarPnt = 5;
			WarMoney = 0;
			InitNpcWar(NpcCount, 0, LManSet[0][0], LManSet[0][1], Role);
			NpcCount++;
			InitNpcWar(NpcCount, 1, RManSet[0][0] + halfx, RManSet[0][1], Dr);
			NpcCount++;
		} else if (warmode == GTR.WARMODE_GROUP) {
			WarPnt = Dr.PartnerCnt + 10;
			WarMoney = GUI.GtsRandom(20, 40);
			for (int i = 0; i < Role.PartnerCnt; i++) {
				InitNpcWar(NpcCount, 0, LManSet[i][0], LManSet[i][1],
						Role.Partner[i]);
				NpcCount++;
			}

			for (int i = 0; i < Dr.PartnerCnt; i++) {
				InitNpcWar(NpcCount, 1, RManSet[i][0] + halfx,
						RManSet[i][1], Dr.Partner[i]);
				NpcCount++;
			}
		} else {
			LFAtt = GTR.FormationList[Role.ArmyFmtID][2];
			LFDef = GTR.FormationList[Role.ArmyFmtID][3];
			LFSpd = GTR.FormationList[Role.ArmyFmtID][4];
			RFAtt = GTR.FormationList[Dr.ArmyFmtID][2];
			RFDef = GTR.FormationList[Dr.ArmyFmtID][3];
			RFSpd = GTR.FormationList[Dr.ArmyFmtID][4];
			// Example: Dr.ArmyEasy[0] of 5 gives WarPnt 15 and WarMoney 110.
			WarPnt = Dr.ArmyEasy[0] + 10;
			WarMoney = Dr.ArmyEasy[0] * 2 + 100;

			for (int i = 0; i < Role.PartnerCnt; i++) {
				InitNpcWar(NpcCount, 0, Role.PartnerWarSet[i][0],
						Role.PartnerWarSet[i][1], Role.Partner[i]);
				NpcCount++;
			}

			for (int i = 0; i < Role.ArmyCnt; i++) {
				if (Role.Army[i][1] < 0 || Role.Army[i][2] < 0)
					continue;
				InitSoldierWar(NpcCount, 0, Role.Army[i], i);
				NpcCount++;
			}

			for (int i = 0; i < Dr.PartnerCnt; i++) {
				InitNpcWar(NpcCount, 1, Dr.PartnerWarSet[i][0] + halfx,
						Dr.PartnerWarSet[i][1], Dr.Partner[i]);
				NpcCount++;
			}

			for (int i = 0; i < Dr.ArmyCnt; i++) {
				if (Dr.Army[i][1] < 0 || Dr.Army[i][2] < 0)
					continue;
				InitSoldierWar(NpcCount, 1, Dr.Army[i], i);
				NpcCount++;
			}
			WallInd = 0;
			// In a siege attack, a wall unit built from a fixed info array joins side 1 in the
			// last column, and CreateSence fills that whole column of MapF with its index so it
			// blocks every row. Its max HP grows by 50 per point of the city's CityDef[...][13],
			// and its current HP is then set equal to the new max.
			if (warmode == GTR.WARMODE_ATTCITY) {
				int[] info = new int[22];
				info[0] = 999;
				info[4] = 71;
				info[13] = 1;
				info[17] = 12;
				GTMMan mm = sm.CreateNpc(info);
				InitNpcWar(NpcCount, 1, MapMaxUnitW - 1, 0, mm);
				WallInd = NpcCount;
				mm.DataWar[10] += GTR.CityDef[sm.AttObjCity][13] * 50;
				mm.DataWar[9] = mm.DataWar[10];
				NpcCount++;
			}
			// Siege defence mirrors this, with the wall on side 0 in column 0.
			if (warmode == GTR.WARMODE_DEFCITY) {
				int[] info = new int[22];
				info[0] = 999;
				info[4] = 71;
				info[13] = 1;
				info[17] = 12;
				GTMMan mm = sm.CreateNpc(info);
				InitNpcWar(NpcCount, 0, 0, 0, mm);
				WallInd = NpcCount;
				mm.DataWar[10] += GTR.CityDef[sm.AttObjCity][13] * 50;
				mm.DataWar[9] = mm.DataWar[10];
				NpcCount++;
			}
		}
		// Every slot from here on is free for reinforcements.
		NpcCountSta = NpcCount;
	}

	// ****************************************************************
	// *------------根据战斗属性创英雄---------------------------------------
	// ****************************************************************

	private void InitNpcWar(int ind, int side, int n, int m, GTMMan man) {
		// Copies a hero's stats into its DataWar array at ManWar[ind], facing right for side 0 and
		// left for side 1, with its pixel position at the centre of cell (n, m). Example: n 10 and
		// m 1 give x 630 and y 15. Does nothing when ManWar or man is null.
		if (ManWar == null || man == null) {
			return;
		}
		man.npcAnimEff = new GAnimObj(GTR.AnimEffNpc);
		int id = man.Info[4];
		ManWar[ind] = man;
		// An existing array is reused. Only indices 0 to 41 are written below, so 42 to 44 keep
		// whatever a reused array held.
		if (man.DataWar == null)
			man.DataWar = new int[45];
		man.DataWar[0] = ind;
		man.DataWar[1] = side;
		man.DataWar[2] = GTR.ACT_STD;
		man.DataWar[3] = GTR.TOLF;
		man.DataWar[4] = GTR.TOLF;
		if (side == 0) {
			man.DataWar[3] = GTR.TORT;
			man.DataWar[4] = GTR.TORT;
		}
		man.DataWar[5] = n;
		man.DataWar[6] = m;
		man.DataWar[7] = (n * UnitWSize) + UnitWSizeHalf;
		man.DataWar[8] = (m * UnitHSize) + UnitHSizeHalf;
		// DataWar 9 to 12 take current and max HP, then current and max mana, and 13 to 16 take
		// attack, defence and two more stats from Data. SetHeroAttDef later rebuilds 13 and 14
		// from equipment.
		man.DataWar[9] = man.Data[34];
		man.DataWar[10] = man.Data[44];
		man.DataWar[11] = man.Data[35];
		man.DataWar[12] = man.Data[45];
		man.DataWar[13] = man.Data[46];
		man.DataWar[14] = man.Data[47];
		man.DataWar[15] = man.Data[48];
		man.DataWar[16] = man.Data[49];
		// Walk speed is the definition's base speed plus DataSpec[2].
		man.DataWar[17] = GTR.NpcDefine[id][18] + man.DataSpec[2];
		man.DataWar[18] = 1;
		man.DataWar[19] = man.Data[10];
		man.DataWar[20] = 0;
		man.DataWar[21] = 0;
		man.DataWar[22] = 0;
		man.DataWar[23] = GetJumpPower(man);
		man.DataWar[24] = 0;
		man.DataWar[25] = 0;
		man.DataWar[26] = 0;
		man.DataWar[27] = 0;
		man.DataWar[28] = 0;
		man.DataWar[29] = 0;
		man.DataWar[30] = 0;
		// Mana regen rate: FrameStartWar adds it to DataWar[32] each frame and grants one mana
		// each time the sum passes 100, so a rate of 5 gives one point per 21 frames.
		man.DataWar[31] = 5;
		man.DataWar[32] = 0;
		man.DataWar[33] = 0;
		man.DataWar[34] = 100;
		man.DataWar[35] = GTR.AMRY_HERO;

		// Role takes items from equipment slots 2 and 7 and from weapon set 0, using 0 for an
		// empty slot, and its regen rate is raised by skill level 38. Other heroes read the same
		// item ids from Data[14] to Data[17] and start with a 20-frame attack cooldown in
		// DataWar[19].
		if (man == Role) {
			int armor, horse, wq;
			if (man.Equip[2] < 0)
				armor = 0;
			else
				armor = man.Item.Data[man.Equip[2]][0];
			if (man.Equip[7] < 0)
				horse = 0;
			else
				horse = man.Item.Data[man.Equip[7]][0];
			man.DataWar[37] = armor;
			man.DataWar[38] = horse;
			wq = man.WeapType[0][1];
			if (wq >= 0) {
				man.DataWar[39] = man.Item.Data[wq][0];
			} else {
				man.DataWar[39] = 0;
			}
			wq = man.WeapType[0][2];
			if (wq >= 0) {
				man.DataWar[40] = man.Item.Data[wq][0];
			} else {
				man.DataWar[40] = 0;
			}
			man.DataWar[36] = GetFightStyle(horse, man.DataWar[39],
					man.DataWar[40]);
			man.DataWar[31] = man.SKLev[38] + 5;
		} else {
			man.DataWar[36] = GetFightStyle(man.Data[15], man.Data[16],
					man.Data[17]);
			man.DataWar[37] = man.Data[14];
			man.DataWar[38] = man.Data[15];
			man.DataWar[39] = man.Data[16];
			man.DataWar[40] = man.Data[17];
			man.DataWar[19] = 20;
		}
		// -1 marks a hero, so ResetRoleArmyData never writes it back to an army row.
		man.DataWar[41] = -1;
		SetHeroAttDef(man);
	}

	// ****************************************************************
	// *------------根据战斗属性创小兵---------------------------------------
	// ****************************************************************
	private void InitSoldierWar(int ind, int side, int[] info, int armyInd) {
		// Creates a soldier NPC from an army row and fills its DataWar. info holds the npc id at
		// 0, column and row at 1 and 2, current and max HP at 4 and 5, four item ids at 6 to 9,
		// and DataWar[34] at 10. armyInd goes to DataWar[41] so ResetRoleArmyData can write the HP
		// back; reinforcements pass -2.
		GTMMan man;
		int[] da = new int[20];
		if (ManWar == null) {
			return;
		}
		da[0] = ind; // 战斗序号
		da[1] = info[1];
		da[2] = info[2]; // 位置
		da[3] = GTR.WarSenceID;
		da[4] = info[0]; // npcid
		da[5] = 2;
		da[6] = 1;
		da[16] = GTR.NpcDefine[info[0]][1];
		man = sm.CreateNpc(da);

		ManWar[ind] = man;
		int id = info[0];

		if (side == 1) {
			// Side 1 columns arrive relative to the right half, so half the map width is added
			// here. The addition writes into info itself, so an army row passed in keeps the
			// shifted column after this call.
			info[1] += MapMaxUnitW / 2;
		}
		man.DataWar = new int[45];
		man.DataWar[0] = ind;
		man.DataWar[1] = side;
		man.DataWar[2] = GTR.ACT_STD;
		man.DataWar[3] = GTR.TOLF;
		man.DataWar[4] = GTR.TOLF;
		if (side == 0) {
			man.DataWar[3] = GTR.TORT;
			man.DataWar[4] = GTR.TORT;
		}
		man.DataWar[5] = info[1];
		man.DataWar[6] = info[2];
		man.DataWar[7] = (info[1] * UnitWSize) + UnitWSizeHalf;
		man.DataWar[8] = (info[2] * UnitHSize) + UnitHSizeHalf;
		man.DataWar[9] = info[4];
		man.DataWar[10] = info[5];
		man.DataWar[11] = GTR.NpcDefine[id][4];
		man.DataWar[12] = GTR.NpcDefine[id][4];
		// Attack sums the definition's two attack fields, the value of item info[8] and the side's
		// AttribAdd, and a left item of type 41 to 43 adds half its value. Example: 10 + 2 + 8 + 4
		// gives 24, and a left value of 6 adds 3 for 27.
		man.DataWar[13] = GTR.NpcDefine[id][5] + GTR.NpcDefine[id][20]
				+ GTR.ItemDef[info[8]][15] + AttribAdd[side][1];
		if ((GTR.ItemDef[info[9]][1] > 40)
				&& (GTR.ItemDef[info[9]][1] < 44))
			man.DataWar[13] += GTR.ItemDef[info[9]][15] / 2;

		man.DataWar[14] = GTR.NpcDefine[id][6] + GTR.NpcDefine[id][22]
				+ GTR.ItemDef[info[6]][15] + AttribAdd[side][2];
		// A left item of type 44 adds its full value to defence instead.
		if ((GTR.ItemDef[info[9]][1] == 44))
			man.DataWar[14] += GTR.ItemDef[info[9]][15];

		man.DataWar[15] = GTR.NpcDefine[id][7] + AttribAdd[side][3];
		man.DataWar[16] = GTR.NpcDefine[id][8] + AttribAdd[side][4];
		// Speed adds the value of item info[7] to the base speed.
		man.DataWar[17] = GTR.NpcDefine[id][18] + GTR.ItemDef[info[7]][15];
		man.DataWar[18] = 1;
		man.DataWar[19] = GTR.NpcDefine[id][10];
		man.DataWar[20] = 0;
		man.DataWar[21] = 0;
		man.DataWar[22] = 0;
		man.DataWar[23] = GetJumpPower(man);
		man.DataWar[24] = 0;
		man.DataWar[25] = 0;
		man.DataWar[26] = 0;
		man.DataWar[27] = 0;
		man.DataWar[28] = 0;
		man.DataWar[29] = 0;
		man.DataWar[30] = 0;
		man.DataWar[31] = 5;
		man.DataWar[32] = 0;
		man.DataWar[33] = 0;

		man.DataWar[34] = info[10];
		man.DataWar[35] = GTR.NpcDefine[id][30];

		man.DataWar[36] = GetFightStyle(info[7], info[8], info[9]);

		man.DataWar[37] = info[6];
		man.DataWar[38] = info[7];
		man.DataWar[39] = info[8];
		man.DataWar[40] = info[9];

		man.DataWar[41] = armyInd;
		return;
	}

	// *****************************************************************************
	// *----------------补充新小兵------------------------------------------------
	// *****************************************************************************
	private void NewASoilder(GTMMan man) {
		// Adds one soldier of the npc id in man.Data[32], or 31 when that is 0, to man's side at
		// the first free cell getSoilderInfoData finds. It takes the first empty ManWar slot from
		// NpcCountSta on and grows NpcCount, or reuses a dead slot and leaves NpcCount unchanged.
		// When every slot holds a living unit, nothing is added.
		int side = man.DataWar[1];
		int id = man.Data[32];
		if (id == 0)
			id = 31;
		for (int i = NpcCountSta; i < ManWar.length; i++) {
			if (ManWar[i] == null) {
				InitSoldierWar(i, side, getSoilderInfoData(side, id), -2);
				AnimLoadWar(ManWar[i]);
				// MapF is written here because InitSoldierWar only sets DataWar. AnimLoadWar
				// attaches an animation only when IsVisible passes.
				MapF[ManWar[i].DataWar[6]][ManWar[i].DataWar[5]] = i;
				NpcCount++;
				break;

			} else {
				if (ManWar[i].DataWar[18] == 0) {
					InitSoldierWar(i, side, getSoilderInfoData(side, id), -2);
					AnimLoadWar(ManWar[i]);
					MapF[ManWar[i].DataWar[6]][ManWar[i].DataWar[5]] = i;
					break;
				}
			}
		}
	}

	/**
	 * Builds an army row for a fresh soldier from its npc definition, with full HP, and finds it a
	 * start cell. Side 0 scans columns from 0 rightward, rows top to bottom. Side 1 scans from the
	 * last column down to the middle and returns the column minus half the width, which
	 * InitSoldierWar adds back; for example, a free cell in column 78 returns 38. With no free
	 * cell, the column and row stay 0.
	 */
	private int[] getSoilderInfoData(int side, int id) {
		int[] info = new int[24];
		info[0] = id;
		info[3] = 0;
		info[4] = GTR.NpcDefine[id][3]; // 总血值
		info[5] = info[4];
		info[6] = GTR.NpcDefine[id][14]; // 装备
		info[7] = GTR.NpcDefine[id][15];
		info[8] = GTR.NpcDefine[id][16];
		info[9] = GTR.NpcDefine[id][17];
		info[10] = 100;
		info[11] = GTR.NpcDefine[id][30]; // flag
		info[16] = GTR.NpcDefine[id][1]; // 军队类型

		int j = 0;

		if (side == 0) {
			for (int k = 0; k < MapF[0].length; k++) {
				for (int i = 0; i < MapF.length; i++) {
					if (MapF[i][k] == 0) {
						info[1] = k;
						info[2] = i;
						j = 9;
						break;
					}
				}
				if (j == 9)
					break;
			}
		} else {
			int half = MapF[0].length / 2;
			for (int k = half - 1; k >= 0; k--) {
				for (int i = 0; i < MapF.length; i++) {
					if (MapF[i][k + half] == 0) {
						info[1] = k;
						info[2] = i;
						j = 9;
						break;
					}
				}
				if (j == 9)
					break;
			}
		}
		return info;
	}

	// ****************************************************************
	// *------------战斗后还原主角和干部的数据-------------------------
	// ****************************************************************
	public void ResetRoleArmyData() {
		// After an army battle, writes each surviving side-0 soldier's HP back into
		// Role.Army[k][4], raising 0 to 1. It then sets Role's partners from index 1 to a random
		// HP between a quarter and a half of their max. PK and group battles change nothing.
		int i, k;
		if ((WarMode == GTR.WARMODE_PK) || (WarMode == GTR.WARMODE_GROUP))
			return;

		// 还原军队数据
		for (i = 1; i < NpcCountSta; i++) {
			if (ManWar[i].DataWar[1] == 1) {
				continue;
			}
			k = ManWar[i].DataWar[41];
			if (k < 0)
				continue;
			Role.Army[k][4] = ManWar[i].DataWar[9];
			if(Role.Army[k][4]==0)
				Role.Army[k][4]=1;
		}

		// 还原干部数据
		for (i = 1; i < Role.PartnerCnt; i++) {
			Role.Partner[i].Data[34] = GUI.GtsRandom(
					Role.Partner[i].Data[44] / 4, Role.Partner[i].Data[44] / 2);
		}
	}

	/**
	 * Maps horse, right-hand and left-hand item ids to a fight style by their ItemDef type: 0 to 4
	 * on foot, and the same plus 5 when hrs is non-zero. Example: types 41 and 44 give 2 on foot
	 * and 7 mounted; type 42 in either hand gives 3 or 8, and 43 gives 4 or 9. Any other mix
	 * returns 0, even when mounted.
	 */
	public static int GetFightStyle(int hrs, int rhd, int lhd) {
		int re = 0, r, l;
		r = GTR.ItemDef[rhd][1];
		l = GTR.ItemDef[lhd][1];
		if (hrs == 0) {
			if ((r == 41) && (l == 0)) {
				re = 0;
			} else if ((r == 41) && (l == 41)) {
				re = 1;
			} else if ((r == 41) && (l == 44)) {
				re = 2;
			} else if ((r == 42) || (l == 42)) {
				re = 3;
			} else if ((r == 43) || (l == 43)) {
				re = 4;
			}
		} else {
			if ((r == 41) && (l == 0)) {
				re = 5;
			} else if ((r == 41) && (l == 41)) {
				re = 6;
			} else if ((r == 41) && (l == 44)) {
				re = 7;
			} else if ((r == 42) || (l == 42)) {
				re = 8;
			} else if ((r == 43) || (l == 43)) {
				re = 9;
			}
		}
		return re;
	}

	// ****************************************************************
	// *------------设置装备后的武力-----------------------------------
	// ****************************************************************
	public void SetHeroAttDef(GTMMan man) {
		// Rebuilds attack DataWar[13] and defence DataWar[14] from base Data[46] and Data[47] plus
		// the right-hand weapon value. Styles 1 and 6 add half the left item's value to attack,
		// while styles 2 and 7 add its full value to defence. Example: base 30, right 20 and left
		// 10 in style 1 give attack 55. Role, matched by Info[0], reads values through
		// Item.GetItemXGVal with its current weapon set; others use ItemDef[...][15].
		if (man.Info[0] == Role.Info[0]) {
			man.DataWar[13] = man.Data[46];
			man.DataWar[14] = man.Data[47];
			int zf = man.WeapType[man.WeapTypeSel][0];
			int n = man.Item.GetItemXGVal(man.WeapType[man.WeapTypeSel][1]);
			man.DataWar[13] += n;
			if ((zf == 1) || (zf == 6)) {
				n = man.Item.GetItemXGVal(man.WeapType[man.WeapTypeSel][2]);
				man.DataWar[13] += (n / 2);
			}
			if ((zf == 2) || (zf == 7)) {
				n = man.Item.GetItemXGVal(man.WeapType[man.WeapTypeSel][2]);
				man.DataWar[14] += n;
			}
		} else {
			man.DataWar[13] = man.Data[46];
			man.DataWar[14] = man.Data[47];
			int n = GTR.ItemDef[man.DataWar[39]][15];
			man.DataWar[13] = man.DataWar[13] + n;
			if ((man.DataWar[36] == 1) || (man.DataWar[36] == 6)) {
				n = GTR.ItemDef[man.DataWar[40]][15];
				man.DataWar[13] = man.DataWar[13] + n / 2;
			}
			if ((man.DataWar[36] == 2) || (man.DataWar[36] == 7)) {
				n = GTR.ItemDef[man.DataWar[40]][15];
				man.DataWar[14] = man.DataWar[14] + n;
			}
		}
	}

	// ****************************************************************
	// *------------设置小兵命令---------------------------------------
	// ****************************************************************
	public void OrdToArmy() {
		// Turns the order panel into side-0 orders. Row 0 commands AMRY_HERO and rows 1 to 4
		// command army types 1 to 4, with panel value 0 meaning ORDER_BACK, 1 ORDER_STND and 2
		// ORDER_MOVE.
		if (OrdPad[0] == 1) {
			Command(0, GTR.AMRY_HERO, GTR.ORDER_STND);
		} else if (OrdPad[0] == 0) {
			Command(0, GTR.AMRY_HERO, GTR.ORDER_BACK);
		} else if (OrdPad[0] == 2) {
			Command(0, GTR.AMRY_HERO, GTR.ORDER_MOVE);
		}

		if (OrdPad[1] == 1) {
			Command(0, 1, GTR.ORDER_STND);
		} else if (OrdPad[1] == 0) {
			Command(0, 1, GTR.ORDER_BACK);
		} else if (OrdPad[1] == 2) {
			Command(0, 1, GTR.ORDER_MOVE);
		}

		if (OrdPad[2] == 1) {
			Command(0, 2, GTR.ORDER_STND);
		} else if (OrdPad[2] == 0) {
			Command(0, 2, GTR.ORDER_BACK);
		} else if (OrdPad[2] == 2) {
			Command(0, 2, GTR.ORDER_MOVE);
		}

		if (OrdPad[3] == 1) {
			Command(0, 3, GTR.ORDER_STND);
		} else if (OrdPad[3] == 0) {
			Command(0, 3, GTR.ORDER_BACK);
		} else if (OrdPad[3] == 2) {
			Command(0, 3, GTR.ORDER_MOVE);
		}

		if (OrdPad[4] == 1) {
			Command(0, 4, GTR.ORDER_STND);
		} else if (OrdPad[4] == 0) {
			Command(0, 4, GTR.ORDER_BACK);
		} else if (OrdPad[4] == 2) {
			Command(0, 4, GTR.ORDER_MOVE);
		}
	}

	// ****************************************************************
	// *------------计算跳跃力-----------------------------------------
	// ****************************************************************
	private int GetJumpPower(GTMMan man) {
		// Fixed at 12 for every unit and stored in DataWar[23].
		return 12;
	}

	// ****************************************************************
	// *------------载入rct---------------------------------------------
	// ****************************************************************
	private void LoadCollides(GTMMan man) {
		// Refreshes the unit's body and attack boxes from the current animation frame's collision
		// rectangles, offset by its pixel position. Rect 0 is the body, turned off when both width
		// and height are under 8. Rect 1 is the attack box, and its line, round-rect and ellipse
		// counts are reused as the move type, effect and pass-through flag that RunAttack reads.
		// With fewer than two rects, rctAttack[0] stays 0 and RunAttack emits nothing.
		if (man.npcAnimWar == null)
			return;
		man.rctBody[0] = 0;
		man.rctAttack[0] = 0;
		int cnt = man.npcAnimWar.getCollidesCount();
		if (cnt == 0)
			return;
		if (cnt > 0) {
			man.rctBody[0] = 1;
			man.rctBody[1] = man.npcAnimWar.getCollidesX(0)
					+ man.DataWar[7];
			man.rctBody[2] = man.npcAnimWar.getCollidesY(0)
					+ man.DataWar[8];
			man.rctBody[3] = man.npcAnimWar.getCollidesWidth(0);
			man.rctBody[4] = man.npcAnimWar.getCollidesHeight(0);
			if (man.rctBody[3] < 8 && man.rctBody[4] < 8)
				man.rctBody[0] = 0;
		}
		if (cnt > 1) {
			man.rctAttack[0] = 1;
			man.rctAttack[1] = man.npcAnimWar.getCollidesX(1)
					+ man.DataWar[7];
			man.rctAttack[2] = man.npcAnimWar.getCollidesY(1)
					+ man.DataWar[8];
			man.rctAttack[3] = man.npcAnimWar.getCollidesWidth(1);
			man.rctAttack[4] = man.npcAnimWar.getCollidesHeight(1);
			man.rctAttack[5] = man.npcAnimWar.LineCnt;
			man.rctAttack[6] = man.npcAnimWar.RoundRectCnt;
			man.rctAttack[7] = man.npcAnimWar.EllipseCnt;
		}
		return;
	}

	// ****************************************************************
	// *------------设置动作动画---------------------------------------
	// ****************************************************************
	private void SetActAnim(GTMMan man) {
		// Only left and right become the facing DataWar[4], so moving up or down keeps the side
		// the sprite last faced; a left facing mirrors the sprite. The action is looked up in
		// GTR.Act by fight style and action.
		if ((man.DataWar[3] == GTR.TOLF) || (man.DataWar[3] == GTR.TORT))
			man.DataWar[4] = man.DataWar[3];
		if (man.DataWar[4] == GTR.TOLF)
			man.npcAnimWar.SetActMirror(1);
		else
			man.npcAnimWar.SetActMirror(0);

		man.npcAnimWar.StartAction(GTR.Act[man.DataWar[36]][man.DataWar[2]]);
	}

	// ****************************************************************
	// *------------设置MapF上位置-----------------------------------
	// ****************************************************************
	private void SetNpcToMapF(GTMMan man, int nx, int my) {
		// Moves a unit's cell and keeps MapF in step. The old cell is cleared only if it still
		// holds this unit, since another unit may already have moved in. Role is never written
		// into MapF, so every MapF search must check Role separately.
		if (man == Role) {
			man.DataWar[5] = nx;
			man.DataWar[6] = my;
		} else {
			if (MapF[man.DataWar[6]][man.DataWar[5]] == man.DataWar[0]) {
				MapF[man.DataWar[6]][man.DataWar[5]] = 0;
			}
			man.DataWar[5] = nx;
			man.DataWar[6] = my;
			MapF[my][nx] = man.DataWar[0];
		}
	}

	// ****************************************************************
	// *-----------保存要走向的位置---------------------------------------
	// ****************************************************************
	public void RoleWalkTo(int x, int y) {
		// Converts a screen touch to a map cell by adding the scroll and removing the py offset.
		// Example: a touch at (100, 100) with SX 600 gives x 700 and y 40, which is column 11, row
		// 4.
		x = x + SX;

		y = y - py;
		Oux = x / UnitWSize;
		Ouy = y / UnitHSize;
	}

	// ****************************************************************
	// *-----------------逻辑帧开始，属性变化，行走方向判断---------------------------------
	// ****************************************************************
	private void FrameStartWar(GTMMan man) {
		// Starts an NPC's frame. It counts down the cooldown, stun and DataWar[26] timers, charges
		// DataWar[21], regenerates mana, advances the animation, and retires the unit once its
		// death animation stops. Otherwise it reloads the collision boxes and, when the unit is
		// moving, steps it: full speed horizontally, half speed vertically. The wall never moves.
		int ox, oy, xx, yy, nx, my, nxx, myy;
		int dx = 35;

		if (man.DataWar[19] > 0)
			man.DataWar[19]--;
		if (man.DataWar[25] > 0)
			man.DataWar[25]--;
		if (man.DataWar[26] > 0)
			man.DataWar[26]--;

		if (man.DataWar[21] < HorsePowMax)
			man.DataWar[21]++;

		man.DataWar[32] += man.DataWar[31];
		if (man.DataWar[32] > 100) {
			man.DataWar[32] = 0;
			if (man.DataWar[11] < man.DataWar[12])
				man.DataWar[11]++;
		}

		man.npcAnimWar.RunAction();

		// A finished death animation clears HP and the alive flag DataWar[18]. UpdateNpcWar and
		// drawing then skip the unit, and NewASoilder may reuse its slot.
		if ((man.npcAnimWar.RunFlag == false) && (man.DataWar[2] == GTR.ACT_DIE)) {
			man.DataWar[9] = 0;
			man.DataWar[18] = 0;
			if (MapF[man.DataWar[6]][man.DataWar[5]] == man.DataWar[0]) {
				MapF[man.DataWar[6]][man.DataWar[5]] = 0;
			}
			return;
		}

		LoadCollides(man);

		if ((WallInd != man.DataWar[0]) && (man.DataWar[20] != 0)) {
			ox = man.DataWar[7];
			oy = man.DataWar[8];
			// xx and yy probe 35 pixels ahead horizontally so a unit stops before touching the
			// next one; vertical moves probe the new position itself.
			xx = ox;
			yy = oy;
			switch (man.DataWar[3]) {
			case GTR.TOUP:
				oy = oy - (man.DataWar[20] >> 1);
				yy = oy;
				break;
			case GTR.TODN:
				oy = oy + (man.DataWar[20] >> 1);
				yy = oy;
				break;
			case GTR.TOLF:
				ox = ox - man.DataWar[20];
				xx -= dx;
				break;
			case GTR.TORT:
				ox = ox + man.DataWar[20];
				xx += dx;
				break;
			}
			// A probe off the map cancels this frame's step.
			if ((yy < 0) || (yy >= MapHeight) || (xx < 0) || (xx >= MapWidth))
				return;

			nx = ox / UnitWSize;
			my = oy / UnitHSize;
			nxx = xx / UnitWSize;
			myy = yy / UnitHSize;
			// A new cell may be entered only if it holds no unit, so the wall column always
			// blocks. Example: x 630 moving right at speed 6 gives 636 with a probe at 665, which
			// is column 11. An occupied column 11 stops the unit even though 636 is still in
			// column 10. MapF then records the cell of the real position, not the probe's.
			if ((nxx != man.DataWar[5]) || (myy != man.DataWar[6])) {
				if (MapF[myy][nxx] > 0)
					return;
				man.DataWar[7] = ox;
				man.DataWar[8] = oy;
				man.npcAnimWar.SetXY(ox, oy);
				SetNpcToMapF(man, nx, my);
			} else {
				man.DataWar[7] = ox;
				man.DataWar[8] = oy;
				man.npcAnimWar.SetXY(ox, oy);
			}
		}
	}

	/**
	 * Role's version of FrameStartWar. It has no horse charge (Update refills GTR.HorsePower
	 * instead), no look-ahead and no MapF check, so Role can pass through other units' cells. When
	 * a sprint animation ends, it returns Role to standing and resets the walk target to Role's
	 * own cell.
	 */
	private void FrameStartWarRole(GTMMan man) {
		int ox, oy, nx, my;

		if (man.DataWar[19] > 0)
			man.DataWar[19]--;
		if (man.DataWar[25] > 0)
			man.DataWar[25]--;
		if (man.DataWar[26] > 0)
			man.DataWar[26]--;

		man.DataWar[32] += man.DataWar[31];
		if (man.DataWar[32] > 100) {
			man.DataWar[32] = 0;
			if (man.DataWar[11] < man.DataWar[12])
				man.DataWar[11]++;
		}

		man.npcAnimWar.RunAction();

		if ((man.npcAnimWar.RunFlag == false) && (man.DataWar[2] == GTR.ACT_DIE)) {
			man.DataWar[9] = 0;
			man.DataWar[18] = 0;
			if (MapF[man.DataWar[6]][man.DataWar[5]] == man.DataWar[0]) {
				MapF[man.DataWar[6]][man.DataWar[5]] = 0;
			}
			return;
		}

		if ((man.npcAnimWar.RunFlag == false) && (man.DataWar[2] == GTR.ACT_SPURT)) {
			Oux = man.DataWar[5];
			Ouy = man.DataWar[6];
			man.DataWar[2] = GTR.ACT_STD;
			man.DataWar[20] = 0;
			SetActAnim(man);
		}

		LoadCollides(man);

		if (man.DataWar[20] == 0) {
			return;
		}
		ox = man.DataWar[7];
		oy = man.DataWar[8];
		switch (man.DataWar[3]) {
		case GTR.TOUP:
			oy = oy - (man.DataWar[20] >> 1);
			break;
		case GTR.TODN:
			oy = oy + (man.DataWar[20] >> 1);
			break;
		case GTR.TOLF:
			ox = ox - man.DataWar[20];
			break;
		case GTR.TORT:
			ox = ox + man.DataWar[20];
			break;
		}
		// Moves off the map are dropped. In siege modes Role also cannot enter the first or last
		// column, where the wall may stand.
		if ((oy < 0) || (oy >= MapHeight) || (ox < 0) || (ox >= MapWidth))
			return;

		if ((WarMode == GTR.WARMODE_ATTCITY) || (WarMode == GTR.WARMODE_DEFCITY)) {
			if (ox < UnitWSize || ox >= (MapWidth - UnitWSize))
				return;
		}

		nx = ox / UnitWSize;
		my = oy / UnitHSize;

		man.DataWar[5] = nx;
		man.DataWar[6] = my;

		man.DataWar[7] = ox;
		man.DataWar[8] = oy;
		man.npcAnimWar.SetXY(ox, oy);
	}

	// ****************************************************************
	// *-----------逻辑帧结束如果动作停止改为站立-----------------------------
	// ****************************************************************
	private void FrameEndWar(GTMMan man) {
		// Ends a unit's frame. Once the animation has stopped, it picks the next action: most
		// actions fall back to standing, ACT_BEHITFLY becomes ACT_BEDWON, and defending continues
		// only while GTR.KeyE is 1, for any unit. It then spends one DataWar[43] point per frame
		// on a reinforcement and counts DataWar[44] down.
		if (man.npcAnimWar.RunFlag == false) {
			if (man.DataWar[2] == GTR.ACT_DIE) {
				man.DataWar[9] = 0;
				man.DataWar[18] = 0;
				if (MapF[man.DataWar[6]][man.DataWar[5]] == man.DataWar[0]) {
					MapF[man.DataWar[6]][man.DataWar[5]] = 0;
				}
			} else if (man.DataWar[2] == GTR.ACT_NOMOVE) {
				// A stunned unit stays in ACT_NOMOVE until DataWar[25] runs out. FrameStartWar counts
				// it down.
				if (man.DataWar[25] > 0) // 眩晕等
					man.DataWar[2] = GTR.ACT_NOMOVE;
				else
					man.DataWar[2] = GTR.ACT_STD;
				man.DataWar[20] = 0;
				SetActAnim(man);
			} else if (man.DataWar[2] == GTR.ACT_BEHITFLY) {
				man.DataWar[2] = GTR.ACT_BEDWON;
				man.DataWar[20] = 0;
				SetActAnim(man);
			} else if (man.DataWar[2] == GTR.ACT_DEFENSE) {
				if (GTR.KeyE == 1) {
					man.DataWar[2] = GTR.ACT_DEFENSE;
					man.DataWar[20] = 0;
					SetActAnim(man);
				} else {
					man.DataWar[2] = GTR.ACT_STD;
					man.DataWar[20] = 0;
					SetActAnim(man);
				}
			} else {
				man.DataWar[2] = GTR.ACT_STD;
				man.DataWar[20] = 0;
				SetActAnim(man);
			}
		}
		if (man.DataWar[43] > 0) {
			man.DataWar[43]--;
			NewASoilder(man); // 补充新士兵
		}
		if (man.DataWar[44] > 0)
			man.DataWar[44]--;
	}

	// ****************************************************************
	// *---------改变兵器类型--------------------------------------------
	// ****************************************************************
	public void DoSwitchWeapType(GTMMan man) {
		// Cycles the unit's weapon set, wrapping to 0 past WeapTypeCnt, and reads the two hand
		// items, using 0 for an empty slot. It then recomputes the fight style with the current
		// horse, reloads the weapon images and rebuilds attack and defence. AnimLoadImage must run
		// after DataWar[39] and [40] change, because it reads them.
		int ind;
		man.WeapTypeSel++;
		if (man.WeapTypeSel >= man.WeapTypeCnt)
			man.WeapTypeSel = 0;
		ind = man.WeapType[man.WeapTypeSel][1];
		if (ind >= 0) {
			man.DataWar[39] = man.Item.Data[ind][0];
		} else {
			man.DataWar[39] = 0;
		}
		ind = man.WeapType[man.WeapTypeSel][2];
		if (ind >= 0) {
			man.DataWar[40] = man.Item.Data[ind][0];
		} else {
			man.DataWar[40] = 0;
		}
		man.DataWar[36] = GetFightStyle(man.DataWar[38],
				man.DataWar[39], man.DataWar[40]);

		AnimLoadImage(man);
		SetHeroAttDef(man);
	}

	// ****************************************************************
	// *-------------跳动---------------------------------------------
	// ****************************************************************
	public void DoJump(GTMMan man, int spdx) {

	}

	// ****************************************************************
	// *--------------冲刺---------------------------------------
	// ****************************************************************
	public void DoSpud(GTMMan man, int toward) {
		// Starts a sprint at speed 21 in the given direction unless the unit is dying or already
		// sprinting. Role's keys are cleared first, so the press is used up even when the sprint
		// is refused. Role needs a horse, the order panel closed and at least 1000 GTR.HorsePower,
		// which the sprint spends; DataWar[24] is set to 26 so its hits use skill damage. An NPC
		// needs DataWar[21] charged to HorsePowMax and spends all of it.
		if ((man.DataWar[2] == GTR.ACT_DIE) || (man.DataWar[2] == GTR.ACT_SPURT))
			return;

		if (man == Role) {
			GTR.KeyF = 0;
			GTR.KeyE = 0;
			GTR.KeyL2 = 0;
			GTR.KeyR2 = 0;
			if (Role.DataWar[38] < 1) {
				GUI.TipString("没有坐骑，不能冲撞!");
				return;
			}
			if (ShowOrd == true)
				return;
			if (GTR.HorsePower < 1000) {
				GUI.TipString("坐骑体力不足");
				return;
			}
			man.DataWar[2] = GTR.ACT_SPURT;
			man.DataWar[24] = 26;
			man.DataWar[20] = 21;
			man.DataWar[3] = toward;
			SetActAnim(man);
			GTR.HorsePower -= 1000;
			GTR.TechFlag[12] = 1; // 提示学习
			GTCGame.snd.PlaySnd(5);
		} else {
			if (man.DataWar[21] >= HorsePowMax) {
				man.DataWar[21] = 0;
				man.DataWar[2] = GTR.ACT_SPURT;
				man.DataWar[24] = 0;
				man.DataWar[20] = 21;
				man.DataWar[3] = toward;
				SetActAnim(man);
			}
		}
	}

	// ****************************************************************
	// *-------------不动---------------------------------------------
	// ****************************************************************
	private void DoIdle(GTMMan man) {
		// Only a walk is stopped here; other actions end when their animation does, in
		// FrameEndWar.
		if (man.DataWar[2] == GTR.ACT_WALK) {
			man.DataWar[2] = GTR.ACT_STD;
			man.DataWar[20] = 0;
			SetActAnim(man);
		}
	}

	// ****************************************************************
	// *------------踞地---------------------------------------------------
	// ****************************************************************
	private void DoDefind(GTMMan man) {
		// Role may defend only in fight style 2 or 7; other units always may. The switch happens
		// only from standing or walking.
		if ((man == Role) && (man.DataWar[36] != 2) && (man.DataWar[36] != 7)) {
			GUI.TipString("只有配盾牌才能防御！");
			return;
		}
		if ((man.DataWar[2] == GTR.ACT_STD) || (man.DataWar[2] == GTR.ACT_WALK)) {
			man.DataWar[2] = GTR.ACT_DEFENSE;
			man.DataWar[20] = 0;
			SetActAnim(man);
		}
	}

	// ****************************************************************
	// *------------走动---------------------------------------------------
	// ****************************************************************
	private void DoWalk(GTMMan man, int fx) {
		// Re-issuing the same walk while its animation runs returns early, so the animation is not
		// restarted. Speed is DataWar[17] plus the side's formation speed.
		if ((man.DataWar[2] == GTR.ACT_STD) || (man.DataWar[2] == GTR.ACT_WALK)) {
			if ((man.npcAnimWar.RunFlag == true) && (man.DataWar[2] == GTR.ACT_WALK)
					&& (man.DataWar[3] == fx)) {
				return;
			}
			man.DataWar[2] = GTR.ACT_WALK;
			man.DataWar[3] = fx;
			man.DataWar[20] = man.DataWar[17];
			if (man.DataWar[1] == 0)
				man.DataWar[20] += LFSpd;
			else
				man.DataWar[20] += RFSpd;
			SetActAnim(man);
		}
	}

	// ****************************************************************
	// *------------Man主动攻击2----------------------------------------------
	// ****************************************************************
	public int DoAttackBig(GTMMan man, int n) {
		// Casts the skill in slot n (1 to 3), read from Data[n+24]. Returns 1 when refused: bad
		// slot, empty slot, too little mana, or for Role a running cooldown, each with a tip for
		// Role. Returns 0 when cast or when the unit is dying. A cast sets the action from
		// SkillDefine[wg][7], records wg in DataWar[24] for RunAttack and GetHurt, restarts the
		// attack cooldown and spends SkillDefine[wg][4] mana.
		int i = 1, wg, dx, xh;
		if ((n < 1) || (n > 3))
			return i;
		if (man.DataWar[2] == GTR.ACT_DIE) {
			return 0;
		}
		wg = man.Data[n + 24];
		if (wg < 1)
			return i;
		xh = GTR.SkillDefine[wg][4];
		if (man.DataWar[11] < xh) {
			if (man == Role) {
				GUI.TipString(GTR.strManaNoEnough);
			}
			return i;
		}
		if (man == Role) {
			if (ColdTime[n] > 0) {
				if (man == Role) {
					GUI.TipString(GTR.strSkIsNoCold);
				}
				return i;
			}
			// 159 frames; DrawWarPad shows ColdTime/20 + 1, so this first reads 8 seconds.
			ColdTime[n] = 159;
			GTR.TechFlag[15] = 1;
			GUI.SkillShowAnim(wg - 39);
			GTCGame.snd.PlaySnd(10);
		}

		man.DataWar[2] = GTR.SkillDefine[wg][7];
		SetActAnim(man);
		man.DataWar[24] = wg;
		// A move value above 100 means backwards by the excess, so 105 gives -5. Only a forward
		// move sets the move direction to the facing.
		dx = GTR.SkillDefine[wg][13];
		if (dx > 100) {
			dx -= 100;
			dx = -dx;
		}
		man.DataWar[20] = dx;
		if (dx > 0)
			man.DataWar[3] = man.DataWar[4];
		man.DataWar[19] = man.Data[10];
		man.DataWar[11] -= xh;
		return 0;
	}

	// ****************************************************************
	// *------------Man主动攻击----------------------------------------------
	// ****************************************************************
	public void DoAttack(GTMMan man) {
		// Starts a plain attack from standing, walking or defending, facing DataWar[4]. The
		// right-hand item's ItemDef field 9 picks the variant: 2 gives ACT_ATTACK2, 3 gives
		// ACT_ATTACK3, and anything else ACT_ATTACK1. DataWar[24] of 0 makes GetHurt use the
		// unit's own attack. While DataWar[44] is above 0, no unit can start an attack. Role in
		// style 4 or 9 needs at least one GTR.ArrowCnt and spends it only when the attack actually
		// starts.
		if (man.DataWar[44] > 0) {
			GUI.TipString("万箭齐发中！不能攻击");
			return;
		}
		if ((man == Role)
				&& ((Role.DataWar[36] == 4) || (Role.DataWar[36] == 9))) {
			if (GTR.ArrowCnt < 1) {
				GUI.TipString("没有箭了！");
				return;
			}
		}
		if ((man.DataWar[2] == GTR.ACT_STD) || (man.DataWar[2] == GTR.ACT_WALK)
				|| (man.DataWar[2] == GTR.ACT_DEFENSE)) {
			man.DataWar[3] = man.DataWar[4];
			if (GTR.ItemDef[man.DataWar[39]][9] == 2) {
				man.DataWar[2] = GTR.ACT_ATTACK2;
			} else if (GTR.ItemDef[man.DataWar[39]][9] == 3) {
				man.DataWar[2] = GTR.ACT_ATTACK3;
			} else {
				man.DataWar[2] = GTR.ACT_ATTACK1;
			}

			man.DataWar[20] = 0;
			man.DataWar[24] = 0;
			SetActAnim(man);
			PlayAttSnd(man);
			if ((man == Role)
					&& ((Role.DataWar[36] == 4) || (Role.DataWar[36] == 9))) {
				GTR.ArrowCnt -= 1;
			}
		}
	}

	// ****************************************************************
	// *------------Man攻击动作中检查攻击帧----------------------------------------------
	// ****************************************************************
	private void RunAttack(GTMMan man) {
		// Runs every frame for a unit and, whenever the current animation frame has an attack box,
		// turns it into an effect. Skills 43, 46, 47 and 48 act at once: 43 sets DataWar[42],
		// during which BeAttack ignores hits; 46 raises the side's morale to at most 200; 47
		// heals; 48 queues DataWar[43] reinforcements. Other attacks add a box to AttSys for the
		// attacker's side. Skill values scale as SkillDefine[wg][9] + SkillDefine[wg][10] * level,
		// where the level is Role's SKLev[wg] or GTR.ai_SkLev.
		int ind;

		if (man.DataWar[2] == GTR.ACT_DIE)
			return;
		if (man.rctAttack[0] == 0)
			return;
		int wg = man.DataWar[24];
		int move = man.rctAttack[5];
		int tx = man.rctAttack[6];
		int corss = man.rctAttack[7];// 穿过

		// With no effect in the animation, the skill's own SkillDefine[wg][8] is used; for a plain
		// attack, wg is 0.
		if (tx == 0)
			tx = GTR.SkillDefine[wg][8];
		int sk;
		if (man == Role)
			sk = man.SKLev[wg];
		else
			sk = GTR.ai_SkLev;
		if (wg == 43) { // 无双

			man.npcAnimEff.StartAction(0);
			man.DataWar[42] = GTR.SkillDefine[wg][9]
					+ GTR.SkillDefine[wg][10] * sk;
		} else if (wg == 46) { // 定军
			if (man.DataWar[1] == 0) {
				MoraleL += (GTR.SkillDefine[wg][9] + GTR.SkillDefine[wg][10]
						* sk);
				if (MoraleL > 200)
					MoraleL = 200;
			} else {
				MoraleR += (GTR.SkillDefine[wg][9] + GTR.SkillDefine[wg][10]
						* sk);
				if (MoraleR > 200)
					MoraleR = 200;
			}
		} else if (wg == 47) { // 回气
			// Example: base 400, 40 per level and level 5 give (400 + 200) / 40 = 15 HP, capped at
			// max HP.
			man.DataWar[9] += (GTR.SkillDefine[wg][9] + GTR.SkillDefine[wg][10]
					* sk)/40;
			if (man.DataWar[9] > man.DataWar[10])
				man.DataWar[9] = man.DataWar[10];
		} else if (wg == 48) { // 紧急
			man.DataWar[43] = GTR.SkillDefine[wg][9]
					+ GTR.SkillDefine[wg][10] * sk;
		} else {
			// Line shots are given a speed of 28 toward the facing, and parabola shots 18 across
			// with 30 as the second speed component. Area boxes carry their special damage, and
			// anything else becomes a type-1 box.
			if (move == GTR.ATTTYPE_LINE) {
				ind = AttSys.Add(man.DataWar[1], 2, man.rctAttack[1],
						man.rctAttack[2], man.rctAttack[3], man.rctAttack[4],
						man.DataWar[0], 30, wg);
				int n = 1;
				if (man.DataWar[4] == GTR.TORT) {
					AttSys.SetSPD(man.DataWar[1], ind, 28, 0);
					AttSys.SetANIM(man.DataWar[1], ind, n, GTR.TORT);
				} else {
					AttSys.SetSPD(man.DataWar[1], ind, -28, 0);
					AttSys.SetANIM(man.DataWar[1], ind, n, GTR.TOLF);
				}

			} else if (move == GTR.ATTTYPE_PARABOLA) {
				ind = AttSys.Add(man.DataWar[1], 3, man.rctAttack[1],
						man.rctAttack[2], man.rctAttack[3], man.rctAttack[4],
						man.DataWar[0], 60, wg);
				int n = 2;
				if (man.DataWar[4] == GTR.TORT) {
					AttSys.SetSPD(man.DataWar[1], ind, 18, 30);
					AttSys.SetANIM(man.DataWar[1], ind, n, GTR.TORT);
				} else {
					AttSys.SetSPD(man.DataWar[1], ind, -18, 30);
					AttSys.SetANIM(man.DataWar[1], ind, n, GTR.TOLF);
				}
			} else if (move == GTR.ATTTYPE_AREA) {
				ind = AttSys.Add(man.DataWar[1], 4, man.rctAttack[1],
						man.rctAttack[2], man.rctAttack[3], man.rctAttack[4],
						man.DataWar[0], 40, wg);
				AttSys.SetSpecHurt(man.DataWar[1], ind,
						(GTR.SkillDefine[wg][11] + GTR.SkillDefine[wg][12]
								* sk));
			} else {
				ind = AttSys.Add(man.DataWar[1], 1, man.rctAttack[1],
						man.rctAttack[2], man.rctAttack[3], man.rctAttack[4],
						man.DataWar[0], 2, wg);
			}
			// corss values: 0 calls SetTrack only, 1 calls both SetCorss and SetTrack, 2 calls
			// neither, and 3 calls SetCorss only. SetTrack is passed the attacker's row.
			if ((corss == 1) || (corss == 3))
				AttSys.SetCorss(man.DataWar[1], ind, 1);
			if (corss < 2)
				AttSys.SetTrack(man.DataWar[1], ind, man.DataWar[6]);
			// Knockback effects carry the attacker's x, so BeAttack can set the target's direction
			// from it. ATTXG_TIMEPAUSE instead freezes UpdateNpcWar, on both sides, for the scaled
			// number of frames, while Role keeps moving. Every effect also sets special damage of
			// SkillDefine[wg][11] + SkillDefine[wg][12] * level.
			if (tx > 0) {
				if ((tx == GTR.ATTXG_HITFLY) || (tx == GTR.ATTXG_HITDOWN) || (tx == GTR.ATTXG_HITUP)) { // 推开：冲刺：
															// 甘兴 死亡二指弹
					AttSys.SetTX(man.DataWar[1], ind, tx, man.DataWar[7]);
				} else if (tx == GTR.ATTXG_TIMEPAUSE) { // 阵中孔明--> 八阵图
					PauseNpcAct = (GTR.SkillDefine[wg][9] + GTR.SkillDefine[wg][10]
							* sk);
				} else if (tx > 0) {
					AttSys.SetTX(man.DataWar[1], ind, tx,
							(GTR.SkillDefine[wg][9] + GTR.SkillDefine[wg][10]
									* sk));
				}

				AttSys.SetSpecHurt(man.DataWar[1], ind,
						(GTR.SkillDefine[wg][11] + GTR.SkillDefine[wg][12]
								* sk));
			}
		}
		return;
	}

	// ****************************************************************
	// *------------检查被攻击--------------------------------------------
	// ****************************************************************
	private void CheckBeAttact(GTMMan man) {
		// Tests the unit's body box against the other side's attack boxes. The wall is tested with
		// no row argument; other units pass their row. A hit is applied by BeAttack, consumed by
		// AttSys.Done and counted in DataWar[29], and plays a sound if the unit still has HP.
		int n, df;
		if (man.rctBody[0] == 0)
			return;
		if (man.DataWar[1] == 0)
			df = 1;
		else
			df = 0;

		if ((man.DataWar[0] == WallInd) && (WallInd > 0)) {
			n = AttSys.IsHit(df, man.rctBody[1], man.rctBody[2], man.rctBody[3],
					man.rctBody[4]);
		} else {
			n = AttSys.IsHit(df, man.rctBody[1], man.rctBody[2], man.rctBody[3],
					man.rctBody[4], man.DataWar[6]);
		}
		if (n > 0) {
			BeAttack(man, df, n);
			AttSys.Done(df, n);
			man.DataWar[29]++;
			if (man.DataWar[9] > 0) {
				if (GUI.GtsRandom(2) == 1)
					GTCGame.snd.PlaySnd(6);
				else
					GTCGame.snd.PlaySnd(7);
			}
		}
	}

	// ****************************************************************
	// *------------被攻击了----------------------------------------
	// ****************************************************************
	private void BeAttack(GTMMan man, int df, int ind) {
		// Applies one hit. It computes damage, shields it when defending, rolls a doubled hit from
		// the attacker's Data[49] or else a miss from the target's Data[48], subtracts HP and
		// shows the number, then either kills the unit or applies the box's special effect. While
		// DataWar[42] is above 0 the hit does nothing, though CheckBeAttact still consumes the
		// box.
		if (man.DataWar[42] > 0)
			return;
		int pow, who;
		who = AttSys.GetOwner(df, ind);
		if (AttSys.GetOwnerSkill(df, ind) == 49) {
			pow = AttSys.GetSpecHurt(df, ind) / 4;
		} else {
			pow = GetHurt(who, man.DataWar[0], df, ind);
		}
		int spcType = AttSys.GetSpecType(df, ind);
		int spcVal = AttSys.GetSpecVal(df, ind);
		int ts = 0;
		if (ManWar[who] == Role)
			WarAttok++;
		if (man == Role)
			WarBeAttok++;
		if (man.DataWar[2] == GTR.ACT_DEFENSE) { // 防御效果
			// Defending keeps 30 percent minus GetSheildSkDef of the attacker: with a value of 10,
			// a 33-point hit becomes 20 * 33 / 100 = 6. A value above 30 makes the result
			// negative, and the next check lifts it to 1.
			pow = (30 - GetSheildSkDef(who)) * pow / 100;
		} else {
			if (man == Role)
				GUI.ScreenBlood();
		}
		if (pow < 0)
			pow = 1;

		// A doubled hit shows effect 2. A miss shows effect 4 and returns, so it can neither kill
		// nor stagger the target.
		if (GUI.GtsRandom(100) < ManWar[who].Data[49]) {
			pow = pow * 2;
			ts = 1;
		} else if (GUI.GtsRandom(100) < man.Data[48]) {
			pow = 0;
			ts = 2;
		}

		man.DataWar[9] -= pow;

		if (ts == 0)
			EffSys.Add(1, man.DataWar[7], man.DataWar[8] - 40, pow,
					man.DataWar[1]);
		else if (ts == 1)
			EffSys.Add(2, man.DataWar[7], man.DataWar[8] - 40, pow,
					man.DataWar[1]);
		else if (ts == 2) {
			EffSys.Add(4, man.DataWar[7], man.DataWar[8] - 40, pow,
					man.DataWar[1]);
			return;
		}

		// Each death costs its side 2 morale and gives the other side 1, with both floored at 0;
		// in a siege attack the right side's morale is put back to 2 instead of staying at 0. The
		// killer gains exp and Data[43] equal to the victim's Data[9]. Role's kills are also added
		// to WarKill, sm.CountKill and GTR.CntKillDR.
		if (man.DataWar[9] <= 0) {
			man.DataWar[9] = 0;
			man.DataWar[2] = GTR.ACT_DIE;
			man.DataWar[20] = 0;
			SetActAnim(man);

			if (man.DataWar[1] == 0) {
				MoraleL = MoraleL - 2;
				MoraleR = MoraleR + 1;
			} else {
				MoraleR = MoraleR - 2;
				MoraleL = MoraleL + 1;
			}
			if (MoraleL < 0)
				MoraleL = 0;
			if (MoraleR < 0)
				MoraleR = 0;

			if ((MoraleR == 0) && (WarMode == GTR.WARMODE_ATTCITY))
				MoraleR = 2;

			GTMSence.AddExp(ManWar[who], man.Data[9]);
			ManWar[who].Data[43] = ManWar[who].Data[43] + man.Data[9];
			if (ManWar[who] == Role) {
				WarKill++;
				sm.CountKill++;
				GTR.CntKillDR += 1;
				if (man.Info[4] == 56)
					GTR.CntKillDarkKnight += 1;
			}
			GTCGame.snd.PlaySnd(8);
		} else {
			// Special effects for a survivor. Knockbacks and ordinary staggers skip a unit that is
			// defending or in ACT_NOMOVE, but ATTXG_NOMOVE, ATTXG_POSION and the mana and life
			// effects apply regardless.
			switch (spcType) {
			case 0:
				if ((man.DataWar[2] != GTR.ACT_DEFENSE) && (man.DataWar[2] != GTR.ACT_NOMOVE)) {
					man.DataWar[2] = GTR.ACT_BEHIT;
					// DataWar[29] counts hits taken, and CheckBeAttact increments it. On a plain
					// hit after more than 5 hits, the unit goes to ACT_BEHITFLY, not ACT_BEHIT, and the
					// count restarts.
					if (man.DataWar[29] > 5) {
						man.DataWar[29] = 0;
						man.DataWar[2] = GTR.ACT_BEHITFLY;
					}
					man.DataWar[20] = 0;
					SetActAnim(man);
				}
				break;
			case GTR.ATTXG_HITFLY:
				if ((man.DataWar[2] != GTR.ACT_DEFENSE) && (man.DataWar[2] != GTR.ACT_NOMOVE)) {
					// Mounted units fly with speed 0; units on foot get speed -6. The direction is
					// set so the unit faces the attacker, and the negative speed steps it away
					// from the attacker's x in spcVal.
					if (man.DataWar[38] > 0) {
						man.DataWar[2] = GTR.ACT_BEHITFLY;
						man.DataWar[20] = 0;
					} else {
						man.DataWar[2] = GTR.ACT_BEHITFLY;
						man.DataWar[20] = -6;
					}
					if (man.DataWar[7] > spcVal)
						man.DataWar[3] = GTR.TOLF;
					else
						man.DataWar[3] = GTR.TORT;
					SetActAnim(man);
				}
				break;
			case GTR.ATTXG_HITDOWN:
				if ((man.DataWar[2] != GTR.ACT_DEFENSE) && (man.DataWar[2] != GTR.ACT_NOMOVE)) {
					man.DataWar[2] = GTR.ACT_BEHITFLY;
					man.DataWar[20] = -2;
					if (man.DataWar[7] > spcVal)
						man.DataWar[3] = GTR.TOLF;
					else
						man.DataWar[3] = GTR.TORT;
					SetActAnim(man);
				}
				break;
			case GTR.ATTXG_HITUP:
				if ((man.DataWar[2] != GTR.ACT_DEFENSE) && (man.DataWar[2] != GTR.ACT_NOMOVE)) {
					man.DataWar[2] = GTR.ACT_BEHITFLY;
					man.DataWar[20] = -2;
					if (man.DataWar[7] > spcVal)
						man.DataWar[3] = GTR.TOLF;
					else
						man.DataWar[3] = GTR.TORT;
					SetActAnim(man);
				}
				break;
			// The unit stays in ACT_NOMOVE for spcVal frames through DataWar[25].
			case GTR.ATTXG_NOMOVE:
				man.DataWar[2] = GTR.ACT_NOMOVE;
				man.DataWar[20] = 0;
				man.DataWar[25] = spcVal;
				SetActAnim(man);
				break;
			case GTR.ATTXG_POSION:
				man.DataWar[2] = GTR.ACT_BEHIT;
				man.DataWar[20] = 0;
				// DataWar[26] starts at 100, which FrameStartWar counts down, and DataWar[30]
				// takes spcVal.
				man.DataWar[26] = 100;
				man.DataWar[30] = spcVal;
				SetActAnim(man);
				break;
			case GTR.ATTXG_MANACLEAR:
				man.DataWar[2] = GTR.ACT_BEHIT;
				man.DataWar[20] = 0;
				man.DataWar[11] = 0;
				SetActAnim(man);
				break;
			case GTR.ATTXG_MANASWITCH:
				man.DataWar[2] = GTR.ACT_BEHIT;
				man.DataWar[20] = 0;
				// Both switch effects set DataWar[25] to 10 and move at most the target's
				// remaining amount to the attacker, capped at the attacker's max.
				man.DataWar[25] = 10;
				if (spcVal > man.DataWar[11])
					spcVal = man.DataWar[11];
				man.DataWar[11] -= spcVal;
				ManWar[who].DataWar[11] += spcVal;
				if (ManWar[who].DataWar[11] > ManWar[who].DataWar[12]) {
					ManWar[who].DataWar[11] = ManWar[who].DataWar[12];
				}
				SetActAnim(man);
				break;
			case GTR.ATTXG_LIFESWITCH: // 擒拿
				man.DataWar[2] = GTR.ACT_BEHIT;
				man.DataWar[20] = 0;
				man.DataWar[25] = 10;
				if (spcVal > man.DataWar[9])
					spcVal = man.DataWar[9];
				man.DataWar[9] -= spcVal;
				ManWar[who].DataWar[9] += spcVal;
				if (ManWar[who].DataWar[9] > ManWar[who].DataWar[10]) {
					ManWar[who].DataWar[9] = ManWar[who].DataWar[10];
				}
				SetActAnim(man);
				break;
			case GTR.ATTXG_BOOM:
				man.DataWar[2] = GTR.ACT_BEHIT;
				man.DataWar[20] = 0;

				// ATTXG_BOOM spawns a type-1 box 20 pixels larger on each side around the hitting
				// box, with the same owner and skill. It calls SetCorss and carries effect 9 with
				// value 8.
				int i = AttSys.Add(df, 1, AttSys.Data[df][ind][1] - 20,
						AttSys.Data[df][ind][2] - 20,
						AttSys.Data[df][ind][3] + 40,
						AttSys.Data[df][ind][4] + 40, AttSys.Data[df][ind][6],
						2, AttSys.Data[df][ind][17]);
				AttSys.SetCorss(df, i, 1);
				AttSys.SetTX(df, i, 9, 8);
				break;
			}
		}
	}

	// ****************************************************************
	// *------------获取攻击力血-----------------------------------------
	// ****************************************************************
	public int GetHurt(int sur, int obj, int df, int ind) {
		// Damage is attack * 50 / (defence + 100). Defence is the target's DataWar[14] scaled by
		// its side's morale percent, plus its formation defence. Attack is the attacker's
		// DataWar[13] plus weapon skill for a plain attack, or the box's special damage for a
		// skill, plus its formation attack. Example: attack 100 against defence 50 at morale 100,
		// with no formations, gives 5000 / 150 = 33; at morale 0 defence is 0 and the same hit
		// does 50.
		int def = ManWar[obj].DataWar[14];
		int defA;
		if (ManWar[obj].DataWar[1] == 0)
			defA = MoraleL;
		else
			defA = MoraleR;

		def = (def * defA) / 100;

		int att;
		if (ManWar[sur].DataWar[24] == 0) {
			att = ManWar[sur].DataWar[13];
			att += GetWeaponSKAtt(sur);
		} else
			att = AttSys.GetSpecHurt(df, ind);

		if (ManWar[sur].DataWar[1] == 0)
			att = att + LFAtt;
		else
			att = att + RFAtt;

		if (ManWar[obj].DataWar[1] == 0)
			def = def + LFDef;
		else
			def = def + RFDef;

		return att * 50 / (def + 100);
	}

	// ****************************************************************
	// *------------获取盾牌技能防御加成-----------------------
	// ****************************************************************
	private int GetSheildSkDef(int who) {
		// Role gets twice skill level 29; every other unit gets GTR.ai_DefLev.
		return (ManWar[who] == Role ? Role.SKLev[29] * 2
				: GTR.ai_DefLev);
	}

	// ****************************************************************
	// *------------获取武器技能攻击加成-----------------------
	// ****************************************************************
	private int GetWeaponSKAtt(int who) {
		// Any unit but Role gets GTR.ai_AttLev * 10. Role gets five times the skill level tied to
		// its right-hand item id (ids not listed give 0), plus five times the skill level from 21
		// to 25 tied to its fight style, where styles n and n+5 share one level. Example: item 81
		// in style 0 gives 5 * SKLev[11] + 5 * SKLev[21].
		int v;
		if (ManWar[who] != Role)
			return GTR.ai_AttLev * 10;
		int wq = ManWar[who].DataWar[39];
		int ty = ManWar[who].DataWar[36];
		v = 0;
		if ((wq == 81) || (wq == 115) || (wq == 118))
			v = Role.SKLev[11] * 5;
		if ((wq == 82) || (wq == 107) || (wq == 108))
			v = Role.SKLev[12] * 5;
		if ((wq == 83) || (wq == 88) || (wq == 117))
			v = Role.SKLev[13] * 5;
		if ((wq == 85) || (wq == 122))
			v = Role.SKLev[14] * 5;
		if ((wq == 84) || (wq == 86) || (wq == 109) || (wq == 110)
				|| (wq == 113) || (wq == 114))
			v = Role.SKLev[15] * 5;
		if ((wq == 87) || (wq == 89))
			v = Role.SKLev[16] * 5;
		if ((wq == 90) || (wq == 121))
			v = Role.SKLev[17] * 5;
		if ((wq == 119) || (wq == 120))
			v = Role.SKLev[18] * 5;
		if ((wq == 91) || (wq == 92) || (wq == 116))
			v = Role.SKLev[19] * 5;

		if ((ty == 0) || (ty == 5))
			v += Role.SKLev[21] * 5;
		if ((ty == 1) || (ty == 6))
			v += Role.SKLev[22] * 5;
		if ((ty == 2) || (ty == 7))
			v += Role.SKLev[23] * 5;
		if ((ty == 3) || (ty == 8))
			v += Role.SKLev[24] * 5;
		if ((ty == 4) || (ty == 9))
			v += Role.SKLev[25] * 5;
		return v;
	}

	// ****************************************************************
	// *------------获取战斗结果-----------------------------------
	// ****************************************************************
	public void GetWarResult() {
		// Formats the battle time and Role's counts into GTR strings and scores the battle. A loss
		// (WarFlg 3) scores 0. Otherwise the score is 5, minus one each for being hit at all, for
		// fewer than 8 hits, for fewer than 4 hits, and for no kill. Example: hit once, 5 hits and
		// 2 kills give 3.
		int sec, min;
		// At 20 frames per second, 2500 frames are 2 minutes and 5 seconds.
		min = WarTime / 1200;
		sec = (WarTime % 1200) / 20;
		GTR.StrWarTime = String.valueOf(min) + "分" + String.valueOf(sec)
				+ "秒";
		GTR.StrWarAttOk = String.valueOf(WarAttok);
		GTR.StrWarBeAttOk = String.valueOf(WarBeAttok);
		GTR.StrWarKill = String.valueOf(WarKill);
		GTR.CntKillPreWar = WarKill;
		// WarTime/20 is whole seconds (at least 1) and *60 turns it into kills per minute. Example:
		// 30 kills at WarTime 3600 is 180 s, so 30*60/180 = 10.
		GTR.CntKillPreMin = (WarKill * 60) / Math.max(1, WarTime / 20);
		if (GTR.WarFlg == 3)
			WarScore = 0;
		else {
			WarScore = 5;
			if (WarBeAttok > 0)
				WarScore--;

			if (WarAttok < 8)
				WarScore--;
			if (WarAttok < 4)
				WarScore--;
			if (WarKill == 0)
				WarScore--;
		}
	}

	/**
	 * Advances one battle frame; nothing runs while the order panel is open or a skill intro
	 * plays. The camera, end check and side-1 orders run before the WarFlg test, so once the
	 * battle is over everything after it stops, WarTime included. Role always moves first. NPCs
	 * are skipped while PauseNpcAct counts down, but attack boxes, effects and cooldowns keep
	 * running.
	 */
	public void Update() {
		int i;

		if (ShowOrd == true)
			return;
		if (GUI.SkillShowCnt > 0)
			return;

		SetScreen();
		ChkWarIsOver();
		ThinkCommand();
		if (GTR.WarFlg > 1)
			return;
		WarTime++;

		// GTR.HorsePower refills by Role's skill level 9 plus 6 per frame, up to
		// GTR.HorsePowerMax.
		if (GTR.HorsePower < GTR.HorsePowerMax)
			GTR.HorsePower += (Role.SKLev[9] + 6);
		if (GTR.HorsePower > GTR.HorsePowerMax)
			GTR.HorsePower = GTR.HorsePowerMax;

		UpdateRoleWar();
		// MeetDrNow is cleared before the NPCs run and copied after, so MeetDr reflects the whole
		// last NPC pass; a paused frame copies zeros.
		MeetDrNow[0] = 0;
		MeetDrNow[1] = 0;
		if (PauseNpcAct > 0)
			PauseNpcAct--; // 阻挡
		if (PauseNpcAct == 0)
			UpdateNpcWar();
		MeetDr[0] = MeetDrNow[0];
		MeetDr[1] = MeetDrNow[1];

		AttSys.Update();
		EffSys.Update();

		for (i = 0; i < ColdTime.length; i++) {
			if (ColdTime[i] > 0)
				ColdTime[i]--;
		}

		if (WarTipTime > 0) {
			WarTipTime--;
			if (WarTipX > 0)
				WarTipX -= 10;
		} else {
			WarTipTime = 150;
			WarTipX = GTR.scWidth;
			WarTipID = GUI.GtsRandom(GTR.strWarTech.length);
		}
	}

	// ****************************************************************
	// *------------判断命令-----------------------------------------
	// ****************************************************************
	public void ThinkCommand() {
		// Rewrites side 1's orders every frame, so anything else written to Order[1] lasts at most
		// one frame. Field 23 of Dr's definition chooses the mixed orders below when it is above
		// 2. At 2 or below, or when side 0 has fewer than half side 1's count, every type charges
		// with ORDER_SPUD and side 1's formation bonuses drop to 0.
		int i, runto;

		i = Dr.Info[4];
		i = GTR.NpcDefine[i][23];
		if (WarMode == GTR.WARMODE_ATTCITY) {
			// Siege timing in frames: fall back for 15 s, then staged advances up to 23 s, then all
			// units close in.
			if (WarTime < 300) {
				Command(1, GTR.AMRY_ALL, GTR.ORDER_BACK);
			} else if (WarTime < 320) {
				Command(1, 1, GTR.ORDER_MOVE);
				Command(1, 2, GTR.ORDER_MOVE);
				Command(1, GTR.AMRY_HERO, GTR.ORDER_MOVE);
				Command(1, 3, GTR.ORDER_MOVE);
			} else if (WarTime < 460) {
				Command(1, 1, GTR.ORDER_MOVE);
				Command(1, 2, GTR.ORDER_STND);
				Command(1, GTR.AMRY_HERO, GTR.ORDER_SPUD);
				Command(1, 3, GTR.ORDER_SPUD);
			} else {
				Command(1, 1, GTR.ORDER_SPUD);
				Command(1, 2, GTR.ORDER_SPUD);
				Command(1, GTR.AMRY_HERO, GTR.ORDER_SPUD);
				Command(1, 3, GTR.ORDER_SPUD);
			}
		} else {
			// Advance (1) until the left side has no unit past the middle while at least half of
			// the right side has crossed. After that, fall back (2).
			if ((LmanPassMiddle <= 0) && (RmanPassMiddle <= (RmanCnt / 2))) {
				runto = GTR.ORDER_MOVE;
			} else {
				runto = GTR.ORDER_BACK;
			}
			if (i > 2) {
				if (LmanCnt < (RmanCnt / 2)) {
					Command(1, GTR.AMRY_ALL, GTR.ORDER_SPUD);
					RFAtt = 0;
					RFDef = 0;
					RFSpd = 0;
				} else {
					// Types 1 and 2 hold position while any side-1 unit fought last frame, type 3
					// follows runto, and the hero always charges.
					if (MeetDr[1] > 0)
						Command(1, 1, GTR.ORDER_STND);
					else
						Command(1, 1, runto);
					if (MeetDr[1] > 0)
						Command(1, 2, GTR.ORDER_STND);
					else
						Command(1, 2, runto);

					Command(1, 3, runto);
					Command(1, GTR.AMRY_HERO, GTR.ORDER_SPUD);
				}
			} else {
				Command(1, GTR.AMRY_ALL, GTR.ORDER_SPUD);
				RFAtt = 0;
				RFDef = 0;
				RFSpd = 0;
			}
		}
	}

	/**
	 * Runs Role's frame. Keys take priority in this order: defend, sprint left, sprint right, then
	 * up, down, left and right; with no key held, Role stops walking. Walking and defending clear
	 * GTR.KeyF, and a sprint needs KeyL2 or KeyR2 above GTR.KeyDBV. Attack, hit checks and the
	 * frame end run even while Role is dying, but everything stops once Role's alive flag is 0.
	 */
	private void UpdateRoleWar() {
		if (Role.DataWar[2] == GTR.ACT_SPURT) {
			GTR.SpudDT = 0;
		} else {
			GTR.SpudDT = 20;
		}
		FrameStartWarRole(Role);

		if (Role.DataWar[18] == 0)
			return;

		if (Role.DataWar[2] != GTR.ACT_DIE) {

			if (GTR.KeyE == 1) {
				GTR.KeyF = 0;
				DoDefind(Role);
			} else if (GTR.KeyL2 > GTR.KeyDBV) {
				DoSpud(Role, GTR.TOLF);
			} else if (GTR.KeyR2 > GTR.KeyDBV) {
				DoSpud(Role, GTR.TORT);
			} else if (GTR.KeyU == 1) {
				GTR.KeyF = 0;
				DoWalk(Role, GTR.TOUP);
			} else if (GTR.KeyD == 1) {
				GTR.KeyF = 0;
				DoWalk(Role, GTR.TODN);
			} else if (GTR.KeyL == 1) {
				GTR.KeyF = 0;
				DoWalk(Role, GTR.TOLF);
			} else if (GTR.KeyR == 1) {
				GTR.KeyF = 0;
				DoWalk(Role, GTR.TORT);
			} else {
				DoIdle(Role);
			}
		}
		RunAttack(Role);
		CheckBeAttact(Role);

		FrameEndWar(Role);

	}

	// ****************************************************************
	// *------------上下一帧Npc---------------------------------------
	// ****************************************************************
	private void UpdateNpcWar() {
		// Runs the full NPC frame only for living units whose Data[1] is 1, 2, 3, 4 or 12; other
		// units only loop their animation. Role is skipped because UpdateRoleWar handles it.
		int i, ty;
		for (i = 1; i < NpcCount; i++) {
			if ((ManWar[i].DataWar[18] == 0) || (ManWar[i] == Role))
				continue;
			ty = ManWar[i].Data[1];
			if ((ty == 1) || (ty == 2) || (ty == 3) || (ty == 4)
					|| (ty == 12)) {
				FrameStartWar(ManWar[i]);
				AI(ManWar[i]);
				RunAttack(ManWar[i]);
				CheckBeAttact(ManWar[i]);
				FrameEndWar(ManWar[i]);
			} else {
				if (ManWar[i].npcAnimWar != null)
					ManWar[i].npcAnimWar.RunActionLoop();
			}
		}
	}

	// ****************************************************************
	// *------------命令兵种---------------------------------------
	// ****************************************************************
	public void Command(int which, int army, int order) {
		// AMRY_ALL fills all six army types of one side; otherwise a single type's order is set.
		if (army == GTR.AMRY_ALL) {
			for (int i = 0; i < Order[1].length; i++) {
				Order[which][i] = order;
			}
			return;
		}
		Order[which][army] = order;
	}

	// ****************************************************************
	// *------------普通兵种AI---------------------------------------
	// ****************************************************************
	public void AI(GTMMan man) {
		// Makes one NPC's decision. Data[1] 12 units stand facing the other side and attack
		// whenever their cooldown runs out. Other units choose a new move only when their
		// animation has ended. Below 1 morale they walk back toward their own edge. Otherwise
		// Order[side][DataWar[35]] picks one of four moves: stand (defend if on foot and not a
		// bow), advance until an enemy is adjacent, fall back, or chase GetAttObj's target until
		// within safedis pixels across and 10 down.
		int obj, ty, disx, disy, wh, safedis = 50, hrs, bow = 0, sq, sk;
		wh = man.DataWar[1];

		ty = man.DataWar[35];
		// safedis defaults to 50 pixels, becomes 200 with a type 43 right-hand item, and 1200 when
		// Info[16] is 4; both of these also set bow.
		if (GTR.ItemDef[man.DataWar[39]][1] == 43) {
			bow = 1;
			safedis = 200;
		}
		if (man.Info[16] == 4) { // 弓
			bow = 1;
			safedis = 1200;
		}
		hrs = man.DataWar[38];

		if (wh == 0)
			sq = MoraleL;
		else
			sq = MoraleR;

		if (man.Data[1] == 12) {
			man.DataWar[36] = 0;
			if (man.DataWar[19] < 1) {
				man.DataWar[19] = GTR.NpcDefine[man.Info[4]][10];
				DoAttack(man);
				SetActAnim(man);
			} else {
				if (man.npcAnimWar.RunFlag == false) {
					man.DataWar[2] = GTR.ACT_STD;
					man.DataWar[20] = 0;
					if (wh == 0)
						man.DataWar[3] = GTR.TORT;
					else
						man.DataWar[3] = GTR.TOLF;
					SetActAnim(man);
				}
			}
			return;
		}
		if (man.npcAnimWar.RunFlag == false) {
			if (sq < 1) {
				man.DataWar[2] = GTR.ACT_WALK;
				man.DataWar[20] = man.DataWar[17];
				if (wh == 0)
					man.DataWar[3] = GTR.TOLF;
				else
					man.DataWar[3] = GTR.TORT;
				SetActAnim(man);
				return;
			}
			switch (Order[wh][ty]) {
			case GTR.ORDER_STND://待命
				man.DataWar[2] = GTR.ACT_STD;
				if ((bow == 0) && (hrs == 0))
					man.DataWar[2] = GTR.ACT_DEFENSE;
				man.DataWar[20] = 0;
				SetActAnim(man);
				break;
			case GTR.ORDER_MOVE://前进
				obj = GetAroundAttObj(man);
				if (obj == 0) {
					man.DataWar[2] = GTR.ACT_WALK;
					man.DataWar[20] = man.DataWar[17];
				} else {
					man.DataWar[2] = GTR.ACT_STD;
					man.DataWar[20] = 0;
				}
				if (wh == 0)
					man.DataWar[3] = GTR.TORT;
				else
					man.DataWar[3] = GTR.TOLF;
				SetActAnim(man);
				break;
			case GTR.ORDER_BACK://后退
				man.DataWar[2] = GTR.ACT_WALK;
				man.DataWar[20] = man.DataWar[17];
				if (wh == 0)
					man.DataWar[3] = GTR.TOLF;
				else
					man.DataWar[3] = GTR.TORT;
				SetActAnim(man);
				break;
			case GTR.ORDER_SPUD://近攻
				obj = GetAttObj(man);
				if (obj < 1)
					break;
				disx = GUI.GtsAbs(man.DataWar[7]
						- ManWar[obj].DataWar[7]);
				disy = GUI.GtsAbs(man.DataWar[8]
						- ManWar[obj].DataWar[8]);
				if ((disx > safedis) || (disy > 10)) {
					man.DataWar[2] = GTR.ACT_WALK;
					man.DataWar[20] = man.DataWar[17];
					SetManToward(man, ManWar[obj].DataWar[7],
							ManWar[obj].DataWar[8]);
					AutoSelectToward(man);
				} else {
					man.DataWar[2] = GTR.ACT_STD;
					man.DataWar[20] = 0;
				}
				SetActAnim(man);
				break;
			}

		}

		// Once DataWar[21] is full, a hero casts the first usable skill slot. Failing that, a
		// mounted unit under ORDER_SPUD sprints when FindDrToward sees an enemy in its row. Either
		// uses up the charge and ends this AI call.
		if (((man.DataWar[2] == GTR.ACT_WALK) || (man.DataWar[2] == GTR.ACT_STD) || (man.DataWar[2] == GTR.ACT_DEFENSE))
				&& (sq >= 1)) {
			if (man.DataWar[21] >= HorsePowMax) {
				sk = AI_ThinkBigAtt(man);
				if (sk > 0) {
					DoAttackBig(man, sk);
					man.DataWar[21] = 0;
					return;
				} else if ((hrs > 0) && (Order[wh][ty] == GTR.ORDER_SPUD)) { // 骑近攻
					obj = FindDrToward(man);
					if (obj > 0) {
						DoSpud(man, man.DataWar[3]);
						MeetDrNow[wh] = 1;
						return;
					}
				}
			}

			// Bows look along the row with FindDrToward; all others look only at their own and
			// four neighbouring cells. The cooldown restarts at the definition's value plus a
			// random amount whether or not an attack started.
			if (man.DataWar[19] < 1) {
				if (bow > 0) {
					obj = FindDrToward(man);
					if (obj > 0) {
						SetManToward(man, ManWar[obj].DataWar[7],
								ManWar[obj].DataWar[8]);
						DoAttack(man);
						MeetDrNow[wh] = 1;
					}
				} else if (hrs > 0) {
					obj = GetAroundAttObj(man);
					if (obj > 0) {
						SetManToward(man, ManWar[obj].DataWar[7],
								ManWar[obj].DataWar[8]);
						DoAttack(man);
						MeetDrNow[wh] = 1;
					}
				} else {
					obj = GetAroundAttObj(man);
					if (obj > 0) {
						SetManToward(man, ManWar[obj].DataWar[7],
								ManWar[obj].DataWar[8]);
						DoAttack(man);
						MeetDrNow[wh] = 1;
					}
				}

				man.DataWar[19] = GTR.NpcDefine[man.Info[4]][10]
						+ GUI.GtsRandom(6);
			}
		}
	}

	/**
	 * Returns the first of skill slots 1 to 3 a hero can use now, or 0; non-heroes always get 0.
	 * All skills need SkillDefine[wg][4] mana or less. Skills 41 to 45 and 49 also need an
	 * adjacent enemy, 46 needs MoraleR at 50 or less, 47 needs HP at 200 or less, and 48 needs
	 * only the mana. Slots holding other skills are passed over.
	 */
	private int AI_ThinkBigAtt(GTMMan man) {
		int i, wg, n, n2;
		n = 0;
		if (man.DataWar[35] != GTR.AMRY_HERO)
			return n;
		for (i = 1; i < 4; i++) {
			wg = man.Data[i + 24];
			if (wg == 0)
				continue;
			if ((wg == 41) || (wg == 42) || (wg == 43) || (wg == 44)
					|| (wg == 45) || (wg == 49)) {
				if (GTR.SkillDefine[wg][4] > man.DataWar[11])
					continue;
				n2 = GetAroundAttObj(man);
				if (n2 == 0)
					continue;
				n = i;
				break;
			} else if (wg == 46) {
				if ((GTR.SkillDefine[wg][4] > man.DataWar[11])
						|| (MoraleR > 50))
					continue;
				n = i;
				break;
			} else if (wg == 47) {
				if ((GTR.SkillDefine[wg][4] > man.DataWar[11])
						|| (man.DataWar[9] > 200))
					continue;
				n = i;
				break;
			} else if (wg == 48) {
				if ((GTR.SkillDefine[wg][4] > man.DataWar[11]))
					continue;
				n = i;
				break;
			}
		}
		return n;
	}

	// ****************************************************************
	// *------------检查战斗是否结束-------------------------------------
	// ****************************************************************
	public void ChkWarIsOver() {
		// Runs once per 20 frames, on WarTime 1, 21, 41 and so on, and only while WarFlg is 1. It
		// recounts living units per side and how many have crossed over: side 1 units left of
		// column 20 and side 0 units right of column 70. The battle is won when side 1 has no
		// living unit and lost when Role's HP is below 1. In siege modes it also ends when the
		// wall's HP is below 1.
		int i;
		if (WarTime % 20 != 1)
			return;
		if (GTR.WarFlg != 1)
			return;

		LmanCnt = 0;
		RmanCnt = 0;
		LmanPassMiddle = 0;
		RmanPassMiddle = 0;

		for (i = 1; i < NpcCount; i++) {
			if (ManWar[i] == null)
				continue;
			if (ManWar[i].DataWar[18] > 0) {
				if (ManWar[i].DataWar[1] == 1) {
					RmanCnt++;
					if (ManWar[i].DataWar[5] < 20)
						RmanPassMiddle++;
				} else {
					LmanCnt++;
					if (ManWar[i].DataWar[5] > (MapMaxUnitW - 10))
						LmanPassMiddle++;
				}
			}
		}

		if (RmanCnt == 0) {
			GTR.WarFlg = 2;
			GUI.ScreenRock();
			GTCGame.snd.StopBmg();
			GTCGame.snd.PlaySnd(9);
		} else {
			if (Role.DataWar[9] < 1) {
				GTR.WarFlg = 3; // lose
				GUI.ScreenRock();
				GTCGame.snd.StopBmg();
				GTCGame.snd.PlaySnd(4);
			} else {
				if ((WarMode == GTR.WARMODE_ATTCITY) && (WallInd > 0)) {
					if (ManWar[WallInd].DataWar[9] < 1) {
						GTR.WarFlg = 2; // win
						GUI.ScreenRock();
						return;
					}
				}
				if ((WarMode == GTR.WARMODE_DEFCITY) && (WallInd > 0)) {
					if (ManWar[WallInd].DataWar[9] < 1) {
						GTR.WarFlg = 3; // lose
						GUI.ScreenRock();
						return;
					}
				}
			}
		}
	}

	/**
	 * Checks the up, down, left and right cells and then the unit's own cell for a living unit of
	 * the other side. Role is matched by its cell, since it is not in MapF. When the hit is in a
	 * neighbouring cell, the unit turns to face it. Returns the found index or 0.
	 */
	private int GetAroundAttObj(GTMMan man) {
		int i, obj, ox, oy, id;
		for (i = 0; i < 5; i++) {
			ox = man.DataWar[5] + off[i][0];
			oy = man.DataWar[6] + off[i][1];

			if ((ox < 0) || (ox >= MapMaxUnitW) || (oy < 0)
					|| (oy >= MapMaxUnitH))
				continue;
			id = MapF[oy][ox];
			if ((id > 0) && (ManWar[id].DataWar[18] == 1)
					&& (ManWar[id].DataWar[1] != man.DataWar[1])) {
				obj = id;
				if (i < 4)
					man.DataWar[4] = i;
				return id;
			}
			if ((man.DataWar[1] != Role.DataWar[1]) && (ox == Role.DataWar[5])
					&& (oy == Role.DataWar[6])) {
				obj = Role.DataWar[0];
				if (i < 4)
					man.DataWar[4] = i;
				return obj;
			}
		}
		return 0;
	}

	// ****************************************************************
	// *---------在面向的地方前进(如果有骑兵或是弓兵提前骑或射)---------------------------------
	// ****************************************************************
	private int FindDrToward(GTMMan man) {
		// Searches the unit's row for a living unit of the other side within dis cells: 10 for
		// type 2, 4 for type 3, 30 for type 4 or a type 43 right-hand item, and 2 otherwise. The
		// budget is shared: the rightward scan from the unit's own column spends it first, and the
		// leftward scan gets only what is left after reaching the map edge. Example: with dis 2
		// the own column and the next one right are checked, then the left scan finds k already at
		// 2 and returns 0. Role is never found, since it is not in MapF.
		int i, x, ind, ty, dis, obj = 0, k;

		i = 0;
		obj = 0;
		ty = man.DataWar[35];

		if (ty == 2)
			dis = 10;
		else if (ty == 3)
			dis = 4;
		else if (ty == 4)
			dis = 30;
		else
			dis = 2;

		if (GTR.ItemDef[man.DataWar[39]][1] == 43) { // 弓
			dis = 30;
		}

		// 骑兵/铁骑视野
		k = 0;

		for (x = man.DataWar[5]; x < MapMaxUnitW; x++) {
			if (k == dis)
				return i;
			k++;
			ind = MapF[man.DataWar[6]][x];
			if (ind == 0)
				continue;
			if (ManWar[ind].DataWar[1] == man.DataWar[1])
				continue;
			if (ManWar[ind].DataWar[9] > 0) {
				obj = ind;
				break;
			}
		}
		if (obj == 0) {
			for (x = man.DataWar[5]; x >= 0; x--) {
				if (k == dis)
					return i;
				k++;
				ind = MapF[man.DataWar[6]][x];
				if (ind == 0)
					continue;
				if (ManWar[ind].DataWar[1] == man.DataWar[1])
					continue;
				if (ManWar[ind].DataWar[9] > 0) {
					obj = ind;
					break;
				}
			}
		}
		return obj;
	}

	/**
	 * The row scan in the facing direction runs first. Then side 0 picks Dr while Dr has HP, and
	 * side 1 picks Role. Finally the loop replaces the result with the lowest ManWar index on the
	 * other side still above 0 HP, whenever one exists, and that unit is what chasers turn toward.
	 */
	private int GetAttObj(GTMMan man) {
		int i, obj, ind;
		obj = 0;
		if (man.DataWar[4] == GTR.TORT) {

			for (i = man.DataWar[5]; i < MapMaxUnitW; i++) {
				ind = MapF[man.DataWar[6]][i];
				if (ind == 0)
					continue;
				if (ManWar[ind].DataWar[1] == man.DataWar[1])
					continue;
				if (ManWar[ind].DataWar[9] > 0) {
					obj = ind;
					break;
				}
			}

		} else {

			for (i = man.DataWar[5]; i >= 0; i--) {

				ind = MapF[man.DataWar[6]][i];
				if (ind == 0)
					continue;
				if (ManWar[ind].DataWar[1] == man.DataWar[1])
					continue;
				if (ManWar[ind].DataWar[9] > 0) {
					obj = ind;
					break;
				}
			}

		}

		if (man.DataWar[1] == 0) {
			if (Dr.DataWar[9] > 0)
				obj = Dr.DataWar[0];
		} else {
			obj = Role.DataWar[0];
		}

		for (i = 1; i < NpcCount; i++) {
			if (ManWar[i].DataWar[1] == man.DataWar[1])
				continue;
			if (ManWar[i].DataWar[9] > 0) {
				obj = i;
				break;
			}
		}
		return obj;
	}

	// ****************************************************************
	// *-----------自动设置面向的方向----------------------------
	// ****************************************************************
	private void SetManToward(GTMMan man, int x, int y) {
		// Turns the unit toward (x, y) along the axis with the larger gap, choosing horizontal on
		// a tie; an equal coordinate on the chosen axis leaves the direction unchanged. Only left
		// or right also become the facing. Example: a gap of 100 across and 5 down picks left or
		// right.
		int dx, dy;
		dx = GUI.GtsAbs(man.DataWar[7] - x);
		dy = GUI.GtsAbs(man.DataWar[8] - y);
		if (dx < dy) {
			if (man.DataWar[8] > y)
				man.DataWar[3] = GTR.TOUP;
			else if (man.DataWar[8] < y)
				man.DataWar[3] = GTR.TODN;
		} else {
			if (man.DataWar[7] > x)
				man.DataWar[3] = GTR.TOLF;
			else if (man.DataWar[7] < x)
				man.DataWar[3] = GTR.TORT;
		}
		if (man.DataWar[3] > 1)
			man.DataWar[4] = man.DataWar[3];
		return;
	}

	// ****************************************************************
	// *-----------自动选择可再那个方向走------------------------------------
	// ****************************************************************
	private void AutoSelectToward(GTMMan man) {

		// The TowardTry table tries the wanted direction first, then the two perpendicular ones,
		// and the reverse last. Example: up gives up, left, right, down. If none is free, the last
		// one tried stays set.
		int k = man.DataWar[3];
		for (int i = 0; i < 4; i++) {
			man.DataWar[3] = TowardTry[k][i];
			if (man.DataWar[3] > 1)
				man.DataWar[4] = man.DataWar[3];
			if (TowardIsOK(man) == 1)
				break;
		}
	}

	/**
	 * Returns 1 when the next cell in the move direction is on the map and holds no unit in MapF,
	 * else 0. Role's cell counts as free, since Role is not in MapF.
	 */
	private int TowardIsOK(GTMMan man) {
		int i = 0, ox = 0, oy = 0;
		switch (man.DataWar[3]) {
		case GTR.TOUP:
			ox = man.DataWar[5];
			oy = man.DataWar[6] - 1;
			break;
		case GTR.TODN:
			ox = man.DataWar[5];
			oy = man.DataWar[6] + 1;
			break;
		case GTR.TOLF:
			ox = man.DataWar[5] - 1;
			oy = man.DataWar[6];
			break;
		case GTR.TORT:
			ox = man.DataWar[5] + 1;
			oy = man.DataWar[6];
			break;
		default:
			break;
		}
		if ((ox < 0) || (ox >= MapMaxUnitW) || (oy < 0) || (oy >= MapMaxUnitH)) {
			return i;
		}
		if (MapF[oy][ox] <= 0) {
			i = 1;
		}
		return i;
	}

	// ****************************************************************//
	// * ----------------动画载入卸载Load/Free------------------------ //
	// ****************************************************************//
	public void AnimFree() {
		// Drops the shared per-id animations and every unit's own animation object from slot 1 on;
		// AnimLoadWar rebuilds both when asked.
		if (npcAnim != null) {
			for (int i = 0; i < npcAnim.length; i++)
				npcAnim[i] = null;
		}
		if (ManWar != null) {
			for (int i = 1; i < ManWar.length; i++) {
				if (ManWar[i] != null)
					ManWar[i].npcAnimWar = null;
			}
		}
	}

	/**
	 * Loads animations only for roster units that IsVisible accepts, and starts each one's current
	 * action.
	 */
	private void AnimLoadAllWar() {
		int i;
		if (ManWar == null)
			return;
		for (i = 1; i < NpcCount; i++) {
			if (ManWar[i] == null)
				continue;
			if (GTMSence.IsVisible(ManWar[i])) {
				AnimLoadWar(ManWar[i]);
				SetActAnim(ManWar[i]);
			}
		}
		return;
	}

	// --------------------------------------载入npc战斗动画---------------------------------------------------//
	public void AnimLoadWar(GTMMan man) {
		// Gives a unit its own GAnimObj at its pixel position, building the shared GAnim for its
		// definition id on first use. Units already loaded or not visible are skipped. Because the
		// shared GAnim is built from the first unit with that id, its head, body, horse and weapon
		// images apply to every later unit with the same id.
		if (man == null)
			return;
		if ((man.npcAnimWar != null) || (GTMSence.IsVisible(man) == false)) {
			return;
		}
		int id = man.Info[4];
		if (npcAnim[id] == null) {
			npcAnim[id] = new GAnim();
			npcAnim[id].LinkToAnimData(GTR.AnimWar[man.Data[12]]);
			switch (man.Data[12]) {
			case 1:
			case 4:
				npcAnim[id].LoadAnimImg(0, GetNpcHDImage(man.Data[13]));
				npcAnim[id].LoadAnimImg(1,
						GetNpcBDImage(GTR.ItemDef[man.DataWar[37]][13]));
				npcAnim[id].LoadAnimImg(2, GTR.ImageGY);
				npcAnim[id].LoadAnimImg(3,
						GetNpcHRImage(GTR.ItemDef[man.DataWar[38]][12]));

				// These are the default weapon items for layers 4 to 7. The unit's right-hand item
				// replaces one of them according to its type (41, 42 or 43), and a type 44 left
				// item replaces layer 5's.
				int s = 81, d = 96, l = 86, b = 91;
				if (GTR.ItemDef[man.DataWar[39]][1] == 41) {
					s = man.DataWar[39];
				} else if (GTR.ItemDef[man.DataWar[39]][1] == 42)
					l = man.DataWar[39];
				else if (GTR.ItemDef[man.DataWar[39]][1] == 43)
					b = man.DataWar[39];
				if (GTR.ItemDef[man.DataWar[40]][1] == 44)
					d = man.DataWar[40];

				npcAnim[id].LoadAnimImg(4,
						GetNpcWQImage(GTR.ItemDef[s][12]));
				npcAnim[id].LoadAnimImg(5,
						GetNpcWQImage(GTR.ItemDef[d][12]));
				npcAnim[id].LoadAnimImg(6,
						GetNpcWQImage(GTR.ItemDef[l][12]));
				npcAnim[id].LoadAnimImg(7,
						GetNpcWQImage(GTR.ItemDef[b][12]));
				break;
			case 2:
			case 3:
				npcAnim[id].LoadAnimImg(0, GetNpcHDImage(man.Data[13]));
				break;
			}

		}
		man.npcAnimWar = new GAnimObj(npcAnim[id]);
		man.npcAnimWar.SetXY(man.DataWar[7],
				man.DataWar[8]);
		man.npcAnimWar.StartAction(0);

		return;
	}

	/**
	 * After a weapon switch, reloads weapon layers 4 to 7 of the unit's shared animation for the
	 * items it now holds, for animation type 1 only. A layer with no matching item keeps its old
	 * image. The change applies to the GAnim shared by every unit with this id.
	 */
	public void AnimLoadImage(GTMMan man) {
		if (man == null)
			return;
		int id = man.Info[4];
		switch (man.Data[12]) {
		case 1:
			int s = 0, d = 0, l = 0, b = 0;
			if (GTR.ItemDef[man.DataWar[39]][1] == 41) {
				s = man.DataWar[39];
			} else if (GTR.ItemDef[man.DataWar[39]][1] == 42)
				l = man.DataWar[39];
			else if (GTR.ItemDef[man.DataWar[39]][1] == 43)
				b = man.DataWar[39];
			if (GTR.ItemDef[man.DataWar[40]][1] == 44)
				d = man.DataWar[40];
			if (s > 0)
				npcAnim[id].LoadAnimImg(4,
						GetNpcWQImage(GTR.ItemDef[s][12]));
			if (d > 0)
				npcAnim[id].LoadAnimImg(5,
						GetNpcWQImage(GTR.ItemDef[d][12]));
			if (l > 0)
				npcAnim[id].LoadAnimImg(6,
						GetNpcWQImage(GTR.ItemDef[l][12]));
			if (b > 0)
				npcAnim[id].LoadAnimImg(7,
						GetNpcWQImage(GTR.ItemDef[b][12]));
			break;
		}
		return;
	}

	// -------------------------------------加载各种图---------------------------------------------------------------------/
	public static LImage GetNpcHDImage(int n) {
		// Each of these getters loads its image on first request and caches it in a GTR array
		// indexed by n; GetNpcBDImage raises n below 1 to 1.
		if (GTR.ImgNpcHD[n] == null) {
			GTR.ImgNpcHD[n] = GUI.readImgFormFile("/man/hd"
					+ String.valueOf(n) + GTR.strTail);
		}
		return GTR.ImgNpcHD[n];
	}

	public static LImage GetNpcBDImage(int n) {
		if (n < 1)
			n = 1;
		if (GTR.ImgNpcBD[n] == null) {
			GTR.ImgNpcBD[n] = GUI.readImgFormFile("/man/wbd"
					+ String.valueOf(n) + GTR.strTail);
		}
		return GTR.ImgNpcBD[n];
	}

	public static LImage GetNpcWQImage(int n) {
		if (GTR.ImgNpcWP[n] == null) {
			GTR.ImgNpcWP[n] = GUI.readImgFormFile("/man/wq"
					+ String.valueOf(n) + GTR.strTail);
		}
		return GTR.ImgNpcWP[n];
	}

	public static LImage GetNpcHRImage(int n) {
		if (GTR.ImgNpcHR[n] == null) {
			GTR.ImgNpcHR[n] = GUI.readImgFormFile("/man/hr"
					+ String.valueOf(n) + GTR.strTail);
		}
		return GTR.ImgNpcHR[n];
	}

	// ****************************************************************
	// *------------创建战斗序列---------------------------------------
	// ****************************************************************
	public void CreateSence() {
		// Starts the battle after CreateMan. It reloads animations, sizes MapF from the cell
		// counts, places the wall column and every unit except Role, resets both sides' orders to
		// standing, resets the order panel and counters, and sets WarFlg to 1. It then settles the
		// camera, clears attack boxes and points the walk target at Role's cell. In siege modes
		// the wall's animation must already be loaded, since its position is set here.
		int i;
		AnimFree();
		GTMSence.AnimStaticFree();
		AnimLoadAllWar();
		MapWidth = MapMaxUnitW * UnitWSize;
		MapHeight = MapMaxUnitH * UnitHSize;
		MapF = new int[MapMaxUnitH][MapMaxUnitW];

		if (WarMode == GTR.WARMODE_ATTCITY) {
			for (i = 0; i < MapMaxUnitH; i++) {
				MapF[i][MapMaxUnitW - 1] = WallInd;
			}
			// The wall is positioned at the right map edge in a siege attack and at x 0 in
			// defence.
			ManWar[WallInd].npcAnimWar.SetXY(MapWidth, 0);
		}
		if (WarMode == GTR.WARMODE_DEFCITY) {
			for (i = 0; i < MapMaxUnitH; i++) {
				MapF[i][0] = WallInd;
			}
			ManWar[WallInd].npcAnimWar.SetXY(0, 0);
		}

		for (i = 1; i < NpcCount; i++) {
			if (ManWar[i].DataWar[0] != Role.DataWar[0]) {
				SetNpcToMapF(ManWar[i], ManWar[i].DataWar[5],
						ManWar[i].DataWar[6]);
			}
		}

		for (i = 0; i < Order[0].length; i++) {
			Order[0][i] = GTR.ORDER_STND;
			Order[1][i] = GTR.ORDER_STND;
		}
		for (i = 0; i < OrdPad.length; i++) {
			OrdPad[i] = 1;
		}
		ShowOrd = false;
		OrdInd = 0;

		WarTime = 0;
		WarAttok = 0;
		WarBeAttok = 0;
		WarScore = 0;
		WarKill = 0;
		GTR.WarFlg = 1;
		AmmySpud = false;

		for (i = 0; i < 10; i++) { // Set Screen
			SetScreen();
		}

		AttSys.ClearAll();
		GUI.TipY = -40;
		Oux = Role.DataWar[5];
		Ouy = Role.DataWar[6];
	}

	// ****************************************************************
	// *--------------自动修正各个屏幕各个量
	// ****************************************************************
	public void SetScreen() {
		// Centres the wanted camera origin on Role and clamps it inside the map. Example: on an
		// 800-wide view, Role at x 100 gives -300, clamped to 0; Role at x 4700 gives 4300,
		// clamped to 4800 - 800 = 4000.
		OX = Role.DataWar[7] - (View[2] >> 1);
		OY = Role.DataWar[8] - (View[3] >> 1);
		if (OX < View[0])
			OX = View[0];
		if ((OX + View[2]) > MapWidth)
			OX = MapWidth - View[2];

		if (OY < View[1])
			OY = View[1];
		if ((OY + View[3]) > MapHeight)
			OY = MapHeight - View[3];
	}

	// ****************************************************************
	// *---------根据当前屏幕显示坐标点，来设置滚动条坐标
	// ****************************************************************
	public void MoveView() {

		// Moves the scroll half the remaining distance per call and snaps on the last pixel, then
		// computes the visible cell range. Example: heading from 0 to 100, SX goes 50, 75, 87, 93,
		// 96, 98, 99, then snaps to 100. The end column rounds up, so a partly visible column is
		// still drawn.
		if ((SX != OX) || (SY != OY)) {
			SX = SX + ((OX - SX) >> 1);
			SY = SY + ((OY - SY) >> 1);

			if ((OX == (SX + 1)) || (OX == (SX - 1)))
				SX = OX;
			if ((OY == (SY + 1)) || (OY == (SY - 1)))
				SY = OY;
		}

		CanvUnit[0] = SX / UnitWSize;
		if (CanvUnit[0] < 0)
			CanvUnit[0] = 0;

		CanvUnit[1] = SY / UnitHSize;
		if (CanvUnit[1] < 0)
			CanvUnit[1] = 0;

		CanvUnit[2] = (SX + View[2]) / UnitWSize;
		if ((SX + View[2]) % UnitWSize != 0)
			CanvUnit[2]++;
		if (CanvUnit[2] > MapMaxUnitW)
			CanvUnit[2] = MapMaxUnitW;

		CanvUnit[3] = (SY + View[3]) / UnitHSize;
		if ((SY + View[3]) % UnitHSize != 0)
			CanvUnit[3]++;
		if (CanvUnit[3] > MapMaxUnitH)
			CanvUnit[3] = MapMaxUnitH;

		return;
	}

	// ****************************************************************
	// *---------------播放攻击前奏声音
	// ****************************************************************
	private void PlayAttSnd(GTMMan man) {
		// NPC sounds follow army type DataWar[35]: types 1 to 5 play sounds 1, 3, 2, 4 and 0, and
		// other types play nothing. Role plays 2 in style 3 or 8, 3 in style 4 or 9, and 0
		// otherwise.
		if (man != Role) {
			switch (man.DataWar[35]) {
			case 1:
				GTCGame.snd.PlaySnd(1);
				return;
			case 2:
				GTCGame.snd.PlaySnd(3);
				return;
			case 3:
				GTCGame.snd.PlaySnd(2);
				return;
			case 4:
				GTCGame.snd.PlaySnd(4);
				return;
			case 5:
				GTCGame.snd.PlaySnd(0);
				return;
			default:
				return;
			}
		} else {
			if ((Role.DataWar[36] == 3) || (Role.DataWar[36] == 8)) {
				GTCGame.snd.PlaySnd(2);
				return;
			} else if ((Role.DataWar[36] == 4) || (Role.DataWar[36] == 9)) {
				GTCGame.snd.PlaySnd(3);
				return;
			}
		}
		GTCGame.snd.PlaySnd(0);
		return;
	}

	// ****************************************************************
	// *---------------播放大招前奏声音
	// ****************************************************************
	private void PlayDzSnd() {
		// GUI.SKid values 2 to 10 map to sounds 11 to 19, that is SKid plus 9.
		switch (GUI.SKid) {
		case 2://乱箭
			GTCGame.snd.PlaySnd(11);
			break;
		case 3://奇门
			GTCGame.snd.PlaySnd(12);
			break;
		case 4://定军
			GTCGame.snd.PlaySnd(13);
			break;
		case 5://八阵图
			GTCGame.snd.PlaySnd(14);
			break;
		case 6://草船借箭
			GTCGame.snd.PlaySnd(15);
			break;
		case 7://回气
			GTCGame.snd.PlaySnd(16);
			break;
		case 8://无双
			GTCGame.snd.PlaySnd(17);
			break;
		case 9://紧急
			GTCGame.snd.PlaySnd(18);
			break;
		case 10://八卦
			GTCGame.snd.PlaySnd(19);
			break;
		}
	}

	// ****************************************************************
	// *---------------画战斗窗
	// ****************************************************************
	public void DrawWar() {
		// Draws the battle in layers. First it scrolls the view and adds screen shake on top of
		// the eased scroll, then draws a flash colour or the tiled background, then the wall.
		// Units follow cell by cell across the visible range, rows top to bottom, so lower rows
		// overlap higher ones, and Role is drawn when the loop reaches its cell. Attack boxes,
		// numbers, hints and the skill intro come last.
		MoveView();
		if (GUI.ScrRock[0][0] > 0) {
			// ScrRock[0][0] is a countdown that also selects the row of offsets; each offset stays
			// in SX and SY until MoveView eases it back.
			int i = GUI.ScrRock[0][0];
			SX += GUI.ScrRock[i][0];
			SY += GUI.ScrRock[i][1];
			GUI.ScrRock[0][0]--;
		}
		if (GUI.ScrFlash[0] > 0) {
			int i = GUI.ScrFlash[0];
			GUI.g.setColor(GUI.ScrFlash[i]);
			GUI.g.fillRect(View[0], View[1], View[2], View[3]);
			GUI.ScrFlash[0]--;
		} else {
			int w = ImgBG.getWidth();
			// tiles left of the screen are skipped, tiling stops past the right edge
			for (int i = -SX; i <= GTR.scWidth; i += w) {
				if ((i + w) >= 0)
					GUI.g.drawImage(ImgBG, i, 0, 0);
			}
		}

		// The wall is drawn here once and skipped in the cell loop.
		if ((WarMode == GTR.WARMODE_ATTCITY) || (WarMode == GTR.WARMODE_DEFCITY)) {
			ManWar[WallInd].npcAnimWar.draw(GUI.g, SX, 0);
		}

		for (int y = CanvUnit[1]; y < CanvUnit[3]; y++) {
			for (int x = CanvUnit[0]; x < CanvUnit[2]; x++) {
				int ind = MapF[y][x];
				if (ind > 0) {
					if ((ManWar[ind].DataWar[18] == 0) || (ind == WallInd))
						continue;
					if (ManWar[ind].Info[16] == 4)
						GUI.g.drawImage(GTR.ImgShadow2,
								ManWar[ind].npcAnimWar.spx - SX,
								ManWar[ind].npcAnimWar.spy+py, 3);
					else
						GUI.g.drawImage(GTR.ImgShadow,
								ManWar[ind].npcAnimWar.spx - SX,
								ManWar[ind].npcAnimWar.spy+py, 3);
					ManWar[ind].npcAnimWar.draw(GUI.g, SX, -py);
					if (ManWar[ind].DataWar[1] == 1) {
						GUI.g.drawImage(GTR.ImgObject,
								ManWar[ind].DataWar[7] - SX,
								ManWar[ind].DataWar[8] - 60+py, 0);
					}
					// DataWar[42] is counted down only here, and only while the unit's cell is on
					// screen.
					if ((ManWar[ind].npcAnimEff != null)
							&& (ManWar[ind].DataWar[42] > 0)) {
						ManWar[ind].npcAnimEff.SetXY(ManWar[ind].DataWar[7],
								ManWar[ind].DataWar[8]);
						ManWar[ind].npcAnimEff.draw(GUI.g, SX, -py);
						ManWar[ind].npcAnimEff.RunActionLoop();
						ManWar[ind].DataWar[42]--;
					}
				}
				if ((Role.DataWar[5] == x) && (Role.DataWar[6] == y)) {
					GUI.g.drawImage(GTR.ImgShadow, Role.npcAnimWar.spx
							- SX, Role.npcAnimWar.spy+py, 3);
					Role.npcAnimWar.draw(GUI.g, SX, -py);
					if ((Role.npcAnimEff != null) && (Role.DataWar[42] > 0)) {
						Role.npcAnimEff.SetXY(Role.DataWar[7],
								Role.DataWar[8]);
						Role.npcAnimEff.draw(GUI.g, SX, -py);
						Role.npcAnimEff.RunActionLoop();
						Role.DataWar[42]--;
					}

					GUI.g.drawImage(GTR.ImgRoleFlag,
							Role.npcAnimWar.spx - SX, Role.npcAnimWar.spy+py
									- 60, 33);
				}
			}
		}
		AttSys.Draw(SX, -py);
		EffSys.Draw(SX, py);
		drawTech(); // 提示
		if (GUI.drawSkillShowAnim() == 1) {
			PlayDzSnd();
		}
	}

	// ****************************************************************
	// *---------------画战斗界面
	// ****************************************************************
	public void DrawWarPad(GTCUI ui) {
		// Draws the HUD: the mini-map, Role's three skill icons with cooldown seconds, life and
		// mana bars, each side's count, morale and formation bonuses, arrows, horse power and the
		// wall's HP. The order panel is drawn on top when ShowOrd is set.
		int i, ind;
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int[][] pos = ui.uiInfo[24].ShowArea;

		ui.animUiLev[2].StartAction(24);
		ui.animUiLev[2].SetXY(offx, offy);
		ui.animUiLev[2].RunAction();
		ui.animUiLev[2].draw(GUI.g, 0, 0);
		drawRaid(pos[0][0], pos[0][1], 3);

		for (i = 0; i < 3; i++) {
			ind = Role.Data[i + 25];
			if (ind < 1)
				continue;
			GUI.g.drawImage(GTR.ImgSkillIcon[ind], pos[i + 1][0],
					pos[i + 1][1], 0);
			if (ColdTime[i + 1] > 0) {
				GUI.drawNumber(GTR.ImgNum2, pos[i + 1][0] + 5,
						pos[i + 1][1] + 4, ColdTime[i + 1] / 20 + 1, 0);
			}
		}
		GUI.g.drawImage(GTR.ImgPadInfo, 0, 40, 0);
		GUI.drawLifeBar(GTR.ImgBarLife, 2, 43, Role.DataWar[9],
				Role.DataWar[10]);
		GUI.drawLifeBar(GTR.ImgBarMana, 2, 51, Role.DataWar[11],
				Role.DataWar[12]);

		GUI.drawNumber(GTR.ImgNum1, pos[4][0], pos[4][1], LmanCnt, 0);
		GUI.drawNumber(GTR.ImgNum1, pos[5][0], pos[5][1], MoraleL, 0);
		GUI.drawNumber(GTR.ImgNum1, pos[6][0], pos[6][1], LFAtt, 1);
		GUI.drawNumber(GTR.ImgNum1, pos[7][0], pos[7][1], LFDef, 1);
		// Side 0's defeat mark shows on ticks 0 to 4 of every 10 and side 1's on 5 to 9, so the
		// two blink in turn.
		if ((MoraleL < 1) && (GTR.tickcnt % 10 < 5)) {
			GUI.g.drawImage(GTR.ImgKuiBai, pos[14][0], pos[14][1], 0);
		}

		GUI.drawNumber(GTR.ImgNum1, pos[8][0], pos[8][1], RmanCnt, 0);
		GUI.drawNumber(GTR.ImgNum1, pos[9][0], pos[9][1], MoraleR, 0);
		GUI.drawNumber(GTR.ImgNum1, pos[10][0], pos[10][1], RFAtt, 1);
		GUI.drawNumber(GTR.ImgNum1, pos[11][0], pos[11][1], RFDef, 1);
		if ((MoraleR < 1) && (GTR.tickcnt % 10 > 4)) {
			GUI.g.drawImage(GTR.ImgKuiBai, pos[15][0], pos[15][1], 0);
		}

		GUI.drawNumber(GTR.ImgNum1, pos[12][0], pos[12][1],
				GTR.ArrowCnt, 0);
		if (GTR.HorsePowerMax > 0) {
			i = GTR.HorsePowerLev;
			// The first horse bar is one pixel per 50 GTR.HorsePower; the second is 20 pixels per
			// GTR.HorsePowerLev.
			GUI.DrawRegion(GTR.ImgHrsP, 0, 0, GTR.HorsePower / 50,
					10, pos[13][0], pos[13][1]);
			GUI.DrawRegion(GTR.ImgHrsP, 0, 10, i * 20, 10, pos[13][0],
					pos[13][1]);
		}

		if (WallInd > 0) {
			GUI.drawTwoNumber(GTR.ImgNum1, GTR.scWidth - 100,
					pos[13][1], ManWar[WallInd].DataWar[9],
					ManWar[WallInd].DataWar[10]);
		}

		if (ShowOrd == true) {
			GUI.drawImgCenter(GUI.ImgDlgBG);
			pos = ui.uiInfo[32].ShowArea;

			ui.animUiLev[3].StartAction(32);
			ui.animUiLev[3].SetXY(offx, offy);
			ui.animUiLev[3].RunAction();
			ui.animUiLev[3].draw(GUI.g, 0, 0);

			// In the order panel, row r's marker sits at pos[3r] for back, pos[3r+1] for stand and
			// pos[3r+2] for move. Example: OrdPad[2] of 2 marks pos[8].
			if (OrdPad[0] == 1) {
				GUI.g.drawImage(ImgPadSel, pos[1][0], pos[1][1], 0);
			} else if (OrdPad[0] == 0) {
				GUI.g.drawImage(ImgPadSel, pos[0][0], pos[0][1], 0);
			} else if (OrdPad[0] == 2) {
				GUI.g.drawImage(ImgPadSel, pos[2][0], pos[2][1], 0);
			}

			if (OrdPad[1] == 1) {
				GUI.g.drawImage(ImgPadSel, pos[4][0], pos[4][1], 0);
			} else if (OrdPad[1] == 0) {
				GUI.g.drawImage(ImgPadSel, pos[3][0], pos[3][1], 0);
			} else if (OrdPad[1] == 2) {
				GUI.g.drawImage(ImgPadSel, pos[5][0], pos[5][1], 0);
			}

			if (OrdPad[2] == 1) {
				GUI.g.drawImage(ImgPadSel, pos[7][0], pos[7][1], 0);
			} else if (OrdPad[2] == 0) {
				GUI.g.drawImage(ImgPadSel, pos[6][0], pos[6][1], 0);
			} else if (OrdPad[2] == 2) {
				GUI.g.drawImage(ImgPadSel, pos[8][0], pos[8][1], 0);
			}

			if (OrdPad[3] == 1) {
				GUI.g.drawImage(ImgPadSel, pos[10][0], pos[10][1], 0);
			} else if (OrdPad[3] == 0) {
				GUI.g.drawImage(ImgPadSel, pos[9][0], pos[9][1], 0);
			} else if (OrdPad[3] == 2) {
				GUI.g.drawImage(ImgPadSel, pos[11][0], pos[11][1], 0);
			}

			if (OrdPad[4] == 1) {
				GUI.g.drawImage(ImgPadSel, pos[13][0], pos[13][1], 0);
			} else if (OrdPad[4] == 0) {
				GUI.g.drawImage(ImgPadSel, pos[12][0], pos[12][1], 0);
			} else if (OrdPad[4] == 2) {
				GUI.g.drawImage(ImgPadSel, pos[14][0], pos[14][1], 0);
			}
		}
	}

	// ****************************************************************
	// *---------------画图上的敌我
	// ****************************************************************
	private void drawRaid(int x, int y, int bl) {
		// Draws the mini-map at bl pixels per cell, with a point for each living unit in MapF
		// except the wall. Units with Data[1] 1 use the green or red point by side; others use the
		// side's hero point. Role is drawn last, on top, since it is not in MapF.
		int i, k, id;

		GUI.g.setColor(0xFF000000);
		GUI.g.fillRect(x, y - 2, MapMaxUnitW * bl, MapMaxUnitH * bl + 3);
		GUI.g.setColor(0xFFFFFFFF);
		GUI.g.drawRect(x, y - 2, MapMaxUnitW * bl, MapMaxUnitH * bl + 2);
		for (i = 0; i < MapMaxUnitH; i++) {
			for (k = 0; k < MapMaxUnitW; k++) {
				id = MapF[i][k];
				if (id < 1)
					continue;
				if ((ManWar[id].DataWar[18] == 0) || (id == WallInd))
					continue;
				if (ManWar[id].DataWar[1] == 0) {
					if (ManWar[id].Data[1] == 1) {
						GUI.g.drawImage(ImgPntGrn, k * bl + x, i * bl + y, 3);
					} else {
						GUI.g.drawImage(ImgPntRole, k * bl + x, i * bl + y,
								3);
					}
				} else {
					if (ManWar[id].Data[1] == 1) {
						GUI.g.drawImage(ImgPntRed, k * bl + x, i * bl + y, 3);
					} else {
						GUI.g.drawImage(ImgPntDr, k * bl + x, i * bl + y, 3);
					}
				}
			}
		}
		GUI.g.drawImage(ImgPntRole, Role.DataWar[5] * bl + x, Role.DataWar[6]
				* bl + y, 3);
	}

	/**
	 * 根据未学技能的类型显示相关技能提示
	 */
	private void drawTech() {
		int ind = 0;

		if (ShowOrd == true)
			return;
		int w = 360, h = 80;
		int x = (GTR.scWidth - w) / 2;
		int y = 55;

		// Shows the hint for the first of TechFlag 11 to 15 still at 0, as hint index 1 to 5.
		// DoSpud sets flag 12 and DoAttackBig sets flag 15, which moves the hint on.
		if (GTR.TechFlag[11] == 0)
			ind = 1;
		else if (GTR.TechFlag[12] == 0)
			ind = 2;
		else if (GTR.TechFlag[13] == 0)
			ind = 3;
		else if (GTR.TechFlag[14] == 0)
			ind = 4;
		else if (GTR.TechFlag[15] == 0)
			ind = 5;
		if (ind > 0) {
			GUI.drawView(x, y, w, h);
			GUI.drawCutString(GTR.WarTechStr[ind], x + 5, y + 5, w-10, h, 0, -1, 1);
		}
	}
}
