/*
 * Runs the game's screen-state machine. Create loads text tables, images and animations into
 * shared GTR fields. After that, Update advances, Draw paints, and DoPoint, DoPointMove and
 * FreePoint handle touches, each by checking GameState. SetGameState changes screen after doing
 * the setup the new screen needs, and SetStateLoading routes through GAME_LOADING until the caller
 * raises GTR.LoadCnt. InitGame builds the scene manager sm for a new story or a saved slot, and
 * most screens read and change sm together with GTR. Save slots and a shared header live in
 * RecordStore records, each written and read back in one fixed field order.
 */
package calvitec.com.game.sg2yttx;

import android.content.Intent;
import android.provider.Settings;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.store.RecordStore;

/**
 * Besides sm, ui and the mini-game objects built in Create, the static snd must be set before the
 * title screen is reached, since that screen plays music through it and nothing in this class
 * assigns it.
 */
class GTCGame {
	/**
	 * Set to 4 just before the stone purchase in GAME_OVER_BUYSTONE; this class never reads it
	 * back.
	 */
	public static int GameBuyID = 0;
	/**
	 * Shared save header. fHead has one row per slot: [0] is the save number, [1] is non-zero when
	 * the slot is used, [2] is the role level and [4] is the layout marker that gmLoad checks.
	 * fAchm holds achievement flags by ID, and fGame[1] is the purchase total that SMSdone raises
	 * and NetSend reports.
	 */
	public static GSaveFileHead SaveHead;
	public static GMusicManager snd;
	/**
	 * Option labels for the skill dialogs. DrawMenuSkillAuto draws the first two, and
	 * DrawMenuSkillHand draws one per row of uiInfo[7].ShowArea, so that area can have at most
	 * five rows.
	 */
	public static String[] strSkillOpt = {"\u8fd4\u56de", "\u4fee\u70bc", "\u8bbe\u4e3a\u6280\u80fd1",
			"\u8bbe\u4e3a\u6280\u80fd2", "\u8bbe\u4e3a\u6280\u80fd3"};
public short GameStaBak = 0;
public short GameState = 0;
public int ShopIn;
public int ItemInd;
public int TradeX;
public int TradeY;

public GWordInput WdIn;
public GTGFruitMachine FMGame;
public GTGUnLock LockGame;
public GParticle Weather;
public GTGFishing FishGame;
	
public GTCUI ui;
public GUI gg;
public GTMSence sm;
/**
 * Zero-based slot picked on the save or load screen. The record index passed to gmSave and gmLoad
 * is SaveSel + 1, because SaveName[0] is the header store.
 */
public int SaveSel = 0;
public int LevupSel = 0;
/**
 * Frames spent on the war result screen. Update adds one per frame, DrawWarResult reveals a new
 * row every ten frames from 20, and DoPoint accepts the closing tap only from 90 on.
 */
public int ResultTime = 0;
public int ShopSel = 0;
public int ShopX = 0;
public int ShopY = 0;
/**
 * Message set by SMSdone and shown in the info box over the GAME_SMS_BUY_OVER screen.
 */
public String GameBuyResult = "";
/**
 * Maps a reward-shop slot, 1 to 12, to the item ID it sells. DoPoint charges for and grants
 * itid[GTR.shopSelObj], and DrawShopFun draws all twelve.
 */
private int[] itid;
/**
 * Labels indexed by the stat rows of DrawMenuInfo and DrawNpcInfo. Entries 15 to 18 are button
 * captions: 15 and 16 are shown when way is 1, and 17 and 18 when way is 2.
 */
private String[] InfoTitle;
/**
 * Captions for the investment screen; DrawPolitical draws only the first three.
 */
public String[] strPtitle;
/**
 * RecordStore names. Index 0 holds the header written by gmSaveHead, and indices 1 to 4 hold slot
 * records, although the save screen lists three slots.
 */
public String[] SaveName;

	GTCGame(){
		// Entry 0 stays 0, so reward-shop slot numbers, which start at 1, index the table
		// directly: slot 1 sells item 40, and slots 2 to 12 sell items 154 to 164.
		int[] is = new int[13];
		is[1] = 40;
		is[2] = 154;
		is[3] = 155;
		is[4] = 156;
		is[5] = 157;
		is[6] = 158;
		is[7] = 159;
		is[8] = 160;
		is[9] = 161;
		is[10] = 162;
		is[11] = 163;
		is[12] = 164;
		itid = is;
		InfoTitle = new String[]{"\u65e0\u540d", "\u7ecf\u9a8c", "\u751f\u547d", "\u7cbe\u529b", "\u5386\u7ec3",
				"\u4f53\u8d28", "\u529b\u91cf", "\u667a\u529b", "\u9b45\u529b", "\u653b", "\u9632", "\u95ea", "\u66b4",
				"\u7b49\u7ea7", "\u5173\u7cfb", "\u9635\u5f62", "\u90e8\u961f", "\u5347\u7ea7", "\u89e3\u6563"};
		strPtitle = new String[]{"\u9009\u62e9\u5185\u653f\u9879\u76ee", "\u63d0\u9ad8\u6cbb\u5b89",
				"\u53d1\u5c55\u5546\u4e1a", "\u52a0\u5f3a\u57ce\u9632", "\u5347\u7ea7\u5b88\u536b",
				"\u62db\u52df\u5b88\u536b"};
		SaveName = new String[]{"GTSHJ_YF0", "GTSHJ_YF1", "GTSHJ_YF2", "GTSHJ_YF3", "GTSHJ_YF4"};
	}

	/**
	 * Order matters here. gg has to exist before any image is read. The images have to be loaded
	 * before LoadGameAnim binds GTR.ImageGY and ImageGY2 into the effect animations. SaveHead has
	 * to be created before gmLoadHead fills it. GAME_LOGO only resets the tick counter, so
	 * entering it before the header is read changes nothing else.
	 */
	public void Create(){
		gg=new GUI();
		LoadGameStr();
		LoadGameImage();
		LoadGameAnim();
		
		ui=new GTCUI();

		// Sheets 1 to 5 of the UI animation are attached after ui.Create. Draw cuts the touch pad
		// frames from the sheet kept in GTR.ImgUI2, which is also sheet 5.
		ui.Create(this, GTR.strUIDir+"ui.anu", GTR.strUIDir+"ui.png");
		ui.animUi.LoadAnimImg(1, gg.readImgFormFile(GTR.strUIDir+"ui2.png"));
		ui.animUi.LoadAnimImg(2, gg.readImgFormFile(GTR.strUIDir+"ui3.png"));
		ui.animUi.LoadAnimImg(3, gg.readImgFormFile(GTR.strUIDir+"uiwar1.png"));
		ui.animUi.LoadAnimImg(4, gg.readImgFormFile(GTR.strUIDir+"uiwar2.png"));
		GTR.ImgUI2=gg.readImgFormFile(GTR.strUIDir+"bnt.png");
		ui.animUi.LoadAnimImg(5, GTR.ImgUI2);		
		WdIn=new GWordInput(ui);
		// Two icons for the sound button: ImgSndIcon is drawn while snd.Lev is above 0, and
		// ImgSndIcon2 while sound is muted.
		GTR.ImgSndIcon=gg.readImgFormFile(GTR.strUIDir+"snd.png");
		GTR.ImgSndIcon2=gg.readImgFormFile(GTR.strUIDir+"snd2.png");

		LockGame = new GTGUnLock();
		FMGame = new GTGFruitMachine();
		FishGame=new GTGFishing("/anim/yu.anu","/anim/yu.png");
		Weather=new GParticle("/sys/pa.png");
		SetGameState(GTR.GAME_LOGO);
		SaveHead=new GSaveFileHead();
		// gmLoadHead opens the header store without creating it. On a run with no header store it
		// fails quietly, and SaveHead keeps the values GSaveFileHead started with.
		gmLoadHead();
	}

	/**
	 * Reads the device profile: entries 1 to 4 of /sys/def.pp become screen width, screen height
	 * and the left and right soft-key codes. It does nothing when gg is null, and Integer.valueOf
	 * throws NumberFormatException if an entry is not a whole number.
	 */
	private void LoadMobileDef(){
		if (gg==null) return;
		GUI.LoadStrFromFile("/sys/def.pp");
		GUI.strArray=GUI.Str2Arr(GUI.strFile);
		GTR.scWidth=Integer.valueOf(GUI.strArray[1]);
		GTR.scHeight=Integer.valueOf(GUI.strArray[2]);
		GTR.SOFTKEY_LEFT=Integer.valueOf(GUI.strArray[3]);
		GTR.SOFTKEY_RIGHT=Integer.valueOf(GUI.strArray[4]);
	}

	/**
	 * Every table below is parsed from GUI.strFile, which the load call just before it has filled,
	 * so each Str2Array call has to stay right after its own load. The help and about texts use
	 * the returned string instead.
	 */
	private void LoadGameStr(){
		GTR.strHelp = GUI.LoadStrFromFile("/sys/he" + ".pp");
		GTR.strAbout = GUI.LoadStrFromFile("/sys/ab" + ".pp");
		
		GUI.LoadStrFromFile("/db/item");
		GTR.ItemName=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/itemnote");
		GTR.ItemNote=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/npc");
		GTR.NpcName=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/skill");
		GTR.SkillName=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/skillnote");
		GTR.SkillNote=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/skillcond");
		GTR.SkillCond=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/sence");
		GTR.SenceName=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/power");
		GTR.PowerName=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/chat");
		GTR.Chat=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/tip");
		GTR.Tip=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/miss");
		GTR.MissName=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/missnote");
		GTR.MissNote=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/achm");
		GTR.strAchm=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/achmnote");
		GTR.strAchmNote=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/fmt");
		GTR.FmtName=GUI.Str2Array(GUI.strFile);
		GUI.LoadStrFromFile("/db/fmtnote");
		GTR.FmtNote=GUI.Str2Array(GUI.strFile);
	}

	/**
	 * Names built with GTR.strTail take the shared suffix; the others are fixed PNG names.
	 */
	private void LoadGameImage(){
		GTR.ImageGY = gg.readImgFormFile("/man/gy" + GTR.strTail);
		GTR.ImageGY2 = gg.readImgFormFile("/man/gy2" + GTR.strTail);
		GTR.ImgItems = gg.readImgFormFile("/pic/items" + GTR.strTail);
		GTR.ImgWorldMap = gg.readImgFormFile("/pic/map" + GTR.strTail);
		GTR.ImgItemNull = gg.readImgFormFile("/pic/itic.png");
		GTR.ImgNum0 = gg.readImgFormFile("/pic/num0.png");
		GTR.ImgNum1 = gg.readImgFormFile("/pic/num1.png");
		GTR.ImgNum2 = gg.readImgFormFile("/pic/num2.png");
		GTR.ImgNum3 = gg.readImgFormFile("/pic/num3.png");
		GTR.ImgNum4 = gg.readImgFormFile("/pic/num4.png");
		GTR.ImgNum5 = gg.readImgFormFile("/pic/num5.png");
		GTR.ImgNum6 = gg.readImgFormFile("/pic/num6.png");
		GTR.ImgNum11 = gg.readImgFormFile("/pic/num11.png");
		GTR.ImgNum12 = gg.readImgFormFile("/pic/num12.png");
		GTR.ImgShadow = gg.readImgFormFile("/pic/shadow.png");
		GTR.ImgShadow2 = gg.readImgFormFile("/pic/shadow2.png");
		GTR.ImgLvup = gg.readImgFormFile("/pic/lvup.png");
		GTR.ImgWinFlag = gg.readImgFormFile("/pic/fwin.png");
		GTR.ImgLostFlag = gg.readImgFormFile("/pic/flost.png");
		GTR.ImgStarFlag = gg.readImgFormFile("/pic/fstar.png");
		GTR.ImgLockBar = gg.readImgFormFile("/pic/lockbar.png");
		GTR.ImgLockCur = gg.readImgFormFile("/pic/lockcur.png");
		GTR.ImgMissCmp = gg.readImgFormFile("/pic/misscmp.png");
		GTR.ImgPadInfo = gg.readImgFormFile("/pic/padrole.png");
		GTR.ImgBarLife = gg.readImgFormFile("/pic/barlf.png");
		GTR.ImgBarMana = gg.readImgFormFile("/pic/barma.png");
		GTR.ImgMissOver = gg.readImgFormFile("/pic/MissOver.png");
		GTR.ImgMissObj = gg.readImgFormFile("/pic/MissObj.png");
		GTR.ImgShanBi = gg.readImgFormFile("/pic/shanbi.png");
		GTR.ImgBaoJi = gg.readImgFormFile("/pic/baoji.png");
		GTR.ImgObject = gg.readImgFormFile("/pic/obj.png");
		GTR.ImgHrsP = gg.readImgFormFile("/pic/hrp.png");
		GTR.ImgKuiBai = gg.readImgFormFile("/pic/kb.png");
		GTR.ImgRoleFlag = gg.readImgFormFile("/pic/roleflag.png");
		GTR.ImgTimePad = gg.readImgFormFile("/pic/tpad.png");
		GTR.ImgStory1=gg.readImgFormFile("/pic/story1.png");
		GTR.ImgStory2=gg.readImgFormFile("/pic/story2.png");
		GTR.ImgStory20=gg.readImgFormFile("/pic/story20.png");
		GTR.ImgAchm0=gg.readImgFormFile("/pic/achm0"+GTR.strTail);
		GTR.ImgAchm1=gg.readImgFormFile("/pic/achm1"+GTR.strTail);
		GTR.ImgClose=gg.readImgFormFile("/pic/uiclose.png");
		GTR.ImgStep0=gg.readImgFormFile("/pic/step0.png");
		GTR.ImgStep1=gg.readImgFormFile("/pic/step1.png");
		GTR.ImgFlag=gg.readImgFormFile("/pic/flag.png");
		// One icon per skill ID, 0 to 49. DrawMenuSkill also draws icon 0 over any skill not yet
		// learned, so file 0 acts as that overlay.
		GTR.ImgSkillIcon = new LImage[50];
	for ( int i=0; i<GTR.ImgSkillIcon.length; i++)
	{
	GTR.ImgSkillIcon[i] = gg.readImgFormFile("/skill/"+String.valueOf(i)+GTR.strTail);
	}
	GTR.ImgTx = new LImage[3];
	GTR.ImgTx[0] = gg.readImgFormFile("/sys/txcj.png");
	GTR.ImgTx[1] = gg.readImgFormFile("/sys/txgame.png");
	GTR.ImgTx[2] = gg.readImgFormFile("/sys/txjf.png");
	}

	/**
	 * Loads the binary definition tables a game needs. The NPC, scene, skill and item definitions
	 * and the formation grids are read only while their field is null, so they are kept between
	 * games. PowerDef and CityDef are read again on every call, so each new game starts from the
	 * file values, and gmLoad then overwrites them for a loaded slot.
	 */
	private void LoadGameData(){
		if (GTR.NpcDefine==null){
			GTR.NpcDefine=GD.CreateList("/db/NpcDef.dat");
			// One counter per NPC definition, plus one extra entry.
			GTR.NpcCount=new int[GTR.NpcDefine.length+1];
		}
		if (GTR.SenceDefine==null)
			GTR.SenceDefine=GD.CreateList("/db/SenceDef.dat");
		if (GTR.SkillDefine==null)
			GTR.SkillDefine=GD.CreateList("/db/SkillDef.dat");
		if (GTR.ItemDef==null)
			GTR.ItemDef=GD.CreateList("/db/ItemDef.dat");
		
		GTR.PowerDef=GD.CreateList("/db/PowerDef.dat");
		GTR.CityDef=GD.CreateList("/db/CityDef.dat");

		// Formation grids 1 to 15 come from the FT and FS files. Entry 0 stays the 15 by 15 zero
		// grid allocated here, and DrawFormationExample takes its loop bounds from it.
		if (GTR.Fmt==null || GTR.FmtStand==null){
			GTR.Fmt= new byte[16][15][15];
			GTR.FmtStand= new byte[16][15][15];
			for (int i=1;i<=15;i++){
				GTR.Fmt[i]=GD.CreateListByte("/db/FT"+String.valueOf(i)+".fmt");
				GTR.FmtStand[i]=GD.CreateListByte("/db/FS"+String.valueOf(i)+".fmt");
			}
		}

		// The three slot marks DrawMenuSkill lays over an icon whose skill is set as Data[25],
		// Data[26] or Data[27].
		GTR.ImgSK = new LImage[3];
		GTR.ImgSK[0] = gg.readImgFormFile("/pic/sk1.png");
		GTR.ImgSK[1] = gg.readImgFormFile("/pic/sk2.png");
		GTR.ImgSK[2] = gg.readImgFormFile("/pic/sk3.png");
	}

	/**
	 * Builds the shared animations. AnimXD entries 1 to 10 and AnimWar entries 1 to 4 are filled,
	 * and entry 0 of each stays null. The skill animations 1 to 3 share one sheet, and each gets a
	 * GAnimObj already started on action 0.
	 */
	private void LoadGameAnim(){
		GTR.AnimXD = new GAnim[20];
		GTR.AnimXD[1] = new GAnim();
		GTR.AnimXD[1].LoadAnimData("/man/XD1.anu");
 
		GTR.AnimXD[2] = new GAnim();
		GTR.AnimXD[2].LoadAnimData("/man/XD2.anu");

		GTR.AnimXD[3] = new GAnim();
		GTR.AnimXD[3].LoadAnimData("/man/XD3.anu");

		GTR.AnimXD[4] = new GAnim();
		GTR.AnimXD[4].LoadAnimData("/man/XD4.anu");

		GTR.AnimXD[5] = new GAnim();
		GTR.AnimXD[5].LoadAnimData("/man/XD5.anu");

		GTR.AnimXD[6] = new GAnim();
		GTR.AnimXD[6].LoadAnimData("/man/XD6.anu");
		
		GTR.AnimXD[7] = new GAnim();
		GTR.AnimXD[7].LoadAnimData("/man/XD7.anu");
		
		GTR.AnimXD[8] = new GAnim();
		GTR.AnimXD[8].LoadAnimData("/man/XD8.anu");
		
		GTR.AnimXD[9] = new GAnim();
		GTR.AnimXD[9].LoadAnimData("/man/XD9.anu");
			
		GTR.AnimXD[10] = new GAnim();
		GTR.AnimXD[10].LoadAnimData("/man/XD10.anu");
		
		GTR.AnimWar = new GAnim[10];

		GTR.AnimWar[1] = new GAnim();
		GTR.AnimWar[1].LoadAnimData("/man/ZD1.anu");

		GTR.AnimWar[2] = new GAnim();
		GTR.AnimWar[2].LoadAnimData("/man/ZD2.anu");

		GTR.AnimWar[3] = new GAnim();
		GTR.AnimWar[3].LoadAnimData("/man/ZD3.anu");

		GTR.AnimWar[4] = new GAnim();
		GTR.AnimWar[4].LoadAnimData("/man/ZD4.anu");

		// Only allocated here, at their GTR maximum sizes; this method loads no images into them.
		GTR.ImgNpcHD = new LImage[GTR.MAX_WARHD];
		GTR.ImgNpcBD = new LImage[GTR.MAX_WARBD];
		GTR.ImgNpcXHD = new LImage[GTR.MAX_HD];
		GTR.ImgNpcXBD = new LImage[GTR.MAX_BD];
		GTR.ImgNpcWP = new LImage[GTR.MAX_WARWQ];
		GTR.ImgNpcHR = new LImage[GTR.MAX_WARHORSE];

		
		GTR.AnimEff = new GAnim();
		GTR.AnimEff.LoadAnimData("/man/EffAttack.anu");
		GTR.AnimEff.LoadAnimImg(0, GTR.ImageGY);

		GTR.AnimEffNpc = new GAnim();
		GTR.AnimEffNpc.LoadAnimData("/man/EffNpcWar.anu");
		GTR.AnimEffNpc.LoadAnimImg(0, GTR.ImageGY2);
		
		GTR.ImgSkillAnim=gg.readImgFormFile("/anim/skillanim.png");

		GTR.AnimSkill=new GAnim[4];
		GTR.AnimSkill[1] = new GAnim();
		GTR.AnimSkill[1].LoadAnimData("/anim/skillZZ.anu");
		GTR.AnimSkill[1].LoadAnimImg(0, GTR.ImgSkillAnim);

		GTR.AnimSkill[2] = new GAnim();
		GTR.AnimSkill[2].LoadAnimData("/anim/skillQH.anu");
		GTR.AnimSkill[2].LoadAnimImg(0, GTR.ImgSkillAnim);
		
		GTR.AnimSkill[3] = new GAnim();
		GTR.AnimSkill[3].LoadAnimData("/anim/skillZY.anu");
		GTR.AnimSkill[3].LoadAnimImg(0, GTR.ImgSkillAnim);
		
		// DrawSkillMake draws AnimSkillObj[GTR.SKillMKID] while a make runs, so only IDs 1 to 3
		// have an object behind them.
		GTR.AnimSkillObj=new GAnimObj[4];
		GTR.AnimSkillObj[1]=new GAnimObj(GTR.AnimSkill[1]);
		GTR.AnimSkillObj[1].StartAction(0);
		GTR.AnimSkillObj[2]=new GAnimObj(GTR.AnimSkill[2]);
		GTR.AnimSkillObj[2].StartAction(0);
		GTR.AnimSkillObj[3]=new GAnimObj(GTR.AnimSkill[3]);
		GTR.AnimSkillObj[3].StartAction(0);
		
		GTR.AnimSkillTip=new GAnim();
		GTR.AnimSkillTip.LoadAnimData("/anim/skilltip.anu");
		GTR.AnimSkillTip.LoadAnimImg(0, gg.readImgFormFile("/anim/skilltip.png"));
		GTR.AnimSkillTipObj=new GAnimObj(GTR.AnimSkillTip);

		GTR.AnimXX=new GAnim();
		GTR.AnimXX.LoadAnimData("/anim/xx.anu");
		GTR.AnimXX.LoadAnimImg(0, gg.readImgFormFile("/anim/xx.png"));
		GTR.AnimXXObj=new GAnimObj(GTR.AnimXX);
		// Started on action 1, while the other objects here start on action 0 or, for
		// AnimSkillTipObj, are not started at all.
		GTR.AnimXXObj.StartAction(1);
		
		GTR.AnimTipEff=new GAnim();
		GTR.AnimTipEff.LoadAnimData("/anim/eff2.anu");
		GTR.AnimTipEff.LoadAnimImg(0,gg.readImgFormFile("/anim/eff2.png"));
		GTR.AnimTipEff.LoadAnimImg(1,gg.readImgFormFile("/anim/eff22.png"));
		GTR.AnimTipEffObj=new GAnimObj(GTR.AnimTipEff);
		GTR.AnimTipEffObj.StartAction(0);
	}


	/**
	 * Touch-down point saved by DoPoint; FreePoint measures each drag from it.
	 */
	private int TStaX;
	private int TStaY;
	/**
	 * Repeats DoPoint's pad handling for GAME_PLAY and GAME_WAR, with these differences: it sets
	 * no KeyF, adds nothing to KeyL2 or KeyR2, and pad 0 calls sm.DoOK even in war, where DoPoint
	 * attacks instead. It does not check for a running script.
	 */
	public void DoPointMove(int x,int y){
		int kid;
		// Touch movement is handled only in GAME_PLAY and GAME_WAR; other states ignore it.
		if (GameState==GTR.GAME_PLAY||GameState==GTR.GAME_WAR){
			// on-screen pad: 0 confirms, 1-4 hold up/down/left/right
			kid=ui.PointScreen(41, x, y);
			// A negative id means the point missed the pad, and the held keys then stay as they
			// were.
			if (kid>=0){
				// Clearing all four first means only the arrow under the finger counts as held
				// when it slides from one arrow to another.
				GTR.KeyU = 0;
				GTR.KeyD = 0;
				GTR.KeyL = 0;
				GTR.KeyR = 0;
				if (kid==0) sm.DoOK();
				else if (kid==1) GTR.KeyU=1;
				else if (kid==2) GTR.KeyD=1;
				else if (kid==3) GTR.KeyL=1;
				else if (kid==4) GTR.KeyR=1;
			}
		}
	}
 
	

// Touch-input handling that maps a screen point to the current game state and its menu actions.
	/**
	 * 点击屏幕的处理
	 */
	public void DoPoint(int x, int y) {
		// Stored before any early return, so FreePoint can compare a later move with this point
		// even when the tap only ended a pause.
		TStaX = x;
		TStaY = y;
		
		// While paused, a tap only resumes: it clears GTP.Pause and restarts the music, and the
		// current screen never sees it.
		if(GTP.Pause>0){
			GTP.Pause=0;
			snd.PlayBmg();
			return;
		}
		switch (GameState) {
		case GTR.GAME_TITLE:// 游戏菜单的图标操作
			// PointScreen maps the point to an option index of the given UI area, and the callers
			// here treat a negative result as a miss. Area 14 is the title menu.
			int kid=ui.PointScreen(14, x, y);
			switch (kid) {    
			case 0:
				SetGameState(GTR.GAME_SELSTORY);
				break;
			case 1:
				SetGameState(GTR.GAME_LOADGAME);
				break;
			case 2:
				// Level 0 means muted. Unmuting sets level 5 and restarts the background music,
				// and muting stops it.
				if(snd.Lev < 1){
					snd.Lev = 5;
					snd.PlayBmg();
				}else{
					snd.Lev = 0;
					snd.StopBmg();
				}
				break; 
			case 3:
				SetGameState(GTR.GAME_HELP);
				// The level gate's break leaves the whole state switch, so SetFinalValue below is
				// skipped when equipping is refused. Types 31 to 39 equip at once, while types 41
				// to 49 go to weapon-slot selection in UI_ITEM_ARM_WEAP.
				break;
			case 4:
				SetGameState(GTR.GAME_EXITGAME);
				break;
			case 5:
				SetGameState(GTR.UI_ACHM);
				break;
			default:
				break;
			}
			break;
		case GTR.GAME_HELP:
		case GTR.GAME_OPTION:
		case GTR.GAME_ABOUT:
			kid=ui.PointScreen(16, x, y);
			if (kid==0) {
				SetGameState(GTR.GAME_TITLE);
			}
			break;
		case GTR.GAME_HELP2:
		case GTR.GAME_OPTION2:
			kid = ui.PointScreen(16,x,y);
			if (kid == 0) {
				SetGameState(GTR.GAME_PLAY);
			}
			break;
      // Option 0 goes back. Options 1 and up pick slot kid - 1, and a slot whose fHead[...][1] is
      // 0 holds no save, so it leads to the error box instead of loading.
      case GTR.GAME_LOADGAME://存档读档的操作，选择存档块
			kid = ui.PointScreen(16,x,y);
			if (kid == 0) {
				SetGameState(GTR.GAME_TITLE);
			} else {
				SaveSel = kid - 1;
				if (SaveHead.fHead[SaveSel][1] == 0) {// 选定的存档中没有用户
					SetGameState(GTR.GAME_LOAD_ERROR);
				} else {
					// InitGame(2) reads record SaveSel + 1 through gmLoad.
					InitGame(2);
				}
			}
			break;
      case GTR.GAME_LOAD_ERROR: // 开始新游戏
			kid = ui.PointScreen(21,x,y);
			if (kid==0) {
				SetGameState(GTR.GAME_LOADGAME);
			}
			break;
      case GTR.GAME_SAVEGAME:// 储存用户进度的存档操作
			kid = ui.PointScreen(16,x,y);
			if (kid==0) {
				SetGameState(GTR.GAME_PLAY);
			} else {
				SaveSel = kid - 1;
				// An empty slot is written at once, and an occupied slot first asks in
				// GAME_SAVE_COVER whether to overwrite.
				if (SaveHead.fHead[SaveSel][1] == 0) {// 选定的存档中没有用户
					// gmSave counts records from 1, hence the + 1. On success it also stamps and
					// writes the header, so the slot list shows the new save at once.
					gmSave(SaveSel+1);
					SetGameState(GTR.GAME_SAVE_OK);
				} else {
					SetGameState(GTR.GAME_SAVE_COVER);
				}
			}
			break;
      case GTR.GAME_SAVE_COVER: // 选定的存档中有用户，提问是否覆盖
			// Area 20 is the yes/no box drawn by DrawUiQuestion: 0 is yes and 1 is no.
			kid = ui.PointScreen(20,x,y);	
			if (kid==0) {
				gmSave(SaveSel+1);
				SetGameState(GTR.GAME_SAVE_OK);
			}else if(kid==1){
				SetGameState(GTR.GAME_PLAY);
			}
			break;
      case GTR.GAME_SAVE_OK: // 储存完成
			kid = ui.PointScreen(21,x,y);
			if (kid==0) {
				SetGameState(GTR.GAME_PLAY);
			}
			break;
      case GTR.GAME_WAR_RESULT: // 出现战斗结果
    	  // The tap is accepted only from frame 90, when DrawWarResult shows its prompt.
    	  // Multiplying WarFlg by ten turns 2 into 20 and 3 into 30, so both Update's GAME_WAR
    	  // test for 2 or 3 and this test stop matching, and a second tap cannot end the war
    	  // twice.
    	  if(ResultTime>=90 && (GTR.WarFlg==2 || GTR.WarFlg==3)){
    		  GTR.WarFlg*=10;
    		  sm.WarIsEnd();
    	  }
			break;
      case GTR.GAME_ROLE_LEVUP: // 角色升级
			// Choices 0 to 3 each raise one of Data[19] to Data[22] by one. A touch on none of
			// them leaves the screen open.
			LevupSel = ui.PointScreen(28,x,y);
			if (LevupSel == 0) {
				sm.Man[GTR.LevupManSID].Data[19]++;
				// SetFinalValue runs before the copy, so Data[34] takes Data[44] as it stands
				// after the raise. Choice 2 does the same for Data[35] and Data[45].
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				sm.Man[GTR.LevupManSID].Data[34] = sm.Man[GTR.LevupManSID].Data[44];
				SetGameState(GTR.GAME_PLAY);
			} else if (LevupSel == 1) {
				sm.Man[GTR.LevupManSID].Data[20]++;
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				SetGameState(GTR.GAME_PLAY);
			} else if (LevupSel == 2) {
				sm.Man[GTR.LevupManSID].Data[21]++;
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				sm.Man[GTR.LevupManSID].Data[35] = sm.Man[GTR.LevupManSID].Data[45];
				SetGameState(GTR.GAME_PLAY);
			} else if (LevupSel == 3) {
				sm.Man[GTR.LevupManSID].Data[22]++;
				GTMSence.SetFinalValue(sm.Man[GTR.LevupManSID]);
				SetGameState(GTR.GAME_PLAY);
			}
			break;
		case GTR.GAME_EXITGAME: //确认退出
			kid = ui.PointScreen(20, x, y);
			if (kid==0){
				// Only raised here; this class never reads the flag back.
				GTR.ExitGame=1;
			}else if(kid==1) {
				// Set directly rather than through SetGameState, so the title's image and music
				// are not reloaded. This class enters GAME_EXITGAME only from the title, where
				// both are still loaded.
				GameState=GTR.GAME_TITLE;
			}
			break;
		case GTR.GAME_PLAY: // 操作界面
			// While a script runs, every tap goes to the script, and neither the pad nor the menu
			// bar reacts.
			if(sm.Script.IsRun()){
				sm.Script.DoPoint(ui,x,y);
			}else{
				// Area 41 is the touch pad drawn in Draw: 0 is the action button, and 1 to 4 hold
				// up, down, left and right.
				kid = ui.PointScreen(41, x, y);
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
						// Each tap on a side arrow adds GTR.SpudDT to KeyL2 or KeyR2, on top of
						// holding the key.
						GTR.KeyL2 += GTR.SpudDT;
						break;
					case 4:
						GTR.KeyR=1;
						GTR.KeyR2 += GTR.SpudDT;
						break;
					default:break;
					}
					// Returning here keeps a pad hit from also being tested against the menu bar.
					return;
				}
			// Menu bar, area 17. Options 0 to 5 open UI_INFO, UI_SKILL, UI_ITEM, UI_MISS, GAME_MAP
			// and GAME_SHOP, and 7 is the sound button drawn at OptArea[7]. Option 6 has no case
			// and does nothing.
			kid = ui.PointScreen(17, x, y);
			switch (kid) {
			case 0:
				SetGameState(GTR.UI_INFO);
				break;
			case 1:
				SetGameState(GTR.UI_SKILL);
				break;
			case 2:
				SetGameState(GTR.UI_ITEM);
				break;
			case 3:
				SetGameState(GTR.UI_MISS);
				break;
			case 4:
				SetGameState(GTR.GAME_MAP);
				break;
			case 5:
				SetGameState(GTR.GAME_SHOP);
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
      case GTR.GAME_WAR:// 战场指令
    		// While the order panel is open, every tap goes to it and the method returns. Options
    		// 0 to 11 set order row kid / 3 to the value kid % 3; for example, 7 sets OrdPad[2] to
    		// 1. Options 14 to 16 set OrdPad[4] to 0, 1 or 2. Option 12 closes the panel and asks
    		// in GAME_WARSPUD, and 13 applies the orders with OrdToArmy and closes the panel.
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
    				GameState=GTR.GAME_WARSPUD;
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
					// In war the action button attacks with the role instead of calling sm.DoOK.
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
			// War buttons, area 24: 1 to 3 call DoAttackBig with that number, 4 holds KeyE, 5
			// switches the weapon type and 6 attacks.
			kid = ui.PointScreen(24, x, y);
			switch (kid) {
			case 0:
				// The order panel opens only before the formation switch, because accepting in
				// GAME_WARSPUD sets AmmySpud and keeps it from reopening.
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
				// The weapon switch also releases KeyF and KeyE, so a held attack or run does not
				// carry over.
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
      case GTR.GAME_MAP: // 联网
			// Option 0 goes back to play; any other option calls NetSend.
			kid = ui.PointScreen(16,x,y);
			if (kid==0) {
				SetGameState(GTR.GAME_PLAY);
			} else {
				NetSend();
			}
			break;
      case GTR.GAME_INPUTWORD: // 输入用户名
			kid = ui.PointScreen(43,x,y);
			// DoKey turns the pad hit into a result. 1 means the name is done, and 2 and 3 mean it
			// is too long or empty, as the tips say. Any other result just keeps the editor open.
			kid = WdIn.DoKey(kid);
			if(kid==1){
				// The name is stored at NpcName[StartRoleId], the same index later passed to
				// InitRoleData in GAME_INITROLE.
				GTR.NpcName[GTR.StartRoleId] = WdIn.StrFinal;
				GTR.RoleName = WdIn.StrFinal;
				SetGameState(GTR.GAME_INITROLE);
				System.gc();
			}else if(kid==2){
				GUI.TipString("不能输入再多字了");
			}else if(kid==3){
				GUI.TipString("至少要输入一个字");
			}
			break;
      case GTR.GAME_SELSTORY: // 菜单
			// Option 2 starts the second story only once SaveHead.fSpec[0] is non-zero; otherwise
			// it shows a tip.
			kid = ui.PointScreen(42,x,y);	
			if (kid==0) {
				SetGameState(GTR.GAME_TITLE);
			}else if(kid==1) {
				InitGame(0);
			}else if(kid==2){
				if(SaveHead.fSpec[0]==0){
					GUI.TipStringBig("完成《一统天下》后开启！");
				}else{
					InitGame(1);
				}
			}
			break;
      case GTR.GAME_GAMELOCK:
			LockGame.KeyDoOk();
			break;
      case GTR.GAME_GAMEFM:
			FMGame.KeyDoOK();
			break;
		case GTR.GAME_TRADE:
			// TradeStep 0 is browsing, 1 is the deal question and 2 is the leave question. Buttons
			// 11 and 0 of area 27 open steps 1 and 2.
			if (GTR.TradeStep == 0) {
				kid = ui.PointScreen(27,x,y);
				if (kid==0) {
					GTR.TradeStep = 2;
				} else if (kid > 0 && kid < 11) {
					// Buying takes two taps. The first tap on a shop slot selects it and shows its
					// note, and a second tap on the same slot calls BuyItem, which returns 1 when
					// the pack is full.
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
					// TradeType picks the shop list that Done settles against; any other value
					// passes null.
					switch(GTR.TradeType){
					case 1:items=sm.ShopWeapon;break;
					case 2:items=sm.ShopMedic;break;
					case 3:items=sm.ShopOther;break;
					default:break;
					}
					// Result 2 means not enough money, and the trade goes back to browsing without
					// changing RoleMoney. Done zeroes MoneyF, so it is kept for the tip.
					int moneyF = sm.trade.MoneyF;
					if(sm.trade.Done(items, sm.Role.Item)==2){
						GUI.TipString(GTR.strMoneyNotEnough);
						GTR.TradeStep = 0;
					}else{
						if (moneyF != 0) {
							GUI.TipStringBig(GTR.strTradeDone);
						}
						// The role's money takes the trade's result only when the deal goes
						// through.
						sm.RoleMoney = sm.trade.MoneyR;
						SetGameState(GTR.GAME_PLAY);
					}
				} else {
					GTR.TradeStep = 0;
				}
			} else if (GTR.TradeStep == 2) {
				// Yes leaves without settling the deal; no goes back to browsing.
				kid = ui.PointScreen(20,x,y);
				if (kid == 0) {// 肯定
					GTR.TradeStep = 0;
					SetGameState(GTR.GAME_PLAY);
				} else {// 否定
					GTR.TradeStep = 0;
				}
			}
			break;
      case GTR.GAME_WARSPUD: // 选择是否切换应对龙阵的阵型
			kid = ui.PointScreen(20,x,y);
			if (kid == 0) { // 肯定
				sm.War.AmmySpud = true;
				// The charge order goes to group AMRY_HERO and to groups 1 to 4, and the three LF
				// values are zeroed.
				sm.War.Command(0, GTR.AMRY_HERO, GTR.ORDER_SPUD);
				sm.War.Command(0, 1, GTR.ORDER_SPUD);
				sm.War.Command(0, 2, GTR.ORDER_SPUD);
				sm.War.Command(0, 3, GTR.ORDER_SPUD);
				sm.War.Command(0, 4, GTR.ORDER_SPUD);
				sm.War.LFAtt = 0;
				sm.War.LFDef = 0;
				sm.War.LFSpd = 0;
				GTR.TechFlag[14]=1;
				GameState = GTR.GAME_WAR;
			} else if (kid == 1) { // 否定
				GameState = GTR.GAME_WAR;
			}
			break;
		case GTR.GAME_BUYARMY: // 招募士兵
			kid = ui.PointScreen(26, x, y);
			// The buttons map to the number input's keys. Option 0 sends KD and option 1 sends KU
			// on field 0, option 3 sends KF on field 1, and option 2 confirms. A value of 0 buys
			// nothing but still returns to play.
			if (kid == 0) { //20
				sm.InNum.Sel = 0;
				sm.InNum.DoKey(GTR.KD);
			} else if (kid == 1) { //10
				sm.InNum.Sel = 0;
				sm.InNum.DoKey(GTR.KU);
			} else if (kid == 3) { //1
				sm.InNum.Sel = 1;
				sm.InNum.DoKey(GTR.KF);
			} else if (kid == 2) { //ok
				sm.InNum.Sel = 2;
				if (sm.InNum.Val > 0){
					sm.BuyArmy(GTR.MasterType, GTR.MasterID, sm.InNum.Val);
					GUI.TipStringBig("成功招募士兵！");
				}
				SetGameState(GTR.GAME_PLAY);
			} 
			break;
      case GTR.GAME_WEAPON_MAKE: // 升级兵种
      case GTR.GAME_WEAPON_LEVUP: // 合成兵种
      case GTR.GAME_MEDIC_MAKE: // 学习兵种
			// SKillMKState 0 is the list and 1 is the make question. In any other state taps do
			// nothing here, while Update keeps running SKillMakeRun.
			if (GTR.SKillMKState == 0) {
				kid = ui.PointScreen(29,x,y);
				if (kid==0) { // 退出
					GameState = GTR.GAME_PLAY;
				}else if (kid==8) { // 制造
					GTR.SKillMKState = 1;
				} else if (kid > 0 && kid < 8) {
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
		case GTR.GAME_OVER: //复活
			// Yes spends one item 40 and refills Data[34] and Data[35] from Data[44] and Data[45].
			// Without the item, the player is offered GAME_OVER_NOSTONE.
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				if(sm.Role.Item.GetItemCnt(40)>0){
					sm.Role.Item.DecItem(40, 1);
					sm.Role.Data[34] = sm.Role.Data[44];
					sm.Role.Data[35] = sm.Role.Data[45];
					SetGameState(GTR.GAME_PLAY);
				}else{
					SetGameState(GTR.GAME_OVER_NOSTONE);
				}
			}else if(kid==1){
				SetGameState(GTR.GAME_TITLE);
			}
			break;
		case GTR.GAME_INITROLE://新开始
			kid = ui.PointScreen(44,x,y);
			// Option 1 rerolls each InitRoleVal row, setting value [2] from GtsRandom with [0] and
			// [1]. Option 2 builds the role and scene behind a loading screen.
			if(kid==0){
				SetGameState(GTR.GAME_TITLE);
			}else if(kid==1){
				for(int i=0;i<GTR.InitRoleVal.length;i++){
					GTR.InitRoleVal[i][2] = GUI.GtsRandom(GTR.InitRoleVal[i][0], GTR.InitRoleVal[i][1]);
				}
			}else if(kid==2){
				// SetStateLoading resets LoadCnt to 0, so the progress steps 20 and 50 have to
				// come after it. The start scene is fixed at 28 on this path.
				SetStateLoading(GTR.GAME_PLAY);
				GTR.LoadCnt = 20;
				sm.InitRoleData(GTR.StartRoleId);
				GTR.StartSence=28;
				sm.CreateSence(GTR.StartSence);
				GTR.LoadCnt = 50;				
			}
			break;
		case GTR.GAME_OVER_NOSTONE://购买神鹰
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				GameState = GTR.GAME_OVER_BUYSTONE;
			}else if(kid==1){
				SetGameState(GTR.GAME_OVER);
			}
			break;
		case GTR.GAME_OVER_BUYSTONE://购买神鹰Step2
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				GameBuyID=4;
				GTP.gts.Buy(5);
			}else if(kid==1){
				SetGameState(GTR.GAME_OVER);
			}
			break;
		case GTR.GAME_SMS_BUY://购买
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				GTP.gts.Buy(0);
				GameState=GTR.GAME_PLAY;
			}else if(kid==1){
				GameState=GTR.GAME_PLAY;
			}
			break;
		case GTR.GAME_SMS_BUY_OVER://购买关闭
			kid = ui.PointScreen(21,x,y);
			if(kid==0){
				// buyID 1 and 6 return to play, and any other value returns to the shop. Draw
				// picks this box's background with the same test.
				if(GTR.buyID==6 || GTR.buyID==1){
					GameState=GTR.GAME_PLAY;
				}else{
					GameState=GTR.GAME_SHOP;
				}
			}
			break;
		case GTR.GAME_SHOP://购买列表
			// Area 30: 0 leaves, 1 buys the shown product, 2 to 5 show products 1 to 4 and set
			// shopItemAdd to the pack slots each needs, and 6 opens the reward shop. A buy is
			// refused once Cnt + shopItemAdd reaches Max. With 97 of 100 slots used, product 4 (5
			// slots) is refused and product 1 (0 slots) goes ahead.
			kid = ui.PointScreen(30,x,y);
			switch(kid){
			case 0:SetGameState(GTR.GAME_PLAY);break;
			case 1:
				if(sm.Role.Item.Cnt + GTR.shopItemAdd >=sm.Role.Item.Max){
					GUI.TipStringBig(GTR.buyTipFull);
				}else{
					GTP.gts.Buy(GTR.shopSel);
				}
				break;
			case 2:GTR.shopSel=1;GTR.shopItemAdd = 0;break;
			case 3:GTR.shopSel=2;GTR.shopItemAdd = 2;break;
			case 4:GTR.shopSel=3;GTR.shopItemAdd = 1;break;
			case 5:GTR.shopSel=4;GTR.shopItemAdd = 5;break;
			case 6:SetGameState(GTR.GAME_SHOP_FUN);break;
			}
			break;
		case GTR.GAME_SHOP_FUN://功能点奖励
			// Slots 1 to 12 select an item, and 13 buys itid[slot], paying ItemDef[id][7] from
			// RoleFunSeed. The price is checked before the pack space.
			kid = ui.PointScreen(31,x,y);
			if (kid == 0) {
				SetGameState(GTR.GAME_PLAY);
			} else if (kid > 0 && kid < 13) {
				GTR.shopSelObj = kid;
			} else if(kid==13){
				int sel=itid[GTR.shopSelObj];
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
		// Any tap is sent to the fishing game as input 5.
		case GTR.GAME_GAMEFISH:FishGame.Input(5); break;
		case GTR.GAME_WIN:
			// Taps are ignored until tick 611; DrawGameWin shows its prompt from tick 601.
			if(GTR.tickcnt>610){
				SetGameState(GTR.GAME_TITLE);
			}
			break;
		case GTR.UI_INFO: // 选择武将
			// Option 3 selects Partner[0] with way 1. Options 4 to 9 select Partner[kid - 3] with
			// way 2 if that partner exists; for kid 5 that is Partner[2], which needs a PartnerCnt
			// of at least 3. Buttons 1 and 2 then open formation and army for way 1, or level-up
			// and disband for way 2.
			kid = ui.PointScreen(1,x,y);
			if (kid == 0) { // 退出
				SetGameState(GTR.GAME_PLAY);
			} else if (kid == 1) {
				if (GTR.SelManWay == 1) {
					SetGameState(GTR.UI_INFO_FORMATION);
				} else if (GTR.SelManWay == 2) {
					SetGameState(GTR.UI_INFO_LEVUP);
				}
			} else if (kid == 2) {
				if (GTR.SelManWay == 1) {
					SetGameState(GTR.UI_INFO_ARMY);
				} else if (GTR.SelManWay == 2) {
					SetGameState(GTR.UI_INFO_DISBAND);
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
		case GTR.UI_INFO_FORMATION: //阵形设置
			// The arrows move FmtSel within 1 to 36. A formation is applied only when
			// FormationList[FmtSel][1] is above 0.
			kid = ui.PointScreen(2,x,y);
			if (kid == 0) {
				SetGameState(GTR.UI_INFO);
			} else if (kid == 1) {
				if (GTR.FmtSel > 1) {
					GTR.FmtSel--;
				}
			} else if (kid == 2) {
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
		case GTR.UI_INFO_ARMY: //武将属性
			kid = ui.PointScreen(3,x,y);
			// Leaving the army screen runs the army achievement checks: 27, 28 and 29 need 40
			// soldiers of their type, and 33 needs 30.
			if (kid == 0) { // 确认
				this.CheckAchm(27, 40);
				this.CheckAchm(28, 40);
				this.CheckAchm(29, 40);
				this.CheckAchm(33, 30);
				SetGameState(GTR.GAME_PLAY);
			} else if (kid == 1) {
				// The arrows step SelArmyInd within 0 to ArmyCnt - 1 and reload the shown unit's
				// animation.
				if (GTR.SelArmyInd > 0) {
					GTR.SelArmyInd--;
					if (sm.Role.ArmyCnt > 0)
						sm.LoadManAnim(sm.Role.Army[GTR.SelArmyInd][0],0);
				}
			} else if (kid == 2) {
				if (GTR.SelArmyInd < sm.Role.ArmyCnt - 1) {
					GTR.SelArmyInd++;
					if (sm.Role.ArmyCnt > 0)
						sm.LoadManAnim(sm.Role.Army[GTR.SelArmyInd][0],0);
				}
			} else if (kid == 3) {// 升级
				if (sm.Role.ArmyCnt > 0)
					SetGameState(GTR.UI_INFO_ARMY_OPT_LEVUP);
			} else if (kid == 4) {// 解散
				if (sm.Role.ArmyCnt > 0)
					SetGameState(GTR.UI_INFO_ARMY_OPT_DISBAND);
			}
			break;
		case GTR.UI_INFO_ARMY_OPT_LEVUP: // 资讯确认
			kid = ui.PointScreen(20,x,y);
			if (kid == 0) {
				// NpcDefine[type][32] is the type a soldier upgrades to, and 0 there means no
				// further type. The upgrade needs Army[...][3] of at least 100 and 200 money. It
				// resets [3] to 0, switches the type and rebuilds the unit's values from the new
				// definition.
				int i=sm.Role.Army[GTR.SelArmyInd][0];
				i=GTR.NpcDefine[i][32];
				if (i == 0) {
					GUI.TipString("该士兵已经到顶级！");
					GameState = GTR.UI_INFO_ARMY;
				} else if (sm.Role.Army[GTR.SelArmyInd][3] < 100) {
					GUI.TipString("该士兵经验值还不到100点");
					GameState = GTR.UI_INFO_ARMY;
				} else if (sm.RoleMoney < 200) {
					GUI.TipString("金钱不足，升级需要200金钱");
					GameState = GTR.UI_INFO_ARMY;
				} else { // 进行升级
					sm.Role.Army[GTR.SelArmyInd][3] = 0;
					sm.RoleMoney -= 200;
					sm.Role.Army[GTR.SelArmyInd][0] = i;
					GUI.TipStringBig("该士兵已升级为：" + GTR.NpcName[i]);
					// [5] becomes NpcDefine[i][19] * 50 + NpcDefine[i][3], and [4] is set equal to
					// it, so 3 and 20 give 170. Slots 6 to 9 take the new type's definition fields
					// 14 to 17.
					sm.Role.Army[GTR.SelArmyInd][5] = GTR.NpcDefine[i][19]*50 + GTR.NpcDefine[i][3];
					sm.Role.Army[GTR.SelArmyInd][4] = sm.Role.Army[GTR.SelArmyInd][5];
					sm.Role.Army[GTR.SelArmyInd][6] = GTR.NpcDefine[i][14];
					sm.Role.Army[GTR.SelArmyInd][7] = GTR.NpcDefine[i][15];
					sm.Role.Army[GTR.SelArmyInd][8] = GTR.NpcDefine[i][16];
					sm.Role.Army[GTR.SelArmyInd][9] = GTR.NpcDefine[i][17];
					GameState = GTR.UI_INFO_ARMY;
					sm.LoadManAnim(sm.Role.Army[GTR.SelArmyInd][0],0);
				}
			} else if (kid == 1) { // 否定
				SetGameState(GTR.UI_INFO_ARMY);
			}
			break;
		case GTR.UI_INFO_ARMY_OPT_DISBAND: // 解散士兵的确认
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				// The role's current formation, ArmyFmtID, is applied again to the remaining army.
				sm.DelArmyByInd(sm.Role, GTR.SelArmyInd);
				sm.SetFormation(sm.Role, sm.Role.ArmyFmtID, 0);
				GUI.TipString("士兵已经解散！");
				SetGameState(GTR.UI_INFO_ARMY);
			} else if (kid == 1) { // 否定
				SetGameState(GTR.UI_INFO_ARMY);
			}
			break;
		case GTR.UI_INFO_LEVUP: // 武将升级
			kid = ui.PointScreen(20,x,y);
			if (kid==0) { // 肯定
				int i = GTMSence.NextLevExp(sm.Man[GTR.SelMan]);
				// Level-up needs enough experience and 1000 money. Experience is reset to 0, and
				// GAME_ROLE_LEVUP then lets one attribute point be assigned.
				if (sm.Man[GTR.SelMan].Data[37] < i) {
					GUI.TipString("经验值还不够升级");
					SetGameState(GTR.UI_INFO);
				} else if (sm.RoleMoney < 1000) {
					GUI.TipString("金钱不足，升级需要1000金钱");
					SetGameState(GTR.UI_INFO);
				} else {
					sm.Man[GTR.SelMan].Data[37] = 0;
					sm.RoleMoney -= 1000;
					sm.Man[GTR.SelMan].Data[36]++;
					GTR.LevupManSID = GTR.SelMan;
					SetGameState(GTR.GAME_ROLE_LEVUP);
				}
			} else if (kid == 1) { // 否定
				SetGameState(GTR.UI_INFO);
			}
			break;
		case GTR.UI_INFO_DISBAND: // 解散武将
			kid = ui.PointScreen(20,x,y);
			if (kid == 0) {
				// Info[20] above 0 blocks disbanding. Otherwise the partner leaves, gets Info[13]
				// set to 1 and is moved to scene HeroStandSen at HeroStandX, HeroStandY plus the
				// offset row HeroStandSet[Info[19]]. The record still exists, so the tip can read
				// the name afterwards.
				if (sm.Man[GTR.SelMan].Info[20] > 0) {
					GUI.TipStringBig("此队友现在不能解散！");
				} else {
					sm.DelPartner(sm.Role, GTR.SelMan);					
					sm.Man[GTR.SelMan].Info[13] = 1;
					sm.MoveMan(sm.Man[GTR.SelMan], 
							GTR.HeroStandSen, GTR.HeroStandX + GTR.HeroStandSet[sm.Man[GTR.SelMan].Info[19]][0], 
							GTR.HeroStandY + GTR.HeroStandSet[sm.Man[GTR.SelMan].Info[19]][1]);
					SetGameState(GTR.GAME_PLAY);
					GUI.TipStringBig(GTR.NpcName[sm.Man[GTR.SelMan].Info[4]] + "离开了你的队伍！");
				}
			} else if (kid == 1) { // 否定
				SetGameState(GTR.UI_INFO);
			}
			break;
		case GTR.UI_SKILL: // 选择技能
			// Area 5: 0 leaves after the three full-skill achievement checks. Options 1 to 9 pick
			// a skill, and a second tap on the same skill opens its dialog. Options 10 to 14 pick
			// skill type 0 to 4, and type 4 gets the dialog with slot buttons.
			kid = ui.PointScreen(5, x, y);
			if (kid == 0) { // 退出
				CheckAchm(24, 0);
				CheckAchm(25, 0);
				CheckAchm(26, 0);
				SetGameState(GTR.GAME_PLAY);
			} else if (kid > 0 && kid < 10) {
				if (GTR.SelSkillID != kid - 1) {
					GTR.SelSkillID = kid - 1;
				} else {
					if (GTR.SelSkillType == 4) {
						SetGameState(GTR.UI_SKILL_HAND);
					} else
						SetGameState(GTR.UI_SKILL_AUTO);
				}
			} else if (kid > 9 && kid < 15) {
				GTR.SelSkillType = kid - 10;
			} 
			break;
		case GTR.UI_SKILL_AUTO: // 修炼技能
			kid = ui.PointScreen(6,x,y);
			if (kid==0) { // 退出
				GameState = GTR.UI_SKILL;
			} else if (kid==1) { // 修炼
				// The training cost is SkillDefine[i][3] + SkillDefine[i][5] * level, so a base of
				// 10, a step of 5 and level 2 cost 20. The cost leaves Data[43] before AddWXExp,
				// is refunded when the result is 2, and stays spent for any other result. Skill ID
				// 0 is refused.
				if (sm.CheckSkillCond(sm.Role, GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID])) {
					int i = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					int k = GTR.SkillDefine[i][3] + GTR.SkillDefine[i][5] * sm.Role.SKLev[i];
					if (i > 0 && sm.Role.Data[43] >= k) {
						sm.Role.Data[43] -= k;
						int n = GTMSence.AddWXExp(sm.Role, i, k);
						if (n == 1) { // 修炼成功
							GUI.TipStringBig(GTR.strSkillLevup);
							GTR.TechFlag[8]=1;
							GameState = GTR.UI_SKILL;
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
		case GTR.UI_SKILL_HAND: // 修炼必杀技
			kid = ui.PointScreen(7,x,y);
			if (kid==0) { // 退出
				GameState = GTR.UI_SKILL;
			} else if (kid==1) { // 修炼
				// Same training as in UI_SKILL_AUTO. Options 2, 3 and 4 put a learned skill into
				// Data[25], Data[26] and Data[27], the slots DrawMenuSkill marks with ImgSK[0] to
				// ImgSK[2].
				if (sm.CheckSkillCond(sm.Role, GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID])) {
					int i = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					int k = GTR.SkillDefine[i][3] + GTR.SkillDefine[i][5] * sm.Role.SKLev[i];
					if (i > 0 && sm.Role.Data[43] >= k) {
						sm.Role.Data[43] -= k;
						int n = GTMSence.AddWXExp(sm.Role, i, k);
						if (n == 1) { // 修炼成功
							GUI.TipStringBig(GTR.strSkillLevup);
							GTR.TechFlag[8]=1;
							GameState = GTR.UI_SKILL;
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
					GameState = GTR.UI_SKILL;
					GUI.TipStringBig("此技能还未学会！");
				} else {
					sm.Role.Data[25] = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					GTR.TechFlag[9]=1;
					GameState = GTR.UI_SKILL;
					GUI.TipStringBig("设置成功！");
				}
			} else if (kid==3) { // 设置为次技
				if (sm.Role.SKLev[GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID]] < 1) {
					GameState = GTR.UI_SKILL;
					GUI.TipStringBig("次技能还未学会！");
				} else {
					sm.Role.Data[26] = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					GTR.TechFlag[9]=1;
					GameState = GTR.UI_SKILL;
					GUI.TipStringBig("设置成功！");
				}
			} else if (kid==4) { // 设置为终技
				if (sm.Role.SKLev[GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID]] < 1) {
					GameState = GTR.UI_SKILL;
					GUI.TipStringBig("次技能还未学会！");
				} else {
					sm.Role.Data[27] = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
					GTR.TechFlag[9]=1;
					GameState = GTR.UI_SKILL;
					GUI.TipStringBig("设置成功！");
				}
			}
			break;
		case GTR.UI_ITEM: // 选择物品
			// Area 8: options 21 and 22 page through pages 0 to 4 of 20 slots. A slot tap selects
			// index SelItemPage * 20 + kid - 1 in ItemSelected, so page 1, slot 3 gives 22. A
			// second tap on the same slot opens a dialog chosen by type code: 30 to 49 equipment,
			// 20 to 29 usable, 10 to 19 sale only. Entries of -1 and other codes do nothing.
			kid = ui.PointScreen(8,x,y);
			if (kid==0) {// 退出
				CheckAchm(19, 0);
				CheckAchm(32,0);
				SetGameState(GTR.GAME_PLAY);
			} else if (kid == 21) {
				if (GTR.SelItemPage > 0) {
					GTR.SelItemPage--;
				}
			} else if (kid == 22) {
				if (GTR.SelItemPage < 4) {
					GTR.SelItemPage++;
				}
			} else if (kid > 0 && sm.Role.Item.Cnt != 0) {
				if (GTR.SelItemInd != GTR.SelItemPage*20 + kid - 1) {
					GTR.SelItemInd = GTR.SelItemPage*20 + kid - 1;
				} else {
					int i=GTR.ItemSelected[GTR.SelItemInd];
					if(i>=0){
						i = sm.Role.Item.Data[i][1];
						if (i >= 30 && i < 50) {
							SetGameState(GTR.UI_ITEM_ARM);
						} else if (i >= 20 && i < 30) {
							SetGameState(GTR.UI_ITEM_FOOD);
						} else if (i >= 10 && i < 20) {
							SetGameState(GTR.UI_ITEM_STUFF);
						}
					}
				}
			}
			break;
		case GTR.UI_ITEM_ARM: // 查看装备资讯
			kid = ui.PointScreen(9,x,y);
			if (kid==0) { // 退出
				SetGameState(GTR.UI_ITEM);
			} else if (kid==1) { // 装备
				int i = sm.Role.Item.Data[GTR.SelItemInd][1];
				if (i > 30 && i < 40) {
					if (sm.Role.Item.Data[GTR.SelItemInd][20]==1 && 
							sm.Role.Item.Data[GTR.SelItemInd][21] > sm.Role.Data[36]) {
						GUI.TipStringBig("人物等级不够！");
						break;
					} else {
						sm.EquipItem(sm.Role, GTR.SelItemInd, 0);
						// Type 32 also becomes Data[14], and the role's animation is reloaded.
						// Types 32 and 37 also set TechFlag 1 and 3.
						if(i==32)
							GTR.TechFlag[1]=1;
						if(i==37)
							GTR.TechFlag[3]=1;
						if (i == 32){
							sm.Role.Data[14] = sm.Role.Item.Data[GTR.SelItemInd][0];
							sm.AnimLoad(sm.Role);
						}
						GUI.TipStringBig("装备成功！");
						SetGameState(GTR.UI_ITEM);
					}
				} else if (i > 40 && i < 50) {
					if (sm.Role.Item.Data[GTR.SelItemInd][20]==1 &&
							sm.Role.Item.Data[GTR.SelItemInd][21] > sm.Role.Data[36]) {
						GUI.TipStringBig("人物等级不够！");
						break;
					} else {
						SetGameState(GTR.UI_ITEM_ARM_WEAP);
					}
				}
				// Runs after an equip and also after choosing a weapon item whose slot is not yet
				// picked.
				GTMSence.SetFinalValue(sm.Role);
			} else if (kid==2) { // 出售
				SetGameState(GTR.UI_ITEM_ARM_SALE);
			}
			break;
		case GTR.UI_ITEM_FOOD: // 使用道具进行动作的选择
			kid = ui.PointScreen(9,x,y);
			if (kid==0) {
				SetGameState(GTR.UI_ITEM);
			} else if (kid==1) { // 使用
				// SetGameState(UI_ITEM) resets the page and type and filters the list once.
				// SelItems then runs again after SetFinalValue, with the type that was just set to
				// 0.
				sm.UseItem(sm.Role, GTR.SelItemInd);
				SetGameState(GTR.UI_ITEM);
				GTMSence.SetFinalValue(sm.Role);
				SelItems(GTR.SelItemType);
			} else if (kid==2) { // 出售
				SetGameState(GTR.UI_ITEM_FOOD_SALE);
			}
			break;
		case GTR.UI_ITEM_STUFF: // 卷轴
			kid = ui.PointScreen(11,x,y);	
			if (kid == 0) {
				SetGameState(GTR.UI_ITEM);
			} else if (kid==1) { // 出售
				SetGameState(GTR.UI_ITEM_STUFF_SALE);
			}
			break;
		case GTR.UI_ITEM_ARM_SALE: // 出售物品的确认
			kid = ui.PointScreen(20,x,y);
			if (kid==0) {
				// Data[...][8] above 0 marks an equipped item, which cannot be sold. After a sale
				// GameState is set directly, so the page and selection are kept while the list is
				// filtered again.
				if (sm.Role.Item.Data[GTR.SelItemInd][8] > 0) {
					GUI.TipString("不能出售装备中的物品！");
				} else {
					sm.SaleItem(sm.Role, GTR.SelItemInd);
					SelItems(GTR.SelItemType);
					GameState = GTR.UI_ITEM;
				}
			} else if (kid == 1) { // 否定
				GameState = GTR.UI_ITEM;
			}
			break;
		case GTR.UI_ITEM_ARM_WEAP: // 选择武器装备点
			kid = ui.PointScreen(10,x,y);	
			if (kid==0) {
				SetGameState(GTR.UI_ITEM);
			}
			else if (kid>0) {
				int i = sm.Role.Item.Data[GTR.SelItemInd][1];
				// Options 1 to 3 become weapon slots 0 to 2 for EquipItem, and only types 41 to 49
				// are placed.
				kid--;
				if (i > 40 && i < 50) {
					GTR.TechFlag[2]=1;
					sm.EquipItem(sm.Role, GTR.SelItemInd, kid);
					GUI.TipStringBig("已设置到武器栏！");
					SetGameState(GTR.UI_ITEM);
				}
			}
			break;
		case GTR.UI_ITEM_FOOD_SALE: // 确认后移除物品
		case GTR.UI_ITEM_STUFF_SALE:
			kid = ui.PointScreen(20,x,y);	
			if (kid==0) {
				sm.SaleItem(sm.Role, GTR.SelItemInd);
				SelItems(GTR.SelItemType);
				SetGameState(GTR.UI_ITEM);
			} else if (kid == 1) {
				SetGameState(GTR.UI_ITEM);
			}
			break;
		case GTR.UI_MISS: // 任务界面
			// With no missions SelMiss is -1, and neither arrow moves it, because -1 is not below
			// MissCnt - 1 = -1.
			kid = ui.PointScreen(12,x,y);	
			if (kid==0) { // 退出
				SetGameState(GTR.GAME_PLAY);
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
		case GTR.UI_ACHM://成就界面
			kid = ui.PointScreen(13,x,y);
			// The same tap is tested against both the exit button and the icon grid. Icon k, 0 to
			// 34, shows note k + 1, the same numbering DrawMenuAchm uses for fAchm.
			if(kid==0){
				SetGameState(GTR.GAME_TITLE);
			}
			kid = ui.PointScreenShowArea(13,x,y);
			if(kid>=0 && kid < 35){
				GUI.TipStringBig(GTR.strAchmNote[kid+1]);
			}
			break;
		case GTR.UI_SYS_QUIT:
			kid = ui.PointScreen(20,x,y);
			if(kid==0){
				SetGameState(GTR.GAME_TITLE);
			}else if(kid==1){
				SetGameState(GTR.GAME_PLAY);
			}
			break;
		case GTR.GAME_INFO_NPC://海底宝箱
			kid = ui.PointScreen(38,x,y);
			if(kid==0){
				GameState = GTR.GAME_PLAY;
			}
			break;
		case GTR.GAME_INFO_CITY://结婚
			kid = ui.PointScreen(39,x,y);
			if(kid==0){
				GameState = GTR.GAME_PLAY;
			}
			break;
		case GTR.GAME_POLITICAL: // 投资城市
			// Area 40 offers two investments: 1 opens GAME_POLITICAL_ZA and 2 opens
			// GAME_POLITICAL_SY.
			kid = ui.PointScreen(40,x,y);
			if (kid==0) {
				GameState = GTR.GAME_PLAY;
			} else if (kid==1) { // 增加治安
				GameState = GTR.GAME_POLITICAL_ZA;
			} else if (kid==2) { // 增加商业
				GameState = GTR.GAME_POLITICAL_SY;
			}
			break;
		case GTR.GAME_POLITICAL_ZA: // 增加治安
			kid = ui.PointScreen(20,x,y);
			// Costs 1000 and adds 10 to CityDef[city][14], capped at 100. It is refused at 100 or
			// above, and a value of 95 ends at 100 for the full price.
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 1000) {
					GUI.TipStringBig("金钱不足！");
					GameState = GTR.GAME_POLITICAL;
				} else if (GTR.CityDef[sm.ShowCitySid][14] >= 100) {
					GUI.TipStringBig("已到上限");
					GameState = GTR.GAME_POLITICAL;
				} else {
					sm.RoleMoney -= 1000;
					GTR.CityDef[sm.ShowCitySid][14] += 10;
					if (GTR.CityDef[sm.ShowCitySid][14] > 100) {
						GTR.CityDef[sm.ShowCitySid][14] = 100;
					}
					GUI.TipStringBig("治安提高10点");
					GameState = GTR.GAME_POLITICAL;
				}
			} else { // 否定
				GameState = GTR.GAME_POLITICAL;
			}
			break;
		case GTR.GAME_POLITICAL_SY: // 增加商业
			kid = ui.PointScreen(20,x,y);
			// Costs 2000 and adds 5 to CityDef[city][11], capped at 100; a value of 98 ends at 100
			// for the full price.
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 2000) {
					GUI.TipStringBig("金钱不足！");
					GameState = GTR.GAME_POLITICAL;
				} else if (GTR.CityDef[sm.ShowCitySid][11] >= 100) {
					GUI.TipStringBig("已到上限");
					GameState = GTR.GAME_POLITICAL;
				} else {
					sm.RoleMoney -= 2000;
					GTR.CityDef[sm.ShowCitySid][11] += 5;
					if (GTR.CityDef[sm.ShowCitySid][11] > 100) {
						GTR.CityDef[sm.ShowCitySid][11] = 100;
					}
					GUI.TipStringBig("商业提高5点");
					GameState = GTR.GAME_POLITICAL;
				}
			} else { // 否定
				GameState = GTR.GAME_POLITICAL;
			}
			break;
		case GTR.GAME_POLITICAL_CF: // 提高城防
			kid = ui.PointScreen(20,x,y);
			// Costs 5000 and adds 10 to CityDef[city][13], capped at 100.
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 5000) {
					GUI.TipStringBig("金钱不足！");
					GameState = GTR.GAME_POLITICAL;
				} else if (GTR.CityDef[sm.ShowCitySid][13] >= 100) {
					GUI.TipStringBig("已到上限");
					GameState = GTR.GAME_POLITICAL;
				} else {
					sm.RoleMoney -= 5000;
					GTR.CityDef[sm.ShowCitySid][13] += 10;
					if (GTR.CityDef[sm.ShowCitySid][13] > 100) {
						GTR.CityDef[sm.ShowCitySid][13] = 100;
					}
					GUI.TipStringBig("城防提高10点");
					GameState = GTR.GAME_POLITICAL;
				}
			} else { // 否定
				GameState = GTR.GAME_POLITICAL;
			}
			break;
		case GTR.GAME_POLITICAL_JS: // 升级守备士兵
			kid = ui.PointScreen(20,x,y);
			// Costs 10000 and raises CityDef[city][5] by one while it is below 39.
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 10000) {
					GUI.TipStringBig("金钱不足！");
					GameState = GTR.GAME_POLITICAL;
				} else if (GTR.CityDef[sm.ShowCitySid][5] >= 39) {
					GUI.TipStringBig("已到上限");
					GameState = GTR.GAME_POLITICAL;
				} else {
					sm.RoleMoney -= 10000;
					GTR.CityDef[sm.ShowCitySid][5]++;
					GUI.TipStringBig("守备士兵已升级");
					GameState = GTR.GAME_POLITICAL;
				}
			} else { // 否定
				GameState = GTR.GAME_POLITICAL;
			}
			break;
		case GTR.GAME_POLITICAL_JB: // 提高军备
			kid = ui.PointScreen(20,x,y);
			// Costs 5000 and adds 20 to CityDef[city][6], capped at 80, so 70 ends at 80.
			if (kid==0) { // 肯定
				if (sm.RoleMoney < 5000) {
					GUI.TipStringBig("金钱不足！");
					GameState = GTR.GAME_POLITICAL;
				} else if (GTR.CityDef[sm.ShowCitySid][6] >= 80) {
					GUI.TipStringBig("已到上限");
					GameState = GTR.GAME_POLITICAL;
				} else {
					sm.RoleMoney -= 5000;
					GTR.CityDef[sm.ShowCitySid][6] += 20;
					if (GTR.CityDef[sm.ShowCitySid][6] > 80) {
						GTR.CityDef[sm.ShowCitySid][6] = 80;
					}
					GUI.TipStringBig("军备提高20点");
					GameState = GTR.GAME_POLITICAL;
				}
			} else { // 否定
				GameState = GTR.GAME_POLITICAL;
			}
			break;
		}
	}

	/**
	 * Handles a touch move. In GAME_MAP it pans the world map. Otherwise it turns a drag into one
	 * of four directions, measured from the start point TStaX, TStaY.
	 */
	public void FreePoint(int x, int y) {
		// On the map a drag pans by GTP.DX and GTP.DY, then clamps so the map keeps covering the
		// screen. MapY stays between scHeight minus the map height and 0, so a 1000-pixel map on a
		// 480-pixel screen allows -520 to 0. If the map is smaller than the screen, the second
		// test wins and pins the offset to 0.
		if (GameState == GTR.GAME_MAP) {
			sm.MapX += GTP.DX;
			sm.MapY += GTP.DY;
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
			if (GameState == GTR.GAME_HELP) {
				// The help text scrolls within a fixed height of 700 pixels: HelpY stays between
				// scHeight - 700 and 0.
				GTR.HelpY += GTP.DY;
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

			// Drags under 8 pixels on both axes are ignored. Otherwise the longer axis picks the
			// direction: 0 up, 1 down, 2 left, 3 right. A move 20 right and 5 down gives 3.
			int dx, dy;
			dx = GUI.GtsAbs(x - TStaX);
			dy = GUI.GtsAbs(y - TStaY);
			if (dx < 8 && dy < 8)
				return;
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

	/**
	 * Turns a drag direction into paging. In help it sends key code -1 for direction 0 and -2 for
	 * direction 1. In the make screens, 0 and 1 move the 7-row window over GTR.SKillItem by 7,
	 * clamped to 0 through length - 7; with 20 items the start goes 0, 7, 13 and then stays. A
	 * changed start resets SKillInd to 0, and SkillLoadInfo refreshes the shown details.
	 */
	public void DragPoint(int direction) {
		switch (GameState) {
		case GTR.GAME_HELP:
		case GTR.GAME_HELP2:
			if (direction == 0)
				GUI.KeyPress(-1);
			if (direction == 1)
				GUI.KeyPress(-2);
			break;
		case GTR.GAME_WEAPON_MAKE:
		case GTR.GAME_WEAPON_LEVUP:
		case GTR.GAME_MEDIC_MAKE:
			int lastSta;
			if (direction == 0) {
				lastSta = GTR.SKillSta;
				GTR.SKillSta -= 7;
				if (GTR.SKillSta < 0)
					GTR.SKillSta = 0;
				if (GTR.SKillSta != lastSta)
					GTR.SKillInd = 0;
				sm.SkillLoadInfo();
			}
			if (direction == 1) {
				lastSta = GTR.SKillSta;
				GTR.SKillSta += 7;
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
		// Returns 1 when the point lies strictly inside the box, else 0. With x0 10 and w 20, x
		// from 11 to 29 is inside, and 10 and 30 are outside.
		if (x > x0 && x < x0 + w && y > y0 && y < y0 + h)
			return 1;
		return 0;
	}

	private void DebugKey(int Key) {
	}

	// 成就检测
	public void CheckAchm() {
		// Runs on every GAME_PLAY frame and unlocks at most one achievement per call, the first
		// match in this order. It unlocks nothing while a tip effect is shown. Thresholds climb
		// within each counter, so money of 600000 unlocks flag 1 on one call and flag 2 on a later
		// one.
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
		// Checks achievements tied to one event. ID is a threshold for 27, 28, 29 and 33 (army
		// counts of types 34, 39, 44 and 64), must be 73 for 30, and is ignored by the others.
		// Types 24, 25 and 26 unlock once every skill in 31 to 39, 41 to 49 or 1 to 9 has reached
		// SkillDefine[i][6]. Type 19 needs items 134, 135, 136 and 161 in the pack.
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
				int cnt = 0;
				for (int i = 31; i <= 39; i++) {
					if (GTR.SkillDefine[i][6] > sm.Role.SKLev[i]) {
						cnt++;
					}
				}
				if (cnt == 0) {
					SaveHead.fAchm[24] = 1;
					GUI.TipEffect(3, 24);
				}
			}
			break;
		case 25:
			if (SaveHead.fAchm[25] == 0) {
				int cnt = 0;
				for (int i = 41; i <= 49; i++) {
					if (GTR.SkillDefine[i][6] > sm.Role.SKLev[i]) {
						cnt++;
					}
				}
				if (cnt == 0) {
					SaveHead.fAchm[25] = 1;
					GUI.TipEffect(3, 25);
				}
			}
			break;
		case 26:
			if (SaveHead.fAchm[26] == 0) {
				int cnt = 0;
				for (int i = 1; i <= 9; i++) {
					if (GTR.SkillDefine[i][6] > sm.Role.SKLev[i]) {
						cnt++;
					}
				}
				if (cnt == 0) {
					SaveHead.fAchm[26] = 1;
					GUI.TipEffect(3, 26);
				}
			}
			break;
		case 27:
			if (SaveHead.fAchm[27] == 0) {
				if (sm.CountArmy(sm.Role, 34) >= ID) {
					SaveHead.fAchm[27] = 1;
					GUI.TipEffect(3, 27);
				}
			}
			break;
		case 28:
			if (SaveHead.fAchm[28] == 0) {
				if (sm.CountArmy(sm.Role, 39) >= ID) {
					SaveHead.fAchm[28] = 1;
					GUI.TipEffect(3, 28);
				}
			}
			break;
		case 29:
			if (SaveHead.fAchm[29] == 0) {
				if (sm.CountArmy(sm.Role, 44) >= ID) {
					SaveHead.fAchm[29] = 1;
					GUI.TipEffect(3, 29);
				}
			}
			break;
		case 30:
			if (SaveHead.fAchm[30] == 0) {
				if (ID == 73) {
					SaveHead.fAchm[30] = 1;
					GUI.TipEffect(3, 30);
				}
			}
			break;
		case 32:
			if (SaveHead.fAchm[32] == 0) {
				if (sm.Role.Item.GetItemCnt(31) >= 20) {
					SaveHead.fAchm[32] = 1;
					GUI.TipEffect(3, 32);
				}
			}
			break;
		case 33:
			if (SaveHead.fAchm[33] == 0) {
				if (sm.CountArmy(sm.Role, 64) >= ID) {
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

	/**
	 * Music resumes only when the level is above 0, so a muted game stays silent after a pause.
	 */
	public void GameReturn() {
		if (snd.Lev > 0) {
			snd.PlayBmg();
		}
	}

	// mode:0 主剧情 1 第二剧情 2读档
	public void InitGame(int mode) {
		// 释放内存
		gg.FreeTitleImage();
		// The title images are freed here; SetGameState(GAME_TITLE) loads them again on the way
		// back.
		GTP.FreeMem();
		// 初始化主剧情
		if (mode == 0) {
			// Story 1 with a fixed role. The role and the start scene are built at once, the name
			// comes from a constant, and SetHeroPartner(1) runs last.
			GTR.StoryID = 1;
			GTR.Init();
			LoadGameData();
			GTR.tickcnt = 0;
			// 加载场景
			SetStateLoading(GTR.GAME_PLAY);
			sm = null;
			// The old scene manager is dropped before the new one is built.
			sm = new GTMSence(this, gg, 1);
			// LoadCnt is the progress the loading screen may count up to. It has to reach 50, or
			// GAME_LOADING never ends.
			GTR.LoadCnt = 20;
			sm.InitRoleData(GTR.StartRoleId);
			// 创建场景
			sm.CreateSence(GTR.StartSence);
			GTR.LoadCnt = 50;
			// This path skips name entry, so the fixed name is written to both NpcName and
			// RoleName, as the entry screen does.
			GTR.NpcName[GTR.StartRoleId] = "\u66f9\u64cd";
			GTR.RoleName = "\u66f9\u64cd";
			// 加载人物属性数据
			sm.SetHeroPartner(1);

		}
		if (mode == 1) {
			// Story 2 opens name entry after loading. The role data and start scene are built only
			// when GAME_INITROLE is confirmed.
			GTR.StoryID = 2;
			GTR.Init();
			LoadGameData();
			GTR.tickcnt = 0;
			// 名字输入
			WdIn.Show(4, "\u8f93\u5165\u540d\u5b57");
			// 加载场景
			SetStateLoading(GTR.GAME_INPUTWORD);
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
		// Loads slot SaveSel + 1. The scene manager is made with 0 instead of 1, gmLoad fills it
		// before CreateSence reads SenceNow, and FixData then patches four NPC records.
		if (mode == 2) {
			GTR.tickcnt = 0;
			LoadGameData();
			SetStateLoading(GTR.GAME_PLAY);
			sm = null;
			// 创建GTMSence
			GTR.LoadCnt = 10;
			sm = new GTMSence(this, gg, 0);
			// 读取存档
			GTR.LoadCnt = 20;
			gmLoad(SaveSel + 1);
			// 创建场景
			GTR.LoadCnt = 30;
			sm.CreateSence(sm.SenceNow);
			sm.SenceBak = sm.SenceNow;
			FixData();
			GTR.LoadCnt = 50;
		}
		// Runs for every mode, once the scene manager exists.
		sm.SetCityPowerDefault();
		NetSend();
	}

	/**
	 * Sets Info[7] to 1, Info[8] to 60, Info[9] to 7 and Info[10] to 13 on NPC records 674, 675,
	 * 762 and 763, replacing what the save held.
	 */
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
		// Packs the current date as year * 10000 + month * 100 + day using the deprecated Date
		// getters, where the year counts from 1900 and the month from 0.
		long tim = System.currentTimeMillis();
		Date curDate = new Date(tim);
		int iY = 0, iM = 0, iD = 0;

		iY = curDate.getYear();
		iM = curDate.getMonth();
		iD = curDate.getDate();

		return iY * 10000 + iM * 100 + iD;
	}

	/**
	 * Advances one frame of the current screen. Weather moves on every screen, and a pending item
	 * removal (GTMItem.delItemIndex at 0 or above) is settled through sm.EquipSet first. Any
	 * exception from the state step is printed and swallowed, so one failing frame does not stop
	 * later ones.
	 */
	public void Update() {
		Weather.Update();
		// 物品内存整理
		if (GTMItem.delItemIndex >= 0 && sm != null) {
			// 道具整理
			sm.EquipSet();
			// Reset after one EquipSet, so the tidy-up runs once per removal.
			GTMItem.delItemIndex = -1;
		}

		try {
			switch (GameState) {
			case GTR.GAME_LOADING:// LOADING
				// CntLoading climbs by one per frame up to LoadCnt, and the screen changes once
				// both have reached 50. Loading therefore shows for at least 50 frames, even when
				// LoadCnt is set to 50 at once.
				if (GTR.CntLoading < GTR.LoadCnt)
					GTR.CntLoading++;
				if (GTR.CntLoading >= 50 && GTR.LoadCnt >= 50)
					GameState = (short) GTR.LoadedPlayState;
				break;
			case GTR.GAME_PLAY: // PLAY
				sm.Update();
				CheckAchm();
				break;

			case GTR.GAME_WAR: // 战斗
				sm.War.Update();
				// A war ends when WarFlg becomes 2 or 3; ResultTime restarts so the result rows
				// appear from the top.
				if (GTR.WarFlg == 2 || GTR.WarFlg == 3) {
					ResultTime = 0;
					sm.War.GetWarResult();
					SetGameState(GTR.GAME_WAR_RESULT);
				}
				break;
			case GTR.GAME_WAR_RESULT: // 战斗退出前 等待,显示
				// 游戏等待时间
				ResultTime++;
				break;
			case GTR.GAME_BUYARMY:// 输入数量
				sm.InNum.Update();
				break;
			case GTR.GAME_GAMELOCK: // 解锁
				int v = LockGame.Update();
				// LockGame.Update returns 3 when solved, 2 when one lock opens and 1 on failure. A
				// solve clears the event NPC, adds to CntUnlock and grants LockGame.ItemCnt of
				// ItemId when ItemId is above 0.
				switch (v) {
				case 3:// 成功
					GameState = GTR.GAME_PLAY;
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
					GameState = GTR.GAME_PLAY;
					GUI.TipString("\u5f00\u9501\u5931\u8d25\uff01");
					break;
				}
				break;

			case GTR.GAME_GAMEFM: // 水果机
				v = FMGame.Update();
				// 1 means the round is over. GetResult gives the prize item; a value above 0
				// grants RCnt of it and counts types 1 and 2 toward CntCaiYao and CntCaiKuan. The
				// event NPC gets Info[7] = 1 and action 1 whether or not anything was won.
				if (v == 1) {
					v = FMGame.GetResult();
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
					SetGameState(GTR.GAME_PLAY);
				}
				break;
			case GTR.GAME_WEAPON_MAKE: // 武器制作
			case GTR.GAME_WEAPON_LEVUP: // 防具制作
			case GTR.GAME_MEDIC_MAKE: // 兵符制作
				sm.SKillMakeRun();
				break;
			case GTR.GAME_GAMEFISH:// 钓鱼
				v = FishGame.Update();
				// 1 means fishing is over; Result[2] and Result[3] are granted as items 27 and 28.
				if (v == 1) {
					SetGameState(GTR.GAME_PLAY);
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
		// LoadCnt starts at 0 here, and callers raise it in steps as their work finishes.
		// LoadedPlayState is where Update goes once loading completes, and a random loading tip is
		// picked from GTR.Tip.
		GTR.CntLoading = 0;
		GTR.LoadCnt = 0;
		GTR.LoadedPlayState = state;
		GUI.strGameTip = GTR.Tip[GUI.GtsRandom(GTR.Tip.length - 1)];
		GameState = GTR.GAME_LOADING;
	}

	// 切换游戏状态,并做该状态的初始化
	public void SetGameState(short state) {
		// Does the setup a screen needs and then stores the state, so the first Draw of the new
		// state finds it set up. GAME_TITLE drops sm, so any state that uses sm needs InitGame
		// after it. GAME_PLAY recomputes the role's values and needs sm.
		switch (state) {
		case GTR.GAME_LOGO:
			GTR.tickcnt = 0;
			break;
		case GTR.GAME_TITLE:
			sm = null;
			System.gc();
			gg.LoadTitleImage();
			snd.PlayBmg(0);
			GTR.tickcnt = 0;
			GTR.menuIND = 0;
			break;
		case GTR.GAME_HELP:
		case GTR.GAME_HELP2:
		case GTR.GAME_ABOUT:
			GUI.ResetCursor();
			break;
		case GTR.GAME_PLAY:
			GTMSence.SetFinalValue(sm.Role);
			break;
		case GTR.GAME_TRADE:
			// The trade screen opens with shop slot 0 selected.
			TradeY = 0;
			TradeX = 0;
			GTR.SelItemInd = 0;
			break;
		case GTR.GAME_WEAPON_MAKE:
		case GTR.GAME_WEAPON_LEVUP:
		case GTR.GAME_MEDIC_MAKE:
			// Make screens open at the top of the list, on the first row, in the list state.
			GTR.SKillSta = 0;
			GTR.SKillInd = 0;
			GTR.SKillMKState = 0;
			break;
		case GTR.GAME_SHOP:
			// The shop opens on product 1.
			GTR.shopSel = 1;
			break;
		case GTR.GAME_SHOP_FUN:
			GTR.shopSelObj = 1;
			break;
		case GTR.UI_INFO:
			// Needs at least one partner, since Partner[0] becomes the selection. strMuSY0 lists
			// partner names for DrawMenuInfo.
			GTR.strMuSY0 = new String[sm.Role.PartnerCnt];
			for (int i = 0; i < sm.Role.PartnerCnt; i++) {
				GTR.strMuSY0[i] = GTR.NpcName[sm.Role.Partner[i].Info[4]];
			}
			GTR.SelInd = 0;
			GTR.SelArmyInd = 0;
			GTR.SelMan = sm.Role.Partner[0].Info[0];
			GTR.SelManWay = 1;
			GTR.SelManInd = 0;
			sm.LoadManAnim(sm.Man[GTR.SelMan].Info[4], sm.Man[GTR.SelMan].Data[14]);
			break;
		case GTR.UI_INFO_ARMY:
			GTR.SelArmyInd = 0;
			// Loads the first unit's animation only when an army exists.
			if (sm.Role.ArmyCnt > 0) {
				sm.LoadManAnim(sm.Role.Army[0][0], 0);
			}
			break;
		case GTR.UI_SKILL:
			GTR.SelInd = 0;
			GTR.SelSkillType = 0;
			break;
		case GTR.UI_ITEM:
			GTR.SelInd = 0;
			GTR.SelItemType = 0;
			GTR.SelItemPage = 0;
			SelItems(GTR.SelItemType);
			break;
		case GTR.UI_MISS:
			GTR.SelInd = 0;
			// With no missions the list gets one placeholder and SelMiss becomes -1, which both
			// DrawMenuMiss and DoPoint check.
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
		case GTR.UI_ACHM:
			GTR.SelInd = 0;
			// Copies strAchm[1] up to the second-last entry, leaving out the first and last, so 37
			// entries give 35.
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
		// Fills GTR.ItemSelected with the pack indices whose type code Data[i][1] lies in the
		// range for menuId, and returns how many. 0 takes 1 to 99, 1 takes 30 to 49, 2 takes 20 to
		// 29, 3 takes 10 to 19, 4 takes 50 to 59, and other ids take none. Unused entries are -1,
		// and rows of type 0 never match.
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
			GTR.ItemSelected[i] = -1;
		}
		int k = 0;
		for (i = 0; i < sm.Role.Item.Data.length; i++) {
			if (sm.Role.Item.Data[i][1] >= sta&& sm.Role.Item.Data[i][1] < end) {
				GTR.ItemSelected[k] = i;
				k++;
			}
		}
		return k;
	}

	// 出售物品
	public void ItemSale(int ItemInd) {
		// Sells one unit for a quarter of its price, rounded down, so a price of 30 gives 7.
		sm.AddMoney(sm.Role.Item.GetItemPrice(ItemInd) / 4);
		sm.Role.Item.DecItemByIndex(ItemInd, 1);
	}

	public void NetSend(){
		// Sends only when GTS.IMSI has 8 or more characters. The request carries SaveHead.fSpec[2]
		// and SaveHead.fGame[1] through GTP.SendHttp.
		if(GTS.IMSI!=null && GTS.IMSI.length()>=8){
			String url=GTS.ServerIP+"?ims="+GTS.IMSI+"&sid=1&yys="+GTS.YYS+"&ver=23&zb="+SaveHead.fSpec[2]+"&xf="+SaveHead.fGame[1];	
			GTP.SendHttp(url);
		}		
	}
	//处理计费购买的结果
	public void SMSdone() {
		// Applies a purchase outcome chosen by GTR.buyID. 0 is a failure. 1 to 6 add 4, 5, 10, 20,
		// 30 or 2 to fGame[1], write the header at once, and grant money, fun seed or items
		// through sm. Those goods reach a slot only at the next gmSave. Each case sets GameState
		// to its own numeric screen.
		switch (GTR.buyID){
		case 0: 	GameBuyResult="交易失败！购买取消";    GameState=36;  break;
		case 1: 	SaveHead.fGame[1] +=4;   
					SaveHead.fGame[2] =99;
					gmSaveHead(1); 
					sm.AddMoney(2000); 
					GameBuyResult="购买成功！消费记录已保存！重新开始游戏，此功能不再要求付费,主角已获得2000银两，请及时存盘！";
					
					GUI.TipString(GameBuyResult);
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
					// GtsRandom(6) picks an index into this seven-entry table.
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
	/**
	 * Product names 1 to 5 fill rows 2 to 6, so the highlight for shopSel sits at row shopSel + 1;
	 * product 3 is boxed at pos[4].
	 */
	private void DrawShop(){
		int x=GTR.scWidth/2,y=GTR.scHeight/2;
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
		
		int i=GTR.shopSel+1; 
		GUI.drawSelBox(pos[i][0],pos[i][1],pos[i][2],pos[i][3]);
		
	}
	/**
	 * Rows 0 to 2 hold the name, fun-seed count and note. Reward slots 1 to 12 fill rows 3 to 14,
	 * so slot shopSelObj is boxed at pos[shopSelObj + 2].
	 */
	private void DrawShopFun(){
		int x=GTR.scWidth/2,y=GTR.scHeight/2;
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

		int i=GTR.shopSelObj+2; 
		GUI.drawSelBox(pos[i][0],pos[i][1],pos[i][2],pos[i][3]);
		
	}
	/**
	 * Clears the screen, paints the current state, then overlays the tip effect and tip strings.
	 * An exception is printed and swallowed, which also skips the overlays for that frame.
	 */
	public void Draw(){
		GUI.CleanScreen(0);
		try{ switch(GameState){
			case GTR.GAME_LOGO: 		paintLogo();			break;
			case GTR.GAME_TITLE:  	paintTitle();			break;
			case GTR.GAME_HELP:   
			case GTR.GAME_HELP2: 
								ui.animUiLev[0].StartAction(15);
								ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
								ui.animUiLev[0].draw(GUI.g,0,0);
								//画滚动的文字
								GUI.g.setClip(ui.uiInfo[15].ShowArea[0][0], ui.uiInfo[15].ShowArea[0][1], ui.uiInfo[15].ShowArea[0][2], ui.uiInfo[15].ShowArea[0][3]);
								// Drawn at the area top plus HelpY + GTP.DY, so the text follows
								// the finger before FreePoint adds the drag to HelpY. The clip set
								// just above is reset to the full screen afterwards.
								GUI.drawCutString(GTR.strHelp,ui.uiInfo[15].ShowArea[0][0], ui.uiInfo[15].ShowArea[0][1]+GTR.HelpY+GTP.DY,ui.uiInfo[15].ShowArea[0][2], 1500, 1, 0xffffffff, 1);
								GUI.g.setClip(0, 0, GTR.scWidth, GTR.scHeight);
								break;
			case GTR.GAME_OPTION: 	
			case GTR.GAME_OPTION2:	paintOption();			break;
			case GTR.GAME_ABOUT:
								GUI.drawView(0, 0, GTR.scWidth, GTR.scHeight, 0xff455247);
								GUI.drawCutString(GTR.strAbout,10,10,GTR.scWidth-20,GTR.scHeight-30,1,0xffffffff,1);
								break;
			case GTR.GAME_LOADGAME: 		
			case GTR.GAME_SAVEGAME:	  	paintGameSaveFile();	break;
			case GTR.GAME_LOAD_ERROR:  	paintGameSaveFile();    DrawUiInfo("空存档,不能载入");	break;
			case GTR.GAME_SAVE_COVER:	  	paintGameSaveFile();    DrawUiQuestion("已有存档,是否覆盖?");	break;
			case GTR.GAME_SAVE_OK:   	paintGameSaveFile();    DrawUiInfo("保存成功!");    break;
			// The result panel is drawn over the war view.
			case GTR.GAME_WAR_RESULT:    	sm.War.DrawWar(); DrawWarResult();  break;
			case GTR.GAME_ROLE_LEVUP: 	sm.Draw(); DrawLevup();    break;	
			case GTR.GAME_EXITGAME:  paintTitle();   		DrawUiQuestion(GTR.strExitMain);    break;	
			case GTR.GAME_LOADING:  paintLoading();	break;	
			case GTR.GAME_PLAY: 	
					sm.Draw();
					// While a script runs only the scene is drawn, without the menu bar, sound
					// icon or pad, matching DoPoint, which then sends taps to the script.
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
						
						// Pad frames in GTR.ImgUI2 are 94 pixels wide: x 96 is up, 288 down, 384
						// left, 192 right and 0 released. The action button is the 45-pixel frame
						// at x 482, with y 2 pressed and y 49 released.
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
						
						if(GTR.KeyF==1 )
							GUI.DrawRegion( GTR.ImgUI2, 482, 2, 45,45, ui.uiInfo[41].ShowArea[1][0], ui.uiInfo[41].ShowArea[1][1] );
						else
							GUI.DrawRegion( GTR.ImgUI2, 482, 49,45, 45, ui.uiInfo[41].ShowArea[1][0], ui.uiInfo[41].ShowArea[1][1] );
						
					}
					
				
				break;
			case GTR.GAME_WAR:	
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
			case GTR.GAME_MAP:   	
					sm.DrawMap();
					
					GUI.drawStr("ID=",1, 1, 0xffffffff,1);
					GUI.drawNumber(GTR.ImgNum1,50, 2, GTS.UserID, 0);
				break;
			case GTR.GAME_INPUTWORD: WdIn.Draw();    break;
			case GTR.GAME_SELSTORY: DrawSelStory();   break;
			case GTR.GAME_GAMELOCK:  LockGame.Draw();  break;
			case GTR.GAME_GAMEFM:   FMGame.Draw();    break;
			case GTR.GAME_GAMEFISH:		FishGame.Draw();	  break;
			case GTR.GAME_TRADE: 	DrawTrade();         break;	
			case GTR.GAME_WARSPUD: sm.War.DrawWar();   
								sm.War.DrawWarPad(ui); 
								DrawUiQuestion("发起全军冲锋将会打乱阵型并失去阵型加成，你确定吗？");    
								break;
			case GTR.GAME_BUYARMY:  sm.InNum.Draw(ui);    break;	
			case GTR.GAME_WEAPON_MAKE: 	DrawSkillMake(1);    break;
			case GTR.GAME_WEAPON_LEVUP:   DrawSkillMake(2);    break;
			case GTR.GAME_MEDIC_MAKE: 
								DrawSkillMake(3);      break; 				
			case GTR.GAME_OVER:  paintGameOver();       break;					
			case GTR.GAME_INITROLE:DrawInitRoleValue();       break;   
			case GTR.GAME_OVER_NOSTONE: paintGameOver();   DrawUiQuestion("没有复活石了，是否去商店购买？");    break;
			case GTR.GAME_OVER_BUYSTONE: paintGameOver();   DrawUiQuestion( GTR.buyNote[5]);    break;	
			case GTR.GAME_SMS_BUY: 	sm.Draw(); DrawUiQuestion(GTR.buyNote[0] );      break;
			case GTR.GAME_SMS_BUY_OVER:
								// Same test DoPoint uses to leave this box.
								if(GTR.buyID==6 || GTR.buyID==1) sm.Draw(); 
								else DrawShop();
								DrawUiInfo(GameBuyResult);									
								break;
			case GTR.GAME_LINK_QQCENTER:  DrawUiQuestion(GTR.strTurnToQQCenter);    break;
			
			case GTR.GAME_SHOP:    	DrawShop();   break;
			case GTR.GAME_SHOP_FUN: DrawShopFun();   break;
			
			case GTR.GAME_SENDOK:    DrawSendOK();    break;		
			case GTR.GAME_WIN:	DrawGameWin();   break;
			
			case GTR.UI_INFO:  DrawMenuInfo(GTR.SelMan, GTR.SelManWay);   break;
			case GTR.UI_INFO_FORMATION: DrawMenuInfoFormation(GTR.SelMan);       break;
			
			case GTR.UI_INFO_ARMY:  DrawMenuInfoArmy(GTR.SelMan);     break;
			
			case GTR.UI_INFO_ARMY_OPT_LEVUP:	DrawMenuInfoArmy(GTR.SelMan);   DrawUiQuestion("你要用200金升级该士兵吗？");    break;
			case GTR.UI_INFO_ARMY_OPT_DISBAND:   DrawMenuInfoArmy(GTR.SelMan);   DrawUiQuestion("你要解散该士兵吗？");    		   break;
			case GTR.UI_INFO_LEVUP:	DrawMenuInfo(GTR.SelMan, GTR.SelManWay);   DrawUiQuestion("确定要用1000金升级此队友吗？");    break;
			
			case GTR.UI_INFO_DISBAND:    DrawMenuInfo(GTR.SelMan, GTR.SelManWay);   DrawUiQuestion("你确定要解散此人吗？");    break;
			case GTR.UI_SKILL: 	DrawMenuSkill();       break;
			case GTR.UI_SKILL_AUTO: DrawMenuSkillAuto();     break;
			case GTR.UI_SKILL_HAND: DrawMenuSkillHand();     break;
			case GTR.UI_ITEM:  	DrawMenuItem();       break;
			case GTR.UI_ITEM_ARM:	DrawMenuItemArm();    break;
			case GTR.UI_ITEM_FOOD:  DrawMenuItemFood();   break;
			case GTR.UI_ITEM_STUFF: DrawMenuItemStuff();  break;
			case GTR.UI_ITEM_ARM_SALE:
								DrawMenuItemArm();    DrawUiQuestion("确定出售该物品吗？");    break;
			case GTR.UI_ITEM_ARM_WEAP: DrawMenuItemArmWeap();   break;
			case GTR.UI_ITEM_FOOD_SALE:
								DrawMenuItemFood();   DrawUiQuestion("确定出售该物品吗？");    break; 
			case GTR.UI_ITEM_STUFF_SALE:
								DrawMenuItemStuff();  DrawUiQuestion("确定出售该物品吗？");    break;  	
			case GTR.UI_MISS:      DrawMenuMiss(); 	  break;    
			case GTR.UI_ACHM:		DrawMenuAchm();		  break;
			case GTR.UI_SYS_QUIT:  DrawUiQuestion("要退出游戏到开始画面吗？"); break;
			case GTR.GAME_INFO_NPC:	DrawNpcInfo(sm.EvtNpcSid);
				break;
			case GTR.GAME_INFO_CITY:	DrawCityInfo(sm.ShowCitySid);
				break;
			case GTR.GAME_POLITICAL:	DrawPolitical();
				break;
			case GTR.GAME_POLITICAL_ZA:	DrawPolitical();DrawUiQuestion("提高治安需要花费1000金，要执行吗？");
				break;
			case GTR.GAME_POLITICAL_SY:	DrawPolitical();DrawUiQuestion("发展商业需要花费2000金，要执行吗？");
				break;
			case GTR.GAME_POLITICAL_CF:	DrawPolitical();DrawUiQuestion("加强城防需要花费5000金，要执行吗？");
				break;
			case GTR.GAME_POLITICAL_JS:	DrawPolitical();DrawUiQuestion("升级守卫需要花费10000金，要执行吗？");
				break;
			case GTR.GAME_POLITICAL_JB:	DrawPolitical();DrawUiQuestion("招募守卫需要花费5000金，要执行吗？");
				break;
								
			case GTR.GAME_DEBUG:		paintDebug();         break;	
		}//end switch
		if(GUI.TipEffTime>0){GUI.drawImgCenter( GUI.ImgDlgBG); GUI.drawTipEffect();}
		GUI.drawTipStr();
		GUI.drawTipStrBig();
		}catch(Exception ex){ ex.printStackTrace(); }
		
	}
	private void paintDebug(){}

	public void paintGameOver(){
		// The label is six font widths wide, so the count of item 40 is drawn right after it.
		int x = (GTR.scWidth - 130)/2;
		GUI.CleanScreen(0xff455247);
		DrawUiQuestion("游戏结束！&&要使用复活石吗？（原地满血复活）");
		GUI.drawStr("复活石数量：", x, 20, 0xffefc500, 1);
		GUI.drawNumber(GTR.ImgNum1, GUI.fontWidth*6 + x, 20, sm.Role.Item.GetItemCnt(40), 0);
	}

	private void paintLogo(){
		final int t1 = 10;
		final int t2 = 20;
		// The logo stays up for ticks 0 to 20; from tick 21 the game switches to GAME_TITLE.
		if (GTR.tickcnt <= t1) {
			GUI.CleanScreen(0xffffffff);
			GUI.drawImgCenter(GUI.ImgCP);
		} else if (GTR.tickcnt > t1 && GTR.tickcnt <= t2){
			GUI.CleanScreen(0xffffffff);
			GUI.drawImgCenter(GUI.ImgCP);
		} else if (GTR.tickcnt > t2) {
			SetGameState(GTR.GAME_TITLE);
		}
	}

	private void paintTitle(){
		GUI.g.drawImage(GUI.ImgTitle, 0, 0, 0x14);
		ui.animUiLev[0].StartAction(14);
		ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[0].draw(GUI.g, 0, 0);
		int[][] opt = ui.uiInfo[14].OptArea;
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

	/**
	 * Shows slots 0 to 2. A slot whose fHead[i][1] is below 1 shows as empty; otherwise it shows
	 * the save number fHead[i][0] and the level fHead[i][2].
	 */
	private void paintGameSaveFile(){
		ui.animUiLev[0].StartAction(16);
		ui.animUiLev[0].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[0].draw(GUI.g, 0, 0);
		for (int i=0;i<3;i++) {
			int x = ui.uiInfo[16].ShowArea[i][0];
			int y = ui.uiInfo[16].ShowArea[i][1];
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

	/**
	 * The bar is 200 pixels wide and advances 4 pixels per CntLoading step, so 50 fills it and 25
	 * reaches half.
	 */
	private void paintLoading(){
		GUI.drawView(0, 0, GTR.scWidth,GTR.scHeight, 0xff455247);
		GUI.drawStr(GTR.strGameTip, (GTR.scWidth - GUI.fontWidth*4)/2, 5, 0xff27ef00, 1);
		GUI.drawCutString(GUI.strGameTip, 10,70, GTR.scWidth - 20, GTR.scHeight, 0, 0xffffffff, 1);
		int w = 200;
		int x = (GTR.scWidth - w)/2;
		int y = GTR.scHeight - 50;
		GUI.g.setColor(0);
		GUI.g.drawLine(x+1, y+1, x+w, y+1);
		GUI.g.setColor(0xffffdf2b);
		GUI.g.drawLine(x+1, y+1, GTR.CntLoading*4+x, y+1);
		GUI.g.drawImage(GUI.ImgStar, GTR.CntLoading*4+x, y+1, 3);
	}

	/**
	 * Yes/no box on UI layer 4, panel 20. The text wraps inside ShowArea[0], and DoPoint reads the
	 * answer from area 20, with 0 yes and 1 no.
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

	/**
	 * Info box on UI layer 4, panel 21, closed by option 0 of area 21.
	 */
	public void DrawUiInfo(String str){
		ui.animUiLev[4].StartAction(21);
		ui.animUiLev[4].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[4].RunAction();
		ui.animUiLev[4].draw(GUI.g, 0, 0);
		GUI.drawCutString(str, ui.uiInfo[21].ShowArea[0][0], ui.uiInfo[21].ShowArea[0][1]
		                                                                                 , ui.uiInfo[21].ShowArea[0][2], ui.uiInfo[21].ShowArea[0][3]
		                                                                                                                                        , 0, 0xffffffff, 1);
	}

	/**
	 * Draws the level-up choices over the current scene: label k + 1 of strLevUpSel goes to row k.
	 */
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
		GUI.drawStr(GTR.strLevUpSel[1], pos[0][0], pos[0][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[2], pos[1][0], pos[1][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[3], pos[2][0], pos[2][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[4], pos[3][0], pos[3][1], 0xffffffff, 0);
		GUI.drawStr(GTR.strLevUpSel[5], pos[4][0], pos[4][1], 0xffffffff, 0);
	}

	/**
	 * Shows the five rolled values InitRoleVal[0..4][2] with their labels, plus the reroll and
	 * finish buttons.
	 */
	public void DrawInitRoleValue(){
		int[][] pos = ui.uiInfo[44].ShowArea;
		ui.animUiLev[1].StartAction(44);
		ui.animUiLev[1].SetXY(GTR.scWidth/2, GTR.scHeight/2);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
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

	/**
	 * Reveals one row every ten frames: the time after 20, two counts after 30 and 40, kills after
	 * 50, money after 60, one star per WarScore after 70 and the prompt after 90.
	 */
	public void DrawWarResult(){
		int x = 10, y = 10;
		GUI.drawView(x, y, GTR.scWidth - 20, GTR.scHeight - 20);
		if (GTR.WarFlg == 2)
			GUI.g.drawImage(GTR.ImgWinFlag, GTR.scWidth - 10 - GTR.ImgWinFlag.getWidth(), y, 0);
		else
			GUI.g.drawImage(GTR.ImgLostFlag, GTR.scWidth - 10 - GTR.ImgLostFlag.getWidth(), y, 0);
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

	/**
	 * Area 27 rows: 0 and 1 hold the two money values, 2 to 11 the shop's ten slots, 12 to 31
	 * twenty pack slots, and 32 and 33 the note. Counts are shown only for stackable items.
	 */
	public void DrawTrade(){
		int offx = GTR.scWidth/2;
		int offy = GTR.scHeight/2;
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
		if (GTR.TradeStep == 1)
			DrawUiQuestion(GTR.strTradeGo);
		else if (GTR.TradeStep == 2) {
			DrawUiQuestion(GTR.strTradeCancel);
		}
	}

	/**
	 * When SKillMKID is 2, the screen also shows SKillMKInfo[8] and [9], plus an equipped mark
	 * when pack item SKillMKInfo[7] is worn. The list shows rows SKillSta to SKillSta + 6. State 1
	 * adds the question strSkillMkName[SKillMKID - 1], and state 2 shows AnimSkillObj[SKillMKID]
	 * on a dark band.
	 */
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
			if (sm.Role.Item.Data[i][8] > 0) {
				GUI.drawStr("装备中", pos[6][0], pos[6][1], 0xff27ef00, 1);
			}
		}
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
		// Only the three make states below have a title; other states draw none.
		if (GameState == GTR.GAME_WEAPON_MAKE)
			GUI.drawStr(GTR.strSkillMkName[0], offx, offy, 0xff6aa5e4, 1);
		if (GameState == GTR.GAME_WEAPON_LEVUP)
			GUI.drawStr(GTR.strSkillMkName[1], offx, offy, 0xff6aa5e4, 1);
		if (GameState == GTR.GAME_MEDIC_MAKE)
			GUI.drawStr(GTR.strSkillMkName[2], offx, offy, 0xff6aa5e4, 1);
		switch (GTR.SKillMKState) {
		case 1:
			DrawUiQuestion(GTR.strSkillMkName[GTR.SKillMKID-1]);
			break;
		case 2:
			GUI.drawView(0, (GTR.scHeight - 120)/2, GTR.scWidth, 120, 0xff000000);
			GTR.AnimSkillObj[GTR.SKillMKID].draw(GUI.g, 0, -50);
			break;
		}
	}

	public void DrawSendOK(){
		int w = GTR.scWidth;
		int h = GTR.scHeight;
		// With w and h equal to the screen size, x and y come out as 0.
		int x = (GTR.scWidth - w)/2;
		int y = (GTR.scHeight - h)/2;
		GUI.drawView(x, y, w, h, 0);
		GUI.drawCutString(GTR.strAchmSend, x+10, y+30, w-20, h, 0, 0xffffffff, 0);
		GUI.drawStr("QQ社区", 2, y+h-20, 0xffefc500, 0);
		GUI.drawStr("返回", x+w-42, y+h-20, 0xffefc500, 0);
	}

	/**
	 * Stat rows add the DataSpec bonuses to Data[19] to Data[22]. For the role, row 14 shows
	 * partner count and limit; for others it shows Info[21]. Equip slots 2, 7, 8, 10, 11 and 12
	 * fill rows 18 to 23, and a negative slot means empty. Partner names fill the rows from 24,
	 * with the selection highlighted.
	 */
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
		GUI.drawInfo(pos[5][0],pos[5][1],InfoTitle[5],man.Data[19] + man.DataSpec[7],0xffefc500);
		GUI.drawInfo(pos[6][0],pos[6][1],InfoTitle[6],man.Data[20] + man.DataSpec[8],0xffefc500);
		GUI.drawInfo(pos[7][0],pos[7][1],InfoTitle[7],man.Data[21] + man.DataSpec[9],0xffefc500);
		GUI.drawInfo(pos[8][0],pos[8][1],InfoTitle[8],man.Data[22] + man.DataSpec[10],0xffefc500);
		GUI.drawInfo(pos[9][0],pos[9][1],InfoTitle[9],man.Data[46],0xffffffff);
		GUI.drawInfo(pos[10][0],pos[10][1],InfoTitle[10],man.Data[47],0xffffffff);
		GUI.drawInfo(pos[11][0],pos[11][1],InfoTitle[11],man.Data[48],0xffffffff);
		GUI.drawInfo(pos[12][0],pos[12][1],InfoTitle[12],man.Data[49],0xffffffff);
		GUI.drawInfo(pos[13][0],pos[13][1],InfoTitle[13],man.Data[36],0xffffffff);
		if (man == sm.Role)
			GUI.drawInfo(pos[14][0],pos[14][1],"武将", man.PartnerCnt, man.PartnerLimit,0xffef7300);
		else
			GUI.drawInfo(pos[14][0],pos[14][1],InfoTitle[14],man.Info[21],0xffffffff);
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
			if (i == GTR.SelManInd)
				GUI.drawStr(GTR.strMuSY0[i], pos[i+24][0], pos[i+24][1], 0xffef7300, 1);
			else
				GUI.drawStr(GTR.strMuSY0[i], pos[i+24][0], pos[i+24][1], 0xffffffff, 1);
		}
	}


	/**
	 * Notes, name and a preview are shown only for a learned formation; otherwise placeholder text
	 * appears.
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

		GUI.drawStr("当前阵形：", pos[12][0], pos[12][1], 0xffefc500, 1);
		GUI.drawStr(GTR.FmtName[man.ArmyFmtID], pos[12][0] + GTR.FontSize * 4, pos[12][1], 0xff0596e9, 1);
		GUI.drawInfo(pos[0][0], pos[0][1], "序号：", GTR.FmtSel, 36, -1);
		GUI.drawStr("上个", pos[1][0], pos[1][1], -1, 1);
		GUI.drawStr("下个", pos[2][0], pos[2][1], -1, 1);
		GUI.drawStr("布阵", pos[3][0], pos[3][1], -1, 1);

		if (GTR.FormationList[GTR.FmtSel][1] > 0) {
			GUI.drawCutString(GTR.FmtNote[GTR.FmtSel], pos[4][0], pos[4][1], pos[4][2], pos[4][3], 0, -1, 1);
			GUI.drawStr(GTR.FmtName[GTR.FmtSel], pos[5][0], pos[5][1], 0xffefc500, 1);
			DrawFormationExample(pos[6][0], pos[6][1], GTR.FmtSel);
		} else {
			GUI.drawCutString("此阵形还未学会", pos[4][0], pos[4][1], pos[4][2], pos[4][3], 0, -1, 1);
			GUI.drawStr("未知阵形", pos[5][0], pos[5][1], 0xffefc500, 1);
		}

		GUI.drawStr("武将", pos[7][0], pos[7][1], -1, 1);
		GUI.drawStr("步兵", pos[8][0], pos[8][1], -1, 1);
		GUI.drawStr("弓兵", pos[9][0], pos[9][1], -1, 1);
		GUI.drawStr("骑兵", pos[10][0], pos[10][1], -1, 1);
		GUI.drawStr("战车", pos[11][0], pos[11][1], -1, 1);
	}

	/**
	 * Attack is NpcDefine[type][5] plus ItemDef[Army[8]][15], plus ItemDef[Army[9]][15] when that
	 * item's [14] is 5; defence uses [6], Army[6] and the value 6 the same way. Values 12, 8 and 4
	 * give 24. The header counts use sm.Role, and the unit rows use man.
	 */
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

			GUI.drawInfo(pos[7][0], pos[7][1], "生命", man.Army[ind][4], man.Army[ind][5], 0xff27ef00);
		}

		GUI.drawStr("前一个", pos[10][0], pos[10][1], -1, 1);
		GUI.drawStr("后一个", pos[11][0], pos[11][1], -1, 1);
		GUI.drawStr("升  级", pos[12][0], pos[12][1], -1, 1);
		GUI.drawStr("解  散", pos[13][0], pos[13][1], -1, 1);
	}

	/**
	 * Shows the nine skills of SelSkillType. An icon whose skill is set as Data[25], [26] or [27]
	 * gets ImgSK[0], [1] or [2], an unlearned skill gets icon 0 on top, and a learned one shows
	 * its level. The detail pane shows the same cost formula DoPoint charges.
	 */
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

		GUI.drawStr(GTR.strMuSY1[GTR.SelSkillType], pos[0][0], pos[0][1], 0xffefc500, 1);

		GUI.drawInfo(pos[1][0], pos[1][1], GTR.strLLZ, man.Data[43], 0xff27ef00);

		i = GTR.SkillId[GTR.SelSkillType][GTR.SelSkillID];
		GUI.drawStr(GTR.SkillName[i], pos[2][0], pos[2][1], 0xff27ef00, 1);
		if (man.SKLev[i]<1)
			GUI.drawStr(GTR.SkillCond[i], pos[2][0] + 100, pos[2][1],0xffef7300, 1);
		GUI.drawCutString(GTR.SkillNote[i], pos[2][0], pos[2][1] + GUI.fontHeight, pos[2][2], pos[2][3], 0, -1, 1);
		
		k = GTR.SkillDefine[i][3] + GTR.SkillDefine[i][5] * sm.Role.SKLev[i];
		GUI.drawInfo(pos[2][0], pos[2][1] + pos[2][3] - 15, "升级需历练值：", k, -1);


		for (i = 0; i < 9; i++) {
			// SkillId[type] holds the nine skill IDs of a type, looked up here for the icon, the
			// slot marks and the level.
			GUI.g.drawImage(GTR.ImgSkillIcon[GTR.SkillId[GTR.SelSkillType][i]], pos[i + 3][0], pos[i + 3][1], 0);
			
			for(k=0;k<3;k++){
				if(GTR.SkillId[GTR.SelSkillType][i]==sm.Role.Data[k+25]){
					GUI.g.drawImage(GTR.ImgSK[k], pos[i + 3][0], pos[i + 3][1]);
				}
			}
			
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
				GUI.drawStr(GTR.strMuSY1[i], pos[i + 12][0], pos[i + 12][1], 0xffef7300, 1);
			} else {
				GUI.drawStr(GTR.strMuSY1[i], pos[i + 12][0], pos[i + 12][1], -1, 1);
			}
		}
	}

	/**
	 * Draws the skill screen dimmed under a two-button dialog.
	 */
	public void DrawMenuSkillAuto() {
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

		for (int i = 0; i < pos.length; i++) {
			GUI.drawStr(strSkillOpt[i], pos[i][0], pos[i][1], -1, 1);
		}
	}

	/**
	 * Fills a 5 by 4 grid at rows 14 to 33 from ItemSelected, offset by 20 per page, and draws a
	 * count when Data[ind][22] is 1. For types 31 to 49, the bonus row shows Data[i][15] minus the
	 * base ItemDef[id][15], so 18 over 15 shows 3. The page number is shown as n of 5.
	 */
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

		GUI.drawStr(GTR.strMuSY2[GTR.SelItemType], pos[0][0], pos[0][1], 0xffefc500, 1);
		GUI.drawNumber(GTR.ImgNum1, pos[1][0], pos[1][1], sm.RoleMoney, 0);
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
					if (man.Item.Data[ind][22] == 1)
						GUI.drawNumber(GTR.ImgNum0, x, y+11, man.Item.Data[ind][6], 0);
					if (it + GTR.SelItemPage * 20 == GTR.SelItemInd)
						GUI.drawSelBox(x, y, w, h);
				}
			}

		// Details are drawn for the ItemSelected entry that SelItemInd points to, if it holds a
		// pack index.
		i = GTR.SelItemInd;
		if (GTR.ItemSelected[i] >= 0) {
			i = GTR.ItemSelected[i];
			it = man.Item.Data[i][0];
			GUI.drawStr(GTR.ItemName[it], pos[2][0], pos[2][1], 0xff27ef00, 1);
			if (man.Item.Data[i][8] > 0)
				GUI.drawStr("装备中", pos[2][0] + 100, pos[2][1], 0xffef7300, 1);
			String s=GTR.ItemNote[it];
			int textX =  pos[3][0], textY = pos[3][1];
			GUI.drawCutString(s, textX, textY+GUI.fontHeight, pos[3][2], pos[3][3], 0, -1, 1);
			
			if (man.Item.Data[i][1] > 30 && man.Item.Data[i][1] < 50) {
				GUI.drawInfo(pos[12][0], pos[12][1], "加成：", man.Item.Data[i][15] - GTR.ItemDef[it][15],0xff0596e9);
			}
		}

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

		GUI.drawTwoNumber(GTR.ImgNum1, pos[34][0], pos[34][1], GTR.SelItemPage + 1, 5L);
	}

	/**
	 * Same dimmed overlay as the skill dialogs, here with return, equip and sell.
	 */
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

	/**
	 * Progress appears only when MissSys.Data[i][7] is above 0, shown as [8] out of [7].
	 */
	public void DrawMenuMiss() {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		GTMMan man = sm.Role;
		int pos[][] = ui.uiInfo[12].ShowArea;

		ui.animUiLev[1].StartAction(12);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		if (GTR.SelMiss >= 0) {
			int i = sm.MissList[GTR.SelMiss];
			GUI.drawStr(GTR.MissName[i], pos[0][0], pos[0][1], -1, 1);
			GUI.drawCutString(GTR.MissNote[i], pos[1][0], pos[1][1], pos[1][2], pos[1][3], 0, -1, 1);
			GUI.drawStr(GTR.strMissState[sm.MissSys.Data[i][3]], pos[3][0], pos[3][1], 0xff27ef00, 1);
			if(sm.MissSys.Data[i][7]>0)
				GUI.drawInfo(pos[2][0], pos[2][1], "完成度：", sm.MissSys.Data[i][8], sm.MissSys.Data[i][7], -1);
			GUI.drawTwoNumber(GTR.ImgNum2, pos[4][0], pos[4][1], GTR.SelMiss + 1, sm.MissCnt);
		}
	}

	/**
	 * Icons come from 50 by 32 cells, five per row, so achievement 7 uses the cell at (50, 32).
	 * Unlocked achievements use ImgAchm0 and locked ones ImgAchm1.
	 */
	public void DrawMenuAchm() {
		int offx = GTR.scWidth / 2;
		int offy = GTR.scHeight / 2;
		int pos[][] = ui.uiInfo[13].ShowArea;

		ui.animUiLev[1].StartAction(13);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);

		int x, y, i;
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

	/**
	 * FormationList[ind][5] picks the grid, and each cell is a 6-pixel tile. When
	 * FormationList[ind][6] is set, codes 1 to 9 take that value. Codes 1 to 4 and 10 or above
	 * have tiles, while 5 to 9 draw nothing.
	 */
	public void DrawFormationExample(int x, int y, int ind) {
		int id;
		int fid = GTR.FormationList[ind][5];
		for (int i = 0; i < GTR.Fmt[0].length; i++)
			for (int k = 0; k < GTR.Fmt[0][0].length; k++) {
				id = GTR.Fmt[fid][i][k];
				if (id != 0) {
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

   /**
    * Draws a 15 by 15 background of 16-pixel tiles on a 15-pixel pitch. Each unit is then drawn at
    * column Army[1] and row Army[2] if both are 0 or more. Army[11] values 1 to 5 pick the tile at
    * x 220 + 16 * (type - 1), so type 3 uses 252.
    */
   public void DrawFormation(GTMMan man, int x, int y) {
      int row;
      for(row = 0; row < 15; ++row) {
         for(int col = 0; col < 15; ++col) {
            GUI.DrawRegion(GTCUI.ImgUI, 71, 8, 16, 16, col * 15 + x, row * 15 + y);
         }
      }

      for(int ind = 0; ind < man.ArmyCnt; ++ind) {
         int col = man.Army[ind][1];
         row = man.Army[ind][2];
         if(col >= 0 && row >= 0) {
            if(man.Army[ind][11] == 1) {
               GUI.DrawRegion(GTCUI.ImgUI, 220, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 2) {
               GUI.DrawRegion(GTCUI.ImgUI, 236, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 3) {
               GUI.DrawRegion(GTCUI.ImgUI, 252, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 4) {
               GUI.DrawRegion(GTCUI.ImgUI, 268, 347, 16, 16, col * 15 + x, row * 15 + y);
            } else if(man.Army[ind][11] == 5) {
               GUI.DrawRegion(GTCUI.ImgUI, 284, 347, 16, 16, col * 15 + x, row * 15 + y);
            }
         }
      }

   }

   /**
    * Same stat and equipment layout as DrawMenuInfo, without the partner rows, for any NPC.
    */
   public void DrawNpcInfo(int sid) {
      int offx = GTR.scWidth / 2;
      int offy = GTR.scHeight / 2;
      GTMMan man = this.sm.Man[sid];
      int[][] pos = this.ui.uiInfo[38].ShowArea;
      this.ui.animUiLev[1].StartAction(38);
      this.ui.animUiLev[1].SetXY(offx, offy);
      this.ui.animUiLev[1].RunAction();
      this.ui.animUiLev[1].draw(GUI.g, 0, 0);
      GUI.drawStr(GTR.NpcName[man.Info[4]], pos[0][0], pos[0][1], 0xffefc500, 1);
      GUI.drawInfo(pos[1][0], pos[1][1], this.InfoTitle[1], man.Data[37], GTMSence.NextLevExp(man), -1);
      GUI.drawInfo(pos[2][0], pos[2][1], this.InfoTitle[2], man.Data[34], man.Data[44], -1);
      GUI.drawInfo(pos[3][0], pos[3][1], this.InfoTitle[3], man.Data[35], man.Data[45], -1);
      GUI.drawInfo(pos[4][0], pos[4][1], this.InfoTitle[4], man.Data[43], 0xff27ef00);
      GUI.drawInfo(pos[5][0], pos[5][1], this.InfoTitle[5], man.Data[19] + man.DataSpec[7], 0xffefc500);
      GUI.drawInfo(pos[6][0], pos[6][1], this.InfoTitle[6], man.Data[20] + man.DataSpec[8], 0xffefc500);
      GUI.drawInfo(pos[7][0], pos[7][1], this.InfoTitle[7], man.Data[21] + man.DataSpec[9], 0xffefc500);
      GUI.drawInfo(pos[8][0], pos[8][1], this.InfoTitle[8], man.Data[22] + man.DataSpec[10], 0xffefc500);
      GUI.drawInfo(pos[9][0], pos[9][1], this.InfoTitle[9], man.Data[46], -1);
      GUI.drawInfo(pos[10][0], pos[10][1], this.InfoTitle[10], man.Data[47], -1);
      GUI.drawInfo(pos[11][0], pos[11][1], this.InfoTitle[11], man.Data[48], -1);
      GUI.drawInfo(pos[12][0], pos[12][1], this.InfoTitle[12], man.Data[49], -1);
      GUI.drawInfo(pos[13][0], pos[13][1], this.InfoTitle[13], man.Data[36], -1);
      int itemIdx = man.Equip[2];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[18][0], pos[18][1], 0);
      }

      itemIdx = man.Equip[7];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[19][0], pos[19][1], 0);
      }

      itemIdx = man.Equip[8];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[20][0], pos[20][1], 0);
      }

      itemIdx = man.Equip[10];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[21][0], pos[21][1], 0);
      }

      itemIdx = man.Equip[11];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[22][0], pos[22][1], 0);
      }

      itemIdx = man.Equip[12];
      if(itemIdx >= 0) {
         GUI.drawItem(man.Item.Data[itemIdx][0], pos[23][0], pos[23][1], 0);
      }

   }

   /**
    * Shows CityDef[cid][2] as a power name and [4] as an NPC name, plus the two values the
    * investment screens raise, [11] and [14].
    */
   public void DrawCityInfo(int cid) {
      int offx = GTR.scWidth / 2;
      int offy = GTR.scHeight / 2;
      int[][] pos = this.ui.uiInfo[39].ShowArea;
      this.ui.animUiLev[1].StartAction(39);
      this.ui.animUiLev[1].SetXY(offx, offy);
      this.ui.animUiLev[1].RunAction();
      this.ui.animUiLev[1].draw(GUI.g, 0, 0);
      GUI.drawStr(GTR.SenceName[cid], pos[0][0], pos[0][1], -1, 1);
      GUI.drawStr(GTR.PowerName[GTR.CityDef[cid][2]], pos[1][0], pos[1][1], -1, 1);
      GUI.drawStr("\u592a\u5b88\uff1a", pos[1][0], pos[1][1] + 20, -1, 1);
      GUI.drawStr(GTR.NpcName[GTR.CityDef[cid][4]], pos[1][0] + 40, pos[1][1] + 20, -1, 1);
      GUI.drawInfo(pos[2][0], pos[2][1], "\u5546\u4e1a\uff1a", GTR.CityDef[cid][11], -1);
      GUI.drawInfo(pos[3][0], pos[3][1], "\u6cbb\u5b89\uff1a", GTR.CityDef[cid][14], -1);
   }

   // Returns whether airplane mode is switched on.
   public boolean IsAirplaneModeOn() {
      boolean isOn = false;
      // The setting is read with a default of 0 when it is missing.
      int airplaneMode = Settings.System.getInt(GTP.gts.getBaseContext().getContentResolver(), "airplane_mode_on", 0);
      if(airplaneMode == 1) {
         isOn = true;
      }

      return isOn;
   }

   // Switches airplane mode on or off and broadcasts the change.
   public void SetAirplaneMode(boolean setAirPlane) {
      Intent intent = null;
      if(setAirPlane) {
         Settings.System.putInt(GTP.gts.getBaseContext().getContentResolver(), "airplane_mode_on", 1);
         intent = new Intent("android.intent.action.AIRPLANE_MODE");
         intent.putExtra("state", true);
         GTP.gts.getBaseContext().sendBroadcast(intent);
      } else {
         Settings.System.putInt(GTP.gts.getBaseContext().getContentResolver(), "airplane_mode_on", 0);
         intent = new Intent("android.intent.action.AIRPLANE_MODE");
         intent.putExtra("state", false);
         GTP.gts.getBaseContext().sendBroadcast(intent);
      }

   }

   /**
    * Draws the first three investment captions and the city's [11] and [14] values for
    * sm.ShowCitySid.
    */
   public void DrawPolitical() {
      int offx = GTR.scWidth / 2;
      int offy = GTR.scHeight / 2;
      int[][] pos = this.ui.uiInfo[40].ShowArea;
      this.ui.animUiLev[1].StartAction(40);
      this.ui.animUiLev[1].SetXY(offx, offy);
      this.ui.animUiLev[1].RunAction();
      this.ui.animUiLev[1].draw(GUI.g, 0, 0);

      for(int i = 0; i < 3; ++i) {
         GUI.drawStr(this.strPtitle[i], pos[i][0], pos[i][1], -1, 1);
      }

      int cid = this.sm.ShowCitySid;
      GUI.drawInfo(pos[6][0], pos[6][1], "\u5546\u4e1a\uff1a", GTR.CityDef[cid][11], -1);
      GUI.drawInfo(pos[7][0], pos[7][1], "\u6cbb\u5b89\uff1a", GTR.CityDef[cid][14], -1);
   }

   public void DrawGameWin() {
      int height = GTR.scHeight;
      int width = GTR.scWidth - 40;
      int left = (GTR.scWidth - width) / 2;
      GUI.drawImgCenter(GTR.ImgWorldMap);
      GUI.drawImgCenter(GUI.ImgDlgBG);
      // The ending text scrolls up with the tick count and stops near the top.
      int top = GTR.scHeight - GTR.tickcnt;
      // With a height of 480 and tick 100 the text is at 380, and from tick 470 on it stays at 10.
      if(top < 10) {
         top = 10;
      }

      GUI.drawCutString(GUI.strTemp, left, top, width, height, 0, -1, 1);
      if(GTR.tickcnt > 600) {
         GUI.drawStr("\u56de\u5230\u4e3b\u83dc\u5355...", 20, GTR.scHeight - 30, 0xff27ef00, 1);
      }

   }

   /**
    * Writes slot index as one record: scene, NPC count and role ID, then each NPC from 1 with 24
    * Info shorts. People add 50 Data ints, and Info[16] values 2 or 3 add army, equipment,
    * formation and items. Role fields, partners, missions, scripts, world tables, time and
    * counters follow. gmLoadNew reads in the same order, so any change must be made in both. The
    * header changes only after a successful write.
    */
   public void gmSave(int index) {
      if(this.sm != null && index >= 1) {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(bos);

         try {
            // Created if missing.
            RecordStore rd = RecordStore.openRecordStore(this.SaveName[index], true);
            dos.writeShort(this.sm.SenceNow);
            dos.writeShort(this.sm.NpcCnt);
            dos.writeShort(this.sm.Role.Info[4]);

            int i;
            for(i = 1; i < this.sm.NpcCnt; ++i) {
               if(this.sm.Man[i] == null) {
                  System.out.print("\n\u4fdd\u5b58\u8fdb\u5ea6\u51fa\u9519\uff0cNPC\u4e3a\u7a7a\u3002SID\uff1a");
                  System.out.print(i);
               }

               int k;
               for(k = 0; k < 24; ++k) {
                  dos.writeShort(this.sm.Man[i].Info[k]);
               }

               if(GTMSence.IsMan(this.sm.Man[i])) {
                  for(k = 0; k < 50; ++k) {
                     dos.writeInt(this.sm.Man[i].Data[k]);
                  }

                  if(this.sm.Man[i].Info[16] == 2 || this.sm.Man[i].Info[16] == 3) {
                     for(k = 0; k < 12; ++k) {
                        // readByte is signed, so -1 markers written here come back as -1.
                        dos.writeByte(this.sm.Man[i].ArmyEasy[k]);
                     }

                     for(k = 0; k < 14; ++k) {
                        dos.writeByte(this.sm.Man[i].Equip[k]);
                     }

                     dos.writeByte(this.sm.Man[i].ArmyFmtID);
                     int itemCnt = this.sm.Man[i].Item.Cnt;
                     dos.writeByte(itemCnt);

                     for(k = 0; k < itemCnt; ++k) {
                        for(int j = 0; j < 23; ++j) {
                           dos.writeShort(this.sm.Man[i].Item.Data[k][j]);
                        }
                     }
                  }
               }
            }

            // The role's name is written as UTF text because name entry can change NpcName.
            dos.writeUTF(GTR.NpcName[this.sm.Role.Info[4]]);
            dos.writeInt(this.sm.RoleMoney);
            dos.writeInt(this.sm.RoleFunSeed);

            for(i = 0; i < 15; ++i) {
               dos.writeShort(this.sm.Role.DataSpec[i]);
            }

            // The count is stored so the loader reads the same number of skill entries.
            int skillCnt = this.sm.Role.SKLev.length;
            dos.writeShort(skillCnt);

            for(i = 0; i < skillCnt; ++i) {
               dos.writeShort(this.sm.Role.SKExp[i]);
            }

            for(i = 0; i < skillCnt; ++i) {
               dos.writeByte(this.sm.Role.SKLev[i]);
            }

            dos.writeShort(this.sm.Role.ArmyLimit);
            dos.writeShort(this.sm.Role.ArmyCnt);

            for(i = 0; i < this.sm.Role.ArmyCnt; ++i) {
               for(int k = 0; k < 12; ++k) {
                  dos.writeShort(this.sm.Role.Army[i][k]);
               }
            }

            // Partners are stored as Man indices taken from Info[0] and rebuilt on load by
            // indexing sm.Man.
            for(i = 1; i < this.sm.NpcCnt; ++i) {
               if(GTMSence.IsMan(this.sm.Man[i])) {
                  dos.writeByte(this.sm.Man[i].PartnerLimit);
                  int partnerCnt = this.sm.Man[i].PartnerCnt;
                  dos.writeByte(partnerCnt);

                  for(int k = 0; k < partnerCnt; ++k) {
                     dos.writeShort(this.sm.Man[i].Partner[k].Info[0]);
                  }
               }
            }

            for(i = 0; i < this.sm.MissList.length; ++i) {
               dos.writeByte(this.sm.MissList[i]);
            }

            dos.writeByte(this.sm.MissCnt);
            dos.writeByte(this.sm.MissXG);

            for(i = 0; i < this.sm.MissSys.Cnt; ++i) {
               dos.writeByte(this.sm.MissSys.Data[i][3]);
               dos.writeByte(this.sm.MissSys.Data[i][8]);
            }

            for(i = 0; i < this.sm.Script.SptList.length; ++i) {
               dos.writeByte(this.sm.Script.SptList[i][1]);
            }

            // PowerDef is written twice, as ints here and as shorts further on, and TechFlag is
            // written twice as well. The loaders read each copy at the same place, so the sequence
            // must be kept as it is.
            for(i = 0; i < GTR.PowerDef.length; ++i) {
               for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                  dos.writeInt(GTR.PowerDef[i][k]);
               }
            }

            for(i = 0; i < GTR.SenceDefine.length; ++i) {
               dos.writeByte(GTR.SenceDefine[i][10]);
            }

            for(i = 0; i < GTR.TechFlag.length; ++i) {
               dos.writeByte(GTR.TechFlag[i]);
            }

            for(i = 0; i < GTR.FormationList.length; ++i) {
               dos.writeByte(GTR.FormationList[i][1]);
            }

            for(i = 0; i < GTR.TechFlag.length; ++i) {
               dos.writeByte(GTR.TechFlag[i]);
            }

            dos.writeShort(GTR.HeroStandSen);
            dos.writeShort(GTR.HeroStandX);
            dos.writeShort(GTR.HeroStandY);
            dos.writeShort(GTime.Year);
            dos.writeShort(GTime.Month);
            dos.writeShort(GTime.Day);
            dos.writeShort(GTime.Hour);
            dos.writeShort(GTR.StoryID);

            for(i = 0; i < GTR.CityDef.length; ++i) {
               for(int k = 0; k < GTR.CityDef[0].length; ++k) {
                  dos.writeShort(GTR.CityDef[i][k]);
               }
            }

            for(i = 0; i < GTR.PowerDef.length; ++i) {
               for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                  dos.writeShort(GTR.PowerDef[i][k]);
               }
            }

            dos.writeInt(this.sm.CountWar);
            dos.writeInt(this.sm.CountKill);
            dos.writeInt(this.sm.CountCity);
            dos.writeInt(this.sm.ShowCitySid);
            dos.writeInt(this.sm.EvtSenceSid);
            dos.writeInt(this.sm.AttObjCity);

            // Reserved slots.
            for(i = 0; i < 10; ++i) {
               dos.writeShort(0);
            }

            dos.writeUTF(GTR.strMainLine);
            dos.flush();
            // Record 1 is replaced if it exists; otherwise it is added.
            if(rd.getNumRecords() > 0) {
               rd.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
            } else {
               rd.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
            }

            bos.close();
            dos.close();
            rd.closeRecordStore();
         } catch (Exception e) {
            e.printStackTrace();
            // A record that was not written leaves the slot's header as it was.
            return;
         }

         // fGame[0] counts saves over all slots. The slot keeps the number it got, which the slot
         // list shows.
         SaveHead.fGame[0]++;
         SaveHead.fHead[index - 1][0] = SaveHead.fGame[0];
         SaveHead.fHead[index - 1][1] = 1;
         SaveHead.fHead[index - 1][2] = this.sm.Role.Data[36];
         // Format 2 sends this slot to gmLoadNew.
         SaveHead.fHead[index - 1][4] = 2;
         this.gmSaveHead(0);
      }

   }

   // Slots marked with format 2 use the current layout; others use the old one.
   public void gmLoad(int index) {
      if(SaveHead.fHead[index - 1][4] == 2) {
         this.gmLoadNew(index);
      } else {
         this.gmLoadOld(index);
      }

   }

   /**
    * Reads a format-2 slot in gmSave's order. Each NPC is rebuilt by CreateNpc from its 24 Info
    * values and then gets them copied in. People then read their Data and, for Info[16] 2 or 3,
    * the army, equipment and items. An exception is printed and leaves whatever was read so far in
    * place.
    */
   public void gmLoadNew(int index) {
      if(index >= 1) {
         int[] info = new int[24];

         try {
            RecordStore rd = RecordStore.openRecordStore(this.SaveName[index], true);
            if(rd.getNumRecords() > 0) {
               ByteArrayInputStream bis = new ByteArrayInputStream(rd.getRecord(1));
               DataInputStream dis = new DataInputStream(bis);
               this.sm.SenceNow = dis.readShort();
               this.sm.NpcCnt = dis.readShort();
               int roleid = dis.readShort();

               int i;
               for(i = 1; i < this.sm.NpcCnt; ++i) {
                  int k;
                  for(k = 0; k < 24; ++k) {
                     info[k] = dis.readShort();
                  }

                  this.sm.Man[i] = this.sm.CreateNpc(info);

                  for(k = 0; k < 24; ++k) {
                     this.sm.Man[i].Info[k] = info[k];
                  }

                  if(GTMSence.IsMan(this.sm.Man[i])) {
                     for(k = 0; k < 50; ++k) {
                        this.sm.Man[i].Data[k] = dis.readInt();
                     }

                     if(this.sm.Man[i].Info[16] == 2 || this.sm.Man[i].Info[16] == 3) {
                        for(k = 0; k < 12; ++k) {
                           this.sm.Man[i].ArmyEasy[k] = dis.readByte();
                        }

                        for(k = 0; k < 14; ++k) {
                           this.sm.Man[i].Equip[k] = dis.readByte();
                        }

                        this.sm.Man[i].ArmyFmtID = dis.readByte();
                        this.sm.Man[i].Item.Cnt = dis.readByte();
                        int itemCnt = this.sm.Man[i].Item.Cnt;

                        for(k = 0; k < itemCnt; ++k) {
                           for(int j = 0; j < 23; ++j) {
                              this.sm.Man[i].Item.Data[k][j] = dis.readShort();
                           }
                        }
                     }
                  }
               }

               // Looked up only after every NPC is rebuilt, so FindMan can find the role.
               this.sm.Role = this.sm.FindMan(roleid);
               GTR.NpcName[this.sm.Role.Info[4]] = dis.readUTF();
               GTR.RoleName = GTR.NpcName[this.sm.Role.Info[4]];
               this.sm.RoleMoney = dis.readInt();
               this.sm.RoleFunSeed = dis.readInt();

               for(i = 0; i < this.sm.Role.DataSpec.length; ++i) {
                  this.sm.Role.DataSpec[i] = dis.readShort();
               }

               int skillCnt = dis.readShort();

               for(i = 0; i < skillCnt; ++i) {
                  this.sm.Role.SKExp[i] = dis.readShort();
               }

               for(i = 0; i < skillCnt; ++i) {
                  this.sm.Role.SKLev[i] = dis.readByte();
               }

               this.sm.Role.ArmyLimit = dis.readShort();
               this.sm.Role.ArmyCnt = dis.readShort();

               for(i = 0; i < this.sm.Role.ArmyCnt; ++i) {
                  for(int k = 0; k < 12; ++k) {
                     this.sm.Role.Army[i][k] = dis.readShort();
                  }
               }

               for(i = 1; i < this.sm.NpcCnt; ++i) {
                  if(GTMSence.IsMan(this.sm.Man[i])) {
                     this.sm.Man[i].PartnerLimit = dis.readByte();
                     this.sm.Man[i].PartnerCnt = dis.readByte();

                     for(int k = 0; k < this.sm.Man[i].PartnerCnt; ++k) {
                        // Works because the first loop rebuilt every Man record.
                        this.sm.Man[i].Partner[k] = this.sm.Man[dis.readShort()];
                     }
                  }
               }

               for(i = 0; i < this.sm.MissList.length; ++i) {
                  this.sm.MissList[i] = dis.readByte();
               }

               this.sm.MissCnt = dis.readByte();
               this.sm.MissXG = dis.readByte();

               for(i = 0; i < this.sm.MissSys.Cnt; ++i) {
                  this.sm.MissSys.Data[i][3] = dis.readByte();
                  this.sm.MissSys.Data[i][8] = dis.readByte();
               }

               for(i = 0; i < this.sm.Script.SptList.length; ++i) {
                  this.sm.Script.SptList[i][1] = dis.readByte();
               }

               for(i = 0; i < GTR.PowerDef.length; ++i) {
                  for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                     GTR.PowerDef[i][k] = dis.readInt();
                  }
               }

               for(i = 0; i < GTR.SenceDefine.length; ++i) {
                  GTR.SenceDefine[i][10] = dis.readByte();
               }

               for(i = 0; i < GTR.TechFlag.length; ++i) {
                  GTR.TechFlag[i] = dis.readByte();
               }

               for(i = 0; i < GTR.FormationList.length; ++i) {
                  GTR.FormationList[i][1] = dis.readByte();
               }

               for(i = 0; i < GTR.TechFlag.length; ++i) {
                  GTR.TechFlag[i] = dis.readByte();
               }

               GTR.HeroStandSen = dis.readShort();
               GTR.HeroStandX = dis.readShort();
               GTR.HeroStandY = dis.readShort();
               GTime.Year = dis.readShort();
               GTime.Month = dis.readShort();
               GTime.Day = dis.readShort();
               GTime.Hour = dis.readShort();
               GTR.StoryID = dis.readShort();

               for(i = 0; i < GTR.CityDef.length; ++i) {
                  for(int k = 0; k < GTR.CityDef[0].length; ++k) {
                     GTR.CityDef[i][k] = dis.readShort();
                  }
               }

               for(i = 0; i < GTR.PowerDef.length; ++i) {
                  for(int k = 0; k < GTR.PowerDef[0].length; ++k) {
                     GTR.PowerDef[i][k] = dis.readShort();
                  }
               }

               this.sm.CountWar = dis.readInt();
               this.sm.CountKill = dis.readInt();
               this.sm.CountCity = dis.readInt();
               this.sm.ShowCitySid = dis.readInt();
               this.sm.EvtSenceSid = dis.readInt();
               this.sm.AttObjCity = dis.readInt();

               // Reserved slots.
               for(i = 0; i < 10; ++i) {
                  dis.readShort();
               }

               GTR.strMainLine = dis.readUTF();
               bis.close();
               dis.close();
            }

            rd.closeRecordStore();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

	/* 保存存档的缩要信息 */
	public boolean gmSaveHead(int ind) { // 结构表
		// Writes the header record in SaveName[0]: fGame and fHead as ints, fAchm and fSpec as
		// bytes, then fourteen counters, in the order gmLoadHead reads. Returns false if anything
		// throws.
		try {
			boolean rst = true;
			RecordStore rd = RecordStore.openRecordStore(SaveName[0], true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			int i, k;
			for (i = 0; i < SaveHead.fGame.length; i++) {
				dos.writeInt(GTCGame.SaveHead.fGame[i]);
			}
			for (i = 0; i < SaveHead.fHead.length; i++) {
				for (k = 0; k < GTCGame.SaveHead.fHead[0].length; k++) {
					dos.writeInt(GTCGame.SaveHead.fHead[i][k]);
				}
			}
			// 首次存档记录时间，之后记录已游戏时间
			if (SaveHead.fSpec[6]==0)	{
				SaveHead.fSpec[6]=GetTimeData();
			} else {
				SaveHead.fSpec[7]=GetTimeData()-SaveHead.fSpec[6];
			}
			//重复存档时成就
			for (i = 0; i < SaveHead.fAchm.length; i++) {
				dos.writeByte(GTCGame.SaveHead.fAchm[i]);
			}
			//重复存档时间等
			for (i = 0; i < SaveHead.fSpec.length; i++) {
				dos.writeByte(SaveHead.fSpec[i]);
			}
			//成就
			dos.writeInt(GTR.CntKillDR);
			dos.writeInt(GTR.CntWarWin);
			dos.writeInt(GTR.CntWarLost);
			dos.writeInt(GTR.CntJueZhao); 
			dos.writeInt(GTR.CntUnlock);
			dos.writeInt(GTR.CntCaiYao);
			dos.writeInt(GTR.CntCaiKuan);
			dos.writeInt(GTR.CntMakeWeap);
			dos.writeInt(GTR.CntMakeMedic);
			dos.writeInt(GTR.CntWeapLevup); 
			dos.writeInt(GTR.CntKillDarkKnight);
			dos.writeInt(GTR.CntGetFish);
			dos.writeInt(GTR.CntKillPreMin);     	 
			dos.writeInt(GTR.CntKillPreWar); 
			dos.flush();
			if (rd.getNumRecords() > 0) {
				rd.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
			} else {
				rd.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
			}
			bos.close();
			dos.close();
			rd.closeRecordStore();
			return rst;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Reads a slot not marked as format 2. It matches gmLoadNew except that the 50 Data values are
	 * shorts. After reading, any negative value in the role's Data is made positive, so -5 becomes
	 * 5.
	 */
	public void gmLoadOld(int ind) {
		if (ind < 1)
			return;
		int[] info = new int[24];
		try {
			RecordStore rd = RecordStore.openRecordStore(SaveName[ind], true);
			if (rd.getNumRecords() > 0) {
				ByteArrayInputStream bis = new ByteArrayInputStream(rd.getRecord(1));
				DataInputStream dis = new DataInputStream(bis);
				sm.SenceNow = dis.readShort();

				// 读取NPC 列表
				sm.NpcCnt = dis.readShort();
				int roleid = dis.readShort();
				int i, k;

				for ( i = 1; i < sm.NpcCnt; i++) {
					for ( k = 0; k < 24; k++) {
						info[k] = dis.readShort();
					}
					sm.Man[i] = sm.CreateNpc(info);
					for ( k = 0; k < 24; k++) {
						sm.Man[i].Info[k] = info[k];
					}

					// 读取简要属性数据
					if ((GTMSence.IsMan(sm.Man[i]))) {
						for ( k = 0; k < 50; k++) {
							sm.Man[i].Data[k] = dis
									.readShort();
						}
						if (sm.Man[i].Info[16] == 2
								|| sm.Man[i].Info[16] == 3) {
							// 读取势力成员数据表
							for (k = 0; k < 12; k++) {
								sm.Man[i].ArmyEasy[k] = dis
										.readByte();
							}
							for (k = 0; k < 14; k++) {
								sm.Man[i].Equip[k] = dis
										.readByte();
							}
							sm.Man[i].ArmyFmtID = dis
									.readByte();
							sm.Man[i].Item.Cnt = dis
									.readByte(); // 道具表
							int n = sm.Man[i].Item.Cnt;
							for (k = 0; k < n; k++) {
								for (int j = 0; j < 23; j++) {
									sm.Man[i].Item.Data[k][j] = dis
											.readShort();
								}
							}
						}
					}
				}
				sm.Role = sm.FindMan(roleid);
				GTR.NpcName[sm.Role.Info[4]] = dis
						.readUTF();
				GTR.RoleName = GTR.NpcName[sm.Role.Info[4]];

				sm.RoleMoney = dis.readInt();
				sm.RoleFunSeed = dis.readInt();

				for (i = 0; i < sm.Role.DataSpec.length; i++) { // 特殊属性
					sm.Role.DataSpec[i] = dis.readShort();
				}
				int n = dis.readShort();
				for (i = 0; i < n; i++) {
					sm.Role.SKExp[i] = dis.readShort();
				}
				for (i = 0; i < n; i++) {
					sm.Role.SKLev[i] = dis.readByte();
				}

				sm.Role.ArmyLimit = dis.readShort();
				sm.Role.ArmyCnt = dis.readShort();

				for (i = 0; i < sm.Role.ArmyCnt; i++) {
					for ( k = 0; k < 12; k++) {
						sm.Role.Army[i][k] = dis.readShort();
					}
				}
				for (i = 1; i < sm.NpcCnt; i++) {
					if (GTMSence.IsMan(sm.Man[i])) {
						sm.Man[i].PartnerLimit = dis
								.readByte();
						sm.Man[i].PartnerCnt = dis.readByte();
						for (k = 0; k < sm.Man[i].PartnerCnt; k++) {
							sm.Man[i].Partner[k] = sm.Man[dis
									.readShort()];
						}
					}
				}
				for (i = 0; i < sm.MissList.length; i++) {
					sm.MissList[i] = dis.readByte();
				}

				sm.MissCnt = dis.readByte();
				sm.MissXG = dis.readByte();

				for (i = 0; i < sm.MissSys.Cnt; i++) {
					sm.MissSys.Data[i][3] = dis.readByte();
					sm.MissSys.Data[i][8] = dis.readByte();
				}
				for (i = 0; i < sm.Script.SptList.length; i++) {
					sm.Script.SptList[i][1] = dis
							.readByte();
				}
				for (i = 0; i < GTR.PowerDef.length; i++) {
					for (k = 0; k < GTR.PowerDef[0].length; k++) {
						GTR.PowerDef[i][k] = dis.readInt(); // 读取势力数据
					}
				}

				for (i = 0; i < GTR.SenceDefine.length; i++) {
					GTR.SenceDefine[i][10] = dis.readByte();
				}

				for (i = 0; i < GTR.TechFlag.length; i++) {
					GTR.TechFlag[i] = dis.readByte();
				}

				for (i = 0; i < GTR.FormationList.length; i++) {
					GTR.FormationList[i][1] = dis.readByte();
				}


				for (i = 0; i < GTR.TechFlag.length; i++) {
					GTR.TechFlag[i] = dis.readByte();
				}
				GTR.HeroStandSen = dis.readShort();
				GTR.HeroStandX = dis.readShort();
				GTR.HeroStandY = dis.readShort();
				GTime.Year = dis.readShort();
				GTime.Month = dis.readShort();
				GTime.Day = dis.readShort();
				GTime.Hour = dis.readShort();
				GTR.StoryID = dis.readShort();

				for (i = 0; i < GTR.CityDef.length; i++) {
					for (k = 0; k < GTR.CityDef[0].length; k++) {
						GTR.CityDef[i][k] = dis.readShort(); // 读取城市数据
					}
				}
				for (i = 0; i < GTR.PowerDef.length; i++) {
					for (k = 0; k < GTR.PowerDef[0].length; k++) {
						GTR.PowerDef[i][k] = dis.readShort(); // 读取势力数据
					}
				}
				sm.CountWar = dis.readInt();
				sm.CountKill = dis.readInt();
				sm.CountCity = dis.readInt();
				sm.ShowCitySid = dis.readInt();
				sm.EvtSenceSid = dis.readInt();
				sm.AttObjCity = dis.readInt();

				// 跳过保留字段
				for (i = 0; i < 10; i++) {
					dis.readShort();
				}
				GTR.strMainLine = dis.readUTF();
				bis.close();
				dis.close();
				for ( i = 0; i < 50; i++) {
					if (sm.Role.Data[i] < 0) {
						sm.Role.Data[i] = -sm.Role.Data[i];
					}
				}
			}
			rd.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the header store without creating it, so a missing store throws, the method returns
	 * false and SaveHead stays as it was. Fields are read in gmSaveHead's order.
	 */
	public boolean gmLoadHead() {
		int i, k;

		try {
			RecordStore rd = RecordStore.openRecordStore(SaveName[0], false);
			byte[] data;
			if (rd.getNumRecords() > 0) {
				data = rd.getRecord(1);
				ByteArrayInputStream bis = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bis);
				for (i = 0; i < SaveHead.fGame.length; i++) {
					GTCGame.SaveHead.fGame[i] = dis.readInt();
				}
				for (i = 0; i < SaveHead.fHead.length; i++) {
					for ( k = 0; k < SaveHead.fHead[0].length; k++) {
						GTCGame.SaveHead.fHead[i][k] = dis.readInt();
					}
				}
				//重复存档时成就
				for (i = 0; i < SaveHead.fAchm.length; i++) {
					GTCGame.SaveHead.fAchm[i] = dis.readByte();
				}
				for (i = 0; i < SaveHead.fSpec.length; i++) {
					GTCGame.SaveHead.fSpec[i] = dis.readByte();
				}
				//成就
				GTR.CntKillDR = dis.readInt(); 
				GTR.CntWarWin = dis.readInt(); 
				GTR.CntWarLost = dis.readInt(); 
				GTR.CntJueZhao = dis.readInt();
				GTR.CntUnlock = dis.readInt();
				GTR.CntCaiYao = dis.readInt();     	 
				GTR.CntCaiKuan = dis.readInt();
				GTR.CntMakeWeap = dis.readInt(); 
				GTR.CntMakeMedic = dis.readInt(); 
				GTR.CntWeapLevup = dis.readInt(); 
				GTR.CntKillDarkKnight = dis.readInt(); 
				GTR.CntGetFish = dis.readInt(); 
				GTR.CntKillPreMin = dis.readInt(); 
				GTR.CntKillPreWar = dis.readInt();      	 
				bis.close();
				dis.close();
			}
			rd.closeRecordStore();
			return true;
		} catch (Exception ex) {
		}
		return false;
	}


}
