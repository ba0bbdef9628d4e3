/*
 * Keeps a per-skill table loaded from "/db/SkillDef.dat" and reads or changes its columns by skill
 * index. Column 10 holds the current level, 11 accumulated experience, 7 the maximum level, 2 the
 * attribute type, 3 and 6 per-level multipliers, and 4 and 5 a prerequisite skill and its required
 * level. Experience and level changes write straight into the shared Data array, so later getters
 * see them.
 */
package calvitec.com.game.sg2yttx;

class GTMSkill {

	public int Data[][]=GD.CreateList("/db/SkillDef.dat");

	/**
	 * True for every index except the ten listed.
	 */
	public boolean SkillIsAuto(int ind){
		return ind!=9 && ind!=10 && ind!=12 && ind!=14 &&
		ind!=17 && ind!=19 && ind!=22 &&
		ind!=24 && ind!=27 && ind!=29
		;


	}

	public int GetAttrib(int ind){

		return Data[ind][2];

	}

	public int GetCondSkill(int ind){

		return Data[ind][4];

	}

	public int GetCondSkillValue(int ind){

		return Data[ind][5];

	}

	public int GetSkillMaxLev(int ind){

		return Data[ind][7];

	}
	
	public int GetSkillUseMagic(int ind){

		return Data[ind][8];

	}

	public int GetSkillColdTime(int ind){

		return Data[ind][9];

	}

	public int GetSkillLev(int ind){

		return Data[ind][10];

	}

	public int GetSkillValue(int ind){

		// Value grows linearly with level: level 3 with column 6 equal to 5 gives 15.
		return Data[ind][10]*Data[ind][6];

	}

	public int GetNextLevAttrib(int ind){

		// Requirement is for the level after the current one: level 2 with column 3 equal to 10
		// gives 30.
		return (Data[ind][10]+1)*Data[ind][3];

	}

	public boolean LevIsTop(int ind){

		return Data[ind][10]==Data[ind][7];

	}

	/**
	 * Returns 2 at or above the cap (clamping the level to it), 1 on a level-up and 0 otherwise.
	 * Experience 950 plus 80 makes 1030, so the level rises by one and 30 is kept; only one level
	 * is gained per call, even for large v.
	 */
	public int SkillAddExp(int ind,int v){
		int r;
		if(Data[ind][10]>=Data[ind][7]){
			Data[ind][10]=Data[ind][7];
			r=2;		
		}else{
			Data[ind][11]=Data[ind][11]+v;
			if(Data[ind][11]>=1000){
				Data[ind][10]=Data[ind][10]+1;
				Data[ind][11]=Data[ind][11]-1000;
				r=1;
			}else r=0;
		}

		return r;

	}

	public boolean AttribIsOk(int ind,int STR,int AGI,int INT,int CHA){

		boolean ok=true;

		int val=GetNextLevAttrib(ind);
		// Column 2 picks which stat is compared, and the stat must be strictly greater, so STR 30
		// against a requirement of 30 fails; types outside 1 to 4 always fail.
		switch(Data[ind][2]){
		case 1:
			if(STR>val)ok=true;
			else ok=false;
			break;
		case 2:
			if(AGI>val)ok=true;
			else ok=false;
			break;
		case 3:
			if(INT>val)ok=true;
			else ok=false;
			break;
		case 4:
			if(CHA>val)ok=true;
			else ok=false;
			break;	
		default:
			ok=false;
			break;
		}
		return ok;
	}

	public boolean SkillIsOk(int ind){

		boolean ok=true;
		int st=Data[ind][4];

		// A prerequisite index below 1 means none; otherwise that skill's level must reach column
		// 5.
		if(st<1)ok=true;
		else{
			if(Data[st][10]>=Data[ind][5])ok=true;
			else ok=false;
		}
		return ok;
	}


}
