/*
 * Runs one level of a tile-matching board: 84 cards fill the 14 by 6 interior of a 16 by 8 grid,
 * and the grid's empty border lets links run around the edge. Two taps on cards with the same
 * cardNum start a depth-first search through empty cells. A found route is drawn by draw, then
 * myAction removes the pair a moment later and swapAction slides the rest in a level-chosen
 * direction, re-dealing types when validateMap finds no move. Static fields hold the board,
 * selection and hint count, so static PauseGame and the next level's instance can reach them; draw
 * acts as the per-frame state machine that turns the time bar, the card count and the playing and
 * roundEnded flags into the game-over, pause, level-complete and finish popups. Progress is
 * written to SharedPreferences by quit and read back in gameBusiness before the board is built.
 */
package com.dradator.connectanimalnew;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameLayer extends a.a.e.b {
	/**
	 * Step labels for findRoute: Left and Right change the grid's first index by -1 and +1, Down
	 * and Up change the second index by -1 and +1, and None marks the start cell, so CountTurn
	 * counts the first step as a change.
	 */
	public enum Direction {
		Left, Right, Up, Down, None
	}

	/**
	 * Which popup endGame or nextLevel last put on screen; exitPikachuNo reads it to bring that
	 * popup back, and PauseGame treats level as the level-complete state.
	 */
	public static enum Menu {
		menu, level, finish
	}

	/**
	 * Level number of the running board; resetGame sets it to 0 so getInstance starts again from
	 * level 1 with the score cleared.
	 */
	private static int currentLevel;
	private static ArrayList<Card> cardTemplates;
	private static ArrayList<Card> cardPool;
	/**
	 * Indexed [x][y]; only cells 1..14 by 1..6 ever get cards, and the outer ring stays state 0 so
	 * routes can pass around the edge. state is 1 for a card, 0 for empty and -2 only while
	 * findRoute is visiting the cell.
	 */
	private static Card[][] cardGrid;
	private static a.a.e.a_2 highlightSprite;
	/**
	 * First card of a pending pair; null means the next tap starts a new selection.
	 */
	private static Card selectedCard;
	private static int initialHints;
	/**
	 * Static so it carries from one level's instance to the next; it is reset to 2 only when a
	 * layer is built for level 1.
	 */
	private static int hintsLeft;
	private static GameLayer currentInstance;
	/**
	 * playing is true while taps and the timer count; roundEnded tells draw to open a popup on its
	 * next frame once playing is false.
	 */
	public static boolean playing = false;
	public static boolean roundEnded;
	public static boolean cardsReady;
	public static Menu currentMenu;
	/**
	 * Second card of the last process call, compared again after the route search to pick the
	 * mismatch branch.
	 */
	private Card clickedCard;
	/**
	 * The pair findRoute searches between; process sets it for a tap and validateMap overwrites it
	 * with each candidate pair, so myAction must run before the next validateMap.
	 */
	private Card firstCard;
	private Card secondCard;
	/**
	 * Pair validateMap found connectable; findCards flashes these two, and myAction clears
	 * hintActive when either is matched.
	 */
	private Card hintCard1;
	private Card hintCard2;
	/**
	 * Index count of the best route kept so far; it starts at routeCapacity so any found path is
	 * shorter, and process then adds one for the target cell.
	 */
	private int routeLength;
	private boolean routeFound;
	private boolean levelComplete;
	/**
	 * Cell path of the current search branch, indexed by step.
	 */
	private int[] scratchPathX;
	private int[] scratchPathY;
	/**
	 * Best route found, copied from the scratch path; draw joins these cells' positions into the
	 * route line.
	 */
	private int[] routeX;
	private int[] routeY;
	/**
	 * Step direction for each path index; CountTurn compares neighbouring entries.
	 */
	private Direction[] pathDirections;
	/**
	 * 128 = 16 * 8 cells; findRoute marks visited cells, so a path visits each cell at most once
	 * and its indices stay below 128.
	 */
	private int routeCapacity;
	/**
	 * True from a successful match until myAction runs; draw keeps drawing the route while it is
	 * set, and touches are ignored.
	 */
	private boolean showRoute;
	private boolean levelFinished;
	private a.a.g.d levelLabel;
	private a.a.g.d scoreLabel;
	private a.a.g.d levelTitleLabel;
	private a.a.g.d bonusLabel;
	private a.a.g.d hintCountLabel;
	private a.a.g.d finalScoreLabel;
	private long timeLimit;
	private long pausedTime;
	/**
	 * Per-level times from GameTimer.different, indexed by level - 1.
	 */
	private long[] levelTimes;
	private a.a.f.a_2 findButton;
	private a.a.e.b pauseMenu;
	private a.a.e.b levelCompleteMenu;
	private a.a.e.b finishMenu;
	private a.a.e.b hudLayer;
	private a.a.e.b gameOverMenu;
	/**
	 * Set after a failed pick; flashing hides the highlight once more than 300 ms have passed
	 * since lastSelectTime.
	 */
	private long lastSelectTime;
	private boolean deselectPending;
	private long startTime;
	private TextStyle titleStyle = new TextStyle(a.a.m.i.ccc3(129, 77, 51),
			TextStyle.DEFAULT_FONT, 30);
	private TextStyle subtitleStyle = new TextStyle(a.a.m.i.g,
			TextStyle.DEFAULT_FONT, 20);
	/**
	 * Level length in minutes; initRes lowers it for levels 3 to 7, and progressBarCount drains
	 * the time bar over levelMinutes * 60 ticks.
	 */
	float levelMinutes = 3.4f;
	/**
	 * Set by setupEndGame so endGame shows the game-over popup rather than the pause popup.
	 */
	boolean gameOverPending = false;
	public int[] statCounts = new int[5];
	private boolean resourcesInitialized = false;
	/**
	 * Starting scaleX of the time bar: 1 for a new level, or the saved value restored by
	 * loadGameIndex.
	 */
	private float timeBarScale;
	private boolean unusedFlag = false;
	/**
	 * True from the frame that schedules myAction until swapAction has shifted the board; it
	 * blocks taps and hints in that gap.
	 */
	boolean routeDrawn = false;
	private boolean timeUp = false;
	private boolean hintActive = false;
	/**
	 * Set in onExit, which drops the background; onEnter rebuilds it when the layer comes back.
	 */
	public boolean needsReload = false;
	a.a.g.g timeBar;
	private a.a.m.c touchPoint;
	/**
	 * Score last written to scoreLabel; draw refreshes the label only when ScoreManager differs.
	 */
	public int lastScore;
	/**
	 * Cards still on the board: 84 at the start and 2 fewer per match. Zero triggers
	 * setupNextLevel and makes resetCardMap return at once.
	 */
	private int remainingCards;

	/**
	 * Wraps a fresh instance from getInstance in a new scene and records the scene type; each call
	 * therefore builds the level after currentLevel.
	 */
	public static a.a.e.c scene() {

		a.a.e.c scene = a.a.e.c.node_2();
		scene.addChild(getInstance());
		MainActivity.currentSceneType = MainActivity.SceneType.GameScene;
		return scene;
	}

	/**
	 * Builds the layer for currentLevel + 1 with the current score and hint count. At level 0,
	 * after resetGame, the score is zeroed first, so a new game starts at level 1 with 0 points.
	 */
	public static GameLayer getInstance() {
		if (currentLevel == 0) {
			ScoreManager.setScore(0);
		}
		currentInstance = new GameLayer(currentLevel + 1,
				ScoreManager.getScore(), initialHints);
		return currentInstance;
	}

	/**
	 * Detaches the current layer and its children before dropping the reference; with no layer it
	 * only clears the field.
	 */
	public static void clearInstance() {
		if (currentInstance != null) {
			currentInstance.removeFromParentAndCleanup(true);
			currentInstance.removeAllChildren(true);
		}
		currentInstance = null;
	}

	/**
	 * Sets up a layer for the given level and starts the welcome animation; the board itself is
	 * built later by gameBusiness. Example: getInstance after level 2 passes 3, score and hints
	 * carry over, and hintsLeft keeps its value because only level 1 resets it to 2.
	 */
	public GameLayer(int level, int score, int hints) {
		setIsTouchEnabled(true);
		setPosition(0.0f, 0.0f);
		setAnchorPoint(0.0f, 0.0f);
		setContentSize(800.0f, 480.0f);
		this.touchPoint = new a.a.m.c();
		currentLevel = level;
		lastScore = score;
		ScoreManager.setScore(score);
		initialHints = hints;
		if (currentLevel == 1) {
			hintsLeft = 2;
		}
		currentInstance = this;
		this.timeBarScale = 1.0f;
		this.remainingCards = 84;
		gameWelcome();
	}

	/**
	 * Starts a fresh game at level 1 with score 0 and 2 hints.
	 */
	public GameLayer() {
		setIsTouchEnabled(true);
		setPosition(0.0f, 0.0f);
		setAnchorPoint(0.0f, 0.0f);
		setContentSize(800.0f, 480.0f);
		this.touchPoint = new a.a.m.c();
		currentLevel = 1;
		lastScore = 0;
		ScoreManager.setScore(0);
		initialHints = 2;
		if (currentLevel == 1) {
			hintsLeft = 2;
		}
		currentInstance = this;
		this.timeBarScale = 1.0f;
		this.remainingCards = 84;
		gameWelcome();
	}

	/**
	 * Shows the level title flying in from y 1000 to the centre; the action sequence then calls
	 * gameBusiness by name, so the board is built only after the animation, and cardsReady stays
	 * false until then.
	 */
	private void gameWelcome() {
		System.gc();
		initBackground();
		cardsReady = false;
		a.a.m.c pos = a.a.m.c.make(400.0f, 1000.0f);
		a.a.a.c.g welcomeAction = a.a.a.c.g.actions(a.a.a.c.e.action(1.6f,
				a.a.m.c.make(400.0f, 240.0f)), a.a.a.c.c.action_3(1.2f),
				a.a.a.b.a_2.action(this, "gameBusiness"));
		SharedPreferences mSpref = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0);
		// When a saved game or a saved next level is pending, the title shows that stored level
		// instead of the constructor's.
		if (mSpref.getInt(MainActivity.saveGameKey, 0) == 1
				|| mSpref.getInt(MainActivity.saveNewLevelKey, 0) == 1) {
			currentLevel = mSpref.getInt(MainActivity.levelSaveKey, 0);
		}
		levelLabel = a.a.g.d.makeLabel("Level " + currentLevel,
				"fonts/Bubblegum.ttf", 70.0f);
		levelLabel.setPosition(pos);
		levelLabel.runAction(welcomeAction);
		addChild(levelLabel);
	}

	/**
	 * The background uses tag 100 so onExit can remove it and onEnter can add it again.
	 */
	private void initBackground() {
		a.a.g.g bg = a.a.g.g.sprite("background/bg_play.jpg");
		bg.setAnchorPoint(0.0f, 0.0f);
		bg.setPosition(0.0f, 0.0f);
		addChild(bg, -1, 100);
	}

	/**
	 * Builds the playable board. Saved values are read before initRes so the hint label, score and
	 * time bar start from them. putCard checks saveGameKey to choose between a fresh deal and
	 * loadGame, so the flag is cleared only after putCard.
	 */
	public void gameBusiness() {
		MainActivity.getInstance().initLoadAd();
		currentMenu = null;
		selectedCard = null;
		SharedPreferences mSpref = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0);
		SharedPreferences.Editor mEdit = mSpref.edit();
		if (mSpref.getInt(MainActivity.saveGameKey, 0) == 1) {
			loadGameIndex();
		}
		if (mSpref.getInt(MainActivity.saveNewLevelKey, 0) == 1) {
			loadNewLevel();
		}
		initRes();
		putCard();
		cardsReady = true;
		// Clearing the flag means a saved board is restored once; a later quit writes it again.
		mEdit.putInt(MainActivity.saveGameKey, 0);
		mEdit.commit();
		MainActivity.getInstance().hideAdBanner();
		MainActivity.getInstance().showAdBanner();
	}

	@Override
	protected void registerWithTouchDispatcher() {
		a.a.c.d.sharedDispatcher().addTargetedDelegate(
				this, 0, true);
	}

	/**
	 * Restores the background removed in onExit when the layer re-enters after leaving.
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		if (this.needsReload) {
			this.needsReload = false;
			initBackground();
		}
	}

	/**
	 * Resets the round and creates the card templates, the empty grid, the highlight, the route
	 * buffers, the shuffled pool, labels, popups, the time bar and the HUD. It must run before
	 * putCard, which reads cardPool, cardGrid and cardTemplates.
	 */
	public void initRes() {
		this.startTime = System.currentTimeMillis();
		this.resourcesInitialized = true;
		// Levels 1 and 2 keep the field default 3.4; 3 gives 3.3, 4 gives 3.2, 5 and 6 give 3.1,
		// and 7 gives 3.0.
		if (currentLevel == 7) {
			this.levelMinutes = 3.0f;
		}
		if (currentLevel == 6) {
			this.levelMinutes = 3.1f;
		}
		if (currentLevel == 5) {
			this.levelMinutes = 3.1f;
		}
		if (currentLevel == 4) {
			this.levelMinutes = 3.2f;
		}
		if (currentLevel == 3) {
			this.levelMinutes = 3.3f;
		}
		// The cast applies to levelMinutes before the multiply, so 3.4 becomes 3 and timeLimit is
		// 180000.
		this.timeLimit = (long) this.levelMinutes * 60000L;
		this.pausedTime = 0L;
		playing = true;
		roundEnded = false;
		this.levelComplete = false;
		this.levelFinished = false;
		// 34 card types are loaded from pikachu/1.png to pikachu/34.png; cardNum equals the file
		// number, so pool index n maps to cardNum n + 1.
		cardTemplates = new ArrayList<>();
		for (int i = 1; i <= 34; i++) {
			a.a.g.g sprite = a.a.g.g.sprite("pikachu/"
					+ i + ".png", a.a.m.d.make(0.0f, 0.0f, 52.0f, 55.0f));
			Card card = new Card();
			card.setCardNum(i);
			card.setTexture(sprite);
			cardTemplates.add(card);
		}
		// All 128 cells start empty; putCard or loadGame then fill the 14 by 6 interior.
		cardGrid = new Card[16][8];
		for (int i = 0; i <= 15; i++) {
			for (int j = 0; j <= 7; j++) {
				Card card = new Card();
				card.state = 0;
				cardGrid[i][j] = card;
			}
		}
		// The highlight is 52 by 55, one card's size, and is drawn at z 11 above the cards, hidden
		// until a tap.
		highlightSprite = a.a.e.a_2.node(a.a.m.j.ccc4(255, 0, 0,
				128), 52.0f, 55.0f);
		highlightSprite.setColor(a.a.m.i.e);
		highlightSprite.setScale(1.0f);
		highlightSprite.setVisible(false);
		addChild(highlightSprite, 11);
		// Every 0.5 seconds flashing toggles the highlight colour and hides it after a failed
		// pick.
		schedule("flashing", 0.5f);
		this.routeCapacity = 128;
		this.routeX = new int[this.routeCapacity];
		this.routeY = new int[this.routeCapacity];
		this.scratchPathX = new int[this.routeCapacity];
		this.scratchPathY = new int[this.routeCapacity];
		this.pathDirections = new Direction[this.routeCapacity];
		// 84 cards = 42 pairs, one per interior cell.
		genCardPool(84);
		this.scoreLabel = a.a.g.d.makeLabel("Score : "
				+ ScoreManager.getScore(), "fonts/Bubblegum.ttf", 29.0f);
		this.scoreLabel.setAnchorPoint(0.0f, 0.5f);
		this.scoreLabel.setPosition(12.0f, 440.0f);
		addChild(this.scoreLabel, 9);
		this.bonusLabel = a.a.g.d.makeLabel("0",
				"fonts/IMPACT.ttf", 30.0f);
		this.bonusLabel.setAnchorPoint(0.0f, 0.0f);
		this.finalScoreLabel = a.a.g.d.makeLabel("0",
				"fonts/IMPACT.ttf", 30.0f);
		this.finalScoreLabel.setAnchorPoint(0.0f, 0.0f);
		this.levelTitleLabel = a.a.g.d.makeLabel("Level : "
				+ currentLevel, "fonts/Bubblegum.ttf", 23.0f);
		this.levelTitleLabel.setAnchorPoint(0.5f, 0.5f);
		this.levelTitleLabel.setPosition(400.0f, 480.0f - this.levelTitleLabel
				.getContentSize().b / 2.0f);
		addChild(this.levelTitleLabel);
		// The pause and game-over popups are built now. The level-complete and finish popups stay
		// empty nodes until nextLevel calls initLvlLayer or initFinishLayer, which is why quit
		// checks levelCompleteMenu's parent.
		this.pauseMenu = node_2();
		initMenuLayer();
		this.gameOverMenu = node_2();
		initGameOverMenuLayer();
		this.levelCompleteMenu = node_2();
		this.finishMenu = node_2();
		GameTimer.setMyTime();
		// Eight slots; the first seven, one per level, start at -1.
		this.levelTimes = new long[8];
		for (int i = 0; i < 7; i++) {
			this.levelTimes[i] = -1L;
		}
		a.a.g.g time = a.a.g.g.sprite("Menu/bg_time.png");
		time.setAnchorPoint(0.5f, 0.5f);
		time.setPosition(400.0f, 440.0f);
		addChild(time, 10);
		// Exit when running under a different package name
		MainActivity activity = MainActivity.getInstance();
		if (!activity.getPackageName().equals("com.NiceGame.OnetConnectAnimalPro")) {
			System.exit(0);
		}
		// Anchored at its left edge, so lowering scaleX shrinks the bar toward the left, and x =
		// 400 - width / 2 centres it at full length.
		this.timeBar = a.a.g.g.sprite("Menu/time.png");
		this.timeBar.setScaleX(this.timeBarScale);
		this.timeBar.setAnchorPoint(0.0f, 0.5f);
		this.timeBar.setPosition(400.0f - this.timeBar.getContentSize().a / 2.0f,
				441.0f);
		addChild(this.timeBar, 11);
		// Ticks once per second to drain the bar; see progressBarCount.
		schedule("progressBarCount", 1.0f);
		this.hudLayer = node_2();
		addChild(this.hudLayer);
		this.findButton = getButtonGame(
				"Menu/button_search.png", "findCards");
		this.findButton.setPosition(669.0f, 445.0f);
		this.hudLayer.addChild(this.findButton, 9);
		this.hintCountLabel = a.a.g.d.makeLabel(
				String.valueOf(hintsLeft),
				"fonts/Bubblegum.ttf", 29.0f);
		this.hintCountLabel.setAnchorPoint(0.0f, 0.5f);
		this.hintCountLabel.setPosition(703.0f, 438.0f);
		this.hintCountLabel.setColor(a.a.m.i.b);
		this.hudLayer.addChild(this.hintCountLabel, 9);
		a.a.f.a_2 pauseBt = getButtonGame(
				"Menu/button_pause.png", "pauseGame");
		pauseBt.setPosition(761.0f, 445.0f);
		this.hudLayer.addChild(pauseBt, 9);
	}

	/**
	 * Builds the hidden pause popup: a dimmed full-screen backdrop and a panel with resume, new
	 * game and menu buttons spaced 84 apart vertically. Music and sound toggles sit in the lower
	 * corners, set from SoundManager's flags.
	 */
	private void initMenuLayer() {
		this.pauseMenu.setVisible(false);
		a.a.g.g bgMenu = a.a.g.g.sprite("Popup/bgBlackPopup.png");
		// Scaling by 800 / width and 480 / height stretches the backdrop over the whole 800 by 480
		// layer.
		bgMenu.setScaleX(800.0f / bgMenu.getContentSize().a);
		bgMenu.setScaleY(480.0f / bgMenu.getContentSize().b);
		bgMenu.setPosition(400.0f, 240.0f);
		this.pauseMenu.addChild(bgMenu, -1);
		a.a.g.g bgRegion = a.a.g.g.sprite("Popup/bg_pause.png");
		bgRegion.setPosition(400.0f, 270.0f);
		this.pauseMenu.addChild(bgRegion, 20);
		addChild(this.pauseMenu, 20, 101);
		a.a.g.g bg = a.a.g.g.sprite("Popup/pause.png");
		bg.setAnchorPoint(0.5f, 0.5f);
		bg.setPosition(bgRegion.getContentSize().a / 2.0f, bgRegion.getContentSize().b / 2.0f + 160.0f);
		bgRegion.addChild(bg);
		a.a.f.a_2 resume = getButtonGame(
				"Popup/button_resume.png", "resumeGame");
		resume.setPosition(bgRegion.getContentSize().a / 2.0f,
				bgRegion.getContentSize().b / 2.0f - 10.0f + 84.0f);
		bgRegion.addChild(resume);
		a.a.f.a_2 newGame = getButtonGame(
				"Popup/button_newgame.png", "newGame");
		newGame.setPosition(bgRegion.getContentSize().a / 2.0f,
				bgRegion.getContentSize().b / 2.0f - 10.0f);
		bgRegion.addChild(newGame);
		a.a.f.a_2 quit = getButtonGame(
				"Popup/button_menu-game.png", "quit");
		quit.setPosition(bgRegion.getContentSize().a / 2.0f,
				bgRegion.getContentSize().b / 2.0f - 10.0f - 84.0f);
		bgRegion.addChild(quit);
		ToggleButton tbtMusic = new ToggleButton(
				"Popup/button_music_on.png",
				"Popup/button_music_off.png");
		tbtMusic.setClickTarget(this, "clickMusic");
		tbtMusic.setAnchorPoint(0.0f, 0.0f);
		tbtMusic.setPosition(tbtMusic.getContentSize().a / 2.0f + 25.0f,
				tbtMusic.getContentSize().b / 2.0f + 25.0f);
		tbtMusic.setSelected(SoundManager.musicOn);
		bgRegion.addChild(tbtMusic, 20);
		ToggleButton tbtSoundEffect = new ToggleButton(
				"Popup/button_sound_on.png",
				"Popup/button_sound_off.png");
		tbtSoundEffect.setClickTarget(this, "clickSoundEffect");
		tbtSoundEffect.setAnchorPoint(0.0f, 0.0f);
		tbtSoundEffect.setPosition(bgRegion.getContentSize().a - 25.0f - tbtSoundEffect.getContentSize().a / 2.0f,
				tbtSoundEffect.getContentSize().b / 2.0f + 25.0f);
		tbtSoundEffect.setSelected(SoundManager.soundEffectOn);
		bgRegion.addChild(tbtSoundEffect, 20);
	}

	/**
	 * Flips the stored flag, then sets music volume from the toggle's own selected state: 1 when
	 * selected, 0 otherwise.
	 */
	public void clickMusic(Object sender) {
		SoundManager.musicOn = !SoundManager.musicOn;
		if (((ToggleButton) sender).getIsSelected()) {
			SoundManager.getInstance().setMusicVolume(1.0f);
		} else {
			SoundManager.getInstance().setMusicVolume(0.0f);
		}
	}

	/**
	 * Same pattern as clickMusic, for the effects volume.
	 */
	public void clickSoundEffect(Object sender) {
		SoundManager.soundEffectOn = !SoundManager.soundEffectOn;
		if (((ToggleButton) sender).getIsSelected()) {
			SoundManager.getInstance().setEffectVolume(1.0f);
		} else {
			SoundManager.getInstance().setEffectVolume(0.0f);
		}
	}

	/**
	 * Builds the hidden game-over popup. The shared finalScoreLabel sits 135 below the panel top,
	 * with a leaderboard button, and menu and new game buttons 100 either side of centre; this new
	 * game button calls newGameNow.
	 */
	private void initGameOverMenuLayer() {
		this.gameOverMenu.setVisible(false);
		a.a.g.g bgMenu = a.a.g.g.sprite("Popup/bgBlackPopup.png");
		bgMenu.setScaleX(800.0f / bgMenu.getContentSize().a);
		bgMenu.setScaleY(480.0f / bgMenu.getContentSize().b);
		bgMenu.setPosition(400.0f, 240.0f);
		this.gameOverMenu.addChild(bgMenu, -1);
		a.a.g.g bgRegion = a.a.g.g.sprite("Popup/bg_over.png");
		bgRegion.setPosition(400.0f, 265.0f);
		this.gameOverMenu.addChild(bgRegion, 20);
		addChild(this.gameOverMenu, 20, 101);
		a.a.g.g bg = a.a.g.g.sprite("Popup/game_over.png");
		bg.setPosition(bgRegion.getContentSize().a / 2.0f, bgRegion.getContentSize().b - bg.getContentSize().b / 2.0f - 15.0f);
		bgRegion.addChild(bg);
		this.finalScoreLabel.setAnchorPoint(0.5f, 0.0f);
		this.finalScoreLabel.setPosition(bgRegion.getContentSize().a / 2.0f, bgRegion.getContentSize().b - 135.0f);
		bgRegion.addChild(this.finalScoreLabel, 30);
		a.a.f.a_2 topScore = getButtonGame(
				"Popup/top_score.png", "topScoreGame");
		topScore.setPosition(bgRegion.getContentSize().a / 2.0f, 180.0f);
		bgRegion.addChild(topScore);
		a.a.f.a_2 quit = getButtonGame(
				"Popup/button_menu-game.png", "quit");
		quit.setPosition(bgRegion.getContentSize().a / 2.0f - 100.0f, 80.0f);
		bgRegion.addChild(quit);
		a.a.f.a_2 newGame = getButtonGame(
				"Popup/button_newgame.png", "newGameNow");
		newGame.setPosition(bgRegion.getContentSize().a / 2.0f + 100.0f, 80.0f);
		bgRegion.addChild(newGame);
	}

	/**
	 * Level-complete popup, built only when nextLevel needs it. bonusLabel sits 136 below the
	 * panel top, the next-level button calls nextGame, and this new game button calls newGame.
	 */
	private void initLvlLayer() {
		this.levelCompleteMenu.setVisible(false);
		a.a.g.g bgMenu = a.a.g.g.sprite("Popup/bgBlackPopup.png");
		bgMenu.setScaleX(800.0f / bgMenu.getContentSize().a);
		bgMenu.setScaleY(480.0f / bgMenu.getContentSize().b);
		bgMenu.setPosition(400.0f, 240.0f);
		this.levelCompleteMenu.addChild(bgMenu, -1);
		a.a.g.g bgRegion = a.a.g.g.sprite("Popup/bg_over.png");
		bgRegion.setPosition(400.0f, 265.0f);
		this.levelCompleteMenu.addChild(bgRegion, 20);
		addChild(this.levelCompleteMenu, 20);
		a.a.g.g bg = a.a.g.g.sprite("Popup/game_complete.png");
		bg.setPosition(bgRegion.getContentSize().a / 2.0f, bgRegion.getContentSize().b - bg.getContentSize().b / 2.0f - 3.0f);
		bg.setScale(0.8f);
		bgRegion.addChild(bg);
		this.bonusLabel.setAnchorPoint(0.5f, 0.0f);
		this.bonusLabel.setPosition(bgRegion.getContentSize().a / 2.0f, bgRegion.getContentSize().b - 136.0f);
		bgRegion.addChild(this.bonusLabel, 30);
		a.a.f.a_2 nextLv = getButtonGame(
				"Popup/next_lv.png", "nextGame");
		nextLv.setPosition(bgRegion.getContentSize().a / 2.0f, 180.0f);
		bgRegion.addChild(nextLv);
		a.a.f.a_2 quit = getButtonGame(
				"Popup/button_menu-game.png", "quit");
		quit.setPosition(bgRegion.getContentSize().a / 2.0f + 100.0f, 80.0f);
		bgRegion.addChild(quit);
		a.a.f.a_2 newGame = getButtonGame(
				"Popup/button_newgame.png", "newGame");
		newGame.setPosition(bgRegion.getContentSize().a / 2.0f - 100.0f, 80.0f);
		bgRegion.addChild(newGame);
	}

	public void shareHighScore(Object sender) {
		MainActivity.getInstance().rateGame();
	}

	/**
	 * Final popup after level 7, with the same layout as the game-over popup but the win image;
	 * finalScoreLabel is placed the same way.
	 */
	private void initFinishLayer() {
		this.finishMenu.setVisible(false);
		a.a.g.g bgMenu = a.a.g.g.sprite("Popup/bgBlackPopup.png");
		bgMenu.setScaleX(800.0f / bgMenu.getContentSize().a);
		bgMenu.setScaleY(480.0f / bgMenu.getContentSize().b);
		bgMenu.setPosition(400.0f, 240.0f);
		this.finishMenu.addChild(bgMenu, -1);
		a.a.g.g bgRegion = a.a.g.g.sprite("Popup/bg_over.png");
		bgRegion.setPosition(400.0f, 265.0f);
		this.finishMenu.addChild(bgRegion, 20);
		addChild(this.finishMenu, 20, 101);
		a.a.g.g bg = a.a.g.g.sprite("Popup/game_win.png");
		bg.setPosition(bgRegion.getContentSize().a / 2.0f, bgRegion.getContentSize().b - bg.getContentSize().b / 2.0f - 15.0f);
		bgRegion.addChild(bg);
		this.finalScoreLabel.setAnchorPoint(0.5f, 0.0f);
		this.finalScoreLabel.setPosition(bgRegion.getContentSize().a / 2.0f, bgRegion.getContentSize().b - 135.0f);
		bgRegion.addChild(this.finalScoreLabel, 30);
		a.a.f.a_2 topScore = getButtonGame(
				"Popup/top_score.png", "topScoreGame");
		topScore.setPosition(bgRegion.getContentSize().a / 2.0f, 180.0f);
		bgRegion.addChild(topScore);
		a.a.f.a_2 quit = getButtonGame(
				"Popup/button_menu-game.png", "quit");
		quit.setPosition(bgRegion.getContentSize().a / 2.0f + 100.0f, 80.0f);
		bgRegion.addChild(quit);
		a.a.f.a_2 newGame = getButtonGame(
				"Popup/button_newgame.png", "newGameNow");
		newGame.setPosition(bgRegion.getContentSize().a / 2.0f - 100.0f, 80.0f);
		bgRegion.addChild(newGame);
	}

	/**
	 * Deals a new board unless a saved game is pending, in which case loadGame rebuilds the saved
	 * one.
	 */
	public void putCard() {
		SharedPreferences mSpref = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0);
		if (mSpref.getInt(MainActivity.saveGameKey, 0) != 1) {
			int h = 0;
			// Cards fill the interior column by column: h runs 0..83 through cardPool, each sprite
			// gets tag h, and it is added with tag h + 1.
			for (int i = 1; i <= 14; i++) {
				for (int j = 1; j <= 6; j++) {
					Card cd = cardPool.get(h).getCardCopy();
					cd.state = 1;
					cardGrid[i][j] = cd;
					a.a.g.g sp = cd.getCCSprite();
					sp.setTag(h);
					sp.setScale(1.0f);
					addChild(sp, 0, h + 1);
					h++;
				}
			}
			// Layout origin: with the 52 by 55 card rect, xoffset = 397 - 364 = 33 and yoffset =
			// 200 - 165 = 35, the same constants loadGame uses.
			a.a.m.c center = a.a.m.c.ccp(397.0f, 200.0f);
			Card firstcard = cardTemplates.get(1);
			a.a.g.g s = firstcard.getCCSprite();
			float xoffset = center.a_5 - 7.0f * s.getContentSize().a;
			float yoffset = center.b - s.getContentSize().b * 3.0f;
			for (int i = 0; i <= 15; i++) {
				for (int j = 0; j <= 7; j++) {
					Card card = cardGrid[i][j];
					card.row = i;
					card.column = j;
					s = card.getCCSprite();
					// Empty border cells have no sprite of their own; they borrow template 1's
					// hidden sprite only to read a size, and still get a stored position so a
					// route can be drawn through them.
					if (s == null) {
						s = cardTemplates.get(1).getCCSprite();
						s.setVisible(false);
					}
					a.a.m.e size = s.getContentSize();
					// Cells are spaced 1.25 beyond the card size. Example: cell (1, 1) lands at x
					// = 53.25 * 0.38 + 33, about 53.2, and y = 56.25 + 35 = 91.25.
					a.a.m.c pos = a.a.m.c.ccp((size.a + 1.25f) * (i - 0.62f) + xoffset,
							(size.b + 1.25f) * j + yoffset);
					s.setPosition(pos);
					card.setPosition(pos);
				}

			}

			// The dealt types are replaced by a fresh random deal that validateMap confirms has at
			// least one move.
			resetCardMap();
			while (!validateMap()) {
				resetCardMap();
			}
		} else {
			loadGame();
		}
	}

	/**
	 * Builds cardCount / 2 pairs from random template indices 0..33, so every type appears an even
	 * number of times; 84 gives 42 pairs. The list is reshuffled after each pair, so the final
	 * order is random.
	 */
	public void genCardPool(int cardCount) {
		Random random = new Random();
		cardPool = new ArrayList<>();
		for (int i = 0; i < cardCount / 2; i++) {
			int n = random.nextInt(1000) % 34;
			Card cdA = cardTemplates.get(n).getCardCopy();
			Card cdB = cdA.getCardCopy();
			cardPool.add(cdA);
			cardPool.add(cdB);
			Collections.shuffle(cardPool);
		}
	}

	/**
	 * Treats the sprite's position as its centre. Example: a 52 by 55 card at (100, 100) gives a
	 * rect starting at (74, 72.5).
	 */
	public a.a.m.d getRectfromSprite(a.a.g.g sprite) {
		a.a.m.c center = sprite.getPosition();
		a.a.m.e size = sprite.getContentSize();
		return a.a.m.d.make(center.a_5 - size.a / 2.0f, center.b
				- size.b / 2.0f, size.a, size.b);
	}

	/**
	 * Hit-tests each occupied interior card against the touch; the last hit in scan order becomes
	 * the tapped card and gets the highlight. A first tap, or a repeat tap on the selected card,
	 * selects it; a tap on a different card passes the pair to process; a tap on no card clears
	 * the selection.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Taps wait until the last match has been removed and the board has shifted, because
		// process, myAction and validateMap share the pair and route fields.
		if (playing && !this.showRoute && !this.routeDrawn) {
			this.touchPoint = convertTouchToNodeSpace(event);
			boolean valid = false;
			Card tappedCard = null;
			for (int i = 1; i <= 14; i++)
				for (int j = 1; j <= 6; j++) {
					Card card = cardGrid[i][j];
					if (card.state == 1) {
						a.a.g.g sprite = card.getCCSprite();
						if (a.a.m.d.containsPoint(getRectfromSprite(sprite),
								this.touchPoint)) {
							a.a.m.c pos = sprite.getPosition();
							tappedCard = card;
							valid = true;
							this.deselectPending = false;
							// Offset by half the highlight's size so it covers the card centred at
							// pos.
							highlightSprite
									.setPosition(pos.a_5 - highlightSprite.getWidth() / 2.0f,
											pos.b - highlightSprite.getHeight() / 2.0f);
							highlightSprite.setVisible(true);
							highlightSprite.setColor(a.a.m.i.e);
						}
					}
				}
			if (valid) {
				if ((tappedCard == null)
						|| (selectedCard == null)
						|| (tappedCard == selectedCard)) {
					selectedCard = tappedCard;
				} else {
					process(selectedCard, tappedCard);
				}
			}
			else {
				deselect();
			}
		}
		return true;
	}

	/**
	 * Tries to match the selected card with the second tap. Equal cardNum with a route from
	 * findRoute empties both cells and sets showRoute, which draw turns into the line and the
	 * delayed removal. Equal cardNum without a route, or a different cardNum, plays the bad sound
	 * and marks the highlight to fade. Either way the selection is cleared, so the next tap starts
	 * a new pair.
	 */
	private void process(Card first, Card second) {
		// Starting from the capacity means the first route findRoute reaches is kept.
		this.routeLength = this.routeCapacity;
		this.clickedCard = second;
		if (this.clickedCard.getCardNum() == first.getCardNum()) {
			this.firstCard = first;
			this.secondCard = second;
			this.routeFound = false;
			// Fresh buffers keep cells from an earlier search out of this route.
			this.routeX = new int[this.routeCapacity];
			this.routeY = new int[this.routeCapacity];
			this.scratchPathX = new int[this.routeCapacity];
			this.scratchPathY = new int[this.routeCapacity];
			this.pathDirections = new Direction[this.routeCapacity];
			findRoute(this.firstCard.row, this.firstCard.column, 0,
					Direction.None);
			if (this.routeFound) {
				if (this.firstCard.getCardNum() == this.secondCard.getCardNum()) {
					// findRoute stores the route without its target cell; adding secondCard here
					// makes the line end on it. Example: for adjacent cards findRoute leaves
					// routeLength 1, which becomes 2 points here.
					this.routeX[this.routeLength] = this.secondCard.row;
					this.routeY[this.routeLength] = this.secondCard.column;
					this.routeLength += 1;
					// Emptying the cells at once lets the later shift and validateMap treat them
					// as gone, while the sprites stay visible until myAction.
					this.firstCard.state = 0;
					this.secondCard.state = 0;
					this.showRoute = true;
					SoundManager.getInstance().playSound(SoundManager.SOUND_GOOD);
				}
			} else {
				SoundManager.getInstance().playSound(SoundManager.SOUND_BAD);
				selectedCard = null;
				this.deselectPending = true;
				this.lastSelectTime = System.currentTimeMillis();
			}
		}
		deselect();
		// For mismatched types the highlight moves to the second card and fades through flashing
		// after 300 ms.
		if (this.clickedCard.getCardNum() != first.getCardNum()) {
			a.a.m.c pos = second.getPosition();
			highlightSprite
					.setPosition(pos.a_5 - highlightSprite.getWidth() / 2.0f,
							pos.b - highlightSprite.getHeight() / 2.0f);
			highlightSprite.setVisible(true);
			highlightSprite.setColor(a.a.m.i.e);
			selectedCard = null;
			SoundManager.getInstance().playSound(SoundManager.SOUND_BAD);
			this.deselectPending = true;
			this.lastSelectTime = System.currentTimeMillis();
		}
	}

	// Depth-first search from (cr, cc) to secondCard through empty cells,
	// keeping the shortest path with at most three turns.
	private void findRoute(int cr, int cc, int lenCurrPath, Direction way) {
		// An index one step outside the 16 by 8 grid throws, and that ends this branch.
		boolean nullCard = false;
		try {
			Card card = cardGrid[cr][cc];
		} catch (Exception ex) {
			nullCard = true;
		}
		if (!nullCard) {
			Card card = cardGrid[cr][cc];
			// The start cell holds the first card; every later cell must be empty or be the
			// target.
			if ((lenCurrPath != 0) && (card.state != 0)
					&& (card != this.secondCard)) {
				return;
			}
			this.scratchPathX[lenCurrPath] = cr;
			this.scratchPathY[lenCurrPath] = cc;
			this.pathDirections[lenCurrPath] = way;
			// CountTurn counts the change from None as one, so a straight line costs 1, one bend 2
			// and two bends 3; a third bend gives 4 and is cut.
			if (CountTurn(lenCurrPath) > 3) {
				return;
			}
			int oldCardState = card.state;
			// Marks the cell visited so this branch cannot loop back through it; the old state is
			// put back at the end.
			card.state = -2;
			if (card == this.secondCard) {
				// Only a shorter path replaces the kept one, and the search still runs every
				// branch, so the final route is the shortest within the turn limit.
				if (lenCurrPath < this.routeLength) {
					this.routeLength = lenCurrPath;
					this.routeFound = true;
					for (int i = 0; i < this.routeLength; i++) {
						this.routeX[i] = this.scratchPathX[i];
						this.routeY[i] = this.scratchPathY[i];
					}
				}
			} else {
				// The order of tries only affects which route of equal length is kept.
				findRoute(cr - 1, cc, lenCurrPath + 1, Direction.Left);
				findRoute(cr + 1, cc, lenCurrPath + 1, Direction.Right);
				findRoute(cr, cc - 1, lenCurrPath + 1, Direction.Down);
				findRoute(cr, cc + 1, lenCurrPath + 1, Direction.Up);
			}
			card.state = oldCardState;
		}
	}

	/**
	 * Hides the highlight and forgets the selection.
	 */
	private static void deselect() {
		highlightSprite.setVisible(false);
		selectedCard = null;
	}

	/**
	 * Counts changes between neighbouring entries of pathDirections from index 0 to lenCurrPath.
	 * Example: None, Left, Left, Up gives 2.
	 */
	private int CountTurn(int lenCurrPath) {
		int count = 0;
		for (int i = 0; i <= lenCurrPath - 1; i++) {
			if (this.pathDirections[i] != this.pathDirections[(i + 1)]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Runs once, 0.2 s after draw first shows a route. It scores 2 points, hides both cards,
	 * lowers remainingCards by 2 and stops the hint flash if either card was a hint card. It then
	 * spawns flower particles and schedules swapAction 0.2 s later; unschedule keeps it from
	 * repeating.
	 */
	public void myAction(float dt) {
		ScoreManager.addScore(2);
		this.showRoute = false;
		this.firstCard.getCCSprite().setVisible(false);
		this.secondCard.getCCSprite().setVisible(false);
		this.remainingCards -= 1;
		this.remainingCards -= 1;
		unschedule("myAction");
		// The hint pair must be released here, since validateMap keeps it fixed while hintActive
		// is set.
		if ((this.firstCard == this.hintCard1) || (this.firstCard == this.hintCard2)
				|| (this.secondCard == this.hintCard1)
				|| (this.secondCard == this.hintCard2)) {
			this.hintActive = false;
			this.hintCard1.stop();
			this.hintCard2.stop();
		}
		this.timeLimit += this.pausedTime;
		addPaticleFlower(this.firstCard.getPosition(), 100);
		addPaticleFlower(this.secondCard.getPosition(), 100);
		schedule("swapAction", 0.2f);
	}

	/**
	 * Each one-second tick removes 1 / (levelMinutes * 60) of the bar. Example: at 3.4 minutes
	 * each tick takes 1/204, so a full bar lasts 204 ticks. The clamp stops it below 0, and draw
	 * ends the game once it reaches 0.
	 */
	public void progressBarCount(float dt) {
		if (playing) {
			if (this.timeBar.getScaleX() > 0.0f) {
				this.timeBar
						.setScaleX(this.timeBar.getScaleX() - (1.0f / (this.levelMinutes * 60.0f)));
				if (this.timeBar.getScaleX() < 0.0f) {
					this.timeBar.setScaleX(0.0f);
				}
			}
		}
	}

	/**
	 * Shifts the board after a match, then clears routeDrawn so taps and hints are accepted again.
	 */
	public void swapAction(float dt) {
		swapCardMap();
		this.routeDrawn = false;
		unschedule("swapAction");
	}

	/**
	 * Hides the highlight 300 ms after a failed pick. On each 0.5 s tick it also swaps the
	 * highlight between the colour set on selection and light grey (220, 220, 220), telling them
	 * apart by their string forms.
	 */
	public void flashing(float dt) {
		if ((this.deselectPending)
				&& (System.currentTimeMillis() - this.lastSelectTime > 300L)) {
			highlightSprite.setVisible(false);
		}
		if (highlightSprite
				.getColor().toString().contentEquals(a.a.m.i.e.toString())) {
			highlightSprite.setColor(a.a.m.i.ccc3(220,
					220, 220));
		} else {
			highlightSprite.setColor(a.a.m.i.e);
		}
	}

	/**
	 * Picks the slide by level modulo 7, with 0 mapped to 7: level 1 has no slide, and 2 to 7 use
	 * actionLevel2 to actionLevel7. If the shifted board has no move, the types are re-dealt.
	 */
	private void swapCardMap() {
		int i = currentLevel % 7;
		if (i == 0) {
			i += 7;
		}
		switch (i) {
		case 2:
			actionLevel2();
			break;
		case 3:
			actionLevel3();
			break;
		case 4:
			actionLevel4();
			break;
		case 5:
			actionLevel5();
			break;
		case 6:
			actionLevel6();
			break;
		case 7:
			actionLevel7();
		}
		if (!validateMap()) {
			resetCardMap();
		}
	}

	/**
	 * Splits the board vertically: rows 5 and 4 slide up toward row 6, and rows 2 and 3 slide down
	 * toward row 1, so the gap opens in the middle. Each pass moves a card at most one cell, and
	 * the scan order carries a whole run along. Two passes let a card cross the two cells one
	 * match can empty in its line.
	 */
	private void actionLevel7() {
		for (int j = 5; j >= 4; j--) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j + 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 5; j >= 4; j--) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j + 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 2; j <= 3; j++) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j - 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 2; j <= 3; j++) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j - 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
	}

	/**
	 * Gathers the board toward row 3: rows 2 and 1 slide up first, then rows 4 to 6 slide down
	 * into what is left, two passes each.
	 */
	private void actionLevel6() {
		for (int j = 2; j >= 1; j--) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j + 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 2; j >= 1; j--) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j + 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 4; j <= 6; j++) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j - 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 4; j <= 6; j++) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j - 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
	}

	/**
	 * Slides every column up toward row 6, scanning from row 5 downward so a run moves together;
	 * two passes.
	 */
	private void actionLevel5() {
		for (int j = 5; j >= 1; j--) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j + 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 5; j >= 1; j--) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j + 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
	}

	/**
	 * Slides every column down toward row 1, scanning from row 2 upward; two passes.
	 */
	private void actionLevel4() {
		for (int j = 2; j <= 6; j++) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j - 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int j = 2; j <= 6; j++) {
			for (int i = 1; i <= 14; i++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[i][(j - 1)];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
	}

	/**
	 * Slides every row toward index 14, scanning from 13 down to 1; two passes.
	 */
	private void actionLevel3() {
		for (int i = 13; i >= 1; i--) {
			for (int j = 1; j <= 6; j++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[(i + 1)][j];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int i = 13; i >= 1; i--) {
			for (int j = 1; j <= 6; j++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[(i + 1)][j];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
	}

	/**
	 * Slides every row toward index 1, scanning from 2 up to 14; two passes. Example: a line full
	 * except index 3 ends with 4..14 moved to 3..13 and index 14 empty after one pass.
	 */
	private void actionLevel2() {
		for (int i = 2; i <= 14; i++) {
			for (int j = 1; j <= 6; j++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[(i - 1)][j];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
		for (int i = 2; i <= 14; i++) {
			for (int j = 1; j <= 6; j++) {
				Card cr = cardGrid[i][j];
				Card crcr = cardGrid[(i - 1)][j];
				if ((cr.state == 1) && (crcr.state == 0)) {
					swapCard(cr.row, cr.column, crcr.row, crcr.column);
				}
			}
		}
	}

	/**
	 * Swaps two grid entries and exchanges their stored positions and row and column values, so
	 * each Card keeps its type and sprite but reports the cell it now sits in. findRoute and
	 * saveGame rely on row and column matching the grid index.
	 */
	private void swapCard(int r1, int c1, int r2, int c2) {
		Card cr1 = cardGrid[r1][c1];
		Card cr2 = cardGrid[r2][c2];
		a.a.m.c pos = cr1.getPosition();
		cr1.setPosition(cr2.getPosition());
		cr2.setPosition(pos);
		int row = cr1.row;
		int column = cr1.column;
		cr1.row = cr2.row;
		cr1.column = cr2.column;
		cr2.row = row;
		cr2.column = column;
		cardGrid[r1][c1] = cr2;
		cardGrid[r2][c2] = cr1;
	}

	public void addPaticleFlower(a.a.m.c pos, int bum) {
		new FlowerParticles(this, pos);
	}

	/**
	 * Gravity pulls particles toward +x left of x 240 and toward -x otherwise, both downward at
	 * 70.
	 */
	public void addPaticleFirework(a.a.m.c pos) {
		a.a.i.b emitter = ParticleFactory.node(750);
		addChild(emitter, 10);
		emitter.setTexture(a.a.g.k.sharedTextureCache().addImage(
				"game/stars2.png"));
		emitter.setBlendAdditive(true);
		emitter.setPosition(pos);
		emitter.setAngleVar(30.0f);
		if (pos.a_5 < 240.0f) {
			emitter.setGravity(a.a.m.c.ccp(45.0f, -70.0f));
		} else {
			emitter.setGravity(a.a.m.c.ccp(-45.0f, -70.0f));
		}
	}

	/**
	 * Runs every frame. While playing, it ends the round on a failed GameTimer.checkValid, draws
	 * the route, refreshes the score label and switches to end-of-round on an empty time bar or an
	 * empty board. Once playing is false and roundEnded is set, one frame opens the matching
	 * popup.
	 */
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		// A failed check sets timeUp once; the next playing frame stops play and calls
		// exitPikachuYes.
		if ((!GameTimer.checkValid()) && (!this.timeUp)) {
			this.timeUp = true;
		}
		if (playing) {
			if (this.timeUp) {
				playing = false;
				exitPikachuYes(1);
			}
			if (this.showRoute) {
				gl.glEnable(GL10.GL_LINE_SMOOTH);
				gl.glLineWidth(4.0f);
				gl.glColor4f(255.0F, 255.0F, 0.0F, 1.0F);
				// One point per route cell, taken from the cells' stored positions.
				a.a.m.c[] routePoints = new a.a.m.c[this.routeLength];
				for (int i = 0; i < this.routeLength; i++) {
					routePoints[i] = cardGrid[this.routeX[i]][this.routeY[i]].getPosition();
				}
				a.a.h.b.ccDrawPoly(gl, routePoints, this.routeLength, false);
				// routeDrawn makes this schedule happen once per match even though draw runs every
				// frame.
				if (!this.routeDrawn) {
					schedule("myAction", 0.2f);
					this.routeDrawn = true;
				}
			}
			if (ScoreManager.getScore() != this.lastScore) {
				this.scoreLabel.setString("Score : " + ScoreManager.getScore());
				this.lastScore = ScoreManager.getScore();
			}
			// setupEndGame leaves levelComplete false, so the next frame calls endGame;
			// setupNextLevel sets it, so the next frame calls nextLevel.
			if (this.timeBar.getScaleX() <= 0.0F)
				setupEndGame();
			if (this.remainingCards == 0)
				setupNextLevel();
			// Reset every frame while playing, so a popup becomes visible only after play stops.
			this.gameOverMenu.setPosition(-800.0F, -480.0F);
			this.pauseMenu.setPosition(-800.0F, -480.0F);
			this.levelCompleteMenu.setPosition(-800.0F, -480.0F);
			this.finishMenu.setPosition(-800.0F, -480.0F);
		} else if (roundEnded) {
			// A pause also reaches here with levelComplete false, and endGame then shows the pause
			// popup because gameOverPending is false.
			if (!this.levelComplete)
				endGame();
			else if (!this.levelFinished)
				nextLevel();
		}
	}

	/**
	 * Game over: levelFinished is set so nextLevel cannot run for this round.
	 */
	private void setupEndGame() {
		playing = false;
		roundEnded = true;
		this.gameOverPending = true;
		this.levelFinished = true;
	}

	private void setupNextLevel() {
		playing = false;
		this.levelComplete = true;
		roundEnded = true;
	}

	/**
	 * Shows the game-over popup the first time after setupEndGame, saving a new high score, and
	 * otherwise the pause popup. Clearing roundEnded makes it run only once per stop, and the HUD
	 * is hidden.
	 */
	private void endGame() {
		if (this.gameOverPending) {
			if (this.gameOverMenu != null) {
				MainActivity.getInstance().initAdmodFull();
				SoundManager.getInstance().playSound(SoundManager.SOUND_GAMEOVER);
				this.gameOverPending = false;
				this.finalScoreLabel.setString("Your-Score : "
						+ ScoreManager.getScore());
				this.gameOverMenu.setVisible(true);
				this.gameOverMenu.setPosition(0.0F, 0.0F);
				updateHightScore();
			}
		} else if (this.pauseMenu != null) {
			this.pauseMenu.setVisible(true);
			this.pauseMenu.setPosition(0.0F, 0.0F);
		}
		currentMenu = Menu.menu;
		roundEnded = false;
		if (this.hudLayer != null)
			this.hudLayer.setVisible(false);
	}

	/**
	 * Records the level time, adds a time bonus and opens a popup. Below level 7 it shows
	 * level-complete and releases textures; at level 7 it shows the finish popup and also stores
	 * the high score. levelFinished stops draw from calling it twice.
	 */
	private void nextLevel() {
		long time = GameTimer.different();
		// Levels 1 to 7 fill indices 0 to 6.
		this.levelTimes[(currentLevel - 1)] = time;
		Log.d("TAG", "Time:" + time);
		roundEnded = false;
		int currentScore = ScoreManager.getScore();
		int bonus = (int) ((this.timeLimit - time) / 10000L);
		if (time < 80000) {
			bonus += (int) ((80000 - time) / 1000L) * 4;
			time = 80000;
		}
		if (time < 100000) {
			bonus += (int) ((100000 - time) / 1000L) * 3;
			time = 100000;
		}
		if (time < 120000) {
			bonus += (int) ((120000 - time) / 1000L);
			time = 120000;
		}
		// The bonus added and shown is the remaining bar times 40, truncated. Example: scaleX 0.37
		// gives 14.
		bonus = (int) (this.timeBar.getScaleX() * 40.0F);
		ScoreManager.addScore(bonus);
		Log.d("TAG", "Bonus:" + bonus);
		// Level 7 is the last; below it the level-complete popup leads to nextGame.
		if (currentLevel < 7) {
			MainActivity.getInstance().initAdmodFull();
			initLvlLayer();
			this.levelCompleteMenu.setVisible(true);
			this.levelCompleteMenu.setPosition(0.0F, 0.0F);
			releaseRes();
			System.gc();
			currentMenu = Menu.level;
			this.bonusLabel.setString("Bonus : " + bonus);
		} else {
			SoundManager.getInstance().playSound(SoundManager.SOUND_FINISH);
			MainActivity.getInstance().initAdmodFull();
			initFinishLayer();
			this.finishMenu.setVisible(true);
			this.finishMenu.setPosition(0.0F, 0.0F);
			currentMenu = Menu.finish;
			cardsReady = false;
			this.scoreLabel.setVisible(false);
			this.finalScoreLabel.setString("Your-Score : "
					+ ScoreManager.getScore());
			pushScore();
			updateHightScore();
		}
		this.levelFinished = true;
		this.hudLayer.setVisible(false);
	}

	private void pushScore() {
	}

	private int iEncryptScore(int score, int level) {
		return Integer.reverse(level % 10000 * score);
	}

	/**
	 * Re-deals card types without moving any card. A fresh pool of remainingCards cards is drawn,
	 * and its types and textures are written in scan order onto the occupied cells, calling stop
	 * on each. It recurses until validateMap finds a move, so the types on the board can change
	 * entirely.
	 */
	private void resetCardMap() {
		int h = 0;
		this.hintActive = false;
		// An empty board has no move to find, so it is left as it is.
		if (this.remainingCards == 0) {
			return;
		}
		// Sized by remainingCards, which must equal the occupied cell count so h stays inside the
		// pool.
		genCardPool(this.remainingCards);
		for (int i = 1; i <= 14; i++) {
			for (int j = 1; j <= 6; j++) {
				Card cd = cardGrid[i][j];
				if (cd.state == 1) {
					Card cardCopy = cardPool.get(h).getCardCopy();
					cd.setCardNum(cardCopy.getCardNum());
					cd.getCCSprite().setTexture(
							cardCopy.getCCSprite().getTexture());
					h++;
					cd.stop();
				}
			}
		}
		// Each retry is a fresh random deal.
		if (!validateMap()) {
			resetCardMap();
		}
	}

	public void restartCardMap(Object sender) {
	}

	/**
	 * Spends one hint to flash the pair validateMap kept, and updates the count label; with no
	 * hints left, the counter label flashes instead. Nothing happens while a hint is already
	 * showing or a match is being removed.
	 */
	public void findCards(Object sender) {
		if (!this.hintActive && !this.routeDrawn) {
			if (hintsLeft > 0) {
				a.a.a.c.h colorRed = a.a.a.c.h.action(0.3f, a.a.m.i.d);
				a.a.a.c.h colorBlack = a.a.a.c.h.action(0.3f, a.a.m.i.a);
				a.a.a.a.c colorActionRep = a.a.a.a.c.action(a.a.a.c.g.actions(colorRed,
						colorBlack, colorRed, colorBlack));
				// Uses the pair from the last validateMap. hintActive blocks another hint until
				// that pair is matched or the board is reshuffled. routeDrawn blocks it while a
				// match is still being removed, before validateMap has picked the next pair.
				this.hintCard1.getCCSprite().stopAllActions();
				this.hintCard2.getCCSprite().stopAllActions();
				// The second card runs a copy of the action.
				this.hintCard1.getCCSprite().runAction(colorActionRep);
				this.hintCard2.getCCSprite().runAction(
						colorActionRep.copy_2());
				hintsLeft -= 1;
				this.hintCountLabel.setString(String.valueOf(hintsLeft));
				this.hintActive = true;
			} else {
				a.a.a.c.h changeColorToRed = a.a.a.c.h.action(0.1f, a.a.m.i.e);
				a.a.a.c.h changeColorToWhite = a.a.a.c.h.action(
						0.1f, a.a.m.i.b);
				a.a.a.c.g seq = a.a.a.c.g.actions(changeColorToRed,
						changeColorToWhite, changeColorToRed, changeColorToWhite);
				this.hintCountLabel.runAction(seq);
			}
		}
	}

	public void topScoreGame(Object sender) {
		MainActivity.getInstance().submitHighScoreLeaderboard();
	}

	/**
	 * Starts again from level 1: clearing the instance and setting the level to 0 makes scene
	 * build level 1 with score 0.
	 */
	public void newGame(Object sender) {
		clearInstance();
		resetGame();

		MainActivity.getInstance().initAdmodFull();
		MainActivity.replaceSceneGame(scene());
		System.gc();
	}

	/**
	 * Same restart as newGame, without calling initAdmodFull.
	 */
	public void newGameNow(Object sender) {
		clearInstance();
		resetGame();

		MainActivity.replaceSceneGame(scene());
		System.gc();
	}

	/**
	 * Undoes PauseGame: resumes the timer, shows the HUD and makes occupied cards visible again;
	 * empty cells stay hidden.
	 */
	public void resumeGame(Object sender) {
		currentMenu = null;
		GameTimer.resume();
		this.hudLayer.setVisible(true);
		playing = true;
		roundEnded = false;
		for (int i = 1; i <= 14; i++) {
			for (int j = 1; j <= 6; j++) {
				Card card = cardGrid[i][j];
				if (card.state == 1) {
					card.getCCSprite().setVisible(true);
				}
			}
		}
	}

	/**
	 * scene builds the layer for currentLevel + 1, so this moves to the next level.
	 */
	public void nextGame(Object sender) {
		MainActivity.replaceSceneGame(scene());
		System.gc();
	}

	public void highScore(Object sender) {
	}

	/**
	 * On the level-complete popup it clears the layer and, when isFreeView is true, swaps in
	 * MainActivity.currentScene. During play it stops the round and hides every interior card;
	 * draw then sees roundEnded with levelComplete false, and endGame shows the pause popup. In
	 * any other state it does nothing.
	 */
	public static void PauseGame(boolean isFreeView) {
		if (currentMenu == Menu.level) {
			currentInstance.removeAllChildren(true);
			if (isFreeView) {
				a.a.g.c.sharedDirector().replaceScene(MainActivity.currentScene);
			}
		} else if (playing) {
			playing = false;
			roundEnded = true;
			for (int i = 1; i <= 14; i++) {
				for (int j = 1; j <= 6; j++) {
					Card card = cardGrid[i][j];
					card.getCCSprite().setVisible(false);
				}
			}
			deselect();
			GameTimer.pause();
		}
	}

	public void pauseGame(Object sender) {
		PauseGame(false);
	}

	public boolean validateMap() {
		// Returns true as soon as any pair is connectable and keeps that pair as the hint for
		// findCards; false means the board has no legal move. While a hint is showing, its pair
		// stays the hint until it is matched. Otherwise the hint fields are cleared first so a
		// failed check leaves no stale hint.
		if (!this.hintActive) {
			this.hintCard2 = null;
			this.hintCard1 = null;
		}
		// 105 slots exceed the 84 interior cells, so every occupied card fits.
		Card[] cards = new Card[105];
		int noCard = 0;
		for (int i = 1; i <= 14; i++) {
			for (int j = 1; j <= 6; j++) {
				Card card = cardGrid[i][j];
				if (card.state == 1) {
					cards[noCard] = card;
					noCard++;
				}
			}
		}
		for (int i = 0; i < noCard; i++) {
			// j starts at i, and the identity check skips pairing a card with itself.
			for (int j = i; j < noCard; j++) {
				this.firstCard = cards[i];
				this.secondCard = cards[j];
				if ((this.firstCard.getCardNum() == this.secondCard.getCardNum())
						&& (this.firstCard != this.secondCard)) {
					this.routeFound = false;
					this.routeX = new int[this.routeCapacity];
					this.routeY = new int[this.routeCapacity];
					this.scratchPathX = new int[this.routeCapacity];
					this.scratchPathY = new int[this.routeCapacity];
					this.pathDirections = new Direction[this.routeCapacity];
					this.routeLength = this.routeCapacity;
					findRoute(this.firstCard.row, this.firstCard.column, 0, Direction.None);
					if (this.routeFound) {
						if (!this.hintActive) {
							this.hintCard1 = this.firstCard;
							this.hintCard2 = this.secondCard;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Makes a label in the given style, places it and adds it to parentNode at zOrder, returning
	 * it for later updates.
	 */
	public a.a.g.d drawString(a.a.g.f parentNode,
			String text, float x, float y, TextStyle textStyle, int zOrder) {
		a.a.g.d label = a.a.g.d.makeLabel(text,
				textStyle.fontName, textStyle.fontSize);
		label.setPosition(x, y);
		label.setColor(textStyle.color);
		parentNode.addChild(label, zOrder);

		return label;
	}

	/**
	 * Moves the popups off-screen, saves as the conditions below allow, and switches to the menu
	 * scene.
	 */
	public void quit(Object sender) {
		MainActivity.getInstance().initLoadAd();
		this.pauseMenu.setPosition(-800.0F, -480.0F);
		this.levelCompleteMenu.setPosition(-800.0F, -480.0F);
		this.finishMenu.setPosition(-800.0F, -480.0F);
		// Nothing is saved once the bar is empty or the final popup is showing. If the
		// level-complete popup is showing, the next level is saved instead of the finished board.
		// getParent is null when that popup was never built.
		if (this.timeBar.getScaleX() > 0.0F && currentMenu != Menu.finish) {
			if ((this.levelCompleteMenu.getParent() == null)
					|| (!this.levelCompleteMenu.getVisible())) {
				saveGame();
			} else {
				saveNewLevel();
			}
		}
		MainActivity.replaceSceneGame(MenuLayer.scene());
	}

	/**
	 * Tears down the running layer: removes all its children, drops the static reference and
	 * empties the texture cache. draw calls it when GameTimer.checkValid fails.
	 */
	public void exitPikachuYes(Object sender) {
		currentInstance.removeAllChildren(true);
		currentInstance = null;
		releaseRes();
		System.gc();
	}

	/**
	 * Puts the popup named by currentMenu back on screen at (0, 0).
	 */
	public void exitPikachuNo(Object sender) {
		switch (currentMenu) {
		case menu:
			this.pauseMenu.setPosition(0.0F, 0.0F);
			break;
		case level:
			this.levelCompleteMenu.setPosition(0.0F, 0.0F);
			break;
		case finish:
			this.finishMenu.setPosition(0.0F, 0.0F);
		}
	}

	/**
	 * On leaving the scene it empties the texture cache and removes the background (tag 100);
	 * needsReload makes onEnter add the background back.
	 */
	@Override
	public void onExit() {
		super.onExit();
		this.needsReload = true;
		System.gc();
		releaseRes();
		removeChildByTag(100, true);
	}

	public void releaseRes() {
		a.a.g.k.sharedTextureCache().removeAllTextures();
	}

	public static void resetGame() {
		currentLevel = 0;
	}

	/**
	 * Stores the score as the high score only when it beats the saved one, which defaults to 0.
	 */
	public void updateHightScore() {
		SharedPreferences mSpref = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0);
		int highScore = mSpref.getInt(MainActivity.highScoreSaveKey, 0);
		if (ScoreManager.getScore() > highScore) {
			SharedPreferences.Editor mEditor = mSpref.edit();
			mEditor.putInt(MainActivity.highScoreSaveKey, ScoreManager.getScore());
			mEditor.commit();
		}
	}

	public void commitScore(int score, int arcID) {
	}

	public void getScore() {
	}

	/**
	 * Writes all 128 cells, border included, as state and cardNum under keys suffixed by h = i * 8
	 * + j, then the level, hints, remaining cards, bar scale and score. It sets saveGameKey so the
	 * next gameBusiness restores the board. Example: cell (2, 3) is stored as index 19.
	 */
	public void saveGame() {
		SharedPreferences.Editor mEdit = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0).edit();
		int h = -1;
		for (int i = 0; i <= 15; i++) {
			for (int j = 0; j <= 7; j++) {
				h++;
				mEdit.putInt(MainActivity.arrValueKey + h, cardGrid[i][j].state);
				mEdit.putInt(MainActivity.arrCardNumKey + h, cardGrid[i][j].getCardNum());
			}
		}
		mEdit.putInt(MainActivity.levelSaveKey, currentLevel);
		mEdit.putInt(MainActivity.countFindSaveKey, hintsLeft);
		mEdit.putInt(MainActivity.countCardSaveKey, this.remainingCards);
		mEdit.putFloat(MainActivity.scaleProgressSaveKey, this.timeBar.getScaleX());
		mEdit.putInt(MainActivity.scoreSaveKey, ScoreManager.getScore());
		mEdit.putInt(MainActivity.saveGameKey, 1);
		mEdit.commit();
	}

	/**
	 * Reads back the scalar values saveGame wrote; missing keys give 0.
	 */
	public void loadGameIndex() {
		SharedPreferences mSpref = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0);
		currentLevel = mSpref.getInt(MainActivity.levelSaveKey, 0);
		hintsLeft = mSpref.getInt(MainActivity.countFindSaveKey, 0);
		this.remainingCards = mSpref.getInt(MainActivity.countCardSaveKey, 0);
		this.timeBarScale = mSpref.getFloat(MainActivity.scaleProgressSaveKey, 0);
		ScoreManager.setScore(mSpref.getInt(MainActivity.scoreSaveKey, 0));
	}

	/**
	 * Rebuilds the saved board into the empty grid from initRes. Occupied cells get the sprite for
	 * their cardNum, and empty ones get a hidden pikachu/0.png sprite, so every cell has one.
	 * Positions use putCard's 53.25 by 56.25 spacing and offsets, and sprites get tag h + 1 as in
	 * putCard.
	 */
	public void loadGame() {
		SharedPreferences mSpref = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0);
		int h = -1;
		for (int i = 0; i <= 15; i++) {
			for (int j = 0; j <= 7; j++) {
				h++;
				cardGrid[i][j].state = mSpref.getInt(MainActivity.arrValueKey
						+ h, 0);
				cardGrid[i][j].setCardNum(mSpref.getInt(
						MainActivity.arrCardNumKey + h, 0));
				cardGrid[i][j].row = i;
				cardGrid[i][j].column = j;
				a.a.m.c center = a.a.m.c.ccp(397.0f, 200.0f);
				float xoffset = center.a_5 - 364.0f;
				float yoffset = center.b - 165.0f;
				if (cardGrid[i][j].state == 1) {
					a.a.g.g sprite = a.a.g.g.sprite("pikachu/"
							+ cardGrid[i][j].getCardNum() + ".png",
							a.a.m.d.make(0.0f, 0.0f, 52.0f, 55.0f));
					cardGrid[i][j].setTexture(sprite);
				} else {
					a.a.g.g sprite = a.a.g.g.sprite("pikachu/0.png",
							a.a.m.d.make(0.0f, 0.0f, 52.0f, 55.0f));
					cardGrid[i][j].setTexture(sprite);
					cardGrid[i][j].getCCSprite().setVisible(false);
				}
				a.a.m.c pos = a.a.m.c.ccp(xoffset
						+ 53.25f * (cardGrid[i][j].row - 0.62f),

						yoffset + 56.25f * cardGrid[i][j].column);
				cardGrid[i][j].setPosition(pos);
				addChild(cardGrid[i][j].getCCSprite(), 0, h + 1);
			}
		}
		// A restored board with no move is re-dealt.
		if (!validateMap()) {
			resetCardMap();
		}
	}

	/**
	 * Reads the next level saved by saveNewLevel and clears its flag at once, so it applies only
	 * once.
	 */
	private void loadNewLevel() {
		SharedPreferences mSpref = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0);
		currentLevel = mSpref.getInt(MainActivity.levelSaveKey, 0);
		hintsLeft = mSpref.getInt(MainActivity.countFindSaveKey, 0);
		ScoreManager.setScore(mSpref.getInt(MainActivity.scoreSaveKey, 0));
		SharedPreferences.Editor mEdit = mSpref.edit();
		mEdit.putInt(MainActivity.saveNewLevelKey, 0);
		mEdit.commit();
	}

	/**
	 * Saves the level after this one, so the next game opens there with hints and score carried
	 * over; the board is dealt fresh.
	 */
	private void saveNewLevel() {
		SharedPreferences.Editor mEdit = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0).edit();
		mEdit.putInt(MainActivity.levelSaveKey, currentLevel + 1);
		mEdit.putInt(MainActivity.countFindSaveKey, hintsLeft);
		mEdit.putInt(MainActivity.scoreSaveKey, ScoreManager.getScore());
		mEdit.putInt(MainActivity.saveNewLevelKey, 1);
		mEdit.commit();
	}

	/**
	 * Returns a one-item menu whose pressed image is the same picture at 95%, shifted by 2.5% of
	 * its size; callbackName names the method on this layer to call when tapped.
	 */
	private a.a.f.a_2 getButtonGame(String imagePath,
			String callbackName) {
		a.a.g.g item1 = a.a.g.g.sprite(imagePath);
		a.a.g.g item2 = a.a.g.g.sprite(imagePath);
		item2.setScale(0.95f);
		item2.setPosition(item1.getPosition().a_5 + item1.getContentSize().a * 0.025f,
				item1.getPosition().b + item1.getContentSize().b * 0.025f);
		return a.a.f.a_2.menu(a.a.f.c.item(item1, item2, this, callbackName));
	}
}
