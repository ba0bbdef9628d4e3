/*
 * Keeps an inventory of item rows whose columns are copied from the shared item definition table
 * in GTR.ItemDef. Column 0 holds the definition id, column 1 the type code (its tens digit is the
 * class), columns 3 and 4 the current and maximum level, column 5 the price and column 6 the
 * count. Items flagged as stackable in definition column 22 keep a single row whose count grows
 * and shrinks, while other items take one row each. CreateItems fills the table with random picks
 * from the definitions: it stages candidates in the static mo buffer and, for equipment classes,
 * builds a rescaled row in the static da buffer before adding it. Every deletion records the
 * removed row index in delItemIndex.
 */
package calvitec.com.game.sg2yttx;

class GTMItem extends GTable
{

	GTMItem()
	{
		// The definition table is loaded only once and kept in GTR, so later instances reuse it;
		// mo and da are static and are also allocated once, sized to the definition row width,
		// with mo limited to 50 candidate rows.
		if (GTR.ItemDef==null)
		{
			GTR.ItemDef = GD.CreateList("/db/ItemDef.dat");
		}
		if (mo==null)
		{
			mo = new int[50][GTR.ItemDef[0].length];
		}
		if (da==null)
		{
			da = new int[GTR.ItemDef[0].length];
		}
	}

	public void Create(int max)
	{
		// Each table row has as many columns as a definition row, so whole definition rows can be
		// added directly.
		TCreate(max,GTR.ItemDef[0].length);
	}

	public boolean ItemIsMoreType(int itemid)
	{
		// A value of 1 in definition column 22 marks a stackable item, kept as a single row with a
		// count.
		return GTR.ItemDef[itemid][22]==1;
	}

	public int GetItemID(int ind)
	{
		return Data[ind][0];
	}

	public int GetItemType(int ind)
	{
		return Data[ind][1];
	}

	public int GetItemPrice(int ind)
	{
		return Data[ind][5];
	}

	public int GetItemClass(int ind)
	{
		// The class is the tens digit of the type code, so type 35 gives class 3.
		return Data[ind][1]/10;
	}


	public int GetItemXG(int ind)
	{
		return Data[ind][14];
	}

	public int GetItemXGVal(int ind)
	{
		return Data[ind][15];
	}

	public int GetItemLev(int ind)
	{
		return Data[ind][3];
	}

	public int GetItemLevMax(int ind)
	{
		return Data[ind][4];
	}

	public boolean IsFull()
	{
		return Cnt>=Max;
	}

	public void ItemUpLev(int ind)
	{
		int id = Data[ind][0];
		// Levelling stops at the maximum in column 4; each step adds a tenth of the definition's
		// column 15 value, so a base of 40 adds 4 per level.
		if (Data[ind][3]<Data[ind][4])
		{
			Data[ind][3]++;
			Data[ind][15] += (GTR.ItemDef[id][15]/10);
		}
	}

	public String GetItemUseCondStr(int ind)
	{
		String str=null;
		// Class 6 items show condition text 5 with the item level. Other items use the condition
		// kind in column 7 only when it is 1 to 4, taking the required value from column 8;
		// otherwise the result stays null.
		if (GetItemClass(ind)==6)
		{
			str = GTR.strCondition[5]+String.valueOf(Data[ind][3])+GTR.strJi;
		}else
		if (Data[ind][7]>=1&&Data[ind][7]<=4)
		{
		  str = GTR.strCondition[Data[ind][7]]+String.valueOf(Data[ind][8])+GTR.strJi;
		}
		return str;
	}

	public int GetItemCnt(int itemid)
	{

		int cnt=0;
		// Every row of Data is scanned; a stackable item returns the count in column 6 of the
		// first matching row, while other items return how many rows carry the id.
		if (ItemIsMoreType(itemid))
		{
			for (int i=0;i<Data.length;i++)
			{
				if (Data[i][0]==itemid)
				{
					cnt = Data[i][6];
					break;
				}
			}
		}
		else
		{
			for (int i=0;i<Data.length;i++)
			{
			  if (Data[i][0]==itemid)
				{
					cnt++;
				}
			}
		}
		return cnt;
	}

	public void SortItemByType()
	{
		TSort(1,0);
	}

	public void ViewItemByType(int typeval)
	{
		TSelectView(1,typeval,0);
	}

	public int AddItem(int itemid,int itemcnt)
	{
		int ind=0;
		// Ids past the end of the definition table return -1.
		if (itemid>=GTR.ItemDef.length)
		{
			ind = -1;
		}else
		if (!ItemIsMoreType(itemid))
		{
			// Non-stackable items get a single row, and itemcnt is not used on this path.
			ind = AddItem(itemid);
		}else
		{
			ind = TFind(0,itemid);
			if (ind<0)
			{
				if (Cnt>=Max)
				{
					return -1;
				}
			  // A new stackable row is added only when there is room, otherwise -1 is returned; an
			  // existing row is reused even when the table is full.
			  ind = TAdd(GTR.ItemDef[itemid]);
			}
			// Column 6 is changed by itemcnt (the decrement methods pass a negative value to the
			// same call), then capped, so 995 plus 10 ends at 999.
			TChange(ind,6,itemcnt);
			if (Data[ind][6]>999)
			{
				Data[ind][6]=999;
			}
		}
		return ind;
	}

	public void DecItem(int itemid,int itemcnt)
	{
		int ind=0;
		if (!ItemIsMoreType(itemid))
		{
			DecItem(itemid);
		}else
		{
			ind = TFind(0,itemid);
		if (ind>=0)
		{
			int[] rec = TGetRecord(ind);
		// The row is removed when the request meets or exceeds the stock, so taking 5 of 5 deletes
		// it rather than leaving a zero count.
		if (rec[6]>itemcnt)
			{
        TChange(ind,6,-itemcnt);
			}else
			{
				delItemIndex = ind;
				TDel(ind);
			}
		}
		}
	}

	public void DecItemByIndex(int itemindex,int itemcnt)
	{
		int itemid = Data[itemindex][0];
		if (!ItemIsMoreType(itemid))
		{
			DecItemByIndex(itemindex);
		}else
		if (Data[itemindex][0]>=1&&Data[itemindex][6]>=1)
		{
			if (Data[itemindex][6]>itemcnt)
			{
        TChange(itemindex,6,-itemcnt);
			}else
			{
				delItemIndex = itemindex;
				TDel(itemindex);
			}
		}
	}

	public int AddItem(int id)
	{
		int ind;
		// Returns -1 when full; a new row has its count changed by 1.
		if (Cnt>=Max)
		{
			ind = -1;
		}else
		{
		  ind = TAdd(GTR.ItemDef[id]);
			TChange(ind,6,1);
		}
		return ind;
	}
	public int AddItem(int[] item)
	{
		int ind=0;
	  // Only rows of the table's width are added; otherwise nothing changes and 0 is returned.
	  if (item.length==Data[0].length)
		{
			ind = TAdd(item);
			TChange(ind,6,1);
		}
		return ind;
	}

	public void DecItem(int itemid)
	{

		// Removes only the first row with this id, whatever its count.
		int ind=TFind(0,itemid);
		if (ind>=0)
		{
			delItemIndex = ind;
		    TDel(ind);
		}
	}

	public void DecItemByIndex(int ind)
	{
		// The index must lie within the filled rows.
		if (ind>=0&&ind<Cnt&&Cnt>=1&&Max>=1)
		{
			delItemIndex = ind;
			TDel(ind);
		}
	}

	public void ClearAll()
	{
		TClearTable();
	}

	public int[] NewItem(int id,int lv)
	{
		int[] data = new int[GTR.ItemDef[0].length];
		int i;
		for (i=0;i<data.length;i++)
		{
			data[i]=GTR.ItemDef[id][i];
		}
		// The bonus in column 15 moves by 4 per level away from the base level in column 9. The
		// price moves by a fifth of itself per level above the base, or a tenth per level below.
		// For base 1, price 100 and lv 4, the bonus rises by 12 and the price becomes 160.
		if ((data[1]/10==3)&&(lv!=3))//如果是装备,等级作为附加攻击或防御力
		{
			  data[15] +=(lv-data[9])*4;
				if (lv>data[9])
				{
					i = data[5]/5;
				}else
				{
					i = data[5]/10;
				}
				data[5] +=(lv-data[9])*1*i;
				data[9] = lv;
		}
		return data;
	}


/**
 *生成一些装备
 *
 *@param type int 装备类型
 *@param ty int 具体类型
 *@param cnt int 个数
 */
	public void CreateItems(int type,int ty,int cnt,int lev)
	{
		int i,k;
		int moCnt=0;
		// Levels below 1 are raised to 1 so generated stack counts stay positive.
		if (lev<1)
		{
			lev=1;
		}
		// Each case first collects matching definitions into mo, counting them in moCnt, then adds
		// cnt random picks. A ty of 0 takes the whole class, and any other ty takes only type
		// class*10+ty. Classes 2, 3, 4 and 6 also require definition column 2 to be 0.
		switch (type)
		{
			case 1:
				if (ty==0)
				{
					for (i=1;i<GTR.ItemDef.length;i++)
					{
						if (GTR.ItemDef[i][1]>10&&GTR.ItemDef[i][1]<20)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[i][k];
							}
							moCnt++;
						}
					}
				}else
				{
					for (int j=1;j<GTR.ItemDef.length;j++)
					{
						if (GTR.ItemDef[j][1]==ty+10)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[j][k];
							}
							moCnt++;
						}
					}
				}
				for (i=0;i<cnt;i++)
				{
					int n = GUI.GtsRandom(moCnt);
				  // Class 1 picks are added as stacks of lev*8, so level 3 gives 24.
				  AddItem(mo[n][0],lev*8);
				}
			break;
			case 2:
				if (ty==0)
				{
					for (i=1;i<GTR.ItemDef.length;i++)
					{
						if (GTR.ItemDef[i][1]>20&&GTR.ItemDef[i][1]<30&&GTR.ItemDef[i][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[i][k];
							}
							moCnt++;
						}
					}
				}else
				{
					for (i=1;i<GTR.ItemDef.length;i++)
					{
						if (GTR.ItemDef[i][1]==ty+20&&GTR.ItemDef[i][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[i][k];
							}
							moCnt++;
						}
					}
				}
				for (i=0;i<cnt;i++)
				{
					int n = GUI.GtsRandom(moCnt);
				  AddItem(mo[n][0],lev*8);
				}
				// Item 43 is added with a count of 50 after the class 2 picks.
				AddItem(43,50);
			break;
			case 3:
				if (ty==0)
				{
					for (i=1;i<GTR.ItemDef.length;i++)
					{
						if (GTR.ItemDef[i][1]/10==3&&GTR.ItemDef[i][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[i][k];
							}
							moCnt++;
						}
					}
				}else
				{
					for (int j=1;j<GTR.ItemDef.length;j++)
					{
						if (GTR.ItemDef[j][1]==ty+30&&GTR.ItemDef[j][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[j][k];
							}
							moCnt++;
						}
					}
				}
				for (i=0;i<cnt;i++)
				{
					int n = GUI.GtsRandom(moCnt);
					for (k=0;k<GTR.ItemDef[0].length;k++)
					{
						da[k]=mo[n][k];
					}
					// The picked row is copied into da, its price multiplied by 14 and column 6
					// set to 100. Column 9 is then drawn from GtsRandom with lev/2, or 1 when lev
					// is below 2. That value scales the price and column 15: below 2 to 80%, 2 to
					// 90%, 4 to 130% and 110%, and above 4 to 170% and 120%, while 3 leaves them.
					// A price of 10 becomes 140, then 112 when column 9 is 0.
					da[5] = da[5]*14;
					da[6] = 100;
					if (lev<2)
					{
						da[9] = GUI.GtsRandom(1);
					}else
					{
						da[9] = GUI.GtsRandom(lev/2);
					}
					if (da[9]<2)
					{
						da[5] = (da[5]*80)/100;
						da[15] = (da[15]*80)/100;
					}else
					if (da[9]==2)
					{
						da[5] = (da[5]*90)/100;
						da[15] = (da[15]*90)/100;
					}else
					if (da[9]==4)
					{
						da[5] = (da[5]*130)/100;
						da[15] = (da[15]*110)/100;
					}else
					if (da[9]>4)
					{
						da[5] = (da[5]*170)/100;
						da[15] = (da[15]*120)/100;
					}
					// da is reused for every pick, so each AddItem call receives the same array
					// refilled.
					AddItem(da);
				}
			break;
			case 4:
				if (ty==0)
				{
					for (i=1;i<GTR.ItemDef.length;i++)
					{
						if (GTR.ItemDef[i][1]/10==4&&GTR.ItemDef[i][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[i][k];
							}
							moCnt++;
						}
					}
				}else
				{
					for (int j=1;j<GTR.ItemDef.length;j++)
					{
						if (GTR.ItemDef[j][1]==ty+40&&GTR.ItemDef[j][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[j][k];
							}
							moCnt++;
						}
					}
				}
				for (i=0;i<cnt;i++)
				{
					int n = GUI.GtsRandom(moCnt);
					for (k=0;k<GTR.ItemDef[0].length;k++)
					{
						da[k]=mo[n][k];
					}
					// Same rescaling as class 3.
					da[5] = da[5]*14;
					da[6] = 100;
					if (lev<2)
					{
						da[9] = GUI.GtsRandom(1);
					}else
					{
						da[9] = GUI.GtsRandom(lev/2);
					}
					if (da[9]<2)
					{
						da[5] = (da[5]*80)/100;
						da[15] = (da[15]*80)/100;
					}else
					if (da[9]==2)
					{
						da[5] = (da[5]*90)/100;
						da[15] = (da[15]*90)/100;
					}else
					if (da[9]==4)
					{
						da[5] = (da[5]*130)/100;
						da[15] = (da[15]*110)/100;
					}else
					if (da[9]>4)
					{
						da[5] = (da[5]*170)/100;
						da[15] = (da[15]*120)/100;
					}
					AddItem(da);
				}
			break;
			case 6:
				if (ty==0)
				{
					for (i=1;i<GTR.ItemDef.length;i++)
					{
						if (GTR.ItemDef[i][1]/10==6&&GTR.ItemDef[i][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[i][k];
							}
							moCnt++;
						}
					}
				}else
				{
					for (int j=1;j<GTR.ItemDef.length;j++)
					{
						if (GTR.ItemDef[j][1]==ty+60&&GTR.ItemDef[j][2]==0)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[j][k];
							}
							moCnt++;
						}
					}
				}
				for (i=0;i<cnt;i++)
				{
					int n = GUI.GtsRandom(moCnt);
					for (k=0;k<GTR.ItemDef[0].length;k++)
					{
						da[k]=mo[n][k];
					}
					da[5] = da[5]*14;
					da[6] = 100;
					if (lev<2)
					{
						da[9] = GUI.GtsRandom(1);
					}else
					{
						da[9] = GUI.GtsRandom(lev/2);
					}
					if (da[9]<2)
					{
						da[5] = (da[5]*80)/100;
						// Class 6 uses the same price scaling but stores the percentage in column
						// 6 instead of scaling column 15, leaving 100 when column 9 is 3.
						da[6] = 80;
					}else
					if (da[9]==2)
					{
						da[5] = (da[5]*90)/100;
						da[6] = 90;
					}else
					if (da[9]==4)
					{
						da[5] = (da[5]*130)/100;
						da[6] = 110;
					}else
					if (da[9]>4)
					{
						da[5] = (da[5]*170)/100;
						da[6] = 120;
					}
					AddItem(da);
				}
			break;
			case 7:
			{
				// Class 7 gathers every definition with column 2 equal to 1 and walks them in
				// order. It adds one whenever GtsRandom(4) returns 2, stopping when cnt have been
				// added or the candidates run out, so fewer than cnt may be added.
				for (i=1;i<GTR.ItemDef.length;i++)
				{
					if (GTR.ItemDef[i][2]==1)
					{
						for (k=0;k<GTR.ItemDef[0].length;k++)
						{
		  				mo[moCnt][k]=GTR.ItemDef[i][k];
						}
						moCnt++;
					}
				}
				int n=0;
				for (i=0;i<moCnt&&n<cnt;i++)
				{
					if (GUI.GtsRandom(4)==2)
					{
						for (k=0;k<GTR.ItemDef[0].length;k++)
						{
							da[k]=mo[i][k];
						}
						// The price becomes 23 times the definition price, so 10 becomes 230.
						da[5] = da[5]*23;
						da[6] = 100;
					  AddItem(da);
					  n++;
					}
				}
			}
			break;
			case 9:
				if (ty==0)
				{
					for (i=1;i<GTR.ItemDef.length;i++)
					{
						if (GTR.ItemDef[i][1]/10==9)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[i][k];
							}
							moCnt++;
						}
					}
				}else
				{
					for (int j=1;j<GTR.ItemDef.length;j++)
					{
						if (GTR.ItemDef[j][1]==ty+90)
						{
							for (k=0;k<GTR.ItemDef[0].length;k++)
							{
		  					mo[moCnt][k]=GTR.ItemDef[j][k];
							}
							moCnt++;
						}
					}
				}
				for (i=0;i<cnt;i++)
				{
					int n = GUI.GtsRandom(moCnt);
					// Class 9 stacks hold lev*20 plus a random extra, so level 2 starts from 40.
					AddItem(mo[n][0],lev*20+GUI.GtsRandom(7));
				}
			break;
			default:break;
		}
	}

	/**
	 * Candidate buffer shared by every instance and overwritten on each CreateItems call.
	 */
	static public  int[][] mo=null;
	static public  int[] da=null;
  /**
   * Index of the last row removed by any DecItem or DecItemByIndex path, shared across instances;
   * -1 until a deletion.
   */
  static public  int delItemIndex=-1;
}
