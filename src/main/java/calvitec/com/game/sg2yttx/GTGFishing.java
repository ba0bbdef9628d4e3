/*
 * Plays a fishing mini-game in which a hook on a line swings from a fixed point and is cast into
 * the water to catch fish swimming across. The constructor loads the art, Init(skill) resets a
 * session, Input handles keys, and Update and Draw run each frame. State moves from 1 (intro) to 2
 * (swinging) to 3 (cast) and back to 2, and goes to 4 when time runs out. Each Fishs row holds:
 * type (0 empty), x, y, collision offset x, y, width, height, status (0 free, 1 swimming, 2
 * hooked), direction (0 left-to-right) and speed. Slot 0 is never filled; every fish loop starts
 * at 1, and ObjFish==0 means no fish is hooked.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;

class GTGFishing {
	private static int FishTypeCnt = 4;
	private static int FishCnt = 20;
	/**
	 * This is the line's rest length. A cast grows it at speed gInitSpd, the speed falls by one
	 * every gTimerDefault updates down to gEndSpd, and the negative speeds reel it back in.
	 */
	private static int gLenDefault = 20;
	private static int gInitSpd = 10;
	private static int gEndSpd = -5;
	private static int gTimerDefault = 5;

	private LImage imgFish;
	// 每条鱼的数据
	private int[][] Fishs;
	// 速度，坐标
	private int gSpd, gX, gY;
	private int fX, fY;
	// 角度，长度
	private int gAng, gLen;
	private int gTimer;
	// 状态0未初始化1start 2move 3shot 4end
	private int State = 0;
	private GAnim animFish = null;
	public int[] Result;
	public int TimeCnt, FishedCount;
	/**
	 * Source rectangles (x, y, width, height) of the shore decorations in the fish image.
	 */
	private static int[][] PosGrass = { { 0, 37, 12, 61 }, { 15, 39, 14, 41 } };
	/**
	 * Spawn table: a random entry gives the new fish type. Five of its sixteen entries are 0, and
	 * drawing one of them ends the spawn pass.
	 */
	private static int[] FishMode = { 0, 0, 0, 0, 1, 1, 1, 0, 2, 2, 2, 2, 2, 2,
			3, 3 };
	private int FishTick = 0;
	/**
	 * Water area as x, y, width and height. It is static, so all instances share it.
	 */
	private static int[] FishRang = new int[4];
	// 捕鱼中对象动画
	private GAnimObj[] animFishObj;
	private int ObjFish = 0;
	private boolean CanShot = true;
	private int Toward = 0;

	// fnanim动画描述文件，fnimg图片文件
	GTGFishing(String fnanim, String fnimg) {
		imgFish = GUI.readImgFormFile(fnimg);
		animFish = new GAnim();
		animFish.LoadAnimImg(0, imgFish);
		animFish.LoadAnimData(fnanim);
		animFishObj = new GAnimObj[FishCnt];
		for (int c1 = 1; c1 < FishCnt; c1++) {
			animFishObj[c1] = new GAnimObj(animFish);
		}
		Result = new int[FishTypeCnt];

		State = 0;
	}

	// 根据技能等级，初始化
	public void Init(int skillLvl) {
		State = 1;
		// 计算最大持续时间
		TimeCnt = (skillLvl * 100) + 1200;
		for (int c1 = 0; c1 < Result.length; c1++)
			Result[c1] = 0;
		fX = GTR.scWidth / 2;
		fY = 10;
		gX = fX;
		gY = fY;
		gAng = 90;
		gLen = gLenDefault;
		// 鱼的动画坐标及移动信息
		Fishs = new int[FishCnt][10];
		// 鱼钓上来的区域
		FishRang[0] = 0;
		FishRang[1] = 50;
		FishRang[2] = GTR.scWidth;
		// The water fills everything below the 50-pixel surface strip.
		FishRang[3] = GTR.scHeight- FishRang[1];
		ObjFish = 0;
		FishedCount = 0;
		SetGPos();
	}

	public void Input(int key) {
		switch (key) {
		case 1:
			if (State == 2) {
				gAng += 5;
				if (gAng > 180)
					gAng = 180;
				SetGPos();
			}
			break;
		case 2:
			if (State == 2) {
				gAng -= 5;
				if (gAng < 0)
					gAng = 0;
				SetGPos();
			}
			break;
		// The first press leaves the intro and the next press casts; presses made during a cast
		// are ignored.
		case 5:
			if (State == 1) {
				State = 2;
			} else if (State == 2) {
				gSpd = gInitSpd;
				gTimer = gTimerDefault;
				CanShot = true;
				State = 3;
			}
			break;
		}
	}

	private void SetGPos() {
		// Converts the angle and length into the hook tip position using the fixed-point factors
		// ×256 and then >>8. For example, gLen 20 with a factor of 256 gives an offset of 20.
		gX = gLen * GUI.cosTimes256(gAng) >> 8;
		gY = gLen * GUI.sinTimes256(gAng) >> 8;
		gX = fX + gX;
		gY = fY + gY;
	}

	/**
	 * Tests the hook tip against the box of each swimming fish in index order. A type 1 fish only
	 * stops the line, while higher types are hooked, counted in FishedCount and added to Result by
	 * type.
	 */
	private boolean ShotFish() {
		if (!CanShot)
			return false;
		int x1, x2, y1, y2;
		for (int c1 = 1; c1 < FishCnt; c1++) {
			if (Fishs[c1][0]==0||Fishs[c1][7]!=1)continue;
			x1 = Fishs[c1][1] + Fishs[c1][3];
			x2 = x1 + Fishs[c1][5];
			y1 = Fishs[c1][2] + Fishs[c1][4];
			y2 = y1 + Fishs[c1][6];
			if (gX > x1 && gX < x2 && gY > y1 && gY < y2) {
				if (Fishs[c1][0] <= 1) return true;
				ObjFish=c1;
				SetFishAct(c1,1);
				Fishs[c1][7] = 2;
				FishedCount++;
				Result[Fishs[c1][0]]++;
				GTR.CntGetFish++;
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs on every 30th call. It fills free slots starting off-screen at a distance of
	 * GtsRandom(6)*30+50 beyond the edge the fish swims from.
	 */
	private void AddFish() {
		FishTick++;
		if (FishTick < 30)
			return;
		FishTick = 0;
		int i;
		for (int c1 = 1; c1 < FishCnt; c1++) {
			if(ObjFish==c1) continue;
			if (Fishs[c1][0] != 0)
				continue;
			if (Fishs[c1][7] != 0)
				continue;
			i = GUI.GtsRandom(FishMode.length);
			if (FishMode[i] == 0)
				return;
			Fishs[c1][0] = FishMode[i];
			// 游动方向0从左至右1右至左
			Fishs[c1][8] = GUI.GtsRandom(2);
			Fishs[c1][1] = GUI.GtsRandom(6) * 30 + 50;
			if (Fishs[c1][8] == 0)
				Fishs[c1][1] = FishRang[0] - Fishs[c1][1];
			else
				Fishs[c1][1] = FishRang[0] + FishRang[2] + Fishs[c1][1];
			int k = FishRang[3]/30;
			// Fish sit on 30-pixel rows starting 40 pixels into the water. On a 480-high screen
			// there are 430/30 = 14 possible rows.
			Fishs[c1][2] = GUI.GtsRandom(k) * 30 + FishRang[1] + 40;
			Fishs[c1][9] = GUI.GtsRandom(4) + 2;
			animFishObj[c1].SetXY(Fishs[c1][1], Fishs[c1][2]);
			// The action is started before the collision box is read, so the box matches the
			// swimming action.
			SetFishAct(c1, 0);
			Fishs[c1][3] = animFishObj[c1].getCollidesX(0);
			Fishs[c1][4] = animFishObj[c1].getCollidesY(0);
			Fishs[c1][5] = animFishObj[c1].getCollidesWidth(0);
			Fishs[c1][6] = animFishObj[c1].getCollidesHeight(0);
			//再不生成
			Fishs[c1][7] = 1;
		}
		return;
	}

	/**
	 * Type 1 uses action 1 for both cases. Types 2 and 3 use actions 2/3 and 4/5 for swimming and
	 * hooked. Any other type uses action 0.
	 */
	private void SetFishAct(int nofish, int act) {
		switch (Fishs[nofish][0]) {
		case 1:
			animFishObj[nofish].StartAction(1);
			break;
		case 2:
			if (act == 0)
				animFishObj[nofish].StartAction(2);
			if (act == 1)
				animFishObj[nofish].StartAction(3);
			break;
		case 3:
			if (act == 0)
				animFishObj[nofish].StartAction(4);
			if (act == 1)
				animFishObj[nofish].StartAction(5);
			break;
		default:
			animFishObj[nofish].StartAction(0);
			break;
		}
	}

	public int Update() {
		int rValue = 0;
		if (State<2) return rValue;
		// 未初始化或者已结束，则退出状态
		if (TimeCnt == 0 && State == 2) {
			State = 4;
			GUI.TipStringBig("钓鱼结束");
			rValue = 1;
			return rValue;
		}
		TimeCnt--;
		if (TimeCnt < 0)
			TimeCnt = 0;
		for (int c1 = 1; c1 < FishCnt; c1++) {
			if(Fishs[c1][0]==0) continue; 
			if(Fishs[c1][7]==0) continue;
			// Only swimming fish move. They are freed 50 pixels past the right edge or below
			// x=-40, while a hooked fish stays where it is drawn.
			if (Fishs[c1][7] == 1) {
				if (Fishs[c1][8] == 0) {
					Fishs[c1][1] += Fishs[c1][9];
					if (Fishs[c1][1] > FishRang[0] + FishRang[2] + 50) {
						Fishs[c1][7] = 0;
						Fishs[c1][0] = 0;
					}
				}
				else {
					Fishs[c1][1] -= Fishs[c1][9];
					if (Fishs[c1][1] < -40) {
						Fishs[c1][7] = 0;
						Fishs[c1][0] = 0;
					}
				}
			}
			if (Fishs[c1][7] == 1) animFishObj[c1].RunActionLoop();
		}
		AddFish();
		// The automatic swing bounces between 0 and 180 in steps of 5, so one sweep takes 36
		// updates.
		if (State == 2) {
			if (Toward == 0) {
				gAng += 5;
				if (gAng > 180) {
					gAng = 180;
					Toward = 1;
				}
				SetGPos();
			} else {
				gAng -= 5;
				if (gAng < 0) {
					gAng = 0;
					Toward = 0;
				}
				SetGPos();
			}
		}
		if (State == 3) {
			gTimer--;
			if (gTimer < 1) {
				gTimer = gTimerDefault;
				gSpd--;
				if (gSpd < gEndSpd)
					gSpd = gEndSpd;
				// Once the line starts retracting it can no longer catch.
				if (gSpd < 0)
					CanShot = false;
			}
			// A hit halts the line, and the next speed drop makes it reel in.
			if (ShotFish()){
				CanShot=false;
				gSpd = 0;
			}
			gLen += gSpd;
			// When the line is back at rest, swinging resumes and the hooked fish's slot is freed
			// for reuse.
			if (gLen < gLenDefault) {
				gLen = gLenDefault;
				State = 2;
				if(ObjFish>0){
					Fishs[ObjFish][0]=0;
					Fishs[ObjFish][7]=0;
					ObjFish=0;
				}
			}
			SetGPos();
			// A hook that leaves the sides or bottom of the water is stopped and then retracts.
			if (gX < FishRang[0] || gX > FishRang[0] + FishRang[2] || gY > FishRang[1]+ FishRang[3]) {
				CanShot=false;
				gSpd = 0;
			}
		}
		return rValue;
	}

	public void Draw() {
		// 画水面
		GUI.g.setColor(0xff182e6c);
		GUI.g.fillRect(0, 0, GTR.scWidth, FishRang[1]);
		// 画河床
		GUI.g.setColor(0xff2d89f0);
		GUI.g.fillRect(FishRang[0], FishRang[1], 
				FishRang[2], FishRang[3]);
		// 画沙滩
		GUI.DrawRegion(imgFish, PosGrass[0][0],PosGrass[0][1],PosGrass[0][2],PosGrass[0][3],
				50,GTR.scHeight - PosGrass[0][3]);
		GUI.DrawRegion(imgFish, PosGrass[1][0],PosGrass[1][1],PosGrass[1][2],PosGrass[1][3],
				70,GTR.scHeight - PosGrass[1][3]);
		GUI.DrawRegion(imgFish, PosGrass[0][0],PosGrass[0][1],PosGrass[0][2],PosGrass[0][3],
				200,GTR.scHeight - PosGrass[0][3]);
		for (int c1 = 1; c1 < FishCnt; c1++) {
			if(Fishs[c1][0]==0) continue; 
			if(Fishs[c1][7]==0) continue;
			// The sprite is mirrored for fish moving left to right.
			if (Fishs[c1][8] == 0) {
				animFishObj[c1].SetActMirror(1);
			} else {
				animFishObj[c1].SetActMirror(0);
			}
			if (c1 != ObjFish) {
				animFishObj[c1].SetXY(Fishs[c1][1], Fishs[c1][2]);
			}
			else{
				// A hooked fish hangs 20 pixels below the hook tip and follows it.
				animFishObj[c1].SetXY(gX, gY+20);
			}
			animFishObj[c1].draw(GUI.g, 0, 0);
		}
		GUI.g.setColor(0xffffffff);
		GUI.g.drawLine(fX, fY, gX, gY);
		GUI.drawNumber(GTR.ImgNum1, 0, 0, TimeCnt/20, 0);
		GUI.drawNumber(GTR.ImgNum1, FishRang[0]+FishRang[2]-40, 0,
				FishedCount,0);
		if (State == 1) {
			GUI.drawView(10, 90, GTR.scWidth - 20, 100);
			GUI.drawCutString("鱼钩会自行摆动，点击屏幕下钩&点击屏幕继续",
					15, 100, GTR.scWidth - 30, 90, 0, 0xffffffff, 0);
		}
	}
}
