package calvitec.com.game.sg2yttx;

import java.util.Date;

class GTCGame {

	public short GameState = 0;
	public GTMSence sm;
	public GUI gg;
	public GParticle Weather;

	// 文字输入
	public GWordInput WdIn;
	// 小游戏 解锁,水果机,钓鱼
	public GTGUnLock LockGame;
	public GTGFruitMachine FMGame;
	public GTGFishing FishGame;

	private int TStaX;
	private int TStaY;
	public int TradeX;
	public int TradeY;
	public int SaveSel = 0;
	public int ResultTime = 0;
	public static GSaveFileHead SaveHead;
	public static GMusicManager snd;

	/**
	 * Handles a touch move. In state 20 it pans the world map. Otherwise it turns a drag into one
	 * of four directions, measured from the start point TStaX, TStaY.
	 */
	public void FreePoint(int x, int y) {
		if (GameState == 20) {
			sm.MapX += GTP.DX;
			sm.MapY += GTP.DY;
			// Keeps the map offset within [scHeight - image height, 0], so no empty band shows
			// below or to the right. The ">0" check runs second, so a map smaller than the screen
			// is pinned at 0.
			if (sm.MapY + GTR.ImgWorldMap.getHeight() < GTR.scHeight)
				sm.MapY = GTR.scHeight
						- GTR.ImgWorldMap.getHeight();
			if (sm.MapY > 0)
				sm.MapY = 0;

			if (sm.MapX + GTR.ImgWorldMap.getWidth() < GTR.scWidth)
				sm.MapX = GTR.scWidth
						- GTR.ImgWorldMap.getWidth();
			if (sm.MapX > 0)
				sm.MapX = 0;
		} else {
			if (GameState == 3) {
				GTR.HelpY += GTP.DY;
				// The help page is treated as 700 pixels tall, so HelpY stays within [scHeight -
				// 700, 0].
				if (GTR.HelpY + 700 < GTR.scHeight)
					GTR.HelpY = GTR.scHeight - 700;
				if (GTR.HelpY > 0)
					GTR.HelpY = 0;
			}
			// 屏蔽按键
			GTR.KeyF = 0;
			GTR.KeyU = 0;
			GTR.KeyD = 0;
			GTR.KeyL = 0;
			GTR.KeyR = 0;
			GTR.KeyE = 0;

			int dx, dy;
			dx = GUI.GtsAbs(x - TStaX);
			dy = GUI.GtsAbs(y - TStaY);
			// Moves shorter than 8 pixels on both axes are ignored, so a tap is not read as a
			// drag.
			if (dx < 8 && dy < 8)
				return;
			// Only the dominant axis counts. The codes are 0 for a drag up, 1 for down, 2 for left
			// and 3 for right.
			if (dx > dy) {
				if (x > TStaX)
					DragPoint(3);
				else
					DragPoint(2);
			} else {
				if (y > TStaY)
					DragPoint(1);
				else
					DragPoint(0);
			}
		}
	}

	public void DragPoint(int direction) {
		switch (GameState) {
		case 3:
		case 4:
			if (direction == 0)
				GUI.KeyPress(-1);
			if (direction == 1)
				GUI.KeyPress(-2);
			break;
		case 28:
		case 29:
		case 30:
			int lastSta;
			// The skill list scrolls in pages of 7. The start index must stay within [0, length -
			// 7].
			if (direction == 0) {
				lastSta = GTR.SKillSta;
				GTR.SKillSta -= 7;
				if (GTR.SKillSta < 0)
					GTR.SKillSta = 0;
				// The selection resets only when the page actually moved, so a scroll at either
				// end keeps the current pick.
				if (GTR.SKillSta != lastSta)
					GTR.SKillInd = 0;
				sm.SkillLoadInfo();
			}
			if (direction == 1) {
				lastSta = GTR.SKillSta;
				GTR.SKillSta += 7;
				// With 20 items, the start stops at 13. With fewer than 7 items, the next check
				// pulls it back to 0.
				if (GTR.SKillSta > GTR.SKillItem.length - 7)
					GTR.SKillSta = GTR.SKillItem.length - 7;
				if (GTR.SKillSta < 0)
					GTR.SKillSta = 0;
				if (GTR.SKillSta != lastSta)
					GTR.SKillInd = 0;
				sm.SkillLoadInfo();
			}
			break;
		}

	}

	// x0,y0:区域左上角的坐标
	public static int pntIn(int x, int y, int x0, int y0, int w, int h) {
		// The inequalities are strict, so a point exactly on the edge of the area counts as
		// outside.
		if (x > x0 && x < x0 + w && y > y0 && y < y0 + h)
			return 1;
		return 0;
	}

	private void DebugKey(int Key) {
	}

	// 成就检测
	public void CheckAchm() {
		// Nothing is awarded while a tip effect is still showing, so each award gets its own
		// popup.
		if (GUI.TipEffId > 0) {
			return;
		}
		// 成就
		if (sm.RoleMoney >= 5000 && SaveHead.fAchm[1] == 0) {
			SaveHead.fAchm[1] = 1;
			GUI.TipEffect(3, 1);
		} else if (sm.RoleMoney >= 500000 && SaveHead.fAchm[2] == 0) {
			SaveHead.fAchm[2] = 1;
			GUI.TipEffect(3, 2);
		} else if (sm.RoleMoney >= 1000000 && SaveHead.fAchm[3] == 0) {
			SaveHead.fAchm[3] = 1;
			GUI.TipEffect(3, 3);
		} else if (GTR.CntKillDR >= 10 && SaveHead.fAchm[4] == 0) {
			SaveHead.fAchm[4] = 1;
			GUI.TipEffect(3, 4);
		} else if (GTR.CntKillDR >= 100 && SaveHead.fAchm[5] == 0) {
			SaveHead.fAchm[5] = 1;
			GUI.TipEffect(3, 5);
		} else if (GTR.CntKillDR >= 1000 && SaveHead.fAchm[6] == 0) {
			SaveHead.fAchm[6] = 1;
			GUI.TipEffect(3, 6);
		} else if (GTR.CntKillDR >= 10000 && SaveHead.fAchm[7] == 0) {
			SaveHead.fAchm[7] = 1;
			GUI.TipEffect(3, 7);
		} else if (GTR.CntWarWin >= 5 && SaveHead.fAchm[8] == 0) {
			SaveHead.fAchm[8] = 1;
			GUI.TipEffect(3, 8);
		} else if (GTR.CntWarWin >= 50 && SaveHead.fAchm[9] == 0) {
			SaveHead.fAchm[9] = 1;
			GUI.TipEffect(3, 9);
		} else if (GTR.CntWarWin >= 500 && SaveHead.fAchm[10] == 0) {
			SaveHead.fAchm[10] = 1;
			GUI.TipEffect(3, 10);
		} else if (GTR.CntGetFish >= 5 && SaveHead.fAchm[11] == 0) {
			SaveHead.fAchm[11] = 1;
			GUI.TipEffect(3, 11);
		} else if (GTR.CntGetFish >= 500 && SaveHead.fAchm[12] == 0) {
			SaveHead.fAchm[12] = 1;
			GUI.TipEffect(3, 12);
		} else if (GTR.CntUnlock >= 5 && SaveHead.fAchm[13] == 0) {
			SaveHead.fAchm[13] = 1;
			GUI.TipEffect(3, 13);
		} else if (GTR.CntUnlock >= 200 && SaveHead.fAchm[14] == 0) {
			SaveHead.fAchm[14] = 1;
			GUI.TipEffect(3, 14);
		} else if (GTR.CntCaiYao >= 20 && SaveHead.fAchm[15] == 0) {
			SaveHead.fAchm[15] = 1;
			GUI.TipEffect(3, 15);
		} else if (GTR.CntCaiYao >= 200 && SaveHead.fAchm[16] == 0) {
			SaveHead.fAchm[16] = 1;
			GUI.TipEffect(3, 16);
		} else if (GTR.CntCaiKuan >= 20 && SaveHead.fAchm[17] == 0) {
			SaveHead.fAchm[17] = 1;
			GUI.TipEffect(3, 17);
		} else if (GTR.CntCaiKuan >= 200 && SaveHead.fAchm[18] == 0) {
			SaveHead.fAchm[18] = 1;
			GUI.TipEffect(3, 18);
		} else if (GTR.CntWarLost >= 100 && SaveHead.fAchm[20] == 0) {
			SaveHead.fAchm[20] = 1;
			GUI.TipEffect(3, 20);
		} else if (GTR.CntKillPreMin >= 40 && SaveHead.fAchm[21] == 0) {
			SaveHead.fAchm[21] = 1;
			GUI.TipEffect(3, 21);
		} else if (GTR.CntKillPreWar >= 50 && SaveHead.fAchm[22] == 0) {
			SaveHead.fAchm[22] = 1;
			GUI.TipEffect(3, 22);
		} else if (SaveHead.fAchm[31] == 0
				&& sm.Script.SptList[100][1] > 1) {
			SaveHead.fAchm[31] = 1;
			GUI.TipEffect(3, 31);
		} else if (GTR.CntMakeMedic >= 50 && SaveHead.fAchm[34] == 0) {
			SaveHead.fAchm[34] = 1;
			GUI.TipEffect(3, 34);
		} else if (GTR.CntWeapLevup >= 50 && SaveHead.fAchm[35] == 0) {
			SaveHead.fAchm[35] = 1;
			GUI.TipEffect(3, 35);
		}
	}

	// 特定条件下的成就检测
	public void CheckAchm(int typ, int ID) {
		switch (typ) {
		case 19:
			if (SaveHead.fAchm[19] == 0 && sm.Role.Item.GetItemCnt(134) > 0
					&& sm.Role.Item.GetItemCnt(135) > 0
					&& sm.Role.Item.GetItemCnt(136) > 0
					&& sm.Role.Item.GetItemCnt(161) > 0) {
				SaveHead.fAchm[19] = 1;
				GUI.TipEffect(3, 19);
			}
			break;
		case 23:
			if (SaveHead.fAchm[23] == 0 && GTR.StoryID == 2) {
				SaveHead.fAchm[23] = 1;
				GUI.TipEffect(3, 23);
			}
			break;
		case 24:
			if (SaveHead.fAchm[24] == 0) {
				int pos = 0;
				for (int i = 31; i <= 39; i++) {
					// Each case counts skills still below the level in column 6 of SkillDefine.
					// The achievement is granted only when none remain.
					if (GTR.SkillDefine[i][6] > sm.Role.SKLev[i]) {
						pos++;
					}
				}
				if (pos == 0) {
					SaveHead.fAchm[24] = 1;
					GUI.TipEffect(3, 24);
				}
			}
			break;
		case 25:
			if (SaveHead.fAchm[25] == 0) {
				int pos = 0;
				for (int i = 41; i <= 49; i++) {
					if (GTR.SkillDefine[i][6] > sm.Role.SKLev[i]) {
						pos++;
					}
				}
				if (pos == 0) {
					SaveHead.fAchm[25] = 1;
					GUI.TipEffect(3, 25);
				}
			}
			break;
		case 26:
			if (SaveHead.fAchm[26] == 0) {
				int pos = 0;
				for (int i = 1; i <= 9; i++) {
					if (GTR.SkillDefine[i][6] > sm.Role.SKLev[i]) {
						pos++;
					}
				}
				if (pos == 0) {
					SaveHead.fAchm[26] = 1;
					GUI.TipEffect(3, 26);
				}
			}
			break;
		case 27:
			if (SaveHead.fAchm[27] == 0) {
				int pos = sm.CountArmy(sm.Role, 34);
				// For the army cases, ID is the count the army must reach.
				if (pos >= ID) {
					SaveHead.fAchm[27] = 1;
					GUI.TipEffect(3, 27);
				}
			}
			break;
		case 28:
			if (SaveHead.fAchm[28] == 0) {
				int pos = sm.CountArmy(sm.Role, 39);
				if (pos >= ID) {
					SaveHead.fAchm[28] = 1;
					GUI.TipEffect(3, 28);
				}
			}
			break;
		case 29:
			if (SaveHead.fAchm[29] == 0) {
				int pos = sm.CountArmy(sm.Role, 44);
				if (pos >= ID) {
					SaveHead.fAchm[29] = 1;
					GUI.TipEffect(3, 29);
				}
			}
			break;
		case 30:
			if (SaveHead.fAchm[30] == 0) {
				// Here ID is not a count. Only the value 73 grants the achievement.
				if (ID == 73) {
					SaveHead.fAchm[30] = 1;
					GUI.TipEffect(3, 30);
				}
			}
			break;
		case 32:
			if (SaveHead.fAchm[32] == 0) {
				int pos = sm.Role.Item.GetItemCnt(31);
				if (pos >= 20) {
					SaveHead.fAchm[32] = 1;
					GUI.TipEffect(3, 32);
				}
			}
			break;
		case 33:
			if (SaveHead.fAchm[33] == 0) {
				int pos = sm.CountArmy(sm.Role, 64);
				if (pos >= ID) {
					SaveHead.fAchm[33] = 1;
					GUI.TipEffect(3, 33);
				}
			}
			break;
		}
	}

	// 暂停时停止BMG

	public void GamePause() {
		// 停止背景音乐
		snd.StopBmg();
		// 屏蔽按键
		GTR.KeyE = 0;
		GTR.KeyR = 0;
		GTR.KeyL = 0;
		GTR.KeyD = 0;
		GTR.KeyU = 0;
		GTR.KeyF = 0;
	}

	public void GameReturn() {
		// Music resumes only when the volume level is above 0.
		if (snd.Lev > 0) {
			snd.PlayBmg();
		}
	}

	// mode:0 主剧情 1 第二剧情 2读档
	public void InitGame(int mode) {
		// 释放内存
		gg.FreeTitleImage();
		GTP.FreeMem();
		// 初始化主剧情
		if (mode == 0) {
			GTR.StoryID = 1;
			GTR.Init();
			LoadGameData();
			GTR.tickcnt = 0;
			// 加载场景
			SetStateLoading((short) 18);
			// Dropping the old scene before building the new one means two scenes are never held
			// at once.
			sm = null;
			sm = new GTMSence(this, gg, 1);
			// LoadCnt is the progress the loading screen may count up to. It has to reach 50, or
			// state 17 never ends.
			GTR.LoadCnt = 20;
			sm.InitRoleData(19);
			// 创建场景
			sm.CreateSence(GTR.StartSence);
			GTR.LoadCnt = 50;
			GTR.NpcName[19] = "\u66f9\u64cd";
			GTR.RoleName = "\u66f9\u64cd";
			// 加载人物属性数据
			sm.SetHeroPartner(1);

		}
		if (mode == 1) {
			GTR.StoryID = 2;
			GTR.Init();
			LoadGameData();
			GTR.tickcnt = 0;
			// 名字输入
			WdIn.Show(4, "\u8f93\u5165\u540d\u5b57");
			// 加载场景
			SetStateLoading((short) 21);
			sm = null;
			// 创建GTMSence
			GTR.LoadCnt = 20;
			sm = new GTMSence(this, gg, 1);
			GTR.LoadCnt = 50;
			// 加载人物属性数据
			sm.SetHeroPartner(2);
			GTime.Init(188, 10, 1, 9);
			sm.ShowCitySid = 28;
		}
		if (mode == 2) {
			GTR.tickcnt = 0;
			LoadGameData();
			SetStateLoading((short) 18);
			sm = null;
			// 创建GTMSence
			GTR.LoadCnt = 10;
			sm = new GTMSence(this, gg, 0);
			// 读取存档
			GTR.LoadCnt = 20;
			gmLoad(SaveSel + 1);
			// 创建场景
			GTR.LoadCnt = 30;
			// SenceBak is set after the scene is built, so both start out the same after loading a
			// save.
			sm.CreateSence(sm.SenceNow);
			sm.SenceBak = sm.SenceNow;
			// Runs after gmLoad, so these fixed values replace whatever the save held for these
			// four entries.
			FixData();
			GTR.LoadCnt = 50;
		}
		sm.SetCityPowerDefault();
		NetSend();
	}

	private void FixData() {
		sm.Man[674].Info[7] = 1;
		sm.Man[674].Info[8] = 60;
		sm.Man[674].Info[9] = 7;
		sm.Man[674].Info[10] = 13;

		sm.Man[675].Info[7] = 1;
		sm.Man[675].Info[8] = 60;
		sm.Man[675].Info[9] = 7;
		sm.Man[675].Info[10] = 13;

		sm.Man[762].Info[7] = 1;
		sm.Man[762].Info[8] = 60;
		sm.Man[762].Info[9] = 7;
		sm.Man[762].Info[10] = 13;

		sm.Man[763].Info[7] = 1;
		sm.Man[763].Info[8] = 60;
		sm.Man[763].Info[9] = 7;
		sm.Man[763].Info[10] = 13;
	}

	// 获取手机时间
	public int GetTimeData() {
		long tim = System.currentTimeMillis();
		Date curDate = new Date(tim);
		int iY = 0, iM = 0, iD = 0;

		iY = curDate.getYear();
		iM = curDate.getMonth();
		iD = curDate.getDate();

		// Packs the date as Y*10000 + M*100 + D. Date gives the year as an offset from 1900 and
		// the month as 0–11, so the value grows with the date.
		return iY * 10000 + iM * 100 + iD;
	}

	public void Update() {
		Weather.Update();
		// 物品内存整理
		if (GTMItem.delItemIndex >= 0 && sm != null) {
			// 道具整理
			sm.EquipSet();
			GTMItem.delItemIndex = -1;
		}

		try {
			switch (GameState) {
			case 17:// LOADING
				// Loading advances one step per frame up to LoadCnt. The state switches only when
				// both the counter and LoadCnt reach 50.
				if (GTR.CntLoading < GTR.LoadCnt)
					GTR.CntLoading++;
				if (GTR.CntLoading >= 50 && GTR.LoadCnt >= 50)
					GameState = (short) GTR.LoadedPlayState;
				break;
			case 18: // PLAY
				sm.Update();
				CheckAchm();
				break;

			case 19: // 战斗
				sm.War.Update();
				if (GTR.WarFlg == 2 || GTR.WarFlg == 3) {
					ResultTime = 0;
					sm.War.GetWarResult();
					SetGameState((short) 14);
				}
				break;
			case 14: // 战斗退出前 等待,显示
				// 游戏等待时间
				ResultTime++;
				break;
			case 27:// 输入数量
				sm.InNum.Update();
				break;
			case 23: // 解锁
				// The lock game reports 3 for success, 2 for one lock opened with play continuing,
				// and 1 for failure. Any other value keeps the game running.
				int v = LockGame.Update();
				switch (v) {
				case 3:// 成功
					GameState = 18;
					GUI.TipString("\u5f00\u9501\u6210\u529f");
					sm.ClearMan(sm.EvtNpcSid);
					GTR.CntUnlock++;
					GTR.TechFlag[7] = 1;
					if(LockGame.ItemId>0){
						sm.Role.Item.AddItem(LockGame.ItemId, LockGame.ItemCnt);//解锁奖励
						GUI.TipStringBig("\u5f97\u5230"+String.valueOf(LockGame.ItemCnt)+"\u4e2a"+GTR.ItemName[LockGame.ItemId]);
					}
					break;
				case 2:// 打开一把锁
					GUI.TipString("\u6253\u5f00\u4e00\u628a\u9501");
					break;
				case 1: // 解锁失败 结束游戏
					GameState = 18;
					GUI.TipString("\u5f00\u9501\u5931\u8d25\uff01");
					break;
				}
				break;

			case 24: // 水果机
				v = FMGame.Update();
				if (v == 1) {
					v = FMGame.GetResult();
					// A result above 0 is an item id. Otherwise nothing is won, but the NPC is
					// still marked and animated below.
					if (v > 0) {
						sm.Role.Item.AddItem(v, FMGame.RCnt);
						GUI.TipString("\u5f97\u5230" + String.valueOf(FMGame.RCnt)+"\u4e2a"+GTR.ItemName[v]);
						if(FMGame.Type==1){//采药
							GTR.CntCaiYao++;
						}
						if(FMGame.Type==2){//采矿
							GTR.CntCaiKuan++;
						}
					}
					sm.Man[sm.EvtNpcSid].Info[7] = 1;
					sm.Man[sm.EvtNpcSid].npcAnimObj.StartAction(1);
					SetGameState((short) 18);
				}
				break;
			case 28: // 武器制作
			case 29: // 防具制作
			case 30: // 兵符制作
				sm.SKillMakeRun();
				break;
			case 43:// 钓鱼
				v = FishGame.Update();
				if (v == 1) {
					SetGameState((short) 18);
					if(FishGame.Result[2]>0){
						sm.Role.Item.AddItem(27, FishGame.Result[2]);
					}
					if(FishGame.Result[3]>0){
						sm.Role.Item.AddItem(28, FishGame.Result[3]);
					}
				}
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 进入加载状态,加载完成后切换到 state
	public void SetStateLoading(short state) {
		GTR.CntLoading = 0;
		GTR.LoadCnt = 0;
		GTR.LoadedPlayState = state;
		GUI.strGameTip = GTR.Tip[GUI.GtsRandom(GTR.Tip.length - 1)];
		GameState = 17;
	}

	// 切换游戏状态,并做该状态的初始化
	public void SetGameState(short state) {
		// The state is set up before GameState is assigned, so drawing never sees the new state
		// without its data.
		switch (state) {
		case 1:
			GTR.tickcnt = 0;
			break;
		case 2:
			sm = null;
			System.gc();
			gg.LoadTitleImage();
			snd.PlayBmg(0);
			GTR.tickcnt = 0;
			GTR.menuIND = 0;
			break;
		case 3:
		case 4:
		case 7:
			GUI.ResetCursor();
			break;
		case 18:
			GTMSence.SetFinalValue(sm.Role);
			break;
		case 25:
			TradeY = 0;
			TradeX = 0;
			GTR.SelItemInd = 0;
			break;
		case 28:
		case 29:
		case 30:
			GTR.SKillSta = 0;
			GTR.SKillInd = 0;
			GTR.SKillMKState = 0;
			break;
		case 38:
			GTR.shopSel = 1;
			break;
		case 39:
			GTR.shopSelObj = 1;
			break;
		case 51:
			// This assumes at least one partner, because Partner[0] is read below.
			GTR.strMuSY0 = new String[sm.Role.PartnerCnt];
			for (int i = 0; i < sm.Role.PartnerCnt; i++) {
				GTR.strMuSY0[i] = GTR.NpcName[sm.Role.Partner[i].Info[0]];
			}
			GTR.SelInd = 0;
			GTR.SelArmyInd = 0;
			GTR.SelMan = sm.Role.Partner[0].Info[0];
			GTR.SelManWay = 1;
			GTR.SelManInd = 0;
			sm.LoadManAnim(sm.Man[GTR.SelMan].Info[4], sm.Man[GTR.SelMan].Data[14]);
			break;
		case 54:
			GTR.SelArmyInd = 0;
			if (sm.Role.ArmyCnt > 0) {
				sm.LoadManAnim(sm.Role.Army[0][0], 0);
			}
			break;
		case 60:
			GTR.SelInd = 0;
			GTR.SelSkillType = 0;
			break;
		case 63:
			GTR.SelInd = 0;
			GTR.SelItemType = 0;
			GTR.SelItemPage = 0;
			SelItems(GTR.SelItemType);
			break;
		case 71:
			GTR.SelInd = 0;
			// With no missions, a single empty entry is shown and SelMiss is -1 to mark no
			// selection.
			if (sm.MissCnt == 0) {
				GTR.strMuSY3 = new String[1];
				GTR.strMuSY3[0] = GTR.strNull;
				GTR.SelMiss = -1;
				break;
			}
			GTR.strMuSY3 = new String[sm.MissCnt];
			for (int i = 0; i < sm.MissCnt; i++) {
				GTR.strMuSY3[i] = GTR.MissName[sm.MissList[i]];
			}
			GTR.SelMiss = 0;
			break;
		case 72:
			GTR.SelInd = 0;
			// The first and last entries of strAchm are left out of the list.
			GTR.strMuSY4 = new String[GTR.strAchm.length - 2];
			for (int i = 0; i < GTR.strMuSY4.length; i++) {
				GTR.strMuSY4[i] = GTR.strAchm[i + 1];
			}
			GTR.SelAchm = 0;
			break;
		default:
			break;
		}
		GameState = state;
	}

	// 按类别筛选道具,返回数量
	private int SelItems(int menuId) {
		int sta = 0, i = 0, end = 0;
		if (menuId == 0) {
			sta = 1;
			end = 100;
		} else if (menuId == 1) {
			sta = 30;
			end = 50;
		} else if (menuId == 2) {
			sta = 20;
			end = 30;
		} else if (menuId == 3) {
			sta = 10;
			end = 20;
		} else if (menuId == 4) {
			sta = 50;
			end = 60;
		}

		for (i = 0; i < GTR.ItemSelected.length; i++) {
			// Slots after the last match stay -1. ItemSelected must be at least as long as the
			// number of matches.
			GTR.ItemSelected[i] = -1;
		}
		int k = 0;
		for (i = 0; i < sm.Role.Item.Data.length; i++) {
			// The id range is half-open [sta, end), so menu 0 covers ids 1–99. An unknown menuId
			// leaves 0 to 0, which matches nothing.
			if (sm.Role.Item.Data[i][1] >= sta&& sm.Role.Item.Data[i][1] < end) {
				GTR.ItemSelected[k] = i;
				k++;
			}
		}
		return k;
	}

	// 出售物品
	public void ItemSale(int ItemInd) {
		// An item sells for a quarter of its price, rounded down, so a price of 10 gives 2. One
		// unit is removed per call.
		sm.AddMoney(sm.Role.Item.GetItemPrice(ItemInd) / 4);
		sm.Role.Item.DecItemByIndex(ItemInd, 1);
	}
}
