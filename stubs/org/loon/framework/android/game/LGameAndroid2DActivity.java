// Stand-in for the LGame engine's LGameAndroid2DActivity: the game activity, its lifecycle hooks and the view that shows the screen.
package org.loon.framework.android.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.ScreenView;

public abstract class LGameAndroid2DActivity extends Activity {

	private int screenWidth;
	private int screenHeight;
	private boolean landscape;
	private LMode mode;
	private boolean showLogo;
	private boolean showMemory;
	private boolean backLocked;
	private long fps;

	private Screen screen;
	private ScreenView view;

	public LGameAndroid2DActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LSystem.setActivity(this);
		onCreateDoing();
		onMain();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onGamePaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onGameResumed();
	}

	@Override
	protected void onDestroy() {
		onGameDestroy();
		if (screen != null) {
			screen.dispose();
		}
		super.onDestroy();
	}

	/** Runs first in onCreate, before onMain. */
	public void onCreateDoing() {
	}

	/** Sets the game up: screen size, mode, then setScreen and showScreen. Runs in onCreate. */
	public abstract void onMain();

	/** Runs in onPause, after Activity.onPause. */
	public void onGamePaused() {
	}

	/** Runs in onResume, after Activity.onResume. */
	public void onGameResumed() {
	}

	/** Runs in onDestroy, before the screen is disposed. */
	public void onGameDestroy() {
	}

	/** The size, in device pixels, of the frames the screen paints. */
	public void maxScreen(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void initialization(boolean landscape, LMode mode) {
		this.landscape = landscape;
		this.mode = mode;
	}

	public void setShowLogo(boolean showLogo) {
		this.showLogo = showLogo;
	}

	public void setShowMemory(boolean showMemory) {
		this.showMemory = showMemory;
	}

	/** When true, the Back key does not finish the activity and reaches the screen's onKeyDown instead. */
	public void setBackLocked(boolean backLocked) {
		this.backLocked = backLocked;
	}

	public void setFPS(long fps) {
		this.fps = fps;
	}

	/** Width given to maxScreen, or 0. */
	public int getScreenWidth() {
		return screenWidth;
	}

	/** Height given to maxScreen, or 0. */
	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreen(Screen s) {
		screen = s;
		if (s != null) {
			s.onLoad();
		}
	}

	/** Puts the current screen into a view and makes that view the content view. */
	public void showScreen() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(this::showScreen);
			return;
		}
		if (screen == null) {
			return;
		}
		view = new ScreenView(this, screen);
		setContentView(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && backLocked) {
			if (event.getRepeatCount() == 0 && screen != null) {
				screen.onKeyDown(new Screen.LKey(keyCode));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && backLocked) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onBackPressed() {
		if (backLocked) {
			return;
		}
		super.onBackPressed();
	}
}
