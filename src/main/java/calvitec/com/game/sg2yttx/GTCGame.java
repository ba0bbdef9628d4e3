package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;

class GTCGame {
	public static int GameBuyID = 0;
	public static GSaveFileHead SaveHead;
	public static GMusicManager snd;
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
public int SaveSel = 0;
public int LevupSel = 0;
public int ResultTime = 0;
public int ShopSel = 0;
public int ShopX = 0;
public int ShopY = 0;
public String GameBuyResult = "";
private int[] itid;
private String[] InfoTitle;
public String[] strPtitle;
public String[] SaveName;

	GTCGame(){
		// Slot 0 stays 0; slots 1-12 hold the listed ids.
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
		// Five slots, indexed 0-4 by SaveSel.
		SaveName = new String[]{"GTSHJ_YF0", "GTSHJ_YF1", "GTSHJ_YF2", "GTSHJ_YF3", "GTSHJ_YF4"};
	}

	public void Create(){
		gg=new GUI();
		LoadGameStr();
		// Must follow the creation of gg: LoadGameImage reads every file through gg, and
		// LoadGameAnim then binds images loaded here.
		LoadGameImage();
		LoadGameAnim();
		
		ui=new GTCUI();

		// ui.Create must run before the LoadAnimImg calls below, which add image slots 1-5 to its
		// animation.
		ui.Create(this, GTR.strUIDir+"ui.anu", GTR.strUIDir+"ui.png");
		ui.animUi.LoadAnimImg(1, gg.readImgFormFile(GTR.strUIDir+"ui2.png"));
		ui.animUi.LoadAnimImg(2, gg.readImgFormFile(GTR.strUIDir+"ui3.png"));
		ui.animUi.LoadAnimImg(3, gg.readImgFormFile(GTR.strUIDir+"uiwar1.png"));
		ui.animUi.LoadAnimImg(4, gg.readImgFormFile(GTR.strUIDir+"uiwar2.png"));
		GTR.ImgUI2=gg.readImgFormFile(GTR.strUIDir+"bnt.png");
		// The same image is kept in GTR.ImgUI2 and also bound as slot 5.
		ui.animUi.LoadAnimImg(5, GTR.ImgUI2);		
		WdIn=new GWordInput(ui);
		GTR.ImgSndIcon=gg.readImgFormFile(GTR.strUIDir+"snd.png");
		GTR.ImgSndIcon2=gg.readImgFormFile(GTR.strUIDir+"snd2.png");

		LockGame = new GTGUnLock();
		FMGame = new GTGFruitMachine();
		FishGame=new GTGFishing("/anim/yu.anu","/anim/yu.png");
		Weather=new GParticle("/sys/pa.png");
		SetGameState((short) 1);
		// SaveHead is static, so each Create replaces the header shared by every instance before
		// gmLoadHead fills it.
		SaveHead=new GSaveFileHead();
		gmLoadHead();
	}

	private void LoadMobileDef(){
		// Runs only after Create has set gg. Fields 1-4 of def.pp must be integers, otherwise
		// Integer.valueOf throws NumberFormatException; field 0 is not read.
		if (gg==null) return;
		GUI.LoadStrFromFile("/sys/def.pp");
		GUI.strArray=GUI.Str2Arr(GUI.strFile);
		GTR.scWidth=Integer.valueOf(GUI.strArray[1]);
		GTR.scHeight=Integer.valueOf(GUI.strArray[2]);
		GTR.SOFTKEY_LEFT=Integer.valueOf(GUI.strArray[3]);
		GTR.SOFTKEY_RIGHT=Integer.valueOf(GUI.strArray[4]);
	}

	private void LoadGameStr(){
		GTR.strHelp = GUI.LoadStrFromFile("/sys/he" + ".pp");
		GTR.strAbout = GUI.LoadStrFromFile("/sys/ab" + ".pp");
		
		// LoadStrFromFile leaves its text in the shared GUI.strFile, so each load must stay
		// directly before its own Str2Array call; a load in between would convert the wrong file.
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
		GTR.ImgSkillIcon = new LImage[50];
	// Reads 50 files, /skill/0 to /skill/49 plus strTail; the array index is the file number.
	for ( int i=0; i<GTR.ImgSkillIcon.length; i++)
	{
	GTR.ImgSkillIcon[i] = gg.readImgFormFile("/skill/"+String.valueOf(i)+GTR.strTail);
	}
	GTR.ImgTx = new LImage[3];
	GTR.ImgTx[0] = gg.readImgFormFile("/sys/txcj.png");
	GTR.ImgTx[1] = gg.readImgFormFile("/sys/txgame.png");
	GTR.ImgTx[2] = gg.readImgFormFile("/sys/txjf.png");
	}

	private void LoadGameData(){
		// Each definition table is loaded once and kept on later calls while it is non-null.
		if (GTR.NpcDefine==null){
			GTR.NpcDefine=GD.CreateList("/db/NpcDef.dat");
			// One slot more than the definition count, so index NpcDefine.length is still in
			// range.
			GTR.NpcCount=new int[GTR.NpcDefine.length+1];
		}
		if (GTR.SenceDefine==null)
			GTR.SenceDefine=GD.CreateList("/db/SenceDef.dat");
		if (GTR.SkillDefine==null)
			GTR.SkillDefine=GD.CreateList("/db/SkillDef.dat");
		if (GTR.ItemDef==null)
			GTR.ItemDef=GD.CreateList("/db/ItemDef.dat");
		
		// Unlike the tables above, power and city definitions are reread on every call, replacing
		// any state held in them.
		GTR.PowerDef=GD.CreateList("/db/PowerDef.dat");
		GTR.CityDef=GD.CreateList("/db/CityDef.dat");

		// Both tables are rebuilt if either is missing. Slot 0 keeps its all-zero 15x15 block, and
		// slots 1-15 are replaced by whatever FT<i>/FS<i> hold, so their size follows the file.
		if (GTR.Fmt==null || GTR.FmtStand==null){
			GTR.Fmt= new byte[16][15][15];
			GTR.FmtStand= new byte[16][15][15];
			for (int i=1;i<=15;i++){
				GTR.Fmt[i]=GD.CreateListByte("/db/FT"+String.valueOf(i)+".fmt");
				GTR.FmtStand[i]=GD.CreateListByte("/db/FS"+String.valueOf(i)+".fmt");
			}
		}

		GTR.ImgSK = new LImage[3];
		GTR.ImgSK[0] = gg.readImgFormFile("/pic/sk1.png");
		GTR.ImgSK[1] = gg.readImgFormFile("/pic/sk2.png");
		GTR.ImgSK[2] = gg.readImgFormFile("/pic/sk3.png");
	}

	private void LoadGameAnim(){
		// Only slots 1-10 are loaded; slot 0 and slots 11-19 stay null.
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
		
		// Only slots 1-4 are loaded; the rest stay null.
		GTR.AnimWar = new GAnim[10];

		GTR.AnimWar[1] = new GAnim();
		GTR.AnimWar[1].LoadAnimData("/man/ZD1.anu");

		GTR.AnimWar[2] = new GAnim();
		GTR.AnimWar[2].LoadAnimData("/man/ZD2.anu");

		GTR.AnimWar[3] = new GAnim();
		GTR.AnimWar[3].LoadAnimData("/man/ZD3.anu");

		GTR.AnimWar[4] = new GAnim();
		GTR.AnimWar[4].LoadAnimData("/man/ZD4.anu");

		GTR.ImgNpcHD = new LImage[100];
		GTR.ImgNpcBD = new LImage[50];
		GTR.ImgNpcXHD = new LImage[100];
		GTR.ImgNpcXBD = new LImage[100];
		GTR.ImgNpcWP = new LImage[50];
		GTR.ImgNpcHR = new LImage[20];

		
		GTR.AnimEff = new GAnim();
		GTR.AnimEff.LoadAnimData("/man/EffAttack.anu");
		// ImageGY is loaded by LoadGameImage, so Create must run LoadGameImage before LoadGameAnim
		// or these sheets are bound to whatever ImageGY held before.
		GTR.AnimEff.LoadAnimImg(0, GTR.ImageGY);

		GTR.AnimEffNpc = new GAnim();
		GTR.AnimEffNpc.LoadAnimData("/man/EffNpcWar.anu");
		GTR.AnimEffNpc.LoadAnimImg(0, GTR.ImageGY2);
		
		GTR.ImgSkillAnim=gg.readImgFormFile("/anim/skillanim.png");

		// Slot 0 stays null. All three skill animations share the one ImgSkillAnim sheet.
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
		// Starts on action 1, not 0 like the other objects here.
		GTR.AnimXXObj.StartAction(1);
		
		GTR.AnimTipEff=new GAnim();
		GTR.AnimTipEff.LoadAnimData("/anim/eff2.anu");
		GTR.AnimTipEff.LoadAnimImg(0,gg.readImgFormFile("/anim/eff2.png"));
		GTR.AnimTipEff.LoadAnimImg(1,gg.readImgFormFile("/anim/eff22.png"));
		GTR.AnimTipEffObj=new GAnimObj(GTR.AnimTipEff);
		GTR.AnimTipEffObj.StartAction(0);
	}


	private int TStaX;
	private int TStaY;
	public void DoPointMove(int x,int y){
		int kid;
		// Touch movement is handled only in states 18 and 19; other states ignore it.
		if (GameState==18||GameState==19){
			// on-screen pad: 0 confirms, 1-4 hold up/down/left/right
			kid=ui.PointScreen(41, x, y);
			// A touch outside the pad (negative id) leaves the held direction as it was. Any pad
			// hit first clears all four, so at most one direction is ever held.
			if (kid>=0){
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
 
	
}
