/*
 * Holds the state of a number picker whose cursor Sel moves over three positions. With Sel 0, two
 * keys raise and lower Val within 0 to MaxVal; with Sel 1, either of two other keys sets Val to
 * MaxVal; with Sel 2, those keys make DoKey return 1. Show must run first to reset the state and
 * clamp a negative max to 0.
 */
package calvitec.com.game.sg2yttx;

class GNumInput{
	public int Val;
	public int MaxVal;
	public int Sel;
	public int tick;
	
	private String StrTitle;
	
	public void Show(int max,String title){
		StrTitle=title;
		MaxVal=max;
		if(max<0) MaxVal=0;
		Sel=0;
		Val=0;
		tick=0;
	}
	
	public int DoKey(int key){
		switch(key){
		case GTR.KL:
			if(Sel>0) Sel--;
			break;
		case GTR.KR:
			if(Sel<2) Sel++;
			break;
		case GTR.K5:
		case GTR.KF:
	        if(Sel==1) Val=MaxVal;
			if(Sel==2) return 1;
			break;
		case GTR.KU:
			if(Sel==0 && Val<MaxVal) Val++;
			break;
		case GTR.KD:
			if(Sel==0 && Val>0) Val--;
			break;
		}
		return 0;
	}
	
	public void Update(){
		if(Sel>0) return;
		if(GTR.KeyU==1){
			tick++;
			// A held key steps Val once every fifth call, since tick must exceed 4; held for 10
			// calls, Val moves by 2.
			if(tick>4){
				tick=0;
				if(Val<MaxVal) Val++;
			}
		}else if(GTR.KeyD==1){
			tick++;
			if(tick>4){
				tick=0;
				if(Val>0) Val--;
			}
		}
	}
	
	public void Draw(GTCUI ui){
		int x0=GTR.scWidth/2;
		int y0=GTR.scHeight/2;
		int[][] ui26=ui.uiInfo[26].ShowArea;
		
		ui.animUiLev[1].StartAction(26);
		ui.animUiLev[1].SetXY(x0,y0);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
		
  		GUI.drawNumber (GTR.ImgNum2, ui26[0][0], ui26[0][1], Val,0);
   		GUI.drawStr(StrTitle,ui26[1][0], ui26[1][1], 0xff27ef00, 1 );

	}
	

}
