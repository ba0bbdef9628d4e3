package calvitec.com.game.sg2yttx;

import android.graphics.Canvas;
import android.graphics.Rect;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Plays one GAnim: current action and frame, anchor position and mirror. Every frame lasts one
 * tick. Shape getters read the current frame, relative to the anchor, with x reflected about the
 * anchor when mirrored.
 */
class GAnimObj {
	// An action the GAnim does not have plays as one empty frame.
	private static final int[][][] NONE = { { {}, {}, {}, { 0, 0 } } };

	private GAnim anim;
	private int act, frm, mirror;
	private int[][][] frames;
	// 当前帧：[0]图块 [1]碰撞区 [2]圆角矩形 [3]{线数,椭圆数}
	private int[][] fr;
	private Rect src = new Rect(), dst = new Rect();

	// false：动作已播完
	public boolean RunFlag;
	// 锚点
	public int spx, spy;
	// getCollisionRect 的结果 x,y,w,h
	public int[] rect = new int[4];
	// 当前帧的线、圆角矩形、椭圆个数（战斗帧用作代码）
	public int LineCnt, RoundRectCnt, EllipseCnt;

	public GAnimObj(GAnim a) {
		anim = a;
		StartAction(0);
		RunFlag = false;
	}

	/** Restarts action a at frame 0, even if it is the current one. Position and mirror stay. */
	public void StartAction(int a) {
		int[][][][] t = anim.animationTable;
		act = a;
		frames = (t != null && a < t.length) ? t[a] : NONE;
		SetFrame(0);
		RunFlag = true;
	}

	/** One tick; past the last frame it stops with RunFlag false and keeps that frame. */
	public void RunAction() {
		if (frm + 1 < frames.length)
			SetFrame(frm + 1);
		else
			RunFlag = false;
	}

	/** One tick, wrapping to frame 0. */
	public void RunActionLoop() {
		SetFrame((frm + 1) % frames.length);
	}

	private void SetFrame(int f) {
		frm = f;
		fr = frames[f];
		RoundRectCnt = fr[2].length / 4;
		LineCnt = fr[3][0];
		EllipseCnt = fr[3][1];
	}

	public void SetXY(int x, int y) {
		spx = x;
		spy = y;
	}

	/** 0 as authored, 1 flipped horizontally about the anchor. */
	public void SetActMirror(int m) {
		mirror = m;
	}

	/** Draws the current frame with the anchor at (spx-ox, spy-oy). Empty slots are skipped. */
	public void draw(LGraphics g, int ox, int oy) {
		int[] p = fr[0];
		Canvas c = g.getCanvas();
		c.save();
		c.translate(spx - ox, spy - oy);
		if (mirror == 1)
			c.scale(-1, 1);
		for (int i = 0; i < p.length; i += 7) {
			LImage im = anim.img[p[i]];
			if (im == null)
				continue;
			src.set(p[i + 1], p[i + 2], p[i + 1] + p[i + 3], p[i + 2] + p[i + 4]);
			dst.set(p[i + 5], p[i + 6], p[i + 5] + p[i + 3], p[i + 6] + p[i + 4]);
			c.drawBitmap(im.getBitmap(), src, dst, null);
		}
		c.restore();
	}

	public int getAnimation() {
		return act;
	}

	public int getAnimationCount() {
		return anim.animationTable.length;
	}

	public int getCollidesCount() {
		return fr[1].length / 4;
	}

	public int getCollidesX(int i) {
		return X(fr[1], i);
	}

	public int getCollidesY(int i) {
		return fr[1][i * 4 + 1];
	}

	public int getCollidesWidth(int i) {
		return fr[1][i * 4 + 2];
	}

	public int getCollidesHeight(int i) {
		return fr[1][i * 4 + 3];
	}

	/** Puts collide i into rect. */
	public void getCollisionRect(int i) {
		rect[0] = X(fr[1], i);
		rect[1] = fr[1][i * 4 + 1];
		rect[2] = fr[1][i * 4 + 2];
		rect[3] = fr[1][i * 4 + 3];
	}

	/** Round rect i as a new {x, y, w, h}. */
	public int[] getRoundRect(int i) {
		return new int[] { X(fr[2], i), fr[2][i * 4 + 1], fr[2][i * 4 + 2],
				fr[2][i * 4 + 3] };
	}

	// x of rect i, reflected as -(x+w) when mirrored
	private int X(int[] r, int i) {
		return (mirror == 1) ? -(r[i * 4] + r[i * 4 + 2]) : r[i * 4];
	}
}
