/*
 * Runs scripted story events: a definition table decides which numbered script may start, and that
 * script's command table is then run row by row, one game frame at a time. The trigger finders
 * (scene, battle result, NPC talk, date, time, war) scan the definitions, filter them by story and
 * run state, and confirm with CheckSptCondition. ActiveScript loads the chosen script's commands
 * and dialog strings and resets the display flags. RunScript executes commands, but the flags
 * those commands set (dialog wait, walking, choice, camera, animation, pause) hold it back until
 * DoKey, DoPoint or other code clears them. Draw renders whatever the flags select, and EndScript
 * records the result and releases resources; Create must run first because every method reads
 * SptList.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

class GTCScript {
	/**
	 * Row number in SptList of the running script; 0 means none, and RunScript, DoKey, DoPoint and
	 * Draw return at once in that case.
	 */
	private int SptID = 0;
	
	/**
	 * Next command row in SPT. Jump commands store target-1 because RunScript increments Line
	 * after every command. DoKey and DoPoint store the target itself, since the next RunScript
	 * call reads that row before incrementing.
	 */
	public int Line	= 0;
	/**
	 * Raised on each RunScript call that gets past the end-of-table check, and reset to 0 when a
	 * note or dialog starts; Draw uses it to scroll background text and to hold back the face
	 * picture.
	 */
	public int Tick	= 0;
	
	
	/**
	 * UI object used by this class to draw the dialog box and to confirm dialog keys.
	 */
	public GUI gg;
	
	public String name;			//人名
	public int ManInd;		   	//脸
	public int SideFace;		//头像左右放
	
	/**
	 * Set by commands in RunScript, read by RunScript to decide whether to wait and by Draw to
	 * decide what to render; ActiveScript and EndScript reset most of them to 0.
	 */
	public int fPauseTime	= 0;
	public int fWaitInput	= 0;
	public int fShowDlg		= 0;
	public int fShowNote	= 0;
	public int fShowBGWord	= 0;
	public int fMoveManCnt	= 0;
	public int fFeel		= 0;
	public int fAnim		= 0;
	public int fViewNpc		= 0;	//屏幕中心关注的NPC
	public int fMissID		= 0;
	public int fSelect		= 0;
	public int fFillScreen	= 0;
	public int fInfoBK		= 0;
	
	
	/**
	 * Row 0 holds the highlighted option (1-based) and the option count; rows 1..count hold each
	 * option's jump row and dialog string index. With nine rows, at most eight options fit.
	 */
	public int[][] Selector= {
			{0,0},{0,0},{0,0},
			{0,0},{0,0},{0,0},
			{0,0},{0,0},{0,0}};

	public int NowDlg;				//对话框选择
	public String strCont[];		//内容
	
	/**
	 * Camera target in map pixels computed by command 18; while SptViewF is nonzero, RunScript
	 * executes no rows.
	 */
	public int SptViewX;
	public int SptViewY;
	public int SptViewF;
	
	/**
	 * Definition rows indexed by script number. Column 1 is the run state: 0 not run, 1 set on
	 * start; the prerequisite check accepts 2 or more, and condition kind 2 accepts exactly 2.
	 * Column 2 is the trigger kind and column 3 its parameter. Column 4 is the condition kind,
	 * with columns 5 and 6 as its operands. Column 7 names a prerequisite script, column 8 the
	 * starting black-fill flag, and column 9 a story filter.
	 */
	public int[][] SptList; 			//ScriptDef
	
	/**
	 * Command rows of the running script: column 0 is the opcode, columns 1 to 5 its operands, and
	 * column 6 an index into strCont.
	 */
	public int[][] SPT;					//Action
	
	public GAnim[] animSpt;					//动画资源
	public GAnimObj[] animSptObj;			//动画资源实例
	
	public LImage[] imgMan;
	
	public int DnyNpcId;
	public int DnyNpcFace;
	
	public String strDynamic[] = new String[30];		//30个可以用来准备替换的动态字符
	
	/**
	 * Script registers used by commands 31 to 35; indices 1 to 64 are addressable, and commands 31
	 * and 32 skip destination index 0.
	 */
	public int Val[] = new int[65];

	/** 脚本文件目录 **/
	public static String strSptDir		= "/script/";     
	public static String strDlgFileTail	= ".dlg";
	public static String strSptFileTail	= ".spt";
	
	/**
	 * Saved position for command 6 mode 9, which moves Man[moveSID] to scene moveSence at moveXM,
	 * moveYN.
	 */
	public static int moveSID;
	public static int moveSence;
	public static int moveXM;
	public static int moveYN;
	
	
	/**
	 * Must run before any lookup: it loads the definition table, which is kept and updated in
	 * place for this object's lifetime, and marks no script as running.
	 */
	public void Create(GUI ui){
		gg		= ui;
		SptList	= GD.CreateList("/db/ScriptDef.dat");
		SptID	= 0;
	}
	
	/**
	 * Returns ind only when that script has state exactly 0 and its condition holds, otherwise 0;
	 * the zero guard keeps unused row 0 from being tested.
	 */
	public int GetSpt(GTMSence Sence,int ind){
		if(ind == 0){ return 0; }
		if (SptList[ind][1] == 0){//不激活
			return (CheckSptCondition(Sence, ind) == 1)? ind:0;
		}
		return 0;
	}
	
	/**
	 * Scans rows from 1 in table order and returns the first script with trigger kind 0 for the
	 * current scene that passes the story filter (column 9, where 0 means any story), has state 0
	 * or below, and passes its condition. The number comes from column 0 and CheckSptCondition
	 * reads the row that number names.
	 */
	public int GetSptAuto(GTMSence Sence){
		for (int i=1;i<SptList.length;i++) {
			if(SptList[i][9]>0 && SptList[i][9]!=GTR.StoryID){continue;}
			if(SptList[i][1]>0){continue;}
			if(SptList[i][2]!=0){continue;}
			if(SptList[i][3]!=Sence.SenceNow){continue;}
			int ind = SptList[i][0];
			if(CheckSptCondition(Sence, ind)==1){
				return ind;
			}
		}
		return 0;
	}
	
	/**
	 * Same scan as GetSptAuto for trigger kind 1, matching column 3 against the finished battle's
	 * object id.
	 */
	public int GetSptBedone(GTMSence Sence,int ObjID){//战斗完毕后触发的脚本
		for (int i=1;i<SptList.length;i++) {
			if(SptList[i][9]>0 && SptList[i][9]!=GTR.StoryID){continue;}
			if(SptList[i][1]>0){continue;}
			if(SptList[i][2]!=1){continue;}
			if(SptList[i][3]!=ObjID){continue;}
			int ind = SptList[i][0];
			if(CheckSptCondition(Sence, ind)==1){
				return ind;
			}
		}
		return 0;
	}
	
	/**
	 * Same scan for trigger kind 2, matching column 3 against the clicked NPC id.
	 */
	public int GetSptByNpc(GTMSence Sence,int npcid){//当npc点击对话时的事件
		for (int i=1;i<SptList.length;i++) {
			if(SptList[i][9]>0 && SptList[i][9]!=GTR.StoryID){continue;}
			if(SptList[i][1]>0){continue;}
			if(SptList[i][2]!=2){continue;}
			if(SptList[i][3]!=npcid){continue;}
			int ind = SptList[i][0];
			if(CheckSptCondition(Sence, ind)==1){
				return ind;
			}
		}
		return 0;
	}
	
	/**
	 * Same scan for trigger kind 3; a row qualifies once date reaches its column 3. Date 15
	 * matches rows holding 10 or 15 but not 20, and the earliest qualifying row in table order
	 * wins.
	 */
	public int GetSptByDate(GTMSence Sence,int date){
		for (int i=1;i<SptList.length;i++) {
			if(SptList[i][9]>0 && SptList[i][9]!=GTR.StoryID){continue;}
			if(SptList[i][1]>0){continue;}
			if(SptList[i][2]!=3){continue;}
			if(date<SptList[i][3]){continue;}
			int ind = SptList[i][0];
			if(CheckSptCondition(Sence, ind)==1){
				return ind;
			}
		}
		return 0;
	}
	
	/**
	 * Same scan for trigger kind 4 with no parameter match, so only the story filter, state and
	 * condition decide.
	 */
	public int GetSptByTime(GTMSence Sence){
		for (int i=1;i<SptList.length;i++) {
			if(SptList[i][9]>0 && SptList[i][9]!=GTR.StoryID){continue;}
			if(SptList[i][1]>0){continue;}
			if(SptList[i][2]!=4){continue;}
			int ind = SptList[i][0];
			if(CheckSptCondition(Sence, ind)==1){
				return ind;
			}
		}
		return 0;
	}
	
	/**
	 * Same scan for trigger kind 5, matching column 3 against objNo.
	 */
	public int GetSptByWar(GTMSence Sence,int objNo){
		for (int i=1;i<SptList.length;i++) {
			if(SptList[i][9]>0 && SptList[i][9]!=GTR.StoryID){continue;}
			if(SptList[i][1]>0){continue;}
			if(SptList[i][2]!=5){continue;}
			if(SptList[i][3]!=objNo){continue;}
			int ind = SptList[i][0];
			if(CheckSptCondition(Sence, ind)==1){
				return ind;
			}
		}
		return 0;
	}
	
	/**
	 * Returns 1 when script ind may start, 0 otherwise. A positive state refuses it, and a
	 * prerequisite in column 7 must have state 2 or more. Column 4 then picks a test on columns 5
	 * and 6, and unknown kinds fail. b1 and b2 start true, so an operand of 0 leaves its half of a
	 * two-part test passing.
	 */
	public int CheckSptCondition(GTMSence Sence,int ind){
		int rs = 1;
		if(SptList[ind][1]>0){//该脚本已执行过
			return 0;
		}
		else{
			//检查是否有前置脚本要求执行成功
			if(SptList[ind][7]>0){
				if(SptList[SptList[ind][7]][1]<2){return 0;}//前置脚本未成功则返回不能执行
			}
			boolean b1,b2;
			b1 = b2 = true;
			
			switch (SptList[ind][4]) {
			case 0:break;														//无条件
			// Kind 1 passes when column 5 names the current scene, or when column 6 is set and
			// differs from it; with 3 and 0, scene 3 passes and scene 4 fails.
			case 1:if((SptList[ind][5]>0)&&(SptList[ind][5]==Sence.SenceNow))break;//原地
				   if((SptList[ind][6]>0)&&(SptList[ind][6]!=Sence.SenceNow))break;//异地
				   rs = 0;break;
			// Kind 2 needs every nonzero operand script to have state exactly 2.
			case 2:if(SptList[ind][5]>0){													//某脚本执行成功
					    b1=(SptList[SptList[ind][5]][1]==2)?true:false;
				   }
				   if(SptList[ind][6]>0){													//某脚本执行成功
					    b2=(SptList[SptList[ind][6]][1]==2)?true:false;
				   }
				   rs=(b1&&b2)?1:0;break;
			// Kind 3 needs the player's count of item column 5 to reach column 6.
			case 3:if(Sence.Role.Item.GetItemCnt(SptList[ind][5])>=SptList[ind][6]) break; 		//拥有某物品
				   rs = 0;break;									
			case 4:if(SptList[ind][5]>0){//完成任务
				    b1 = Sence.MissSys.HadOver(SptList[ind][5]);
			   	    }
				   if(SptList[ind][6]>0){//完成任务
					    b2 = Sence.MissSys.HadOver(SptList[ind][6]);
				   }
				   rs = (b1&&b2)?1:0;break;
			// Kind 5 needs each nonzero operand to match Info[0] of a partner in slots 0 to
			// PartnerCnt-1.
			case 5:if(SptList[ind][5]>0){													//拥有某武将
						b1 = false;
						for (int i=0;i<Sence.Role.PartnerCnt;i++) {
							if(Sence.Role.Partner[i].Info[0]==SptList[ind][5]){
							  b1 = true;break;
							}
						}
				   }
				   if(SptList[ind][6]>0){													//拥有某武将
					   	b2 = false;
						for (int i=0;i<Sence.Role.PartnerCnt;i++) {
							if(Sence.Role.Partner[i].Info[0]==SptList[ind][6]){
							  b2 = true;break;
							}
						}
				   }
				   rs = (b1&&b2)?1:0;break;
			// Kind 6 indexes the player's SKLev with column 5 directly, so column 5 must be a
			// valid skill index even when it is 0.
			case 6:if(Sence.Role.SKLev[SptList[ind][5]]>=SptList[ind][6])break;//某技能达到某等级
				   rs = 0;break;
			case 7:if(Sence.MissSys.HadActive(SptList[ind][5])){rs = 0;break;}//未在执行某任务
				   break;
			// Kind 8 returns 1 directly at the first partner matching both the id and the Info[21]
			// threshold; a column 5 of 0 fails.
			case 8:if(SptList[ind][5]>0){											//有某武将，并且该武将达到指定等级
					   for (int i=0;i<Sence.Role.PartnerCnt;i++) {
						    if(Sence.Role.Partner[i].Info[0]==SptList[ind][5]&&
						       Sence.Role.Partner[i].Info[21]>=SptList[ind][6]){
						      return 1;
						    }
						
					   }
				   }
				   rs = 0; break;
			// Kind 9 passes when no nonzero mission operand is reported by HadGetNoOver.
			case 9:if(SptList[ind][5]>0){								//未在执行某任务
					   b1 = Sence.MissSys.HadGetNoOver(SptList[ind][5])?false:true;
				   }
				   if(SptList[ind][6]>0){								//未在执行某任务
					   b2 = Sence.MissSys.HadGetNoOver(SptList[ind][6])?false:true;
				   }
				   rs = (b1&&b2)?1:0; break;
			// Kind 10 matches column 5 to the war flag: 0 always passes, 1 needs WarFlg 20, 2
			// needs WarFlg 30.
			case 10:b1=false;
					if(SptList[ind][5]==0) b1 = true;
					else if(GTR.WarFlg == 20 && SptList[ind][5]==1) b1 = true;
					else if(GTR.WarFlg == 30 && SptList[ind][5]==2) b1 = true;
					rs = b1?1:0;break;
			// Kind 11 passes when the script named in column 5 has exactly state column 6; obj is
			// declared here and reused by kinds 12 and 13 because all switch cases share one
			// scope.
			case 11:int obj = SptList[ind][5];
					if(SptList[obj][1]==SptList[ind][6]) break;
					rs = 0;break;
			case 12:obj = SptList[ind][5];
				    if(obj<1)return 0;
				    if(Sence.Man[obj].Info[13]==SptList[ind][6]) break;
					rs = 0;break;
			// Kind 13: the first half passes when column 5 is 0 or that man's Info[13] is
			// positive. The second half fails only when city column 6 has column 2 equal to the
			// player's Data[2] while the player's Data[28] is 9.
			case 13:obj = SptList[ind][5];
				   b1=(obj>0 && Sence.Man[obj].Info[13]>0)?true:false;
				   if(obj==0){	b1=true;}
				   obj = SptList[ind][6];
				   if(obj>0){
					   b2 = (GTR.CityDef[obj][2]==Sence.Role.Data[2]&&Sence.Role.Data[28]==9)?false:true;
				   }
				   if(obj==0){b2=true;}
				   rs = (b1&&b2)?1:0;break;
			default:rs = 0;break;
			}
		}
		return rs;
	}
	

	public boolean IsRun(){//判断是否有脚本正在执行
		return SptID>0;
	}
	
	/**
	 * Starts script ind and returns 1 when its state is 0 or below and no script is running;
	 * otherwise returns 0 and changes nothing. Script 12, for example, reads commands from
	 * /script/12.spt and dialog text from /script/12.dlg.
	 */
	public int ActiveScript(GTMSence Sence, int ind){
		if(ind < 1) return 0;
			if(SptList[ind][1]<=0 && SptID<=0){//脚本未执行成功，脚本没在执行中
				// State becomes 1 before loading, so the trigger finders skip this script from now
				// on, even if it later runs off its table end without EndScript.
				SptList[ind][1] = 1;
				String fpath = strSptDir+ind+strSptFileTail;
				
				SPT		= GD.CreateList(fpath);
				SptID	= ind;
				Line	= 0;
				//初始化对话框
				GUI.LoadStrFromFile(strSptDir+ind+strDlgFileTail);
				strCont	= GUI.Str2Array(GUI.strFile);
				
				DnyNpcId	= 0;
				fPauseTime	= 0;
				fWaitInput	= 0;
				fShowDlg	= 0;
				fShowNote	= 0;
				fShowBGWord	= 0;
				fMoveManCnt	= 0;
				fFeel		= 0;
				fAnim		= 0;
				fViewNpc	= 0;
				fMissID		= 0;
				fSelect		= 0;
				NowDlg		= 0;
				// Black fill starts from column 8 of the definition; command 13 can change it
				// while the script runs.
				fFillScreen	= SptList[ind][8];
				
				SptViewX	= 0;
				SptViewY	= 0;
			
				// Clearing every selector row leaves no jump targets from an earlier script's
				// choice.
				for (int i=0; i<Selector.length; i++) {//初始化选择
					Selector[i][0]=0;Selector[i][1]=0;
				}
			}else return  0;
		
		System.out.print("\n Script Run: ");System.out.print(ind);System.out.print(" ==============================\n");
		return 1;
	}
	
	/**
	 * Drops earlier resource arrays and allocates new ones with count+1 slots, so slot numbers
	 * 1..count are usable; a count of 0 leaves that array null.
	 */
	private void InitAnimPic(int mancnt,int animcnt,int animobjcnt){
		imgMan		= null;
		animSpt		= null;
		animSptObj	= null;
		
		if(mancnt>0){
			imgMan = new LImage[mancnt+1];
		}
		if(animcnt>0){
			animSpt = new GAnim[animcnt+1];
		}
		if(animobjcnt>0){
			animSptObj = new GAnimObj[animobjcnt+1];
		}
	}
	
	/**
	 * Loads picture ResId into face slot ind; command 25 must have allocated imgMan with a slot
	 * that large.
	 */
	private void LoadManPic(int ind,int ResId){
		imgMan[ind] = GUI.readImgFormFile("/pic/"+ResId+GTR.strTail);
	}
	
	/**
	 * Slot numbers outside 1..length-1 are ignored. Animation data for slot ind is loaded once and
	 * shared. Each call makes a new instance in objind and parks it at (-800,-800), off screen,
	 * until command 28 positions and starts it.
	 */
	private void LoadAnim(int ind,int objind,int ResId){//动画资源编号、实际编号、动画图片编号
		if(ind<1 || ind>=animSpt.length)		{return;}
		if(objind<1 || objind>=animSptObj.length){return;}
		if(animSpt[ind]==null)	{
			animSpt[ind] = new GAnim();
			animSpt[ind].LoadAnimData("/anim/am"+ResId+".anu");
			animSpt[ind].LoadAnimImg(0, GUI.readImgFormFile("/anim/am"+ResId+GTR.strTail));
		}
		animSptObj[objind] = new GAnimObj(animSpt[ind]);
		animSptObj[objind].SetXY(-800,-800);
	}
	
	/**
	 * Clears every slot but keeps the arrays, so their lengths remain for the range checks in
	 * LoadAnim and command 28.
	 */
	private void FreeAllAnim(){
		if(animSptObj!=null){
			for (int i=0;i<animSptObj.length;i++) {
				animSptObj[i]=null;
			}
		}
		
		if(animSpt!=null){
			for (int i=0;i<animSpt.length;i++) {
				animSpt[i]=null;
			}
		}
		
		if(imgMan!=null){
			for (int i=0;i<imgMan.length;i++) {
				imgMan[i]=null;
			}
		}
	}
		

	/**
	 * Called once per frame. Returns 0 to stay on the current screen, or 1 to 11 from command 1 to
	 * ask the caller for another screen. Before reading a row it waits on any pending dialog,
	 * walk, choice, camera move, running animation or pause. Normally one row runs per call.
	 */
	public int RunScript(GTMSence Sence){//0是继续运行，其它返回值要换界面
		if(SptID<1)return 0;
		// Running off the table end clears SptID without EndScript, so the definition keeps state
		// 1 and the display flags stay as they were.
		if(Line>=SPT.length){
			SptID  = 0;
			Line = 1;
			return 0;
		}
		Tick++;
		//对事件进行判断
		if(fWaitInput>0){return 0;}
		if(fMoveManCnt>0){return 0;}
		if(fSelect>0){return 0;}
		if(SptViewF>0){return 0;}
		// Animation instances are advanced here rather than in Draw, and the script waits while
		// any started instance still has RunFlag set.
		if(fAnim>0 &&  animSptObj!=null){
			int runing = 0;//正在执行动画
			for (int i = 0; i < animSptObj.length; i++) {
				if(animSptObj[i]==null) continue;
				if(animSptObj[i].RunFlag){
					animSptObj[i].RunAction();
					runing++;
				}
			}
			if(runing>0)return 0;
		}
		// The pause counts down one per call, so a value of 40 holds the script for 40 frames.
		if(fPauseTime>0){fPauseTime--;return 0;}
		// Only command 6 mode 2 sets repet, which lets the next row run in the same call.
		int repet = 0;
		do{//处理剧本
			System.out.print(Line);System.out.print("  ");
			System.out.print(SPT[Line][0]);System.out.print("  ");
			System.out.print(SPT[Line][1]);System.out.print("  ");
			System.out.print(SPT[Line][2]);System.out.print("  ");
			System.out.print(SPT[Line][3]);System.out.print("  ");
			System.out.print(SPT[Line][4]);System.out.print("  ");
			System.out.print(SPT[Line][5]);System.out.print("\n");
			
			int rtid;
			repet = 0;
			// Operand value 8888 becomes the player's Info[0], and 9999 becomes the current event
			// NPC. The row itself is overwritten, so a later pass over it keeps the first
			// substituted value.
			for (int i = 1; i < 6 ; i++) {
				if(SPT[Line][i] == 8888)
					SPT[Line][i] = Sence.Role.Info[0];
				if(SPT[Line][i] == 9999)
					SPT[Line][i] = Sence.EvtNpcSid;
			}
			switch (SPT[Line][0]) {//执行剧本
			// Command 1 ends the script with result column 1 and clears the player's path; a
			// column 2 of 1 returns 1 at once. Otherwise column 3 picks a follow-up: kinds 1 to 4
			// start a screen function and stay, while 8 to 17 return 2 to 11, some first storing
			// column 4 as the event NPC, target city or next script.
			case 1:EndScript(SPT[Line][1]);
				 Sence.Role.Path = null;			
				 Sence.Role.AutoWalk = 0;//清除路经
				 if(SPT[Line][2]==1){
					return 1;
				 }
				 switch (SPT[Line][3]) {
				 //脚本全执行完后，才响应特殊处理
					case 1:Sence.TradeStart(SPT[Line][4]);break;
					case 2:Sence.WeaponMakeStart();break;
					case 3:if(Sence.WeaponLevupStart()==0){GUI.TipString(GTR.strNoHaveWeap);}break;
					case 4:Sence.MedicMakeStart();break;
					case 8:if(SPT[Line][4]>0){
							Sence.EvtNpcSid = SPT[Line][4];
						 }return 2;
					case 9:if(SPT[Line][4]>0){
							Sence.EvtNpcSid = SPT[Line][4];
						 }
						 return 3;
					case 10:if(SPT[Line][4]>0){
							Sence.EvtNpcSid = SPT[Line][4];
						  }return 4;
					case 11:if(SPT[Line][4]>0){
								Sence.AttObjCity = SPT[Line][4];
						    }
						  else {Sence.AttObjCity = Sence.Man[Sence.EvtNpcSid].Info[8];}
						  return 5;
					case 12:if(SPT[Line][4]>0){
							Sence.EvtNpcSid = SPT[Line][4];
						  }return 6;
					case 13:return 7;
					case 14:return 8;
					case 15:return 9;
					case 16:if(SPT[Line][4]>0){
								Sence.ActiveScript = SPT[Line][4];
							}return 10;	
					case 17:return 11;	
					default:break;
					}
				 break;
			// Command 2 shows note NowDlg for column 1 frames, or 40 when that is 0. Column 2
			// picks the background style, and a column 3 of 1 shows the text scrolling instead of
			// as a note.
			case 2: fShowNote = 1;fShowDlg = 0;fSelect=0;fPauseTime = 40;
				   NowDlg = SPT[Line][6];
				   if(SPT[Line][1]>0){fPauseTime = SPT[Line][1];}
				   fInfoBK = SPT[Line][2];
				   fShowBGWord = SPT[Line][3];
				   if(fShowBGWord==1){fShowNote=0;}
				   Tick=0;break;
			// Command 3 opens a dialog that waits for input. Column 1 is a Man index whose Info[4]
			// selects the name (0 gives none), column 2 the face slot, column 3 the side.
			case 3: fShowDlg = 1;fShowBGWord = 0;fShowNote = 0;fSelect=0;
			       fWaitInput = 1;
			       NowDlg = SPT[Line][6];
			 	   name	= SPT[Line][1]==0?null:GTR.NpcName[Sence.Man[SPT[Line][1]].Info[4]];
			 	   ManInd	= SPT[Line][2];
			 	   SideFace = SPT[Line][3];
			 	   Tick = 0;
			 	   break;
			// Command 4 differs from 3: column 1 indexes the name table directly, and 0 falls back
			// to DnyNpcId; a face of 0 falls back to DnyNpcFace.
			case 4: fShowDlg = 1;fShowBGWord = 0;fShowNote = 0;fSelect=0;
		       		fWaitInput = 1;
		       		NowDlg = SPT[Line][6];
		       		rtid = SPT[Line][1];
		       		if(rtid==0){rtid=DnyNpcId;}
		       		name	= rtid==0?null:GTR.NpcName[rtid];
		       		ManInd	= SPT[Line][2];
		       		if(ManInd==0){ManInd = DnyNpcFace;}
		       		SideFace = SPT[Line][3];  	  
		       		//替换已储存的动态字符串
		       		rtid = SPT[Line][6];
		       		// A stored dynamic string replaces the dialog text for the rest of this run;
		       		// dialog indices above 29 have no dynamic string.
		       		if(rtid<strDynamic.length && strDynamic[rtid]!=null){strCont[rtid] = strDynamic[rtid];}
		       		break;
			// Command 5 sets Data[34] and Data[35] of Man column 1 to its Data[44] and Data[45]. A
			// column 2 of 1 does the same for partners from slot 1 up, leaving slot 0. A column 3
			// of 1 refills Army column 4 from column 5, only when the target is the player.
			case 5:int ObjManID = SPT[Line][1];
					if(ObjManID<1) break;
					Sence.Man[ObjManID].Data[34] = Sence.Man[ObjManID].Data[44];      //回满血
		        	Sence.Man[ObjManID].Data[35] = Sence.Man[ObjManID].Data[45];
		        	if(SPT[Line][2]==1){//回满队友血
		        		for (int i=1; i < Sence.Man[ObjManID].PartnerCnt; i++) {
		        			Sence.Man[ObjManID].Partner[i].Data[34]=Sence.Man[ObjManID].Partner[i].Data[44];
		        			Sence.Man[ObjManID].Partner[i].Data[35]=Sence.Man[ObjManID].Partner[i].Data[45];
						}
		        	}
		        	if(SPT[Line][3]==1){       //回满军队血
		        		if(ObjManID == Sence.Role.Info[0]){
		        			for (int i = 0; i < Sence.Role.ArmyCnt; i++) {
		        				Sence.Role.Army[i][4]=Sence.Role.Army[i][5];
							}
		        		}
		        	}
					break;
			// Command 6 moves Man column 1, or the event NPC when that is 0. Mode 0 calls MoveMan
			// with scene and position from columns 2 to 4. Modes 1 and 2 flag a scripted walk to
			// columns 3 and 4 and count it in fMoveManCnt, which blocks later rows; mode 2 also
			// runs the next row in this call.
			case 6: int ObjInd = SPT[Line][1];
					if(ObjInd==0) ObjInd = Sence.EvtNpcSid;
					if(SPT[Line][5]==0){//移动
						Sence.MoveMan(Sence.Man[ObjInd], SPT[Line][2], SPT[Line][3], SPT[Line][4]);//人
					}else {
						if(SPT[Line][5]==1||SPT[Line][5]==2){
							Sence.Man[ObjInd].ScriptF[0] = 8;
						 	Sence.Man[ObjInd].ScriptF[2] = SPT[Line][3];
						 	Sence.Man[ObjInd].ScriptF[3] = SPT[Line][4];
						 	Sence.Man[ObjInd].Path = null;
						 	fMoveManCnt++;
						 	if(SPT[Line][5]==2){//继续执行下一句
						 		repet = 1;
						 	}
						}
						else if(SPT[Line][5]==9){//移动到保存的位置
							Sence.MoveMan(Sence.Man[moveSID], moveSence, moveXM, moveYN);
						}
					}
					break;
			case 7:
				int id = SPT[Line][1];
				if(id==0){id = Sence.EvtNpcSid;}
				Sence.Man[id].npcAnimObj.StartAction(SPT[Line][2]);
				break;
			// Command 8 changes one field of Man column 1 (or the event NPC) or of a global table.
			// Column 2 picks the group, column 3 the index, column 4 the operation (0 set, 1 add,
			// 2 subtract), column 5 the operand. Group 7 with operation 1 and operand 500 adds 500
			// to RoleMoney. Data changes call SetArmyEasy, Equip accepts only operation 0, and
			// byte fields take the operand cast to byte.
			case 8: //state设置
					int NpcID = SPT[Line][1];
					if(NpcID==0){NpcID = Sence.EvtNpcSid;}
					int vid = SPT[Line][3];
					switch(SPT[Line][2]){//0 绝对 1 相加 2 相减
							case 1:if(SPT[Line][4]==0){Sence.Man[NpcID].Info[vid] = SPT[Line][5];}
								else if(SPT[Line][4]==1){Sence.Man[NpcID].Info[vid] +=  SPT[Line][5];}
								else if(SPT[Line][4]==2){Sence.Man[NpcID].Info[vid] -=  SPT[Line][5];};
								break;
							case 2:if(SPT[Line][4]==0){Sence.Man[NpcID].Data[vid] = SPT[Line][5];}
								else if(SPT[Line][4]==1){Sence.Man[NpcID].Data[vid] +=  SPT[Line][5];}
								else if(SPT[Line][4]==2){Sence.Man[NpcID].Data[vid] -=  SPT[Line][5];};
								Sence.SetArmyEasy(Sence.Man[NpcID]);
								break;
							case 3:if(SPT[Line][4]==0){Sence.Man[NpcID].Equip[vid] = SPT[Line][5];}
								break;
							case 5:if(SPT[Line][4]==0){Sence.Man[NpcID].SKLev[vid] = (byte)SPT[Line][5];}
								else if(SPT[Line][4]==1){Sence.Man[NpcID].SKLev[vid] +=  (byte)SPT[Line][5];}
								else if(SPT[Line][4]==2){Sence.Man[NpcID].SKLev[vid] -=  (byte)SPT[Line][5];};
								break;
							case 6:if(SPT[Line][4]==0){Sence.Man[NpcID].SKExp[vid] = SPT[Line][5];}
								else if(SPT[Line][4]==1){Sence.Man[NpcID].SKExp[vid] +=  SPT[Line][5];}
								else if(SPT[Line][4]==2){Sence.Man[NpcID].SKExp[vid] -=  SPT[Line][5];};	
								break;
							case 7:if(SPT[Line][4]==0){Sence.RoleMoney = SPT[Line][5];}
								else if(SPT[Line][4]==1){Sence.RoleMoney +=  SPT[Line][5];}
								else if(SPT[Line][4]==2){Sence.RoleMoney -=  SPT[Line][5];};
								break;
				        	case 8:if(SPT[Line][4]==0){Sence.Man[NpcID].PartnerLimit = SPT[Line][5];}
			        			else if(SPT[Line][4]==1){Sence.Man[NpcID].PartnerLimit +=  SPT[Line][5];}
			        			else if(SPT[Line][4]==2){Sence.Man[NpcID].PartnerLimit -=  SPT[Line][5];};
			        			break;
			       case 9: if(SPT[Line][4]==0){Sence.Man[NpcID].ArmyLimit = SPT[Line][5];}
					 	else if(SPT[Line][4]==1){Sence.Man[NpcID].ArmyLimit +=  SPT[Line][5];}
					 	else if(SPT[Line][4]==2){Sence.Man[NpcID].ArmyLimit -=  SPT[Line][5];};
					 	break;
			       case 10:if(SPT[Line][4]==0){GTCGame.SaveHead.fGame[vid] = SPT[Line][5];}
			        else if(SPT[Line][4]==1){GTCGame.SaveHead.fGame[vid] +=  SPT[Line][5];}
			        else if(SPT[Line][4]==2){GTCGame.SaveHead.fGame[vid] -=  SPT[Line][5];};
			        break;
			       case 11:if(SPT[Line][4]==0){GTR.FormationList[vid][1] = SPT[Line][5];}
				        else if(SPT[Line][4]==1){GTR.FormationList[vid][1] +=  SPT[Line][5];}
				        else if(SPT[Line][4]==2){GTR.FormationList[vid][1] -=  SPT[Line][5];};
				        break;
			       case 12:if(SPT[Line][4]==0){GTR.TechFlag[vid] = (byte)SPT[Line][5];}
			        else if(SPT[Line][4]==1){GTR.TechFlag[vid] +=  (byte)SPT[Line][5];}
			        else if(SPT[Line][4]==2){GTR.TechFlag[vid] -=  (byte)SPT[Line][5];};
			        break;
			       case 13:if(SPT[Line][4]==0){GTR.CityDef[NpcID][vid] =  SPT[Line][5];}
	               else if(SPT[Line][4]==1){GTR.CityDef[NpcID][vid] +=  SPT[Line][5];}
	               else if(SPT[Line][4]==2){GTR.CityDef[NpcID][vid] -=  SPT[Line][5];};
	               break;
			       case 14:if(SPT[Line][4]==0){GTR.PowerDef[NpcID][vid] =  SPT[Line][5];}
	               else if(SPT[Line][4]==1){GTR.PowerDef[NpcID][vid] +=  SPT[Line][5];}
	               else if(SPT[Line][4]==2){GTR.PowerDef[NpcID][vid] -=  SPT[Line][5];};
	               break;
				   case 15:if(SPT[Line][4]==0){GTR.FormationList[NpcID][vid] =  SPT[Line][5];}
	               else if(SPT[Line][4]==1){GTR.FormationList[NpcID][vid] +=  SPT[Line][5];}
	               else if(SPT[Line][4]==2){GTR.FormationList[NpcID][vid] -=  SPT[Line][5];};
	               break;
					default:
					break;
					}
				break;
			// Command 9 advances time by the days, hours and ticks in columns 1 to 3, skipping
			// parts that are 0.
			case 9://时间运行
				if(SPT[Line][1]>0){GTime.goDay(SPT[Line][1]);}
				if(SPT[Line][2]>0){GTime.goHour(SPT[Line][2]);}
				if(SPT[Line][3]>0){GTime.goTick(SPT[Line][3]);}
				break;
			// Command 10 opens a choice of column 1 options read from the following rows: column 1
			// is the jump row, column 6 the label. Line moves over those rows; for count 3 at row
			// 10, rows 11 to 13 are consumed. The script then waits until DoKey or DoPoint sends
			// Line to the chosen jump row.
			case 10://选择
				fSelect=1;fShowNote = 0;fShowDlg = 0;
				Selector[0][0]=1;							   //当前选择
				Selector[0][1]=SPT[Line][1];				   //选择数量
				NowDlg = SPT[Line][6];							   //显示用哪个对话框
				for (int i = 1; i <= Selector[0][1]; i++) { //记录选择条件
					Line++;
					Selector[i][0] = SPT[Line][1];
					Selector[i][1] = SPT[Line][6];
				}
				break;
			// Command 12 jumps to row column 1; storing target-1 lets the increment below land on
			// it.
			case 12://跳转
				Line = SPT[Line][1]-1;
				break;	
			// Command 13: flash, shake, black fill on (1) or off (2), a pause from column 4, and a
			// nonzero column 5 hides every text, choice and animation display.
			case 13://画面特效
					if(SPT[Line][1]==1){GUI.ScreenFlash();}//闪烁
					if(SPT[Line][2]==1){GUI.ScreenRock();}//震动
					if(SPT[Line][3]==1){fFillScreen = 1;}//画面填黑
					if(SPT[Line][3]==2){fFillScreen = 0;}//去掉画面填黑
					if(SPT[Line][4]>0){fPauseTime = SPT[Line][4];}//等待时间
					if(SPT[Line][5]>0){fShowNote = 0;fShowDlg = 0;fAnim=0;fSelect=0;fShowBGWord = 0;}//清除动态
					break;	
			// Command 14 moves column 4 items of id column 3 from Man column 1 to Man column 2. A
			// side of 0 is skipped, so one end alone only removes or only grants.
			case 14://物品转移
					int seleid;
					seleid = SPT[Line][1];
					int seley = SPT[Line][2];
					if(seleid>0) Sence.Man[seleid].Item.DecItem(SPT[Line][3], SPT[Line][4]);//移除物品
					if(seley>0)	 Sence.Man[seley].Item.AddItem(SPT[Line][3], SPT[Line][4]);//添加物品
					break;
			// Command 15 ends the script with result column 4, then switches scene. Because SptID
			// is then 0, the next RunScript call returns at once. A nonzero column 5 uses the
			// event NPC's Info[8] to Info[10] as destination.
			case 15://切换场景
					EndScript(SPT[Line][4]);
					if(SPT[Line][5]==0){
						Sence.SwitchSence(1,SPT[Line][1],SPT[Line][2],SPT[Line][3]);
					}else {//取自记录的NPC当前位置
						int neid = Sence.EvtNpcSid;
						Sence.SwitchSence(1,Sence.Man[neid].Info[8], Sence.Man[neid].Info[9],Sence.Man[neid].Info[10]);
					}
					break;
			// Command 16 sets a script's state (column 1 to column 2), so a state of 0 lets the
			// trigger finders pick that script again, and optionally sets a mission state.
			case 16://设置剧情
					if(SPT[Line][1]>0)	{SptList[SPT[Line][1]][1] = SPT[Line][2];}//设置対象剧情状态
					if(SPT[Line][3]>0)	{Sence.MissSys.SetMissState(SPT[Line][3], SPT[Line][4]);//设置对象任务状态
										}	
					break;
			// Command 17: column 1 is marked accepted only when AddMiss returns 0, column 2 is
			// completed with MissXG set to 40, and column 3's rewards go to the player.
			case 17://设置任务 主要处理在主剧情过程中接受任务和完成任务
					int missid;
					missid = SPT[Line][1];
					if(missid>0)		{if(Sence.AddMiss(missid)==0){Sence.MissSys.MisAccept(missid);}	}//接任务
					missid = SPT[Line][2];
					if(missid>0)		{Sence.DecMiss(missid);Sence.MissSys.MisOver(missid);Sence.MissXG=40;}//完成任务
					missid = SPT[Line][3];
					if(missid>0)		{Sence.MisRewards(missid,Sence.Role);}
					break;
			// Command 18 with column 1 of 0 sets the NPC the screen follows. Otherwise, a column 5
			// of 1 releases the camera, and any other value centres it on tile column 3, column 4
			// and sets SptViewF.
			case 18:if(SPT[Line][1]==0){fViewNpc = SPT[Line][2];}//中心关注的NPC
					else{
						if(SPT[Line][5]==1){
							SptViewX = 0;
							SptViewY = 0;
							SptViewF = 0;
							break;
						}
						SptViewF = 1;
						//求出地点屏幕镜头的中心位置
						   SptViewX = SPT[Line][3]*Sence.UnitWSize;
						   SptViewY = SPT[Line][4]*Sence.UnitHSize;
						   SptViewX-=(Sence.View[2]>>1);SptViewY-=(Sence.View[3]>>1);
						   if(SptViewX<Sence.View[0])SptViewX=Sence.View[0];
						   if((SptViewX+Sence.View[2])>Sence.MapWidth)SptViewX=Sence.MapWidth-Sence.View[2];
						   if(SptViewY<Sence.View[1])SptViewY=Sence.View[1];
						   if((SptViewY+Sence.View[3])>Sence.MapHeight)SptViewY=Sence.MapHeight-Sence.View[3];
					}
					break;
			// Command 19: column 1 of 1 recruits and 2 dismisses. Partner column 2 is applied to
			// Man column 5, or to the player when that is 0 or 8888. Soldier type column 3 in
			// quantity column 4 always applies to the player, and dismissal calls DelArmyById once
			// per soldier.
			case 19:
				   int plordf = SPT[Line][1];
				   int manid = Sence.Role.Info[0];
				   if((SPT[Line][5]!=0)&&(SPT[Line][5]!=8888)){
					   manid = SPT[Line][5];
				   }
				   if(SPT[Line][2]>0){//武将
					   if(plordf==1){//招募
						   Sence.AddPartner(Sence.Man[manid], SPT[Line][2]);
					   }
					   if(plordf==2){//裁减
						   Sence.DelPartner(Sence.Man[manid], SPT[Line][2]);
					   }
				   }
				   if(SPT[Line][3]>0){//士兵
					   if(plordf==1){//招募
						   Sence.AddArmy(Sence.Role, SPT[Line][3], SPT[Line][4]);
					   }
					   if(plordf==2){//裁减
						   for (int i = 0; i < SPT[Line][4]; i++) {
							   Sence.DelArmyById(Sence.Role, SPT[Line][3]);
						   }
					   }
				   }
				   break;
			// Commands 20 to 23 jump to row column 5 when a value of Man column 1 at index column
			// 2 compares true with column 4. The values are Info, Data, SKLev or the item count.
			// Column 3 picks the test (0 equal, 1 greater, 2 less), and any other test never
			// jumps.
			case 20://人物属性跳转指令
					NpcID = SPT[Line][1];
					vid = SPT[Line][2];
					switch(SPT[Line][3]){
						case 0: if(Sence.Man[NpcID].Info[vid] == SPT[Line][4] ){Line = SPT[Line][5]-1;} break;
						case 1: if(Sence.Man[NpcID].Info[vid] > SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
						case 2: if(Sence.Man[NpcID].Info[vid] < SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
						
					}
					break;
			case 21:NpcID = SPT[Line][1];
					 vid   = SPT[Line][2];
					 switch(SPT[Line][3]){
						 case 0: if(Sence.Man[NpcID].Data[vid] == SPT[Line][4] ){Line = SPT[Line][5]-1;} break;
						 case 1: if(Sence.Man[NpcID].Data[vid] > SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
						 case 2: if(Sence.Man[NpcID].Data[vid] < SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
					 }
					break;
			case 22:NpcID = SPT[Line][1];
					 vid   = SPT[Line][2];
					 switch(SPT[Line][3]){
						 case 0: if(Sence.Man[NpcID].SKLev[vid] == SPT[Line][4] ){Line = SPT[Line][5]-1;} break;
						 case 1: if(Sence.Man[NpcID].SKLev[vid] > SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
						 case 2: if(Sence.Man[NpcID].SKLev[vid] < SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
					 }
					break;
			case 23:NpcID = SPT[Line][1];
					 vid   = SPT[Line][2];
					 switch(SPT[Line][3]){
						 case 0: if(Sence.Man[NpcID].Item.GetItemCnt(vid) == SPT[Line][4] ){Line = SPT[Line][5]-1;} break;
						 case 1: if(Sence.Man[NpcID].Item.GetItemCnt(vid) > SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
						 case 2: if(Sence.Man[NpcID].Item.GetItemCnt(vid) < SPT[Line][4]) {Line = SPT[Line][5]-1;} break;
					 }
					 break;
			// Command 24 applies the same test to a value picked by column 1: mission data, script
			// state, game flag, partner count by id, army size, money, partners, army by type,
			// tech flag, RoleFunSeed or year. Values 7, 11 and 13 jump with no test when partners,
			// inventory or army are full. Each branch ends with break, so later checks never read
			// the row a jump lands on.
			case 24:if(SPT[Line][1]==1){
					 NpcID = SPT[Line][2];
					 vid   = SPT[Line][4];
						 switch(SPT[Line][3]){
							 case 0: if(Sence.MissSys.Data[NpcID][3] == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(Sence.MissSys.Data[NpcID][3] > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(Sence.MissSys.Data[NpcID][3] < vid) {Line = SPT[Line][5]-1;} break;
						 }
						 break;
				   }
					if(SPT[Line][1]==2){
						NpcID = SPT[Line][2];//剧情对象
						 vid   = SPT[Line][4];//状态
						 switch(SPT[Line][3])
						 {
							 case 0: if(Sence.Script.SptList[NpcID][1] == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(Sence.Script.SptList[NpcID][1] > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(Sence.Script.SptList[NpcID][1] < vid) {Line = SPT[Line][5]-1;} break;
						 }
						 break;
					 }
					if(SPT[Line][1]==3){
						 NpcID = SPT[Line][2];
						 vid   = SPT[Line][4];
						 switch(SPT[Line][3]){
							 case 0: if(GTCGame.SaveHead.fGame[NpcID] == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(GTCGame.SaveHead.fGame[NpcID] > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(GTCGame.SaveHead.fGame[NpcID] < vid) {Line = SPT[Line][5]-1;} break;
					 }
						 break;
					}
					if(SPT[Line][1]==4){
						NpcID = SPT[Line][2];//武将ID
						rtid  = Sence.CountPartner(Sence.Role, NpcID);
						vid   = SPT[Line][4];
						switch(SPT[Line][3]){
							 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
					 }
						break;
					}
					if(SPT[Line][1]==5){
						 rtid  = Sence.Role.ArmyCnt;
						 vid   = SPT[Line][4];
						 switch(SPT[Line][3]){
							 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
					 }
						 break;
					}
					if(SPT[Line][1]==6){
						 rtid  = Sence.RoleMoney;
						 vid   = SPT[Line][4];
						 switch(SPT[Line][3]){
							 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
					 }
						 break;
					}
					if(SPT[Line][1]==7){
							 if(Sence.Role.PartnerCnt >= Sence.Role.PartnerLimit) Line = SPT[Line][5]-1;
							 break;
						 }
					if(SPT[Line][1]==8){
							 // The count is PartnerCnt less one, so with 3 partners the compared
							 // value is 2.
							 rtid  = Sence.Role.PartnerCnt - 1;
							 vid   = SPT[Line][4];
							 switch(SPT[Line][3]){
								 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
								 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
								 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
						 }
							 break;
					}
					if(SPT[Line][1]==9){
							NpcID = SPT[Line][2];//兵种ID
							rtid  = Sence.CountArmy(Sence.Role, NpcID);
							vid   = SPT[Line][4];
							switch(SPT[Line][3]){
								 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
								 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
								 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
						 }
							break;
					}
					if(SPT[Line][1]==10){//TechFlag对应的状态
							 NpcID = SPT[Line][2];
							 rtid  = GTR.TechFlag[NpcID];
							 vid   = SPT[Line][4];
							 switch(SPT[Line][3]){
								 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
								 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
								 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
						 }
							 break;
					}
					if(SPT[Line][1]==11){
							if(Sence.Role.Item.IsFull())Line = SPT[Line][5]-1;
							break;
					}
					if(SPT[Line][1]==12){
						 rtid  = Sence.RoleFunSeed;
						 vid   = SPT[Line][4];
						 switch(SPT[Line][3]){
							 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
					 }
						 break;
					}
					if(SPT[Line][1]==13){
							if(Sence.Role.ArmyCnt>=Sence.Role.ArmyLimit)Line = SPT[Line][5]-1;
							break;
					}
					if(SPT[Line][1]==14){
						 rtid  = GTime.Year;
						 vid   = SPT[Line][4];
						 switch(SPT[Line][3]){
							 case 0: if(rtid == vid){Line = SPT[Line][5]-1;} break;
							 case 1: if(rtid > vid) {Line = SPT[Line][5]-1;} break;
							 case 2: if(rtid < vid) {Line = SPT[Line][5]-1;} break;
					 }};
					 break;
			// Commands 25 to 27 prepare resources; 25 must come earlier in the script than 26 and
			// 27, since they write into the arrays it allocates.
			case 25://初始化动画资源和小人资源
					InitAnimPic(SPT[Line][1], SPT[Line][2], SPT[Line][3]);
					break;
			case 26://读取小人图片并存入数组
					LoadManPic(SPT[Line][1],SPT[Line][2]);
					break;
			case 27://载入动画资源
					LoadAnim(SPT[Line][1], SPT[Line][2], SPT[Line][3]);
					break;
			// Command 28 starts action column 2 on instance column 1 at (column 3, column 4),
			// using the screen centre for a 0 coordinate. Setting fAnim makes later rows wait
			// until every started instance stops.
			case 28://播放动画
					if(SPT[Line][1]<=0)break;
					if(SPT[Line][1]>=animSptObj.length)break;
					fAnim = SPT[Line][1];//动画实例编号
					int letx,lety;
					if(SPT[Line][3]==0){ letx = GTR.scWidth/2;}else {letx = SPT[Line][3];}		    
					if(SPT[Line][4]==0){ lety	 = GTR.scHeight/2;}else{lety = SPT[Line][4];}		    
				    animSptObj[fAnim].SetXY(letx,lety);
					animSptObj[fAnim].StartAction(SPT[Line][2]);
					break;
			// Command 29 stores the hero stand point from columns 1 to 3 when the scene is
			// positive. Column 4 makes that Man the hero (Info[13] = 1) and moves him to the stand
			// point plus the HeroStandSet offset chosen by his Info[19].
			case 29://主角站位设置
					if(SPT[Line][1]>0){
						GTR.HeroStandSen	= SPT[Line][1];
						GTR.HeroStandX		= SPT[Line][2];
						GTR.HeroStandY		= SPT[Line][3];
					}
					if(SPT[Line][4]>0){//设为主角
						Sence.Man[SPT[Line][4]].Info[13] = 1;
						Sence.MoveMan(Sence.Man[SPT[Line][4]], GTR.HeroStandSen, GTR.HeroStandX+GTR.HeroStandSet[Sence.Man[SPT[Line][4]].Info[19]][0], GTR.HeroStandY+GTR.HeroStandSet[Sence.Man[SPT[Line][4]].Info[19]][1]);
					}
					break;
			// Command 30 sets the main-line text to the dialog string named by column 6.
			case 30://动态设置当前主线
					GTR.strMainLine = strCont[SPT[Line][6]];
					break;
			// Command 31 copies the field picked by column 2 (groups as in command 8) of Man
			// column 1 at index column 3 into Val column 4; other group values leave Val
			// unchanged.
			case 31://提取数据到临时变量
					NpcID = SPT[Line][1];
					if(NpcID<1) break;
					if(Sence.Man[NpcID] == null) break;
					if(NpcID==8888)NpcID = Sence.Role.Info[0];
					vid = SPT[Line][3];
					int num =  SPT[Line][4];
					if(num<1) break;
					switch (SPT[Line][2]) {
						case 1:Val[num] = Sence.Man[NpcID].Info[vid];break;								 											
						case 2:Val[num] = Sence.Man[NpcID].Data[vid];break;
						case 3:Val[num] = Sence.Man[NpcID].Equip[vid];break;
						case 5:Val[num] = Sence.Man[NpcID].SKLev[vid];break; 	
						case 6:Val[num] = Sence.Man[NpcID].SKExp[vid];break;
						case 7:Val[num] = Sence.RoleMoney;break;
				        case 8:Val[num] = Sence.Man[NpcID].PartnerLimit;break;
				        case 9:Val[num] = Sence.Man[NpcID].ArmyLimit;break;
					}
					break;
			// Command 32 stores column 1 in Val column 2 when that index is positive. Separately,
			// when columns 4 and 5 are positive and column 4 exceeds column 3, Val column 5 gets
			// GtsRandom(column 3, column 4).
			case 32://临时数字域
					num =  SPT[Line][2];
					if(num>0){Val[num] = SPT[Line][1];}
					int v1=SPT[Line][4];
					int v2=SPT[Line][5];
					if(v1<=0) break;
					if(v2<=0) break;
					if(v1>SPT[Line][3]){Val[v2]=GUI.GtsRandom(SPT[Line][3],v1);}
					break;
			// Command 33 combines Val column 1 and Val column 3 by operation column 2 into Val
			// column 4. For 4 and 5 Java truncates toward zero (7/2 is 3, -7%2 is -1), and a zero
			// divisor throws ArithmeticException.
			case 33://临时数字域计算
					v1 = SPT[Line][1];
					v2 = SPT[Line][3];
					num = SPT[Line][4];
					switch (SPT[Line][2]) {
					    case 1:Val[num] = Val[v1] + Val[v2];break;	//+
					    case 2:Val[num] = Val[v1] - Val[v2];break;	//-
					    case 3:Val[num] = Val[v1] * Val[v2];break;	//*
					    case 4:Val[num] = Val[v1] / Val[v2];break;	// /
					    case 5:Val[num] = Val[v1] % Val[v2];break;	//%
					}
					break;
			// Command 34 compares Val column 2 with column 4 itself when column 1 is 1, otherwise
			// with Val at index column 4, and jumps like command 20.
			case 34://临时数字域跳转
					v1 = SPT[Line][2];
					if(SPT[Line][1]==1){v2 = SPT[Line][4];}
					else {v2 = Val[SPT[Line][4]];}
					switch(SPT[Line][3]){
					case 0:if(Val[v1] == v2){Line = SPT[Line][5]-1;} break;
					case 1:if(Val[v1] > v2){Line = SPT[Line][5]-1;} break;
					case 2:if(Val[v1] < v2){Line = SPT[Line][5]-1;} break;
					}
				   break;
			// Command 35 repeats command 8's groups and operations but takes its operand from Val.
			case 35://用临时变量设置武将数据
				    NpcID = SPT[Line][1];
					if(NpcID<1) break;
					if(Sence.Man[NpcID] == null) break;
					vid = SPT[Line][3];
					// The operand column is replaced by the temporary number it points to, then
					// applied like command 8, and put back afterwards for a loop that comes again.
					v2 = SPT[Line][5];
					SPT[Line][5] = Val[v2];
					switch (SPT[Line][2]) {	//0 绝对 1 相加 2 相减
					case 1:if(SPT[Line][4]==0){Sence.Man[NpcID].Info[vid] = SPT[Line][5];}
						else if(SPT[Line][4]==1){Sence.Man[NpcID].Info[vid] +=  SPT[Line][5];}
						else if(SPT[Line][4]==2){Sence.Man[NpcID].Info[vid] -=  SPT[Line][5];};
						break;
					case 2:if(SPT[Line][4]==0){Sence.Man[NpcID].Data[vid] = SPT[Line][5];}
						else if(SPT[Line][4]==1){Sence.Man[NpcID].Data[vid] +=  SPT[Line][5];}
						else if(SPT[Line][4]==2){Sence.Man[NpcID].Data[vid] -=  SPT[Line][5];};
						Sence.SetArmyEasy(Sence.Man[NpcID]);
						break;
					case 3:if(SPT[Line][4]==0){Sence.Man[NpcID].Equip[vid] = SPT[Line][5];}
						break;
					case 5:if(SPT[Line][4]==0){Sence.Man[NpcID].SKLev[vid] = (byte)SPT[Line][5];}
						else if(SPT[Line][4]==1){Sence.Man[NpcID].SKLev[vid] +=  (byte)SPT[Line][5];}
						else if(SPT[Line][4]==2){Sence.Man[NpcID].SKLev[vid] -=  (byte)SPT[Line][5];};
						break;
					case 6:if(SPT[Line][4]==0){Sence.Man[NpcID].SKExp[vid] = SPT[Line][5];}
						else if(SPT[Line][4]==1){Sence.Man[NpcID].SKExp[vid] +=  SPT[Line][5];}
						else if(SPT[Line][4]==2){Sence.Man[NpcID].SKExp[vid] -=  SPT[Line][5];};	
						break;
					case 7:if(SPT[Line][4]==0){Sence.RoleMoney = SPT[Line][5];}
						else if(SPT[Line][4]==1){Sence.RoleMoney +=  SPT[Line][5];}
						else if(SPT[Line][4]==2){Sence.RoleMoney -=  SPT[Line][5];};
						break;
			        case 8:if(SPT[Line][4]==0){Sence.Man[NpcID].PartnerLimit = SPT[Line][5];}
				        else if(SPT[Line][4]==1){Sence.Man[NpcID].PartnerLimit +=  SPT[Line][5];}
				        else if(SPT[Line][4]==2){Sence.Man[NpcID].PartnerLimit -=  SPT[Line][5];};
				        break;
				   case 9: if(SPT[Line][4]==0){Sence.Man[NpcID].ArmyLimit = SPT[Line][5];}
				        else if(SPT[Line][4]==1){Sence.Man[NpcID].ArmyLimit +=  SPT[Line][5];}
				        else if(SPT[Line][4]==2){Sence.Man[NpcID].ArmyLimit -=  SPT[Line][5];};
				        break;
				   case 10:if(SPT[Line][4]==0){GTCGame.SaveHead.fGame[vid] = SPT[Line][5];}
				        else if(SPT[Line][4]==1){GTCGame.SaveHead.fGame[vid] +=  SPT[Line][5];}
				        else if(SPT[Line][4]==2){GTCGame.SaveHead.fGame[vid] -=  SPT[Line][5];};
				        break;
				   case 11:if(SPT[Line][4]==0){GTR.FormationList[vid][1] = SPT[Line][5];}
					        else if(SPT[Line][4]==1){GTR.FormationList[vid][1] +=  SPT[Line][5];}
					        else if(SPT[Line][4]==2){GTR.FormationList[vid][1] -=  SPT[Line][5];};
					        break;
				   case 12:if(SPT[Line][4]==0){GTR.TechFlag[vid] = (byte)SPT[Line][5];}
				        else if(SPT[Line][4]==1){GTR.TechFlag[vid] +=  (byte)SPT[Line][5];}
				        else if(SPT[Line][4]==2){GTR.TechFlag[vid] -=  (byte)SPT[Line][5];};
				        break;
				   case 13:if(SPT[Line][4]==0){GTR.CityDef[NpcID][vid] =  SPT[Line][5];}
	               else if(SPT[Line][4]==1){GTR.CityDef[NpcID][vid] +=  SPT[Line][5];}
	               else if(SPT[Line][4]==2){GTR.CityDef[NpcID][vid] -=  SPT[Line][5];};
	               break;
				   case 14:if(SPT[Line][4]==0){GTR.PowerDef[NpcID][vid] =  SPT[Line][5];}
	               else if(SPT[Line][4]==1){GTR.PowerDef[NpcID][vid] +=  SPT[Line][5];}
	               else if(SPT[Line][4]==2){GTR.PowerDef[NpcID][vid] -=  SPT[Line][5];};
	               
					default:
					break;
					}
					SPT[Line][5] = v2;
			}
			
			// Every command is followed by this increment, including jumps and choices, which is
			// why jumps store target-1.
			Line++;
			}while (repet==1);
		return 0;
	}
	
	/**
	 * Records rslt as the running script's state, so it must run while SptID still names that
	 * script. Then clears the display flags, frees animation and face resources, marks no script
	 * running, and sets GTR.SptActiveBuff to 8. A result of 2 satisfies prerequisites and kind 2
	 * conditions; 0 lets triggers start the script again.
	 */
	public void EndScript(int rslt){
		SptList[SptID][1] = rslt;
		fShowNote = 0;
		fShowDlg = 0;
		fAnim	 = 0;
		fSelect  = 0;
		fShowBGWord = 0;
		fViewNpc = 0;
		FreeAllAnim();
		fAnim	 = 0;
		SptID = 0;
		GTR.SptActiveBuff = 8;
	}
	
	/**
	 * Returns 1 for any key while a script runs and 0 otherwise. Up and down move the highlight
	 * within 1..count. OK clears the dialog wait when DialogKeyOK returns 1, and during a choice
	 * sends Line to the highlighted option's jump row.
	 */
	public int DoKey(int key){
		int rst = 0;
		if(SptID<1) return rst;
		
		
		switch (key) {
			case GTR.K2:
			case GTR.KU:
			if(fSelect>0){
				if(Selector[0][0]>1) Selector[0][0]--;
				}
			 break;
			case GTR.K8:
			case GTR.KD:if(fSelect>0){
				if(Selector[0][0]<Selector[0][1])  Selector[0][0]++;
			 	}break;
			
			case GTR.K5:
			case GTR.KF:
			     if(fWaitInput>0){if(gg.DialogKeyOK()==1){fWaitInput = 0;}}
			     if(fSelect>0){fSelect = 0;
			     	int i = Selector[0][0];				//选项
			     	Line  = Selector[i][0];
			     }
			     break;
		}
		rst = 1;
		return rst;
	}
	
	/**
	 * Touch counterpart of DoKey: a touch first tries to advance a waiting dialog. During a choice
	 * it picks the UI layout by option count (2 gives 23, 3 gives 37 and so on down to 8 giving
	 * 22, matching Draw). PointScreen returns a 0-based hit; a miss (-1) keeps the choice open.
	 */
	public int DoPoint(GTCUI UI,int X,int Y){
		int rst = 0;
		int id = -1;
		if(SptID<1)return rst;
		if(fWaitInput>0){if(gg.DialogKeyOK()==1){fWaitInput = 0;}}
		if(fSelect>0){
   	     int cnt = Selector[0][1];
   	     if(cnt==2){
   	    	 id = UI.PointScreen(23, X, Y);
   	     }else 
   	     if(cnt==3){ id = UI.PointScreen(37, X, Y);
   	     }else       
   	     if(cnt==4){ id = UI.PointScreen(36, X, Y);
   	     }else       
   	     if(cnt==5){ id = UI.PointScreen(35, X, Y);
   	     }else       
   	     if(cnt==6){ id = UI.PointScreen(34, X, Y);
   	     }else       
   	     if(cnt==7){ id = UI.PointScreen(33, X, Y);
   	     }else
   	     if(cnt==8){ id = UI.PointScreen(22, X, Y);
   	     }
   	     if(id>=0){
   	    	fSelect = 0;
   	    	// Hit 0 is option 1, hence the +1 into Selector.
   	    	Line  = Selector[id+1][0];
   	     }
		}
		 rst = 1;
		return rst;
	}
	
	/**
	 * Draws nothing without a running script. A note, when shown, is the only layer drawn.
	 * Otherwise background text comes first, then either the dialog, or the choice box, or running
	 * animations.
	 */
	public void Draw(GTCUI UI){
		if (SptID<1)return;
		int[][] MenuAre = null;
		if(fFillScreen==1){
			GUI.CleanScreen(0);
		}
		if(fShowNote>0){
			int w = GTR.scWidth;
			int x = 0;
			// The note height from GetStrColCnt centres it vertically; on a 320-pixel screen a
			// height of 80 puts y at 120.
			int h = GUI.GetStrColCnt(strCont[NowDlg]);
			int y = (GTR.scHeight-h)/2;
			if(fInfoBK==1)
			{
			 GUI.drawCutString(strCont[NowDlg], x, y, w, h, 2, -1, 1);
			}
			else
			{
			 GUI.drawCutString(strCont[NowDlg], x, y, w, h, 0, -1, 1);	
			}
		}else{
			if(fShowBGWord>0){
				int w = GTR.scWidth-40;
				int h = GTR.scHeight;
				int x = 20;
				//动态运动
				int y = GTR.scHeight-Tick*2;
				if(y<100)y=100;
				GUI.drawCutString(strCont[NowDlg], x, y, w, h, 0, -1, 1);
				
				
			}
			if(fShowDlg>0){
				int Height = 50;
				gg.drawDialog(name, strCont[NowDlg], Height);
				// Because Tick restarts at 0 for each dialog, the face appears only after six
				// RunScript calls.
				if(ManInd>0 && imgMan!=null && imgMan[ManInd] !=null && Tick>5){
					if(SideFace==0){
						GUI.g.drawImage(imgMan[ManInd], 0, GTR.scHeight-Height, LGraphics.LEFT | LGraphics.BOTTOM);
					}else {
						GUI.g.drawImage(imgMan[ManInd], GTR.scWidth, GTR.scHeight-Height, LGraphics.RIGHT | LGraphics.BOTTOM);
					}
				}
			}else{
				
				//选择判断
				if(fSelect>0){
					// Options sit two per row: 3 options give ((3+1)/2+1)*40 = 120 pixels, and 8
					// give 200.
					int H = ((Selector[0][1]+1)/2+1)*40;		//根据数量自动修改选择框高度。
					GUI.drawView(0, GTR.scHeight-H, GTR.scWidth, H);
					 int id = Selector[0][1];
		   	    	 if(id==2){ MenuAre =UI.uiInfo[23].ShowArea;
		   	    	 			UI.animUiLev[1].StartAction(23);
		   	    	 }else 
		   	    	 if(id==3){ MenuAre =UI.uiInfo[37].ShowArea;
		   	    	 			UI.animUiLev[1].StartAction(37);
		   	    	 }else       
		   	    	 if(id==4){ MenuAre =UI.uiInfo[36].ShowArea;
                                UI.animUiLev[1].StartAction(36);
                     }else 		   	    	 
		   	    	 if(id==5){ MenuAre =UI.uiInfo[35].ShowArea;
		   	    	 			UI.animUiLev[1].StartAction(35);
		   	    	 }else
		   	    	 if(id==6){ MenuAre =UI.uiInfo[34].ShowArea;
		   	    	            UI.animUiLev[1].StartAction(34);
		   	    	 }else
		   	    	 if(id==7){ MenuAre =UI.uiInfo[33].ShowArea;
		   	    	 			UI.animUiLev[1].StartAction(33);
		   	    	 }else
		   	    	 if(id==8){ MenuAre =UI.uiInfo[22].ShowArea;
		   	    	 			UI.animUiLev[1].StartAction(22);
		   	    	 }
		   		// The layout animation is centred on screen; each label is then drawn at the
		   		// ShowArea point of its option, index Idx-1.
		   		UI.animUiLev[1].SetXY(GTR.scWidth/2, GTR.scHeight/2);
  				UI.animUiLev[1].RunAction();
   	    		UI.animUiLev[1].draw(GUI.g, 0, 0);
   	    		 //选择串
				for(int Idx = 1; Idx <= Selector[0][1]; Idx++)
                    GUI.drawStr(strCont[Selector[Idx][1]], MenuAre[Idx-1][0] , MenuAre[Idx-1][1], 0xff10ff10 , 1);  
			  // The prompt NowDlg is drawn 8 pixels below the top of the choice box.
			  int y=(GTR.scHeight-H);
			  GUI.drawStr(strCont[NowDlg], 20, y+8, 0xffffffff , 1);  
		   }else{
		   if(fWaitInput>0){
		   }
		   
		   // Instances are only drawn here with the GTR.SX, GTR.SY offset; RunScript advances
		   // their frames.
		   if(fAnim>0 && animSptObj!=null){//播放动画
			   for (int i = 0; i < animSptObj.length; i++) {
				   if(animSptObj[i] == null )continue;
				   if(animSptObj[i].RunFlag){
					   animSptObj[i].draw(GUI.g, GTR.SX, GTR.SY);
				   }
				}
			 }
		   }
		}//fShowDlg
	 }//fShowNote
  }//SptID
}
