package com.dradator.connectanimalnew;

/**
 * The score of the game being played.
 */
public class ScoreManager {
	private static int score;

	public static int getScore() {
		return score;
	}

	public static void setScore(int value) {
		score = value;
	}

	public static void addScore(int points) {
		// There is no upper bound. An int sum past Integer.MAX_VALUE wraps to a negative value.
		score += points;
	}
}
