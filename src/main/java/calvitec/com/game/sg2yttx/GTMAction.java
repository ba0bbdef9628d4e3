/*
 * Keeps learned skills as rows of id, level and experience, with static skill data looked up in
 * GTR.SkillDefine by skill id.
 */
package calvitec.com.game.sg2yttx;

class GTMAction
{
	public int[][] Have;
	public int HaveCnt = 0;

	public void Create(int len) 
	{
		if (len < 1)
		{
			// A length below 1 sizes the list for every defined skill.
			this.Have = new int[GTR.SkillDefine.length][4];
		}
		else
		{
			this.Have = new int[len][4];
		}
	}

	public int GetType(int id)
	{
		return GTR.SkillDefine[id][1];
	}

	public int GetSet(int id) 
	{
		return GTR.SkillDefine[id][2];
	}

	public int GetYY(int id) 
	{
		return GTR.SkillDefine[id][3];
	}

	public int GetZhao(int id) 
	{
		return GTR.SkillDefine[id][4];
	}

	public void Study(int id)
	{
		// New skills start at level 1 with no experience; once the list is full, further skills
		// are dropped.
		if (this.HaveCnt < this.Have.length) 
		{
			this.Have[this.HaveCnt][0] = id;
			this.Have[this.HaveCnt][1] = 1;
			this.Have[this.HaveCnt][2] = 0;
			this.HaveCnt += 1;
		}
	}

	public int AddExp(int index, int exp) 
	{
		// A level needs level times 100: at level 2 with 150 exp, adding 80 gives 230, so level 3
		// with 30 left; at most one level per call.
		int val = this.Have[index][1] * 100;
		this.Have[index][2] += exp;
		if (this.Have[index][2] >= val) 
		{
			this.Have[index][2] -= val;
			this.Have[index][1] += 1;
			return 1;
		}
		return 0;
	}
}
