/*
 * Keeps an in-memory table of int records: Data holds Max rows of Len fields, the first Cnt rows
 * are live and the rest are spare capacity. Tables are filled by TCreate, either empty or from a
 * big-endian binary asset, then edited in place through add, update, delete and sort calls.
 * TSelectView copies rows matching one or two conditions into View with ViewCnt rows, which
 * TSortView can reorder; View holds copied values, so later edits to Data do not reach it.
 */
package calvitec.com.game.sg2yttx;

import android.content.res.AssetManager;

import java.io.InputStream;

import org.loon.framework.android.game.core.LSystem;

class GTable {
	public int[][] Data; // 表格数据
	public int[][] View; // 筛选结果数据
	public int Cnt = 0; // 记录个数
	public int Len = 0; // 字段个数
	public int Max = 0; // 数组长度
	public int ViewCnt = 0; // 显示记录条数

	/*
	 * TCreate(max, len) 创建最多 max 条记录、每条 len 个字段的表。
	 */
	public void TCreate(int max, int len) {

		// 参数无效时不创建
		if (max < 1 || len < 1)
			return;

		// Replaces Data; the table starts empty with Cnt 0.
		Data = new int[max][len];
		Max = max;
		Len = len;
		Cnt = 0;

	}

	/*
	 * 从资源文件读取表：头部为记录数与字段数（各 2 字节，高位在前），
	 * 之后每个字段 2 字节。
	 */
	public int TCreate(String filename, int max) {

		AssetManager assetManager =LSystem.getActivity().getAssets();

		byte[] u = new byte[4];
		byte[] b;

		int i, k;

		try {

			// The first character of filename is dropped, so "/a.dat" opens asset a.dat.
			InputStream fnt = assetManager.open(filename.substring(1));

			fnt.read(u);

			// Header is two unsigned 16-bit big-endian counts: bytes 00 03 00 02 mean 3 records of
			// 2 fields, so each record below is 4 bytes.
			i = ((u[0] & 0xff) << 8) + (u[1] & 0xff);
			k = ((u[2] & 0xff) << 8) + (u[3] & 0xff);

			b = new byte[k * 2];

			// Capacity is raised to the record count, so a smaller max never truncates the file.
			if (max < i)
				max = i;

			Data = new int[max][k];
			Max = max;

			Cnt = i;
			Len = k;

			for (i = 0; i < Cnt; i++) {

				fnt.read(b);

				for (k = 0; k < Len; k++) {

					Data[i][k] = (b[2 * k] & 0xff);
					Data[i][k] = Data[i][k] << 8;
					Data[i][k] += (b[2 * k + 1] & 0xff);

				}

			}

			fnt.close();

		} catch (Exception e) {
			// Any failure returns 0; on success i equals Cnt after the loop, so the record count
			// is returned.
			return 0;
		}

		return i;

	}

	public int TCopy(GTable obj) {

		int i, k;

		if (obj == null)
			return 0;
		// Needs identical Len and Max; all Max rows are copied, spare ones included.
		if (obj.Len != this.Len || obj.Max != this.Max)
			return 0;

		for (i = 0; i < obj.Max; i++) {
			for (k = 0; k < obj.Len; k++) {

				this.Data[i][k] = obj.Data[i][k];

			}
		}
		this.Cnt = obj.Cnt;

		return 1;

	}

	public void TSizeReset(int size) {

		int i, k, j;

		if (Data == null)
			return;

		int tar[][];

		tar = new int[Max][Len];
		for (i = 0; i < Max; i++) {

			for (k = 0; k < Len; k++) {
				tar[i][k] = Data[i][k];
			}
			
		}
		Data = null;

		Data = new int[size][Len];

		// Only min(size, Max) rows survive: shrinking Max 10 to 4 keeps rows 0 to 3 and lowers Cnt
		// 7 to 4.
		if (size > Max) {
			j=Max;
		} else {
			j = size;
		}

		for (i = 0; i < j; i++) {

			for (k = 0; k < Len; k++) {
				Data[i][k] = tar[i][k];
			}

		}
		Max = size;

		if (Cnt > Max)
			Cnt = Max;

	}

	public void TSizeAdd(int size) {

		TSizeReset(Max + size);

	}

	public void TClearTable(int b) {

		// An empty table is left as is; otherwise every row up to Max, spare ones included, is set
		// to b.
		if (Cnt < 1 || Len < 1)
			return;

		for (int i = 0; i < Max; i++) {

			for (int r = 0; r < Len; r++) {

				Data[i][r] = b;

			}
		}

		Cnt = 0;

	}

	public void TClearTable() {
		TClearTable(0);
	}

	public void TClear(int pos, int b) {
		if (Cnt < 1 || Len < 1)
			return;
		// Does not change Cnt; TDel uses it to blank the vacated last row.
		for (int r = 0; r < Len; r++)
			Data[pos][r] = b;

	}

	public int TSelectView(int sfield, int target, int smode) {

		// When this guard fails, the previous View is kept, since TViewClear runs only after it.
		if (Max < 1 || Cnt < 1 || sfield >= Len)
			return 0;
		int[] f = new int[Max];
		int i, k, j;

		TViewClear();

		j = 0;
		// Marks matches with 9 in f and counts them in j so View is sized exactly; a mode other
		// than 0, 1, 2, 11 or 22 matches nothing.
		for (i = 0; i < Cnt; i++) {
			switch (smode) {
			case 0: // =
				if (Data[i][sfield] == target) {
					f[i] = 9;
					j++;
				}
				break;
			case 1: // >
				if (Data[i][sfield] > target) {
					f[i] = 9;
					j++;
				}
				break;
			case 2: // <
				if (Data[i][sfield] < target) {
					f[i] = 9;
					j++;
				}
				break;
			case 11: // >=
				if (Data[i][sfield] >= target) {
					f[i] = 9;
					j++;
				}
				break;
			case 22: // <=
				if (Data[i][sfield] <= target) {
					f[i] = 9;
					j++;
				}
				break;

			}

		}

		View = new int[j][Len];

		k = 0;
		for (i = 0; i < Cnt; i++) {

			if (f[i] == 9) {

				for (j = 0; j < Len; j++) {

					View[k][j] = Data[i][j];

				}
				k++;
			}

		}
		ViewCnt = k;

		return ViewCnt;

	}

	public int TSelectView(int sf1, int target1, int sm1, int sf2,
			int target2, int sm2, int It) {

		if (Max < 1 || Cnt < 1 || sf1 >= Len)
			return 0;
		int[] f = new int[Max];
		int i, k, j;

		TViewClear();

		j = 0;
		for (i = 0; i < Cnt; i++) {
			switch (sm1) {
			case 0: // =
				if (Data[i][sf1] == target1) {
					f[i] = 9;
					j++;
				}
				break;
			case 1: // >
				if (Data[i][sf1] > target1) {
					f[i] = 9;
					j++;
				}
				break;
			case 2: // <
				if (Data[i][sf1] < target1) {
					f[i] = 9;
					j++;
				}
				break;
			case 11: // >=
				if (Data[i][sf1] >= target1) {
					f[i] = 9;
					j++;
				}
				break;
			case 22: // <=
				if (Data[i][sf1] <= target1) {
					f[i] = 9;
					j++;
				}
				break;

			}

		}

		// It 0 is OR: rows the first condition missed are tested against the second.
		if (It == 0) {

			for (i = 0; i < Cnt; i++) {

				if (f[i] != 9) {

					switch (sm2) {
					case 0: // =
						if (Data[i][sf2] == target2) {
							f[i] = 9;
							j++;
						}
						break;
					case 1: // >
						if (Data[i][sf2] > target2) {
							f[i] = 9;
							j++;
						}
						break;
					case 2: // <
						if (Data[i][sf2] < target2) {
							f[i] = 9;
							j++;
						}
						break;
					case 11: // >=
						if (Data[i][sf2] >= target2) {
							f[i] = 9;
							j++;
						}
						break;
					case 22: // <=
						if (Data[i][sf2] <= target2) {
							f[i] = 9;
							j++;
						}
						break;

					}

				}

			}

		}

		// It 1 is AND: marked rows failing the second condition are unmarked and j lowered. Rows
		// (5,1),(5,2),(6,1) with field 0 = 5 and field 1 = 1 give 1 row here and 3 with It 0; any
		// other It uses the first condition alone.
		if (It == 1) {

			for (i = 0; i < Cnt; i++) {
				if (f[i] == 9) {

					switch (sm2) {
					case 0: // =
						if (Data[i][sf2] == target2) {
							f[i] = 9;
						} else {
							f[i] = 0;
							j--;
						}
						break;
					case 1: // >
						if (Data[i][sf2] > target2) {
							f[i] = 9;
						} else {
							f[i] = 0;
							j--;
						}
						break;
					case 2: // <
						if (Data[i][sf2] < target2) {
							f[i] = 9;
						} else {
							f[i] = 0;
							j--;
						}
						break;
					case 11: // >=
						if (Data[i][sf2] >= target2) {
							f[i] = 9;
						} else {
							f[i] = 0;
							j--;
						}
						break;
					case 22: // <=
						if (Data[i][sf2] <= target2) {
							f[i] = 9;
						} else {
							f[i] = 0;
							j--;
						}
						break;

					}

				}

			}

		}

		View = new int[j][Len];

		k = 0;
		for (i = 0; i < Cnt; i++) {

			if (f[i] == 9) {

				for (j = 0; j < Len; j++) {

					View[k][j] = Data[i][j];

				}
				k++;
			}

		}
		ViewCnt = k;

		return ViewCnt;

	}

	public int TFind(int sfield, int target) {

		if (Max < 1 || Cnt < 1 || sfield >= Len)
			return -1;

		int i;

		for (i = 0; i < Cnt; i++) {

			if (Data[i][sfield] == target) {
				return i;
			}

		}

		return -1;

	}

	public int TDel(int n) {

		if (Max < 1 || Cnt < 1 || n >= Cnt)
			return 0;
		if (n != Cnt - 1) {
			// Shifts later records down by value, then zeroes the old last row: with Cnt 4 and n
			// 1, rows 2 and 3 move to 1 and 2.
			for (int i = n; i < Cnt - 1; i++) {
				TRecordCopy(i + 1, i);
			}

			TClear(Cnt - 1, 0);
			Cnt--;

		} else {

			TClear(Cnt - 1, 0);
			Cnt--;

		}

		return 1;
	}

	public int TDel(int sfield, int target) {

		if (Max < 1 || Cnt < 1 || sfield >= Len)
			return 0;
		int i, k;
		k = 0;
		while (true) {

			// TFind rescans from row 0 after each deletion because indices shift; k counts the
			// records removed.
			i = TFind(sfield, target);
			if (i < 0) {
				break;
			}
			k++;
			TDel(i);

		}

		return k;
	}

	public int TDelete(int n) {

		if (Max < 1 || Cnt < 1 || n >= Cnt)
			return 0;

		if (n != Cnt - 1) {

			// Moves row arrays instead of values: the removed row's array goes to slot Cnt-1 still
			// holding its old values, where TDel would zero them.
			int ttar[] = Data[n];

			for (int i = n; i < Cnt - 1; i++) {
				Data[i] = Data[i + 1];
			}
			Data[Cnt - 1] = ttar;

			Cnt--;

		} else {

			TClear(Cnt - 1, 0);
			Cnt--;

		}

		return 1;

	}

	public int TAdd(int[] rd) {

		if (rd == null)
			return 0;

		// A full table grows by 5 before the length check, so Max 10 with Cnt 10 becomes 15 even
		// if rd is then rejected with -1.
		if (Cnt >= Max) {

			TSizeAdd(5);

		}

		if (rd.length != Len)
			return -1;

		for (int i = 0; i < Len; i++) {

			Data[Cnt][i] = rd[i];

		}
		Cnt++;

		return Cnt - 1;

	}

	public int TChange(int n, int f, int val) {

		if (Max < 1 || Cnt < 1 || n >= Cnt || f >= Len)
			return 0;

		Data[n][f] += val;

		return 1;
	}

	public int TUpdate(int n, int f, int val) {

		if (Max < 1 || Cnt < 1 || n >= Cnt || f >= Len)
			return 0;

		Data[n][f] = val;

		return 1;
	}

	public int TUpdate(int n, int[] rd) {

		if (Max < 1 || Cnt < 1 || n >= Cnt || rd == null || rd.length != Len)
			return 0;

		for (int i = 0; i < Len; i++) {

			Data[n][i] = rd[i];

		}

		return 1;

	}

	public void TSort(int f, int type) {

		if (Max < 1 || Cnt < 1 || f >= Len)
			return;
		int i, k;
		// Exchange sort over live rows: row i is swapped with any later row that should precede
		// it; type 0 sorts ascending, any other value descending, and equal keys may not keep
		// their order.
		for (i = 0; i < Cnt; i++) {

			for (k = i; k < Cnt; k++) {

				if (type == 0) {
					if (Data[i][f] > Data[k][f]) {

						TRecordSwap(i, k);

					}
				} else {

					if (Data[i][f] < Data[k][f]) {

						TRecordSwap(i, k);

					}

				}

			}

		}

	}

	public void TSortView(int f, int type) {

		if (ViewCnt < 1 || f >= Len)
			return;
		int i, k;
		for (i = 0; i < ViewCnt; i++) {

			for (k = i; k < ViewCnt; k++) {

				if (type == 0) {
					if (View[i][f] > View[k][f]) {
						TRecordSwapView(i, k);

					}
				} else {
					if (View[i][f] < View[k][f]) {
						TRecordSwapView(i, k);

					}
				}

			}

		}

	}

	public int[] TGetRecord(int n) {

		int[] a;

		if (Max < 1 || Cnt < 1 || n >= Cnt)
			return null;
		
		// Returns a copy, so changes to it do not reach Data.
		a=new int[Len];

		for (int i = 0; i < Len; i++) {
			a[i]=Data[n][i];
		}

		return a;

	}

	// Tool Program

	private void TViewClear() {

		View = null;
		ViewCnt = 0;

	}

	private void TRecordSwap(int sn, int tn) {

		int[] temp = new int[Len];
		int i;
		for (i = 0; i < Len; i++) {

			temp[i] = Data[sn][i];

		}
		for (i = 0; i < Len; i++) {

			Data[sn][i] = Data[tn][i];

		}
		for (i = 0; i < Len; i++) {
			Data[tn][i] = temp[i];
		}

	}

	private void TRecordSwapView(int sn, int tn) {

		int[] temp = new int[Len];
		int i;
		for (i = 0; i < Len; i++) {

			temp[i] = View[sn][i];

		}
		for (i = 0; i < Len; i++) {

			View[sn][i] = View[tn][i];

		}
		for (i = 0; i < Len; i++) {
			View[tn][i] = temp[i];
		}

	}

	private void TRecordCopy(int sn, int tn) {

		for (int i = 0; i < Len; i++) {

			Data[tn][i] = Data[sn][i];

		}

	}

}
