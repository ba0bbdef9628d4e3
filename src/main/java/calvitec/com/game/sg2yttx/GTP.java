/*
 * Android screen for the loon framework that hosts a GTCGame and drives it from its own thread.
 * The run loop updates the game once per tick unless paused, counts down the GTR key repeat
 * counters, repaints, and sleeps for what is left of GTR.MILLIS_PER_TICK. paint renders the game
 * into the GUI.g bitmap at logical resolution, then scales it onto the device. Touch input is
 * divided by the same scale factors to map back to logical coordinates. The back key opens an exit
 * dialog that the next tap resolves, and SendHttp parses a server reply that can set the user id
 * and apply a purchase.
 */
package calvitec.com.game.sg2yttx;

import android.content.Context;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.CanvasScreen;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

class GTP extends CanvasScreen implements Runnable
{
	public static GTS gts;
	public static GTCGame gm;
	/**
	 * Any nonzero value stops updates and makes paint show the pause screen; 2 is set by
	 * onGamePaused and 1 by a resume that keeps the game paused.
	 */
	public static int Pause = 0;
	public int KeyDownReturn = 0;
	private volatile boolean running;
	public long TimePassed = 0;
	
	private Matrix matrixG = new Matrix();

	GTP(GTS s) {
		gts = s;
		gm = new GTCGame();
		gm.Create();
		// The flag is set before the thread starts, so run's loop does not exit at once.
		running = true;
		callEvent(new Thread(this));
	}

	public void onLoad() {
	}

	public void dispose() {
		running = false;
	}

	public void onKeyDown(Screen.LKey e) {
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back is ignored on the title and logo screens; elsewhere it raises the flag for the
			// exit question.
			if(gm.GameState!=GTR.GAME_TITLE){
				if(gm.GameState!=GTR.GAME_LOGO){
					KeyDownReturn=1;
				}
			}
		}
	}

	@Override
	public synchronized void keyPressed(final int keyCode) {
	}

	@Override
	public void keyReleased(int keyCode) {
		
	}
	
	protected void keyRepeated(int keyCode) {

	}
	
	public void onGamePaused() {

		Pause = 2;
		gm.GamePause();
	}

	public void onGameResumed() {
		// Only a resume that follows onGamePaused does anything; a pending buy or the no-stone
		// game-over state clears the pause at once.
		if (Pause == 2) {
			Pause = 1;
			if(GTCGame.GameBuyID>0||gm.GameState==GTR.GAME_OVER_NOSTONE)Pause=0;
			try {
				Thread.sleep(100);
				gm.GameReturn();
			} catch (Exception e3) {

			}
		}
	}

	public void run() {
		while (running) {
			long tickTimeIn = System.currentTimeMillis();
			if (Pause == 0) {
				GTR.tickcnt++;
				gm.Update();
				// Each key counter drops by one per tick until it reaches zero.
				if (GTR.KeyU2 > 0)
					GTR.KeyU2 -= 1;
				if (GTR.KeyD2 > 0)
					GTR.KeyD2 -= 1;
				if (GTR.KeyL2 > 0)
					GTR.KeyL2 -= 1;
				if (GTR.KeyR2 > 0)
					GTR.KeyR2 -= 1;
			}

			if (GTR.ExitGame == 1) {
				LSystem.exit();
			}

			repaint();

			TimePassed = System.currentTimeMillis() - tickTimeIn;
			// If a tick took 10 ms and the period were 40, the loop would pause 30 ms; ticks
			// longer than the period run back to back.
			if (TimePassed < GTR.MILLIS_PER_TICK)
				pause(GTR.MILLIS_PER_TICK - TimePassed);
		}
	}

	public static void FreeMem() {
		System.gc();
	}

	@Override
	public void paint(LGraphics gra) {
		matrixG.reset();
		matrixG.preScale(GTR.scaleX, GTR.scaleY);
		gm.Draw();
		if(KeyDownReturn==1){
			GUI.g.drawImage(GUI.ImgDlgBG, 0, 0, 0);
			gm.DrawUiQuestion("要退出到标题画面吗？");
		}
		// The pause screen is drawn last, so it covers both the game and the exit dialog.
		if (Pause > 0) {
			GUI.CleanScreen(0xFF455247);
			GUI.drawStr(GTR.strGamePause,(GTR.scWidth - GUI.fontWidth * 4) / 2, (GTR.scHeight) / 2 - GUI.fontHeight, 0xFFf0f0f0,1);
		}

		gra.drawBitmap(GUI.g.getBitmap(), matrixG);
	}

	/**
	 * Returns true as soon as any network reports CONNECTED.
	 */
	public boolean IsNetConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo[] info = conn.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static int X1, Y1, X2, Y2;// 点击点
	public static int DX, DY;// 拖动

	public void pointerPressed(double xx, double yy) {

		// Dividing by the scale undoes the matrix used in paint.
		X1 = (int) (xx / GTR.scaleX);
		Y1 = (int) (yy / GTR.scaleY);

		if(KeyDownReturn==1){
			// While the exit question is shown, the tap goes only to it: a PointScreen result of 0
			// returns to the title, and any other result just closes it.
			if (gm.ui.PointScreen(20, X1,Y1) == 0) {
				KeyDownReturn = 0;
				gm.SetGameState(GTR.GAME_TITLE);
			}else{
				KeyDownReturn = 0;
			}
		}else{
			gm.DoPoint(X1, Y1);			
		}

	}

	public void pointerMove(double xx, double yy) {
		X2 = (int) (xx / GTR.scaleX);
		Y2 = (int) (yy / GTR.scaleY);
		// The drag offset is measured from the last press point and is reset to 0 on release.
		DX = X2 - X1;
		DY = Y2 - Y1;
		gm.DoPointMove(X2, Y2);
	}

	public void pointerReleased(double xx, double yy) {
		X2 = (int) (xx / GTR.scaleX);
		Y2 = (int) (yy / GTR.scaleY);
		gm.FreePoint(X2, Y2);
		DX = 0;
		DY = 0;
	}

	public void Drag() {

	}

	/**
	 * The call blocks until the whole reply has been read in 1024-byte chunks; any exception,
	 * including one thrown while parsing the reply, is printed and the reply is dropped.
	 */
	public static void SendHttp(String webString) {
		try {
			URL url = new URL(webString);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			byte[] buf = new byte[1024];
			int rlen = 0;
			StringBuffer buffer = new StringBuffer();
			while ((rlen = is.read(buf)) != -1) {
				String s1 = new String(buf, 0, rlen);
				buffer.append(s1);
			}
			doHttpResponse(buffer.toString());
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public static void doHttpResponse(String str) {
		if (str != null) {
			System.out.printf("\n网络回复：%s\n", str);

			String restr[];
			// The reply must split into at least three numeric fields: user id, buy id and buy
			// value. A buy id above 0 records the purchase, calls SMSdone and switches to play.
			restr = GUI.Str2ArrByKH(str);
			if (restr != null) {
				GTS.UserID = Integer.valueOf(restr[0]);
				int bcid=Integer.valueOf(restr[1]);
				int bcvar=Integer.valueOf(restr[2]);
				if(bcid>0){
					GTR.buyID=bcid;
					GTR.buyVar=bcvar;

					gm.SMSdone();

					gm.SetGameState(GTR.GAME_PLAY);

				}

			}


		}
	}

}
