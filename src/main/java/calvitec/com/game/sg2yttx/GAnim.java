package calvitec.com.game.sg2yttx;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;

/*
 * .anu format: plain text, whole numbers separated by white space, '#' starts a comment to the
 * end of the line.
 *   A                               number of actions, then per action:
 *   F                               number of frames (>= 1, one frame per tick), then per frame:
 *   P {slot sx sy w h dx dy}*P      image pieces, drawn in order, top left at anchor+(dx,dy)
 *   C {x y w h}*C                   collide rects, relative to the anchor
 *   R {x y w h}*R                   round rects, relative to the anchor
 *   L E                             line and ellipse counts (codes only, no geometry)
 */
/**
 * Animation resource: the actions read from an .anu file and eight image slots. Objects that play
 * it are GAnimObj; several may share one GAnim.
 */
class GAnim {
	/**
	 * [action][frame][kind][], kind 0 pieces (7 per piece), 1 collides and 2 round rects (4 per
	 * rect), 3 {LineCnt, EllipseCnt}. Null while no data is loaded or linked.
	 */
	public int[][][][] animationTable;
	// 图片槽 0-7，绘制时读取
	public LImage[] img = new LImage[8];

	public GAnim() {
	}

	/**
	 * Reads an asset, path with a leading '/'. On any failure animationTable is null. Image slots
	 * are left as they are.
	 */
	public void LoadAnimData(String path) {
		animationTable = null;
		try {
			Reader in = new InputStreamReader(LSystem.getActivity().getAssets()
					.open(path.substring(1)), "UTF-8");
			StreamTokenizer st = new StreamTokenizer(in);
			st.commentChar('#');
			int[][][][] t = new int[Next(st)][][][];
			for (int a = 0; a < t.length; a++) {
				t[a] = new int[Next(st)][][];
				for (int f = 0; f < t[a].length; f++) {
					t[a][f] = new int[][] { Nums(st, 7 * Next(st)),
							Nums(st, 4 * Next(st)), Nums(st, 4 * Next(st)),
							Nums(st, 2) };
				}
			}
			in.close();
			animationTable = t;
		} catch (Exception e) {
			System.out.print("\n载入动画数据出错：" + path);
		}
	}

	private static int Next(StreamTokenizer st) throws IOException {
		if (st.nextToken() != StreamTokenizer.TT_NUMBER)
			throw new IOException("line " + st.lineno());
		return (int) st.nval;
	}

	private static int[] Nums(StreamTokenizer st, int n) throws IOException {
		int[] v = new int[n];
		for (int i = 0; i < n; i++)
			v[i] = Next(st);
		return v;
	}

	public void LoadAnimImg(int slot, LImage im) {
		img[slot] = im;
	}

	/** Uses the actions of src (shared, not copied) and keeps this GAnim's own image slots. */
	public void LinkToAnimData(GAnim src) {
		animationTable = (src == null) ? null : src.animationTable;
	}
}
