package calvitec.com.game.sg2yttx;

// Touch-input handling that maps a screen point to the current game state and its menu actions.
class GTCGame {

	public static GSaveFileHead SaveHead;
	public static GMusicManager snd;
	public static int GameBuyID = 0;

	public GTGFruitMachine FMGame;
	public GTGFishing FishGame;
	public GTGUnLock LockGame;

	private int TStaX ;
	private int TStaY ;

	public GWordInput WdIn;

	public GTMSence sm;

	public GTCUI ui;
	public short GameState = 0;

	public int SaveSel = 0; // 存档块的选择
	public int LevupSel = 0; // 人物属性升级选择
	public int ResultTime = 0; //统计战斗结束后经历的时间

	private int[] itid; // 存放物品ID的数组

	/**
	 * 点击屏幕的处理
	 */
	public void DoPoint(int x, int y) {
		TStaX = x;
		TStaY = y;
		
		// A tap while paused only resumes play and music and is not routed to the current state.
		if(GTP.Pause>0){
			GTP.Pause=0;
			snd.PlayBmg();
			return;
		}
		switch (GameState) {
		case 2:// 游戏菜单的图标操作
			int kid=ui.PointScreen(14, x, y);
			switch (kid) {    
			case 0:
				SetGameState((short) 22);
				break;
			case 1:
				SetGameState((short) 9);
				break;
			case 2:
				// A level below 1 counts as muted. Turning the music on sets the level to 5.
				if(snd.Lev < 1){
					snd.Lev = 5;
					snd.PlayBmg();
				}else{
					snd.Lev = 0;
					snd.StopBmg();
				}
				break; 
			case 3:
				SetGameState((short) 3);
				// The level gate's break leaves the whole state switch, so SetFinalValue below is
				// skipped when equipping is refused. Types 31 to 39 equip at once, while types 41
				// to 49 go to weapon-slot selection in state 68.
				break;
			case 4:
				SetGameState((short) 16);
				break;
			case 5:
				SetGameState((short) 72);
				break;
			default:
				break;
			}
			break;
		case 3:
		case 5:
		case 7:
			kid=ui.PointScreen(16, x, y);
			if (kid==0) {
				SetGameState((short) 2);
			}
			break;
		case 4:
		case 6:
			kid = ui.PointScreen(16,x,y);
			if (kid == 0) {
				SetGameState((short) 18);
			}
			break;
      case 9://存档读档的操作，选择存档块
			kid = ui.PointScreen(16,x,y);
			if (kid == 0) {
				SetGameState((short) 2);
			} else {
				SaveSel = kid - 1;
				// SaveSel is the 0-based slot, and gmSave takes it 1-based. An empty slot starts a
				// new game, and any other slot is loaded.
				if (SaveHead.fHead[SaveSel][1] == 0) {// 选定的存档中没有用户
					SetGameState((short) 10);
				} else {
					InitGame(2);
				}
			}
			break;
      case 10: // 开始新游戏
			kid = ui.PointScreen(21,x,y);
			if (kid==0) {
				SetGameState((short) 9);
			}
			break;
      case 11:// 储存用户进度的存档操作
			kid = ui.PointScreen(16,x,y);
			if (kid==0) {
				SetGameState((short) 18);
			} else {
				SaveSel = kid - 1;
				// An empty slot is written at once, and an occupied slot first asks in state 12
				// whether to overwrite.
				if (SaveHead.fHead[SaveSel][1] == 0) {// 选定的存档中没有用户
					gmSave(SaveSel+1);
					SetGameState((short) 13);
				} else {
					SetGameState((short) 12);
				}
			}
			break;
      case 12: // 选定的存档中有用户，提问是否覆盖
			kid = ui.PointScreen(20,x,y);	
			if (kid==0) {
				gmSave(SaveSel+1);
				SetGameState((short) 13);
			}else if(kid==1){
				SetGameState((short) 18);
			}
			break;
      case 13: // 储存完成
			kid = ui.PointScreen(21,x,y);
			if (kid==0) {
				SetGameState((short) 18);
			}
			break;
      case 14: // 出现战斗结果
    	  if(ResultTime>=90 && (GTR.WarFlg==2 || GTR.WarFlg==3)){
    		  // Multiplying moves WarFlg from 2 or 3 to 20 or 30, so the condition above fails on
    		  // later taps and WarIsEnd runs only once per result.
    		  GTR.WarFlg*=10;
    		  sm.WarIsEnd();
    	  }
			break;
      case 15: // 角色升级
			LevupSel = ui.PointScreen(28,x,y);
			if (LevupSel == 0) {
				sm.Man[GTR.LevupManSID].Data[19]++;
				// Attributes are recomputed before Data[44] is copied into Data[34], so the copy
				// takes the value after the point is added.
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				sm.Man[GTR.LevupManSID].Data[34] = sm.Man[GTR.LevupManSID].Data[44];
				SetGameState((short) 18);
			} else if (LevupSel == 1) {
				sm.Man[GTR.LevupManSID].Data[20]++;
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				SetGameState((short) 18);
			} else if (LevupSel == 2) {
				sm.Man[GTR.LevupManSID].Data[21]++;
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				sm.Man[GTR.LevupManSID].Data[35] = sm.Man[GTR.LevupManSID].Data[45];
				SetGameState((short) 18);
			} else if (LevupSel == 3) {
				sm.Man[GTR.LevupManSID].Data[22]++;
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				SetGameState((short) 18);
			}
			break;
		case 16: //确认退出
			kid = ui.PointScreen(20, x, y);
			if (kid==0){
				GTR.ExitGame=1;
			}else if(kid==1) {
				GameState=2;
			}
			break;
		case 18: // 操作界面
			// While a script runs it receives every tap, and neither the pad nor the menu is
			// checked.
			if(sm.Script.IsRun()){
				sm.Script.DoPoint(ui,x,y);
			}else{
				kid = ui.PointScreen(41, x, y);
				// A direction tap clears all four direction flags first, so only one is ever held.
				// Left and right also accumulate their second counters by SpudDT. The return keeps
				// the tap from also reaching menu panel 17.
				if (kid>=0){
					GTR.KeyU=0;
					GTR.KeyD=0;
					GTR.KeyL=0;
					GTR.KeyR=0;
					switch(kid){
					case 0:
						sm.DoOK();
						GTR.KeyF=1;
						break;
					case 1:
						GTR.KeyU=1;
						break;
					case 2:
						GTR.KeyD=1;
						break;
					case 3:
						GTR.KeyL=1;
						GTR.KeyL2 += GTR.SpudDT;
						break;
					case 4:
						GTR.KeyR=1;
						GTR.KeyR2 += GTR.SpudDT;
						break;
					default:break;
					}
					return;
				}
			kid = ui.PointScreen(17, x, y);
			switch (kid) {
			case 0:
				SetGameState((short) 51);
				break;
			case 1:
				SetGameState((short) 60);
				break;
			case 2:
				SetGameState((short) 63);
				break;
			case 3:
				SetGameState((short) 71);
				break;
			case 4:
				SetGameState((short) 20);
				break;
			case 5:
				SetGameState((short) 38);
				break;
			case 7:
				if(snd.Lev < 1){
					snd.Lev = 5;
					snd.PlayBmg();
				}else{
					snd.Lev = 0;
					snd.StopBmg();
				}
				break;
			}
		}
			break;
      case 19:// 战场指令
    		// While the order panel is shown it takes every tap. Buttons 0 to 11 set OrdPad[kid /
    		// 3] to kid % 3, so kid 7 sets OrdPad[2] = 1, and buttons 14 to 16 fill row 4.
    		if(sm.War.ShowOrd){
    			kid = ui.PointScreen(32,x,y);
    			if(kid==0){
    				sm.War.OrdPad[0]=0;
    			}else if(kid==1){
    				sm.War.OrdPad[0]=1;
    			}else if(kid==2){
    				sm.War.OrdPad[0]=2;
    			}else if(kid==3){
    				sm.War.OrdPad[1]=0;
    			}else if(kid==4){
    				sm.War.OrdPad[1]=1;
    			}else if(kid==5){
    				sm.War.OrdPad[1]=2;
    			}else if(kid==6){
    				sm.War.OrdPad[2]=0;
    			}else if(kid==7){
    				sm.War.OrdPad[2]=1;
    			}else if(kid==8){
    				sm.War.OrdPad[2]=2;
    			}else if(kid==9){
    				sm.War.OrdPad[3]=0;
    			}else if(kid==10){
    				sm.War.OrdPad[3]=1;
    			}else if(kid==11){
    				sm.War.OrdPad[3]=2;
    			}else if(kid==12){
    				sm.War.ShowOrd = false;
    				GameState=26;
    			}else if(kid==13){
    				sm.War.OrdToArmy();
    				sm.War.ShowOrd = false;
    			}else if(kid==14){
    				sm.War.OrdPad[4]=0;
    			}else if(kid==15){
    				sm.War.OrdPad[4]=1;
    			}else if(kid==16){
    				sm.War.OrdPad[4]=2;
    			}
    			return ;
    		}
			kid = ui.PointScreen(41, x, y);
			if (kid>=0){
				GTR.KeyU=0;
				GTR.KeyD=0;
				GTR.KeyL=0;
				GTR.KeyR=0;
				switch(kid){
				case 0:
					sm.War.DoAttack(sm.Role);
					GTR.KeyF=1;
					break;
				case 1:
					GTR.KeyU=1;
					break;
				case 2:
					GTR.KeyD=1;
					break;
				case 3:
					GTR.KeyL=1;
					GTR.KeyL2 += GTR.SpudDT;
					break;
				case 4:
					GTR.KeyR=1;
					GTR.KeyR2 += GTR.SpudDT;
					break;
				default:break;
				}
				return;
			}
			kid = ui.PointScreen(24, x, y);
			switch (kid) {
			case 0:
				// The order panel opens only before the formation switch, because accepting in
				// state 26 sets AmmySpud and keeps it from reopening.
				if (!sm.War.AmmySpud) {
					sm.War.ShowOrd = true;
					GTR.TechFlag[13]=1;
				}
				break;
			case 1:
				sm.War.DoAttackBig(sm.Role, 1);
				break;
			case 2:
				sm.War.DoAttackBig(sm.Role, 2);
				break;
			case 3:
				sm.War.DoAttackBig(sm.Role, 3);
				break;
			case 4: // 奔跑
				GTR.KeyE = 1;
				break;
			case 5: // 拉锯
				sm.War.DoSwitchWeapType(sm.Role);
				GTR.KeyF = 0;
				GTR.KeyE = 0;
				GTR.TechFlag[11]=1;
				break;
			case 6:
				sm.War.DoAttack(sm.Role);
				break;
			default:
				break;
			}
			break;
      case 20: // 联网
			kid = ui.PointScreen(16,x,y);
			if (kid==0) {
				SetGameState((short) 18);
			} else {
				NetSend();
			}
			break;
      case 21: // 输入用户名
			kid = ui.PointScreen(43,x,y);
			// DoKey returns 1 when the name is done, 2 when it is at its length limit and 3 when
			// it is empty.
			kid = WdIn.DoKey(kid);
			if(kid==1){
				// The name is stored at NpcName[19], the same index later passed to InitRoleData
				// in state 32.
				GTR.NpcName[19] = WdIn.StrFinal;
				GTR.RoleName = WdIn.StrFinal;
				SetGameState((short)32);
				System.gc();
			}else if(kid==2){
				GUI.TipString("不能输入再多字了");
			}else if(kid==3){
				GUI.TipString("至少要输入一个字");
			}
			break;
      case 22: // 菜单
			kid = ui.PointScreen(42,x,y);	
			if (kid==0) {
				SetGameState((short) 2);
			}else if(kid==1) {
				InitGame(0);
			}else if(kid==2){
				// The second mode stays locked until fSpec[0] is nonzero.
				if(SaveHead.fSpec[0]==0){
					GUI.TipStringBig("完成《一统天下》后开启！");
				}else{
					InitGame(1);
				}
			}
			break;
      case 23:
			LockGame.KeyDoOk();
			break;
      case 24:
			FMGame.KeyDoOK();
			break;
		case 25:
			// TradeStep 0 is browsing, 1 confirms the deal and 2 confirms leaving. Any answer
			// other than yes returns to browsing.
			if (GTR.TradeStep == 0) {
				kid = ui.PointScreen(27,x,y);
				if (kid==0) {
					GTR.TradeStep = 2;
				} else if (kid > 0 && kid < 11) {
					// A first tap on a slot selects it and shows its note, and a second tap on the
					// same slot buys it.
					if (GTR.SelItemInd != kid - 1) {//未选中过物品
						GTR.SelItemInd = kid - 1;
						sm.GetItemNote(sm.trade.Item[0].GetItemID(kid - 1),0);
						if (sm.trade.Item[0].GetItemID(kid - 1) > 0) {
							GUI.TipString("已选中一个物品！再点一次进行购买！");
						}
					} else {
						if (sm.trade.BuyItem(GTR.SelItemInd) == 1) {
							GUI.TipString(GTR.strPackIsFull);
						} else {							
							sm.GetItemNote(sm.trade.Item[0].GetItemID(GTR.SelItemInd), 0);
						}
					}
				} else if (kid == 11) {
					GTR.TradeStep = 1;
				}
			} else if (GTR.TradeStep == 1) {
				kid = ui.PointScreen(20,x,y);
				if (kid == 0) {
					GTMItem items=null;
					switch(GTR.TradeType){
					case 1:items=sm.ShopWeapon;break;
					case 2:items=sm.ShopMedic;break;
					case 3:items=sm.ShopOther;break;
					default:break;
					}
					// Result 2 means not enough money, and the trade goes back to browsing without
					// changing RoleMoney.
					if(sm.trade.Done(items, sm.Role.Item)==2){
						GUI.TipString(GTR.strMoneyNotEnough);
						GTR.TradeStep = 0;
					}else{
						if (sm.trade.MoneyF != 0) {
							GUI.TipStringBig(GTR.strTradeDone);
						}
						sm.RoleMoney = sm.trade.MoneyR;
						SetGameState((short)18);
					}
				} else {
					GTR.TradeStep = 0;
				}
			} else if (GTR.TradeStep == 2) {
				kid = ui.PointScreen(20,x,y);
				if (kid == 0) {// 肯定
					GTR.TradeStep = 0;
					SetGameState((short)18);
				} else {// 否定
					GTR.TradeStep = 0;
				}
			}
			break;
      case 26: // 选择是否切换应对龙阵的阵型
			kid = ui.PointScreen(20,x,y);
			if (kid == 0) { // 肯定
				sm.War.AmmySpud = true;
				sm.War.Command(0, 5, 3);
				sm.War.Command(0, 1, 3);
				sm.War.Command(0, 2, 3);
				sm.War.Command(0, 3, 3);
				sm.War.Command(0, 4, 3);
				sm.War.LFAtt = 0;
				sm.War.LFDef = 0;
				sm.War.LFSpd = 0;
				GTR.TechFlag[14]=1;
				GameState = 19;
			} else if (kid == 1) { // 否定
				GameState = 19;
			}
			break;
		case 27: // 招募士兵
			kid = ui.PointScreen(26, x, y);
			if (kid == 0) { //20
				sm.InNum.Sel = 0;
				sm.InNum.DoKey(15);
			} else if (kid == 1) { //10
				sm.InNum.Sel = 0;
				sm.InNum.DoKey(14);
			} else if (kid == 3) { //1
				sm.InNum.Sel = 1;
				sm.InNum.DoKey(16);
			} else if (kid == 2) { //ok
				sm.InNum.Sel = 2;
				// A count of zero buys nothing but still closes the screen.
				if (sm.InNum.Val > 0){
					sm.BuyArmy(GTR.MasterType, GTR.MasterID, sm.InNum.Val);
					GUI.TipStringBig("成功招募士兵！");
				}
				SetGameState((short) 18);
			} 
			break;
      case 28: // 升级兵种
      case 29: // 合成兵种
      case 30: // 学习兵种
			if (GTR.SKillMKState == 0) {
				kid = ui.PointScreen(29,x,y);
				if (kid==0) { // 退出
					GameState = 18;
				}else if (kid==8) { // 制造
					GTR.SKillMKState = 1;
				} else if (kid > 0 && kid < 8) {
					// Rows 1 to 7 show a window starting at SKillSta, and taps past the end of
					// SKillItem are ignored.
					if (GTR.SKillSta + kid - 1 < GTR.SKillItem.length) {
						GTR.SKillInd = GTR.SKillSta + kid - 1;
						sm.SkillLoadInfo();
					}
				} 
			} else if (GTR.SKillMKState == 1) {
				kid = ui.PointScreen(20,x,y);
				if (kid==0) { // 是
					sm.SKillMakeStart();
				} else { // 否
					GTR.SKillMKState = 0;
				}
			}
			break;
		case 31: //复活
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				// Reviving uses one item 40 and refills slots 34 and 35 from 44 and 45. Without
				// the item it moves on to the purchase prompt.
				if(sm.Role.Item.GetItemCnt(40)>0){
					sm.Role.Item.DecItem(40, 1);
					sm.Role.Data[34] = sm.Role.Data[44];
					sm.Role.Data[35] = sm.Role.Data[45];
					SetGameState((short)18);
				}else{
					SetGameState((short)33);
				}
			}else if(kid==1){
				SetGameState((short)2);
			}
			break;
		case 32://新开始
			kid = ui.PointScreen(44,x,y);
			if(kid==0){
				SetGameState((short)2);
			}else if(kid==1){
				for(int i=0;i<GTR.InitRoleVal.length;i++){
					// A reroll redraws every initial value between that row's two bounds.
					GTR.InitRoleVal[i][2] = GUI.GtsRandom(GTR.InitRoleVal[i][0], GTR.InitRoleVal[i][1]);
				}
			}else if(kid==2){
				// The loading state is entered before the role and scene are built. LoadCnt moves
				// from 20 to 50 as each part finishes.
				SetStateLoading((short)18);
				GTR.LoadCnt = 20;
				sm.InitRoleData(19);
				GTR.StartSence=28;
				sm.CreateSence(GTR.StartSence);
				GTR.LoadCnt = 50;				
			}
			break;
		case 33://购买神鹰
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				GameState = 34;
			}else if(kid==1){
				SetGameState((short)31);
			}
			break;
		case 34://购买神鹰Step2
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				// GameBuyID is set before Buy so the purchase can be matched later.
				GameBuyID=4;
				GTP.gts.Buy(5);
			}else if(kid==1){
				SetGameState((short)31);
			}
			break;
		case 35://购买
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				GTP.gts.Buy(0);
				GameState=18;
			}else if(kid==1){
				GameState=18;
			}
			break;
		case 36://购买关闭
			kid = ui.PointScreen(21,x,y);
			if(kid==0){
				// Purchases 1 and 6 return to play, and any other closes back to the purchase
				// list.
				if(GTR.buyID==6 || GTR.buyID==1){
					GameState=18;
				}else{
					GameState=38;
				}
			}
			break;
		case 38://购买列表
			kid = ui.PointScreen(30,x,y);
			switch(kid){
			case 0:SetGameState((short)18);break;
			case 1:
				// The purchase is refused when the pack would reach Max, for example Cnt 18 with 2
				// added against a Max of 20.
				if(sm.Role.Item.Cnt + GTR.shopItemAdd >=sm.Role.Item.Max){
					GUI.TipStringBig(GTR.buyTipFull);
				}else{
					GTP.gts.Buy(GTR.shopSel);
				}
				break;
			// Each shop entry sets how many pack slots its purchase needs: entry 1 needs 0, 2
			// needs 2, 3 needs 1 and 4 needs 5.
			case 2:GTR.shopSel=1;GTR.shopItemAdd = 0;break;
			case 3:GTR.shopSel=2;GTR.shopItemAdd = 2;break;
			case 4:GTR.shopSel=3;GTR.shopItemAdd = 1;break;
			case 5:GTR.shopSel=4;GTR.shopItemAdd = 5;break;
			case 6:SetGameState((short)39);break;
			}
			break;
		case 39://功能点奖励
			kid = ui.PointScreen(31,x,y);
			if (kid == 0) {
				SetGameState((short)18);
			} else if (kid > 0 && kid < 13) {
				GTR.shopSelObj = kid;
			} else if(kid==13){
				int sel=itid[GTR.shopSelObj];
				// Funds are checked before pack space, so a full pack with too few seeds reports
				// funds.
				if(GTR.ItemDef[sel][7]>sm.RoleFunSeed){
					GUI.TipString(GTR.strFunSeedNotEnough);
				}else if(sm.Role.Item.IsFull()){
					GUI.TipString(GTR.strPackageIsFull);
				}else{
					sm.DecFunSeed(GTR.ItemDef[sel][7]);
					sm.Role.Item.AddItem(sel, 1);
					GUI.TipStringBig(GTR.strBuyIsSuccess);
				}
			}
			break;
		case 43:FishGame.Input(5); break;
		case 50:
			// Taps are ignored until tickcnt passes 610.
			if(GTR.tickcnt>610){
				SetGameState((short)2);
			}
			break;
		case 51: // 选择武将
			kid = ui.PointScreen(1,x,y);
			if (kid == 0) { // 退出
				SetGameState((short) 18);
			} else if (kid == 1) {
				// SelManWay 1 means the role is selected, so buttons 1 and 2 open formation and
				// attributes. SelManWay 2 means a partner, so they open level-up and dismiss.
				if (GTR.SelManWay == 1) {
					SetGameState((short) 53);
				} else if (GTR.SelManWay == 2) {
					SetGameState((short) 58);
				}
			} else if (kid == 2) {
				if (GTR.SelManWay == 1) {
					SetGameState((short) 54);
				} else if (GTR.SelManWay == 2) {
					SetGameState((short) 59);
				}
			} else if (kid == 3) {
				GTR.SelManInd = 0;
				GTR.SelManWay = 1;
				GTR.SelMan = sm.Role.Partner[0].Info[0];
				sm.LoadManAnim(sm.Role.Partner[GTR.SelManInd].Info[4], 0);
			} else if (kid > 3 && kid < 10 && kid - 3 < sm.Role.PartnerCnt) {
				GTR.SelManWay = 2;
				GTR.SelManInd = kid - 3;
				GTR.SelMan = sm.Role.Partner[GTR.SelManInd].Info[0];
				sm.LoadManAnim(sm.Role.Partner[GTR.SelManInd].Info[4], 0);
			} 
			break;
		case 53: //阵形设置
			kid = ui.PointScreen(2,x,y);
			if (kid == 0) {
				SetGameState((short) 51);
			} else if (kid == 1) {
				if (GTR.FmtSel > 1) {
					GTR.FmtSel--;
				}
			} else if (kid == 2) {
				// FmtSel stays within 1 to 36. A formation is applied only when its second column
				// is positive.
				if (GTR.FmtSel < 36) {
					GTR.FmtSel++;
				}
			} else if (kid == 3) {
				if(GTR.FormationList[GTR.FmtSel][1]>0){
					sm.SetFormation(sm.Role, GTR.FmtSel, 0);
					GUI.TipStringBig("阵形设置成功！");
					GTR.TechFlag[10]=1;
				}else{
					GUI.TipStringBig("此阵型还没学会！");
				}
			} 
			break;
		case 54: //武将属性
			kid = ui.PointScreen(3,x,y);
			if (kid == 0) { // 确认
				this.CheckAchm(27, 40);
				this.CheckAchm(28, 40);
				this.CheckAchm(29, 40);
				this.CheckAchm(33, 30);
				SetGameState((short) 18);
			} else if (kid == 1) {
				if (GTR.SelArmyInd > 0) {
					GTR.SelArmyInd--;
					if (sm.Role.ArmyCnt > 0)
						sm.LoadManAnim(sm.Role.Army[GTR.SelArmyInd][0],0);
				}
			} else if (kid == 2) {
				// SelArmyInd stays within 0 to ArmyCnt - 1. Upgrade and dismiss need at least one
				// unit.
				if (GTR.SelArmyInd < sm.Role.ArmyCnt - 1) {
					GTR.SelArmyInd++;
					if (sm.Role.ArmyCnt > 0)
						sm.LoadManAnim(sm.Role.Army[GTR.SelArmyInd][0],0);
				}
			} else if (kid == 3) {// 升级
				if (sm.Role.ArmyCnt > 0)
					SetGameState((short) 56);
			} else if (kid == 4) {// 解散
				if (sm.Role.ArmyCnt > 0)
					SetGameState((short) 57);
			}
			break;
		case 56: // 资讯确认
			kid = ui.PointScreen(20,x,y);
			if (kid == 0) {
				int i=sm.Role.Army[GTR.SelArmyInd][0];
				// Column 32 of the current type gives the next type, and 0 means there is no
				// higher type.
				i=GTR.NpcDefine[i][32];
				if (i == 0) {
					GUI.TipString("该士兵已经到顶级！");
					GameState = 54;
				} else if (sm.Role.Army[GTR.SelArmyInd][3] < 100) {
					GUI.TipString("该士兵经验值还不到100点");
					GameState = 54;
				} else if (sm.RoleMoney < 200) {
					GUI.TipString("金钱不足，升级需要200金钱");
					GameState = 54;
				} else { // 进行升级
					sm.Role.Army[GTR.SelArmyInd][3] = 0;
					sm.RoleMoney -= 200;
					sm.Role.Army[GTR.SelArmyInd][0] = i;
					GUI.TipStringBig("该士兵已升级为：" + GTR.NpcName[i]);
					// The new value in slot 5 is NpcDefine[i][19] * 50 + NpcDefine[i][3], so 4 and
					// 30 give 230. Slot 4 is then filled to that value.
					sm.Role.Army[GTR.SelArmyInd][5] = GTR.NpcDefine[i][19]*50 + GTR.NpcDefine[i][3];
					sm.Role.Army[GTR.SelArmyInd][4] = sm.Role.Army[GTR.SelArmyInd][5];
					sm.Role.Army[GTR.SelArmyInd][6] = GTR.NpcDefine[i][14];
					sm.Role.Army[GTR.SelArmyInd][7] = GTR.NpcDefine[i][15];
					sm.Role.Army[GTR.SelArmyInd][8] = GTR.NpcDefine[i][16];
					sm.Role.Army[GTR.SelArmyInd][9] = GTR.NpcDefine[i][17];
					GameState = 54;
					sm.LoadManAnim(sm.Role.Army[GTR.SelArmyInd][0],0);
				}
			} else if (kid == 1) { // 否定
				SetGameState((short) 54);
			}
			break;
		case 57: // 解散士兵的确认
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				sm.DelArmyByInd(sm.Role, GTR.SelArmyInd);
				// After a unit is removed, the current formation is applied again to the remaining
				// army.
				sm.SetFormation(sm.Role, sm.Role.ArmyFmtID, 0);
				GUI.TipString("士兵已经解散！");
				SetGameState((short) 54);
			} else if (kid == 1) { // 否定
				SetGameState((short) 54);
			}
			break;
		case 58: // 武将升级
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				int i = GTMSence.NextLevExp(sm.Man[GTR.SelMan]);
				// Level-up needs enough experience and 1000 money. Experience is reset to 0, and
				// state 15 then lets one attribute point be assigned.
				if (sm.Man[GTR.SelMan].Data[37] < i) {
					GUI.TipString("经验值还不够升级");
					SetGameState((short) 51);
				} else if (sm.RoleMoney < 1000) {
					GUI.TipString("金钱不足，升级需要1000金钱");
					SetGameState((short) 51);
				} else {
					sm.Man[GTR.SelMan].Data[37] = 0;
					sm.RoleMoney -= 1000;
					sm.Man[GTR.SelMan].Data[36]++;
					GTR.LevupManSID = GTR.SelMan;
					SetGameState((short) 15);
				}
			} else if (kid == 1) { // 否定
				SetGameState((short) 51);
			}
			break;
		case 59: // 解散武将
			kid = ui.PointScreen(20,x,y);
			if (kid == 0) {
				// A positive Info[20] blocks dismissal. Otherwise the partner is moved to the
				// stand point offset by its HeroStandSet row.
				if (sm.Man[GTR.SelMan].Info[20] > 0) {
					GUI.TipStringBig("此队友现在不能解散！");
				} else {
					sm.DelPartner(sm.Role, GTR.SelMan);					
					sm.Man[GTR.SelMan].Info[13] = 1;
					sm.MoveMan(sm.Man[GTR.SelMan], 
							GTR.HeroStandSen, GTR.HeroStandX + GTR.HeroStandSet[sm.Man[GTR.SelMan].Info[19]][0], 
							GTR.HeroStandY + GTR.HeroStandSet[sm.Man[GTR.SelMan].Info[19]][1]);
					SetGameState((short) 18);
					GUI.TipStringBig(GTR.NpcName[sm.Man[GTR.SelMan].Info[4]] + "离开了你的队伍！");
				}
			} else if (kid == 1) { // 否定
				SetGameState((short) 51);
			}
			break;
		case 60: // 选择技能
			kid = ui.PointScreen(5, x, y);
			if (kid == 0) { // 退出
				CheckAchm(24, 0);
				CheckAchm(25, 0);
				CheckAchm(26, 0);
				SetGameState((short) 18);
			} else if (kid > 0 && kid < 10) {
				// A first tap selects a skill and a second tap opens it. Type 4 uses the screen
				// that can also assign skill slots.
				if (GTR.SelSkillID != kid - 1) {
					GTR.SelSkillID = kid - 1;
				} else {
					if (GTR.SelSkillType == 4) {
						SetGameState((short) 62);
					} else
						SetGameState((short) 61);
				}
			} else if (kid > 9 && kid < 15) {
				GTR.SelSkillType = kid - 10;
			} 
			break;
		case 61: // 修炼技能
			kid = ui.PointScreen(6,x,y);
			if (kid==0) { // 退出
				GameState = 60;
			} else if (kid==1) { // 修炼
				if (sm.CheckSkillCond(sm.Role, GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID])) {
					int i = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					// The cost grows with the current skill level, for example base 10, step 5 and
					// level 2 give 10 + 5 * 2 = 20.
					int k = GTR.SkillDefine[i][3] + GTR.SkillDefine[i][5] * sm.Role.SKLev[i];
					if (i > 0 && sm.Role.Data[43] >= k) {
						// The cost is taken before AddWXExp. It is refunded only on result 2, and
						// other results keep the deduction.
						sm.Role.Data[43] -= k;
						int n = GTMSence.AddWXExp(sm.Role, i, k);
						if (n == 1) { // 修炼成功
							GUI.TipStringBig(GTR.strSkillLevup);
							GTR.TechFlag[8]=1;
							GameState = 60;
						} else if (n == 2) {
							GUI.TipString(GTR.strLevIsTop);
							sm.Role.Data[43] += k;
						}
					} else {
						GUI.TipStringBig("历练值不足！");
					}
				} else {
					GUI.TipStringBig("修炼此技能的条件未到达！");
				}
			}
			break;
		case 62: // 修炼必杀技
			kid = ui.PointScreen(7,x,y);
			if (kid==0) { // 退出
				GameState = 60;
			} else if (kid==1) { // 修炼
				if (sm.CheckSkillCond(sm.Role, GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID])) {
					int i = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					int k = GTR.SkillDefine[i][3] + GTR.SkillDefine[i][5] * sm.Role.SKLev[i];
					if (i > 0 && sm.Role.Data[43] >= k) {
						sm.Role.Data[43] -= k;
						int n = GTMSence.AddWXExp(sm.Role, i, k);
						if (n == 1) { // 修炼成功
							GUI.TipStringBig(GTR.strSkillLevup);
							GTR.TechFlag[8]=1;
							GameState = 60;
						} else if (n == 2) {
							GUI.TipString(GTR.strLevIsTop);
							sm.Role.Data[43] += k;
						}
					} else {
						GUI.TipStringBig("历练值不足！");
					}
				} else {
					GUI.TipStringBig("修炼此技能的条件未到达！");
				}
			} else if (kid==2) { // 设置为特技
				if (sm.Role.SKLev[GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID]] < 1) {
					GameState = 60;
					GUI.TipStringBig("此技能还未学会！");
				} else {
					// The slots 25, 26 and 27 take the skill id only when its level is at least 1.
					sm.Role.Data[25] = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					GTR.TechFlag[9]=1;
					GameState = 60;
					GUI.TipStringBig("设置成功！");
				}
			} else if (kid==3) { // 设置为次技
				if (sm.Role.SKLev[GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID]] < 1) {
					GameState = 60;
					GUI.TipStringBig("次技能还未学会！");
				} else {
					sm.Role.Data[26] = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					GTR.TechFlag[9]=1;
					GameState = 60;
					GUI.TipStringBig("设置成功！");
				}
			} else if (kid==4) { // 设置为终技
				if (sm.Role.SKLev[GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID]] < 1) {
					GameState = 60;
					GUI.TipStringBig("次技能还未学会！");
				} else {
					sm.Role.Data[27] = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					GTR.TechFlag[9]=1;
					GameState = 60;
					GUI.TipStringBig("设置成功！");
				}
			}
			break;
		case 63: // 选择物品
			kid = ui.PointScreen(8,x,y);
			if (kid==0) {// 退出
				CheckAchm(19, 0);
				CheckAchm(32,0);
				SetGameState((short) 18);
			} else if (kid == 21) {
				if (GTR.SelItemPage > 0) {
					GTR.SelItemPage--;
				}
			} else if (kid == 22) {
				if (GTR.SelItemPage < 4) {
					GTR.SelItemPage++;
				}
			} else if (kid > 0 && sm.Role.Item.Cnt != 0) {
				// The item index spans five pages of 20, so page 2 and button 5 give 2 * 20 + 4 =
				// 44. The first tap selects and a second tap on the same index opens its detail
				// state.
				if (GTR.SelItemInd != GTR.SelItemPage*20 + kid - 1) {
					GTR.SelItemInd = GTR.SelItemPage*20 + kid - 1;
				} else {
					int i=GTR.ItemSelected[GTR.SelItemInd];
					if(i>=0){
						i = sm.Role.Item.Data[i][1];
						// The item type picks the detail screen: 30 to 49 is equipment, 20 to 29
						// is usable and 10 to 19 is a scroll. Other types open nothing.
						if (i >= 30 && i < 50) {
							SetGameState((short) 64);
						} else if (i >= 20 && i < 30) {
							SetGameState((short) 65);
						} else if (i >= 10 && i < 20) {
							SetGameState((short) 66);
						}
					}
				}
			}
			break;
		case 64: // 查看装备资讯
			kid = ui.PointScreen(9,x,y);
			if (kid==0) { // 退出
				SetGameState((short) 63);
			} else if (kid==1) { // 装备
				int i = sm.Role.Item.Data[GTR.SelItemInd][1];
				if (i > 30 && i < 40) {
					if (sm.Role.Item.Data[GTR.SelItemInd][20]==1 && 
							sm.Role.Item.Data[GTR.SelItemInd][21] > sm.Role.Data[36]) {
						GUI.TipStringBig("人物等级不够！");
						break;
					} else {
						sm.EquipItem(sm.Role, GTR.SelItemInd, 0);
						if(i==32)
							GTR.TechFlag[1]=1;
						if(i==37)
							GTR.TechFlag[3]=1;
						if (i == 32){
							sm.Role.Data[14] = sm.Role.Item.Data[GTR.SelItemInd][0];
							sm.AnimLoad(sm.Role);
						}
						GUI.TipStringBig("装备成功！");
						SetGameState((short) 63);
					}
				} else if (i > 40 && i < 50) {
					if (sm.Role.Item.Data[GTR.SelItemInd][20]==1 &&
							sm.Role.Item.Data[GTR.SelItemInd][21] > sm.Role.Data[36]) {
						GUI.TipStringBig("人物等级不够！");
						break;
					} else {
						SetGameState((short) 68);
					}
				}
				GTMSence.SetFinalValue(sm.Role);
			} else if (kid==2) { // 出售
				SetGameState((short) 67);
			}
			break;
		case 65: // 使用道具进行动作的选择
			kid = ui.PointScreen(9,x,y);
			if (kid==0) {
				SetGameState((short) 63);
			} else if (kid==1) { // 使用
				sm.UseItem(sm.Role, GTR.SelItemInd);
				SetGameState((short) 63);
				GTMSence.SetFinalValue(sm.Role);
				SelItems(GTR.SelItemType);
			} else if (kid==2) { // 出售
				SetGameState((short) 69);
			}
			break;
		case 66: // 卷轴
			kid = ui.PointScreen(9,x,y);	
			if (kid == 0) {
				SetGameState((short) 63);
			} else if (kid==1) { // 使用
				SetGameState((short) 70);
			}
			break;
		case 67: // 出售物品的确认
			kid = ui.PointScreen(20,x,y);
			if (kid==0) {
				// A positive Data[8] blocks the sale. The list is rebuilt after the item is
				// removed.
				if (sm.Role.Item.Data[GTR.SelItemInd][8] > 0) {
					GUI.TipString("不能出售装备中的物品！");
				} else {
					sm.SaleItem(sm.Role, GTR.SelItemInd);
					SelItems(GTR.SelItemType);
					GameState = 63;
				}
			} else if (kid == 1) { // 否定
				GameState = 63;
			}
			break;
		case 68: // 选择武器装备点
			kid = ui.PointScreen(10,x,y);	
			if (kid==0) {
				SetGameState((short) 63);
			}
			else if (kid>0) {
				int i = sm.Role.Item.Data[GTR.SelItemInd][1];
				// The button number is turned into a 0-based weapon slot for EquipItem.
				kid--;
				if (i > 40 && i < 50) {
					GTR.TechFlag[2]=1;
					sm.EquipItem(sm.Role, GTR.SelItemInd, kid);
					GUI.TipStringBig("已设置到武器栏！");
					SetGameState((short) 63);
				}
			}
			break;
		case 69: // 确认后移除物品
		case 70:
			kid = ui.PointScreen(20,x,y);	
			if (kid==0) {
				sm.SaleItem(sm.Role, GTR.SelItemInd);
				SelItems(GTR.SelItemType);
				SetGameState((short) 63);
			} else if (kid == 1) {
				SetGameState((short) 63);
			}
			break;
		case 71: // 任务界面
			kid = ui.PointScreen(12,x,y);	
			if (kid==0) { // 退出
				SetGameState((short) 18);
			} else if (kid==1) {
				if (GTR.SelMiss > 0) {
					GTR.SelMiss--;
				}
			} else if (kid==2) {
				if (GTR.SelMiss < sm.MissCnt - 1) {
					GTR.SelMiss++;
				}
			}
			break;
		case 72://成就界面
			kid = ui.PointScreen(13,x,y);
			if(kid==0){
				SetGameState((short) 2);
			}
			// The exit tap does not return, so the same point is also checked against the 35 note
			// areas, which map to strAchmNote[kid + 1].
			kid = ui.PointScreenShowArea(13,x,y);
			if(kid>=0 && kid < 35){
				GUI.TipStringBig(GTR.strAchmNote[kid+1]);
			}
			break;
		case 74:
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				SetGameState((short)2);
			}else if(kid==1){
				SetGameState((short)18);
			}
			break;
		case 81://海底宝箱
			kid = ui.PointScreen(38,x,y);
			if(kid==0){
				GameState = 18;
			}
			break;
		case 82://结婚
			kid = ui.PointScreen(39,x,y);
			if(kid==0){
				GameState = 18;
			}
			break;
		case 83: // 投资城市
			kid = ui.PointScreen(40,x,y);
			if (kid==0) {
				GameState = 18;
			} else if (kid==1) { // 增加治安
				GameState = 84;
			} else if (kid==2) { // 增加商业
				GameState = 85;
			}
			break;
		case 84: // 增加治安
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				// Money is checked before the cap, so a capped stat with too little money reports
				// money.
				if (sm.RoleMoney < 1000) {
					GUI.TipStringBig("金钱不足！");
					GameState = 83;
				} else if (GTR.CityDef[sm.ShowCitySid][14] >= 100) {
					GUI.TipStringBig("已到上限");
					GameState = 83;
				} else {
					sm.RoleMoney -= 1000;
					GTR.CityDef[sm.ShowCitySid][14] += 10;
					// The check above lets a value of 95 through, and 95 + 10 would reach 105, so
					// the result is clamped to 100.
					if (GTR.CityDef[sm.ShowCitySid][14] > 100) {
						GTR.CityDef[sm.ShowCitySid][14] = 100;
					}
					GUI.TipStringBig("治安提高10点");
					GameState = 83;
				}
			} else { // 否定
				GameState = 83;
			}
			break;
		case 85: // 增加商业
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 2000) {
					GUI.TipStringBig("金钱不足！");
					GameState = 83;
				} else if (GTR.CityDef[sm.ShowCitySid][11] >= 100) {
					GUI.TipStringBig("已到上限");
					GameState = 83;
				} else {
					sm.RoleMoney -= 2000;
					GTR.CityDef[sm.ShowCitySid][11] += 5;
					if (GTR.CityDef[sm.ShowCitySid][11] > 100) {
						GTR.CityDef[sm.ShowCitySid][11] = 100;
					}
					GUI.TipStringBig("商业提高5点");
					GameState = 83;
				}
			} else { // 否定
				GameState = 83;
			}
			break;
		case 86: // 提高城防
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 5000) {
					GUI.TipStringBig("金钱不足！");
					GameState = 83;
				} else if (GTR.CityDef[sm.ShowCitySid][13] >= 100) {
					GUI.TipStringBig("已到上限");
					GameState = 83;
				} else {
					sm.RoleMoney -= 5000;
					GTR.CityDef[sm.ShowCitySid][13] += 10;
					if (GTR.CityDef[sm.ShowCitySid][13] > 100) {
						GTR.CityDef[sm.ShowCitySid][13] = 100;
					}
					GUI.TipStringBig("城防提高10点");
					GameState = 83;
				}
			} else { // 否定
				GameState = 83;
			}
			break;
		case 87: // 升级守备士兵
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 10000) {
					GUI.TipStringBig("金钱不足！");
					GameState = 83;
				} else if (GTR.CityDef[sm.ShowCitySid][5] >= 39) {
					GUI.TipStringBig("已到上限");
					GameState = 83;
				} else {
					sm.RoleMoney -= 10000;
					GTR.CityDef[sm.ShowCitySid][5]++;
					GUI.TipStringBig("守备士兵已升级");
					GameState = 83;
				}
			} else { // 否定
				GameState = 83;
			}
			break;
		case 88: // 提高军备
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 5000) {
					GUI.TipStringBig("金钱不足！");
					GameState = 83;
				} else if (GTR.CityDef[sm.ShowCitySid][6] >= 80) {
					GUI.TipStringBig("已到上限");
					GameState = 83;
				} else {
					sm.RoleMoney -= 5000;
					GTR.CityDef[sm.ShowCitySid][6] += 20;
					// From 70, adding 20 would give 90, so the value is clamped to the cap of 80.
					if (GTR.CityDef[sm.ShowCitySid][6] > 80) {
						GTR.CityDef[sm.ShowCitySid][6] = 80;
					}
					GUI.TipStringBig("军备提高20点");
					GameState = 83;
				}
			} else { // 否定
				GameState = 83;
			}
			break;
		}
	}
}
