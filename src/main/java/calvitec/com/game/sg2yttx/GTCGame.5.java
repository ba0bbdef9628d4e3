package calvitec.com.game.sg2yttx;

class GTCGame{

	public short GameState = 0;
	public GTMSence sm;
	public GTCUI ui;
	private String[] InfoTitle;

	public static GSaveFileHead SaveHead;
	public int ResultTime = 0;
	public static GMusicManager snd;

	public void paintGameOver(){
		int x = (GTR.scWidth - 130)/2;
		GUI.CleanScreen(0xff455247);
		DrawUiQuestion("游戏结束！&&要使用复活石吗？（原地满血复活）");
		GUI.drawStr("复活石数量：", x, 20, 0xffefc500, 1);
		// Shows the count of item 40 next to the label.
		GUI.drawNumber(GTR.ImgNum1, GUI.fontWidth*6 + x, 20, sm.Role.Item.GetItemCnt(40), 0);
	}

	private void paintLogo(){
		final int t1 = 10;
		final int t2 = 20;
		// The logo stays up for ticks 0 to 20; from tick 21 the game switches to state 2.
		if (GTR.tickcnt <= t1) {
			GUI.CleanScreen(0xffffffff);
			GUI.drawImgCenter(GUI.ImgCP);
		} else if (GTR.tickcnt > t1 && GTR.tickcnt <= t2){
			GUI.CleanScreen(0xffffffff);
			GUI.drawImgCenter(GUI.ImgCP);
		} else if (GTR.tickcnt > t2) {
			SetGameState((short) 2);
		}
	}

	private void paintTitle(){
		GUI.g.drawImage(GUI.ImgTitle, 0, 0, 0x14);
		ui.animUiLev[0].StartAction(14);
		ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[0].draw(GUI.g, 0, 0);
		int[][] opt = ui.uiInfo[14].OptArea;
		// The sound icon at option area 2 shows whether the sound level is above zero.
		if (snd.Lev > 0)
			GUI.g.drawImage(GTR.ImgSndIcon, opt[2][0], opt[2][1], 0);
		else
			GUI.g.drawImage(GTR.ImgSndIcon2, opt[2][0], opt[2][1], 0);
	}

	private void DrawSelStory(){
		ui.animUiLev[0].StartAction(42);
		ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[0].draw(GUI.g, 0, 0);
		int[][] pos = ui.uiInfo[42].ShowArea;
		GUI.drawStr("请选择剧情", pos[0][0], pos[0][1], 0xffffffff, 1);
	}

	private void paintOption(){
		GUI.drawView(0, 0, GTR.scWidth, GTR.scHeight, 0xff455247);
		GUI.drawArrowLT(30, 103);
		GUI.drawSoundLev(60, 100, snd.Lev);
		GUI.drawArrowRT(100, 103);
	}

	private void paintGameSaveFile(){
		ui.animUiLev[0].StartAction(16);
		ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[0].draw(GUI.g, 0, 0);
		for (int i=0;i<3;i++) {
			int x = ui.uiInfo[16].ShowArea[i][0];
			int y = ui.uiInfo[16].ShowArea[i][1];
			// Three save slots. A slot whose field 1 is below 1 counts as empty. Otherwise fields
			// 0 and 2 fill the two numbers.
			if (SaveHead.fHead[i][1] < 1 ) {
				GUI.drawStr(GTR.strNull, x, y, 0xfff0f0f0, 1);
			} else {
				GUI.drawStr(GTR.strNo, x, y, 0xfff0f0f0, 1);
				GUI.drawNumber(GTR.ImgNum2, x+32, y, SaveHead.fHead[i][0], 0);
				GUI.drawStr(GTR.strLev, x+70, y, 0xfff0f0f0, 1);
				GUI.drawNumber(GTR.ImgNum2, x+70+35, y, SaveHead.fHead[i][2], 0);
			}
		}
	}

	private void paintLoading(){
		GUI.drawView(0, 0, GTR.scWidth,GTR.scHeight, 0xff455247);
		// The x position assumes a 4-character title.
		GUI.drawStr(GTR.strGameTip, (GTR.scWidth - GUI.fontWidth*4)/2, 5, 0xff27ef00, 1);
		GUI.drawCutString(GUI.strGameTip, 10,70, GTR.scWidth - 20, GTR.scHeight, 0, 0xffffffff, 1);
		int w = 200;
		int x = (GTR.scWidth - w)/2;
		int y = GTR.scHeight - 50;
		// The black track is drawn first so the yellow progress line covers it.
		GUI.g.setColor(0);
		GUI.g.drawLine(x+1, y+1, x+w, y+1);
		GUI.g.setColor(0xffffdf2b);
		// Each loading step is 4 pixels, so CntLoading 50 fills the 200-pixel bar.
		GUI.g.drawLine(x+1, y+1, GTR.CntLoading*4+x, y+1);
		// Anchor 3 centres the star on the tip of the bar.
		GUI.g.drawImage(GUI.ImgStar, GTR.CntLoading*4+x, y+1, 3);
	}

	/**
	 * Uses layer 4, so the dialog covers panels drawn on layer 1. ShowArea[0] gives x, y, width
	 * and height of the text box.
	 */
	public void DrawUiQuestion(String str){
		ui.animUiLev[4].StartAction(20);
		ui.animUiLev[4].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[4].RunAction();
		ui.animUiLev[4].draw(GUI.g, 0, 0);
		GUI.drawCutString(str, ui.uiInfo[20].ShowArea[0][0], ui.uiInfo[20].ShowArea[0][1]
		                                                                                 , ui.uiInfo[20].ShowArea[0][2], ui.uiInfo[20].ShowArea[0][3]
		                                                                                                                                        , 0, 0xffffffff, 1);
	}

	public void DrawUiInfo(String str){
		ui.animUiLev[4].StartAction(21);
		ui.animUiLev[4].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[4].RunAction();
		ui.animUiLev[4].draw(GUI.g, 0, 0);
		GUI.drawCutString(str, ui.uiInfo[21].ShowArea[0][0], ui.uiInfo[21].ShowArea[0][1]
		                                                                                 , ui.uiInfo[21].ShowArea[0][2], ui.uiInfo[21].ShowArea[0][3]
		                                                                                                                                        , 0, 0xffffffff, 1);
	}

	public void DrawLevup(){
		GUI.g.drawImage(GUI.ImgDlgBG, 0, 0);
		int offx = GTR.scWidth/2;
		int offy = GTR.scHeight/2;
		GTMMan man = sm.Role;
		int[][] pos = ui.uiInfo[28].ShowArea;
		ui.animUiLev[1].StartAction(28);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
		// Entries 1 to 5 go to rows pos[0] to pos[4]; entry 0 is not drawn here.
		GUI.drawStr(GTR.strLevUpSel[1], pos[0][0], pos[0][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[2], pos[1][0], pos[1][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[3], pos[2][0], pos[2][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[4], pos[3][0], pos[3][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[5], pos[4][0], pos[4][1], 0xffffffff, 0);
	}

	public void DrawInitRoleValue(){
		int[][] pos = ui.uiInfo[44].ShowArea;
		ui.animUiLev[1].StartAction(44);
		ui.animUiLev[1].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
		// Labels and values alternate: even pos entries from 2 on hold the values
		// InitRoleVal[0..4][2].
		GUI.drawStr(GTR.strInitRoleValue, pos[0][0], pos[0][1], 0xffffffff, 1);
		GUI.drawStr(GTR.strLife,  pos[1][0], pos[1][1], 0xff6aa5e4 , 1);
		GUI.drawNumber(GTR.ImgNum2, pos[2][0], pos[2][1], GTR.InitRoleVal[0][2], 0);
		GUI.drawStr(GTR.strMana,  pos[3][0], pos[3][1], 0xff6aa5e4 , 1);
		GUI.drawNumber(GTR.ImgNum2, pos[4][0], pos[4][1], GTR.InitRoleVal[1][2], 0);
		GUI.drawStr(GTR.strAttack,  pos[5][0], pos[5][1], 0xff6aa5e4 , 1);
		GUI.drawNumber(GTR.ImgNum2, pos[6][0], pos[6][1], GTR.InitRoleVal[2][2], 0);
		GUI.drawStr(GTR.strDefense,  pos[7][0], pos[7][1], 0xff6aa5e4 , 1);
		GUI.drawNumber(GTR.ImgNum2, pos[8][0], pos[8][1], GTR.InitRoleVal[3][2], 0);
		GUI.drawStr(GTR.strShanBi,  pos[9][0], pos[9][1], 0xff6aa5e4 , 1);
		GUI.drawNumber(GTR.ImgNum2, pos[10][0], pos[10][1], GTR.InitRoleVal[4][2], 0);
		GUI.drawStr(GTR.strReset,  pos[11][0], pos[11][1], 0xffffffff, 1);
		GUI.drawStr("完成",  pos[12][0], pos[12][1], 0xffffffff, 1);
	}

	public void DrawWarResult(){
		int x = 10, y = 10;
		GUI.drawView(x, y, GTR.scWidth - 20, GTR.scHeight - 20);
		// Only WarFlg 2 shows the win flag; any other value shows the lost flag. Either flag is
		// right-aligned 10 pixels from the edge.
		if (GTR.WarFlg == 2)
			GUI.g.drawImage(GTR.ImgWinFlag, GTR.scWidth - 10 - GTR.ImgWinFlag.getWidth(), y, 0);
		else
			GUI.g.drawImage(GTR.ImgLostFlag, GTR.scWidth - 10 - GTR.ImgLostFlag.getWidth(), y, 0);
		// The rows appear one at a time as ResultTime passes 20, 30, ... 70, spaced 25 pixels
		// apart. The key prompt appears after 90.
		if (ResultTime > 20) {
			GUI.g.setColor(0xffbbbbbb);
			GUI.g.drawLine(x+5, y+5+GUI.fontHeight + 20, y+20+180, y+5+GUI.fontHeight + 20);
			GUI.drawStr(GTR.strTime, y+10, y+25, 0xffffffff, 1);
			GUI.drawStr(GTR.StrWarTime, y+100, y+25, 0xffffffff, 1);
		}
		if (ResultTime > 30) {
			GUI.g.setColor(0xffbbbbbb);
			GUI.g.drawLine(x+5, y+5+GUI.fontHeight + 45, y+20+180, y+5+GUI.fontHeight + 45);
			GUI.drawStr(GTR.strAttackOK, y+10, y+50, 0xffffffff, 1);
			GUI.drawStr(GTR.StrWarAttOk, y+100, y+50, 0xffffffff, 1);
		}
		if (ResultTime > 40) {
			GUI.g.setColor(0xffbbbbbb);
			GUI.g.drawLine(x+5, y+5+GUI.fontHeight + 70, y+20+180, y+5+GUI.fontHeight + 70);
			GUI.drawStr(GTR.strBeAttackOK, y+10, y+75, 0xffffffff, 1);
			GUI.drawStr(GTR.StrWarBeAttOk, y+100, y+75, 0xffff0303, 1);
		}
		if (ResultTime > 50) {
			GUI.g.setColor(0xffbbbbbb);
			GUI.g.drawLine(x+5, y+5+GUI.fontHeight + 95, y+20+180, y+5+GUI.fontHeight + 95);
			GUI.drawStr(GTR.strKillCnt, y+10, y+100, 0xffffffff, 1);
			GUI.drawStr(GTR.StrWarKill, y+100, y+100, 0xff0596e9, 1);
		}
		if (ResultTime > 60) {
			GUI.g.setColor(0xffbbbbbb);
			GUI.g.drawLine(x+5, y+5+GUI.fontHeight + 120, y+20+180, y+5+GUI.fontHeight + 120);
			GUI.drawStr(GTR.strMoney, y+10, y+125, 0xffffffff, 1);
			GUI.drawNumber(GTR.ImgNum1,  x+100, y+125, GTMSenceWarA.WarMoney, 0);
		}
		if (ResultTime > 70) {
			GUI.drawStr(GTR.strScore, y+10, y+150, 0xffffffff, 1);
			for (int i=0;i<sm.War.WarScore;i++)
				GUI.g.drawImage(GTR.ImgStarFlag, x+50+i*40, y+150, 0);
		}
		if (ResultTime > 90) {
			GUI.drawStr(GTR.strPressKey0, x+50, y+200, 0xffffffff, 1);
		}
	}

	public void DrawTrade(){
		int offx = GTR.scWidth/2;
		int offy = GTR.scHeight/2;
		// ShowArea layout: 0 and 1 are the two money values, 2 to 11 the ten slots of Item[0], 12
		// to 31 the twenty slots of Item[1], 32 and 33 the notes.
		int[][] pos = ui.uiInfo[27].ShowArea;
		ui.animUiLev[1].StartAction(27);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
		GUI.drawNumber(GTR.ImgNum12, pos[0][0], pos[0][1], sm.trade.MoneyR, 0);
		GUI.drawNumber(GTR.ImgNum11, pos[1][0], pos[1][1], sm.trade.MoneyF, 1);
		for (int i=0;i<10;i++) {
			int id = sm.trade.Item[0].GetItemID(i);
			GUI.drawItem(id, pos[i+2][0], pos[i+2][1], 0);
			// Counts are drawn only for items where ItemIsMoreType is true.
			if (sm.trade.Item[0].ItemIsMoreType(id))
				GUI.drawNumber(GTR.ImgNum0,  pos[i+2][0], pos[i+2][1]+30, sm.trade.Item[0].GetItemCnt(id), 0);
			if (i == GTR.SelItemInd)
				GUI.drawSelBox(pos[i+2][0],pos[i+2][1],pos[i+2][2],pos[i+2][3]);
		}
		for (int i=0;i<20;i++) {
			int id = sm.trade.Item[1].GetItemID(i);
			GUI.drawItem(id, pos[i+12][0], pos[i+12][1], 0);
			if (sm.trade.Item[1].ItemIsMoreType(id))
				GUI.drawNumber(GTR.ImgNum0,  pos[i+12][0], pos[i+12][1]+30, sm.trade.Item[1].GetItemCnt(id), 0);
		}
		if (GTR.StrItemNote1 != null) GUI.drawStr(GTR.StrItemNote1, pos[32][0], pos[32][1], 0xffefc500, 0);
		if (GTR.StrItemNote2 != null) GUI.drawCutString(GTR.StrItemNote2, pos[33][0], pos[33][1], pos[33][2], pos[33][3], 0,0xffffffff, 1);
		// The confirm dialog is drawn last so it sits above the grids.
		if (GTR.TradeStep == 1)
			DrawUiQuestion(GTR.strTradeGo);
		else if (GTR.TradeStep == 2) {
			DrawUiQuestion(GTR.strTradeCancel);
		}
	}

	public void DrawSkillMake(int ty){
		int offx = GTR.scWidth/2;
		int offy = GTR.scHeight/2;
		int[][] pos = ui.uiInfo[29].ShowArea;
		ui.animUiLev[1].StartAction(29);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
		GUI.drawStr(GTR.strSkillMake1, pos[0][0], pos[0][1], 0xffefc500, 1);
		GUI.drawStr(GTR.strSkillMake3, pos[1][0], pos[1][1], 0xffffffff, 1);
		GUI.drawStr(GTR.strSkillMake2, pos[2][0], pos[2][1], 0xffefc500, 1);
		GUI.drawStr(GTR.strSkillMake4, pos[3][0], pos[3][1], 0xffffffff, 1);
		GUI.drawStr(GTR.strSkillMake5, pos[4][0], pos[4][1], 0xffef7300, 1);
		if (GTR.SKillMKID == 2) {
			GUI.drawInfo(pos[5][0], pos[5][1], GTR.strSkillMake6, GTR.SKillMKInfo[8], GTR.SKillMKInfo[9], 0xffefc500);
			int i = GTR.SKillMKInfo[7];
			// A positive field 8 on the item row SKillMKInfo[7] marks it as equipped.
			if (sm.Role.Item.Data[i][8] > 0) {
				GUI.drawStr("装备中", pos[6][0], pos[6][1], 0xff27ef00, 1);
			}
		}
		// Seven visible rows start at SKillSta. Rows past the end of the list are skipped, and the
		// box marks SKillInd only while it falls inside the window.
		for (int i=0;i<7;i++) {
			if (GTR.SKillSta + i < GTR.SKillItem.length) {
				GUI.drawStr(GTR.StrSKillItem[GTR.SKillSta + i], pos[i+7][0], pos[i+7][1], 0xffffffff, 1);
				if (i == GTR.SKillInd - GTR.SKillSta) {
					GUI.drawSelBox(pos[i+7][0],pos[i+7][1],pos[i+7][2],pos[i+7][3]);
				}
			}
		}
		offx = GTR.scWidth/2 - 20;
		offy = 10;
		// Only states 28, 29 and 30 have a title; other states draw none.
		if (GameState == 28)
			GUI.drawStr(GTR.strSkillMkName[0], offx, offy, 0xff6aa5e4, 1);
		if (GameState == 29)
			GUI.drawStr(GTR.strSkillMkName[1], offx, offy, 0xff6aa5e4, 1);
		if (GameState == 30)
			GUI.drawStr(GTR.strSkillMkName[2], offx, offy, 0xff6aa5e4, 1);
		switch (GTR.SKillMKState) {
		case 1:
			// SKillMKID must be at least 1 here.
			DrawUiQuestion(GTR.strSkillMkName[GTR.SKillMKID-1]);
			break;
		case 2:
			// Black band 120 pixels tall, centred vertically; the effect is drawn 50 pixels above
			// its own position.
			GUI.drawView(0, (GTR.scHeight - 120)/2, GTR.scWidth, 120, 0xff000000);
			GTR.AnimSkillObj[GTR.SKillMKID].draw(GUI.g, 0, -50);
			break;
		}
	}

	public void DrawSendOK(){
		int w = GTR.scWidth;
		int h = GTR.scHeight;
		// w and h are the full screen size, so x and y are 0.
		int x = (GTR.scWidth - w)/2;
		int y = (GTR.scHeight - h)/2;
		GUI.drawView(x, y, w, h, 0);
		GUI.drawCutString(GTR.strAchmSend, x+10, y+30, w-20, h, 0, 0xffffffff, 0);
		GUI.drawStr("QQ社区", 2, y+h-20, 0xffefc500, 0);
		GUI.drawStr("返回", x+w-42, y+h-20, 0xffefc500, 0);
	}

	public void DrawMenuInfo(int sid, int way){
		int offx = GTR.scWidth/2;
		int offy = GTR.scHeight/2;
		GTMMan man = sm.Man[sid];
		int[][] pos = ui.uiInfo[1].ShowArea;
		ui.animUiLev[1].StartAction(1);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
		GUI.drawStr(GTR.NpcName[man.Info[4]], pos[0][0], pos[0][1], 0xffefc500, 1);
		GUI.drawInfo(pos[1][0],pos[1][1],InfoTitle[1],man.Data[37], GTMSence.NextLevExp(man),0xffffffff);
		GUI.drawInfo(pos[2][0],pos[2][1],InfoTitle[2],man.Data[34], man.Data[44], 0xffffffff);
		GUI.drawInfo(pos[3][0],pos[3][1],InfoTitle[3],man.Data[35], man.Data[45], 0xffffffff);
		GUI.drawInfo(pos[4][0],pos[4][1],InfoTitle[4],man.Data[43],0xff27ef00);
		// These four stats show the base value plus the matching DataSpec bonus, entries 7 to 10.
		GUI.drawInfo(pos[5][0],pos[5][1],InfoTitle[5],man.Data[19] + man.DataSpec[7],0xffefc500);
		GUI.drawInfo(pos[6][0],pos[6][1],InfoTitle[6],man.Data[20] + man.DataSpec[8],0xffefc500);
		GUI.drawInfo(pos[7][0],pos[7][1],InfoTitle[7],man.Data[21] + man.DataSpec[9],0xffefc500);
		GUI.drawInfo(pos[8][0],pos[8][1],InfoTitle[8],man.Data[22] + man.DataSpec[10],0xffefc500);
		GUI.drawInfo(pos[9][0],pos[9][1],InfoTitle[9],man.Data[46],0xffffffff);
		GUI.drawInfo(pos[10][0],pos[10][1],InfoTitle[10],man.Data[47],0xffffffff);
		GUI.drawInfo(pos[11][0],pos[11][1],InfoTitle[11],man.Data[48],0xffffffff);
		GUI.drawInfo(pos[12][0],pos[12][1],InfoTitle[12],man.Data[49],0xffffffff);
		GUI.drawInfo(pos[13][0],pos[13][1],InfoTitle[13],man.Data[36],0xffffffff);
		// The player's own panel shows partner count over partner limit in place of InfoTitle[14].
		if (man == sm.Role)
			GUI.drawInfo(pos[14][0],pos[14][1],"武将", man.PartnerCnt, man.PartnerLimit,0xffef7300);
		else
			GUI.drawInfo(pos[14][0],pos[14][1],InfoTitle[14],man.Info[21],0xffffffff);
		// way 1 and way 2 pick different label pairs; any other value leaves both rows blank.
		if (way == 1) {
			GUI.drawStr(InfoTitle[15], pos[15][0], pos[15][1], 0xffffffff, 1);
			GUI.drawStr(InfoTitle[16], pos[16][0], pos[16][1], 0xffffffff, 1);
		} else if (way == 2) {
			GUI.drawStr(InfoTitle[17], pos[15][0], pos[15][1], 0xffffffff, 1);
			GUI.drawStr(InfoTitle[18], pos[16][0], pos[16][1], 0xffffffff, 1);
		}
		if (GTR.animShowMan != null) {
			GTR.animShowMan.RunActionLoop();
			GTR.animShowMan.SetXY(pos[17][0] + pos[17][2]/2, pos[17][1] + pos[17][3] - 10);
			GTR.animShowMan.draw(GUI.g, 0, 0);
		}
		// A negative equip index means the slot is empty and nothing is drawn.
		int i = man.Equip[2];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[18][0], pos[18][1], 0);
		i = man.Equip[7];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[19][0], pos[19][1], 0);
		i = man.Equip[8];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[20][0], pos[20][1], 0);
		i = man.Equip[10];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[21][0], pos[21][1], 0);
		i = man.Equip[11];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[22][0], pos[22][1], 0);
		i = man.Equip[12];
		if (i >= 0) GUI.drawItem(man.Item.Data[i][0], pos[23][0], pos[23][1], 0);
		for (i=0;i<GTR.strMuSY0.length;i++) {
			// Menu entries start at pos[24]; the selected one is drawn in orange.
			if (i == GTR.SelManInd)
				GUI.drawStr(GTR.strMuSY0[i], pos[i+24][0], pos[i+24][1], 0xffef7300, 1);
			else
				GUI.drawStr(GTR.strMuSY0[i], pos[i+24][0], pos[i+24][1], 0xffffffff, 1);
		}
	}

}
