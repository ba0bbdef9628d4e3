/*
 * Runs the exploration side of the game: it loads a scene's tile map and places its people, moves
 * the role and NPCs each frame, starts scripts, trades, crafting and battles from what the role
 * touches, and draws the scene. Every person lives in Man, indexed by SID; MapNpc holds the SID
 * standing on each map cell, and Info[1..2] (cell) and Info[11..12] (pixel) must stay in step with
 * that grid. The constructor loads the people once, CreateSence loads a scene, Update advances one
 * frame, and Draw renders it. A battle runs from WarIsStart to WarIsEnd, and the game clock drives
 * monthly city income, unrest and AI conquests in DoThingPreMonth.
 */
package calvitec.com.game.sg2yttx;

import android.content.res.AssetManager;

import java.io.InputStream;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;

class GTMSence
{
	 private GUI gg;
	 private GTCGame gm;//游戏总对象
	 
	 /**
	  * Man must exist before LoadNpcData, which stores each created person at Man[SID]. With
	  * CreateType 0 nothing is loaded, NpcCnt stays 0, and CountNpc and every loop over Man do
	  * nothing until people are added some other way.
	  */
	 GTMSence(GTCGame G,GUI u,int CreateType)
	 {
		 gm=G;
		 gg=u;
		 
		 // Slot 0 is never filled by the loops that start at 1, so a MapNpc value of 0 can mean an
		 // empty cell.
		 Man=new GTMMan[GTR.NPC_MAX];
		 // Indexed by model ID (Info[4]). Each AnimLoad call puts a fresh GAnim in the slot for
		 // that model.
		 npcAnim=new GAnim[GTR.NpcDefine.length];
		 
		 SenceNow=0;//初始没有场景
		 //场景显示区域=视图区域
		 View[0]=0;
		 View[1]=0;
		 View[2]=GTR.scWidth;
		 View[3]=GTR.scHeight;
		
		 if(CreateType>0)
		 {
			 NpcCnt=LoadNpcData("/db/Npcs.dat");//读入人物信息
		 }
		 
		 GTime.Init(182,11,20,9);//游戏时间
		 
		 Script=new GTCScript();//脚本
		 Script.Create(gg);

		 MissSys=new GTMMiss();//任务系统
		 MissSys.Create();
		 // Reallocated to 20 entries to match MissMax, which AddMiss uses as its limit.
		 MissList=new int[20];
		 MissCnt=0;
		 MissXG=0;
		 
		 ShopWeapon=new GTMItem();//道具系统
		 ShopWeapon.Create(10);
		 ShopMedic=new GTMItem();
		 ShopMedic.Create(10);
		 ShopOther=new GTMItem();
		 ShopOther.Create(10);
		 
		 trade=new GTMTrade();
		 InNum=new GNumInput();
		 
		 //设置世界地图坐标
		 MapX=(GTR.scWidth-GTR.ImgWorldMap.getWidth())/2;
		 MapY=(GTR.scHeight-GTR.ImgWorldMap.getHeight())/2;
		 
		 // Runs after loading so GTR.NpcCount holds one tally per loaded person, keyed by model
		 // ID.
		 CountNpc();
	 }
	 
	 /*=============地图相关================*/
	 public int SenceNow=0;//作为地图资料键值
	 /**
	  * Five layers of rows by columns: layers 0 to 3 are tile numbers into InfoMapUnit, and layer
	  * 4 is the 0 to 7 collision value taken from the top three bits of the first layer's bytes.
	  */
	 public byte Map[][][];//地图数据
	 /**
	  * Indexed [y][x]; each cell holds the SID of the person standing on it, or 0 when empty.
	  */
	 public int MapNpc[][];//地图NPC数据 
	 public LImage ImgMap;//地图图块
	 /**
	  * Row t gives the source x and y of tile number t inside ImgMap. Row 0 stays unused, so tile
	  * 0 draws nothing.
	  */
	 public int InfoMapUnit[][];//地图图块数据
	 /**
	  * SenceBak, SenN and SenM remember the scene and role cell before the last SwitchSence, so
	  * that a type other than 1 can return there.
	  */
	 public int SenceBak;//上次的地图
	 public int SenN,SenM;
	 public GTMSenceWarA War;//战争地图

	 /*================NPC相关==============*/
	 public static int TowardAll[]={0,3,1,2,0,3,1,2};//朝向
	 /**
	  * Cell offsets (dx, dy) for up, right, down and left, repeated for the same wrap-free
	  * scanning.
	  */
	 public static int TowardOffAll[][]
	    ={
	         {0,-1},{1,0},{0,1},{-1,0},
	         {0,-1},{1,0},{0,1},{-1,0}
	     };
	 /**
	  * ActInd[action][direction] gives the animation action to start. Row 0 is used while standing
	  * (Info[14]==0), row 1 while walking, and row 2 always gives action 0.
	  */
	 public int ActInd[][]={{0,1,2,3},{4,5,6,7},{0,0,0,0}};
	 public int NpcCnt=0;
	 public GTMMan Man[];
	 public GAnim npcAnim[];
	 public GTMMan Role=null;
	    
	 public int CountWar=0;//记录总参与的战争次数
	 public int CountKill=0;
	 public int CountCity=0;
	 
	/*================脚本相关=================*/
	 public GTCScript Script;//脚本对象
	 public int ActiveScript=0;
	/*================任务系统===============*/
	 public GTMMiss MissSys;//任务
	 public int MissList[]=new int[20];
	 public int MissMax=20;
	 public int MissCnt=0;//记录任务数量
	 /**
	  * DrawSence counts this down one per frame and uses it to slide the mission-complete image.
	  */
	 public int MissXG=0;//任务完成提示的剩余帧数
		 
	/*================商店相关================*/
	 public GTMItem ShopWeapon;//武器店
	 public GTMItem ShopMedic;//药品店
	 public GTMItem ShopOther;//杂货店
	 public GTMTrade trade;
	 public GNumInput InNum;
	 
	 public int MapX,MapY;//世界地图出现的坐标
		
	 /*=============地图系统代码===========*/
	 public int UnitWSize=24,UnitWSizeHalf=12,
	            UnitHSize=24,UnitHSizeHalf=12;//单元大小
	 /**
	  * Set by LoadMapData from the scene header: map size in cells, then in pixels (cells times
	  * 24).
	  */
	 public int MapMaxUnitW=0,MapMaxUnitH=0;
	 public int MapWidth=0,MapHeight=0;
	 /**
	  * Target top-left of the camera in map pixels. MoveView eases GTR.SX and GTR.SY toward it
	  * rather than jumping.
	  */
	 public int OX=0,OY=0;
	 public int View[]={0,0,240,320};//屏幕坐标关于视图窗口,左边为0
	 /**
	  * Visible cell range: start column, start row, end column, end row, with exclusive ends
	  * clamped to the map.
	  */
	 private int[] CanvUnit=new int[4];
	 /**
	  * Frames left to show the scene name banner; CreateSence sets it to 30.
	  */
	 private int ShowSName=0;
	 
	 /**
	  * City scene index that WarRoleAttCity attacks and that WarIsEnd hands over on a city-siege
	  * win; 0 means none.
	  */
	 public int AttObjCity=0;
	 /**
	  * Scene and Man index of the person whose touch or talk started the current script. Update
	  * uses EvtNpcSid to pick the battle opponent.
	  */
	 public int EvtSenceSid=0,EvtNpcSid;
	 /**
	  * City scene chosen when the role steps onto a city door on the world map; set just before
	  * script 7 runs.
	  */
	 public int ShowCitySid=0;
	 
	 public int RoleMoney;
	 public int RoleFunSeed;//娱乐种子
	 
	 /**
	  * Step grid for path search, indexed [y][x]: -1 blocked, 0 open, and n≥1 the step count from
	  * the start cell.
	  */
	 private int[][] PathMap;//寻路数据,地图坐标由y,x
	 /**
	  * Last cell marked by AI_PathSetZone as x, y and step number. AI_PathGetPath walks back from
	  * it.
	  */
	 private int[] PathPos=new int[3];
	 private int[][] PathCross=new int[100][3];
	 private int PathCrossCnt;
		
         /*打印人物资料*/
	 public void DebugPrintNpc(int Sid)
	 {
		 // Debug dump of every person whose model ID equals Sid, showing SID, scene and cell.
		 System.out.print(Sid);
		 System.out.print(" 's NPC \n=============================");
		 for(int i=1;i<Man.length;i++)
		 {
			 if(Man[i]!=null&&Man[i].Info[4]==Sid)
			 {
				 System.out.print("SID:");
				 System.out.print(Man[i].Info[0]);
				 System.out.print(",Sence:");
				 System.out.print(Man[i].Info[3]);
				 System.out.print(",NM:");
				 System.out.print(Man[i].Info[1]);
				 System.out.print(",");
				 System.out.print(Man[i].Info[2]);
				 System.out.print("\n");
			 }
		 }
	 }
	 
	 /*
	  * 由选择故事后，载入故事初始数据
	  * */
	 public void InitRoleData(int RID)
	{
     
	    // FindMan matches model ID, so RID is a model. SKLev is allocated only for the StartRoleId
	    // model in CreateNpc, so the person found needs that model for the skill writes below.
	    // Weapon styles are built from the equipment first; then base stats come from InitRoleVal,
	    // and SetFinalValue computes the maxima that current life and mana are filled to.
	    GTMMan Re=FindMan(RID);
	    
	    if(Re!=null){
	    	
	    	Role=Re;//将找出的人物设为主角
	    	Role.ArmyLimit=10;
	    	Role.PartnerLimit=2;
	    	// Starts skills 1 to 10 and skill 41 at level 1.
	    	for(int j=1;j<=10;j++)
	    		Role.SKLev[j]=1;
	    	
	    	Role.SKLev[41]=1;
	        //将装备转为武功
	    	EquipToWeapType(Re);
	        
	    	Re.Data[3]=GTR.InitRoleVal[0][2];
	        Re.Data[4]=GTR.InitRoleVal[1][2];
	        Re.Data[5]=GTR.InitRoleVal[2][2];
	        Re.Data[6]=GTR.InitRoleVal[3][2];
	        Re.Data[7]=GTR.InitRoleVal[4][2];
	        SetFinalValue(Re);
	        
	        // Must follow SetFinalValue, because that is what fills Data[44] and Data[45].
	        Re.Data[34]=Re.Data[44];//设置最大血
	        Re.Data[35]=Re.Data[45];//设置最大魔
	        Re.Item.AddItem(40,5);
	        Re.Item.AddItem(32,10);
	        Re.Data[2]=15;//我的势力为15号
	        Re.Data[43]=0;
	        
	        Re.ArmyFmtID=1;//设置阵形为默认的
	    }
	}
	 
	/**
	 * Debug battle setup: it gives the role three squads of 20 and a skill, then opens a field
	 * battle against Man[144]. Role.Army must already exist, which CreateNpc ensures only for the
	 * StartRoleId model.
	 */
	public void TestWar()
	{
		GTMMan M=Man[144];
		Role.ArmyLimit=81;
		AddArmy(Role,31,20);
		AddArmy(Role,34,20);
		AddArmy(Role,37,20);
		Role.SKLev[48]=2;
		Role.Data[27]=48;
		WarIsStart(M,GTR.WARMODE_WAR);
		gm.SetGameState(GTR.GAME_WAR);
	}
	
	/**
	 * Fills fixed companion lists for several lords. AddPartner skips duplicates and anyone over
	 * PartnerLimit; the default limit of 7 includes the lord in slot 0, so at most six others join
	 * each one.
	 */
	public void SetHeroPartner(int story)
	{
		AddPartner(Man[80],94);
		AddPartner(Man[80],95);
		AddPartner(Man[80],96);
		AddPartner(Man[80],97);
		AddPartner(Man[80],98);
		if(story==2)
		{
			AddPartner(Man[81],104);
			AddPartner(Man[81],105);
			AddPartner(Man[81],106);
			AddPartner(Man[81],107);
			AddPartner(Man[81],108);
			AddPartner(Man[81],109);
		}
		AddPartner(Man[82],114);
		AddPartner(Man[82],115);
		AddPartner(Man[82],116);
		AddPartner(Man[82],117);
		AddPartner(Man[82],119);
		AddPartner(Man[87],124);
		AddPartner(Man[87],137);
		AddPartner(Man[92],148);
	}
	 
	/**
	 * Debug dump of a person's Info and DataWar arrays; a null person or a null DataWar prints a
	 * notice instead.
	 */
	public static void PrintMan(GTMMan Re)
	{
		if(Re==null){System.out.print("需打印的人物为空指针\n");return;}
		System.out.print("================打印Info\n");
		int Cnt;
		for(Cnt=0;Cnt<Re.Info.length;Cnt++){System.out.print(Re.Info[Cnt]);System.out.print(",");}
		System.out.print("\n");
		System.out.print("==============打印DataWar\n");
		if(Re.DataWar==null){System.out.print("人物DataWar为空\n");}
		else for(Cnt=0;Cnt<Re.DataWar.length;Cnt++){System.out.print(Re.DataWar[Cnt]);System.out.print(",");}
		System.out.print("\n");
	}
	
	/*==============人物模块===================*/
	public void CountNpc()//统计各模型ID的人物数量
	{
		// GTR.NpcCount is only added to here, never reset, so a second call doubles every tally.
		for(int i=1;i<NpcCnt;i++)
		{
		  if(Man[i]!=null)GTR.NpcCount[Man[i].Info[4]]++;
		}
	}

    /**
     * Builds a person from a raw record: [0] SID, [1..2] cell, [3] scene, [4] model, [5]
     * direction, then script, move mode and troop values up to [19], so the record needs at least
     * 20 entries. Model 0 or a model outside NpcDefine gives null. Only the person types accepted
     * by IsMan get Data, equipment, bag, partners and troops; other types carry only Info, so code
     * that reads Data must check IsMan first.
     */
    public GTMMan CreateNpc(int[] Re) //读取信息，生成人物，传回人物对象
	{
		GTMMan temp=null;
		if(Re==null||Re[4]==0||Re[4]>=GTR.NpcDefine.length)
		{
			return null;
		}
		
		//读入基本人物信息
		temp=new GTMMan();
		temp.Info=new int[24];
		temp.Info[0]=Re[0];//SID
		temp.Info[1]=Re[1];//N
		temp.Info[2]=Re[2];//M
		temp.Info[3]=Re[3];//出现场景
		temp.Info[4]=Re[4];//模型ID
		temp.Info[5]=Re[5];//人物朝向
		temp.Info[6]=Re[6];
		temp.Info[7]=Re[7];
		temp.Info[8]=Re[8];//行动模式
		temp.Info[9]=Re[9];//带兵
		temp.Info[10]=Re[10];//带兵
		// Centre of the cell in pixels; for example cell (5,7) gives pixel (132,180).
		temp.Info[11]=Re[1]*UnitWSize+UnitWSizeHalf;//在场景中的像素坐标
		temp.Info[12]=Re[2]*UnitHSize+UnitHSizeHalf;
		temp.Info[13]=1;//生死
		temp.Info[14]=0;//动作
		temp.Info[15]=0;//速度
		temp.Info[16]=GTR.NpcDefine[Re[4]][1];//NPC类型
		temp.Info[17]=Re[17];//隐藏名字设置
		temp.Info[18]=Re[18];
		temp.Info[19]=Re[19];
		temp.Info[20]=0;
		temp.Info[21]=0;
		temp.Info[22]=0;
		// Models 1 and 12 are invisible trigger cells; Update and DrawSence skip people whose
		// Info[23] is 0.
		if(IsVisible(temp))temp.Info[23]=1;else temp.Info[23]=0;

		if(IsMan(temp))//武将对象
		{
		   //读入武将数据
	  	   temp.Data=new int[50];
		   //将初始值拷入Data
		   for(int i=0;i<GTR.NpcDefine[0].length;i++)
			   temp.Data[i]=GTR.NpcDefine[Re[4]][i];
		   
		   temp.Data[18]=5;//速度由5为基准

		   // A record value in Info[18] overrides the model's default Data[2], the force ID
		   // compared against Role.Data[2] throughout.
		   if(temp.Info[18]>0)temp.Data[2]=temp.Info[18];

		   if(temp.Data[1]==2)temp.Info[5]=GTR.TODN;//朝向为朝下

		   // Current life and mana start at their base values; SetFinalValue below clamps them to
		   // the computed maxima.
		   temp.Data[34]=temp.Data[3];//生命
		   temp.Data[35]=temp.Data[4];//元气
		   temp.Data[36]=1;//人物等级
		   temp.Data[42]=0;
		   temp.Data[43]=0;
		   
		   temp.ScriptF=new int[4];//设置脚本执行相关数据
		   
		   temp.rctBody=new int[5];
           temp.rctAttack=new int[8];
	//人物额外属性
	temp.DataSpec=new int[15];

	temp.ArmyEasy=null;
        temp.Army=null;
        temp.ArmyCnt=0;
        temp.ArmyLimit=81;
        temp.ArmyFmtID=1;
        
        //以下是伙伴、物品
        temp.Partner=new GTMMan[8];//0位为自己
        temp.Partner[0]=temp;//自己给自己做伙伴
        temp.PartnerCnt=1;
        temp.PartnerLimit=7;
        temp.PartnerWarSet=new int[8][2];
        
        //随从配兵数据
        temp.ArmyEasy=new int[12];
        // Reads Data[24], so it must run after the defaults have been copied into Data.
        SetArmyEasy(temp);
        
        //以下为物品及装备相关数据
        temp.Item=new GTMItem();
        // Only the starting role's model gets a 100-slot bag; ChkPacketIsFull uses that same 100.
        if(temp.Info[4]==GTR.StartRoleId)temp.Item.Create(100);
        else temp.Item.Create(10);
        temp.Equip=new int[15];
        // -1 marks an empty slot. EquipItem puts armour types 31 to 39 in slots 1 to 9 and weapon
        // types 41 to 49 in slot 10 plus p2.
        for(int i=0;i<temp.Equip.length;i++)temp.Equip[i]=-1;
        
        //根据Def数据，将原始装备加入背包并穿上
        if(temp.Data[14]>0)
       	{
        	// AddItem returns the bag index, or a negative value when nothing was added. The p2
        	// argument matters only for weapons: the first three defaults would go to slot 10 and
        	// the fourth to slot 11.
        	int f=temp.Item.AddItem(temp.Data[14]);
        	if(f>=0)EquipItem(temp,f,0);
        	
        }
        if(temp.Data[15]>0)
        {
        	int f=temp.Item.AddItem(temp.Data[15]);
        	if(f>=0)EquipItem(temp,f,0);
        }
        if(temp.Data[16]>0)
        {
        	int f=temp.Item.AddItem(temp.Data[16]);
        	if(f>=0)EquipItem(temp,f,0);
        }
        if(temp.Data[17]>0)
        {
        	int f=temp.Item.AddItem(temp.Data[17]);
        	if(f>=0)EquipItem(temp,f,1);
        }

        /*==============设置配兵人物特殊数据=========*/
        if(temp.Info[4]==GTR.StartRoleId)
        {
          temp.ArmyCnt=0;
          temp.ArmyLimit=3;
          temp.PartnerLimit=2;
          // Only this model gets a standing army array; everyone else's Army stays null until
          // WarIsStart allocates one, and AddArmy does nothing on a null Army.
          temp.Army=new int[100][12];
          
          temp.SKLev=new byte[GTR.SkillDefine.length];
          temp.SKExp=new int[GTR.SkillDefine.length];
        }
        
        // Must come last, because it reads DataSpec, Equip and the bag filled above.
        SetFinalValue(temp);//设置最终值(含血、元气)
	}
	
       return temp;
    }

	/**
	 * Appends a person at index NpcCnt, using that index as its SID. Sid here is the model ID.
	 * Entries 17 to 19 stay 0, so the name is shown and the force is not overridden. The slot and
	 * the count are used even when CreateNpc returns null, since AnimLoad ignores null. Returns
	 * the new index.
	 */
	public int AddNpc(int Sid,int Sen,int N,int M,int Tw,int Fig,int Spt,int Act,int arm,int lev)
	{
		int b[]=new int[20];
		b[0]=NpcCnt;
		b[1]=N;
		b[2]=M;
		b[3]=Sen;
		b[4]=Sid;
		b[5]=Tw;
		b[6]=Fig;
		b[7]=Spt;
		b[8]=Act;
		b[9]=arm;
		b[10]=lev;
		Man[NpcCnt]=CreateNpc(b);
		
		AnimLoad(Man[NpcCnt]);
		NpcCnt++;
		return NpcCnt-1;
	}
	
	/**
	 * Counts partners, including slot 0 itself, whose SID equals S.
	 */
	public int CountPartner(GTMMan m,int S)//计算伙伴数
	{
		int Cnt=0;
		for(int i=0;i<m.PartnerCnt;i++)
			if(m.Partner[i].Info[0]==S)Cnt++;
	    return Cnt;
	}
    
	/**
	 * NMan is an index into Man. The duplicate check compares object identity, and a full list
	 * makes the call do nothing without any notice.
	 */
	public void AddPartner(GTMMan m,int NMan)//增加伙伴
    {
	   if(Man[NMan]==null||m==null)return;//无指定的角色
	   for(int i=0;i<m.PartnerCnt;i++)
	      if(m.Partner[i]==Man[NMan])return;//已有此人做伙伴
		  
	   if(m.PartnerCnt<m.PartnerLimit)
	   {
		   m.Partner[m.PartnerCnt]=Man[NMan];
		   m.PartnerCnt++;
	   }
    }
	   
	/**
	 * NMan is a SID. When several partners match, the last one found is removed. Later partners
	 * shift down one place; for example [self,A,B,C] without A becomes [self,B,C] with count 3,
	 * and the old last slot keeps C beyond the count.
	 */
	public void DelPartner(GTMMan m,int NMan)//删除伙伴
    {
	   int n=-1;//不存在伙伴的表示
	   for(int i=0;i<m.PartnerCnt;i++)
	      if(m.Partner[i].Info[0]==NMan)
	    	  n=i;
	      
	   if(n==-1)return;//无此伙伴
	   
	   if(n==m.PartnerCnt-1)
	   {
	   	m.Partner[n]=null;
	   	m.PartnerCnt--;		   	
	   }
	   else
	   {
	   	m.PartnerCnt--;
	   		
	   	for(int i=n;i<m.PartnerCnt;i++)
	   		m.Partner[i]=m.Partner[i+1];//跟在后面的人员前移
	   	
	   }
    }

	   /*士兵系统*/
	   public void AddArmy(GTMMan M,int Sid,int Cnt)
	   {
		   // Adds Cnt soldiers of model Sid, or none at all: the whole batch is refused when the
		   // total would reach 100, so at most 99 fit.
		   if(Sid<1||Cnt<1||M==null)return;
		   
		   if(M.Army==null)return;
		   
		   if(M.ArmyCnt+Cnt>=100)return;//兵员不得超过100上限
		   
		   for(int i=0;i<Cnt;i++)
	       {
			 // Row layout: 0 model, 1 and 2 formation cell (set by SetFormation), 3 experience, 4
			 // current and 5 maximum strength, 6 to 9 default equipment from NpcDefine, 10 a fixed
			 // 100, 11 troop type.
			 M.Army[M.ArmyCnt][0]=Sid;//模型ID
			 M.Army[M.ArmyCnt][1]=0;
			 M.Army[M.ArmyCnt][2]=0;
			 M.Army[M.ArmyCnt][3]=0;//经验
			 // Strength is base plus 20 per point of NpcDefine column 19; for example 50 and 3
			 // give 110.
			 M.Army[M.ArmyCnt][4]=GTR.NpcDefine[Sid][3]+GTR.NpcDefine[Sid][19]*20;
			 M.Army[M.ArmyCnt][5]=GTR.NpcDefine[Sid][3]+GTR.NpcDefine[Sid][19]*20;
			 M.Army[M.ArmyCnt][6]=GTR.NpcDefine[Sid][14];
			 M.Army[M.ArmyCnt][7]=GTR.NpcDefine[Sid][15];
			 M.Army[M.ArmyCnt][8]=GTR.NpcDefine[Sid][16];
			 M.Army[M.ArmyCnt][9]=GTR.NpcDefine[Sid][17];
			 M.Army[M.ArmyCnt][10]=100;
			 M.Army[M.ArmyCnt][11]=GetArmyType(Sid);
			 M.ArmyCnt++;
		   }
	   }
	   
        /**
         * Removes the soldier at position ind and copies the later rows down by value, so each row
         * array stays in its own slot. An ind at or beyond ArmyCnt is ignored.
         */
        public void DelArmyByInd(GTMMan M,int ind)//删除士兵=按系列号
        {
        	if(ind>=M.ArmyCnt)return;
        	
        	if(ind==M.ArmyCnt-1)
		{M.ArmyCnt--;
		}
		else
		{
			 M.ArmyCnt--;
			 //后面兵员推上
			 for(int i=ind;i<M.ArmyCnt;i++)
			 {
				 for(int k=0;k<M.Army[0].length;k++)
				    M.Army[i][k]=M.Army[i+1][k];
			 
			 }
		}
        }
        
	   
	   /**
	    * Removes one soldier of model id. Because n is overwritten on every match, the last such
	    * soldier in the list is the one removed.
	    */
	   public void DelArmyById(GTMMan M,int id)//删除士兵=按ID
	   {
            int n,k;

	   	n=-1;
	        for(k=0;k<M.ArmyCnt;k++)
	        {
	           if(M.Army[k][0]==id)n=k;
	        }
	        if(n==-1)return;
	        
		if(n==M.ArmyCnt-1)M.ArmyCnt--;//删除数组后部
		else
		{
		   M.ArmyCnt--;
		
		   for(k=n;k<M.ArmyCnt;k++)
		       for(int i=0;i<M.Army[0].length;i++)
		         M.Army[k][i]=M.Army[k+1][i];
		   
		}
	   }
	    
	   /**
	    * Troop type of a soldier model, read from NpcDefine column 30. SetFormation matches it
	    * against each stand's required type.
	    */
	   public int GetArmyType(int Sid)
	   {
		return GTR.NpcDefine[Sid][30];
           }
	    
	   /**
	    * Returns 0 for a person with no army array.
	    */
	   public int CountArmy(GTMMan M,int Sid)
	   {
		int k=0;
		if(M.Army!=null)
		{
		  for(int i=0;i<M.ArmyCnt;i++)
		     if(M.Army[i][0]==Sid)k++;
		}
		return k;
	   }
	    
	   /**
	    * Fills the quick troop plan used by WarIsStart. With no preset (Data[24]==0) the plan is
	    * the person's own Info[9] model and Info[10] count with formation 1. Otherwise three model
	    * and count pairs come from the ArmyMode row, with their total in slot 0. Slots 9 and 10
	    * are not written here.
	    */
	   public void SetArmyEasy(GTMMan temp)
	   {
		   if(temp.ArmyEasy!=null)
		   {
		    int ft=temp.Data[24];
		    if(ft==0)
		    {
		      temp.ArmyEasy[0]=temp.Info[10];
		      temp.ArmyEasy[1]=1;
		      temp.ArmyEasy[2]=100;
		      temp.ArmyEasy[3]=temp.Info[9];
		      temp.ArmyEasy[4]=temp.Info[10];
		    }
		    else
		    {
		      temp.ArmyEasy[0]=GTR.ArmyMode[ft][3]+GTR.ArmyMode[ft][5]+GTR.ArmyMode[ft][7];//总数
		      temp.ArmyEasy[1]=GTR.ArmyMode[ft][1];
		      temp.ArmyEasy[2]=100;
		      temp.ArmyEasy[3]=GTR.ArmyMode[ft][2];
		      temp.ArmyEasy[4]=GTR.ArmyMode[ft][3];
		      temp.ArmyEasy[5]=GTR.ArmyMode[ft][4];
		      temp.ArmyEasy[6]=GTR.ArmyMode[ft][5];
		      temp.ArmyEasy[7]=GTR.ArmyMode[ft][6];
		      temp.ArmyEasy[8]=GTR.ArmyMode[ft][7];
		    }
		   }
	   }
	   
	   public boolean ChkPacketIsFull()
	   {
		// Compares with 100 because that is the starting role's bag size.
		if(Role.Item.Cnt>=100)
		{
		  return true;
		}
		return false;
	   }
		
	   public int GetBuyArmyCnt(int BZ)//计算购买兵的数量
	   {
		// The smaller of free troop room (limit plus equipment bonus DataSpec[11], minus current
		// troops) and affordable count. For example limit 10, bonus 2 and 5 troops give 7 free;
		// 300 money at price 50 buys 6, so the result is 6. A negative room becomes 0.
		int n1=Role.ArmyLimit+Role.DataSpec[11]-Role.ArmyCnt;
		int p=GTR.PriceBZ[BZ];
		int n2=RoleMoney/p;
		int n;

		if(n1<n2)n=n1;else n=n2;
		
		if(n<0)n=0;
		
		return n;
	   }
		
	   /**
	    * BZ picks the price tier, and NpcDefine column 32 of the recruiter gives the soldier
	    * model. It charges price times cnt; the cap on cnt is worked out by GetBuyArmyCnt, not
	    * here.
	    */
	   public void BuyArmy(int BZ,int NpcID,int cnt)//买士兵
	   {
		int p=GTR.PriceBZ[BZ];
		int id=GTR.NpcDefine[NpcID][32];
                int val=p*cnt;
		AddArmy(Role,id,cnt);
		RoleMoney-=val;
	   }
	   /*=================帧动作函数========================*/
	   private void FrameStartRole()
	   {
	   // Moves the role one frame. A point 4 pixels ahead checks the map edge. Entering a new cell
	   // happens only when the cell has no collision value and no occupant. An occupied cell can
	   // start a trigger's script (models 1 and 2) or a door (model 12), and the role otherwise
	   // stays where it was.
	   GTMMan Re=Role;
	   
	   // A finished death animation (action 4) marks the role dead with zero life.
	   if(!Re.npcAnimObj.RunFlag&&Re.Info[14]==4){Re.Info[13]=0;Re.Data[34]=0;return;}//死亡
           
	   if(Re.Info[15]==0)return;
	   
           int ox=Re.Info[11];//像素坐标
           int oy=Re.Info[12];
           int tx=ox;
           int ty=oy;
           
           switch(Re.Info[5])
           {
             case GTR.TOUP:oy=Re.Info[12]-Re.Info[15];ty=oy-4;break;
             case GTR.TODN:oy=Re.Info[12]+Re.Info[15];ty=oy+4;break;
             case GTR.TOLF:ox=Re.Info[11]-Re.Info[15];tx=ox-4;break;
             case GTR.TORT:ox=Re.Info[11]+Re.Info[15];tx=ox+4;break;
           }
           // For example, facing up at pixel y 8 with speed 5 gives oy 3 and probe -1, so the role
           // does not move. The edge test uses the probe, while the cell change below uses the
           // actual new position.
           if(ty<=0||ty>=MapHeight||tx<=0||tx>=MapWidth)return;//在地图边框不动

            int ux=ox/UnitWSize;//单位格
            int uy=oy/UnitHSize;
               
            if(uy!=Re.Info[2]||ux!=Re.Info[1])//移动到另一个方格时判断
            {
              int npc=MapNpc[uy][ux];
              // Masked because Map holds signed bytes.
              int evt=Map[4][uy][ux]&0xff;
              if(evt==0&&npc==0)
              {
                 //清除原地图此人,但若原格已是他人则不处理
                 if(MapNpc[Re.Info[2]][Re.Info[1]]==Re.Info[0])
                 MapNpc[Re.Info[2]][Re.Info[1]]=0;
                   
                 MapNpc[uy][ux]=Re.Info[0];//写入新地图
                 
                 Re.Info[1]=ux;
                 Re.Info[2]=uy;
                 //保存新像素坐标
                 Re.Info[11]=ox;
                 Re.Info[12]=oy;
                 
                 Re.npcAnimObj.SetXY(ox,oy);//同步人物动画位置
                   
                 return;
              }
               
              //触发剧情的方格
              if(npc>0)
              {
                // Trigger models 1 and 2 run the script in their Info[7] only when GetSpt reports
                // it as available; the role stops while it runs.
                if(Man[npc].Info[4]==1||Man[npc].Info[4]==2)
                {
                   int sid=Man[npc].Info[7];//脚本id
                   if(Script.GetSpt(this,sid)>0)
                   {
                     EvtNpcSid=npc;
                     EvtSenceSid=SenceNow;
                     Re.Info[15]=0;//移动停止
                     Script.ActiveScript(this,sid);//执行脚本
                     
                   }
                }
                else if(Man[npc].Info[4]==12)
                 {
                	// For a door, Info[8] is the target scene, and Info[7] to Info[10] are passed
                	// to SwitchSence as type, scene and cell.
                	int sid=Man[npc].Info[8];//目标场景
                	EvtNpcSid=npc;
                        EvtSenceSid=SenceNow;
                	// A door on the world map (scene 1) into a scene flagged as a city opens city
                	// info through script 7 instead of entering.
                	if(SenceNow==1&&GTR.SenceDefine[sid][6]==1)
                	{
                	 ShowCitySid=sid;
                	 Script.ActiveScript(this,7);
                	 Re.Info[15]=0;//移动停止
                	}
                	else
                	{
                     // Scenes 62 and 76 admit only a role of the city's force who is either its
                     // ruler (status 9) or status 8 and this city's governor.
                     if(Man[npc].Info[8]==62||Man[npc].Info[8]==76)
                     {
                	 if(Role.Data[2]!=GTR.CityDef[SenceNow][2])
	         			{GUI.TipStringBig("其他势力的人不能进入");}
	         		else if(Role.Data[28]!=9&&Role.Data[28]!=8)
	         			{GUI.TipStringBig("你的身份不能进入这里！");}
	         		else if(Role.Data[28]==8&&GTR.CityDef[SenceNow][4]!=Role.Info[0])
	         			{GUI.TipStringBig("您不是这里的太守！");}
	         		else SwitchSence(Man[npc].Info[7],Man[npc].Info[8],Man[npc].Info[9],Man[npc].Info[10]);
                     }
                     else SwitchSence(Man[npc].Info[7],Man[npc].Info[8],Man[npc].Info[9],Man[npc].Info[10]);
                	}
                 }
              }
            }
            else
            {
              //仍在同一方格内移动
              Re.Info[11]=ox;
              // Still inside the same cell, so the grid needs no change; only the pixel position
              // and the sprite move.
              Re.Info[12]=oy;
              Re.npcAnimObj.SetXY(ox,oy);
            }
	   }
	/**
	 * Runs when the current animation has ended: a death action marks the person dead, and
	 * anything else falls back to standing and restarts that animation.
	 */
	private void FrameEnd(GTMMan Man){
		
		   if(!Man.npcAnimObj.RunFlag){
		     if(Man.Info[14]==4){Man.Info[13]=0;Man.Data[34]=0;return;}//死亡
		     Man.Info[14]=0;
		     Man.Info[15]=0;
		     SetActAnim(Man);
		   }
		  
	}
	/*=======取得人物面前的目标=======*/
	private int GetManSen(GTMMan Man){
		
			// Looks at up to three cells in the facing direction, in TowardOffVal order, and
			// returns the first occupant's SID (which is also its Man index), or 0.
			if(Man==null)return 0;
			int Tow=Man.Info[5];//朝向
			
			int ox,oy,val;
			
			for(int i=0;i<3;i++){

		        ox=Man.Info[1]+GTR.TowardOffVal[Tow][i][0];
		    	oy=Man.Info[2]+GTR.TowardOffVal[Tow][i][1];
		        
		        if(ox>=0&&ox<MapMaxUnitW&&oy>=0&&oy<MapMaxUnitH){
		        	 val=MapNpc[oy][ox];
		        	 if(val>0)return val;
		    	}

		    }

			
		    return 0;
		
	}//根据人物朝向，取得他前方的目标
	
	/**
	 * Same as GetManSen, but checks every offset in GTR.AllOffVal around the given cell.
	 */
	private int GetManSenAll(int ux,int uy){
		int val;
		for(int k=0;k<GTR.AllOffVal.length;k++)
		  {     
		    int ox=ux+GTR.AllOffVal[k][0];
		    int oy=uy+GTR.AllOffVal[k][1];
		    if(ox>=0&&ox<MapMaxUnitW&&
		       oy>=0&&oy<MapMaxUnitH)
		       {
	        	 val=MapNpc[oy][ox];
	        	 if(val>0)return val;
	    	   }
 
		  }
		
	    return 0;
		
	}//周围一圈取得目标
	
	/**
	 * Handles the action key: it returns 0 when nothing is in front of the role, otherwise 1,
	 * meaning the key was used. While SptActiveBuff counts down, the key is swallowed. What
	 * happens depends on the target's type (Info[16]): 1 to 3 talk, recruit or trigger scripts, 6
	 * opens saving, 7 starts gathering or fishing, and 10 opens a chest with a key.
	 */
	public int DoOK(){
		if(GTR.SptActiveBuff>0)return 1;
		
		int UID=GetManSen(Role);
		if(UID==0||Man[UID]==Role)return 0;
		
		int Tx=Man[UID].Info[16];//NPC类型
		int npcsid=Man[UID].Info[0];
		int npcid=Man[UID].Info[4];
		EvtNpcSid=UID;
		switch(Tx){
		
		   case 1:
		   case 2:
		   case 3:
			// People whose force is hostile (PowerDef column 6 above 0) will not talk.
			if(GTR.PowerDef[Man[UID].Data[2]][6]>0)return 1;//敌对状态
			    
			    int npc=-1;
			    int sid=Man[UID].Info[7];
			    if(sid>0){
			      // A person's own script comes first when its conditions pass; next a script
			      // looked up by SID; then fixed roles by model ID; then recruiters; and last
			      // generic chat.
			      if(Script.CheckSptCondition(this,sid)==1){
			         Script.ActiveScript(this,sid);
 
                                 ChkMiss(2,npcsid);
			      
                                 Man[UID].Info[14]=0;//对话时停止动作
			         
			         Role.Info[14]=0;//主角停止动作
			         Role.Info[15]=0;//主角速度为0
			         return 1;
			      }
			    }
			    
			    npc=Script.GetSptByNpc(gm.sm,npcsid);
			    if(npc>0){
			        Script.ActiveScript(this,npc);

                                ChkMiss(2,npcsid);
			        
                                Man[UID].Info[14]=0;//对话时停止动作
			         
			         Role.Info[14]=0;//主角停止动作
			         Role.Info[15]=0;//主角速度为0
			      return 1;
			    }
			    
			    if(npcid==14)
			    {
			       Script.ActiveScript(gm.sm,2);
			    }
			    else if(npcid==15)
			    {
				Script.ActiveScript(gm.sm,3);
			    }
			    else if(npcid==13)
			    {
				Script.ActiveScript(gm.sm,4);
				Script.strDynamic[6]=GTR.Chat[GUI.GtsRandom(GTR.Chat.length)];
			    }
			    else if(npcid>=20&&npcid<=29)
			    {
			       //招募
			       if(Man[UID].Data[2]>0&&Man[UID].Data[2]!=Role.Data[2])
			       {
			           GUI.TipStringBig("对不起，我只能给本势力的武将提供招募！");
			           return 1;
			       }
                          // Models 20 to 29 are recruiters; model minus 20 picks the price tier
                          // and the title, which the buy-troops state reads back from MasterType
                          // and MasterID.
                          int k=npcid-20;
			       	  int MaxBuy=GetBuyArmyCnt(k);
				  if(MaxBuy<1)
				  {
				    GUI.TipStringBig("部队已到上限，或钱不足！");
				  }
				  else
				  {
                                  InNum.Show(MaxBuy,GTR.strZMTitle[k]);
                                  gm.SetGameState(GTR.GAME_BUYARMY);
                                  GTR.MasterType=k;
				  GTR.MasterID=npcid;
				  }
			    }
			    else 
			    {
				//普通对话
			       if((Man[UID].Data[2]==Role.Data[2]&&Man[UID].Data[1]==3)||Man[UID].Info[19]==2)
			       {
				   Script.ActiveScript(gm.sm,8);
			       }
			       else Script.ActiveScript(gm.sm,6);

			       SetDialogContext(UID);
				   Script.DnyNpcId=npcid;	
 
			    }

			 	    Man[UID].Info[14]=0;//对话时停止动作
			         
			         Role.Info[14]=0;//主角停止动作
			         Role.Info[15]=0;//主角速度为0
			        
			        return 1;
			    
		    case 6:
			    //回复HP
		    	  gm.SetGameState(GTR.GAME_SAVEGAME);
			    return 1;

		   case 7:
			     if(Man[UID].Info[4]==4)
			     {
			     	// Info[7] of 1 means already gathered. Update counts Info[8] up to 9000 frames
			     	// before the spot can be used again.
			     	if(Man[UID].Info[7]==1){
			     		GUI.TipString(GTR.strCaijiOver);
			     		return 1;
			     	}
			     	gm.FMGame.Create(34,Role.SKLev[5],1);
			     	gm.SetGameState(GTR.GAME_GAMEFM);
			        return 1;
			     }
			     if(Man[UID].Info[4]==5)
			     {
			     	if(Man[UID].Info[7]==1){
			     		GUI.TipString(GTR.strCaijiOver);
			     		return 1;
			     	}

			       gm.FMGame.Create(34,Role.SKLev[6],2);
			       gm.SetGameState(GTR.GAME_GAMEFM);
			        return 1;
			     }
			     
			     if(Man[UID].Info[4]==6)//钓鱼
			     {
				    // One bait (item 42) is used up before the fishing minigame starts.
				    if(Role.Item.GetItemCnt(42)>0)
				    {
					Role.Item.DecItem(42,1);
					gm.FishGame.Init(Role.SKLev[7]);
					gm.SetGameState(GTR.GAME_GAMEFISH);
				    }
				    else GUI.TipString("没有鱼饵了");

			        return 1;
			     }
			     
			     return 1;
		   
		   case 10:
			      // Needs a free bag slot and at least one key (item 43). The key is taken only
			      // after the lock game has been created.
			      if(Role.Item.IsFull()){GUI.TipString(GTR.strPackIsFull);return 1;}
	                      if(Role.Item.GetItemCnt(43)<1)
	                      {
	                        GUI.TipString("没有钥匙了！");
	                        return 1;
	                      }
		              if(npcid==9)//随机宝箱
		              {
		                // A random chest (model 9) rolls new contents every time it is opened: an
		                // item from RandomBoxItem and a count of 1 to 4.
		                Man[UID].Info[8]=GTR.RandomBoxItem[GUI.GtsRandom(GTR.RandomBoxItem.length)];//物品ID
		                Man[UID].Info[9]=GUI.GtsRandom(4)+1;//数量
		                Man[UID].Info[10]=2;
		              }
		              
			      gm.LockGame.Create(Man[UID].Info[8],Man[UID].Info[9],Man[UID].Info[10],GetRoleUnlockDev());
			      Role.Item.DecItem(43,1);
                              gm.SetGameState(GTR.GAME_GAMELOCK);
	                        
			      return 1;
		   
		   default:return 1;
		}
	}
	/**
	 * Only a walking person is switched to standing, so a standing person's animation is not
	 * restarted every frame.
	 */
	private void DoIdle(GTMMan Man){
		
			if(Man.Info[14]==1)
		    {
		      Man.Info[14]=0;
		      Man.Info[15]=0;
		      SetActAnim(Man);
		    }
		
	}
	
	/**
	 * Only acts on a standing or walking person, so other actions are not cut short. The early
	 * return keeps an already running walk in the same direction from restarting its animation
	 * each frame.
	 */
	private void DoWalk(GTMMan Man,int fx){
		
		  if((Man.Info[14]==0||Man.Info[14]==1))
		  {//向某方向移动
		   if(Man.npcAnimObj.RunFlag&&Man.Info[14]==1&&Man.Info[5]==fx)return;
           Man.Info[14]=1;
		   Man.Info[5]=fx;
		   
		   SetSpeed(Man);//设速
		   SetActAnim(Man);//角色动画按方向运动
		  }

	}

	/**
	 * Base speed is Data[18]; an item in slot 8 whose effect type is 7 adds 1. Needs Equip and
	 * Item, which only IsMan people have.
	 */
	private static void SetSpeed(GTMMan Man){
		
		Man.Info[15]=Man.Data[18];
		
		if(Man.Equip[8]>=0)
		{
			if(Man.Item.Data[Man.Equip[8]][14]==7)
			{
				Man.Info[15]++;
			}
		}

	}

	 /*==================角色判断函数=================*/

    public static boolean IsMan(GTMMan Man){
    	
    	// Checks the type from NpcDefine (Info[16]), not the model ID.
    	return (Man.Info[16]==1||
                Man.Info[16]==2||
                Man.Info[16]==3||
                Man.Info[16]==4||
                Man.Info[16]==12);
    }//是否武将

    /**
     * People of types 1 to 3, or model 9, are eligible for the timed revival in RelifeNpc.
     */
    public static boolean IsRelife(GTMMan Man){
    	
    	return (Man.Info[16]==1||
                Man.Info[16]==2||
                Man.Info[16]==3||
                Man.Info[4]==9);
    }//可复活

    public static boolean IsHaveSet(GTMMan Man){
    	
    	return (Man.Info[16]!=5);
    }

    /**
     * Goes by model ID, unlike IsMan. Models 1 and 12 are the invisible trigger and door cells.
     */
    public static boolean IsVisible(GTMMan Man){
    	
    	return  !(Man.Info[4]==1||Man.Info[4]==12);
    }//是否可见

    public static boolean IsAlive(GTMMan Man){
    	
    	// Reads Data, so it may only be called for people that IsMan accepts.
    	return (Man.Info[13]!=0&&Man.Data[34]>=1&&Man.Info[14]!=4);
    }//取得人是否活的


    /**
     * Clears mirroring and starts the action for the current state and direction; Info[14] selects
     * the ActInd row and Info[5] the column.
     */
    private void SetActAnim(final GTMMan Man){
            Man.npcAnimObj.SetActMirror(0);
            
            Man.npcAnimObj.StartAction(ActInd[Man.Info[14]][Man.Info[5]]);
    }

    //设置人物的最后属性值
    public static void SetFinalValue(GTMMan Man){
    	
	    // For types 2 and 3, the effect of each item in slots 0 to 9 is added to a DataSpec bonus
	    // by effect type, and maxima are base plus 50 per point for life and mana and 10 per point
	    // for attack and defence values, plus bonuses. Other types use smaller multipliers plus
	    // column 15 of their default items. Finally current life and mana are clamped to the new
	    // maxima, Data[48] and Data[49] are capped at 60, and speed is refreshed.
	    int Ef=0;
    	
    	// Cleared first so that removing an item also removes its bonus.
    	for(int i=0;i<Man.DataSpec.length;i++)Man.DataSpec[i]=0;//额外属性默认0
    	
  	if(Man.Info[16]==3||Man.Info[16]==2)//算入装备加成
  	{
  		 for(int i=0;i<10;i++)
  		 {
  			 Ef=Man.Equip[i];
  			 if(Ef>=0)
  			 {
  				 if(Man.Item.Data[Ef][14]==2)
  				 {
  					 // Effect type maps to a DataSpec slot: 2 to slot 5, 4 to slot 6, 5 to 13 to
  					 // slots 0 to 4 and 7 to 10, and 16 to slot 11, the troop limit bonus that
  					 // GetBuyArmyCnt reads.
  					 Man.DataSpec[5]+=Man.Item.GetItemXGVal(Ef);
  				 }
  				 else if(Man.Item.Data[Ef][14]==4)
  				 {
  					 Man.DataSpec[6]+=Man.Item.GetItemXGVal(Ef);
  				 }
  				 else if(Man.Item.Data[Ef][14]==5)
  				 {
  					 Man.DataSpec[0]+=Man.Item.GetItemXGVal(Ef);
  				 }
  				 else if(Man.Item.Data[Ef][14]==6)
  				 {
  					 Man.DataSpec[1]+=Man.Item.GetItemXGVal(Ef);
  				 }  
  				 else if(Man.Item.Data[Ef][14]==7)
  				 {
  					 Man.DataSpec[2]+=Man.Item.GetItemXGVal(Ef);
  				 } 
  				 else if(Man.Item.Data[Ef][14]==8)
  				 {
  					 Man.DataSpec[3]+=Man.Item.GetItemXGVal(Ef);
  				 }  
  				 else if(Man.Item.Data[Ef][14]==9)
  				 {
  					 Man.DataSpec[4]+=Man.Item.GetItemXGVal(Ef);
  				 }    				 
  				 else if(Man.Item.Data[Ef][14]==10)
  				 {
  					 Man.DataSpec[7]+=Man.Item.GetItemXGVal(Ef);
  				 }    				 
  				 else if(Man.Item.Data[Ef][14]==11)
  				 {
  					 Man.DataSpec[8]+=Man.Item.GetItemXGVal(Ef);
  				 }    				 
  				 else if(Man.Item.Data[Ef][14]==12)
  				 {
  					 Man.DataSpec[9]+=Man.Item.GetItemXGVal(Ef);
  				 }    				 
  				 else if(Man.Item.Data[Ef][14]==13)
  				 {
  					 Man.DataSpec[10]+=Man.Item.GetItemXGVal(Ef);
  				 }
  				 else if(Man.Item.Data[Ef][14]==16)//士兵上限
  				 {
  					 Man.DataSpec[11]+=Man.Item.GetItemXGVal(Ef);
  				 } 
  			 }
  		 }
  		 
  		Man.Data[44]=Man.Data[3]+Man.Data[19]*50+Man.DataSpec[5];
      	Man.Data[45]=Man.Data[4]+Man.Data[21]*50+Man.DataSpec[6];
      	Man.Data[46]=Man.Data[5]+Man.Data[20]*10+Man.DataSpec[0];
      	Man.Data[47]=Man.Data[6]+Man.Data[22]*10+Man.DataSpec[1];	
      	Man.Data[48]=Man.Data[7]+Man.DataSpec[3];
      	Man.Data[49]=Man.Data[8]+Man.DataSpec[4];
      	
      	if(Man.Data[44]>400)Man.Data[44]-=400;
      	if(Man.Data[45]>400)Man.Data[45]-=400;
      	if(Man.Data[46]>80)Man.Data[46]-=80;
      	if(Man.Data[47]>80)Man.Data[47]-=80;
      	
      	 if(Man.Info[4]==GTR.StartRoleId){
      	   		// The starting role adds the levels of skills 27 and 28 to these two values.
      	   		Man.Data[48]+=Man.SKLev[27];//额外防御
      			Man.Data[49]+=Man.SKLev[28];
      	 }
  	}
  	else//其他类型直接取数据库值
  	{
   	  Man.Data[44]=Man.Data[3]+
                     Man.Data[19]*20;
   	  Man.Data[45]=Man.Data[4]+
                     Man.Data[21]*10;
   	  Man.Data[46]=Man.Data[5]+
                     Man.Data[20]+GTR.ItemDef[Man.Data[16]][15];
   	  Man.Data[47]=Man.Data[6]+
                     Man.Data[22]+GTR.ItemDef[Man.Data[14]][15];
   	  Man.Data[48]=Man.Data[7];
   	  Man.Data[49]=Man.Data[8];
  	}
  	
  	if(Man.Data[34]>Man.Data[44])Man.Data[34]=Man.Data[44];
  	if(Man.Data[35]>Man.Data[45])Man.Data[35]=Man.Data[45];
  	// The 60 cap applies after every addition, including the skill levels.
  	if(Man.Data[48]>60)Man.Data[48]=60;
  	if(Man.Data[49]>60)Man.Data[49]=60;
        
  	SetSpeed(Man);
    }
    
    /**
     * Applies the effect of the item at bag index ind and then uses up one unit. Healing when life
     * is already full, or restoring mana when it is already full, is refused and keeps the item.
     * Stat raises do not recompute maxima here; SetFinalValue does that on its next call. An
     * unknown effect type still uses up the item.
     */
    public void UseItem(GTMMan M,int ind)
    {
    	int val=M.Item.GetItemXGVal(ind);
    	int xg=M.Item.GetItemXG(ind);
    	switch(xg)
    	{
    	case 1:
    		if(M.Data[34]<M.Data[44]){AddLife(M,val);break;}
    		GUI.TipString("血满，无需用药！");
    		return;
    	case 2:M.Data[3]+=val;break;
    	case 3:
    		if(M.Data[35]<M.Data[45]){AddMagic(M,val);break;}
    		GUI.TipString("内力已满，无需用药！");
    		return;
    	case 4:M.Data[4]+=val;break;
    	case 5:M.Data[5]+=val;break;
    	case 6:M.Data[6]+=val;break;
    	case 7:M.Data[18]+=val;break;
    	case 8:M.Data[7]+=val;break;
    	case 9:M.Data[8]+=val;break;
    	case 10:M.Data[19]+=val;break;
    	case 11:M.Data[20]+=val;break;
    	case 12:M.Data[21]+=val;break;
    	case 13:M.Data[22]+=val;break;
    	case 14:M.Data[43]+=val;break;
    	case 15:M.Data[42]+=val;break;
    	case 16:M.ArmyLimit+=val;break;
    	case 17:RoleMoney+=val;break;
    	case 18://清除所有势力的仇恨
    		// Sets the hostility of every force to 0, which also stops hostile people from chasing
    		// the role.
    		for(int i=0;i<GTR.PowerDef.length;i++)GTR.PowerDef[i][6]=0;
    		break;
    	case 20://本势力城市治安提升
    		// City scenes are 2 to 48. Each city of the role's force gains 10 public order, capped
    		// at 100.
    		for(int i=2;i<49;i++)
    		{
    			if(GTR.CityDef[i][2]==Role.Data[2])
    			{
    				GTR.CityDef[i][14]+=10;
    				if(GTR.CityDef[i][14]>100)GTR.CityDef[i][14]=100;
    			}
    		}
    		break;
    	}
    	M.Item.DecItemByIndex(ind,1);
    }
    
    /**
     * The sale price is base times (20 + 2 × skill 4 level) / 100, and the bonus applies only to
     * the role; for example base 500 at level 3 gives 500×26/100 = 130. The money always goes to
     * RoleMoney. Stackable items lose one unit, others the whole slot.
     */
    public void SaleItem(GTMMan M,int ind)
    {
    	int zk=0;
    	if(M==Role)zk=Role.SKLev[4]*2;
    	int price=M.Item.Data[ind][5]*(zk+20)/100;
    	RoleMoney+=price;
    	if(M.Item.ItemIsMoreType(M.Item.Data[ind][0]))M.Item.DecItemByIndex(ind,1);
    	else M.Item.DecItemByIndex(ind);
    	GUI.TipStringBig("卖出物品，得到金钱"+String.valueOf(price));
    }
    
    /**
     * Fills the dynamic strings that the generic chat scripts show. A person with no force
     * (Data[2]==0) and a level requirement in Data[29] states that requirement; otherwise a random
     * activity line is picked.
     */
    public void SetDialogContext(int ind)
    {
    	Script.strDynamic[1]="你有事吗?";
    	Script.strDynamic[8]="我是"+GTR.NpcName[Man[ind].Info[4]];
    	if(Man[ind].Data[2]==0&&Man[ind].Data[29]>0)
    	{
    		Script.strDynamic[9]="我想找一个明君投奔，但他至少要有"+String.valueOf(Man[ind].Data[29])+"等级";
    	}
    	else Script.strDynamic[9]=GTR.strDoing[GUI.GtsRandom(GTR.strDoing.length)];
    	Script.strDynamic[10]=GTR.strRoleSth[GUI.GtsRandom(GTR.strRoleSth.length)];
    	Script.strDynamic[11]=GTR.strWarSth[GUI.GtsRandom(GTR.strWarSth.length)];
    	Script.strDynamic[12]="不用打了，我认输。";
    }
    
    /**
     * Shorter version of SetDialogContext that writes slots 6 and 7.
     */
    public void SetDialogContext2(int ind)
    {
    	Script.strDynamic[1]="你有事吗?";
    	Script.strDynamic[6]="我是"+GTR.NpcName[Man[ind].Info[4]];
    	Script.strDynamic[7]=GTR.strDoing[GUI.GtsRandom(GTR.strDoing.length)];
    }
    
    //按阵形设置士兵与伙伴的站位,返回排好的士兵数
    public int SetFormation(GTMMan M,int fid,int toward)
    {
    	// Places soldiers and partners on a 15 by 15 battle grid. FmtStand numbers the stands and
    	// Fmt gives each stand's required troop type, replaced by FormationList column 6 when that
    	// is above 0. Each soldier takes the first free stand of its type. A non-zero toward
    	// mirrors x to 14-x, so column 3 becomes 11. Returns how many soldiers were placed.
    	M.ArmyFmtID=fid;
    	if(M.Army==null)return 0;
    	if(GTR.Fmt==null||GTR.FmtStand==null||GTR.FormationList==null)return 0;
    	
    	int cnt=0;
    	// Indexed by stand number: stands 1 to 81 fit, matching the default troop limit of 81.
    	int da[][]=new int[82][4];
    	int objbz=GTR.FormationList[fid][6];
    	int fmtid=GTR.FormationList[fid][5];
    	int i,k;
    	
    	for(i=0;i<15;i++)
    	{
    		for(k=0;k<15;k++)
    		{
    			int ind=GTR.FmtStand[fmtid][i][k];
    			if(ind!=0)
    			{
    				da[ind][0]=k;
    				da[ind][1]=i;
    				da[ind][2]=GTR.Fmt[fmtid][i][k];
    				if(objbz>0)da[ind][2]=objbz;
    				da[ind][3]=1;//站位可用
    			}
    		}
    	}
    	
    	for(i=0;i<M.ArmyCnt;i++)
    	{
    		// Reset first so that a soldier with no matching free stand is left at -1,-1.
    		M.Army[i][1]=-1;
    		M.Army[i][2]=-1;
    	}
    	
    	for(i=0;i<M.ArmyCnt;i++)
    	{
    		for(k=1;k<da.length;k++)
    		{
    			if(da[k][3]==0||M.Army[i][11]!=da[k][2])continue;
    			M.Army[i][1]=da[k][0];
    			M.Army[i][2]=da[k][1];
    			if(toward!=0)M.Army[i][1]=14-da[k][0];
    			da[k][3]=0;
    			cnt++;
    			break;
    		}
    	}
    	
    	for(i=0;i<15;i++)
    	{
    		for(k=0;k<15;k++)
    		{
    			int ind=GTR.Fmt[fmtid][i][k];
    			// Fmt values of 10 or more mark partner spots, and value minus 10 is the partner
    			// index.
    			if(ind>=10)//伙伴站位
    			{
    				ind-=10;
    				M.PartnerWarSet[ind][0]=k;
    				M.PartnerWarSet[ind][1]=i;
    				if(toward!=0)M.PartnerWarSet[ind][0]=14-k;
    			}
    		}
    	}
    	return cnt;
    }

    /*取得可升级等级最大经验值*/
    public static int NextLevExp(GTMMan Man){
        
       // Experience needed for the next level is level times 100; for example level 5 needs 500.
       return Man.Data[36]*100;
       
    }

    /**
     * Raises the level directly without touching experience, and flags the level-up for Update to
     * show.
     */
    public static int LevupRole(GTMMan Man){
        
       Man.Data[36]++;
       GTR.LevupFlag=1;//通知升级
       GUI.TipEffect(2,0);//升级效果
       return 1;
     }

    /**
     * Levels up at most once per call, and the extra carries over. For example, level 2 with 150
     * experience plus 100 gives 250 ≥ 200, so the result is level 3 with 50.
     */
    public static int AddExpRole(GTMMan Man,int Val){
    	
  	Man.Data[37]+=Val;

  	int Exp=NextLevExp(Man);
  	
  	if(Man.Data[37]>=Exp)
        {
          Man.Data[36]++;
          Man.Data[37]-=Exp;
          GTR.LevupFlag=1;//通知升级
          GUI.TipEffect(2,0);//升级效果
  	  return 1;
        }
        
  	return 0;
    }

    /**
     * Adds experience without checking for a level-up.
     */
    public static int AddExp(GTMMan Man,int Val){
    	 
	Man.Data[37]+=Val;
        
        return 0;
    }

    /**
     * Returns 0 when no level was gained or the person has no skill experience array, 1 after a
     * level-up, and 2 when the skill is already at its cap (SkillDefine column 6).
     */
    public static int AddWXExp(GTMMan Man,int WX,int Val){
        
  	if(Man.SKExp==null){return 0;}
  	
  	if(Man.SKLev[WX]>=GTR.SkillDefine[WX][6]){return 2;}
  	
  	//武功升级需要点数
  	int Lmt=GTR.SkillDefine[WX][3]+GTR.SkillDefine[WX][5]*Man.SKLev[WX];
  	// The threshold is column 3 plus column 5 times the current level; for example 10 + 5×2 = 20
  	// at level 2. Any excess is dropped because experience resets to 0.
  	Man.SKExp[WX]+=Val;
  	
  	if(Man.SKExp[WX]>=Lmt)
  	{
  		Man.SKExp[WX]=0;//武功经验置0
  		Man.SKLev[WX]++;//武功升级
  		SetWXLevupXG(Man,WX);
  		return 1;
  	}
  	
  	return 0;
    }

    //升级后武功加成
    public static void SetWXLevupXG(GTMMan Man,int WX){
        
        // Skill 31 adds one partner slot and skill 32 adds three troop slots; then derived stats
        // are recomputed for every skill.
        switch(WX){ 
            case 31:Man.PartnerLimit++;break;
            case 32:Man.ArmyLimit=Man.ArmyLimit+3;break;
        }
        
        SetFinalValue(Man);
    }


    //取得武功的条件判断
    public boolean CheckSkillCond(GTMMan Man,int SNLook){

    // Two tests must both pass. The first compares a stat chosen by SkillDefine column 2 (level,
    // or Data[19] to Data[22]) with column 14. The second needs the skill named in column 15 at
    // the level in column 16, unless column 15 is 0. An unknown first type fails.
    int Type,Val;

    Type=GTR.SkillDefine[SNLook][2];
    Val=GTR.SkillDefine[SNLook][14];
    boolean Re1=false;
    
    switch(Type){
        
      case 0:Re1=true;break;//无条件
      
      case 1:if(Man.Data[36]>=Val){Re1=true;}else{Re1=false;}break;
      
      case 2:if(Man.Data[19]>=Val){Re1=true;}else{Re1=false;}break;
      
      case 3:if(Man.Data[20]>=Val){Re1=true;}else{Re1=false;}break;
      
      case 4:if(Man.Data[21]>=Val){Re1=true;}else{Re1=false;}break;
      
      case 5:if(Man.Data[22]>=Val){Re1=true;}else{Re1=false;}break;
    }
    

    Type=GTR.SkillDefine[SNLook][15];
    Val=GTR.SkillDefine[SNLook][16];
    boolean Re2;
    
    if(Type==0){//无条件
        Re2=true;
    }
    else{
       if(Man.SKLev[Type]>=Val){Re2=true;}else{Re2=false;}
    }
  
  return (Re1&&Re2);

    }

    public void CheckSkillAutoLevup(){
    	
    }

    public int GetWeapRiseVal(int n){
        
  	// Returns how much better item n's effect value is than the item worn in the same armour slot
  	// (types 31 to 39 map to slots 1 to 9). For example 12 against a worn 8 gives 4. With nothing
  	// worn, or for other types, the item's own value is returned; an item with no effect type
  	// gives 0.
  	int ty=Role.Item.GetItemXG(n);
  	int val=Role.Item.GetItemXGVal(n);
  	int m=-1;
        if(ty==0)return 0;
	  
          switch(Role.Item.Data[n][1]){
                case 31:m=Role.Equip[1];break;//同部位装备
                case 32:m=Role.Equip[2];break;
                case 33:m=Role.Equip[3];break;
                
                case 34:m=Role.Equip[4];break;
                case 35:m=Role.Equip[5];break;
                case 36:m=Role.Equip[6];break;
                
                case 37:m=Role.Equip[7];break;
                case 38:m=Role.Equip[8];break;
                case 39:m=Role.Equip[9];break;
            }
             
  	if(m>=0){val-=Role.Item.GetItemXGVal(m);}
        
        return val;
    }
    
  /*=======================场景载入模块=============================*/
    /*载入地图*/
    public  void CreateSence(int SN) {
        // Dropping the old tileset first lets it be released before LoadMapData reads the new one.
        ImgMap=null;
        SenceNow=SN;

        // Allocates Map, MapNpc and PathMap at the new size, so SetNpcToMap must come after it.
        LoadMapData(SN);

        InitImgMapInfo();//地图图块数据填入

        SetNpcToMap(SN);//写入相应人物

        // Clears the animation and image caches before loading this scene's people, so only images
        // the new scene uses are reloaded.
        AnimFree();
    	AnimStaticFree();
    	 
    	System.gc();
        
            AnimLoadAll(SenceNow);
            
            // A scene may start a script as soon as it loads.
            int spt=Script.GetSptAuto(this);
            if(spt>0)Script.ActiveScript(this,spt);

            // SetScreen sets the camera target directly from the role's pixel position.
            for(int i=0;i<10;i++)SetScreen();//多次计算视图坐标
           
            if(SN==1)GTCGame.snd.PlayBmg(1);
            else GTCGame.snd.PlayBmg(0);

            // Shop stock is rolled again on every scene load.
            TradeFlash();//刷新商店 
            
            GUI.TipY=-40;

            ShowSName=30;
    }
    
    /**
     * Places the person at one of 21 fixed world map cells chosen at random. The grid is written
     * only when the world map (scene 1) is loaded; otherwise CreateSence places the person later
     * through SetNpcToMap.
     */
    public void SetNpcToWorld(GTMMan m)
    {
    	 final int NPCWorldPos[][]=//世界地图上随机出现的位置
    	            {
    	                     {12,13},{17,24},{37,8},{63,18},{92,5},
    	                     {123,8},{152,15},{184,31},{172,53},{92,48},
    	                     {52,71},{7,49},{13,88},{62,86},{94,103},
    	                     {124,107},{164,106},{177,124},{135,139},{100,139},
    	                     {69,126}
    	            };
    	        
    	        m.Info[3]=1;//出现在世界地图
    		int n=GUI.GtsRandom(NPCWorldPos.length);
    		m.Info[1]=NPCWorldPos[n][0];
    		m.Info[2]=NPCWorldPos[n][1];
    		
    		 if(SenceNow==1){
    	     MapNpc[m.Info[2]][m.Info[1]]=m.Info[0];//写入地图
    		 }
    }

    /*将对应场景人物写人地图单元数组*/
    public void SetNpcToMap(int sen) {

        // Writes every living person of scene sen into the grid. When two share a cell, the later
        // SID is the one kept.
        for(int i=1;i<NpcCnt;i++)
        {
            if(Man[i]!=null&&Man[i].Info[3]==sen&&Man[i].Info[13]!=0)
            {
            	MapNpc[Man[i].Info[2]][Man[i].Info[1]]=Man[i].Info[0];
            }
        }

    }

    /*清除指定人物*/
    public void ClearMan(int n){
        // Marks the person dead and frees their cell only if they still own it in the loaded
        // scene. Index 0, indexes at or above NpcCnt, and people already dead are ignored.
        if(n==0||n>=NpcCnt){return;}
        
        if(Man[n].Info[13]>0){
            Man[n].Info[13]=0;
            
            if(Man[n].Info[3]==SenceNow)//清除地图场景数据
               if(MapNpc[Man[n].Info[2]][Man[n].Info[1]]==Man[n].Info[0])
                  MapNpc[Man[n].Info[2]][Man[n].Info[1]]=0;
        
        }

    }
    
    /*武将复活操作*/
    private void RelifeNpc(GTMMan Re)
    {
  	  // Called from Update every frame for each dead person. Info[22] counts frames up to 2200,
  	  // and revival waits until the person's scene is not the one loaded. A counter value of 4444
  	  // blocks revival for good, as do model IDs above 79.
  	  int limit=2200;
        //可复活判断
        if(Re.Info[13]!=0||!IsRelife(Re)||Re.Info[22]==4444||Re.Info[4]>79){return;}
                Re.Info[22]++;//计时器
  	if(Re.Info[22]<=limit)return;
  	if(Re.Info[3]==SenceNow)return;
  	
  	Re.Info[13]=1;//复活
  	Re.Info[22]=0;//计时器
  	// A revived person comes back slightly stronger and with full life and mana. A person without
  	// a troop preset also gains 4 soldiers, up to 60.
  	Re.Data[5]+=3;
  	Re.Data[6]+=5;
  	Re.Data[34]=Re.Data[44];//恢复血
  	Re.Data[35]=Re.Data[45];//恢复魔
  	if(Re.Info[9]>0&&Re.Data[24]==0)
        {//复活时加兵
           Re.Info[10]+=4;
           if(Re.Info[10]>60)Re.Info[10]=60;
        }
        //超过79号的放到世界地图随机位置
        if(Re.Info[4]>79)
        {
        	Re.Data[44]+=500;
        	Re.Data[45]+=200;
        	Re.Data[34]=Re.Data[44];
        	Re.Data[35]=Re.Data[45];
        	SetNpcToWorld(Re);
        	
        }
    }
    
    /*=============载入NPC数据=============*/
     private int LoadNpcData(String FileName){
        // Asset format: a 4-byte header holding the record count and the number of values per
        // record, both big-endian 16-bit. Each record is that many big-endian unsigned 16-bit
        // values. Each record becomes a person stored at Man[SID]. The header count is returned
        // even when some records are rejected, and 0 on any failure. Loops over Man stop at
        // NpcCnt, so a record whose SID is not below the count is stored but never visited by
        // them.
        AssetManager assetManager=LSystem.getActivity().getAssets();
        byte u[]=new byte[4];
        int Cnt;
  	try{
  		// AssetManager paths are relative, hence the leading slash is cut off.
  		InputStream is=assetManager.open(FileName.substring(1));//资源路径去掉开头的'/'
  		is.read(u);
  		Cnt=((u[0]&0xff)<<8)+(u[1]&0xff);//人物数量
  		int len=u[2]&0xff;
  		len=(len<<8)+(u[3]&0xff);//每个人物的数据个数
  		byte b[]=new byte[len*2];
  		int ListData[]=new int[len];
  		for(int i=0;i<Cnt;i++)
  		{
  			is.read(b);
  			for(int k=0;k<len;k++)
  			{
  				// The record buffer is reused for every record, which works because CreateNpc
  				// copies each value into a new Info array.
  				ListData[k]=b[k*2]&0xff;
  				ListData[k]=(ListData[k]<<8)+(b[k*2+1]&0xff);
  			}
  			GTMMan r=CreateNpc(ListData);
  			if(r!=null)Man[r.Info[0]]=r;
  		}
  		is.close();
  		return Cnt;
  	}
  	catch(Exception ex){
  		Cnt=0;
  		ex.printStackTrace();
  	}
        return Cnt;
    }

    /*=============载入地图数据===================*/
    private void LoadMapData(int Sid){
        // Reads scene Sid's file. A 16-byte header gives the tileset image number (byte 1) and the
        // width and height in cells (bytes 3 and 4). One byte per cell follows for layer 0, then
        // three more layers of raw tile numbers. The tileset image is loaded even if reading
        // fails, in which case image 0 is used.
        byte u[]=new byte[16];
        int img=0;
        AssetManager assetManager=LSystem.getActivity().getAssets();
      try{
              InputStream is=assetManager.open(("/sence/"+String.valueOf(Sid)+".sen").substring(1));
              is.read(u);
              img=u[1]&0xff;
              MapMaxUnitW=u[3]&0xff;
              MapMaxUnitH=u[4]&0xff;

              Map=null;
              Map=new byte[5][MapMaxUnitH][MapMaxUnitW];
              MapNpc=new int[MapMaxUnitH][MapMaxUnitW];
              PathMap=new int[MapMaxUnitH][MapMaxUnitW];

              MapWidth=MapMaxUnitW*UnitWSize;
              MapHeight=MapMaxUnitH*UnitHSize;

              byte b[]=new byte[MapMaxUnitW];
              //第1层:低5位为图块,高3位为碰撞层
              for(int i=0;i<MapMaxUnitH;i++){
            	  is.read(b);
           	   	  for(int j=0;j<MapMaxUnitW;j++){ 
           	   		int d=b[j]&0xff;
               		    // Splits each byte into tile and collision; for example 69 gives tile 5
               		    // and collision 2.
               		    Map[0][i][j]=(byte)(d%32);
                        Map[4][i][j]=(byte)(d>>5);
                   }
              }

              for(int n=1;n<4;n++){
         	   for(int i=0;i<MapMaxUnitH;i++){
                   is.read(b);
         		   for(int j=0;j<MapMaxUnitW;j++)
         		      Map[n][i][j]=b[j];
                } 
              }
              
              is.close();
      }
      catch(Exception ex){ 
    	  ex.printStackTrace();
      }
      
      GTP.FreeMem();
      
      ImgMap=GUI.readImgFormFile("/sence/img"+String.valueOf(img)+GTR.strTail);
    }

    /*单元信息转换地图图块数据*/
    private void InitImgMapInfo(){
        // Numbers the tiles from 1, row by row across the tileset. For example a 96-pixel-wide
        // sheet has 4 per row, so tile 6 sits at (24,24).
        if(ImgMap!=null){
            int wcnt=ImgMap.getWidth()/UnitWSize;
            int hcnt=ImgMap.getHeight()/UnitHSize;
            InfoMapUnit=null;

            InfoMapUnit=new int[wcnt*hcnt+1][2];

            int j=0;

            for(int i=0;i<hcnt;i++){
              for(int k=0;k<wcnt;k++){
                j++;

                InfoMapUnit[j][0]=UnitWSize*k;
                InfoMapUnit[j][1]=UnitHSize*i;
              }
            }        
        }
    }


    /*================地图路径代码(寻路AI)================*/
    /*第一步,根据起点向周围展开,到目标点寻路成功
     *        不可走标识-1,可走路标识0,起点标识1*/
    private int AI_PathSetZone(int x,int y,int nx,int my,int steps){
      // Breadth-first fill from (x,y): each round marks the open neighbours of cells at step j
      // with j+1, and returns 1 as soon as the target cell is marked. The target counts as open
      // even if occupied, and other cells are open only when their collision value is not 1 and
      // nobody stands there. Each round scans the whole map. Returns 0 if the target is not
      // reached within the given number of steps.
      int off[][]={
                  {0,-1},
                  {1,0},
                  {0,1},
                  {-1,0}
              };
            
      if(steps<2){return 1;}

      int xx,yy;

      for(int i=0;i<MapMaxUnitH;i++)
      {
        for(int k=0;k<MapMaxUnitW;k++)
        {
            if(nx==k&&my==i&&MapNpc[i][k]>0)
            {
                //认为目标可走
                PathMap[i][k]=0;
            }
            else if(Map[4][i][k]!=1&&MapNpc[i][k]==0)
            {
                PathMap[i][k]=0;
            }
            else
            {
                //墙壁在第5个图层标识1
                PathMap[i][k]=-1;
            }
        }
      }
        
      // Overwrites the walker's own cell, which the grid fill above marked as blocked because the
      // walker is standing there.
      PathMap[y][x]=1;//起点标识1

      for(int j=1;j<=steps;j++)
      {
          for(int i=0;i<MapMaxUnitH;i++)
          {
              for(int k=0;k<MapMaxUnitW;k++)
              {
                  if(PathMap[i][k]==j)
                  {
                      for(int h=0;h<4;h++)
                      {
                          xx=k+off[h][0];
                          yy=i+off[h][1];

                          if(xx>=0&&xx<MapMaxUnitW&&yy>=0&&yy<MapMaxUnitH)
                          {
                            if(PathMap[yy][xx]==0)
                            {
                                PathMap[yy][xx]=j+1;//标识下格路步数累加一

                                PathPos[0]=xx;//暂存找到路径当前位置
                                PathPos[1]=yy;
                                PathPos[2]=j+1;

                                if(xx==nx&&yy==my)
                                {
                                  //找到路径终点
                                  return 1;
                                }
                            }
                          }

                      }
                  }
              }
          }
      }

      return 0;
    }

    /*第二步,根据描出的区域回溯向起点,得到路径*/
    private int[][] AI_PathGetPath(){
      // Walks back from the target stored in PathPos through any neighbour holding the previous
      // step number. Neighbours are tried in up, right, down, left order and the first match wins.
      // Path[k] is the cell at step k, so Path[1] is the start and row 0 stays unused; for example
      // a target at step 4 gives five rows.
      int x,y,xx=0,yy=0,n;
      int off[][]={
                  {0,-1},
                  {1,0},
                  {0,1},
                  {-1,0}
              };

      x=PathPos[0];
      y=PathPos[1];
      n=PathPos[2];
      
      int Path[][]=new int[n+1][2];
      
      Path[n][0]=x;
      Path[n][1]=y;
      
      boolean f=false;
      
        do
        {
            f=false;
            for(int i=0;i<4;i++)
            {

                // Once a neighbour is found, the remaining directions are skipped so that xx and
                // yy keep that neighbour.
                if(f==true)continue;
                xx=x+off[i][0];
                yy=y+off[i][1];//寻找下个路经坐标

                if(xx>=0&&xx<MapMaxUnitW&&yy>=0&&yy<MapMaxUnitH)
                {
                    if(PathMap[yy][xx]==n-1)
                    {
                        Path[n-1][0]=xx;
                        Path[n-1][1]=yy;
                        
                        f=true;

                    }
                }
            }
            
            if(f!=true)
            {
              return Path;//回溯路径中断
            }
            else
            {
                n--;
                x=xx;
                y=yy;
            }
        }while(n!=1);

        return Path;
    }

    public void AI_FindPath(int fComputed,GTMMan Re,int nx,int my){
    	
        // Searches up to 20 steps. On success the walker stores the target cell and its pixel
        // centre, the path, and a timeout of six frames per step after the first; for example a
        // five-row path gives 24 frames. On failure nothing is changed.
        if(fComputed==1){
            if(1==AI_PathSetZone(Re.Info[1],Re.Info[2],nx,my,20))
            {
                Re.PathOX=nx;
                Re.PathOY=my;
                
                Re.PathOXX=UnitWSize*nx+UnitWSizeHalf;
                Re.PathOYY=UnitHSize*my+UnitHSizeHalf;
                
                Re.Path=AI_PathGetPath();
                // Path[1] is the walker's own cell, so RunManPath moves on to Path[2] on its first
                // call.
                Re.PathInd=1;//路径由1开始    
                Re.AutoWalk=1;//设置状态为自动行走
                Re.PathTick=Re.Path.length*6-6;//路径超时时间
            }
        }
        
    }

    /**
     * Direction to face when going from (x,y) toward (ox,oy). The larger distance decides, and a
     * tie picks vertical. For example (5,5) to (8,6) gives right.
     */
    public static int GetTowardEasy(int x,int y,int ox,int oy){
                
                int dx=GUI.GtsAbs(x-ox);
                int dy=GUI.GtsAbs(y-oy);
                
                int re=0;
                
                if(dx>dy){
                    if(x>ox)re=GTR.TOLF;else re=GTR.TORT;
                }
                else{
                    if(y>oy)re=GTR.TOUP;else re=GTR.TODN;
                }
        
        return re;
    }
    
    /**
     * Picks an index (0 up, 1 right, 2 down, 3 left) the same way as GetTowardEasy, then tries it
     * and the next three clockwise around the role's cell, returning the code of the first open
     * cell. If none is open, re keeps the index chosen first.
     */
    public int GetToward(int x,int y,int ox,int oy){
                
                int dx=GUI.GtsAbs(x-ox);
                int dy=GUI.GtsAbs(y-oy);
                
                int re=0;
                
                if(dx>dy){
                    if(x>ox)re=3;else re=1;
                }
                else{
                    if(y>oy)re=0;else re=2;
                }
                
                for(int i=re;i<re+4;i++){
                    dx=Role.Info[1]+TowardOffAll[i][0];
                    dy=Role.Info[2]+TowardOffAll[i][1];
                    if(dx>=0&&dx<MapMaxUnitW&&
                       dy>=0&&dy<MapMaxUnitH
                      )
                     if(Map[4][dy][dx]!=1&&MapNpc[dy][dx]==0
                         ){re=TowardAll[i];break;}
                }
                
        return re;
    }

    /**
     * Handles only command 8, a scripted walk to the cell in ScriptF[2] and ScriptF[3]. The path
     * is found once; clearing RunFlag makes RunManPath start the walking animation. Returns 1 when
     * a command was handled.
     */
    public int RunScript(GTMMan Re){
        
        int n=0;
        
        if(Re.ScriptF[0]==8){//自动寻路指令
          n=1;
          if(Re.Path==null)
          {
              AI_FindPath(1,Re,Re.ScriptF[2],Re.ScriptF[3]);
              Re.npcAnimObj.RunFlag=false;

          }
           RunManPath(Re);
        }

       return n;
    }

    /**
     * Steers one step of an automatic walk. Moving itself is done by the per-frame move code,
     * which reads the direction and speed set here. The walk ends on timeout or when the walker is
     * in the target cell within 6 pixels of its centre. Both endings lower Script.fMoveManCnt so
     * that a script waiting for walkers can go on.
     */
    public int RunManPath(GTMMan Re){
            
            if(Re.AutoWalk==0)return 0;
            
            Re.PathTick--;//路径计时器
            
            if(Re.PathTick<1||
                ( Re.PathOX==Re.Info[1]&&Re.PathOY==Re.Info[2]&&
                      GUI.GtsAbs(Re.PathOXX-Re.Info[11])+GUI.GtsAbs(Re.PathOYY-Re.Info[12])<6)
              )
            {
                //超时或者走完路径,重置路径状态
                Re.Info[14]=0;
                Re.Info[15]=0;
                SetActAnim(Re);
            
                Script.fMoveManCnt--;
                
                Re.Path=null;
                Re.AutoWalk=0;
                Re.ScriptF[0]=0;
                Re.PathTick=0;
                
                return 1;
            }
            
            // On reaching the current path cell, aim at the next one. Running past the last cell
            // also ends the walk.
            if(Re.Info[1]==Re.Path[Re.PathInd][0]&&Re.Info[2]==Re.Path[Re.PathInd][1])
            {
                //到达当前路径点
                Re.PathInd++;
                
                if(Re.PathInd>=Re.Path.length)
                {
                    //走动到最后一格后终止
                    Re.Info[14]=0;
                    Re.Info[15]=0;
                    SetActAnim(Re);
                    
                    Script.fMoveManCnt--;//中断等待标识

                    Re.Path=null;
                    Re.AutoWalk=0;
                    Re.ScriptF[0]=0;
                    
                    return 1;
                }
                
                Re.Info[5]=GetTowardEasy(Re.Info[1],Re.Info[2],Re.Path[Re.PathInd][0],Re.Path[Re.PathInd][1]);
                Re.Info[14]=1;
                Re.Info[15]=4;
                SetActAnim(Re);
            }
            
            // A stopped animation, for example after RunScript clears RunFlag, restarts the walk
            // toward the current path cell.
            if(!Re.npcAnimObj.RunFlag){

                Re.Info[5]=GetTowardEasy(Re.Info[1],Re.Info[2],Re.Path[Re.PathInd][0],Re.Path[Re.PathInd][1]);
                Re.Info[14]=1;
                Re.Info[15]=4;
                SetActAnim(Re);
            }
            
            return 0;
 
   }

    /**
     * Type 1 enters scene sen at cell (n,m) and remembers where the role came from. Any other type
     * goes back to the remembered place, ignoring the arguments, and remembers the current place
     * instead, so two returns in a row go back and forth. MoveMan runs before CreateSence: it
     * clears the role from the old grid and sets Info[3], so SetNpcToMap then puts the role into
     * the new grid.
     */
    public void SwitchSence(int type,int sen,int n,int m){
        
  	  if(type==1)//进入场景
  	  {
  	  	GTR.ScrSwhCnt=1;
  		SenceBak=SenceNow;//记录原地图
  		SenN=Role.Info[1];
  		SenM=Role.Info[2];
  		
  		MoveMan(Role,sen,n,m);
  		
  		CreateSence(sen);
  		
  		// Completes missions of type 5 (reach a scene) for this scene.
  		ChkMiss(5,sen);
  	
  	  }
  	  else
  	 {//返回原地图
  	  	GTR.ScrSwhCnt=1;
  		sen=SenceBak;
 		n=SenN;
 		m=SenM;
  			
 		SenceBak=SenceNow;//记录原地图
 		SenN=Role.Info[1];
 		SenM=Role.Info[2];
  		
 		MoveMan(Role,sen,n,m);
 		CreateSence(sen);
 		
 		ChkMiss(5,sen);
   	  }
     
        // Stops any walk and movement so the role stands still in the new scene.
        Role.AutoWalk=0;
     	Role.Info[14]=0;
     	Role.Info[15]=0;
     	SetActAnim(Role);
     	
     	gm.CheckAchm(30,sen);//判断场景成就
        
        ChkWeather();
        
        if(sen==1)ChkGameOver();
    }
    
    private void ChkWeather()
    {
    	// Months 12 to 3 open weather 2 with a 70% chance, months 6 to 8 open weather 1 with a 70%
    	// chance, and other months weather 1 with a 30% chance; otherwise the weather is closed.
    	if(GTime.Month==12||GTime.Month<4)
    	{
    		if(GUI.GtsRandom(100)<70){gm.Weather.Open(2);}
    		else gm.Weather.Close();
    	}
    	else if(GTime.Month>5&&GTime.Month<9)
    	{
    		if(GUI.GtsRandom(100)<70){gm.Weather.Open(1);}
    		else gm.Weather.Close();
    	}
    	else 
    	{
    		if(GUI.GtsRandom(100)<30){gm.Weather.Open(1);}
    		else gm.Weather.Close();
    	}
    }
    
    private void ChkGameOver()
    {
    	// Only a ruler (status 9) can win. The game is won once every city scene from 2 to 48
    	// belongs to the role's force; then the story flag is saved and the winning text is shown.
    	if(Role.Data[28]!=9)return;
    	int k=0;
    	
    	for(int i=2;i<49;i++)
    	{
    		if(GTR.CityDef[i][2]!=Role.Data[2])k++;
    		CountCity++;
    	}
    	
    	if(k>0)return;
    	 
    	gm.CheckAchm(23,0);
    	  
    	if(GTR.StoryID==1){GTCGame.SaveHead.fSpec[0]=1;}
    	if(GTR.StoryID==2){GTCGame.SaveHead.fSpec[1]=1;}
    	gm.gmSaveHead(0);
    	
    	GUI.strTemp="历经数年，你！"+GTR.RoleName+"，经过"+String.valueOf(CountWar)+
    	               "次战战役，亲手斩杀"+String.valueOf(CountKill)+
    	               "人。终于结束了这个乱世，重新统一了中国。你的丰功伟业被世人所称颂，中国在你的带领下将走向何方？我们拭目以待！&星河工作室衷心感谢您的支持！敬请关注续作！&www.studio.example";
    	GTR.tickcnt=0;
    	gm.SetGameState(GTR.GAME_WIN);
    }
    
    public static void AddPowerAnimosity(int ForceID,int Val)
    {//仇恨
    	// Force 0 is skipped. Hostility is capped at 200 and drops by 1 a month in
    	// DoThingPreMonth.
    	if(ForceID>=1)
    	{
      		GTR.PowerDef[ForceID][6]+=Val;
      		if(GTR.PowerDef[ForceID][6]>200)
      			GTR.PowerDef[ForceID][6]=200;
    	}
    }
    
/*================任务系统代码======================*/
public int AddMiss(int misid)
{
	// Returns 0 when added, 1 when the list is full, and 2 when the mission is already listed.
	if(MissCnt>=MissMax)return 1;//任务已满
	for(int i=0;i<MissCnt;i++)
	{
		if(MissList[i]==misid)return 2;//已有此任务
	}
	MissList[MissCnt]=misid;
	MissCnt++;
	return 0;
}

public void DecMiss(int misid)
{
	// Removes the last entry equal to misid and moves later entries down one place.
	int n=-1;
	for(int i=0;i<MissCnt;i++)
	{
		if(MissList[i]==misid)n=i;
	}
	if(n==-1)return;
	
	if(n==MissCnt-1)
	{
		MissList[n]=0;
		MissCnt--;
	}
	else
	{
		MissCnt--;
		for(int i=n;i<MissCnt;i++)
			MissList[i]=MissList[i+1];
	}
}

public void ChkMiss(int MissType,int MissObject)
{//0--打赢
 //1--物品数量
 //2--与人对话
 //4--打赢人
 //5--到达场景
	int MissID;
	
	// Mission progress is MissSys.Data[id][8] and the goal is [7]. Type 0 adds 1 when the object
	// matches, and the goal is checked even when it does not. Type 1 sets progress to the bag
	// count of the object item, completing or calling MisAccept. Types 2, 4 and 5 complete at once
	// when the object matches. Update calls this with type 1 every frame.
	for(int i=0;i<MissCnt;i++)
	{
		MissID=MissList[i];
		if(MissSys.GetMissType(MissID)!=MissType)continue;
		
		switch(MissType)
		{
		   case 0:
			   if(MissSys.GetMissObject(MissID)==MissObject)
				   MissSys.AddMissCompleteCnt(MissID,1);

			   if(MissSys.Data[MissID][8]>=MissSys.Data[MissID][7])
				   MissSys.MisComplete(MissID);
			   
		   break;
		   case 1://物品相关任务
		   {
			   int ob=MissSys.GetMissObject(MissID);
			   ob=Role.Item.GetItemCnt(ob);
			   MissSys.SetMissCompleteCnt(MissID,ob);

			   if(MissSys.Data[MissID][8]>=MissSys.Data[MissID][7])
				   MissSys.MisComplete(MissID);
			   else{
				   MissSys.MisAccept(MissID);
			   }
		   }
		   break;
		   case 2:
			   if(MissSys.GetMissObject(MissID)!=MissObject)break;
			   
			   MissSys.SetMissCompleteCnt(MissID,1);
			   MissSys.MisComplete(MissID);
			   
		   break;
		   case 4:
			   if(MissSys.GetMissObject(MissID)!=MissObject)break;
			   
			   MissSys.SetMissCompleteCnt(MissID,1);
			   MissSys.MisComplete(MissID);
		   break; 
		   case 5:
			   if(MissSys.GetMissObject(MissID)!=MissObject)break;
			   
			   MissSys.SetMissCompleteCnt(MissID,1);
			   MissSys.MisComplete(MissID);
			break;
		}
	}
}

/**
 * Returns the position in MissList, not the mission ID, or -1.
 */
private int GetMissByNpc(int SID)
{
	for(int i=0;i<MissCnt;i++)
	{
		if(MissSys.GetMissResultNpc(MissList[i])==SID)
		return i;
	}
	return -1;
}

public void MisRewards(int MissID,GTMMan M)
{
  // Experience can raise one level. Money goes through AddMoney and its cap. The item count comes
  // from column 12, and column 13 can activate a follow-up mission.
  if(MissID>MissSys.Cnt || MissID<0) return;
  if(MissSys.Data[MissID][9]>0)
  {
	  AddExpRole(M,MissSys.Data[MissID][9]);
	  GUI.TipString(GTR.strGetExp+String.valueOf(MissSys.Data[MissID][9]));
  }
  if(MissSys.Data[MissID][10]>0)
  {
	  AddMoney(MissSys.Data[MissID][10]);
	  GUI.TipString(GTR.strGetGold+String.valueOf(MissSys.Data[MissID][10]));  
	  }
  if(MissSys.Data[MissID][11]>0)
  {
	  M.Item.AddItem(MissSys.Data[MissID][11],MissSys.Data[MissID][12]);
	  GUI.TipString(GTR.strGetItem+GTR.ItemName[MissSys.Data[MissID][11]]);
  }
  if(MissSys.Data[MissID][13]>0)
	  MissSys.MisActive(MissSys.Data[MissID][13]);//任务触发新任务
  
  GTCGame.SaveHead.fGame[8]+=10;
}

public void SetCityPowerDefault()//根据系统默认值初始化
{
	// Every general (type up to 3, model 20 to 55) placed in a city scene from 2 to 48 takes that
	// city's force. Each Man entry below NpcCnt is read without a null check.
	for(int i=1;i<NpcCnt;i++)
	{
		if(Man[i].Info[3]>=2&&Man[i].Info[3]<=48
		   &&Man[i].Info[16]<=3
		   &&Man[i].Info[4]>19&&Man[i].Info[4]<56
		   )
		Man[i].Data[2]=GTR.CityDef[Man[i].Info[3]][2];
	}
}

/*设置武将势力*/
public void SetCityPower(int Sen){
	
	// After setting the city's generals to the city's force, governors (CityDef column 4) are
	// rebuilt from people 80 to 155 in index order. A person with a force becomes governor of
	// every city of that force that has no governor yet, so the lowest such index takes them all.
	// Status becomes 8 unless it is 9.
	for(int i=1;i<NpcCnt;i++){
	   
	   if(Man[i].Info[16]<=3&&Man[i].Info[3]==Sen
		   &&
		   Man[i].Info[3]>=2&&Man[i].Info[3]<=48
		   &&
		   Man[i].Info[4]>19&&Man[i].Info[4]<56
		   ){
			   //重置同城市势力将领
		       Man[i].Data[2]=GTR.CityDef[Sen][2];
	   }
	}

	for(int i=2;i<49;i++)
    	  GTR.CityDef[i][4]=0;

	for(int i=80;i<156;i++){
			int pow=Man[i].Data[2];
			if(pow!=0){
				for(int k=2;k<49;k++)
			          if(GTR.CityDef[k][4]<=0&&
			        	 GTR.CityDef[k][2]==pow){
			            GTR.CityDef[k][4]=i;
			              if(Man[i].Data[28]!=9)Man[i].Data[28]=8;//除主公以外设8
			        }
			}
	}
}

/*每月事件*/
private void DoThingPreMonth()
{
  // Monthly pass. While the role is a ruler (status 9), each city of the role's force pays 5 times
  // column 11 and loses 1 public order. Below 10 order a city, unless it is the role's current
  // scene, revolts to force 15 when a 0 to 9 roll is at least its order; order 6 gives 4 chances
  // in 10. Other cities gain order and column 11 up to 100.
  int RoleMoneyWillAdd=0;
  int i,k;
  
  for(i=1;i<GTR.CityDef.length;i++)
  {
     if(GTR.CityDef[i][2]==Role.Data[2]&&
    		 Role.Data[28]==9)//主公
     {//本方势力
    	 RoleMoneyWillAdd+=GTR.CityDef[i][11]*5;
    	 
    	 if(GTR.CityDef[i][14]>0)GTR.CityDef[i][14]--;
    	 if(GTR.CityDef[i][14]==20)GUI.TipString(GTR.SenceName[i]+"的治安下降到危险的程度了！");
    	 if(GTR.CityDef[i][14]<10&&i!=Role.Info[3])//治安小于10可能暴乱
    	 {
    		 if(GUI.GtsRandom(10)>=GTR.CityDef[i][14])
    		 {
    			 int ForceID=15;
    			 
    			 GTR.CityDef[i][2]=ForceID;
    			 SetCityPower(i);
    			 
    			 GUI.TipStringBig(GTR.SenceName[i]+"发生暴动！重新成为汉朝城市了！");
    		 }
    		 
    	 }
     }
     else
     {
    	 if(GTR.CityDef[i][14]<100)
    	 {
    		 GTR.CityDef[i][14]++;
    	 }
    	 
    	 if(GTR.CityDef[i][11]<100)
    	 {
    		 GTR.CityDef[i][11]++;
    	 }
     } 
     
     if(GTR.CityDef[i][2]!=Role.Data[2]&&Role.Data[28]==9)
     {
    	 GTR.CityDef[i][13]++;
     }

  }
  
  RoleMoney+=RoleMoneyWillAdd;
  
  if(RoleMoneyWillAdd>0)GUI.TipStringBig("获得城市收入"+String.valueOf(RoleMoneyWillAdd));
  
  // Forces below 20 lose 1 hostility. Every force other than the role's adds column 17 to its war
  // counter in column 18, and attacks once the counter passes 800.
  for(i=1;i<GTR.PowerDef.length;i++)
  {
	  if(i<20&&GTR.PowerDef[i][6]>0){GTR.PowerDef[i][6]--;}//仇恨自减
	  
	  if(i!=Role.Data[2])
	  {
		  	GTR.PowerDef[i][18]+=GTR.PowerDef[i][17];
            
	  		if(GTR.PowerDef[i][18]>800)//累计超过800就去打一个城
	  		{
	  			PowerAttCity(i);
	  		}
	  } 
  }
  
  // People 80 to 178 outside the role's force gain 2 in one random stat from Data[19] to Data[22],
  // until it reaches 250.
  for(i=80;i<179;i++)
  {
	  if(Man[i].Data[2]!=Role.Data[2])
	  {
		  k=GUI.GtsRandom(4)+19;
		  if(Man[i].Data[k]<250)Man[i].Data[k]+=2;
	  }
  }
}


/**
 * Collects up to 8 neighbouring cities (CityDef columns 17 to 20) of this force's cities, skipping
 * cities of this force or the role's; the role's current scene is not used as a base. The target
 * is the one whose owner has the lowest war counter, with the first kept on ties. The attack wins
 * when this force's counter is at least that value; for example 850 against 300 wins. The counter
 * is cleared either way.
 */
private void PowerAttCity(int ForceID)//派势力攻城
{
	int obj=0,val;
	int cnt=0;
	int attobj[]=new int[9];
	
	for(int i=2;i<49;i++)
	{
		if(GTR.CityDef[i][2]==ForceID&&i!=Role.Info[3])
		{
			for(int k=17;k<21;k++)//找本方城市相邻的其他势力城市
			{
				int m=GTR.CityDef[i][k];
				if(m>0)
				{
				  if(GTR.CityDef[m][2]!=ForceID&&GTR.CityDef[m][2]!=Role.Data[2])
				  {
					attobj[cnt]=m;
					cnt++;
				   }
				}
				
				if(cnt==8)break;
			}
			if(cnt==8)break;
		}
	}
	
	if(cnt!=0)
	{
		 val=99999;
	     for(int i=0;i<cnt;i++)
	     {
	    	int k=attobj[i];
	    	k=GTR.CityDef[k][2];//取势力id
	    	if(GTR.PowerDef[k][18]<val)
	    	{
	    	   val=GTR.PowerDef[k][18];
	    	   obj=i;
	    	}
	     }
	     
	     obj=attobj[obj];
	     
	     if(GTR.PowerDef[ForceID][18]>=val)
	    {
		     GTR.CityDef[obj][2]=ForceID;
			 SetCityPower(obj);
			 GTR.PowerDef[ForceID][18]=0;//清零计时器
			 
			 GUI.TipStringBig(GTR.PowerName[ForceID]+"军对"+GTR.SenceName[obj]+"发动攻击!   并赢得了胜利");
	    }
	    else
	    {
	    	GUI.TipStringBig(GTR.PowerName[ForceID]+"军对"+GTR.SenceName[obj]+"发动攻击!   但失败了！");
	    	GTR.PowerDef[ForceID][18]=0;//计时器清零
	    }
	}
}

    
/**
 * One world frame. The camera pans for a script, follows a chosen person, or follows the role.
 * Then the script's return value picks a state change or a battle. The default case, which case 11
 * also reaches, updates the role and every person, and when no script is running advances the
 * clock and its events.
 */
public void Update()
{    
	/*自动移动镜头*/
	if(Script.SptViewF>0)
	{
            if(Script.SptViewX>OX)
            {
               OX+=4;
            }
            else if(Script.SptViewX<OX)
            {
              OX-=4;
            }

            if(Script.SptViewY>OY)OY+=4;
            else if(Script.SptViewY<OY)OY-=4;
                  
            // Pans 4 pixels per frame and snaps within 4; for example a target of 102 from 100
            // steps to 104 and then snaps to 102.
            if(GUI.GtsAbs(Script.SptViewX-OX)<4)OX=Script.SptViewX;
            if(GUI.GtsAbs(Script.SptViewY-OY)<4)OY=Script.SptViewY;
                   
            if(OX==Script.SptViewX&&OY==Script.SptViewY){Script.SptViewF=0;}
            
	}
	else if(Script.fViewNpc>0)
	{
		SetScreen(Script.fViewNpc);//镜头跟随
	}
	else
	{
		SetScreen();//镜头跟随
	}
	
    if(GTR.SptActiveBuff>0)GTR.SptActiveBuff--;
    
    //刷新剧情脚本
    switch(Script.RunScript(this))
    {
       case 1:
            gm.SetGameState(GTR.GAME_TITLE);
            break;       

       case 2:
            //进入战争
            WarIsStart(Man[EvtNpcSid],GTR.WARMODE_WAR);
            gm.SetGameState(GTR.GAME_WAR);
            break;
       case 3:
            WarIsStart(Man[EvtNpcSid],GTR.WARMODE_PK);
            gm.SetGameState(GTR.GAME_WAR);
            break;
       case 4:
    	    WarIsStart(Man[EvtNpcSid],GTR.WARMODE_GROUP);
            gm.SetGameState(GTR.GAME_WAR);
            break;
       case 5://攻城
            WarRoleAttCity();
            break;
        
        case 6:
            WarIsStart(Man[EvtNpcSid],GTR.WARMODE_DEFCITY);
            gm.SetGameState(GTR.GAME_WAR);              
            break;
        
        case 7:
	        gm.SetGameState(GTR.GAME_INFO_CITY);
            break;
        
        case 8:
        	gm.SetGameState(GTR.GAME_INFO_NPC);
        	break;
        	
        case 9:
        	gm.SetGameState(GTR.GAME_POLITICAL);
        	break;
        	
        case 10:
        		Script.ActiveScript(this,ActiveScript);
        		break;
        // Case 11 has no break, so after setting GAME_SMS_BUY it also runs the normal world update
        // below.
        case 11:
        		gm.SetGameState(GTR.GAME_SMS_BUY);
        		
        default:
  	    
                // The role is updated only while in the loaded scene.
                if(Role.Info[3]==SenceNow)UpdateRole();//刷新人物
 
  	    for(int i=1;i<NpcCnt;i++)
  	    {
  	       if(Man[i]==null)continue;
                   
 	       // Revival timers run for dead people in every scene, not only the loaded one.
 	       if(Man[i].Info[13]==0){RelifeNpc(Man[i]);continue;}//复活计时以全局为准
 	     
               if(Man[i].Info[23]==0)continue;
               if(Man[i]==Role)continue;
               
               if(Man[i].Info[16]==7&&Man[i].Info[7]==1)
               {//已采集过的物件计时恢复
            	   // Gathered spots count 9000 frames before becoming usable again and restarting
            	   // their idle animation.
            	   if(Man[i].Info[8]<9000)Man[i].Info[8]++;
            	   else {Man[i].Info[7]=0;Man[i].Info[8]=0;
            	   Man[i].npcAnimObj.StartAction(0);}
            	   
               }
               
 	    if(Man[i].Info[3]==SenceNow)//刷新在场人物
 	    {
                // Types 1, 3 and 4 run their wandering and chasing; type 7 keeps its animation
                // equal to its gathered state; other types only animate.
                switch(Man[i].Info[16])
                {
                    case 1: 
                    case 3:
                    case 4:UpdateNpc(Man[i]);break;//NPC行为
                    case 7:
                    	if(Man[i].Info[7]!=Man[i].npcAnimObj.getAnimation())
               		 Man[i].npcAnimObj.StartAction(Man[i].Info[7]);
	    		 
	    		 Man[i].npcAnimObj.RunActionLoop();
                    	break;
                    default:
	    		 Man[i].npcAnimObj.RunActionLoop();
	    		 break;
 	    }
 	    }
        }
       	
        if(!Script.IsRun())
  	{  	
  		int M1=GTime.Month;
  		int D1=GTime.Day;
  		
  		// The clock runs faster on the world map (by hour) than in other scenes (by tick).
  		if(SenceNow==1)
  		GTime.goHour();
  		else 
  	    GTime.goTick();
  	    
  	  if(GTime.Month!=M1)
  	  DoThingPreMonth();//月事件处理
  	  
  	 // On a new day before month 10, a script keyed by year×10+month is tried first, then one
  	 // keyed by time.
  	 if(GTime.Day!=D1&&GTime.Month<10)
  	 {//日事件处理
         int spt=Script.GetSptByDate(this,GTime.Year*10+GTime.Month);
         if(spt>0)
         {
        	 Role.Info[14]=0;
             Role.Info[15]=0;
 			 Script.ActiveScript(this,spt);
         }
         else
         {
          spt=Script.GetSptByTime(this);
          if(spt>0){
        	  Role.Info[14]=0;
              Role.Info[15]=0;
			  Script.ActiveScript(this,spt);
          }
         }
  	 }

         /*升级监测*/
         if(GTR.LevupFlag==1){
            GTR.LevupFlag=0;
            GTR.LevupManSID=Role.Info[0];
            gm.SetGameState(GTR.GAME_ROLE_LEVUP);
         }
         
         ChkMiss(1,0);
        }
    break;
    }

}

public void UpdateRole(){
        
	GTMMan Re=Role;
       // While a script runs, the role moves only if it has its own script command.
       if(Re.ScriptF[0]==0&&Script.IsRun())return;
       
       // Order matters: the scripted walk sets direction and speed, FrameStartRole moves, and keys
       // are read only when no script and no automatic walk is running.
       RunScript(Re);
       
       FrameStartRole();
       
       if(!Script.IsRun()&&Re.AutoWalk!=1){
         if(GTR.KeyU==1){GTR.KeyF=0;DoWalk(Re,GTR.TOUP);}
    	 else if(GTR.KeyD==1){GTR.KeyF=0;DoWalk(Re,GTR.TODN);}
    	 else if(GTR.KeyL==1){GTR.KeyF=0;DoWalk(Re,GTR.TOLF);}
    	 else if(GTR.KeyR==1){GTR.KeyF=0;DoWalk(Re,GTR.TORT);}
    	 else DoIdle(Re);
       
       FrameEnd(Re);//单个人物帧结束
       
       // Every (40 − skill 33 level) frames, each soldier regains 1 strength and each other
       // partner 1 life and 1 mana, up to their maxima; for example skill level 10 gives every 30
       // frames.
       if(5==GTR.tickcnt%(40-Re.SKLev[33])){

                 //每隔数帧回复兵力士气
                 for(int n=0;n<Re.ArmyCnt;n++)
                 { 
             	   if(Re.Army[n][4]<Re.Army[n][5])
             	   {Re.Army[n][4]++;}
                 } 
                 
                 //恢复伙伴血力
                 for(int n=1;n<Re.PartnerCnt;n++)
                 {
                     if(Re.Partner[n].Data[34]<Re.Partner[n].Data[44])Re.Partner[n].Data[34]++;
                     if(Re.Partner[n].Data[35]<Re.Partner[n].Data[45])Re.Partner[n].Data[35]++;
                 }
       }
       }
    }

/**
 * Moves a walking person Data[18] pixels per frame. A new cell must be free of other people and
 * have a collision value of 0. Stepping into the role's cell while of a hostile force starts a
 * battle. Hitting anything else stops the animation, and a stopped animation with no script
 * running triggers the next choice: chase the role, or pick a move by move mode Info[8].
 */
private void UpdateNpc(GTMMan M){
             
    if(M.ScriptF[0]==0&&Script.IsRun())return;
    
    //剧情替代控制
    RunScript(M);
              
    int toward;
    int Spd=M.Data[18];

    int w=MapWidth;
    int h=MapHeight;
   
    int ox=M.Info[11];//像素坐标
    int oy=M.Info[12];
    int n;
    
    if(M.Info[14]==1){//走   	
            switch(M.Info[5])
            {
            case GTR.TOUP:ox=M.Info[11];oy=M.Info[12]-Spd;break;
            case GTR.TODN:ox=M.Info[11];oy=M.Info[12]+Spd;break;
            case GTR.TOLF:ox=M.Info[11]-Spd;oy=M.Info[12];break;
            case GTR.TORT:ox=M.Info[11]+Spd;oy=M.Info[12];break;
            }
            
            // Unlike the role's move, this edge test uses the new position itself rather than a
            // point 4 pixels ahead.
            if(
               ox>=0&&ox<w&&oy>=0&&oy<h
              )
            {
              int ux=ox/UnitWSize;//单位格
              int uy=oy/UnitHSize;
               
              // The person's own cell counts as free, so moving inside it is always allowed.
              if(
                 !((MapNpc[uy][ux]!=0&&MapNpc[uy][ux]!=M.Info[0])||
                 (Map[4][uy][ux]!=0))
                )
              {
              	
                M.Info[11]=ox;
                M.Info[12]=oy;
            	    
                M.npcAnimObj.SetXY(ox,oy);//同步人物动画位置
              	    
              	//清除原地图此人,但若原格已是他人则不处理
                if(MapNpc[M.Info[2]][M.Info[1]]==M.Info[0])
                    MapNpc[M.Info[2]][M.Info[1]]=0;
              	    
                //写入新地图
                MapNpc[uy][ux]=M.Info[0];
            	    
                M.Info[1]=ux;
                M.Info[2]=uy;
              	    
                //保存新像素坐标
                M.Info[11]=ox;
                M.Info[12]=oy;
            }
            else if(Role.Info[1]==ux&&Role.Info[2]==uy&&GTR.PowerDef[M.Data[2]][6]>0)
            {//敌对人物碰见主角
              WarIsStart(M,GTR.WARMODE_WAR);
              gm.SetGameState(GTR.GAME_WAR);
            }
            else M.npcAnimObj.RunFlag=false;//碰到障碍物
            
          }
          else M.npcAnimObj.RunFlag=false;//走出地图

    }
                 
    if(!Script.IsRun()&&!M.npcAnimObj.RunFlag)
    {
           //敌对势力的人靠近主角时追向主角
           int dis=GTR.PowerDef[M.Data[2]][6]<<2;
           // Chases when hostile and within 4 pixels per hostility point plus 50, by pixel
           // distance; for example hostility 5 gives 70.
           if(GTR.PowerDef[M.Data[2]][6]>0&&GetDisMan(M,Role)<dis+50)
           {            
                toward=GetTowardEasy(M.Info[1],M.Info[2],Role.Info[1],Role.Info[2]);

                M.Info[5]=toward;//朝向
                M.Info[14]=1;//动作
                M.npcAnimObj.StartAction(ActInd[M.Info[14]][M.Info[5]]);//执行动作
                M.Info[15]=M.Data[18];//速度
           }
           else{
        	
           switch(M.Info[8])//行走模式 
           {
                  
            default:
              // Rolls 0 to 7: above 3 stands, otherwise walks using the roll as its direction
              // code. Type 2 always ends up standing and facing down.
              n=GUI.GtsRandom(8);

              if(n>3)
              {
                M.Info[14]=0;//待机
              }
              else
              {
                M.Info[14]=1;//走
                M.Info[5]=n;//朝向
              }

              M.npcAnimObj.StartAction(ActInd[M.Info[14]][M.Info[5]]);//执行动作
              
              if(M.Info[16]==2)//该类型武将朝下不动
              {            
                M.Info[14]=0;
		M.Info[5]=GTR.TODN;
    	        M.npcAnimObj.StartAction(ActInd[M.Info[14]][M.Info[5]]);
              }
              
            break;

            case 1://横向移动
              // Rolls 0 to 4: 0 and 1 go left, 3 and 4 go right, and 2 stays.
              n=GUI.GtsRandom(5);
                    
              if(n==2)            
                  M.Info[14]=0;//不移动
              else
              {
                if(n<2)
                {M.Info[14]=1;M.Info[5]=GTR.TOLF;}//左
                else if(n>2)
                {M.Info[14]=1;M.Info[5]=GTR.TORT;}//右
               }
                    
                M.npcAnimObj.StartAction(ActInd[M.Info[14]][M.Info[5]]);//执行动作
                        
           break;
        
           case 2://纵移动
              // Same as mode 1 but up for 0 and 1 and down for 3 and 4.
              n=GUI.GtsRandom(5);
                    
              if(n==2)            
                  M.Info[14]=0;//不移动
              else
              {
                if(n<2)
                {M.Info[14]=1;M.Info[5]=GTR.TOUP;}//上
                else if(n>2)
                {M.Info[14]=1;M.Info[5]=GTR.TODN;}//下
              }

              M.npcAnimObj.StartAction(ActInd[M.Info[14]][M.Info[5]]);//执行动作

           break;

           case 3://不移动
	      M.Info[14]=0;
	      M.Info[15]=0;//速度
	      M.npcAnimObj.StartAction(ActInd[M.Info[14]][M.Info[5]]);//执行动作

           break;
        }//移动模式
      }
      
    }
}//NPC移动

public int GetDisMan(GTMMan M1,GTMMan M2)
{
	// Distance in pixels as the sum of the horizontal and vertical gaps.
	int n=GUI.GtsAbs(M1.Info[11]-M2.Info[11]);
	int m=GUI.GtsAbs(M1.Info[12]-M2.Info[12]);
	return n+m;
}

public void TradeFlash()//刷新商店
{
	// Items 43 and 42, the key and the bait that DoOK uses up, are always stocked 3 each in the
	// general store.
	ShopWeapon.ClearAll();
	ShopWeapon.CreateItems(3,0,5,2);
	ShopWeapon.CreateItems(4,0,3,2);
	
	ShopMedic.ClearAll();
	ShopMedic.CreateItems(2,3,6,2);
	
	ShopOther.ClearAll();
	ShopOther.CreateItems(2,2,3,8);
	ShopOther.AddItem(43,3);
	ShopOther.AddItem(42,3);

}

/**
 * Types 1, 2 and 3 open the weapon, medicine and general shops, buying with RoleMoney into the
 * role's bag. The note shown first is for the first item of the trade's shop side.
 */
public void TradeStart(int Ty)//设置+进入交易
{
	GTR.TradeType=Ty;
	GTR.TradeStep=0;
	    
	switch(Ty)
    	{
       	case 1:
       		trade.CreateBuy(ShopWeapon,Role.Item,0,RoleMoney,0,0);
       		gm.SetGameState(GTR.GAME_TRADE);
       		break;
       	case 2:
       	      trade.CreateBuy(ShopMedic,Role.Item,0,RoleMoney,0,0);
       	      gm.SetGameState(GTR.GAME_TRADE);//进入交易界面
       		break;//药品店
       	case 3:
       		trade.CreateBuy(ShopOther,Role.Item,0,RoleMoney,0,0);
       		gm.SetGameState(GTR.GAME_TRADE);
       		break;//杂货铺
    	}
	
	GetItemNote(trade.Item[0].GetItemID(0),0);
}

/*==========制作相关=========*/

public void WeaponMakeStart()
{
	// The recipe list grows with skill 3 levels 1 to 8; a level outside that range leaves the
	// previous list. The game state is set before SkillLoadInfo because that method reads it to
	// tell an upgrade from crafting.
	switch(Role.SKLev[3])
        {
    	 case 1:
    		 GTR.SKillItem=new int[]{73,81,86,91,96,93};
    		 break;
    	 case 2:
    		 GTR.SKillItem=new int[]{73,74,81,82,86,87,91,96,97,93};
    		 break;
    	 case 3:
    		 GTR.SKillItem=new int[]{73,74,75,81,82,86,87,91,92,96,97,98,93};                        
    		 break;
    	 case 4:
    	 	 GTR.SKillItem=new int[]{73,74,75,76,81,82,83,86,87,88,91,92,96,97,98,99,93};    
    	 	 break;
    	 case 5:
    		 GTR.SKillItem=new int[]{73,74,75,76,77,81,82,83,84,86,87,88,89,91,92,96,97,98,99,93};
    		 break;
    	 case 6:
    		 GTR.SKillItem=new int[]{73,74,75,76,77,78,81,82,83,84,86,87,88,89,91,92,96,97,98,99,100,93};
    		 break;
    	 case 7:
    		 GTR.SKillItem=new int[]{73,74,75,76,77,78,81,82,83,84,85,86,87,88,89,90,91,92,96,97,98,99,100,93};   
    		 break;                     
    	 case 8:
    		 GTR.SKillItem=new int[]{73,74,75,76,77,78,79,81,82,83,84,85,86,87,88,89,90,91,92,96,97,98,99,100,93};
    		 break;
        }
	
	GTR.StrSKillItem=new String[GTR.SKillItem.length];
	for(int i=0;i<GTR.SKillItem.length;i++){
		GTR.StrSKillItem[i]=GTR.ItemName[GTR.SKillItem[i]];
	}
    
	gm.SetGameState(GTR.GAME_WEAPON_MAKE);
	SkillLoadInfo();
	
	GTR.SKillMKID=1;//武器制作
}

/**
 * Lists bag slots whose column 3 is below column 4, which SkillLoadInfo shows as current level and
 * cap. The first pass counts and the second fills. Returns 0 and changes nothing when there are
 * none; otherwise SKillItem holds bag positions rather than item IDs.
 */
public int WeaponLevupStart()
{
	int n=0,cnt=0;
	for(n=0;n<Role.Item.Data.length;n++)//计算可强化装备数量
	{
		if(Role.Item.Data[n][3]<Role.Item.Data[n][4])cnt++;
	}
	
	if(cnt==0)return 0;
	
	GTR.StrSKillItem=new String[cnt];
	GTR.SKillItem=new int[cnt];
	
	int j=0;
	for(n=0;n<Role.Item.Data.length;n++)
	{
		if(Role.Item.Data[n][3]<Role.Item.Data[n][4])
		{
			GTR.SKillItem[j]=n;//背包位置
			GTR.StrSKillItem[j]=GTR.ItemName[Role.Item.Data[n][0]];
			j++;
		}
		
		if(j==cnt)break;
	}
	
    gm.SetGameState(GTR.GAME_WEAPON_LEVUP);
	SkillLoadInfo();
	
	GTR.SKillMKID=2;//武器强化   	 
	
	return cnt;
}
	 
public void MedicMakeStart()
{
	// Medicine recipes grow with skill 1 level, capped at 8; a level below 1 leaves the previous
	// list.
	int n=Role.SKLev[1];//制药
	
	if(n>8)n=8;
	
	switch(n)
	{
		case 1:GTR.SKillItem=new int[]{32};break;
		case 2:GTR.SKillItem=new int[]{32,33};break;
		case 3:GTR.SKillItem=new int[]{32,33,34};break;
		case 4:GTR.SKillItem=new int[]{32,33,34,35};break;
		case 5:GTR.SKillItem=new int[]{32,33,34,35,36};break;
		case 6:GTR.SKillItem=new int[]{32,33,34,35,36,37};break;
		case 7:GTR.SKillItem=new int[]{32,33,34,35,36,37,38};break;
		case 8:GTR.SKillItem=new int[]{32,33,34,35,36,37,38,39};break;
	}
	
	GTR.StrSKillItem=new String[GTR.SKillItem.length];
	for(int i=0;i<GTR.SKillItem.length;i++){
		GTR.StrSKillItem[i]=GTR.ItemName[GTR.SKillItem[i]];
	}
    
        gm.SetGameState(GTR.GAME_MEDIC_MAKE);
        SkillLoadInfo();
    
        GTR.SKillMKID=3;//药品制作
    
}

public void SkillLoadInfo()
{//载入制作动作的信息	
	// SKillInd must index the current list. In upgrade mode the entry is a bag position, so the
	// item ID is looked up from the bag.
	int ind=GTR.SKillItem[GTR.SKillInd];
	int id;
	if(gm.GameState==GTR.GAME_WEAPON_LEVUP)id=Role.Item.Data[ind][0];//强化时由背包位置取道具ID
	else id=ind;
		
	// ItemDef column 10 is the material item and column 11 its count.
	int sc1=GTR.ItemDef[id][10];
	int cnt1=GTR.ItemDef[id][11];
	// In GAME_WEAPON_LEVUP, SKillItem holds bag positions and the material need is halved with integer
	// division: 5 gives 2.
	if(gm.GameState==GTR.GAME_WEAPON_LEVUP)cnt1/=2;//强化时材料为一半
	
	int hcnt1=Role.Item.GetItemCnt(sc1);
	
	//生产材料一
	GTR.strSkillMake3=cnt1+GTR.ItemName[sc1];
	//玩家持有材料一
	GTR.strSkillMake4=hcnt1+GTR.ItemName[sc1];

	if(hcnt1<cnt1)
	{
	GTR.strSkillMake5=GTR.strSkillMKTip1;
	}
	else 
	{
	GTR.strSkillMake5=GTR.strSkillMKTip2;
	}
	
	// Layout read by SKillMakeStart and SKillMakeRun: material, needed, owned, product ID, bag
	// position, and for upgrades the current level and cap.
	GTR.SKillMKInfo[0]=sc1;//材料ID
	GTR.SKillMKInfo[1]=cnt1;//材料数量
	GTR.SKillMKInfo[2]=hcnt1;//拥有材料
	GTR.SKillMKInfo[3]=0;
	GTR.SKillMKInfo[4]=0;
	GTR.SKillMKInfo[5]=0;
	GTR.SKillMKInfo[6]=id;//生产结果
	GTR.SKillMKInfo[7]=ind;//强化道具背包位置
	if(gm.GameState==GTR.GAME_WEAPON_LEVUP)
	{
		GTR.SKillMKInfo[8]=Role.Item.Data[ind][3];
		GTR.SKillMKInfo[9]=Role.Item.Data[ind][4];
	}
}

public void SKillMakeStart()
{
	// Confirmation (state 1) checks materials again. An upgrade also needs skill 8 at least at the
	// item's current level and the item below its cap. On success the work animation starts
	// centred on screen and the state moves to 2.
	if(GTR.SKillMKState==1)//再次确认
	{
		if(GTR.SKillMKInfo[1]>GTR.SKillMKInfo[2])
		{
			GUI.TipString(GTR.strSkillMKTip1);
			GTR.SKillMKState=0;
		}
		else
        {
			if(GTR.SKillMKID==2)
			{//强化等级不符
				if(Role.SKLev[8]<GTR.SKillMKInfo[8]){GUI.TipString(GTR.strSkillMKTip3);GTR.SKillMKState=0;return;}
				if(GTR.SKillMKInfo[8]>=GTR.SKillMKInfo[9]){GUI.TipString(GTR.strSkillMKTip4);GTR.SKillMKState=0;return;}
			}
    		GTR.SKillAnimTime=0;
    	
    		GTR.AnimSkillObj[GTR.SKillMKID].StartAction(0);
    		GTR.AnimSkillObj[GTR.SKillMKID].SetXY(GTR.scWidth/2, GTR.scHeight/2);

    		GTR.SKillMKState=2;
        }
	}
}

public void SKillMakeRun()
{
	// The animation runs 80 frames. The result in state 3 is then applied in the same call, using
	// the materials and product stored by SkillLoadInfo, and the game returns to play.
	if(GTR.SKillMKState==2)
	{
        GTR.SKillAnimTime++;
        	
        GTR.AnimSkillObj[GTR.SKillMKID].RunActionLoop();
    	if(GTR.SKillAnimTime==80){GTR.SKillMKState=3;}
	}

	if(GTR.SKillMKState==3)
    {
    	switch(GTR.SKillMKID)
    	{
    	  
    	  case 1://武器
    		  Role.Item.DecItem(GTR.SKillMKInfo[0],GTR.SKillMKInfo[1]);//减去拥有材料
    		  Role.Item.AddItem(GTR.SKillMKInfo[6]);
              GUI.TipStringBig("装备制造成功！已放入背包");
              
              GTR.CntMakeWeap++;
             
              GTR.TechFlag[4]=1;
              
              break;
    	  case 2://强化
    		  Role.Item.DecItem(GTR.SKillMKInfo[0],GTR.SKillMKInfo[1]);//减去拥有材料
			  
			  Role.Item.ItemUpLev(GTR.SKillMKInfo[7]);
			  
    		  GUI.TipStringBig("强化装备成功！");
    		  
    		  GTR.CntWeapLevup++;
    		  
    		  GTR.TechFlag[5]=1;
    		  
    		  break;
    	  case 3://药品
    		  Role.Item.DecItem(GTR.SKillMKInfo[0],GTR.SKillMKInfo[1]);//减去拥有材料
    		  Role.Item.AddItem(GTR.SKillMKInfo[6],1);
              GUI.TipStringBig("药品制造成功！已放入背包");
              
              GTR.CntMakeMedic++;
              GTR.TechFlag[6]=1;
              break;
    	 }
    	GTR.SKillAnimTime=0;
        gm.SetGameState(GTR.GAME_PLAY);//返回游戏主场景
    }
}


public void GetItemNote(int n,int fEq){ 
	// Clears both notes for an ID below 1. Otherwise fEq 0 shows the price from column 5, and any
	// other value shows column 12 in the second currency.
	if(n<1)
	{
	   GTR.StrItemNote1=null;
	   GTR.StrItemNote2=null;
	   return;
	}

	if(fEq==0)
  		GTR.StrItemNote1="价格："+String.valueOf(GTR.ItemDef[n][5]);
  	else
  		GTR.StrItemNote1="乐币："+String.valueOf(GTR.ItemDef[n][12]);

  	GTR.StrItemNote2=GTR.ItemName[n]+","+GTR.ItemNote[n];
}

public void EquipItem(GTMMan t,int ind,int p2)//装备道具
{
	 // ind is a bag index. It is first cleared from every slot, then armour type 31 to 39 goes to
	 // slot type minus 30 and weapon type 41 to 49 to slot 10 + p2; for example type 33 goes to
	 // slot 3, and a weapon with p2 1 to slot 11. The previous item there loses its worn mark
	 // (column 8). Other types end up unequipped. Stats are not recomputed here.
	 GTMItem I=t.Item;
	 int Ty=I.Data[ind][1];//道具类型
	 int m;
	 
	 for(m=0;m<t.Equip.length;m++)//清除原先穿戴此道具的部位
	 {
		 if(t.Equip[m]==ind)t.Equip[m]=-1;
	 }
	 
	  if(Ty>30&&Ty<40)//装备道具
	  {
	   int pf=Ty-30;//部位序号
	   
	   m=t.Equip[pf];//该部位原装备
	   
       if(m>=0){
		   if(I.Data[m][8]>0){
		   	    I.Data[m][8]=0;//取消穿戴标记
	   	   }
       }
       
		   I.Data[ind][8]=pf;//穿戴标记

           t.Equip[pf]=ind;
       }
	   
	   if(Ty>40&&Ty<50)//兵器
	   {
		   int pf=p2+10;
		   
		   m=t.Equip[pf];
		   
           if(m>=0)
           {
              if(I.Data[m][8]>0)
              {
                  I.Data[m][8]=0;//取消穿戴标记
              }

           }

		   I.Data[ind][8]=pf;//穿戴标记

           t.Equip[pf]=ind;
	   }
	 }
	 
public void EquipSet(){//主角
	   // Rebuilds the slots from the worn marks in the bag. A mark of 0 means not worn, which is
	   // why slot 0 is never filled.
	   for(int i=0;i<Role.Equip.length;i++)Role.Equip[i]=-1;
	   GTMItem I=Role.Item;
	   for(int i=0;i<I.Cnt;i++)
	   {
	  		int k=I.Data[i][8];//穿戴部位
	  		if(k>0)Role.Equip[k]=i;
	   }
	   
	  SetFinalValue(Role);
	}
	
public void EquipToWeapType(GTMMan m)//根据兵器装备生成武功类型
{
	// Builds attack styles from weapon slots 10 to 13: each weapon of type 41, 42 or 43 gives
	// style 0, 3 or 4. Two identical type 41 weapons also give style 1. Any type 41 with a type 44
	// gives style 2. Room is made for 20 styles.
	m.WeapType=new int[20][3];
	m.WeapTypeCnt=0;

    int []L=new int[4];
    
    for(int i=0;i<L.length;i++)L[i]=m.Equip[i+10];

    int ty;//道具类型
    
    for(int i=0;i<L.length;i++)
    {
    	if(L[i]<0)continue;
    	ty=m.Item.Data[L[i]][1];
    	if(ty==41||ty==42||ty==43){
            if(ty==41)m.WeapType[m.WeapTypeCnt][0]=0;
            if(ty==42)m.WeapType[m.WeapTypeCnt][0]=3;
            if(ty==43)m.WeapType[m.WeapTypeCnt][0]=4;
            
            m.WeapType[m.WeapTypeCnt][1]=L[i];
            m.WeapType[m.WeapTypeCnt][2]=-1;
            
            m.WeapTypeCnt++;
    	}
    	
    }
    
    for(int i=0;i<L.length;i++){//找左右装备名字相同的，储存为连击武功
        if(L[i]>=0&&m.Item.Data[L[i]][1]==41){
            for(int k=0;k<L.length;k++){
                if(L[k]>=0&&m.Item.Data[L[k]][1]==41&&i!=k&&
                        (m.Item.Data[L[k]][0]==m.Item.Data[L[i]][0])){
                                    
                  m.WeapType[m.WeapTypeCnt][0]=1;
                  m.WeapType[m.WeapTypeCnt][1]=L[i];
                  m.WeapType[m.WeapTypeCnt][2]=L[k];
                  m.WeapTypeCnt++;
                  // Both halves of a matched pair are removed from L so the same pair is not
                  // counted twice.
                  L[i]=-1;
                  L[k]=-1;
                }
            }
        }
    }
    
    // L is reloaded so that pair members can still combine with a type 44 weapon.
    for(int i=0;i<L.length;i++)L[i]=m.Equip[i+10];
    
    for(int i=0;i<L.length;i++){//41与44类兵器组合
        if(L[i]>=0&&m.Item.Data[L[i]][1]==41){
            for(int k=0;k<L.length;k++){
                if(L[k]>=0&&m.Item.Data[L[k]][1]==44){
                                    
                  m.WeapType[m.WeapTypeCnt][0]=2;
                  m.WeapType[m.WeapTypeCnt][1]=L[i];
                  m.WeapType[m.WeapTypeCnt][2]=L[k];
                  m.WeapTypeCnt++;
                }
            }
        }
    }
    
    GTR.ArrowCnt=0;
    
    for(int i=0;i<L.length;i++)
    {
  		if(L[i]<0)continue;
  		ty=m.Item.Data[L[i]][1];
  		if(ty==47){
            // Arrows count is the column 6 total of every equipped type 47 item.
            GTR.ArrowCnt+=m.Item.Data[L[i]][6];
  		}
  	}

    /*取得坐骑等级*/
    if(m==Role){
    	GTR.HorsePower=0;
    	GTR.HorsePowerMax=0;
    	GTR.HorsePowerLev=0;
    	if(m.Equip[7]>=0)
    	{
   	      // The role's mount level comes from the column 6 value of its slot 7 item, lowered by 1
   	      // when above 1 and capped at 3; for example 5 gives 3 and a maximum of 3000 mount power.
   	      GTR.HorsePowerLev=m.Item.Data[m.Equip[7]][6];
   	      if(GTR.HorsePowerLev>1)GTR.HorsePowerLev--;
   	      if(GTR.HorsePowerLev>3)GTR.HorsePowerLev=3;
   	      
   	      GTR.HorsePowerMax=GTR.HorsePowerLev*1000;
   	      GTR.HorsePower=1000;
    	}
    }
    
    m.WeapTypeSel=0;
}


/*====================对战相关===========================*/
public void WarIsStart(GTMMan manR,int warmode)
{
	// Except in duel and group modes, the opponent gets a new army: from its preset's model and
	// count pairs with the preset formation, or from Info[9] and Info[10] with formation 1. The
	// opponent's side is mirrored and the role's is not. The battle map comes from the scene's
	// SenceDefine column 8. The caller switches to the battle state.
	SetArmyEasy(manR);
	if(warmode!=GTR.WARMODE_PK&&warmode!=GTR.WARMODE_GROUP)
	{
		manR.Army=new int[100][12];
		manR.ArmyCnt=0;
		if(manR.Data[24]!=0&&manR.ArmyEasy!=null)
		{//按配兵设置生成士兵
			if(manR.ArmyEasy[3]>0&&manR.ArmyEasy[4]>0)AddArmy(manR,manR.ArmyEasy[3],manR.ArmyEasy[4]);
			if(manR.ArmyEasy[5]>0&&manR.ArmyEasy[6]>0)AddArmy(manR,manR.ArmyEasy[5],manR.ArmyEasy[6]);
			if(manR.ArmyEasy[7]>0&&manR.ArmyEasy[8]>0)AddArmy(manR,manR.ArmyEasy[7],manR.ArmyEasy[8]);
			if(manR.ArmyEasy[9]>0&&manR.ArmyEasy[10]>0)AddArmy(manR,manR.ArmyEasy[9],manR.ArmyEasy[10]);
			SetFormation(manR,manR.ArmyEasy[1],1);
		}
		else
		{
			AddArmy(manR,manR.Info[9],manR.Info[10]);
			SetFormation(manR,1,1);
		}
		SetFormation(Role,Role.ArmyFmtID,0);
	}
	EquipToWeapType(Role);
	War=new GTMSenceWarA(this,GTR.SenceDefine[SenceNow][8]);
	War.CreateMan(warmode,Role,manR);
	War.CreateSence();
	War.DoSwitchWeapType(War.Role);
	GTCGame.snd.PlayBmg(2);
	CountWar++;
}

public void WarIsEnd()
{
	// WarFlg 20 is a win and 30 a loss. On a non-duel win, life and mana come back from DataWar,
	// the role gains WarPnt experience, and partners and soldiers get half; for example 100 gives
	// 50 each. The defeated person is removed, their force grows more hostile, and a city siege
	// hands over the city with columns 9 to 13 halved and order reset to 35 to 65.
	if(GTR.WarFlg==20)//胜利
	{
		War.Role.Data[34]=War.Role.DataWar[9];
		War.Role.Data[35]=War.Role.DataWar[11];
		AddExpRole(Role,War.WarPnt);
		if(Script.IsRun())Script.EndScript(0);
		
		if(GTMSenceWarA.WarMode!=GTR.WARMODE_PK)
		{
			int i;
			for(i=0;i<Role.PartnerCnt;i++)Role.Partner[i].Info[21]++;
			for(i=1;i<War.Role.PartnerCnt;i++)AddExp(War.Role.Partner[i],War.WarPnt/2);
			for(i=0;i<War.Role.ArmyCnt;i++)War.Role.Army[i][3]+=War.WarPnt/2;
			
			AddMoney(GTMSenceWarA.WarMoney);
			Role.Data[43]+=War.WarPnt;
			ClearMan(War.Dr.Info[0]);
			War.ResetRoleArmyData();
			AddPowerAnimosity(War.Dr.Data[2],1);
			ChkMiss(0,War.Dr.Info[4]);
			GTR.CntWarWin++;
			GTCGame.SaveHead.fGame[8]++;
			
			if(GTMSenceWarA.WarMode==GTR.WARMODE_ATTCITY)//攻城胜利,占领城市
			{
				GTR.CityDef[AttObjCity][2]=Role.Data[2];
				GTR.CityDef[AttObjCity][9]/=2;
				GTR.CityDef[AttObjCity][10]/=2;
				GTR.CityDef[AttObjCity][11]/=2;
				GTR.CityDef[AttObjCity][12]/=2;
				GTR.CityDef[AttObjCity][13]/=2;
				GTR.CityDef[AttObjCity][14]=GUI.GtsRandom(35,65);
				SetCityPower(AttObjCity);
			}
			
			Script.ActiveScript(this,Script.GetSptByWar(this,GTR.WarObjIndex));
			gm.SetGameState(GTR.GAME_PLAY);
			GUI.TipEffect(1,0);
			
			// Column 31 of the defeated person's data names a reward item, given only when the bag
			// has room.
			if(War.Dr.Data[31]>0&&!ChkPacketIsFull())
			{
				Role.Item.AddItem(War.Dr.Data[31]);
				GUI.TipStringBig("获得宝物："+GTR.ItemName[War.Dr.Data[31]]);
			}
		}
		else
		{
			ChkMiss(4,War.Dr.Info[4]);
			Script.ActiveScript(this,Script.GetSptByWar(this,GTR.WarObjIndex));
			gm.SetGameState(GTR.GAME_PLAY);
		}
	}
	else if(GTR.WarFlg==30)//失败
	{
		// Losing a duel leaves 1 life and goes on. Losing a battle runs its follow-up script, or
		// ends the game when the battle has none.
		if(GTMSenceWarA.WarMode==GTR.WARMODE_PK)
		{
			War.Role.Data[34]=1;
			War.Role.Data[35]=War.Role.DataWar[11];
			Script.ActiveScript(this,Script.GetSptByWar(this,GTR.WarObjIndex));
			gm.SetGameState(GTR.GAME_PLAY);
		}
		else
		{
			GTR.CntWarLost++;
			int spt=Script.GetSptByWar(this,GTR.WarObjIndex);
			if(spt>0)
			{
				War.ResetRoleArmyData();
				Script.ActiveScript(this,spt);
				gm.SetGameState(GTR.GAME_PLAY);
			}
			else gm.SetGameState(GTR.GAME_OVER);
		}
	}
	
	// Drops the battle's data and the War object itself, so War is null until the next WarIsStart.
	War.Dr.Army=null;
	War.Dr.DataWar=null;
	War.Role.DataWar=null;
	War.ManWar=null;
	War.AnimFree();
	War=null;
	System.gc();
	
	SetFinalValue(Role);
	if(SenceNow==1)GTCGame.snd.PlayBmg(1);
	else GTCGame.snd.PlayBmg(0);
	Role.Info[15]=0;
}

public void WarRoleAttCity()
{
	// The defender is the city's governor, or Man[170] when it has none, prepared with the city's
	// force, full life and preset 21. WarIsStart calls SetArmyEasy, which refills that preset plan
	// from ArmyMode row 21.
	if(AttObjCity==0)return;
	
	if(Role.Data[2]==GTR.CityDef[AttObjCity][2])
	{
		GUI.TipStringBig("不能攻打自己阵营的城市");
		return;
	}
	
	int hero=GTR.CityDef[AttObjCity][4];
	if(hero==0)
	{//城市无将领时由170号守城
		hero=170;
		Man[hero].Data[2]=GTR.CityDef[AttObjCity][2];
		Man[hero].Data[34]=Man[hero].Data[44];
		Man[hero].Data[35]=Man[hero].Data[45];
		Man[hero].Data[24]=21;
		Man[hero].ArmyEasy[0]=81;
		Man[hero].ArmyEasy[1]=21;
		Man[hero].ArmyEasy[2]=100;
		Man[hero].ArmyEasy[3]=34;
		Man[hero].ArmyEasy[4]=27;
		Man[hero].ArmyEasy[5]=39;
		Man[hero].ArmyEasy[6]=27;
		Man[hero].ArmyEasy[7]=44;
		Man[hero].ArmyEasy[8]=27;
	}
	WarIsStart(Man[hero],GTR.WARMODE_ATTCITY);
	gm.SetGameState(GTR.GAME_WAR);
}

/**
 * Loads animations for every visible person in scene n.
 */
private void AnimLoadAll(int n){//载入场景内所有人物动画

    if(Man!=null){
        for(int i=1;i<NpcCnt;i++){
            if(Man[i]!=null&&IsVisible(Man[i])&&Man[i].Info[3]==n){
            	AnimLoad(Man[i]); 
            }
        }
    }
    
}
/**
 * Empties the per-model slots only; the animation objects already attached to people keep working.
 */
private void AnimFree(){
    for(int i=0;i<npcAnim.length;i++){npcAnim[i]=null;}
}

/**
 * Clears the image caches, so GetNpcHDImage and GetNpcBDImage read the files again when next
 * asked.
 */
public static void AnimStaticFree(){

for(int i=0;i<GTR.ImgNpcXHD.length;i++)GTR.ImgNpcXHD[i]=null;
for(int i=0;i<GTR.ImgNpcXBD.length;i++)GTR.ImgNpcXBD[i]=null;

for(int i=0;i<GTR.ImgNpcHD.length;i++)GTR.ImgNpcHD[i]=null;
for(int i=0;i<GTR.ImgNpcBD.length;i++)GTR.ImgNpcBD[i]=null;
for(int i=0;i<GTR.ImgNpcWP.length;i++)GTR.ImgNpcWP[i]=null;

}

 
/**
 * Builds the person's sprite at their pixel position. People accepted by IsMan use head image
 * Data[13] and the body image of item Data[14]; others use only the model's head image. People
 * start the ActInd action for their state and direction, and others start action 0.
 */
public void AnimLoad(final GTMMan Man){
    
    if(Man!=null&&IsVisible(Man)){

	    int id=Man.Info[4];
	    npcAnim[id]=new GAnim();
	    
	    if(IsMan(Man))
	    {
	       npcAnim[id].LoadAnimImg(0,GetNpcHDImage(Man.Data[13]));
	       npcAnim[id].LoadAnimImg(1,GetNpcBDImage(Man.Data[14]));
	    }
	    else
	    {
	      npcAnim[id].LoadAnimImg(0, GetNpcHDImage(GTR.NpcDefine[id][13]));
	    }
	    
	    npcAnim[id].LinkToAnimData(GTR.AnimXD[GTR.NpcDefine[id][11]]);
	    
	    Man.npcAnimObj=new GAnimObj(npcAnim[id]);
	    
	    Man.npcAnimObj.SetXY(Man.Info[11],Man.Info[12]);
	    
	    if(IsMan(Man))
	      Man.npcAnimObj.StartAction(ActInd[Man.Info[14]][Man.Info[5]]);
	    else 
	      Man.npcAnimObj.StartAction(0);
	}

}

/**
 * Preview sprite in slot 0, which CreateNpc never uses because it rejects model 0. An ID1 of 0
 * uses the model's default body item.
 */
public void LoadHeroAnim(int Sex,int ID1){
    
    int hd=GTR.NpcDefine[Sex][13];
    int bd=0;
   
   if(ID1==0)bd=GTR.NpcDefine[Sex][14];
   else bd=ID1;

    npcAnim[0]=new GAnim();
    npcAnim[0].LoadAnimImg(0,GetNpcHDImage(hd));
    npcAnim[0].LoadAnimImg(1,GetNpcBDImage(bd));
    
    npcAnim[0].LinkToAnimData(GTR.AnimXD[GTR.NpcDefine[Sex][11]]);
    
    GTR.animShowMan=new GAnimObj(npcAnim[0]);
    
    GTR.animShowMan.StartAction(5);
}

/**
 * Generals (NpcDefine column 1 above 1) use LoadHeroAnim. Others use their battle animation list
 * from column 12. Lists 2 and 3 need only a head. Lists 1 and 4 stack head, body, a fixed image,
 * mount and four weapon layers, each with a default item replaced by the model's own item when its
 * type fits.
 */
public void LoadManAnim(int ID,int ID1){
	
    if(GTR.NpcDefine[ID][1]>1)//将领载入
    {
	LoadHeroAnim(ID,ID1);
        return;
    }

    int hd=GTR.NpcDefine[ID][13];
    int bd=0;
    
    if(ID1==0)bd=GTR.NpcDefine[ID][14];
    else bd=ID1;
    
    int animid=GTR.NpcDefine[ID][12]; //战场动画列表
    
    System.out.print("\n LoadManAnim 载入动画对象 ID：");System.out.print(ID);System.out.print("\n");
    
    npcAnim[0]=new GAnim();
    npcAnim[0].LinkToAnimData(GTR.AnimWar[animid]);
    
    switch(animid){
        
        case 2:
        case 3:
            npcAnim[0].LoadAnimImg(0, GetNpcHDImage(hd));
        break;
        
        case 1:
        case 4:
            npcAnim[0].LoadAnimImg(0,GTMSenceWarA.GetNpcHDImage(hd));
            npcAnim[0].LoadAnimImg(1,GTMSenceWarA.GetNpcBDImage(GTR.ItemDef[bd][13]));
            npcAnim[0].LoadAnimImg(2,GTR.ImageGY);
    
            npcAnim[0].LoadAnimImg(3,GTMSenceWarA.GetNpcHRImage(GTR.ItemDef[GTR.NpcDefine[ID][15]][12]));

            //各类兵器的默认道具
    		int ItemA_Left=81;
    		int ItemA_Right=96;
    		int ItemE_Left=86;
    		int ItemI_Left=91;
        
            if(GTR.ItemDef[GTR.NpcDefine[ID][16]][1]==41){
               ItemA_Left=GTR.NpcDefine[ID][16];
            }
            else if(GTR.ItemDef[GTR.NpcDefine[ID][16]][1]==42){
               ItemE_Left=GTR.NpcDefine[ID][16];
            }
            else if(GTR.ItemDef[GTR.NpcDefine[ID][16]][1]==43){
               ItemI_Left=GTR.NpcDefine[ID][16];
            }
       
            if(GTR.ItemDef[GTR.NpcDefine[ID][17]][1]==44){
               ItemA_Right=GTR.NpcDefine[ID][17];
            }
        
    	    npcAnim[0].LoadAnimImg(4,GTMSenceWarA.GetNpcWQImage(GTR.ItemDef[ItemA_Left][12]));
    	    npcAnim[0].LoadAnimImg(5,GTMSenceWarA.GetNpcWQImage(GTR.ItemDef[ItemA_Right][12]));
            
            npcAnim[0].LoadAnimImg(6,GTMSenceWarA.GetNpcWQImage(GTR.ItemDef[ItemE_Left][12]));
    	    npcAnim[0].LoadAnimImg(7,GTMSenceWarA.GetNpcWQImage(GTR.ItemDef[ItemI_Left][12]));
            
    	    System.out.print(npcAnim[0]);
        break;
    
    }
    
	int Tx=GTMSenceWarA.GetFightStyle(GTR.NpcDefine[ID][15],GTR.NpcDefine[ID][16],GTR.NpcDefine[ID][17]);
    
    GTR.animShowMan=new GAnimObj(npcAnim[0]);
    
    GTR.animShowMan.StartAction(GTR.Act[Tx][1]);
}

public int GetRoleUnlockDev()
{
	// The unlocking skill level (skill 2) sets the difficulty of the lock game.
	return Role.SKLev[2];
}

public GTMMan FindMan(int Sid){

if(Sid!=0)
{
    // Matches model ID, not SID, and returns the first match. Each Man entry below NpcCnt is read
    // without a null check.
    for(int i=1;i<NpcCnt;i++)if(Man[i].Info[4]==Sid)return Man[i];
}
return null;
}

public void MoveMan(GTMMan Man,int S,int m,int n)
{
	// Clears the old cell only when the person is in the loaded scene and still owns it. The grid
	// and animation are written only when the target is the loaded scene; otherwise the next
	// CreateSence places them.
	if(Man != null)
	{
		//从旧地图移去
		if(Man.Info[3]==SenceNow&&SenceNow>0)
			if(MapNpc[Man.Info[2]][Man.Info[1]]==Man.Info[0])
			MapNpc[Man.Info[2]][Man.Info[1]]=0;
		
		Man.Info[3]=S;
		Man.Info[1]=m;
		Man.Info[2]=n;
		
		Man.Info[11]=UnitWSize*m+UnitWSizeHalf;
		Man.Info[12]=UnitHSize*n+UnitHSizeHalf;
		if(S==SenceNow&&SenceNow>0){MapNpc[Man.Info[2]][Man.Info[1]]=(short)Man.Info[0];AnimLoad(Man);}
	}
}

public void SetScreen(int ox,int oy){

	// Centres the view on the point, then clamps it inside the map.
	OX=(ox-(View[2]>>1));
    OY=(oy-(View[3]>>1));

	if(OX<View[0])OX=View[0];
	if(OX+View[2]>MapWidth)OX=MapWidth-View[2];
   	
   	if(OY<View[1])OY=View[1];
	if(OY+View[3]>MapHeight)OY=MapHeight-View[3];
	
	// For a map narrower than the view this centres it: map 192 and view 240 clamp to -48, which
	// becomes -24. The vertical offset is not halved.
	if(OX<0)OX/=2;
}
 
public void SetScreen(int Sid)
{
    SetScreen(Man[Sid].Info[11],Man[Sid].Info[12]);
}

public void SetScreen()
{
    SetScreen(Role.Info[11],Role.Info[12]);
}

public void MoveView(){
    	
	// Eases the drawn position halfway toward the target each frame; 0 toward 100 gives 50, then
	// 75, then 87.
	if(GTR.SX!=OX||GTR.SY!=OY){
 	    GTR.SX+=(OX-GTR.SX)>>1;GTR.SY+=(OY-GTR.SY)>>1;
	}
	
    CanvUnit[0]=GTR.SX/UnitWSize;if(CanvUnit[0]<0)CanvUnit[0]=0;//X开始
    CanvUnit[1]=GTR.SY/UnitHSize;if(CanvUnit[1]<0)CanvUnit[1]=0;//Y开始
   
    // The end column is rounded up so a partly visible cell is drawn, then clamped to the map
    // width.
    CanvUnit[2]=(GTR.SX+View[2])/UnitWSize;
    if((GTR.SX+View[2])%UnitWSize!=0)CanvUnit[2]++;
    if(CanvUnit[2]>MapMaxUnitW)CanvUnit[2]=MapMaxUnitW;//X结束
 
    CanvUnit[3]=(GTR.SY+View[3])/UnitHSize;
    if((GTR.SY+View[3])%UnitHSize!=0)CanvUnit[3]++;
    if(CanvUnit[3]>MapMaxUnitH)CanvUnit[3]=MapMaxUnitH;//Y结束
}  

public void Draw(){
    	try{
             GUI.CleanScreen(0);
             
             DrawSence();
        
             // Weather is drawn only in scenes below 60, and the night overlay in scenes flagged
             // in SenceDefine column 9.
             if(SenceNow<60)gm.Weather.Draw();
             if(GTR.SenceDefine[SenceNow][9]==1)
            	 GUI.drawNight();
             
             GTime.DrawTime(GTR.scWidth-200,0);
	     	 
	     	 if(Script.IsRun())Script.Draw(gm.ui);//脚本
             
	     	 // The transition started by SwitchSence runs 20 frames, then stops.
	     	 if(GTR.ScrSwhCnt>0)
	     	 {//切换场景效果
	     		 GUI.drawStartEffect(GTR.ScrSwhCnt);
                 GTR.ScrSwhCnt++;
                 if(GTR.ScrSwhCnt>20)GTR.ScrSwhCnt=0;
	     	 }
    }
    	catch(Exception ex){ex.printStackTrace();}
    }
    
public void DrawSence()
{
    	try{
    	// Computes the visible cell range before anything is drawn.
    	MoveView();//取得绘图范围

    	//场景底色
    	if(GTR.SenceDefine[SenceNow][7]==1)
    	{
    		GUI.g.setColor(0xFF000000);
    		GUI.g.fillRect(View[0],View[1],View[2],View[3]);
    	}
    	else if(GTR.SenceDefine[SenceNow][7]==2)
    	{
    		GUI.g.setColor(0xFF6AA5E4);
    		GUI.g.fillRect(View[0],View[1],View[2],View[3]);
    	}
    	else if(GTR.SenceDefine[SenceNow][7]==3)
    	{
    		GUI.g.setColor(0xFFFF7373);
    		GUI.g.fillRect(View[0],View[1],View[2],View[3]);
    	}
    	
    	//屏幕震动
    	if(GUI.ScrRock[0][0]>0)
    	{
    		// Screen shake: ScrRock[0][0] counts down and selects the offset row added to the
    		// drawn position this frame.
    		int i=GUI.ScrRock[0][0];
    		GTR.SX+=GUI.ScrRock[i][0];
    		GTR.SY+=GUI.ScrRock[i][1];
    		GUI.ScrRock[0][0]--;
    	}
    	
    	int x,y,ind;
    	
    	// While a flash is active, a flash colour replaces the whole tile drawing.
    	if(GUI.ScrFlash[0]>0)
    	{//屏幕闪烁
    		int i=GUI.ScrFlash[0];
    		GUI.g.setColor(GUI.ScrFlash[i]);
    		GUI.g.fillRect(View[0],View[1],View[2],View[3]);
    		GUI.ScrFlash[0]--;
    	}
    	else
    	{
    	//地表图层
    	for(y=CanvUnit[1];y<CanvUnit[3];y++){
    		int YY=UnitHSize*y-GTR.SY;
	  	for(x=CanvUnit[0];x<CanvUnit[2];x++){
	  		int XX=UnitWSize*x-GTR.SX;
                    ind=Map[0][y][x]&0xff;
	  	    if(ind>0)GUI.g.drawRegion(ImgMap,InfoMapUnit[ind][0],InfoMapUnit[ind][1],
	  	    		UnitWSize,UnitHSize,0,XX,YY,20);
	  	    
	  	    ind=Map[1][y][x]&0xff;//第2层
	  	    if(ind>0)GUI.g.drawRegion(ImgMap,InfoMapUnit[ind][0],InfoMapUnit[ind][1],
	  	    		UnitWSize,UnitHSize,0,XX,YY,20);
	  	    
	  	    // Cells with a non-zero collision value draw layers 2 and 3 under people.
	  	    if((Map[4][y][x]&0xff)!=0){
                      ind=Map[2][y][x]&0xff;
                      
                      if(ind>0)GUI.g.drawRegion(ImgMap,InfoMapUnit[ind][0],InfoMapUnit[ind][1],
                              UnitWSize,UnitHSize,0,XX,YY,20);
              
                      ind=Map[3][y][x]&0xff;
                      
                      if(ind>0)GUI.g.drawRegion(ImgMap,InfoMapUnit[ind][0],InfoMapUnit[ind][1],
                              UnitWSize,UnitHSize,0,XX,YY,20);
	  	    }
	  	}
    	}
    	}
    	
    	//人物
    	for(y=CanvUnit[1];y<CanvUnit[3];y++)
    	{
    		for(x=CanvUnit[0];x<CanvUnit[2];x++)
    		{
    			int k=MapNpc[y][x];
    			
    			if(k<1||Man[k].Info[13]==0||Man[k].Info[23]==0)continue;//死亡或不可见
    			
    			if(IsMan(Man[k])){
    				GUI.g.drawImage(GTR.ImgShadow,Man[k].npcAnimObj.spx-GTR.SX, Man[k].npcAnimObj.spy-GTR.SY, 3);
    			}

    			Man[k].npcAnimObj.draw(GUI.g,GTR.SX, GTR.SY);
    			Man[k].npcAnimObj.RunAction();
    			
    			if(IsMan(Man[k])&&Man[k].Info[17]==0){
    				int col=0xFFFFFFFF;
    				
    				if(k==Role.Info[0])col=0xFF0596E9;
    				else if(GTR.PowerDef[Man[k].Data[2]][6]>5)col=0xFFFF0303;
    				else if(GTR.PowerDef[Man[k].Data[2]][6]>0)col=0xFFFF7373;
    				
    				GUI.drawStr(GTR.NpcName[Man[k].Info[4]],Man[k].Info[11]-GUI.fontWidth-GTR.SX,
    						Man[k].Info[12]-60-GTR.SY,col,1);
    			}
    		}
    	}
    	
    	//画建筑顶层
    	for(y=CanvUnit[1];y<CanvUnit[3];y++){
    		int YY=UnitHSize*y-GTR.SY;
	  	for(x=CanvUnit[0];x<CanvUnit[2];x++){
	  	   // Layers 2 and 3 are drawn again over people wherever collision is not 1, so those
	  	   // tiles cover sprites; value 0 draws them only on top, and values above 1 draw them
	  	   // both under and on top.
	  	   if((Map[4][y][x]&0xff)!=1){
	  		 int XX=UnitWSize*x-GTR.SX;
	  	     ind=Map[2][y][x]&0xff;//第3层
	  	     if(ind>0)GUI.g.drawRegion(ImgMap,InfoMapUnit[ind][0],InfoMapUnit[ind][1],
	  	    		UnitWSize,UnitHSize,0,XX,YY,20);
	  	     
	  	     ind=Map[3][y][x]&0xff;//第4层
	  	     if(ind>0)GUI.g.drawRegion(ImgMap,InfoMapUnit[ind][0],InfoMapUnit[ind][1],
	  	    		UnitWSize,UnitHSize,0,XX,YY,20);
	  	   }       
	  	}
    	}
        
        if(!Script.IsRun())
            DrawRoleInfo(0,0);
        
        if(SenceNow==1)DrawCityName();//绘制城市名 
 
        //绘制地图名
        if(ShowSName>0)
        {
            ShowSName--;
            
            GUI.drawView((GTR.scWidth-120)/2,10,120,32);
            x=(GTR.scWidth-GUI.GetStrWidth(GTR.SenceName[SenceNow]))/2;
            
            GUI.drawStr(GTR.SenceName[SenceNow],x, 18, 0xFF27EF00, 1);
        }
            //绘制任务完成
            if(MissXG>0)
            {
            	GUI.g.drawImage(GTR.ImgMissCmp,GTR.scWidth/2,GTR.scHeight/2-120+MissXG*4, 3);
            	MissXG--;
            }
    	}
        catch(Exception ex){
        ex.printStackTrace();
        }
    }
    
public void DrawRoleInfo(int RoleInfoX,int RoleInfoY){
	
	    GUI.DrawRegion(GUI.ImgDlgBG,0,0,GTR.scWidth,GUI.fontHeight,0,0);
	    
	    GUI.drawStr(GTR.strMainLine, RoleInfoX, RoleInfoY, 0xFFFFFFFF, 1);
          
	    RoleInfoY=RoleInfoY+GUI.fontHeight;
	    GUI.g.drawImage(GTR.ImgPadInfo,RoleInfoX,RoleInfoY,0);
	    
	    // Drawing also clamps the role's current life and mana to their maxima.
	    if(Role.Data[34]>Role.Data[44])Role.Data[34]=Role.Data[44];
	    if(Role.Data[35]>Role.Data[45])Role.Data[35]=Role.Data[45];
	    
	    GUI.drawLifeBar(GTR.ImgBarLife,RoleInfoX+2,RoleInfoY+3,Role.Data[34],Role.Data[44]);
            GUI.drawLifeBar(GTR.ImgBarMana,RoleInfoX+2,RoleInfoY+11,Role.Data[35],Role.Data[45]);
}

public void DrawMap()//世界地图
{
	// City flags and the role's marker sit at three times their cell positions over the world map
	// image. The world map is moved by GTP.DX and GTP.DY. The marker blinks and shows on ticks
	// where the count mod 6 is 4 or 5.
	int zoomX=3;
	int zoomY=3;
	int x=MapX+GTP.DX;
	int y=MapY+GTP.DY;
	GUI.CleanScreen(0);
	GUI.g.drawImage(GTR.ImgWorldMap,x,y,0);
	for(int i=2;i<49;i++)
	{
		GUI.drawItem(GTR.ImgFlag,GTR.CityDef[i][2],GTR.SenceDefine[i][4]*zoomX+x,GTR.SenceDefine[i][5]*zoomY+y-20,0);
	}
	if(GTR.tickcnt%6>3)//闪烁显示主角位置
	{
		if(SenceNow==1)
		{
			GUI.g.drawImage(GTR.ImgObject,Role.Info[1]*zoomX+x-4,Role.Info[2]*zoomY+y-4,0);
		}
		else if(GTR.SenceDefine[SenceNow][4]>0&&GTR.SenceDefine[SenceNow][5]>0)
		{
			GUI.g.drawImage(GTR.ImgObject,GTR.SenceDefine[SenceNow][4]*zoomX+x-4,GTR.SenceDefine[SenceNow][5]*zoomY+y-4,0);
		}
	}
	GUI.g.drawImage(GTR.ImgClose,GTR.scWidth-GTR.ImgClose.getWidth(),0,0);
}

public void DrawPath()
{
	if(Role.Path!=null)
	{
		// Marks the target cell of the role's current automatic walk.
		GUI.g.drawImage(GTR.ImgStep1,Role.PathOX*UnitWSize-GTR.SX,Role.PathOY*UnitHSize-GTR.SY,0);
	}
}

public void DrawCityName()
{
	   int x,y;
	   
       for(int i=1;i<GTR.SenceDefine.length;i++)
       {
          if(GTR.SenceDefine[i][6]==1)
          {
        	  // City scenes get the owning force's name and the city name above their world map
        	  // cell, drawn only when near the screen.
        	  x=GTR.SenceDefine[i][4]*UnitWSize-20;
        	  y=GTR.SenceDefine[i][5]*UnitHSize-65;
        	  
        	  if(x+80>=GTR.SX&&
        	     x<=GTR.SX+GTR.scWidth&&
        	     y+20>=GTR.SY&&
        	     y<=GTR.SY+GTR.scHeight
        	    )
        	  {
        	      GUI.drawStr(GTR.PowerName[GTR.CityDef[i][2]],x-GTR.SX,y-GTR.SY,0xFFFFFFFF,1);
        	      GUI.drawStr(GTR.SenceName[i],GUI.fontWidth*3+x-GTR.SX,y-GTR.SY,0xFF0596E9,1);
            	}
          }
        }
}

private LImage GetNpcHDImage(int bID){
	
	// Loads head image bID on first use and keeps it until AnimStaticFree.
	if(GTR.ImgNpcXHD[bID]==null)GTR.ImgNpcXHD[bID]=GUI.readImgFormFile("/man/hd"+String.valueOf(bID)+GTR.strTail);
	
	return GTR.ImgNpcXHD[bID];
}

private LImage GetNpcBDImage(int bID){
	
	// bID is an item; its ItemDef column 12 picks the body image, with 1 used for anything lower.
	int i=GTR.ItemDef[bID][12];
	
	if(i<1)i=1;
	
	if(GTR.ImgNpcXBD[i]==null)GTR.ImgNpcXBD[i]=GUI.readImgFormFile("/man/bd"+String.valueOf(i)+GTR.strTail);
	
	return GTR.ImgNpcXBD[i];
}

public void AddMoney(int Val)
{
	RoleMoney+=Val;
	// Money is capped at 9999999.
	if(RoleMoney>9999999)RoleMoney=9999999;
}

public int DecMoney(int Val)
{
	// Returns 0 and leaves money unchanged when it is short, 1 after paying.
	if(RoleMoney<Val)return 0;
	RoleMoney-=Val;
	return 1;
}

public void AddFunSeed(int Val)
{
	RoleFunSeed+=Val;
	// Same cap and refusal as the money methods.
	if(RoleFunSeed>9999999)RoleFunSeed=9999999;
}

public int DecFunSeed(int Val)
{
	if(RoleFunSeed<Val)return 0;
	RoleFunSeed-=Val;
	return 1;
}

public static void AddLife(GTMMan M,int V)
{
	M.Data[34]+=V;
        if(M.Data[34]>M.Data[44])
        {
    	   // Reports only what was actually gained; for example 90 of 100 plus 30 heals 10.
    	   V-=M.Data[34]-M.Data[44];
           M.Data[34]=M.Data[44];
        }
        if(V>0)GUI.TipString(GTR.StrReLife+String.valueOf(V));
}

public static int DecLife(GTMMan M,int V)
{
	M.Data[34] -= V;
	// Returns 1 when life reaches 0, clamping it there.
	if(M.Data[34] <= 0)
	{
		M.Data[34] = 0;
		return 1;
	}
	return 0;
}

public static void AddMagic(GTMMan M,int V)//元气
{
	M.Data[35] += V;
	// Mana is clamped to its maximum Data[45] here, and to 0 in DecMagic.
	if(M.Data[35]>M.Data[45])M.Data[35]=M.Data[45];
}

public static void DecMagic(GTMMan M,int V)//元气
{
	M.Data[35] -= V;
	if(M.Data[35] < 0)M.Data[35] = 0;
}

}
