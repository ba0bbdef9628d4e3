// Stand-in for the LGame engine's CanvasScreen: a screen that paints each frame itself through repaint().
package org.loon.framework.android.game.core.graphics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public abstract class CanvasScreen extends Screen {

	private final Object paintLock = new Object();

	private Bitmap frame;

	private LGraphics frameGraphics;

	public CanvasScreen() {
	}

	/** Draws one frame onto g, a device-size surface. */
	public abstract void paint(LGraphics g);

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	/**
	 * Paints a frame on the calling thread (the game thread) and then shows it: the frame is drawn into
	 * a device-size bitmap made on the first call, then handed to the view as a copy.
	 */
	public void repaint() {
		synchronized (paintLock) {
			if (frameGraphics == null) {
				int[] size = deviceSize();
				frame = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
				frameGraphics = new LGraphics(frame);
			}
			paint(frameGraphics);
			showFrame(frame);
		}
	}

	/** The size given to maxScreen, or the display's size when none was given. */
	private static int[] deviceSize() {
		Activity a = LSystem.getActivity();
		if (a == null) {
			throw new IllegalStateException("no game activity");
		}
		if (a instanceof LGameAndroid2DActivity) {
			LGameAndroid2DActivity ga = (LGameAndroid2DActivity) a;
			if (ga.getScreenWidth() > 0 && ga.getScreenHeight() > 0) {
				return new int[] { ga.getScreenWidth(), ga.getScreenHeight() };
			}
		}
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		return new int[] { Math.max(1, dm.widthPixels), Math.max(1, dm.heightPixels) };
	}
}
