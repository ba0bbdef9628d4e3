// Stand-in for the LGame engine's LMode: how the game picture is fitted to the display (kept, not acted on).
package org.loon.framework.android.game;

public enum LMode {
	Defalut, Ratio, MaxRatio, Max, Fill, FitFill
}
