/*
 * Lets the player compose a string of at most MaxLen characters by picking from a fixed character
 * list loaded from a resource and shown 40 per page. Show resets the input and must run before
 * DoKey or Draw. DoKey edits the text from key codes, and Draw paints the current page, the text,
 * the title and the page counter.
 */
package calvitec.com.game.sg2yttx;

class GWordInput {
	private GTCUI ui;
	private int MaxLen, Cur; // 對應strbuf
	public String StrFinal;
	private String StrTitle;
	private StringBuffer strContext; // 由strbuf形成的句子
	private StringBuffer strbuf; // 文字備選區
	private int PageNow, PageMax; // 文字備選區的單位顯示
	private String strChar[]; // 單一字放這

	GWordInput(GTCUI u) {
		ui = u;
		strbuf = new StringBuffer(GUI.LoadStrFromFile("/sys/wd.pp"));
		PageNow = 0;
		// Pages round up: 85 characters give 2 full pages plus 1 partial page, so PageMax is 3.
		PageMax = strbuf.length() / 40;
		if (strbuf.length() % 40 > 0)
			PageMax++;
		strChar = new String[strbuf.length()];
		for (int i = 0; i < strbuf.length(); i++) {
			strChar[i] = strbuf.substring(i, i + 1);
		}
	}

	public void Show(int max, String titile) {
		StrTitle = titile;
		strContext = new StringBuffer();
		StrFinal = new String();
		MaxLen = max;
		Cur = 0;

		PageNow = 1;
	}

	/**
	 * Keys 1 to 40 pick a character on the current page, 41 and 42 turn pages within 1 to PageMax,
	 * 43 deletes the last character and 44 finishes. Returns 2 when the text is full, 1 on finish
	 * with text, 3 on finish with empty text, and 0 otherwise.
	 */
	public int DoKey(int key) {
		int ret = 0;
		int idx;
		if (key > 0 && key <= 40) {
			idx = (PageNow - 1) * 40 + key - 1;
			if (idx >= strbuf.length())
				return ret;
			if (Cur >= MaxLen)
				return 2;
			strContext.append(strbuf.charAt(idx));
			StrFinal = strContext.toString();
			Cur++;
		}
		if (key == 41) {
			if (PageNow > 1)
				PageNow--;
		} else if (key == 42) {
			if (PageNow < PageMax)
				PageNow++;
		} else if (key == 43) {
			if (Cur >= 1) {
				Cur--;
				strContext.deleteCharAt(Cur);
				StrFinal = strContext.toString();
			}
		} else if (key == 44) {
			if (Cur == 0) {
				ret = 3;
			} else {
				ret = 1;
			}
		}
		return ret;
	}

	public void Draw() {
		int k, offx, offy;
		int pos[][], opt[][];

		offx = GTR.scWidth / 2;
		offy = GTR.scHeight / 2;
		pos = ui.uiInfo[43].ShowArea;
		opt = ui.uiInfo[43].OptArea;
		ui.animUiLev[1].StartAction(43);
		ui.animUiLev[1].SetXY(offx, offy);
		ui.animUiLev[1].RunAction();
		ui.animUiLev[1].draw(GUI.g, 0, 0);
		for (int i = 0; i < 40; i++) {
			k = (PageNow - 1) * 40 + i;
			if (k < strbuf.length()) {
				// Option slot i+1 holds the character for position i on the page.
				GUI.drawStr(strChar[k], opt[i + 1][0] + 5,
						opt[i + 1][1] + 5, -1, 0);
			}
		}
		GUI.drawStr(StrFinal, pos[0][0], pos[0][1], -1, 0);
		GUI.drawStr(StrTitle, pos[1][0], pos[1][1], -1, 0);
		GUI.drawTwoNumber(GTR.ImgNum1, pos[2][0], pos[2][1], PageNow,
				PageMax);
		GUI.drawStr("完成", pos[3][0], pos[3][1], -1, 1);
	}

}
