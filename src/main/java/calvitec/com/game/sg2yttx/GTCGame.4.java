package calvitec.com.game.sg2yttx;

class GTCGame {	
	public static GSaveFileHead SaveHead;
	public GTCUI ui;
	public static GMusicManager snd;
	public short GameState=0;
	
	public GWordInput WdIn; 
	public GTMSence sm;
	public GTGFishing FishGame;
	public GTGUnLock LockGame;
	public GTGFruitMachine FMGame;
	public String GameBuyResult="";
	private int[] itid;
	
	public void NetSend(){
		// Nothing is sent unless the IMSI has at least 8 characters. The xf field carries
		// fGame[1], the running purchase total that SMSdone adds to.
		if(GTS.IMSI!=null && GTS.IMSI.length()>=8){
			String url=GTS.ServerIP+"?ims="+GTS.IMSI+"&sid=1&yys="+GTS.YYS+"&ver=23&zb="+SaveHead.fSpec[2]+"&xf="+SaveHead.fGame[1];	
			GTP.SendHttp(url);
		}		
	}
	//处理计费购买的结果
	public void SMSdone() {
		switch (GTR.buyID){
		case 0: 	GameBuyResult="交易失败！购买取消";    GameState=36;  break;
		case 1: 	SaveHead.fGame[1] +=4;   
					// Case 1 is the only purchase that sets fGame[2] (to 99).
					SaveHead.fGame[2] =99;
					gmSaveHead(1); 
					sm.AddMoney(2000); 
					GameBuyResult="购买成功！消费记录已保存！重新开始游戏，此功能不再要求付费,主角已获得2000银两，请及时存盘！";
					
					GUI.TipString(GameBuyResult);
					// The next state depends on the purchase: 36 shows the result text over the
					// shop, 18 returns to the scene, and 31 goes back to the game-over screen.
					GameState=36; 
					break;
		case 2: 	SaveHead.fGame[1] +=5; gmSaveHead(1);       sm.AddFunSeed(500);               GameBuyResult="购买成功！主角已收到500乐币，请及时存盘！";       
					GUI.TipString(GameBuyResult);
					GameState=36;  break;
		case 3: 	SaveHead.fGame[1] +=10;  gmSaveHead(1);      sm.AddFunSeed(1000);  sm.Role.Item.AddItem(42,20); sm.Role.Item.AddItem(43,20); 
					GameBuyResult="购买成功！主角已收到1000乐币，20个钥匙和20个鱼饵，请及时存盘！"; 
					GUI.TipString(GameBuyResult);
					GameState=18;  break;
		case 4: 	SaveHead.fGame[1] +=20; gmSaveHead(1);      sm.AddFunSeed(2000); 
					// The index comes from GUI.GtsRandom(6), so this table needs an entry for
					// every value that call can return. Item 106 appears at both ends.
					int ite[]={106,107,111,113,121,122,106};
					int i=GUI.GtsRandom(6); 
					sm.Role.Item.AddItem(ite[i]); 
					GameBuyResult="购买成功！主角已收到2000乐币，并得到"+GTR.ItemName[ite[i]]+"，请及时存盘！";    
					GUI.TipString(GameBuyResult);
					GameState=36;  break;
		case 5: 	SaveHead.fGame[1] +=30; gmSaveHead(1);      sm.AddFunSeed(3000);  sm.Role.Item.AddItem(6,50);  sm.Role.Item.AddItem(7,50); sm.Role.Item.AddItem(8,40); sm.Role.Item.AddItem(9,30); 	sm.Role.Item.AddItem(10,20); 
					GameBuyResult="购买成功！主角已收到3000乐币，50个铁,50个钢,40个银,30个金,20个玄铁，请及时存盘！"; 
					GUI.TipString(GameBuyResult);
					GameState=18;  break;
					
		case 6: 	SaveHead.fGame[1] +=2; gmSaveHead(1);       sm.Role.Item.AddItem(40,4);       
					GameBuyResult="购买成功！主角已收到4个复活石，请及时存盘！"; 
					GUI.TipString(GameBuyResult);
					GameState=31;  break;
		
		}	
	}
	private void DrawShop(){
		int x=GTR.scWidth/2,y=GTR.scHeight/2;
		// ShowArea rows: 0 is the selected title, 1 is the note box, and 2 to 6 are the names of
		// purchases 1 to 5.
		int[][] pos=ui.uiInfo[30].ShowArea;
		ui.animUiLev[1].StartAction(30);
		ui.animUiLev[1].SetXY(x, y);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g,0,0);
		
		GUI.drawStr(GTR.buyName[GTR.shopSel],pos[0][0],pos[0][1],0xff27ef00,0);
		GUI.drawCutString(GTR.buyNote[GTR.shopSel],pos[1][0],pos[1][1],pos[1][2],pos[1][3],0,0xffffffff,0);
		
		GUI.drawStr(GTR.buyName[1],pos[2][0],pos[2][1],0xffffffff,0);
		GUI.drawStr(GTR.buyName[2],pos[3][0],pos[3][1],0xffffffff,0);
		GUI.drawStr(GTR.buyName[3],pos[4][0],pos[4][1],0xffffffff,0);
		GUI.drawStr(GTR.buyName[4],pos[5][0],pos[5][1],0xffffffff,0);
		GUI.drawStr(GTR.buyName[5],pos[6][0],pos[6][1],0xffffffff,0);
		
		// The box sits on row shopSel+1, which lines up with the name list only for shopSel 1 to
		// 5. For example, shopSel 3 gives row 4, where buyName[3] is drawn.
		int i=GTR.shopSel+1; 
		GUI.drawSelBox(pos[i][0],pos[i][1],pos[i][2],pos[i][3]);
		
	}
	private void DrawShopFun(){
		int x=GTR.scWidth/2,y=GTR.scHeight/2;
		// ShowArea rows: 0 is the item name, 1 is the money count, 2 is the note, and 3 to 14 hold
		// the grid of itid[1] to itid[12]. itid needs at least 13 entries, and slot 0 is never
		// drawn in the grid.
		int[][] pos=ui.uiInfo[31].ShowArea;
		ui.animUiLev[1].StartAction(31);
		ui.animUiLev[1].SetXY(x, y);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g,0,0);
		
		int id=itid[GTR.shopSelObj];
		GUI.drawStr(GTR.ItemName[id],pos[0][0],pos[0][1],0xff27ef00,0);
		GUI.drawNumber(GTR.ImgNum1,pos[1][0],pos[1][1],sm.RoleFunSeed,0);
		GUI.drawCutString(GTR.ItemNote[id],pos[2][0],pos[2][1],pos[2][2],pos[2][3],0,0xffffffff,0);
		
		for (int i=1; i<13; i++) GUI.drawItem(itid[i],pos[i+2][0],pos[i+2][1],0);

		// Offset 2 maps shopSelObj 1 to grid row 3, the cell of itid[1].
		int i=GTR.shopSelObj+2; 
		GUI.drawSelBox(pos[i][0],pos[i][1],pos[i][2],pos[i][3]);
		
	}
	public void Draw(){
		// Any exception in a state's drawing is caught below. It skips the tip overlays for that
		// frame only and does not stop the caller's loop.
		GUI.CleanScreen(0);
		try{ switch(GameState){
			case 1: 		paintLogo();			break;
			case 2:  	paintTitle();			break;
			case 3:   
			case 4: 
								ui.animUiLev[0].StartAction(15);
								ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
								ui.animUiLev[0].draw(GUI.g,0,0);
								//画滚动的文字
								GUI.g.setClip(ui.uiInfo[15].ShowArea[0][0], ui.uiInfo[15].ShowArea[0][1], ui.uiInfo[15].ShowArea[0][2], ui.uiInfo[15].ShowArea[0][3]);
								GUI.drawCutString(GTR.strHelp,ui.uiInfo[15].ShowArea[0][0], ui.uiInfo[15].ShowArea[0][1]+GTR.HelpY+GTP.DY,ui.uiInfo[15].ShowArea[0][2], 1500, 1, 0xffffffff, 1);
								// The full-screen clip must be restored here, or the tip overlays
								// drawn after the switch would be cut to the help panel.
								GUI.g.setClip(0, 0, GTR.scWidth, GTR.scHeight);
								break;
			case 5: 	
			case 6:	paintOption();			break;
			case 7:
								GUI.drawView(0, 0, GTR.scWidth, GTR.scHeight, 0xff455247);
								GUI.drawCutString(GTR.strAbout,10,10,GTR.scWidth-20,GTR.scHeight-30,1,0xffffffff,1);
								break;
			case 9: 		
			case 11:	  	paintGameSaveFile();	break;
			case 10:  	paintGameSaveFile();    DrawUiInfo("空存档,不能载入");	break;
			case 12:	  	paintGameSaveFile();    DrawUiQuestion("已有存档,是否覆盖?");	break;
			case 13:   	paintGameSaveFile();    DrawUiInfo("保存成功!");    break;
			case 14:    	sm.War.DrawWar(); DrawWarResult();  break;
			case 15: 	sm.Draw(); DrawLevup();    break;	
			case 16:  paintTitle();   		DrawUiQuestion(GTR.strExitMain);    break;	
			case 17:  paintLoading();	break;	
			case 18: 	
					sm.Draw();
					// While a script runs, the scene is drawn without the HUD.
					if(sm.Script.IsRun()){
						// Not Show
					}else{
						ui.animUiLev[0].StartAction(17);
						ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
						ui.animUiLev[0].draw(GUI.g,0,0);
						if(snd.Lev>0)
							GUI.g.drawImage(GTR.ImgSndIcon,ui.uiInfo[17].OptArea[7][0],ui.uiInfo[17].OptArea[7][1],0);
						else
							GUI.g.drawImage(GTR.ImgSndIcon2,ui.uiInfo[17].OptArea[7][0],ui.uiInfo[17].OptArea[7][1],0);
						
						// Only one pad frame is drawn, picked in the order up, down, left, right.
						// Frames are 94 pixels wide at x offsets 0, 96, 192, 288 and 384.
						if(GTR.KeyU==1)
							GUI.DrawRegion( GTR.ImgUI2, 96, 0, 94, 94, ui.uiInfo[41].ShowArea[0][0],ui.uiInfo[41].ShowArea[0][1] );
						else if(GTR.KeyD==1 )
							GUI.DrawRegion( GTR.ImgUI2, 288, 0,94, 94, ui.uiInfo[41].ShowArea[0][0],  ui.uiInfo[41].ShowArea[0][1] );
						else if(GTR.KeyL==1 )
							GUI.DrawRegion( GTR.ImgUI2, 384,0, 94, 94, ui.uiInfo[41].ShowArea[0][0],  ui.uiInfo[41].ShowArea[0][1] );
						else if(GTR.KeyR==1 )
							GUI.DrawRegion( GTR.ImgUI2, 192, 0,94, 94, ui.uiInfo[41].ShowArea[0][0], ui.uiInfo[41].ShowArea[0][1] );
						else
							GUI.DrawRegion( GTR.ImgUI2, 0, 0,94, 94, ui.uiInfo[41].ShowArea[0][0], ui.uiInfo[41].ShowArea[0][1] );
						
						// The action button uses the frame at y 2 when pressed and the one at y 49
						// otherwise.
						if(GTR.KeyF==1 )
							GUI.DrawRegion( GTR.ImgUI2, 482, 2, 45,45, ui.uiInfo[41].ShowArea[1][0], ui.uiInfo[41].ShowArea[1][1] );
						else
							GUI.DrawRegion( GTR.ImgUI2, 482, 49,45, 45, ui.uiInfo[41].ShowArea[1][0], ui.uiInfo[41].ShowArea[1][1] );
						
					}
					
				
				break;
			case 19:	
				// Battle drawing is skipped entirely when War is null.
				if(sm.War!=null){
					sm.War.DrawWar();
					sm.War.DrawWarPad(ui);
					if(GTR.KeyU==1 )
						GUI.DrawRegion( GTR.ImgUI2, 96, 0,94, 94, ui.uiInfo[41].ShowArea[0][0], ui.uiInfo[41].ShowArea[0][1] );
					else if(GTR.KeyD==1 )
						GUI.DrawRegion( GTR.ImgUI2, 288, 0,94, 94, ui.uiInfo[41].ShowArea[0][0], ui.uiInfo[41].ShowArea[0][1] );
					else if(GTR.KeyL==1 )
						GUI.DrawRegion( GTR.ImgUI2, 384, 0,94, 94, ui.uiInfo[41].ShowArea[0][0], ui.uiInfo[41].ShowArea[0][1] );
					else if(GTR.KeyR==1 )
						GUI.DrawRegion( GTR.ImgUI2, 192, 0,94,94, ui.uiInfo[41].ShowArea[0][0], ui.uiInfo[41].ShowArea[0][1] );
					else
						GUI.DrawRegion( GTR.ImgUI2, 0, 0,94, 94, ui.uiInfo[41].ShowArea[0][0], ui.uiInfo[41].ShowArea[0][1] );
					
					if(GTR.KeyF==1 )
						GUI.DrawRegion( GTR.ImgUI2, 482,2, 45,45, ui.uiInfo[41].ShowArea[1][0], ui.uiInfo[41].ShowArea[1][1] );
					else
						GUI.DrawRegion( GTR.ImgUI2, 482,49, 45,45, ui.uiInfo[41].ShowArea[1][0], ui.uiInfo[41].ShowArea[1][1] );
					
					GUI.drawScreenBlood();
				}		
				break;
			case 20:   	
					sm.DrawMap();
					
					GUI.drawStr("ID=",1, 1, 0xffffffff,1);
					GUI.drawNumber(GTR.ImgNum1,50, 2, GTS.UserID, 0);
				break;
			case 21: WdIn.Draw();    break;
			case 22: DrawSelStory();   break;
			case 23:  LockGame.Draw();  break;
			case 24:   FMGame.Draw();    break;
			case 43:		FishGame.Draw();	  break;
			case 25: 	DrawTrade();         break;	
			case 26: sm.War.DrawWar();   
								sm.War.DrawWarPad(ui); 
								DrawUiQuestion("发起全军冲锋将会打乱阵型并失去阵型加成，你确定吗？");    
								break;
			case 27:  sm.InNum.Draw(ui);    break;	
			case 28: 	DrawSkillMake(1);    break;
			case 29:   DrawSkillMake(2);    break;
			case 30: 
								DrawSkillMake(3);      break; 				
			case 31:  paintGameOver();       break;					
			case 32:DrawInitRoleValue();       break;   
			case 33: paintGameOver();   DrawUiQuestion("没有复活石了，是否去商店购买？");    break;
			case 34: paintGameOver();   DrawUiQuestion( GTR.buyNote[5]);    break;	
			case 35: 	sm.Draw(); DrawUiQuestion(GTR.buyNote[0] );      break;
			case 36:
								// Purchases 1 and 6 are not made from the shop screen, so their
								// result is shown over the scene instead of the shop.
								if(GTR.buyID==6 || GTR.buyID==1) sm.Draw(); 
								else DrawShop();
								DrawUiInfo(GameBuyResult);									
								break;
			case 37:  DrawUiQuestion(GTR.strTurnToQQCenter);    break;
			
			case 38:    	DrawShop();   break;
			case 39: DrawShopFun();   break;
			
			case 42:    DrawSendOK();    break;		
			case 50:	DrawGameWin();   break;
			
			case 51:  DrawMenuInfo(GTR.SelMan, GTR.SelManWay);   break;
			case 53: DrawMenuInfoFormation(GTR.SelMan);       break;
			
			case 54:  DrawMenuInfoArmy(GTR.SelMan);     break;
			
			case 56:	DrawMenuInfoArmy(GTR.SelMan);   DrawUiQuestion("你要用200金升级该士兵吗？");    break;
			case 57:   DrawMenuInfoArmy(GTR.SelMan);   DrawUiQuestion("你要解散该士兵吗？");    		   break;
			case 58:	DrawMenuInfo(GTR.SelMan, GTR.SelManWay);   DrawUiQuestion("确定要用1000金升级此队友吗？");    break;
			
			case 59:    DrawMenuInfo(GTR.SelMan, GTR.SelManWay);   DrawUiQuestion("你确定要解散此人吗？");    break;
			case 60: 	DrawMenuSkill();       break;
			case 61: DrawMenuSkillAuto();     break;
			case 62: DrawMenuSkillHand();     break;
			case 63:  	DrawMenuItem();       break;
			case 64:	DrawMenuItemArm();    break;
			case 65:  DrawMenuItemFood();   break;
			case 66: DrawMenuItemStuff();  break;
			case 67:
								DrawMenuItemArm();    DrawUiQuestion("确定出售该物品吗？");    break;
			case 68: DrawMenuItemArmWeap();   break;
			case 69:
								DrawMenuItemFood();   DrawUiQuestion("确定出售该物品吗？");    break; 
			case 70:
								DrawMenuItemStuff();  DrawUiQuestion("确定出售该物品吗？");    break;  	
			case 71:      DrawMenuMiss(); 	  break;    
			case 72:		DrawMenuAchm();		  break;
			case 74:  DrawUiQuestion("要退出游戏到开始画面吗？"); break;
			case 81:	DrawNpcInfo(sm.EvtNpcSid);
				break;
			case 82:	DrawCityInfo(sm.ShowCitySid);
				break;
			case 83:	DrawPolitical();
				break;
			case 84:	DrawPolitical();DrawUiQuestion("提高治安需要花费1000金，要执行吗？");
				break;
			case 85:	DrawPolitical();DrawUiQuestion("发展商业需要花费2000金，要执行吗？");
				break;
			case 86:	DrawPolitical();DrawUiQuestion("加强城防需要花费5000金，要执行吗？");
				break;
			case 87:	DrawPolitical();DrawUiQuestion("升级守卫需要花费10000金，要执行吗？");
				break;
			case 88:	DrawPolitical();DrawUiQuestion("招募守卫需要花费5000金，要执行吗？");
				break;
								
			case 99:		paintDebug();         break;	
		}//end switch
		// These overlays come after the switch so they stay on top in every state.
		if(GUI.TipEffTime>0){GUI.drawImgCenter( GUI.ImgDlgBG); GUI.drawTipEffect();}
		GUI.drawTipStr();
		GUI.drawTipStrBig();
		}catch(Exception ex){ ex.printStackTrace(); }
		
	}
	private void paintDebug(){}
}
