/*
 * Loads a UI image and an animation description, then records screen-space hot areas for every
 * animation action so that scripts can hit-test touch points against them. Create must succeed
 * before PointScreen or PointScreenShowArea are called, since both index the uiInfo array it
 * builds. Rectangles are measured on animUiLev[0] by switching it to each action in turn and then
 * shifting the x and y of each rectangle by half the screen size. Show areas come from the
 * action's collision rectangles and option areas from its round rectangles, and both are tested
 * the same way.
 */
package calvitec.com.game.sg2yttx;

import org.loon.framework.android.game.core.graphics.LImage;

class GTCUI {
	private GTCGame gm;
	// 平面图片
	public static LImage ImgUI = null;
	//动画画面信息
	public GAnim animUi;
	public GAnimObj[] animUiLev;
	//信息区域
	public GTSUiUnit[] uiInfo;

	/*
	 * 生成UI 参数：GTCGame游戏框架，如果为成员定义需要读取xml文件和对应的图片文件名
	 */
	public void Create(GTCGame game, String animFN, String imgFN) {
		// 首先计算偏移图片的横竖坐标
		int offx = 0, offy = 0;
		// Animation coordinates are relative to the screen centre, so on a 320x480 screen a
		// rectangle at (-20,-10) is stored at (140,230).
		offx = GTR.scWidth / 2;
		offy = GTR.scHeight / 2;
		// Returning here leaves gm and every other field unset.
		if (game == null) {
			System.out.print("\n生成UI时出错，game指针为空！");
			return;
		}
		gm = game;

		GTR.FmtSel = 1;
		{
			//读取菜单动画图片
			ImgUI = GUI.readImgFormFile(imgFN);
			// Each early return also skips allocating GTR.ItemSelected at the end.
			if (ImgUI == null) {
				System.out.print("\n载入菜单动画图片出错");
				return;
			}
			animUi = new GAnim();
			animUi.LoadAnimData(animFN);
			animUi.LoadAnimImg(0, ImgUI);
			if (animUi.animationTable == null) {
				System.out.print("\n生成菜单动画源出错");
				return;
			}
			// Only element 0 is used in this class, as a probe for reading each action's
			// rectangles.
			animUiLev = new GAnimObj[5];// 待定
			for (int c1 = 0; c1 < animUiLev.length; c1++) {
				animUiLev[c1] = new GAnimObj(animUi);
			}
			// 所有动画的信息
			uiInfo = new GTSUiUnit[animUiLev[0].getAnimationCount()];
			// 循环取出含有的区域
			for (int c1 = 0; c1 < uiInfo.length; c1++) {
				uiInfo[c1] = new GTSUiUnit();
				// 开始动作
				animUiLev[0].StartAction(c1);
				// 第一热区
				int nc = animUiLev[0].getCollidesCount();
				if (nc > 0) {
					uiInfo[c1].ShowArea = new int[nc][4];
					for (int c2 = 0; c2 < nc; c2++) {
						// 取碰撞区域，结果放在rect中
						animUiLev[0].getCollisionRect(c2);
						uiInfo[c1].ShowArea[c2][0] = animUiLev[0].rect[0];
						uiInfo[c1].ShowArea[c2][1] = animUiLev[0].rect[1];
						uiInfo[c1].ShowArea[c2][2] = animUiLev[0].rect[2];
						uiInfo[c1].ShowArea[c2][3] = animUiLev[0].rect[3];
						uiInfo[c1].ShowArea[c2][0] += offx;
						uiInfo[c1].ShowArea[c2][1] += offy;
					}
				}
				//选项热区
				nc = animUiLev[0].getCollidesCount();
				// The option-area count is taken from RoundRectCnt.
				nc = animUiLev[0].RoundRectCnt;
				if (nc > 0) {
					uiInfo[c1].OptArea = new int[nc][4];
					for (int c2 = 0; c2 < nc; c2++) {
						// The row is replaced by the returned array, and its first two entries are
						// then shifted to screen space.
						uiInfo[c1].OptArea[c2] = animUiLev[0]
								.getRoundRect(c2);
						uiInfo[c1].OptArea[c2][0] += offx;
						uiInfo[c1].OptArea[c2][1] += offy;
					}
				}
			}
		}
		GTR.ItemSelected = new int[100];
		
	}

	
	
	/********************************************************************
	 * 判断屏幕坐标是否落在平面某个选项上 用于脚本
	 * 输入：UI编号，屏幕坐标x,y
	 * 返回：落点在热区的范围；-1：不一样落在热区
	 *******************************************************************/
	public int PointScreen(int uid, int x, int y) {
		// uid must be a valid action index below uiInfo.length. The comparisons are strict, so
		// with a rectangle (140,230,40,20) x=141 hits but x=140 misses. When rectangles overlap,
		// the lowest index wins.
		if (uiInfo[uid] == null||uiInfo[uid].OptArea==null)
			return -1;
		for (int c2 = 0; c2 < uiInfo[uid].OptArea.length; c2++) {
			if (x > uiInfo[uid].OptArea[c2][0]
					&& x < uiInfo[uid].OptArea[c2][0]
							+ uiInfo[uid].OptArea[c2][2]
					&& y > uiInfo[uid].OptArea[c2][1]
					&& y < uiInfo[uid].OptArea[c2][1]
							+ uiInfo[uid].OptArea[c2][3]) {
				return c2;
			}
		}
		return -1;
	}
	
	/********************************************************************
	 * 判断屏幕坐标是否落在平面某个选示区域上
	 * 输入：UI编号，屏幕坐标x,y
	 * 返回：落点在热区的范围；-1：不一样落在热区
	 *******************************************************************/
	public int PointScreenShowArea(int uid, int x, int y) {
		// This uses the same rules as PointScreen, but it tests the collision-derived show areas.
		if (uiInfo[uid] == null||uiInfo[uid].ShowArea==null)
			return -1;
		for (int c2 = 0; c2 < uiInfo[uid].ShowArea.length; c2++) {														 
			if (x > uiInfo[uid].ShowArea[c2][0]
					&& x < uiInfo[uid].ShowArea[c2][0]
							+ uiInfo[uid].ShowArea[c2][2]
					&& y > uiInfo[uid].ShowArea[c2][1]
					&& y < uiInfo[uid].ShowArea[c2][1]
							+ uiInfo[uid].ShowArea[c2][3]) {
				return c2;
			}
		}
		return -1;
	}
	

}
