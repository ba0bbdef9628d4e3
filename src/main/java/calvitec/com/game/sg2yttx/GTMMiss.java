/*
 * Tracks missions as rows loaded from the mission definition file. Column 3 holds a state that
 * moves from 1 (active) to 2 (accepted), 3 (complete) and 4 (over), or back to 1 for repeatable
 * missions. The View methods narrow the table to missions in one state or tied to an NPC and reset
 * the ViewPnt cursor. ViewNextMis and ViewLastMis move that cursor with wraparound before LoadWord
 * reads the selected mission's text. IsMisComplete checks progress against the goal in columns 5
 * to 8, and MisRewards grants experience, money and items and activates a follow-up mission.
 */
package calvitec.com.game.sg2yttx;

class GTMMiss extends GTable
{

	public void Create()
	{
		TCreate(strMisTable,1);
	}

	public int GetMissNpc(int misid)
	{
		return Data[misid][1];
	}

	public int GetMissResultNpc(int misid)
	{
		return Data[misid][2];
	}


	public void SetMissState(int ind,int sta)
	{
		// Indices 0 to Cnt inclusive are accepted here and in the state methods below.
		if (ind>=0&&ind<=Cnt)
		{
			Data[ind][3]=sta;
		}
	}

	public void ViewMisActived()
	{
		TSelectView(3,1,0);
		ViewPnt=0;
	}

	public void ViewMisAccepted()
	{
		TSelectView(3,2,0);
		ViewPnt=0;
	}

	public void ViewMisDone()
	{
		TSelectView(3,3,0);
		ViewPnt = 0;
	}

	public void ViewMisCompleted()
	{
		TSelectView(3,4,0);
		ViewPnt = 0;
	}

	public void ViewMisBeginByNpc(int npcid)
	{
		// The selection is keyed on column 1 with npcid and on column 3 with 1.
		TSelectView(1,npcid,0,3,1,0,1);
		ViewPnt = 0;
	}

	public void ViewMisEndByNpc(int npcid)
	{
		TSelectView(2,npcid,0,3,2,0,1);
		ViewPnt = 0;
	}

	public void ViewNextMis()
	{
		if (ViewCnt>=1)
		{
			ViewPnt++;
			if (ViewPnt>=ViewCnt)
			{
				ViewPnt = 0;
			}
			LoadWord();
	  }
	}

	public void ViewLastMis()
	{
		if (ViewCnt>=1)
		{
			ViewPnt--;
			if (ViewPnt<0)
			{
				ViewPnt = ViewCnt-1;
			}
			LoadWord();
	  }
	}

	public int GetRandomMiss(int npcid,int lev)
	{
		ViewMisBeginByNpc(npcid);
		// Column 16 of the selected rows is filtered against lev; with no match 0 is returned,
		// otherwise the id in column 0 of a random match.
		int[][] rows = GD.TSelect(View,16,lev,2);
		if (rows.length<1)
		{
			return 0;
		}else
		{
			return rows[GUI.GtsRandom(rows.length)][0];
		}
	}


	public int GetMissType(int misid)
	{
		return Data[misid][5];
	}

	public int GetMissObject(int misid)
	{
		return Data[misid][6];
	}

	public int GetMissObjCnt(int misid)
	{
		return Data[misid][7];
	}

	public int GetMissCompleteCnt(int misid)
	{
		return Data[misid][8];
	}

	public void SetMissCompleteCnt(int misid,int val)
	{
		Data[misid][8] = val;
	}

	public void AddMissCompleteCnt(int misid,int val)
	{
		Data[misid][8] += val;
	}

	public void LoadWord()
	{
		if (ViewCnt>=1)
		{
			LoadWord(View[ViewPnt][0]);
		}
	}

	public void LoadWord(int id)
	{
		// The text file is named by the mission directory plus the id, and its first four entries
		// fill the four strings below in order.
		GUI.LoadStrFromFile(GTR.strMisDir+String.valueOf(id));
		GUI.strArray = GUI.Str2Array(GUI.strFile);
		strMisTitle = GUI.strArray[0];
		strMisWrod	= GUI.strArray[1];
		strObject		= GUI.strArray[2];
		strSward		= GUI.strArray[3];
	}

	public void MisActive(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			Data[misid][3]=1;
		}
	}

	public void MisAccept(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			Data[misid][3]=2;
		}
	}

	public void MisComplete(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			Data[misid][3]=3;
		}
	}

	public void MisOver(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			// Repeatable missions return to active, with progress in column 8 reset to 0.
			if (Data[misid][4]==1)//可重复完成
			{
				Data[misid][3]=1;
				Data[misid][8]=0;
			}else
			{
			  Data[misid][3]=4;
		  }
		}
	}

	public void MisRewards(int misid,GTMSence sm,GTMMan man)
	{
		if (misid<=Cnt&&misid>=0)
		{
			if (Data[misid][9]>0)
			{
				// Experience is ten times column 9, so 5 grants 50.
				GTMSence.AddExpRole(man,Data[misid][9]*10);
			}
			if (Data[misid][10]>0)
			{
				sm.AddMoney(Data[misid][10]);
			}
			if (Data[misid][11]>0)//装备奖赏
			{
				man.Item.AddItem(Data[misid][11],Data[misid][12]);
		  }
			if (Data[misid][13]>0)//下一步任务
			{
				MisActive(Data[misid][13]);
      }
		}
	}


	public boolean HadComplete(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			return Data[misid][3]==3;
		}else
		{
			return false;
		}
	}

	public boolean HadOver(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			return Data[misid][3]==4;
		}else
		{
			return false;
		}
	}

	public boolean HadAccept(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			return Data[misid][3]==2;
		}else
		{
			return false;
		}
	}

	public boolean HadActive(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			// True for states 2, 3 and 4, but not for a mission that is only active.
			return Data[misid][3]>1;
		}else
		{
			return false;
		}
	}

	public boolean HadGetNoOver(int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			return (Data[misid][3]==2||Data[misid][3]==3);
		}else
		{
			return false;
		}
	}

	public boolean IsMisComplete(GTMSence sm,int misid)
	{
		if (misid<=Cnt&&misid>=0)
		{
			boolean comp=false;
			// Only accepted missions are checked. Type 0 compares progress in column 8 with the
			// goal in column 7, and type 1 first refreshes column 8 from the role's item count.
			// Type 4 checks that the man indexed by column 6 is no longer alive, and type 8
			// compares that skill's level with column 7. Other types never complete here.
			if (Data[misid][3]==2)
			{
				switch(Data[misid][5])
				{
		    	case 0://杀怪
						if (Data[misid][6]>0)
						{
							if (Data[misid][8]>=Data[misid][7])
							{
		  			  comp = true;
							}
						}
		    	break;
		    	case 1://收集
						if (Data[misid][6]>0)
						{
						  Data[misid][8] = sm.Role.Item.GetItemCnt(Data[misid][6]);
							if (Data[misid][8]>=Data[misid][7])
							{
		  			  comp = true;
							}
						}
		    	break;
					case 4://消灭
						if (!GTMSence.IsAlive(sm.Man[Data[misid][6]]))
						{
							comp = true;
						}
					break;
					case 8://达到某武功等级
					  if (sm.Role.SKLev[Data[misid][6]]>=Data[misid][7])
						{
							comp = true;
						}
					break;
		  	  default: break;
				}
			}
			return comp;
		}else
		{
			return false;
		}
	}


  /**
   * Position in View of the mission shown; every View method resets it to 0.
   */
  public int ViewPnt;
	public String strMisTitle;
	public String strMisWrod;
	public String strObject;
	public String strSward;
	static public String strMisTable="/db/MissDef.dat";
}
