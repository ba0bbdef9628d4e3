/*
 * Groups int arrays for a save header: one of 10, three of 5, and two of 41.
 */
package calvitec.com.game.sg2yttx;

class GSaveFileHead {
	public int[] fGame=new int[10];
	public int[][] fHead={new int[5],new int[5],new int[5]};
	public int[] fAchm=new int[41];
	public int [] fSpec=new int[41];
}
