/*
 * Keeps one global game calendar in static fields and advances it in cascading steps. Six ticks
 * make an hour, sixteen hours (0 to 15) make a day, MDay sets the month lengths and twelve months
 * make a year. DrawTime paints the date over a pad image.
 */
package calvitec.com.game.sg2yttx;

class GTime {
	public static int Year, Month, Day, Tick, Hour;
	public static int[] MDay = { 90, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
			30, 31 };

	/**
	 * Resets Tick, so the new time starts at the beginning of an hour.
	 */
	public static void Init(int y, int m, int d, int h) {
		Year = y;
		Month = m;
		Day = d;
		Hour = h;
		Tick = 0;
	}

	public static void goTick() {
		Tick++;
		if (Tick == 6) {
			Tick = 0;
			goHour();
		}
	}

	public static void goHour() {
		Hour++;
		if (Hour > 15) {
			Hour = 0;
			goDay();
		}
	}

	public static void goDay() {
		Day++;
		// Month indexes MDay directly, so it must stay in 1 to 12; for example, day 29 of month 2
		// rolls over to day 1 of month 3.
		if (Day > MDay[Month]) {
			Day = 1;
			Month++;
			if (Month > 12) {
				Month = 1;
				Year++;
			}
		}
	}

	/**
	 * A count of 1 or less, including zero or a negative count, still advances exactly one day;
	 * the hour and tick overloads below do the same.
	 */
	public static void goDay(int d) {
		if (d > 1) {
			for (int i = 0; i < d; i++) {
				goDay();
			}
		} else {
			goDay();
		}
	}

	public static void goHour(int h) {
		if (h > 1) {
			for (int i = 0; i < h; i++) {
				goHour();
			}
		} else {
			goHour();
		}
	}

	public static void goTick(int t) {
		if (t > 1) {
			for (int i = 0; i < t; i++) {
				goTick();
			}
		} else {
			goTick();
		}
	}

	public static void DrawTime(int x, int y) {
		GUI.g.drawImage(GTR.ImgTimePad, x, y, 0);
		GUI.drawNumber(GTR.ImgNum1, x + 5, y + 2, Year, 0);
		if (Month < 10) {
			GUI.drawNumber(GTR.ImgNum1, x + 55, y + 2, Month, 0);
		} else {
			GUI.drawNumber(GTR.ImgNum1, x + 47, y + 2, Month, 0);
		}
		if (Day < 10) {
			GUI.drawNumber(GTR.ImgNum1, x + 88, y + 2, Day, 0);
		} else {
			GUI.drawNumber(GTR.ImgNum1, x + 80, y + 2, Day, 0);
		}
	}

}
