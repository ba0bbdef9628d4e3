// Stand-in for the LGame engine's LGraphics: J2ME-style drawing over an Android Canvas.
package org.loon.framework.android.game.core.graphics.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import org.loon.framework.android.game.core.graphics.LImage;

public class LGraphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final Bitmap bitmap;
	private final Canvas canvas;
	private final Paint paint = new Paint();

	public LGraphics(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new Canvas(bitmap);
		canvas.save();
		paint.setAntiAlias(true);
		paint.setColor(0xff000000);
		setFontSize(16);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void drawBitmap(Bitmap bmp, Matrix matrix) {
		canvas.drawBitmap(bmp, matrix, null);
	}

	// Moves x, y from the anchor point to the top left of a w x h box.
	private static int[] anchored(int x, int y, int w, int h, int anchor) {
		if ((anchor & RIGHT) != 0) x -= w;
		else if ((anchor & HCENTER) != 0) x -= w / 2;
		if ((anchor & BOTTOM) != 0) y -= h;
		else if ((anchor & VCENTER) != 0) y -= h / 2;
		return new int[] { x, y };
	}

	public void drawImage(LImage img, int x, int y, int anchor) {
		if (img == null) return;
		int[] p = anchored(x, y, img.getWidth(), img.getHeight(), anchor);
		canvas.drawBitmap(img.getBitmap(), p[0], p[1], null);
	}

	public void drawImage(LImage img, int x, int y) {
		drawImage(img, x, y, 0);
	}

	/**
	 * The transform argument is ignored in this stub, so the region is always drawn without
	 * rotation or mirroring, unlike J2ME's Graphics.drawRegion, which rotates or mirrors it as the
	 * transform asks.
	 */
	public void drawRegion(LImage src, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int anchor) {
		if (src == null) return;
		if (xSrc < 0 || ySrc < 0 || xSrc + w > src.getWidth() || ySrc + h > src.getHeight())
			throw new IllegalArgumentException("Area out of Image");
		int[] p = anchored(xDst, yDst, w, h, anchor);
		canvas.drawBitmap(src.getBitmap(), new Rect(xSrc, ySrc, xSrc + w, ySrc + h), new Rect(p[0], p[1], p[0] + w, p[1] + h), null);
	}

	public void setColor(int argb) {
		paint.setColor(argb | 0xff000000);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setFontSize(int px) {
		paint.setTextSize(px);
	}

	public int getFontSize() {
		return (int) paint.getTextSize();
	}

	public int stringWidth(String s) {
		return (int) paint.measureText(s);
	}

	public void drawString(String s, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int[] p = anchored(x, y, stringWidth(s), fm.descent - fm.ascent, anchor);
		canvas.drawText(s, p[0], p[1] - fm.ascent, paint);
	}
}
