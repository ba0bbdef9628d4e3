// Stand-in for the LGame engine's LSystem: holds the running game activity and closes it on exit().
package org.loon.framework.android.game.core;

import android.app.Activity;

public final class LSystem {

	private static volatile Activity activity;

	/** The activity exit() has already been asked to finish, so repeated calls do nothing. */
	private static Activity exiting;

	private LSystem() {
	}

	/** The running game activity (set by LGameAndroid2DActivity.onCreate), or null before that. */
	public static Activity getActivity() {
		return activity;
	}

	/** Called by LGameAndroid2DActivity.onCreate before any game hook runs. */
	public static synchronized void setActivity(Activity a) {
		activity = a;
		exiting = null;
	}

	/** Finishes the game activity on the main thread. Safe to call from any thread, any number of times. */
	public static synchronized void exit() {
		final Activity a = activity;
		if (a == null || exiting == a) {
			return;
		}
		exiting = a;
		a.runOnUiThread(a::finish);
	}
}
