package com.dradator.connectanimalnew;

/**
 * The level's stopwatch, on the wall clock. Paused time does not count.
 */
public class GameTimer {
	static long startTime;
	private static long pausedAt;
	private static long pausedTotal;

	public static void setMyTime() {
		startTime = System.currentTimeMillis();
		// pausedAt 0 means "not paused", so every new level starts running.
		pausedAt = 0;
		pausedTotal = 0;
	}

	public static void pause() {
		// A second pause before resume keeps the first moment, so no paused time is lost.
		if (pausedAt == 0) {
			pausedAt = System.currentTimeMillis();
		}
	}

	public static void resume() {
		if (pausedAt != 0) {
			pausedTotal += System.currentTimeMillis() - pausedAt;
			pausedAt = 0;
		}
	}

	/**
	 * Milliseconds run since setMyTime, less the paused time.
	 */
	public static long different() {
		// While paused the reading stays fixed. Example: start 1000, 2000 ms paused in total, now
		// 9000 gives 6000.
		long now = pausedAt != 0 ? pausedAt : System.currentTimeMillis();
		return now - startTime - pausedTotal;
	}

	/**
	 * False when the clock reads earlier than the start, that is when it was set back.
	 */
	public static boolean checkValid() {
		return System.currentTimeMillis() >= startTime;
	}
}
