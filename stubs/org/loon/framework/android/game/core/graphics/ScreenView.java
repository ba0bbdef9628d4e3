// Stand-in for the LGame engine's game view: shows a Screen's latest frame and forwards touches to it in device pixels.
package org.loon.framework.android.game.core.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class ScreenView extends View {

	private final Screen screen;

	/** The view's own copy of the frame; touched only on the UI thread. */
	private Bitmap shown;

	private Canvas shownCanvas;

	private long shownSerial;

	private boolean pressed;

	private final Paint copyPaint = new Paint();

	private final Paint scalePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Rect dst = new Rect();

	public ScreenView(Context context, Screen screen) {
		super(context);
		this.screen = screen;
		copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		screen.setView(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (screen.frameLock) {
			Bitmap ready = screen.readyFrame;
			if (ready != null && screen.frameSerial != shownSerial) {
				if (shown == null || shown.getWidth() != ready.getWidth() || shown.getHeight() != ready.getHeight()) {
					shown = Bitmap.createBitmap(ready.getWidth(), ready.getHeight(), Bitmap.Config.ARGB_8888);
					shownCanvas = new Canvas(shown);
				}
				shownCanvas.drawBitmap(ready, 0, 0, copyPaint);
				shownSerial = screen.frameSerial;
			}
		}
		if (shown == null) {
			canvas.drawColor(Color.BLACK);
			return;
		}
		if (shown.getWidth() == getWidth() && shown.getHeight() == getHeight()) {
			canvas.drawBitmap(shown, 0, 0, null);
		} else {
			dst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(shown, null, dst, scalePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		double x = e.getX();
		double y = e.getY();
		Bitmap b = shown;
		if (b != null && getWidth() > 0 && getHeight() > 0) {
			x = x * b.getWidth() / getWidth();
			y = y * b.getHeight() / getHeight();
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			screen.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressed) {
				screen.pointerMove(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			screen.pointerReleased(x, y);
			break;
		default:
			break;
		}
		return true;
	}
}
