/*
 * Loads binary asset files into two-dimensional tables and works on any int[][] as a table of
 * records, one row per record and one column per field. Row operations (select, find, update,
 * sort, swap, delete) work in place. Deletion never shrinks the array: it moves later rows up and
 * zeroes the last one, so deleted rows pile up as all-zero rows at the end. Many methods take the
 * column count from row 0, so they need a table with at least one row.
 */
package calvitec.com.game.sg2yttx;

import android.content.res.AssetManager;

import java.io.DataInputStream;

import org.loon.framework.android.game.core.LSystem;

public class GD{

	
	/**
	 * The header is two unsigned bytes, row count then row length, followed by the rows as raw
	 * bytes. The first character of the name is dropped before opening. Any exception is
	 * swallowed: the result is null if it fails before the table is allocated, or a table with its
	 * unread rows left zero if it fails after.
	 */
	public static byte[][] CreateListByte(String filename){
		byte[][] ListData=null;
		int Cnt,Len;
		byte[] handle=new byte[2];
		AssetManager assetManager = LSystem.getActivity().getAssets();
		DataInputStream ins;
		try {
			ins = new DataInputStream(assetManager.open(filename.substring(1)));
			ins.readFully(handle);
			Cnt=(handle[0]&0x00FF);
			Len=(handle[1]&0x00FF);
			byte[] getInfo=new byte[Len];
			ListData=new byte[Cnt][Len];
		    for(int i=0;i<Cnt;i++){
		    	ins.readFully(getInfo);
		    	for(int k=0;k<Len;k++){
		    		ListData[i][k]=getInfo[k];
		    	}
		    }
			ins.close();
		} catch (Exception e) {
		}
		return ListData;
	}

	/**
	 * Uses the same layout with 16-bit big-endian counts and cells, each read as unsigned 0 to
	 * 65535. Header bytes 00 02 00 03 give 2 rows of 3 cells, read 6 bytes at a time, and cell
	 * bytes 01 2C give 300.
	 */
	public static int[][] CreateList(String filename){
		int[][] ListData=null;
		int Cnt,Len;
		byte[] handle=new byte[4];
		AssetManager assetManager = LSystem.getActivity().getAssets();
		DataInputStream ins;
		try {
			ins = new DataInputStream(assetManager.open(filename.substring(1)));
			ins.readFully(handle);
			Cnt=(handle[0]&0x00FF);
			Cnt=(Cnt<<8)+(handle[1]&0x00FF);
			Len=(handle[2]&0x00FF);
			Len=(Len<<8)+(handle[3]&0x00FF);
			byte[] getInfo=new byte[Len*2];
			ListData=new int[Cnt][Len];
		    for(int i=0;i<Cnt;i++){
		    	ins.readFully(getInfo);
		    	for(int k=0;k<Len;k++){
		    		ListData[i][k]=(getInfo[k*2]&0x00FF);
		    		ListData[i][k]=(ListData[i][k]<<8)+(getInfo[k*2+1]&0x00FF);
		    	}
		    }
			ins.close();
		} catch (Exception e) {
		}
		return ListData;
	}

	
	/**
	 * Replaces tag's first sur.length rows with clones of sur's rows, so tag needs at least that
	 * many rows. Returns 1, or 0 when sur is null.
	 */
	public static int TCopy(int[][]tag, int[][]sur ){
		int re=0;if(sur ==null){
		}else{
			for(int i=0;i<sur.length;i++) tag[i] =sur[i].clone();
			re =1;
		}
		return re;
	}
	/**
	 * Only grows the table: 3 rows with max 5 give a new table with 2 zero rows added, while a max
	 * at or below the count returns the same array, so callers must keep the result.
	 */
	public static int[][] TSizeReset(int[][]Data ,int max){
		if(Data ==null){
		}else{
			int Len =Data[0].length;
			int Max =Data.length;
			if(max > Max){
				int[][] tmp =new int[max][Len];
				for(int i = 0;i < Max;i++){
					for(int k = 0;k < Len;k++){
						tmp [i ][k]=Data [i ][k];
					}
				}
				Data=tmp;
			}
		}
		return Data;
	}
	public static void TClearTable(int[][]Data ,int val){
		if(Data ==null){
		}else{
			for(int i = 0;i < Data.length;i++){
				for(int k = 0;k < Data[0].length;k++){
					Data [i ][k ]=val;
				}
			}
		}
	}
	
	public static void TClear(int[][]Data,int index,int val ){
		if(Data == null){
		}else{
			for(int k = 0;k < Data[0].length;k++){
				Data [index ][k ]=val;
			}
		}
	}
	
	/**
	 * Copies out the rows whose column find compares with val by sf: 0 equal, 1 greater, 2 less,
	 * 11 greater or equal, 22 less or equal, and anything else matches none. The first pass counts
	 * matches so the result can be sized exactly.
	 */
	public static int[][] TSelect(int[][] data, int find, int val, int sf) {

		int c = 0;
		int[] flg = new int[data.length];

		for (int i = 0; i < data.length; i++) {
			switch (sf) {
			case 0:
				if (data[i][find] == val) {
					flg[i] = 9;
					c++;
				}
				break;
			case 1:
				if (data[i][find] > val) {
					flg[i] = 9;
					c++;
				}
				break;
			case 2:
				if (data[i][find] < val) {
					flg[i] = 9;
					c++;
				}
				break;
			case 11:
				if (data[i][find] >= val) {
					flg[i] = 9;
					c++;
				}
				break;
			case 22:
				if (data[i][find] <= val) {
					flg[i] = 9;
					c++;
				}
				break;
			}
		}

		int[][] re = new int[c][data[0].length];
		c = 0;
		for (int i = 0; i < data.length; i++) {
			if (flg[i] == 9) {
				for (int k = 0; k < data[0].length; k++) {
					re[c][k] = data[i][k];
				}
				c++;
			}
		}

		return re;
	}

	/**
	 * Applies the same tests to two columns: setf 0 keeps rows passing either test, setf 1 keeps
	 * rows passing both, and any other setf uses only the first test. Under setf 1, a row that
	 * passed sf1 but fails sf2 is unmarked and c drops by one.
	 */
	public static  int[][] TSelect(int[][] Data, int fed1, int val1, int sf1, int fed2, int val2, int sf2, int setf) {

		if (Data == null)
			return null;

		int c = 0;
		int Cnt = Data.length;
		int Len = Data[0].length;
		int[] flg = new int[Cnt];

		for (int i = 0; i < Cnt; i++) { 
			switch (sf1) {
			case 0:
				if (Data[i][fed1] == val1) {
					flg[i] = 9;
					c++;
				}
				break;
			case 1:
				if (Data[i][fed1] > val1) {
					flg[i] = 9;
					c++;
				}
				break;
			case 2:
				if (Data[i][fed1] < val1) {
					flg[i] = 9;
					c++;
				}
				break;
			case 11:
				if (Data[i][fed1] >= val1) {
					flg[i] = 9;
					c++;
				}
				break;
			case 22:
				if (Data[i][fed1] <= val1) {
					flg[i] = 9;
					c++;
				}
				break;
			}
		}

		if (setf == 0) {
			for (int i = 0; i < Cnt; i++) {
				if (flg[i] == 9) {
				} else {
					switch (sf2) {
					case 0:
						if (Data[i][fed2] == val2) {
							flg[i] = 9;
							c++;
						}
						break;
					case 1:
						if (Data[i][fed2] > val2) {
							flg[i] = 9;
							c++;
						}
						break;
					case 2:
						if (Data[i][fed2] < val2) {
							flg[i] = 9;
							c++;
						}
						break;
					case 11:
						if (Data[i][fed2] >= val2) {
							flg[i] = 9;
							c++;
						}
						break;
					case 22:
						if (Data[i][fed2] <= val2) {
							flg[i] = 9;
							c++;
						}
						break;
					}
				}
			}
		}
		
		if (setf == 1) {
			for (int i = 0; i < Cnt; i++) {
				if (flg[i] == 9) {
					switch (sf2) {
					case 0:
						if (Data[i][fed2] == val2) {
							flg[i] = 9;
						}else{
							flg[i] = 0;
							c--;
						}
						break;
					case 1:
						if (Data[i][fed2] > val2) {
							flg[i] = 9;
						}else{
							flg[i] = 0;
							c--;
						}
						break;
					case 2:
						if (Data[i][fed2] < val2) {
							flg[i] = 9;
						}else{
							flg[i] = 0;
							c--;
						}
						break;
					case 11:
						if (Data[i][fed2] >= val2) {
							flg[i] = 9;
						}else{
							flg[i] = 0;
							c--;
						}
						break;
					case 22:
						if (Data[i][fed2] <= val2) {
							flg[i] = 9;
						}else{
							flg[i] = 0;
							c--;
						}
						break;
					}
				}
			}
		}

		int[][] View = new int[c][Len];
		c = 0;
		for (int i = 0; i < Cnt; i++) {
			if (flg[i] == 9) {
				for (int k = 0; k < Len; k++) {
					View[c][k] = Data[i][k];
				}
				c++;
			}
		}
		return View;
	}
	
	public static int TFind(int[][] Data, int find, int val) {
		if (Data == null) return -1;

		for (int i = 0; i < Data.length; i++) {
			if (Data[i][find] == val) {
				return i;
			}
		}
		return -1;
	}

	

	/**
	 * Copies each row after ind one place up and zeroes the last row, so A,B,C with ind 0 becomes
	 * B,C,0. Returns 1 for any non-null table.
	 */
	public static int TDel(int [][]Data,int ind ){
		int re=0;
		if(Data != null){
			int Cnt=Data.length;
		    if(ind != Cnt-1){
		    	for(int j=ind;j<Cnt-1;j++){
		    		TRecordCopy(Data,j+1,j);
		    	}
		    	TClear(Data,Cnt-1,0);
		    	Cnt--;
		    	re=1;
		    }else{
		    	TClear(Data,Cnt-1,0);
		    	Cnt--;
		    	re=1;
		    }
		}
		return re;
	}

	/**
	 * Returns how many rows were deleted; TFind restarts from row 0 each time because later rows
	 * have moved up.
	 */
	public static int TDel(int [][]Data,int find,int val ){
		int re=0;
		if(Data != null){
			int ind;
			while(true){
				ind=TFind(Data,find,val);
				// Deleted rows leave zero rows at the end, so a match there is not counted.
				if(ind<0 || ind>=Data.length-re) break;
				TDel(Data,ind);
				re++;
			}
		}
		return re;
	}
	
	public static int TUpdate(int [][]Data,int ind,int[] rd ){
		int re=0;
		if(Data != null && rd.length== Data[0].length){
			int col;
			for(col=0;col<Data[0].length;col++){
				Data[ind][col]=rd[col];
			}
			re=1;
		}
		return re;
	}
	

	
	
	/**
	 * Exchange sort on column find, ascending for sortflg 0 and descending otherwise. Ascending
	 * 3,1,2: i 0 swaps with k 1 giving 1,3,2, then i 1 swaps with k 2 giving 1,2,3.
	 */
	public static void TSort(int [][]Data,int find,int sortflg){
		if(Data==null)return;
		
		int Cnt=Data.length;
		for(int i=0;i<Cnt;i++){
			for(int k=i;k<Cnt;k++) {
				if(sortflg==0){
					if(Data[i][find]>Data[k][find]) TRecordSwap(Data,i,k);
				}else{
					if(Data[i][find]<Data[k][find]) TRecordSwap(Data,i,k);
				}
			}
		}
	}
	
	
	
	
	public static int[] TGetRecord(int [][]Data,int ind){
		int[] re=null;
		if(Data==null){
		}else{
			int Len=Data[0].length;
			re=new int[Len];
			for(int i=0;i<Len;i++){
				re[i]=Data[ind][i];
			}
		}
		return re;
	}
	
	/**
	 * Swaps the contents of the two rows; the row arrays themselves stay where they are.
	 */
	public static void TRecordSwap(int [][]Data,int sind,int tind){
		if (Data!=null){
			int Len=Data[0].length;
			int temp []=new int[Len];
			for(int i=0;i<Len;i++) temp[i]=Data[sind][i];  
			for(int i=0;i<Len;i++) Data[sind][i]=Data[tind][i];
			for(int i=0;i<Len;i++) Data[tind][i]=temp[i];
		}
		return;
	}

	private static void TRecordCopy(int [][]Data,int sind,int tind){
		int i;
		if(Data!=null){
			for(i=0;i<Data[0].length;i++){
				Data[tind][i]=Data[sind][i];
			}
		}
	}
}
