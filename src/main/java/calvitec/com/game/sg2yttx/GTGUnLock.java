/*
 * Runs a lock-picking game with one bar per lock tier: a cursor slides along a 200-unit bar and
 * must come to rest inside a target zone. KeyDoOk starts the cursor and then brakes it, Update
 * moves it and judges where it stops, and Draw paints every bar with its zones and cursor. LockNow
 * points at the bar being worked, while State and Pos hold each bar's progress.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

class GTGUnLock
{
	public int LockLev = 1;
	public int SkillLev = 0;
	public int ItemId = 0;
	public int ItemCnt = 0;
	/**
	 * Per-bar state: 0 idle, 1 spinning, 2 braking, 3 missed, 4 opened.
	 */
	public int[] State = new int[5];
	public int[] Pos = new int[5];
	public int LockNow = 0;
	public int CurSpd = 0;
	public int BarLen = 200;
	// [锁][技能等级][区间][起点, 终点]
	public int[][][][] Lock =
	{
		{{{80, 120}, {0, 0}, {0, 0}}, {{75, 125}, {0, 0}, {0, 0}}, {{70, 130}, {0, 0}, {0, 0}}, {{65, 135}, {0, 0}, {0, 0}}, {{60, 140}, {0, 0}, {0, 0}}, {{55, 145}, {0, 0}, {0, 0}}}, 
		{{{0, 20}, {180, 200}, {0, 0}}, {{0, 25}, {175, 200}, {0, 0}}, {{0, 30}, {170, 200}, {0, 0}}, {{0, 35}, {165, 200}, {0, 0}}, {{0, 40}, {160, 200}, {0, 0}}, {{0, 45}, {155, 200}, {0, 0}}}, 
		{{{60, 70}, {130, 140}, {0, 0}}, {{60, 75}, {125, 140}, {0, 0}}, {{55, 75}, {125, 145}, {0, 0}}, {{55, 80}, {120, 145}, {0, 0}}, {{50, 80}, {120, 150}, {0, 0}}, {{50, 85}, {115, 150}, {0, 0}}}, 
		{{{5, 10}, {90, 95}, {190, 195}}, {{5, 15}, {90, 95}, {185, 195}}, {{5, 15}, {90, 100}, {185, 195}}, {{5, 20}, {90, 105}, {180, 195}}, {{5, 20}, {85, 105}, {180, 195}}, {{5, 25}, {80, 110}, {175, 195}}}
	};

	/**
	 * LockLev is capped at 4 and SkillLev at 5 to stay inside Lock's 4 lock rows and 6 skill rows;
	 * a higher skill widens the zones, e.g. the first bar's zone grows from 80-120 to 55-145.
	 */
	public void Create(int item, int cnt, int lock, int skill) 
	{
		this.ItemId = item;
		this.ItemCnt = cnt;
		this.LockLev = lock;
		if (this.LockLev > 4)
		{
			this.LockLev = 4;
		}
		this.SkillLev = skill;
		if (this.SkillLev > 5)
		{
			this.SkillLev = 5;
		}
		this.State[0] = 0;this.State[1] = 0;this.State[2] = 0;this.State[3] = 0;this.State[4] = 0;
		this.Pos[0] = 0;this.Pos[1] = 0;this.Pos[2] = 0;this.Pos[3] = 0;this.Pos[4] = 0;
		this.LockNow = 0;
	}

	public int Update() 
	{
		// CurSpd stays 0 until KeyDoOk starts a bar and returns to 0 when a bar stops, so nothing
		// moves then.
		if (this.CurSpd < 1)
		{
			return 0;
		}
		switch (this.State[this.LockNow]) 
		{
		default: 
			break;
		case 1: 
			// Moves CurSpd/4 units per update, 8 at full speed; a position past BarLen wraps
			// around by subtracting BarLen.
			this.Pos[this.LockNow] += (this.CurSpd >> 2);
			if (this.Pos[this.LockNow] > this.BarLen)
			{
				this.Pos[this.LockNow] -= this.BarLen;
			}
			break;
		case 2: 
			{
				this.Pos[this.LockNow] += (this.CurSpd >> 2);
				if (this.Pos[this.LockNow] > this.BarLen) 
				{
					this.Pos[this.LockNow] -= this.BarLen;
				}
				// Braking from 32 carries the cursor 120 more units: one step of 8, then four
				// steps each of 7 down to 1, then three of 0.
				this.CurSpd--;
				if (this.CurSpd == 0) 
				{
					this.State[this.LockNow] = 3;
					for (int i = 0; i < 3; i++) 
					{
						// A {0,0} zone is an unused slot and is skipped; bounds are inclusive, so
						// on the first bar at skill 0 a stop at 80 or 120 opens it.
						if ((this.Lock[this.LockNow][this.SkillLev][i][0] != 0 || this.Lock[this.LockNow][this.SkillLev][i][1] != 0)
								&& (this.Pos[this.LockNow] >= this.Lock[this.LockNow][this.SkillLev][i][0]) 
								&& (this.Pos[this.LockNow] <= this.Lock[this.LockNow][this.SkillLev][i][1])) 
						{
							this.State[this.LockNow] = 4;
							// Returns 3 when the lock's last bar opens and 2 when another bar
							// remains and LockNow moves to it; a miss returns 1 and an update
							// while still moving returns 0.
							if (this.LockNow == this.LockLev - 1)
							{
								return 3;
							}
							this.LockNow += 1;
							return 2;
						}
					}
					// A missed bar stays in state 3, which KeyDoOk no longer reacts to.
					return 1;
				}
				break; 
			}
		}
		return 0;
	}

	public void Draw()
	{
		int w = 240;
		int h = 240;
		int x = 1;
		int y = (GTR.scHeight - h) / 2;
		int dy = 35;
		GUI.drawView(x, y, w, h, 0xff000000);
		// Shows bars opened so far against bars in the lock.
		GUI.drawTwoNumber(GTR.ImgNum2, 171, y + 10, this.LockNow, this.LockLev);
		GUI.drawStr(GTR.strOpenLock, 11, y + 10, 0xffe0e0e0, 1);
		GUI.drawCutString(GTR.strOpenLockNote, 245, 5, GTR.scWidth - 250, 400, 0, -1, 0);
		for (int i = 0; i < LockLev; i++) 
		{
			GUI.g.setColor(0xff000000);
			GUI.g.fillRect(21, y + 50 + dy * i, this.BarLen, 20);
			for (int k = 0; k < 3; k++) 
			{
				if (this.Lock[i][this.SkillLev][k][0] != 0 || this.Lock[i][this.SkillLev][k][1] != 0) 
				{
					// Each zone is drawn as a slice of the zone image as wide as the zone, offset
					// by the bar's left edge at 21.
					GUI.DrawRegion(GTR.ImgLockBar, 0, 0, Lock[i][SkillLev][k][1] - Lock[i][SkillLev][k][0], 20, Lock[i][SkillLev][k][0] + 21, y + 50 + dy * i);
				}
			}
			GUI.g.setColor(-1);
			// The cursor image is centred horizontally on Pos.
			GUI.g.drawImage(GTR.ImgLockCur, this.Pos[i] + 21, y + 50 + dy * i, LGraphics.TOP | LGraphics.HCENTER);
		}
		GUI.drawSelBox(21, y + 50 + this.LockNow * dy, 200, 20);
	}

	public void KeyDoOk() 
	{
		if (this.State[this.LockNow] == 0)
		{
			this.State[this.LockNow] = 1;
			this.CurSpd = 32;
		}
		else if (this.State[this.LockNow] == 1) 
		{
			this.State[this.LockNow] = 2;
		}
	}
}
