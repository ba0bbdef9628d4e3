/*
 * Runs the game's main activity: onMain sizes the logical screen from the display, builds the GTP
 * screen and music manager, stores itself in GTR.gts, then starts the payment SDK chosen by the
 * carrier value YYS set in onCreateDoing. YYS comes from the subscriber ID prefix and decides
 * which payment path Buy takes and which SDK gets pause, resume and exit calls. Buy stores the
 * item in GTR.buyID, which indexes the parallel pay code tables; a successful EgamePay payment
 * calls GTP.gm.SMSdone().
 */
package calvitec.com.game.sg2yttx;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.chinaMobile.MobileAgent;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.LMode;

public class GTS extends LGameAndroid2DActivity {
	// 游戏主控主框架

	/** 游戏主控对象 */
	public GTP Game;

	static String TAG = "Sanguo2MM";

	/**
	 * Real display size in pixels, swapped in InitVarByScreen so width is never less than height.
	 */
	private static int scWidthReal, scHeightReal;

	public static Purchase purchase;

	public static final String APPID = "YOUR_APP_ID";

	public static final String APPKEY = "YOUR_APP_KEY";

	public static String IMSI;

	public static String PhoneNumber;

	/**
	 * Indexed by GTR.buyID; mPaycodeLT, mPaycodeDX and the note arrays are parallel tables of
	 * seven slots, and slot 0 repeats slot 1.
	 */
	public static String[] mPaycode = { "30000781049506", "30000781049506",
			"30000781049502", "30000781049501", "30000781049503",
			"30000781049505", "30000781049504" };

	public static int mProductNum = 1;

	public String TradeID;

	public static int YYS = 0;

	private Context context;

	public static String[] mPaycodeLT = { "006", "006", "002", "001", "003",
			"005", "004" };

	public static String[] mPaycodeNoteLT = { "正版激活", "正版激活", "乐币礼包",
			"冒险礼包", "神兵礼包", "锻造礼包", "购买复活石" };

	public static String[] mPaycodeDX = { "5127155", "5127155", "5127156",
			"5127157", "5127158", "5127159", "5154907" };

	public static String[] mPaycodeNoteDX = { "正版激活", "正版激活", "乐币礼包",
			"冒险礼包", "神兵礼包", "锻造礼包", "购买复活石" };

	public PayResultListener palist;

	/**
	 * Posts to the main thread, so the Utils and EgamePay calls in Buy run on the UI thread.
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper());

	public static int UserID = 0;

	public static String ServerIP = "http://login.example/gamedb/yttx/yttx_login.php";

	private IAPListener mListener;
	private ProgressDialog mProgressDialog;
	@Override
	public void onCreateDoing() {
		// GetTelService returns 0 to 3; any result other than 1 is replaced by 2 before the check
		// below.
		YYS = GetTelService();
		if (YYS != 1) {
			YYS = 2;
		}
		if (YYS == 3) {
			setContentView(R.layout.activity_gts);
			EgamePay.init(this);
		}
	}

	@Override
	public void onMain() {

		// Must run first: maxScreen below takes the real size it stores.
		InitVarByScreen();

		maxScreen(scWidthReal, scHeightReal);
		initialization(true, LMode.FitFill);

		setShowLogo(false);
		setShowMemory(false);
		setBackLocked(true);
		// 设定FPS
		setFPS(20);
		// 初始化游戏主控对象
		Game = new GTP(this);
		// 设置游戏画面
		this.setScreen(this.Game);
		// 显示画面
		this.showScreen();

		// 音乐管理
		GTCGame.snd = new GMusicManager(this.getBaseContext());
		GTR.gts = this;

		context = this;
		if (YYS == 2) {
			palist = new PayResultListener();
			Utils.getInstances().initSDK(this, palist);
		} else {
				if (YYS != 3) {
					// This local mHandler shadows the static main-thread handler; only the
					// IAPListener receives it.
					IAPHandler mHandler = new IAPHandler(this);
			mListener = new IAPListener(this, mHandler);
			purchase = Purchase.getInstance();
			// Each step is wrapped separately so a failing setAppInfo still lets init run; errors
			// are only printed.
			try {
				purchase.setAppInfo(APPID, APPKEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				purchase.init(context, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showProgressDialog();
		}}

	}

	private void InitVarByScreen() {
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();// 取得窗口属性
		scWidthReal = display.getWidth();// 窗口的宽度
		scHeightReal = display.getHeight();// 窗口高度

		// Forces landscape: a 720x1280 display becomes 1280x720 before the size checks.
		if (scWidthReal < scHeightReal) {
			int i = scHeightReal;
			scHeightReal = scWidthReal;
			scWidthReal = i;
		}

		// Widths under 500 use the 480 set at scale 1; widths 800 and 854 use the 400 set at scale
		// 2, with 854 given a logical width of 427.
		if (scWidthReal < 500) {
			// 480 * 320 or 450 * 290
			GTR.strUIDir = "/ui480/";
			GTR.scWidth = 480;
			GTR.scHeight = 320;
			GTR.scaleX = 1.0f;
			GTR.scaleY = 1.0f;
		} else if (scWidthReal == 800) {
			// 800 * 480
			GTR.strUIDir = "/ui400/";
			GTR.scWidth = 400;
			GTR.scHeight = 240;
			GTR.scaleX = 2.0f;
			GTR.scaleY = 2.0f;
		} else if (scWidthReal == 854) {
			// 854 * 480
			GTR.strUIDir = "/ui400/";
			GTR.scWidth = 427;
			GTR.scHeight = 240;
			GTR.scaleX = 2.0f;
			GTR.scaleY = 2.0f;
		} else {
			// 其他
			GTR.strUIDir = "/ui400/";
			// Each axis is scaled separately to fill the display: 1280x720 gives scaleX 3.2 and
			// scaleY 3.0.
			GTR.scaleX = scWidthReal / 400.0f;
			GTR.scaleY = scHeightReal / 240.0f;
			GTR.scWidth = 400;
			GTR.scHeight = 240;
		}
	}

	@Override
	public void onGamePaused() {
		if (null != Game) {
			Game.onGamePaused();
		}
		// Only the SDK matching YYS is notified; YYS 0 notifies none.
		if (YYS == 1) {
			MobileAgent.onPause(this);
		} else if (YYS == 2) {
			Utils.getInstances().onPause(this);
		} else if (YYS == 3) {
			EgameAgent.onPause(this);
		}
	}

	@Override
	public void onGameResumed() {
		if (null != Game) {
			Game.onGameResumed();
		}
		if (YYS == 1) {
			MobileAgent.onResume(this);
		} else if (YYS == 2) {
			Utils.getInstances().onResume(this);
		} else if (YYS == 3) {
			EgameAgent.onResume(this);
		}
	}

	@Override
	public void onGameDestroy() {
		if (YYS == 3) {
			// Both callbacks are empty, so the choice made in the CheckTool dialog has no further
			// effect here.
			CheckTool.exit(context, new ExitCallBack() {

				@Override
				public void exit() {
				}

				@Override
				public void cancel() {
				}
			});
		}
	}

	public int GetTelService() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		IMSI = null;
		// getSubscriberId can return null, for example with no SIM; IMSI then gets a fixed
		// non-null string and 0 is returned.
		IMSI = telManager.getSubscriberId();

		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				return 1;
			} else if (IMSI.startsWith("46001")) {
				return 2;
			} else if (IMSI.startsWith("46003")) {
				return 3;
			}
		} else {
			IMSI = "100000";
		}
		return 0;
	}

	/**
	 * Ids outside 0..11 are ignored. The stored buyID is id + 1 and is the index into the pay code
	 * tables.
	 */
	public void Buy(int id) {
		if (id < 0 || id > 11) {
			return;
		}

		// Example: id 2 gives buyID 3, so the Utils path pays mPaycodeLT[3] "001" and the EgamePay
		// path uses mPaycodeDX[3] with note 冒险礼包.
		GTR.buyID = id + 1;

		if (YYS == 2) {
			// The Runnable reads GTR.buyID when it runs, not when posted, so a later Buy before
			// then changes the item paid for.
			mHandler.post(new Runnable() {
				public void run() {
					Utils.getInstances().pay(GTS.this,
							mPaycodeLT[GTR.buyID], new PayResultListener());
				}
			});
		} else {
			if (YYS == 3) {
						mHandler.post(new Runnable() {
							public void run() {
								HashMap<String, String> payParams = new HashMap<String, String>();
								payParams.put("toolsAlias",
										mPaycodeDX[GTR.buyID]);
								payParams.put("toolsDesc",
										mPaycodeNoteDX[GTR.buyID]);
								PayDX(payParams);
							}
						});
					} else {
			// Runs on the calling thread and needs purchase and mListener from onMain; the
			// returned trade ID is kept in TradeID.
			TradeID = purchase.order(context, mPaycode[GTR.buyID],
					mProductNum, mListener);
		}}
	}

	/**
	 * 载入dialog
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog
					.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 关闭dialog
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void PayDX(HashMap payParams) {
		// One builder per payment; each callback builds its message from the toolsDesc entry Buy
		// put into payParams.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("支付SDK");
		EgamePay.pay(context, payParams, new EgamePayListener() {

			@Override
			public void paySuccess(Map params) {
				dialog.setMessage(params.get("toolsDesc")
						+ "支付成功");
				dialog.show();
				// Only the success path grants the item.
				GTP.gm.SMSdone();
			}

			@Override
			public void payFailed(Map params, int errorInt) {
				dialog.setMessage(params
						.get("toolsDesc")
						+ "支付失败：错误代码：" + errorInt);
				dialog.show();
			}

			@Override
			public void payCancel(Map params) {
				dialog.setMessage(params
						.get("toolsDesc")
						+ "支付已取消");
				dialog.show();
			}
		});

	}
}
