package calvitec.com.game.sg2yttx;

class GTCGame {
	public static GSaveFileHead SaveHead;
	public GTMSence sm;
	public GTCUI ui;

	public static String strSkillOpt[] = { "返回", "修炼", "设为技能1", "设为技能2", "设为技能3" };

	/**
	 * Draws the formation page. The panel action index (2) matches the uiInfo row that supplies
	 * the layout, and every menu below follows this pairing. Level 1 of animUiLev holds the
	 * full-screen panel, and level 2 holds the pop-ups drawn over it.
	 */
	public void DrawMenuInfoFormation(int sid) {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		GTMMan man = sm.Man[sid];
		int pos[][] = ui.uiInfo[2].ShowArea;

		ui.animUiLev[1].StartAction(2);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		GUI.drawStr("当前阵形：", pos[12][0], pos[12][1], -1063680, 1);
		GUI.drawStr(GTR.FmtName[man.ArmyFmtID], pos[12][0] + GTR.FontSize * 4, pos[12][1], -16410903, 1);
		GUI.drawInfo(pos[0][0], pos[0][1], "序号：", GTR.FmtSel, 36, -1);
		GUI.drawStr("上个", pos[1][0], pos[1][1], -1, 1);
		GUI.drawStr("下个", pos[2][0], pos[2][1], -1, 1);
		GUI.drawStr("布阵", pos[3][0], pos[3][1], -1, 1);

		// The note, name and preview grid appear only when column 1 of the selected formation is
		// above 0. Otherwise placeholder text is shown, so an unlearned formation reveals nothing.
		if (GTR.FormationList[GTR.FmtSel][1] > 0) {
			GUI.drawCutString(GTR.FmtNote[GTR.FmtSel], pos[4][0], pos[4][1], pos[4][2], pos[4][3], 0, -1, 1);
			GUI.drawStr(GTR.FmtName[GTR.FmtSel], pos[5][0], pos[5][1], -1063680, 1);
			DrawFormationExample(pos[6][0], pos[6][1], GTR.FmtSel);
		} else {
			GUI.drawCutString("此阵形还未学会", pos[4][0], pos[4][1], pos[4][2], pos[4][3], 0, -1, 1);
			GUI.drawStr("未知阵形", pos[5][0], pos[5][1], -1063680, 1);
		}

		GUI.drawStr("武将", pos[7][0], pos[7][1], -1, 1);
		GUI.drawStr("步兵", pos[8][0], pos[8][1], -1, 1);
		GUI.drawStr("弓兵", pos[9][0], pos[9][1], -1, 1);
		GUI.drawStr("骑兵", pos[10][0], pos[10][1], -1, 1);
		GUI.drawStr("战车", pos[11][0], pos[11][1], -1, 1);
	}

	public void DrawMenuInfoArmy(int sid) {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		GTMMan man = sm.Man[sid];
		int pos[][] = ui.uiInfo[3].ShowArea;
		int i, att, def;

		ui.animUiLev[1].StartAction(3);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		int ind = GTR.SelArmyInd;
		// The count and the limit shown here come from sm.Role. The stat block below is drawn only
		// while ind is below man.ArmyCnt of the man at sid.
		if (sm.Role.ArmyCnt == 0) {
			GUI.drawStr("没有士兵", pos[8][0], pos[8][1], -1, 1);
		} else {
			GUI.drawInfo(pos[8][0], pos[8][1], "序号：", ind + 1, sm.Role.ArmyCnt, -1);
		}
		GUI.drawInfo(pos[9][0], pos[9][1], "部队上限：",
				sm.Role.ArmyLimit + sm.Role.DataSpec[11], -1);

		if (ind < man.ArmyCnt) {
			if (GTR.animShowMan != null) {
				GTR.animShowMan.RunActionLoop();
				GTR.animShowMan.SetXY(pos[0][0] + pos[0][2] / 2, pos[0][1] + pos[0][3] - 10);
				GTR.animShowMan.draw(GUI.g, 0, 0);
			}
			i = man.Army[ind][6];
			GUI.drawStr(GTR.ItemName[i], pos[1][0], pos[1][1], -1, 1);

			i = man.Army[ind][0];
			att = GTR.NpcDefine[i][5];
			def = GTR.NpcDefine[i][6];

			GUI.drawStr(GTR.NpcName[i], pos[2][0], pos[2][1], -1, 1);
			GUI.drawInfo(pos[3][0], pos[3][1], "经验", man.Army[ind][3], -1);
			GUI.drawInfo(pos[4][0], pos[4][1], "士气", man.Army[ind][10], -1);

			// Attack is the unit's base (NpcDefine column 5) plus the item in slot 8. The item in
			// slot 9 adds only when its ItemDef column 14 is 5. Defense does the same with base
			// column 6, slot 6, and type 6. For example, base 20, slot-8 item 8 and a type-5
			// slot-9 item worth 4 give attack 32.
			i = man.Army[ind][8];
			att += GTR.ItemDef[i][15];
			i = man.Army[ind][9];
			if (GTR.ItemDef[i][14] == 5)
				att += GTR.ItemDef[i][15];
			GUI.drawInfo(pos[5][0], pos[5][1], "攻击", att, -1);

			i = man.Army[ind][6];
			def += GTR.ItemDef[i][15];
			i = man.Army[ind][9];
			if (GTR.ItemDef[i][14] == 6)
				def += GTR.ItemDef[i][15];
			GUI.drawInfo(pos[6][0], pos[6][1], "防御", def, -1);

			GUI.drawInfo(pos[7][0], pos[7][1], "生命", man.Army[ind][4], man.Army[ind][5], -14160128);
		}

		GUI.drawStr("前一个", pos[10][0], pos[10][1], -1, 1);
		GUI.drawStr("后一个", pos[11][0], pos[11][1], -1, 1);
		GUI.drawStr("升  级", pos[12][0], pos[12][1], -1, 1);
		GUI.drawStr("解  散", pos[13][0], pos[13][1], -1, 1);
	}

	public void DrawMenuSkill() {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		GTMMan man = sm.Role;
		int pos[][] = ui.uiInfo[5].ShowArea;
		int i, k;

		ui.animUiLev[1].StartAction(5);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		GUI.drawStr(GTR.strMuSY1[GTR.SelSkillType], pos[0][0], pos[0][1], -1063680, 1);

		GUI.drawInfo(pos[1][0], pos[1][1], GTR.strLLZ, man.Data[43], -14160128);

		i = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
		GUI.drawStr(GTR.SkillName[i], pos[2][0], pos[2][1], -14160128, 1);
		if (man.SKLev[i]<1)
			GUI.drawStr(GTR.SkillCond[i], pos[2][0] + 100, pos[2][1],-1084672, 1);
		GUI.drawCutString(GTR.SkillNote[i], pos[2][0], pos[2][1] + GUI.fontHeight, pos[2][2], pos[2][3], 0, -1, 1);
		
		// The training cost grows linearly with the current level. For example, base 100 and step
		// 50 at level 2 give 200.
		k = GTR.SkillDefine[i][3] + GTR.SkillDefine[i][5] * sm.Role.SKLev[i];
		GUI.drawInfo(pos[2][0], pos[2][1] + pos[2][3] - 15, "升级需历练值：", k, -1);


		// Nine skill icons use pos rows 3 to 11, and the type tabs start at row 12. ShowArea
		// therefore needs 12 + strMuSY1.length rows.
		for (i = 0; i < 9; i++) {
			GUI.g.drawImage(GTR.ImgSkillIcon[GTR.SkillId[GTR.SelSkillType][i]], pos[i + 3][0], pos[i + 3][1], 0);
			
			// Role Data 25 to 27 hold the three assigned skills. A marker is drawn for each one
			// that matches this icon.
			for(k=0;k<3;k++){
				if(GTR.SkillId[GTR.SelSkillType][i]==sm.Role.Data[k+25]){
					GUI.g.drawImage(GTR.ImgSK[k], pos[i + 3][0], pos[i + 3][1]);
				}
			}
			
			// An unlearned skill is covered with icon 0, and only learned skills get a level
			// number.
			if(man.SKLev[GTR.SkillId[GTR.SelSkillType][i]]<1){
				GUI.g.drawImage(GTR.ImgSkillIcon[0], pos[i + 3][0], pos[i + 3][1], 0);
			}
			else {
				GUI.drawNumber(GTR.ImgNum0, pos[i + 3][0]+8, pos[i + 3][1]+32, man.SKLev[GTR.SkillId[GTR.SelSkillType][i]], 0);
			}
			if (i == GTR.SelSkillID) {
				GUI.drawSelBox(pos[i + 3][0], pos[i + 3][1], pos[i + 3][2], pos[i + 3][3]);
			}
		}

		for (i = 0; i < GTR.strMuSY1.length; i++) {
			if (i == GTR.SelSkillType) {
				GUI.drawStr(GTR.strMuSY1[i], pos[i + 12][0], pos[i + 12][1], -1084672, 1);
			} else {
				GUI.drawStr(GTR.strMuSY1[i], pos[i + 12][0], pos[i + 12][1], -1, 1);
			}
		}
	}

	public void DrawMenuSkillAuto() {
		// The base menu is drawn first and dimmed by ImgDlgBG, so the pop-up ends up on top.
		// Reversing the order would hide the pop-up.
		DrawMenuSkill();
		GUI.g.drawImage(GUI.ImgDlgBG, 0, 0, 0);

		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int pos[][] = ui.uiInfo[6].ShowArea;

		ui.animUiLev[2].StartAction(6);
		ui.animUiLev[2].SetXY(offx, offy);
		ui.animUiLev[2].RunAction();
		ui.animUiLev[2].draw(GUI.g, 0, 0);

		GUI.drawStr(strSkillOpt[0], pos[0][0], pos[0][1], -1, 1);
		GUI.drawStr(strSkillOpt[1], pos[1][0], pos[1][1], -1, 1);
	}

	public void DrawMenuSkillHand() {
		DrawMenuSkill();
		GUI.g.drawImage(GUI.ImgDlgBG, 0, 0, 0);

		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int pos[][] = ui.uiInfo[7].ShowArea;

		ui.animUiLev[2].StartAction(7);
		ui.animUiLev[2].SetXY(offx, offy);
		ui.animUiLev[2].RunAction();
		ui.animUiLev[2].draw(GUI.g, 0, 0);

		// One label is drawn per layout row, so uiInfo[7] must have at most 5 rows, the length of
		// strSkillOpt.
		for (int i = 0; i < pos.length; i++) {
			GUI.drawStr(strSkillOpt[i], pos[i][0], pos[i][1], -1, 1);
		}
	}

	public void DrawMenuItem() {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		GTMMan man = sm.Role;
		int pos[][] = ui.uiInfo[8].ShowArea;
		int i, k, x, y, w, h, it, ind;
		ui.animUiLev[1].StartAction(8);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		GUI.drawStr(GTR.strMuSY2[GTR.SelItemType], pos[0][0], pos[0][1], -1063680, 1);
		GUI.drawNumber(GTR.ImgNum1, pos[1][0], pos[1][1], sm.RoleMoney, 0);
		// Pages hold 5×4 = 20 cells at pos rows 14 to 33. The cell at row 2, column 3 on page 1
		// reads ItemSelected[11 + 20] = ItemSelected[31]. A negative entry leaves the cell empty;
		// any other value is a row in man.Item.Data.
		for (i = 0; i < 5; i++)
			for (k = 0; k < 4; k++) {
				it = i * 4 + k;
				ind = i * 4 + k + GTR.SelItemPage * 20;
				if (GTR.ItemSelected[ind] >= 0) {
					ind = GTR.ItemSelected[ind];
					x = pos[it + 14][0];
					y = pos[it + 14][1];
					w = pos[it + 14][2];
					h = pos[it + 14][3];
					GUI.drawItem(man.Item.Data[ind][0], x, y, 0);
					// The count in column 6 is drawn only when column 22 is 1.
					if (man.Item.Data[ind][22] == 1)
						GUI.drawNumber(GTR.ImgNum0, x, y+11, man.Item.Data[ind][6], 0);
					if (ind == GTR.SelItemInd)
						GUI.drawSelBox(x, y, w, h);
				}
			}

		i = GTR.SelItemInd;
		if (GTR.ItemSelected[i] >= 0) {
			i = GTR.ItemSelected[i];
			it = man.Item.Data[i][0];
			GUI.drawStr(GTR.ItemName[it], pos[2][0], pos[2][1], -14160128, 1);
			if (man.Item.Data[i][8] > 0)
				GUI.drawStr("装备中", pos[2][0] + 100, pos[2][1], -1084672, 1);
			String s=GTR.ItemNote[it];
			int textX =  pos[3][0], textY = pos[3][1];
			GUI.drawCutString(s, textX, textY+GUI.fontHeight, pos[3][2], pos[3][3], 0, -1, 1);
			
			// Only items whose column 1 lies strictly between 30 and 50 show a bonus. The bonus is
			// the item's current value minus the table base; for example, 18 against base 12 shows
			// 6.
			if (man.Item.Data[i][1] > 30 && man.Item.Data[i][1] < 50) {
				GUI.drawInfo(pos[12][0], pos[12][1], "加成：", man.Item.Data[i][15] - GTR.ItemDef[it][15],-16410903);
			}
		}

		// A negative Equip entry means the slot is empty, and nothing is drawn for it.
		i = man.Equip[2];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[4][0], pos[4][1], 0);
		i = man.Equip[7];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[5][0], pos[5][1], 0);
		i = man.Equip[8];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[6][0], pos[6][1], 0);
		i = man.Equip[10];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[7][0], pos[7][1], 0);
		i = man.Equip[11];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[8][0], pos[8][1], 0);
		i = man.Equip[12];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[9][0], pos[9][1], 0);

		GUI.drawStr("装备", pos[10][0], pos[10][1], -1, 1);
		GUI.drawStr("武器", pos[11][0], pos[11][1], -1, 1);

		// The page counter always shows 5 as the total.
		GUI.drawTwoNumber(GTR.ImgNum1, pos[34][0], pos[34][1], GTR.SelItemPage + 1, 5L);
	}

	public void DrawMenuItemArm() {
		DrawMenuItem();
		GUI.g.drawImage(GUI.ImgDlgBG, 0, 0, 0);

		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int pos[][] = ui.uiInfo[9].ShowArea;

		ui.animUiLev[2].StartAction(9);
		ui.animUiLev[2].SetXY(offx, offy);
		ui.animUiLev[2].RunAction();
		ui.animUiLev[2].draw(GUI.g, 0, 0);

		GUI.drawStr(GTR.strReturn, pos[0][0], pos[0][1], -1, 1);
		GUI.drawStr(GTR.strArm, pos[1][0], pos[1][1], -1, 1);
		GUI.drawStr(GTR.strSale, pos[2][0], pos[2][1], -1, 1);
	}

	public void DrawMenuItemArmWeap() {
		DrawMenuItem();
		GUI.g.drawImage(GUI.ImgDlgBG, 0, 0, 0);

		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int pos[][] = ui.uiInfo[10].ShowArea;

		ui.animUiLev[2].StartAction(10);
		ui.animUiLev[2].SetXY(offx, offy);
		ui.animUiLev[2].RunAction();
		ui.animUiLev[2].draw(GUI.g, 0, 0);

		GUI.drawStr(GTR.strReturn, pos[0][0], pos[0][1], -1, 1);
		GUI.drawStr("武器栏1", pos[1][0], pos[1][1], -1, 1);
		GUI.drawStr("武器栏2", pos[2][0], pos[2][1], -1, 1);
		GUI.drawStr("武器栏3", pos[3][0], pos[3][1], -1, 1);
	}

	public void DrawMenuItemFood() {
		DrawMenuItem();
		GUI.g.drawImage(GUI.ImgDlgBG, 0, 0, 0);

		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		// Uses the same layout and action as DrawMenuItemArm; only the middle label differs.
		int pos[][] = ui.uiInfo[9].ShowArea;

		ui.animUiLev[2].StartAction(9);
		ui.animUiLev[2].SetXY(offx, offy);
		ui.animUiLev[2].RunAction();
		ui.animUiLev[2].draw(GUI.g, 0, 0);

		GUI.drawStr(GTR.strReturn, pos[0][0], pos[0][1], -1, 1);
		GUI.drawStr(GTR.strUse, pos[1][0], pos[1][1], -1, 1);
		GUI.drawStr(GTR.strSale, pos[2][0], pos[2][1], -1, 1);
	}

	public void DrawMenuItemStuff() {
		DrawMenuItem();
		GUI.g.drawImage(GUI.ImgDlgBG, 0, 0, 0);

		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int pos[][] = ui.uiInfo[11].ShowArea;

		ui.animUiLev[2].StartAction(11);
		ui.animUiLev[2].SetXY(offx, offy);
		ui.animUiLev[2].RunAction();
		ui.animUiLev[2].draw(GUI.g, 0, 0);

		GUI.drawStr(GTR.strReturn, pos[0][0], pos[0][1], -1, 1);
		GUI.drawStr(GTR.strSale, pos[1][0], pos[1][1], -1, 1);
	}

	public void DrawMenuMiss() {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		GTMMan man = sm.Role;
		int pos[][] = ui.uiInfo[12].ShowArea;

		ui.animUiLev[1].StartAction(12);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		// A negative SelMiss leaves the panel blank apart from the frame.
		if (GTR.SelMiss >= 0) {
			int i = sm.MissList[GTR.SelMiss];
			GUI.drawStr(GTR.MissName[i], pos[0][0], pos[0][1], -1, 1);
			GUI.drawCutString(GTR.MissNote[i], pos[1][0], pos[1][1], pos[1][2], pos[1][3], 0, -1, 1);
			int k = sm.MissSys.Data[i][3];
			GUI.drawStr(GTR.strMissState[k], pos[3][0], pos[3][1], -14160128, 1);
			// Progress is drawn only when the target in column 7 is above 0, so a mission with no
			// target shows no counter.
			if(sm.MissSys.Data[i][7]>0)
				GUI.drawInfo(pos[2][0], pos[2][1], "完成度：", sm.MissSys.Data[i][8], sm.MissSys.Data[i][7], -1);
			GUI.drawTwoNumber(GTR.ImgNum2, pos[4][0], pos[4][1], GTR.SelMiss + 1, sm.MissCnt);
		}
	}

	public void DrawMenuAchm() {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int pos[][] = ui.uiInfo[13].ShowArea;

		ui.animUiLev[1].StartAction(13);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		int x, y, i;
		// Entries 1 to 35 are drawn, and entry 0 of fAchm is never read. Entry i takes the 50×32
		// cell ((i-1)%5, (i-1)/5) from a five-column sheet and goes to pos[i-1]. For example, i =
		// 7 reads x = 50, y = 32.
		for (i = 1; i < 36; i++) {
			x = (i - 1) % 5 * 50;
			y = (i - 1) / 5 * 32;
			if (SaveHead.fAchm[i] == 0)
				GUI.DrawRegion(GTR.ImgAchm1, x, y, 50, 32, pos[i - 1][0], pos[i - 1][1]);
			else {
				GUI.DrawRegion(GTR.ImgAchm0, x, y, 50, 32, pos[i - 1][0], pos[i - 1][1]);
			}
		}
	}

	public void DrawFormationExample(int x, int y, int ind) {
		int id;
		// Column 5 picks the grid in Fmt, while the grid size is taken from Fmt[0]. Each non-zero
		// cell becomes a 6×6 tile at (x + k*6, y + i*6).
		int fid = GTR.FormationList[ind][5];
		for (int i = 0; i < GTR.Fmt[0].length; i++)
			for (int k = 0; k < GTR.Fmt[0][0].length; k++) {
				id = GTR.Fmt[fid][i][k];
				if (id != 0) {
					// A positive column 6 replaces every id below 10 with that single id. Ids from
					// 5 to 9 draw nothing unless they are replaced this way.
					if (GTR.FormationList[ind][6] > 0 && id < 10)
						id = GTR.FormationList[ind][6];
					if (id == 1)
						GUI.DrawRegion(GTCUI.ImgUI, 102, 52, 6, 6, k * 6 + x, i * 6 + y);
					else if (id == 2)
						GUI.DrawRegion(GTCUI.ImgUI, 102, 58, 6, 6, k * 6 + x, i * 6 + y);
					else if (id == 3)
						GUI.DrawRegion(GTCUI.ImgUI, 102, 64, 6, 6, k * 6 + x, i * 6 + y);
					else if (id == 4)
						GUI.DrawRegion(GTCUI.ImgUI, 102, 76, 6, 6, k * 6 + x, i * 6 + y);
					else if (id >= 10)
						GUI.DrawRegion(GTCUI.ImgUI, 102, 70, 6, 6, k * 6 + x, i * 6 + y);
				}
			}
	}
}
