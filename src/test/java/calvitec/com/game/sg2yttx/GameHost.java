package calvitec.com.game.sg2yttx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import loginserver.LoginServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a phone under Robolectric: starts GTS as the launcher does on a landscape
 * screen, with the login server stand-in when there is an IMSI, and plays the launcher's commands
 * against it. The launcher and the tests share it.
 */
class GameHost {

	final ActivityController<GTS> controller;
	final GTS gts;
	private final File out;
	private long downTime;
	LoginServer server;

	GameHost(int w, int h, String imsi, File out) throws IOException {
		this.out = out;
		if (imsi != null && System.getProperty("server") == null) {
			server = new LoginServer(0);
			GTS.ServerIP = server.url();
		}
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-land-mdpi");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
		controller = Robolectric.buildActivity(GTS.class).setup();
		gts = controller.get();
	}

	GameHost() throws IOException {
		this(800, 480, null, new File("target/shots"));
	}

	/** Plays one command: tap (held for MS when given), drag, back, pause, resume, wait or shot. */
	void play(String line) throws IOException {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
			waitMs(w.length > 3 ? num(w[3]) : 60);
			touch(MotionEvent.ACTION_UP, w[1], w[2]);
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
			for (int i = 1; i <= 5; i++) {
				waitMs(20);
				int x = num(w[1]) + (num(w[3]) - num(w[1])) * i / 5;
				int y = num(w[2]) + (num(w[4]) - num(w[2])) * i / 5;
				touch(MotionEvent.ACTION_MOVE, "" + x, "" + y);
			}
			touch(MotionEvent.ACTION_UP, w[3], w[4]);
			break;
		case "back":
			gts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			gts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		case "wait":
			waitMs(num(w[1]));
			break;
		case "shot":
			shot(w[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	void play(String... lines) throws IOException {
		for (String line : lines) play(line);
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	private void touch(int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, num(x), num(y), 0);
		gts.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Lets the game thread run for ms of real time and runs what it posted to the main looper.
	 * Robolectric's clock stands still, so the game keeps its own pace of 20 ticks a second.
	 */
	void waitMs(long ms) {
		for (long i = 0; i < ms; i += 10) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Waits up to ms for a condition on the running game. */
	boolean until(BooleanSupplier cond, long ms) {
		for (long i = 0; !cond.getAsBoolean(); i += 20) {
			if (i > ms) return false;
			waitMs(20);
		}
		return true;
	}

	/** Holds the touch at x, y until a condition on the running game holds, for ms at most. */
	boolean hold(int x, int y, BooleanSupplier cond, long ms) {
		touch(MotionEvent.ACTION_DOWN, "" + x, "" + y);
		boolean r = until(cond, ms);
		touch(MotionEvent.ACTION_UP, "" + x, "" + y);
		return r;
	}

	/** The device frame as the activity's view shows it. */
	Bitmap frame() {
		View v = gts.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	void shot(String name) throws IOException {
		out.mkdirs();
		try (FileOutputStream f = new FileOutputStream(new File(out, name + ".png"))) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, f);
		}
	}

	void close() {
		controller.destroy();
		if (server != null) server.stop();
	}
}
