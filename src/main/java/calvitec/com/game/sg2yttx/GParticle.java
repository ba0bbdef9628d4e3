/*
 * Runs a falling-particle effect in fixed slots. Open picks type 1 (200 slots, RainPos sprites) or
 * type 2 (100 slots, SnowPos sprites). Update moves live particles and spawns new ones in free
 * slots, and Draw blits each live one from the shared ImgPat. Each da row holds an alive flag, x,
 * y, x step, y step, a snow countdown and a sprite index. Close stops spawning and drawing, but
 * live particles still move in Update.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;

class GParticle{
	public static int[][] SnowPos={{1,0,5,5},{7,0,8,8},{0,9,11,11}};
	public static int[][] SnowSpd={{0,3},{1,2},{-1,2},{2,1},{2,1},{0,4}};
	public static int[][] RainPos={{0,21,4,32},{4,21,4,32},{8,21,4,32}};

	public static LImage ImgPat;
	
	public int Type;
	public int Count;
	public int[][] da;
	public int FZ;
	public int[] Rang=new int[4];
	
	    GParticle(String fileName) {
			Rang[0] = 0;
			Rang[1] = 0;
			Rang[2] = GTR.scWidth ;
			Rang[3] = GTR.scHeight ;

			Type = 0;
			Count = 0;
			FZ = 0;

			// ImgPat is static, so each new instance replaces the image that every instance draws
			// from.
			GParticle.ImgPat = GUI.readImgFormFile(fileName);
	}
	    
		public void Open(int type ) {
			Type = type ;
			switch(type ){
			case 1:
				Count = 200;
				da = new int[Count][8];
				FZ = 15;
				break;
			case 2:
				Count = 100;
				da = new int[Count][8];
				FZ = 1;
				break;
			}
		}

		public void Update() {
			int i;
			for (i = 0; i < Count; i++) {
				if (da[i][0] == 0)
					continue;
				// A particle is freed once x or y leaves the Rang rectangle, which starts as the
				// full screen.
				if ( da[i][1]<Rang[0] || da[i][1] > Rang[0]+Rang[2]
				  || da[i][2]<Rang[1] || da[i][2] > Rang[1]+Rang[3]) {
					da[i][0] = 0;
				} else {
					da[i][1] = da[i][1] + da[i][3];
					da[i][2] = da[i][2] + da[i][4];
					if(this.Type==2){
						da[i][5]--;
						// Every 16 updates a snow particle takes a new random velocity from
						// SnowSpd.
						if(da[i][5]==0){
							da[i][5]=16;
							int n=GUI.GtsRandom(SnowSpd.length);
							da[i][3] = SnowSpd[n][0];
							da[i][4] = SnowSpd[n][1];
						}
					}
				}
			}
			
			if (Type== 0) return ;
			
			// the budget counts down per slot visited, not per particle spawned
			int left=FZ;
			for (i = 0; i < Count; i++, left--) {
				if (da[i][0] > 0)
					continue;

				da[i][0] = 1;
				switch(Type){
				case 1:
					da[i][1] = GUI.GtsRandom(Rang[0],Rang[0] + Rang[2]);
					da[i][2] = 1;
					da[i][3] = 0;
					da[i][4] = 13 + GUI.GtsRandom(10);
					da[i][5] = 0;
					da[i][6] = GUI.GtsRandom(3);
					break;
				case 2:
					da[i][1] = GUI.GtsRandom(Rang[0] ,Rang[0] + Rang[2]);
					da[i][2] = 1;
					int n=GUI.GtsRandom(SnowSpd.length);
					da[i][3] = SnowSpd[n][0]; 
					da[i][4] = SnowSpd[n][1]; 
					da[i][5] = 16;
					da[i][6] = GUI.GtsRandom(3);
					break;
				}
				// This is checked only after a spawn, with left equal to FZ minus the slot index:
				// with FZ 15 and all slots free, slots 0 to 15 fill, giving 16 particles.
				if (left < 1)
					return;
			}
		}

		public void Draw() {
			for (int i = 0; i < Count; i++) {
				if (da[i][0] == 0) continue;
				switch(Type){
				case 1:
					GUI.DrawRegion(ImgPat, RainPos[da[i][6]][0], RainPos[da[i][6]][1],
					RainPos[da[i][6]][2], RainPos[da[i][6]][3], da[i][1],    da[i][2]); 
					break;
				case 2:
					GUI.DrawRegion(ImgPat, SnowPos[da[i][6]][0], SnowPos[da[i][6]][1],
					SnowPos[da[i][6]][2], SnowPos[da[i][6]][3], da[i][1],   da[i][2]); 
				}
			}
		}	
		
		
	public void Close(){
		  Type=0;
	}

}
