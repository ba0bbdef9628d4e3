// Stand-in for the LGame engine's Screen: a game screen's input hooks, its game thread, and the hand-off of finished frames to the view.
package org.loon.framework.android.game.core.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class Screen {

	/** A key event as the screen receives it; key code 4 is Back. */
	public static class LKey {

		private final int keyCode;

		public LKey(int keyCode) {
			this.keyCode = keyCode;
		}

		public int getKeyCode() {
			return keyCode;
		}
	}

	/** Guards readyFrame and frameSerial; ScreenView reads them under it. */
	final Object frameLock = new Object();

	/** Copy of the latest finished frame, in device pixels; null until the first one. */
	Bitmap readyFrame;

	/** Counts finished frames, so the view copies each one only once. */
	long frameSerial;

	private Canvas readyCanvas;

	private final Paint copyPaint = new Paint();

	private volatile View view;

	protected Screen() {
		copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	/** Called when the screen is set on the activity. */
	public void onLoad() {
	}

	/** Called when the activity is destroyed. */
	public void dispose() {
	}

	/** The Back key, when the activity has setBackLocked(true). Called on the UI thread. */
	public void onKeyDown(LKey e) {
	}

	/** Touch down, in device pixels. Called on the UI thread. */
	public void pointerPressed(double x, double y) {
	}

	/** Touch moved while pressed, in device pixels. Called on the UI thread. */
	public void pointerMove(double x, double y) {
	}

	/** Touch up or cancelled, in device pixels. Called on the UI thread. */
	public void pointerReleased(double x, double y) {
	}

	/**
	 * Starts the game thread once the activity is up (posted to the main looper): a Thread that has not
	 * been started yet is started as it is, any other Runnable is run on a new thread.
	 */
	public void callEvent(Runnable r) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (r instanceof Thread) {
				Thread t = (Thread) r;
				if (t.getState() == Thread.State.NEW) {
					t.start();
				}
			} else if (r != null) {
				new Thread(r, "LGame-event").start();
			}
		});
	}

	/** Sleeps the calling thread for ms milliseconds. */
	public void pause(long ms) {
		if (ms <= 0) {
			return;
		}
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void setView(View v) {
		view = v;
	}

	/** Copies a finished frame as the one the view shows, then asks the view to redraw. */
	final void showFrame(Bitmap frame) {
		synchronized (frameLock) {
			if (readyFrame == null || readyFrame.getWidth() != frame.getWidth()
					|| readyFrame.getHeight() != frame.getHeight()) {
				readyFrame = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
				readyCanvas = new Canvas(readyFrame);
			}
			readyCanvas.drawBitmap(frame, 0, 0, copyPaint);
			frameSerial++;
		}
		View v = view;
		if (v != null) {
			v.postInvalidate();
		}
	}
}
