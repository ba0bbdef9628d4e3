/*
 * Pools attack hit boxes for two sides, plus the effect animations tied to them, and advances,
 * draws and hit-tests them each frame. Add claims a free row in Data, the Set methods then fill
 * its extra fields, and Update moves each box by its type and ages out its life. SetANIM and
 * AddANIM claim animation slots whose ADF row records the side, row, owner and skill. Draw plays
 * those animations, and for any animation that follows its box it turns collision box 1 of the
 * current frame into a short stop attack. Other objects query hits with IsHit and consume them
 * with Done. Row 0 of Data and ADF is never handed out, so 0 serves as "none".
 */
package calvitec.com.game.sg2yttx;

class GTMAttObj {
// Type 1 : stop
//      2 : straight move
//      3 : Parabola
//      4 : Area Attack
	public int [] AttCnt = new int [2];
	public int [][][] Data = new int [2][100][18];  //[x]:side [y]:ind [z]:type,px,py,w,h,life,owner,SpecType,SpecVal,vx,vy,cros,anim,dir,spechurt,track,tick,skill
	/**
	 * Animation players share their index with the rows of ADF, and a player counts as busy while
	 * its ADF owner is non-zero.
	 */
	public GAnimObj[] AnimObj;
	public int[][] ADF;
	
	
	GTMAttObj() {
		AnimObj = new GAnimObj[200];
		for (int i=0; i<AnimObj.length; i++) {
			AnimObj[i] = new GAnimObj(GTR.AnimEff);
		}
		ADF = new int [200][7];  //owner(0-free),which,id,skill,xx,yy,hurt
	}
	
	/**
	 * Takes the first row from 1 whose type is 0 or less, resets every field and returns its
	 * index, or returns 0 when all 99 rows are busy. Life is raised to at least 2, track -1 lets
	 * the box hit on any track, and tick starts at 1.
	 */
	public int Add(int f,int type,int x, int y, int w, int h, int npc, int life, int skill) {
		if (life<2) life=2;
		for (int i=1; i<Data[0].length; i++) {
			if (Data[f][i][0]<=0) {
				Data[f][i][0] = type;
				Data[f][i][1] = x;
				Data[f][i][2] = y;
				Data[f][i][3] = w;
				Data[f][i][4] = h;
				Data[f][i][5] = life;
				Data[f][i][6] = npc;
				Data[f][i][7] = 0;
				Data[f][i][8] = 0;
				Data[f][i][9] = 0;
				Data[f][i][10] = 0;
				Data[f][i][11] = 0;
				Data[f][i][12] = 0;
				Data[f][i][13] = 0;
				Data[f][i][14] = 0;
				Data[f][i][15] = -1;
				Data[f][i][16] = 1;
				Data[f][i][17] = skill;
				AttCnt[f] ++;
				// A parabola starts with upward speed 30, which Update reduces by the tick each
				// frame.
				if (type==3) {
					Data[f][i][10] = 30;
				}
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Returns the first animation slot from 1 whose owner is 0, or 0 when all are busy.
	 */
	private int FindAimnObj() {
		for (int i=1; i<AnimObj.length; i++) {
			if (ADF[i][0]==0) return i;
		}
		return 0;
	}
	
	public void SetTX(int f,int ind,int tx,int txval) {
		Data[f][ind][7] = tx;
		Data[f][ind][8] = txval;
	}
	
	public void SetCorss(int f,int ind,int cx) { 
		Data[f][ind][11] = cx;
	}
	
	public void SetSPD(int f,int ind,int x, int y) {
		Data[f][ind][9] = x;
		Data[f][ind][10] = y;
	}

	/**
	 * Links an animation to the attack row. ADF position 0 tells Draw to keep it centred on the
	 * box, and the slot is stored in field 12 so expiry can free it. Facing TORT plays it
	 * unmirrored; any other direction plays it mirrored.
	 */
	public void SetANIM(int f,int ind,int anim,int toward) {
		int n = FindAimnObj();
		if (n!=0) {
			AnimObj[n].StartAction(anim);
			ADF[n][0] = Data[f][ind][6];
			ADF[n][1] = f;
			ADF[n][2] = ind;
			ADF[n][3] = Data[f][ind][17];
			ADF[n][4] = 0;
			ADF[n][5] = 0;
			ADF[n][6] = 0;
			Data[f][ind][12] = n;
			Data[f][ind][13] = toward;
			if (toward==GTR.TORT) {
				AnimObj[n].SetActMirror(0);
			}
			else {
				AnimObj[n].SetActMirror(1);
			}
		}
	}
	
	/**
	 * Starts an animation at a fixed point carrying a hurt value. It is not recorded in the row,
	 * so it runs until its action stops.
	 */
	private void AddANIM(int f,int ind,int anim,int x,int y, int hurt) {
		int n = FindAimnObj();
		if (n!=0) {
			AnimObj[n].StartAction(anim);
			ADF[n][0] = Data[f][ind][6];
			ADF[n][1] = f;
			ADF[n][2] = ind;
			ADF[n][3] = Data[f][ind][17];
			ADF[n][4] = x;
			ADF[n][5] = y;
			ADF[n][6] = hurt;
		}
	}
	
	
	public void ClearANIM(int f,int ind) {
		Data[f][ind][12] = 0;
	}
	
	public void SetSpecHurt(int f,int ind,int val) {
		Data[f][ind][14] = val;
	}
	
	public void SetTrack(int f,int ind,int val) {
		Data[f][ind][15] = val;
	}
	
	
	/**
	 * Zeroes every row of both sides, frees all animation slots and resets the counts; freed
	 * animations are no longer drawn.
	 */
	public void ClearAll() {
		int i,k;
		for (i=0; i<Data[0].length; i++) {
			for (k=0; k<Data[0][0].length; k++) {
				Data[0][i][k] = 0;
				Data[1][i][k] = 0;
			}
		}
		for (i=0; i<ADF.length; i++) {
			ADF[i][0] = 0;
		}
		AttCnt[0] = 0;
		AttCnt[1] = 0;
	}
	
	public void ClearADF(int n) {
		ADF[n][0] = 0;
	}

	
	/**
	 * Each live row's tick rises by one, then its life drops, and the row is freed once life falls
	 * below 1.
	 */
	public void Update() {
		int i,f,n,x;
		for (f=0; f<2; f++) {
			for (i=1; i<Data[0].length; i++) {
				if (Data[f][i][0]!=0) {
					Data[f][i][16]++;
					switch (Data[f][i][0]) {
					case 1:
						Data[f][i][5]--;
						if (Data[f][i][5]<1) Data[f][i][0]=0;
						break;
					case 2:  //straight move
						Data[f][i][5]--;
						if (Data[f][i][5]<1) Data[f][i][0]=0;
						else Data[f][i][1] += Data[f][i][9];
						break;
					case 3:  //Parabola
						Data[f][i][5]--;
						if (Data[f][i][5]<1) {
							Data[f][i][0] = 0;
							// Add may hand this slot back, so its animation is freed and its x kept
							// first.
							if (Data[f][i][12]>0) ClearADF(Data[f][i][12]);
							ClearANIM(f,i);
							x = Data[f][i][1];
							// On landing, a 200 by 120 stop attack is placed centred on the
							// landing x and 60 above its y. It lives 8 ticks, crosses, and plays
							// animation 7 with a hit-fly effect at x.
							n=Add(f,1,x-100,Data[f][i][2]-60,200,120,Data[f][i][6],8,Data[f][i][17]);
							SetANIM(f,n,7,0);
							SetCorss(f,n,1);
							SetTX(f,n,GTR.ATTXG_HITFLY,x);
						}
						else {
							Data[f][i][1] += Data[f][i][9];
							// y drops by vy minus tick. With vy 30, the first step (tick 2) lowers
							// y by 28, tick 30 leaves it unchanged and tick 31 raises it by 1,
							// which traces the arc.
							Data[f][i][2] -= (Data[f][i][10]-Data[f][i][16]*1);
						}
						break;
			        case 4:  //Area
			        	Data[f][i][5]--;
	                    if (Data[f][i][5]<1) {
	                    	Data[f][i][0] = 0;
	                    }
	                    else {
	                        // Skills 49 to 52 pick animations 3, 6, 4 and 5, and any other skill
	                        // uses 3. A fresh animation is spawned each tick at a random point
	                        // inside the area, carrying the row's special hurt.
	                        switch (Data[f][i][17]) {
	                            case 49:n=3; break;
	                            case 50:n=6; break;
	                            case 51:n=4; break;
	                            case 52:n=5; break;
	                            default:n=3; break;
	                        }
	                        AddANIM(f,i,n,GUI.GtsRandom(Data[f][i][1], Data[f][i][1]+Data[f][i][3]), GUI.GtsRandom(Data[f][i][2], Data[f][i][2]+Data[f][i][4]), Data[f][i][14]);
	                    }
						break;
					default:break;
					}
					// Frees the linked animation of any row that expired above.
					if (Data[f][i][0]==0 && Data[f][i][12]>0) {
						ClearADF(Data[f][i][12]);
					}
				}
			}
		}
	}
	
	/**
	 * Frees slots whose animation has finished, and otherwise places, draws and advances each one.
	 * Because it may call Add, drawing also creates attacks.
	 */
	public void Draw(int sx,int sy) {
		int i,f,npc,n,sk,x,y,hurt,rx,ry,rw,rh,ind;
		for (i=1; i<AnimObj.length; i++) {
			if (ADF[i][0]!=0) {
				if (!AnimObj[i].RunFlag) {
					ADF[i][0] = 0;
				}
				else {
					npc = ADF[i][0];
					f = ADF[i][1];
					n = ADF[i][2];
					sk = ADF[i][3];
					x = ADF[i][4];
					y = ADF[i][5];
					hurt = ADF[i][6];
					if (x==0) {
						AnimObj[i].SetXY(Data[f][n][1] + Data[f][n][3]/2, Data[f][n][2] + Data[f][n][4]/2);
					}
					else {
						AnimObj[i].SetXY(x, y);
					}
					AnimObj[i].draw(GUI.g, sx, sy);
					// Only animations that follow their box spawn hits: collision box 1 becomes a
					// 2-tick stop attack with the same side, owner and skill. An ellipse count of
					// 1 or 3 makes it crossing. A round-rect count equal to the hit-fly, hit-down
					// or hit-up type sets that effect, using the box's centre x.
					if (x==0 && AnimObj[i].getCollidesCount()>1) {
						rx = AnimObj[i].getCollidesX(1)+x;
						ry = AnimObj[i].getCollidesY(1)+y;
						rw = AnimObj[i].getCollidesWidth(1);
						rh = AnimObj[i].getCollidesHeight(1);
						ind = Add(f, 1, rx,ry,rw,rh, npc, 2, sk);
						SetSpecHurt(f,ind,hurt);
						if (AnimObj[i].EllipseCnt==1 || AnimObj[i].EllipseCnt==3) {
							SetCorss(f,ind,1);
						}
						if (AnimObj[i].RoundRectCnt==GTR.ATTXG_HITFLY || AnimObj[i].RoundRectCnt==GTR.ATTXG_HITDOWN || AnimObj[i].RoundRectCnt==GTR.ATTXG_HITUP) {
							SetTX(f,ind,AnimObj[i].RoundRectCnt,rw/2+rx);
						}
					}
					AnimObj[i].RunAction();
				}
			}
		}
	}
	
	
	/**
	 * Returns the first live row on side f whose track is negative or within 1 of trk, so track 5
	 * accepts trk 4, 5 or 6. The row must either hold point x,y strictly inside or overlap the w
	 * by h rectangle, edges included. 0 means no hit.
	 */
	public int IsHit(int f,int x,int y, int w, int h, int trk) {
		int i;
		for (i=1; i<Data[0].length; i++) {
			if (Data[f][i][0]!=0 && (Data[f][i][15]<0 || GUI.GtsAbs(Data[f][i][15]-trk)<=1)) {
				if ((x>Data[f][i][1] && x<Data[f][i][1]+Data[f][i][3] && y>Data[f][i][2] && y<Data[f][i][2]+Data[f][i][4]) || (y+h>=Data[f][i][2] && y<=Data[f][i][2]+Data[f][i][4] && x+w>=Data[f][i][1] && x<=Data[f][i][1]+Data[f][i][3])) {
					return i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Same test without the track filter.
	 */
	public int IsHit(int f,int x,int y, int w, int h) {
		int i;
		for (i=1; i<Data[0].length; i++) {
			if (Data[f][i][0]!=0) {
				if ((x>Data[f][i][1] && x<Data[f][i][1]+Data[f][i][3] && y>Data[f][i][2] && y<Data[f][i][2]+Data[f][i][4]) || (y+h>=Data[f][i][2] && y<=Data[f][i][2]+Data[f][i][4] && x+w>=Data[f][i][1] && x<=Data[f][i][1]+Data[f][i][3])) {
					return i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * A non-crossing attack is removed together with its linked animation, while a crossing one
	 * stays to hit again. Either way the owner is returned.
	 */
	public int Done(int f,int ind) {
		if (Data[f][ind][11]==0) {
			Data[f][ind][0] = 0;
			if (Data[f][ind][12]>0) {
				ClearADF(Data[f][ind][12]);
			}
		}
		return Data[f][ind][6];
	}
	
	public int GetType(int which,int ind) {
		return Data[which][ind][0];
	}
	
	public int GetOwner(int which,int ind) {
		return Data[which][ind][6];
	}
	
	public int GetOwnerSkill(int which,int ind) {
		return Data[which][ind][17];
	}
	
	public int GetSpecType(int which,int ind) {
		return Data[which][ind][7];
	}
	
	public int GetSpecVal(int which,int ind) {
		return Data[which][ind][8];
	}
	
	public int GetSpecHurt(int which,int ind) {
		return Data[which][ind][14];
	}
	
}
