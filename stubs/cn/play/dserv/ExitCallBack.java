// Stand-in for the egame exit prompt SDK's ExitCallBack: told whether the player confirmed or cancelled leaving.
package cn.play.dserv;

public interface ExitCallBack {

	void exit();

	void cancel();
}
