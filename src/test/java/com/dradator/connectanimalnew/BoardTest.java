/*
 * Plays the game through GameTestBase's taps and clock and checks the board: dealing, matching,
 * sliding by level, reshuffling, hints, the time bar, clearing a level, pause and a clock set
 * back. Most tests write a small board with saveBoard and reach it through Continue, so positions
 * and numbers are known. Taps use design coordinates: (400, 250) is Play on the menu, (669, 445)
 * the hint and (761, 445) pause.
 */
package com.dradator.connectanimalnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.NiceGame.OnetConnectAnimalPro.R;

import org.junit.Test;

public class BoardTest extends GameTestBase {

	/** A full board whose neighbours never match, but for the pair at p, which is 34. */
	private static int[][] fullBoard(int... p) {
		// Rows 0 and 15 and columns 0 and 7 stay 0, so only the 14 x 6 inside holds cards.
		int[][] nums = new int[16][8];
		for (int i = 1; i <= 14; i++) {
			for (int j = 1; j <= 6; j++) {
				// Numbers run from 1 to 33 in reading order and then wrap: (1, 1) is 1, (1, 2) is
				// 2, (2, 1) is 7 and (6, 4) is 1 again. Side neighbours differ by 1 and row
				// neighbours by 6, neither a multiple of 33, so no other neighbours match.
				nums[i][j] = ((i - 1) * 6 + j - 1) % 33 + 1;
			}
		}
		// The formula never gives 34, so these two cells hold the only 34s.
		nums[p[0]][p[1]] = 34;
		nums[p[2]][p[3]] = 34;
		return nums;
	}

	@Test
	public void playDealsAFullBoardAfterTheLevelDropsIn() {
		start();
		tap(400, 250);
		advance(0.8);
		GameLayer game = (GameLayer) runningLayer();
		a.a.g.d title = field(game, "levelLabel");
		assertEquals("Level 1", title.getString());
		// At 0.8 s the title has not yet come down to 240; by 3.5 s it rests there.
		assertTrue(title.getPosition().b > 240 && title.getPosition().b < 1000);
		advance(2.7);
		assertEquals(240, title.getPosition().b, 0.01);
		assertEquals(84, cardCount());
		int[] perNumber = new int[35];
		for (Card[] column : grid()) {
			for (Card card : column) {
				// Empty cells count under 0. Each card number must appear an even number of times
				// for the board to be cleared in pairs.
				perNumber[card.state == 1 ? card.getCardNum() : 0]++;
			}
		}
		for (int n = 1; n <= 34; n++) {
			assertEquals(0, perNumber[n] % 2);
		}
		assertNotNull(field(game, "hintCard1"));
		assertEquals(0, ScoreManager.getScore());
		assertEquals("2", label(game, "hintCountLabel"));
	}

	@Test
	public void matchingPairsGoAndOthersStay() {
		GameLayer game = play();
		Card first = field(game, "hintCard1");
		Card second = field(game, "hintCard2");
		// other ends as the last card, in column order, whose number differs from first's.
		Card other = first;
		for (Card[] column : grid()) {
			for (Card card : column) {
				other = card.state == 1 && card.getCardNum() != first.getCardNum() ? card : other;
			}
		}
		tapCard(first);
		tapCard(other);
		assertEquals(R.raw.pkc_bad, sound().lastEffect);
		assertEquals(84, cardCount());
		tapCard(first);
		// This tap lands off the board between first and second. The count still being 84 after
		// second is tapped shows that this tap dropped the selection.
		tap(400, 20);
		tapCard(second);
		advance(0.5);
		assertEquals(84, cardCount());
		tapCard(first);
		advance(0.5);
		assertEquals(82, cardCount());
		assertEquals(0, first.state);
		assertFalse(second.getCCSprite().getVisible());
		assertEquals(2, ScoreManager.getScore());
		assertEquals(R.raw.pkc_good, sound().lastEffect);

		// A second pair tapped while the first is still going, or before the board's check after it
		int[][] nums = new int[16][8];
		nums[3][2] = nums[3][3] = 4;
		nums[8][4] = nums[9][4] = 6;
		nums[11][1] = nums[11][2] = 8;
		saveBoard(1, 0, nums);
		game = continueSaved();
		Card[][] g = grid();
		// Round one taps the 6s with no pause after the 4s. Round two taps the emptied 6 cells,
		// then the 8s 0.2 s later. Each tap also advances the clock by 0.05 s.
		for (int[] p : new int[][] { { 3, 2, 3, 3, 8, 4, 9, 4 }, { 8, 4, 9, 4, 11, 1, 11, 2 } }) {
			tapCard(g[p[0]][p[1]]);
			tapCard(g[p[2]][p[3]]);
			advance(p[0] == 3 ? 0 : 0.2);
			tapCard(g[p[4]][p[5]]);
			tapCard(g[p[6]][p[7]]);
			advance(1);
			for (Card[] column : g) {
				for (Card card : column) {
					// A card's image must show exactly when its cell holds a card, and
					// remainingCards must agree with the count.
					assertEquals(card.state == 1, card.getCCSprite().getVisible());
				}
			}
			assertEquals(cardCount(), (int) field(game, "remainingCards"));
		}
	}

	@Test
	public void eachLevelSlidesTheBoardItsWay() {
		// level, the pair matched, the axis that cards slide along (0 rows, 1 columns), then for
		// each sliding range its first and last cell and the way a card there moves
		int[][] cases = { { 2, 5, 3, 6, 3, 0, 2, 14, -1 }, { 3, 5, 3, 6, 3, 0, 1, 13, 1 },
				{ 4, 7, 2, 7, 3, 1, 2, 6, -1 }, { 5, 7, 3, 7, 4, 1, 1, 5, 1 },
				{ 6, 7, 3, 7, 2, 1, 1, 2, 1, 4, 6, -1 }, { 7, 7, 1, 7, 2, 1, 2, 3, -1, 4, 5, 1 } };
		for (int[] c : cases) {
			saveBoard(c[0], 0, fullBoard(c[1], c[2], c[3], c[4]));
			continueSaved();
			tapCard(grid()[c[1]][c[2]]);
			tapCard(grid()[c[3]][c[4]]);
			advance(0.5);
			assertEquals(82, cardCount());
			// A slid card must fill the matched cell.
			assertEquals("refilled on level " + c[0], 1, grid()[c[1]][c[2]].state);
			// Example, level 2: the 34s at (5, 3) and (6, 3) go. Axis 0 walks k over the first
			// index from 2 to 14 and line over columns 1 to 6. No card may sit at k with an empty
			// cell at k - 1.
			for (int r = 6; r < c.length; r += 3) {
				for (int line = 1; line <= (c[5] == 0 ? 6 : 14); line++) {
					for (int k = c[r]; k <= c[r + 1]; k++) {
						Card from = c[5] == 0 ? grid()[k][line] : grid()[line][k];
						Card to = c[5] == 0 ? grid()[k + c[r + 2]][line] : grid()[line][k + c[r + 2]];
						assertFalse("gap on level " + c[0], from.state == 1 && to.state == 0);
						// Each image must have moved with its card.
						assertEquals(from.getPosition().a_5, from.getCCSprite().getPosition().a_5, 0.01);
					}
				}
			}
		}
	}

	@Test
	public void aBoardWithNoMoveLeftIsReshuffled() {
		// A and B on the diagonals of a square need three bends to meet; the 9s stand side by side.
		int[][] nums = new int[16][8];
		nums[5][3] = nums[6][4] = 1;
		nums[5][4] = nums[6][3] = 2;
		nums[10][3] = nums[11][3] = 9;
		saveBoard(1, 0, nums);
		continueSaved();
		tapCard(grid()[5][3]);
		tapCard(grid()[6][4]);
		assertEquals(R.raw.pkc_bad, sound().lastEffect);
		assertEquals(6, cardCount());
		tapCard(grid()[10][3]);
		tapCard(grid()[11][3]);
		advance(0.5);
		Card[][] g = grid();
		assertEquals(4, cardCount());
		// After the reshuffle the square still holds two 1s and two 2s. Every layout except the
		// diagonal one puts the twin of (5, 3) at (5, 4) or (6, 3).
		assertTrue(g[5][3].getCardNum() == g[5][4].getCardNum() || g[5][3].getCardNum() == g[6][3].getCardNum());
	}

	@Test
	public void theHintFlashesAPairUntilNoneIsLeft() {
		GameLayer game = play();
		for (String left : new String[] { "1", "0" }) {
			Card hinted = field(game, "hintCard1");
			tap(669, 445);
			advance(0.2);
			// A flashing card's colour differs from the one Card.stop restores.
			assertNotEquals(a.a.m.i.b.toString(), hinted.getCCSprite().getColor().toString());
			assertEquals(left, label(game, "hintCountLabel"));
			matchHint(game);
		}
		Card unhinted = field(game, "hintCard1");
		// With no hints left, the press only flashes the count label and leaves the cards' colours
		// alone.
		tap(669, 445);
		advance(0.05);
		assertNotEquals(a.a.m.i.b.toString(), ((a.a.g.d) field(game, "hintCountLabel")).getColor().toString());
		advance(0.5);
		assertEquals("0", label(game, "hintCountLabel"));
		assertEquals(a.a.m.i.b.toString(), unhinted.getCCSprite().getColor().toString());

		// The hint outlasts another match, though the slide makes the 7s the first pair found.
		int[][] nums = new int[16][8];
		nums[12][5] = nums[13][5] = 9;
		nums[13][4] = nums[14][4] = 7;
		nums[12][6] = nums[13][6] = 5;
		saveBoard(3, 0, nums);
		game = continueSaved();
		Card[][] g = grid();
		// pairs holds the 9s, the 5s and one 7, the one at (13, 4).
		Card[] pairs = { g[12][5], g[13][5], g[12][6], g[13][6], g[13][4] };
		tap(669, 445);
		// The hint press comes first. The 5s are matched next, then the 9s 0.5 s later.
		for (int k = 2; k >= 0; k -= 2) {
			tapCard(pairs[k]);
			tapCard(pairs[k + 1]);
			advance(k == 2 ? 0.5 : 0.2);
		}
		// pressed again before the board's check after the match, and then after it
		tap(669, 445);
		advance(0.5);
		tap(669, 445);
		advance(0.2);
		// Three presses against a saved count of 2 end at 0, and the last hint shows on the 7 at
		// (13, 4).
		assertEquals("0", label(game, "hintCountLabel"));
		assertNotEquals(a.a.m.i.b.toString(), pairs[4].getCCSprite().getColor().toString());
	}

	@Test
	public void whenTheBarRunsOutTheGameIsOver() {
		GameLayer game = play();
		matchHint(game);
		float bar = game.timeBar.getScaleX();
		advance(10);
		// The test expects the bar to lose 1/204 of its scale each second, within 1.5/204. The 200
		// s that follow then empty what is left after the first 10.
		assertEquals(bar - 10 / 204.0f, game.timeBar.getScaleX(), 1.5f / 204);
		Card old = field(game, "hintCard1");
		tapCard(old);
		advance(200);
		a.a.e.b over = field(game, "gameOverMenu");
		assertTrue(over.getVisible());
		assertEquals(0, over.getPosition().a_5, 0);
		assertEquals("Your-Score : 2", label(game, "finalScoreLabel"));
		assertEquals(2, prefs().getInt(MainActivity.highScoreSaveKey, 0));
		assertEquals(R.raw.pkc_gameover, sound().lastEffect);
		assertEquals(1, activity.interstitial.getShownCount());
		tap(500, 155);
		advance(3.5);
		// Picks a card whose number differs from old's, so a selection kept from the last game
		// would show as a failed match.
		Card fresh = grid()[1][1].getCardNum() != old.getCardNum() ? grid()[1][1] : grid()[14][1];
		tapCard(fresh);
		assertSame(fresh, field(GameLayer.class, "selectedCard"));
		assertNotEquals(R.raw.pkc_bad, sound().lastEffect);
	}

	@Test
	public void clearingALevelGivesABonusAndTheNext() {
		GameLayer game = play();
		a.a.h.d texture = grid()[1][1].getCCSprite().getTexture();
		for (int pair = 0; pair < 42; pair++) {
			matchHint(game);
		}
		advance(0.1);
		a.a.e.b complete = field(game, "levelCompleteMenu");
		assertTrue(complete.getVisible());
		// The bonus is the bar's scale times 40, cut to an integer, so above 30 means more than
		// 3/4 of the bar was left. The 84 is 42 pairs at 2 points each.
		int bonus = (int) (game.timeBar.getScaleX() * 40.0f);
		assertTrue(bonus > 30);
		assertEquals("Bonus : " + bonus, label(game, "bonusLabel"));
		assertEquals(84 + bonus, ScoreManager.getScore());
		// Clearing the level drops the cached texture, so its path loads as a new object.
		assertNotSame(texture, a.a.g.k.sharedTextureCache().addImage(texture.getPath()));
		tap(400, 255);
		advance(3.5);
		game = (GameLayer) runningLayer();
		assertEquals("Level : 2", label(game, "levelTitleLabel"));
		assertEquals(84, cardCount());
		assertEquals(84 + bonus, ScoreManager.getScore());

		int[][] lastPair = new int[16][8];
		lastPair[3][2] = lastPair[9][5] = 4;
		// One far-apart pair of 4s on level 7 with 500 points. The total becomes 502 plus a bonus
		// of at most 40, hence the prefix 5.
		saveBoard(7, 500, lastPair);
		game = continueSaved();
		matchHint(game);
		advance(0.5);
		assertTrue(((a.a.e.b) field(game, "finishMenu")).getVisible());
		assertTrue(label(game, "finalScoreLabel").startsWith("Your-Score : 5"));
		assertEquals(R.raw.pkc_finish, sound().lastEffect);
		tap(500, 155);
		advance(0.1);
		assertTrue(runningLayer() instanceof MenuLayer);
		assertEquals(0, prefs().getInt(MainActivity.saveGameKey, 0) + prefs().getInt(MainActivity.saveNewLevelKey, 0));
	}

	@Test
	public void pauseHidesTheBoardAndStopsTheBar() {
		GameLayer game = play();
		tap(761, 445);
		a.a.e.b pause = field(game, "pauseMenu");
		assertTrue(pause.getVisible());
		assertEquals(0, pause.getPosition().a_5, 0);
		assertFalse(grid()[3][3].getCCSprite().getVisible());
		float bar = game.timeBar.getScaleX();
		advance(3);
		// The bar holds still through the whole 3 s pause.
		assertEquals(bar, game.timeBar.getScaleX(), 0);
		tap(400, 344);
		assertTrue(grid()[3][3].getCCSprite().getVisible());
		advance(2);
		assertTrue(game.timeBar.getScaleX() < bar);
	}

	@Test
	public void aClockSetBackClearsTheBoard() {
		GameLayer game = play();
		// An hour ahead of now, so GameTimer.checkValid reads false and the game clears its layer
		// within 0.1 s.
		GameTimer.startTime = System.currentTimeMillis() + 3600000L;
		advance(0.1);
		assertTrue(game.getChildren().isEmpty());
	}
}
