/*
 * Runs a spinning-light pick on a ring of 24 cells around a 7-by-7 square, each holding an item id
 * from one of two fixed tables. Create builds the ring, KeyDoOK first starts the light and later
 * asks it to stop, Update moves it one cell per step and slows it until it halts, and GetResult
 * reads the item under it.
 */
package calvitec.com.game.sg2yttx;

class GTGFruitMachine
{
	public int Times;
	public int RCnt;
	public int EndCnt;
	public int cnt;
	public int Type;
	private int tickMax;
	private int tick;
	private int pos = 0;
	private int[][] Info;
	private int uw;
	/**
	 * Step from the previous cell to the next, summed in Create: cells 0-6 run along the top, 7-12
	 * down the right, 13-18 back along the bottom and 19-23 up the left.
	 */
	private static int[][] dpos =
	{
	{0, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0},
	{0, 1}, {0, 1}, {0, 1}, {0, 1}, {0, 1}, {0, 1},
	{-1, 0}, {-1, 0}, {-1, 0}, {-1, 0}, {-1, 0}, {-1, 0}, 
	{0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}};
	private static int[] ObjYao =
	{16, 11, 15, 0, 15, 11, 15, 14, 12, 14, 12, 14, 13,
		11, 13, 0, 13, 11, 13, 12, 16, 12, 17, 11};
	private static int[] ObjKuan =
	{9, 8, 7, 6, 4, 6, 5, 0, 8, 5, 7, 8, 5,
		6, 5, 4, 9, 4, 10, 4, 6, 4, 7, 0};

	public void Create(int u, int lev, int type) 
	{
		// Count reported by GetResultCnt; level 0 gives 3.
		this.RCnt = lev + 3;
		this.Type = type;
		this.Info = new int[24][3];
		int k = 0, j = 0;
		for (int i = 0; i < 24; i++)
		{
			int w = 0;
			if (type == 1)
			{
				w = ObjYao[i];
			}
			else
			{
				w = ObjKuan[i];
			}
			this.Info[i][0] = w;
			// Each cell's grid position is the running sum of steps, so cell 7 sits at (6,1); with
			// u = 40 its pixel origin is (240,40).
			k += dpos[i][0];
			j += dpos[i][1];
			this.Info[i][1] = k * u;
			this.Info[i][2] = j * u;
		}
		this.pos = 0;
		this.EndCnt = 0;
		this.Times = 0;
		this.tick = 0;
		// With tickMax 1 the light moves on every call until stopping begins.
		this.tickMax = 1;
		this.cnt = 0;
		this.uw = u;
	}

	public int Update() 
	{
		this.tick++;
		if (this.tick >= tickMax)
		{
			this.tick = 0;
			if (EndCnt > 0) 
			{
				this.cnt++;
				// Slows the light: after 4 stop steps it moves every 2nd call, after 8 every 3rd.
				this.tickMax = this.cnt / 4 + 1;
				if (this.cnt == this.EndCnt)
				{
					// Returns before moving, so pos stays on the cell GetResult will report.
					return 1;
				}
			}
			if (this.Times > 0)
			{
				pos++;
				if (this.pos > 23)
				{
					this.pos = 0;
				}
				this.Times++;
				GTCGame.snd.PlaySnd(20);
			}
		}
		return 0;
	}

	public void KeyDoOK() 
	{
		if (this.Times == 0) 
		{
			this.Times = 1;
		}
		else if (this.Times > 30 && this.EndCnt == 0) 
		{
			this.EndCnt = GUI.GtsRandom(20, 45);
		}
	}

	public int GetResult() 
	{
		return this.Info[this.pos][0];
	}

	public int GetResultCnt() 
	{
		return this.RCnt;
	}

	public void Draw() 
	{
		int dx = (this.uw - 36) / 2;
		int w = this.uw * 7;
		int x = 5;
		int y = 0;
		GUI.CleanScreen(0x000000);
		for (int i = 0; i < 24; i++)
		{
			if (i == this.pos)
			{
				GUI.g.setColor(0xffef7300); // 选中的格子
				GUI.g.fillRect(this.Info[i][1] + x, this.Info[i][2] + y, this.uw, this.uw);
			}
			else if (this.Info[i][0] > 0)
			{
				GUI.g.setColor(0xff455247); // 有物品的格子
				GUI.g.fillRect(this.Info[i][1] + x, this.Info[i][2] + y, this.uw, this.uw);
			}
			GUI.g.setColor(-1); // 边框
			GUI.g.drawRect(this.Info[i][1] + x, this.Info[i][2] + y, this.uw, this.uw);
			if (this.Info[i][0] > 0)
			{
				GUI.drawItem(this.Info[i][0], this.Info[i][1] + x + dx, this.Info[i][2] + y + dx, 0);
			}
		}
		GUI.drawCutString(GTR.strCaijiHelp, w + x + 5, 5,
			GTR.scWidth - w - x - 5, GTR.scHeight, 0,
			0xffefc500, 0);
	}
}
