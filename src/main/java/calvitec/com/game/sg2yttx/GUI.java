package calvitec.com.game.sg2yttx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Drawing, text and screen effects shared by the whole game. Everything is drawn into g, an
 * off-screen image of GTR.scWidth x GTR.scHeight that GTP.paint scales onto the device. Nothing
 * calls an update here, so every timer runs down in the draw method that shows it.
 *
 * Text files (LoadStrFromFile): UTF-8; a leading BOM and every '\r' are dropped. Str2Array gives
 * one record per line, record i = line i. Tables indexed by id keep line 0 as a placeholder. The
 * line break that ends the file leaves an empty last record, which Tip and strAchm skip. '&'
 * inside a record is a line break for drawCutString and drawDialog. sys/wd.pp is used whole, so
 * it holds its characters on one line with no line break.
 * Server reply (Str2ArrByKH): each field inside square brackets, e.g. "[12][0][0]".
 *
 * Images loaded here: /pic/cp.png (logo), /pic/star.png (loading-bar marker), <strUIDir>title.png
 * (title, full screen). Digit sheets for drawNumber: one row of 13 equal cells "0123456789+-/".
 * GTR.ImgItems: 36x36 cells row by row, cell n = item id n. Sheets for drawItem(LImage,...): one
 * row of square cells as high as the sheet.
 */
class GUI {
	public static LGraphics g;
	public static int fontWidth, fontHeight;

	public static LImage ImgCP;
	public static LImage ImgTitle;
	public static LImage ImgStar;
	public static LImage ImgDlgBG;

	public static String strFile = "";
	public static String[] strArray;
	public static String strTemp;
	public static String strGameTip;

	// Small tip: y of its box; -40 is above the screen, and the box slides down from there.
	public static int TipY = -40;
	public static int TipEffTime = 0;
	// Above 0 while a TipEffect shows; the achievement id for kind 3.
	public static int TipEffId = 0;
	public static int SkillShowCnt = 0;
	public static int SKid = 0;

	// [0][0] frames left; rows 1..N hold the dx, dy added to the view, used from row N down.
	public static int[][] ScrRock = new int[11][2];
	// [0] frames left; [1..N] the colour that replaces the ground on that frame.
	public static int[] ScrFlash = new int[7];

	private static final String NUM_CHARS = "0123456789+-/";
	private static final int ITEM_SIZE = 36;
	private static final int TIP_TIME = 40;
	private static final int TIPBIG_TIME = 50;
	private static final int TIPEFF_TIME = 40;
	private static final int SKILLSHOW_TIME = 20;
	private static final int BLOOD_TIME = 6;
	private static final int PANEL_COLOR = 0xff455247;
	private static final int FRAME_COLOR = 0xffe0e0e0;

	private static Random rnd = new Random();

	private static Vector<String> TipList = new Vector<String>();
	static String TipStr;
	private static int TipTime = 0;
	private static Vector<String> TipBigList = new Vector<String>();
	static String TipBigStr;
	private static int TipBigTime = 0;
	private static int TipEffKind = 0;
	private static int BloodCnt = 0;
	// First line shown by drawCutString mode 1 (help, about).
	private static int Cursor = 0;
	// Dialog paging: the text shown, its first visible line, line and row counts.
	private static String DlgText;
	private static int DlgLine, DlgLines, DlgRows;

	GUI() {
		g = new LGraphics(Bitmap.createBitmap(GTR.scWidth, GTR.scHeight, Bitmap.Config.ARGB_8888));
		g.setFontSize(GTR.FontSize);
		fontWidth = GTR.FontSize;
		fontHeight = GTR.FontSize + 2;

		// Half-dark layer: menus behind pop-ups, night, the HUD strip.
		Bitmap bg = Bitmap.createBitmap(GTR.scWidth, GTR.scHeight, Bitmap.Config.ARGB_8888);
		bg.eraseColor(0x80000000);
		ImgDlgBG = new LImage(bg);

		ImgCP = readImgFormFile("/pic/cp.png");
		ImgStar = readImgFormFile("/pic/star.png");
	}

	// ---------------------------------------------------------------- text

	public static String LoadStrFromFile(String path) {
		String s = "";
		try {
			InputStream in = LSystem.getActivity().getAssets().open(path.substring(1));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			s = new String(out.toByteArray(), "UTF-8");
			if (s.length() > 0 && s.charAt(0) == '\uFEFF')
				s = s.substring(1);
			s = s.replace("\r", "");
		} catch (Exception e) {
			s = "";
		}
		strFile = s;
		return s;
	}

	public static String[] Str2Array(String s) {
		// -1 keeps the empty record after the last line break.
		return s.split("\n", -1);
	}

	// sys/def.pp uses the same one-field-per-line layout.
	public static String[] Str2Arr(String s) {
		return Str2Array(s);
	}

	public static String[] Str2ArrByKH(String s) {
		ArrayList<String> list = new ArrayList<String>();
		int i = s.indexOf('[');
		while (i >= 0) {
			int k = s.indexOf(']', i);
			if (k < 0)
				break;
			list.add(s.substring(i + 1, k));
			i = s.indexOf('[', k);
		}
		if (list.isEmpty())
			return null;
		return list.toArray(new String[list.size()]);
	}

	public static int GetStrWidth(String s) {
		return g.stringWidth(s);
	}

	// Height in pixels of s wrapped at screen width.
	public static int GetStrColCnt(String s) {
		return CutLines(s, GTR.scWidth, 0).size() * fontHeight;
	}

	// Splits s at '&' and line breaks, and wraps glyph by glyph at width w; the first line
	// starts indent pixels in.
	private static ArrayList<String> CutLines(String s, int w, int indent) {
		ArrayList<String> lines = new ArrayList<String>();
		StringBuilder line = new StringBuilder();
		int lw = indent;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&' || c == '\n') {
				lines.add(line.toString());
				line.setLength(0);
				lw = 0;
				continue;
			}
			int cw = g.stringWidth(String.valueOf(c));
			if (lw + cw > w && lw > 0) {
				lines.add(line.toString());
				line.setLength(0);
				lw = 0;
			}
			line.append(c);
			lw += cw;
		}
		lines.add(line.toString());
		return lines;
	}

	// ---------------------------------------------------------------- images

	public static LImage readImgFormFile(String path) {
		try {
			InputStream in = LSystem.getActivity().getAssets().open(path.substring(1));
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			if (bmp == null)
				return null;
			return new LImage(bmp);
		} catch (Exception e) {
			return null;
		}
	}

	public void LoadTitleImage() {
		if (ImgTitle == null)
			ImgTitle = readImgFormFile(GTR.strUIDir + "title.png");
	}

	public void FreeTitleImage() {
		ImgTitle = null;
	}

	// ---------------------------------------------------------------- maths

	// 0 <= result < n; 0 when n <= 0.
	public static int GtsRandom(int n) {
		if (n <= 0)
			return 0;
		return rnd.nextInt(n);
	}

	// lo <= result < hi; lo when hi <= lo.
	public static int GtsRandom(int lo, int hi) {
		if (hi <= lo)
			return lo;
		return lo + rnd.nextInt(hi - lo);
	}

	public static int GtsAbs(int v) {
		return v < 0 ? -v : v;
	}

	public static int GtsPntInRect(int px, int py, int x, int y, int w, int h) {
		if (px >= x && px < x + w && py >= y && py < y + h)
			return 1;
		return 0;
	}

	// Angle in degrees.
	public static int sinTimes256(int deg) {
		return (int) Math.round(Math.sin(Math.toRadians(deg)) * 256);
	}

	public static int cosTimes256(int deg) {
		return (int) Math.round(Math.cos(Math.toRadians(deg)) * 256);
	}

	// ---------------------------------------------------------------- drawing

	// The alpha byte is ignored: 0 is opaque black.
	public static void CleanScreen(int color) {
		g.setColor(color);
		g.fillRect(0, 0, GTR.scWidth, GTR.scHeight);
	}

	// Draws part of img with its top left at dx, dy; the part is cut to the image.
	public static void DrawRegion(LImage img, int sx, int sy, int w, int h, int dx, int dy) {
		if (img == null)
			return;
		if (sx + w > img.getWidth())
			w = img.getWidth() - sx;
		if (sy + h > img.getHeight())
			h = img.getHeight() - sy;
		if (w <= 0 || h <= 0)
			return;
		g.drawRegion(img, sx, sy, w, h, 0, dx, dy, LGraphics.TOP | LGraphics.LEFT);
	}

	public static void drawImgCenter(LImage img) {
		g.drawImage(img, GTR.scWidth / 2, GTR.scHeight / 2, LGraphics.HCENTER | LGraphics.VCENTER);
	}

	// One line, top left at x, y. flag 1 adds a dark shadow so the text reads over the scene.
	public static void drawStr(String s, int x, int y, int color, int flag) {
		if (flag == 1) {
			g.setColor(0xff000000);
			g.drawString(s, x + 1, y + 1, 0);
		}
		g.setColor(color);
		g.drawString(s, x, y, 0);
	}

	/**
	 * Text wrapped to width w, lines fontHeight apart; lines past height h are not drawn. mode 1
	 * starts at the scroll cursor (KeyPress, ResetCursor); mode 2 puts the dark layer behind the
	 * box.
	 */
	public static void drawCutString(String s, int x, int y, int w, int h, int mode, int color, int flag) {
		ArrayList<String> lines = CutLines(s, w, 0);
		int first = 0;
		if (mode == 1) {
			if (Cursor > lines.size() - 1)
				Cursor = lines.size() - 1;
			first = Cursor;
		} else if (mode == 2) {
			DrawRegion(ImgDlgBG, 0, 0, w, h, x, y);
		}
		for (int i = first; i < lines.size(); i++) {
			int ly = (i - first) * fontHeight;
			if (ly + fontHeight > h)
				break;
			drawStr(lines.get(i), x, y + ly, color, flag);
		}
	}

	public static void drawInfo(int x, int y, String title, int v, int color) {
		drawStr(title + " " + v, x, y, color, 1);
	}

	public static void drawInfo(int x, int y, String title, int v, int max, int color) {
		drawStr(title + " " + v + "/" + max, x, y, color, 1);
	}

	// Item icon, top left at x, y; id 0 (empty slot) shows GTR.ImgItemNull.
	public static void drawItem(int id, int x, int y, int flag) {
		if (id <= 0) {
			g.drawImage(GTR.ImgItemNull, x, y, 0);
			return;
		}
		LImage img = GTR.ImgItems;
		if (img == null)
			return;
		int cols = img.getWidth() / ITEM_SIZE;
		DrawRegion(img, id % cols * ITEM_SIZE, id / cols * ITEM_SIZE, ITEM_SIZE, ITEM_SIZE, x, y);
	}

	// Cell index of a one-row sheet of square cells.
	public static void drawItem(LImage img, int index, int x, int y, int flag) {
		if (img == null)
			return;
		int s = img.getHeight();
		DrawRegion(img, index * s, 0, s, s, x, y);
	}

	// The bar image cut to cur/max of its width.
	public static void drawLifeBar(LImage bar, int x, int y, int cur, int max) {
		if (bar == null || max <= 0 || cur <= 0)
			return;
		if (cur > max)
			cur = max;
		DrawRegion(bar, 0, 0, bar.getWidth() * cur / max, bar.getHeight(), x, y);
	}

	// Left-aligned at x, top at y. flag 1 shows '+' before a positive value.
	public static void drawNumber(LImage img, int x, int y, int v, int flag) {
		String s = String.valueOf(v);
		if (flag == 1 && v > 0)
			s = "+" + s;
		drawDigits(img, x, y, s);
	}

	public static void drawTwoNumber(LImage img, int x, int y, long a, long b) {
		drawDigits(img, x, y, a + "/" + b);
	}

	private static void drawDigits(LImage img, int x, int y, String s) {
		if (img == null)
			return;
		int w = img.getWidth() / NUM_CHARS.length();
		int h = img.getHeight();
		for (int i = 0; i < s.length(); i++) {
			int k = NUM_CHARS.indexOf(s.charAt(i));
			if (k >= 0)
				DrawRegion(img, k * w, 0, w, h, x + i * w, y);
		}
	}

	// Highlight frame around a cell or row.
	public static void drawSelBox(int x, int y, int w, int h) {
		g.setColor(0xffefc500);
		g.drawRect(x, y, w - 1, h - 1);
		g.drawRect(x + 1, y + 1, w - 3, h - 3);
	}

	public static void drawView(int x, int y, int w, int h) {
		drawView(x, y, w, h, PANEL_COLOR);
	}

	// Framed panel filled with color (alpha ignored).
	public static void drawView(int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.setColor(FRAME_COLOR);
		g.drawRect(x, y, w - 1, h - 1);
	}

	// Arrows are 8 wide and 15 high, top left at x, y.
	public static void drawArrowLT(int x, int y) {
		g.setColor(0xffffffff);
		for (int i = 0; i < 8; i++)
			g.drawLine(x + i, y + 7 - i, x + i, y + 7 + i);
	}

	public static void drawArrowRT(int x, int y) {
		g.setColor(0xffffffff);
		for (int i = 0; i < 8; i++)
			g.drawLine(x + 7 - i, y + 7 - i, x + 7 - i, y + 7 + i);
	}

	// Five rising bars, the first lev of them filled.
	public static void drawSoundLev(int x, int y, int lev) {
		for (int i = 0; i < 5; i++) {
			int h = 4 + i * 3;
			int bx = x + i * 6;
			int by = y + 16 - h;
			if (i < lev) {
				g.setColor(0xff27ef00);
				g.fillRect(bx, by, 4, h);
			} else {
				g.setColor(FRAME_COLOR);
				g.drawRect(bx, by, 3, h - 1);
			}
		}
	}

	public static void drawMessageOnly(String s) {
		int w = GTR.scWidth - 40;
		int h = CutLines(s, w - 16, 0).size() * fontHeight + 16;
		int y = (GTR.scHeight - h) / 2;
		drawView(20, y, w, h);
		drawCutString(s, 28, y + 8, w - 16, h - 16, 0, 0xffffffff, 0);
	}

	public static void drawNight() {
		g.drawImage(ImgDlgBG, 0, 0, 0);
	}

	// Scene switch: black bars from top and bottom open up over frames 1 to 20.
	public static void drawStartEffect(int frame) {
		int h = GTR.scHeight / 2 * (20 - frame) / 20;
		if (h <= 0)
			return;
		g.setColor(0xff000000);
		g.fillRect(0, 0, GTR.scWidth, h);
		g.fillRect(0, GTR.scHeight - h, GTR.scWidth, h);
	}

	// ---------------------------------------------------------------- dialog

	// Talk box along the bottom, h high; the speaker's name in front of the text.
	public void drawDialog(String name, String text, int h) {
		int y = GTR.scHeight - h;
		int w = GTR.scWidth - 12;
		String tag = name == null ? "" : name + "\uff1a";
		int indent = tag.length() > 0 ? g.stringWidth(tag) : 0;
		ArrayList<String> lines = CutLines(text, w, indent);
		if (text != DlgText) {
			DlgText = text;
			DlgLine = 0;
		}
		DlgLines = lines.size();
		DlgRows = (h - 2) / fontHeight;
		if (DlgRows < 1)
			DlgRows = 1;

		drawView(0, y, GTR.scWidth, h, 0xff000000);
		for (int i = 0; i < DlgRows && DlgLine + i < DlgLines; i++) {
			int lx = 6;
			if (DlgLine + i == 0 && indent > 0) {
				drawStr(tag, lx, y + 2, 0xffefc500, 1);
				lx += indent;
			}
			drawStr(lines.get(DlgLine + i), lx, y + 2 + i * fontHeight, 0xffffffff, 1);
		}
	}

	// Shows the next rows of a long dialog and returns 0; returns 1 once all of it was shown.
	public int DialogKeyOK() {
		if (DlgLine + DlgRows < DlgLines) {
			DlgLine += DlgRows;
			return 0;
		}
		DlgText = null;
		DlgLines = 0;
		return 1;
	}

	// -1 (drag up) shows the next line of the scrolling text, -2 (drag down) the one before.
	public static void KeyPress(int key) {
		if (key == -1)
			Cursor++;
		else if (key == -2 && Cursor > 0)
			Cursor--;
	}

	public static void ResetCursor() {
		Cursor = 0;
	}

	// ---------------------------------------------------------------- tips

	// Queued, as several come in one frame; also called from the billing thread.
	public static void TipString(String s) {
		TipList.addElement(s);
	}

	public static void drawTipStr() {
		if (TipTime == 0) {
			if (TipList.isEmpty())
				return;
			TipStr = TipList.remove(0);
			TipTime = TIP_TIME;
			TipY = -40;
		}
		TipTime--;
		if (TipY < 30)
			TipY += 10;
		int w = GTR.scWidth - 40;
		int h = CutLines(TipStr, w - 10, 0).size() * fontHeight + 8;
		drawView(20, TipY, w, h);
		drawCutString(TipStr, 25, TipY + 4, w - 10, h, 0, 0xffffffff, 0);
	}

	public static void TipStringBig(String s) {
		TipBigList.addElement(s);
	}

	public static void drawTipStrBig() {
		if (TipBigTime == 0) {
			if (TipBigList.isEmpty())
				return;
			TipBigStr = TipBigList.remove(0);
			TipBigTime = TIPBIG_TIME;
		}
		TipBigTime--;
		int w = GTR.scWidth * 3 / 4;
		int h = CutLines(TipBigStr, w - 16, 0).size() * fontHeight + 16;
		int x = (GTR.scWidth - w) / 2;
		int y = (GTR.scHeight - h) / 2;
		drawView(x, y, w, h);
		drawCutString(TipBigStr, x + 8, y + 8, w - 16, h - 16, 0, 0xffffffff, 1);
	}

	// kind 1 battle won, 2 level-up, 3 achievement id. A new effect replaces the one showing.
	public static void TipEffect(int kind, int id) {
		TipEffKind = kind;
		TipEffId = id > 0 ? id : kind;
		TipEffTime = TIPEFF_TIME;
	}

	// Called while TipEffTime > 0, over ImgDlgBG.
	public static void drawTipEffect() {
		if (TipEffTime <= 0)
			return;
		// Runs down first, so the effect ends even if its drawing fails.
		TipEffTime--;
		int kind = TipEffKind;
		int id = TipEffId;
		if (TipEffTime == 0)
			TipEffId = 0;
		if (kind == 1) {
			drawImgCenter(GTR.ImgWinFlag);
		} else if (kind == 2) {
			drawImgCenter(GTR.ImgLvup);
		} else if (kind == 3) {
			int cx = GTR.scWidth / 2;
			int cy = GTR.scHeight / 2;
			DrawRegion(GTR.ImgAchm0, (id - 1) % 5 * 50, (id - 1) / 5 * 32, 50, 32, cx - 25, cy - 36);
			String s = GTR.StrGetAchm + GTR.strAchm[id];
			drawStr(s, cx - GetStrWidth(s) / 2, cy + 4, 0xffefc500, 1);
		}
	}

	// ---------------------------------------------------------------- screen effects

	public static void ScreenRock() {
		int n = ScrRock.length - 1;
		// Rows alternate, so the view ends where it started.
		for (int i = 1; i <= n; i++) {
			ScrRock[i][0] = i % 2 == 0 ? 4 : -4;
			ScrRock[i][1] = i % 2 == 0 ? 3 : -3;
		}
		ScrRock[0][0] = n;
	}

	public static void ScreenFlash() {
		int n = ScrFlash.length - 1;
		for (int i = 1; i <= n; i++)
			ScrFlash[i] = i % 2 == 0 ? 0xffffffff : 0xff000000;
		ScrFlash[0] = n;
	}

	public static void ScreenBlood() {
		BloodCnt = BLOOD_TIME;
	}

	// Red layer fading out over BLOOD_TIME frames.
	public static void drawScreenBlood() {
		if (BloodCnt <= 0)
			return;
		g.getCanvas().drawColor((BloodCnt * 0x18) << 24 | 0xff0000);
		BloodCnt--;
	}

	// id 2..10 = skill 41..49.
	public static void SkillShowAnim(int id) {
		SKid = id;
		SkillShowCnt = SKILLSHOW_TIME;
	}

	// Returns 1 on the first frame of a show, when the prelude sound plays.
	public static int drawSkillShowAnim() {
		if (SkillShowCnt <= 0)
			return 0;
		int ret = SkillShowCnt == SKILLSHOW_TIME ? 1 : 0;
		SkillShowCnt--;
		int sid = SKid + 39;
		int cx = GTR.scWidth / 2;
		int cy = GTR.scHeight / 2;
		DrawRegion(ImgDlgBG, 0, 0, GTR.scWidth, 60, 0, cy - 30);
		g.drawImage(GTR.ImgSkillIcon[sid], cx - 4, cy, LGraphics.RIGHT | LGraphics.VCENTER);
		drawStr(GTR.SkillName[sid], cx + 4, cy - fontHeight / 2, 0xffefc500, 1);
		return ret;
	}
}
