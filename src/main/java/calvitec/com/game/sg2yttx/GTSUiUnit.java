package calvitec.com.game.sg2yttx;

/**
 * Holds two area arrays and has no behaviour of its own.
 */
class GTSUiUnit {

	/*
	 * 用于描述区域构成的类
	 */

	public int[][] ShowArea; // 显示区域，以及区域内的激活点数
	public int[][] OptArea; // 操作区域

}
