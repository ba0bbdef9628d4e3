/*
 * Runs a timed catch-the-gold game: coins fall from above and a tray moved by the left and right
 * keys catches them. Update does nothing until Input(5) unpauses it, then moves the tray, spawns
 * and drops coins and counts catches, returning 1 when the timer reaches zero. Draw reads the same
 * coin slots and tray position.
 */
package calvitec.com.game.sg2yttx;

class GTGGetGold
{
	/**
	 * One row per coin slot, parallel to animGoldObj: [0] active flag, [1] x, [2] y, [3] fall
	 * speed per update.
	 */
	private int[][] Data;
	int tick = 0;
	int timecnt = 0;
	int GoldCnt = 0;
	private GAnimObj[] animGoldObj;
	private GAnimObj animTuoObj;
	int wd;
	int hi;
	int halfwd;
	/**
	 * Horizontal centre of the tray; Input keeps it between halfwd and scWidth - halfwd.
	 */
	int x;
	int y;
	boolean pause;
	int Spd;
	private static String strHelp = "使用左右键移动接住金币, 按确认键开始...";

	GTGGetGold(GAnim animtuo, GAnim anim)
	{
		tick = 0;
		timecnt = 100;
		GoldCnt = 0;
		animTuoObj = new GAnimObj(animtuo);
		animTuoObj.StartAction(0);
		wd = animTuoObj.getCollidesWidth(0);
		hi = animTuoObj.getCollidesHeight(0);
		halfwd = wd / 2;
		x = (GTR.scWidth - wd) / 2;
		y = GTR.scHeight - 10;
		pause = true;
		Spd = 6;
		Data = new int[20][5];
		animGoldObj = new GAnimObj[20];
		for (int i = 0; i < animGoldObj.length; i++)
		{
			animGoldObj[i] = new GAnimObj(anim);
		}
	}

	public void Init()
	{
		tick = 0;
		// Timer counts in units of 20 updates, so 120 lasts 2400 updates of play.
		timecnt = 120;
		GoldCnt = 0;
		x = (GTR.scWidth - wd) / 2;
		y = GTR.scHeight - hi;
		pause = true;
		Spd = 6;
		for (int i = 0; i < Data.length; i++)
		{
			Data[i][0] = 0;
		}
	}

	public void Input(int val) 
	{
		if (val == 1)
		{
			this.x -= this.Spd;
			if (this.x < halfwd) 
			{
				this.x = halfwd;
			}
		}
		if (val == 2) 
		{
			this.x += this.Spd;
			if (this.x > (GTR.scWidth - halfwd))
			{
				this.x = GTR.scWidth - halfwd;
			}
		}
		if (val == 5)
		{
			this.pause = false;
		}
		return;
	}

	public void AddNew() 
	{
		for (int i = 0; i < Data.length; i++)
		{
			// Takes the first free slot; when all 20 slots are busy no coin is spawned.
			if (Data[i][0] > 0)
			{
				continue;
			}
			Data[i][0] = 1;
			Data[i][1] = (GUI.GtsRandom(GTR.scWidth / 20 - 1) + 1) * 20;
			// Starts above the top edge so the coin slides into view.
			Data[i][2] = -40;
			Data[i][3] = GUI.GtsRandom(6) + 6;
			animGoldObj[i].StartAction(0);
			break;
		}
	}

	public int Update()
	{
		if (this.pause) 
		{
			return 0;
		}
		if (GTR.KeyL == 1) 
		{
			Input(1);
		}
		if (GTR.KeyR == 1)
		{
			Input(2);
		}
		this.tick++;
		if (this.tick == 20)
		{
			this.timecnt--;
			this.tick = 0;
		}
		if (this.timecnt == 0) 
		{
			return 1;
		}
		// Up to five spawns per 20-update cycle, and none in the last 3 timer units.
		if (this.timecnt > 3) {
			if (this.tick == 4 || this.tick == 8 || this.tick == 12 
					|| this.tick == 16 || this.tick == 19)
			{
				AddNew();
			}
		}

		for (int j = 0; j < Data.length; j++) 
		{
			if (Data[j][0] == 0) 
			{
				continue;
			}
			// The tray's catch area is wd by hi, centred on x and ending at y.
			if (GUI.GtsPntInRect(Data[j][1], Data[j][2], this.x - this.wd / 2, y - this.hi, wd, hi) == 1) 
			{
				Data[j][0] = 0;
				this.GoldCnt++;
				animTuoObj.StartAction(1);
			}

			// Coins past the bottom edge are freed for reuse by AddNew.
			if (Data[j][2] > GTR.scHeight) 
			{
				Data[j][0] = 0;
			}
			Data[j][2] += Data[j][3];
		}
		animTuoObj.RunAction();
		// Once the catch animation finishes, the tray goes back to its idle action 0.
		if (!animTuoObj.RunFlag)
		{
			animTuoObj.StartAction(0);
		}
		return 0;
	}

	public void Draw(GUI gui)
	{
		GUI.g.setColor(0xff000000);
		GUI.g.fillRect(0, 0, GTR.scWidth, GTR.scHeight);
		for (int i = 0; i < Data.length; i++)
		{
			if (Data[i][0] == 0)
			{
				continue;
			}
			animGoldObj[i].SetXY(Data[i][1], Data[i][2]);
			animGoldObj[i].RunActionLoop();
			animGoldObj[i].draw(GUI.g, 0, 0);
		}
		animTuoObj.SetXY(this.x, this.y);
		animTuoObj.draw(GUI.g, 0, 0);
		GUI.drawStr(GTR.strTime, 1, 3, 0xff0596e9, 1);
		GUI.drawNumber(GTR.ImgNum2, 40, 5, this.timecnt, 0);
		GUI.drawStr(GTR.strMoney, 140, 3, 0xffef7300, 1);
		GUI.drawNumber(GTR.ImgNum3, 180, 5, this.GoldCnt, 0);
		if (this.pause)
		{
			GUI.drawMessageOnly(strHelp);
		}
	}
}
