/*
 * Hosts the game: it builds a full-screen GL view and lays an overlay on top with a bottom banner
 * ad and a hidden top "more game" image. It then starts the menu scene, scaled from an 800 by 480
 * design size, and starts sound and the games sign-in helper. Other classes reach it through the
 * static instance set in onCreate, and each public method that touches views posts its work with
 * runOnUiThread. The leaderboard flow either submits at once in submitHighScoreLeaderboard or
 * starts sign-in, and onSignInSucceeded then finishes the submit. The static key strings name
 * entries in the preferences file preferencesName.
 */
package com.dradator.connectanimalnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.NiceGame.OnetConnectAnimalPro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class MainActivity extends Activity implements GameHelper.GameHelperListener {
	enum SceneType {
		MenuScene,
		GameScene		
	}
	
	//game save key
	public static String saveNewLevelKey = "IS_SAVE_NEW_LEVEL";
	public static String saveGameKey = "IS_SAVEGAME";
	public static String levelSaveKey = "LEVEL_SAVE";
	public static String scoreSaveKey = "SCORE_SAVE";
	public static String highScoreSaveKey = "HIGHT_SCORE_SAVE";
	public static String countFindSaveKey = "COUNTFIND_SAVE";
	public static String countCardSaveKey = "COUNTCARD_SAVE";
	public static String scaleProgressSaveKey = "SCALE_PROGRESS_SAVE";
	
	public static String arrPosXKey = "ARR_POS_X";
	public static String arrPosYKey = "ARR_POS_Y";
	public static String arrValueKey = "ARR_VALUE";
	public static String arrCardNumKey = "ARR_CARD_NUM";
	
	//score save
	private int highScore;
	public static String preferencesName = "HIGHSCOREGAME_PIKACHU";
	/**
	 * Set in onCreate, and getInstance returns null until then; SoundManager.getInstance and the
	 * MenuLayer constructor both go through it.
	 */
	public static MainActivity instance = null;
	public static boolean defaultEnabled = true;
	
	//current Scene
	public static a.a.e.c currentScene;
	/**
	 * The MenuLayer constructor sets this to MenuScene, and onBackPressed acts only in that state.
	 */
	public static SceneType currentSceneType = SceneType.MenuScene;	
	
	protected a.a.h.c glView;

	//google service
	GameHelper GameClient;
	
	//admod
	private AdView adView;
	private String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private String FULL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public InterstitialAd interstitial;
	
	//more game	
	public static String	moreGameId = "";
	public static Bitmap	moreGameImage		= null;	
	private ImageView 		moreGameView		= null;
	/**
	 * Becomes true the first time a bitmap is put into moreGameView; show and hide change
	 * visibility only after that.
	 */
	private Boolean			moreGameImageShown	= false;
	
	/**
	 * Assigned by MenuLayer.scene(); onBackPressed calls quitGame on it.
	 */
	public MenuLayer menuLayer;
	
	protected RelativeLayout adContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the MenuLayer and SoundManager setup below, since both reach the
		// activity through this static field.
		MainActivity.instance = this;
		
		// Window features must be requested before setContentView, which comes a few lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
	    glView = new a.a.h.c(this);
	    setContentView(glView);
	    // onCreate runs on the UI thread, so this Runnable runs at once rather than later. adView,
	    // interstitial and moreGameView therefore exist before the MenuLayer constructor calls
	    // showAdBanner and initAdmodFull.
	    runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				//add admod
				adContainer = new RelativeLayout(MainActivity.this);
				// The overlay spans the whole screen above the GL view, so the banner and image
				// can be placed with RelativeLayout rules.
				addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				
				adView = new AdView(MainActivity.this);
				adView.setAdSize(AdSize.g);
				adView.setAdUnitId(AD_UNIT_ID);
				
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adView.setLayoutParams(rlp);
				
				// add to the view
				adContainer.addView(adView);
						
				// inter stitial 
				interstitial = new InterstitialAd(MainActivity.this);
				interstitial.setAdUnitId(FULL_AD_UNIT_ID);
				
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			
				//add more game image
				moreGameView = new ImageView(MainActivity.this);
				RelativeLayout.LayoutParams imgGamePrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				imgGamePrams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				imgGamePrams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				moreGameView.setLayoutParams(imgGamePrams);
				
				// 150 dp in pixels: at 320 dpi that is 150 * 320 / 160 = 300 px.
				float width = convertDpToPixel(150.0f, MainActivity.this);
				float height = convertDpToPixel(150.0f, MainActivity.this);
				
				
				moreGameView.getLayoutParams().width = (int)width;
				moreGameView.getLayoutParams().height = (int)height;
				
				adContainer.addView(moreGameView);
				moreGameView.setClickable(true);
				moreGameView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						handleClickMoreGame();
					}
				});
				// Stays hidden until showImageMoreGame has a bitmap to put in it.
				moreGameView.setVisibility(View.INVISIBLE);
			}
		});
	    	    
	    //init
		a.a.g.c.sharedDirector().attachInView(glView);
		a.a.g.c.sharedDirector().setDeviceOrientation(2);
		a.a.g.c.sharedDirector().setAnimationInterval(1.0f/60);

		// Design size is 800 by 480, and each axis scales on its own. A winSize() of 1280 by 720
		// gives 1280 / 800 = 1.6 and 720 / 480 = 1.5, so the aspect can stretch.
		currentScene = MenuLayer.scene();		
		currentScene.setContentSize(800, 480);
		currentScene.setAnchorPoint(0, 0);
		currentScene.setPosition(0, 0);
		currentScene.setScaleX(a.a.g.c.sharedDirector().winSize().a / 800.0f);
		currentScene.setScaleY(a.a.g.c.sharedDirector().winSize().b / 480.0f);
		
		a.a.g.c.sharedDirector().runWithScene(currentScene);
		
		// Loads the sound table before the looped background music starts; playMusic looks its id
		// up in that table.
		SoundManager.getInstance().loadAllSoundResource();
		SoundManager.getInstance().setMusicLoop(true);
		SoundManager.getInstance().playMusic(SoundManager.SOUND_BG);
		   // setup registers this activity as listener, so onSignInSucceeded and onSignInFailed
		   // are called back here.
		   GameClient = new GameHelper(this, 1);
           GameClient.setup(this);	
       	    // Both downloads start at launch, and an exception thrown while starting them is
       	    // swallowed so startup goes on.
       	    try {
   				new DownloadThread("download_Txt", true).start();		
   				new DownloadThread("download_Image", false).start();
       	    } 
   			catch (Exception e) {
   				
   			}                         
	}
	
	/**
	 * Multiplies dp by densityDpi / 160; if reading the resources throws, it returns 150 whatever
	 * dp was.
	 */
	public float convertDpToPixel(float dp, Context context)
	{
		float value = 150;
		try {
			Resources resources = context.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			float px = dp * (metrics.densityDpi / 160f);
			value = px;
		}
		catch (Exception e) {
			
		}
		return value;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Hands results on to the helper so that sign-in flows it started can complete.
        GameClient.onActivityResult(requestCode, responseCode, intent);
    }
	
	public static MainActivity getInstance() {
		return instance;
	}
	
	@Override
	public void onBackPressed() {
		// Back only acts on the menu, where it opens the exit confirm layer. During a game scene
		// the press is ignored, and super is never called, so the default close never happens.
		switch (currentSceneType) {
		case MenuScene:
			menuLayer.quitGame(null);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Scales the new scene the same way as onCreate before swapping it in, so pass a scene laid
	 * out in the 800 by 480 design space.
	 */
	public static void replaceSceneGame(a.a.e.c newScene) {
		currentScene = newScene;
		
		currentScene.setContentSize(800, 480);
		currentScene.setAnchorPoint(0, 0);
		currentScene.setPosition(0, 0);
		currentScene.setScaleX(a.a.g.c.sharedDirector().winSize().a / 800.0f);
		currentScene.setScaleY(a.a.g.c.sharedDirector().winSize().b / 480.0f);
		
		a.a.g.c.sharedDirector().replaceScene(currentScene);		
	}

	/**
	 * Shows the interstitial only if a load has finished; otherwise nothing happens, and no load
	 * is started here.
	 */
	public void initAdmodFull() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
		            // Show the ad if it's ready.
		            if (interstitial.isLoaded()) {
		            	interstitial.show();
		            }
				}
				catch (Exception e) {
					
				}
			}
		});
	}
	
	/**
	 * Each call starts a new request, and its result is what the next initAdmodFull finds.
	 */
	public void initLoadAd() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}
				catch (Exception e) {
					
				}
				
			}
		});
	}
	
	/**
	 * Opens the store page for this app's own package; a failing startActivity, for example with
	 * no store app installed, is ignored.
	 */
	public void rateGame() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Uri uri = Uri.parse("market://details?id=" + getInstance().getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
					
				}
				catch (Exception e) {
					
				}				
			}
		});
	}
	
	/**
	 * Builds the quit dialog on the UI thread: Rate Game opens the store, Return dismisses, and
	 * Quit ends the process with System.exit. The more game image is shown alongside it.
	 */
	public void exitGameFinish() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
		 
		        alert.setTitle("Connect Fruits");
		        alert.setMessage("Are you sure want to quit game?");
		        alert.setNeutralButton("Rate Game", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	rateGame();
		            }
		        });
		        alert.setNegativeButton("Return", new DialogInterface.OnClickListener(){
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        alert.setPositiveButton("Quit", new DialogInterface.OnClickListener(){
		            public void onClick(DialogInterface dialog, int which) {
		                System.exit(0);
		            }
		        });
		        alert.show();
			}
		});
		
		showImageMoreGame();
	}
	
	public void submitHighScoreLeaderboard() {
            
        try
        {
        	// Read on the calling thread into the field that onSignInSucceeded also submits; a
        	// missing entry gives 0.
        	highScore = MainActivity.getInstance().getSharedPreferences(preferencesName, 0).getInt(highScoreSaveKey, 0);
        }
        catch (Exception e) {
			
		}		      
        
        runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try {
					// When not signed in, only sign-in starts here, and the submit happens later
					// in onSignInSucceeded. 5001 is the request code that comes back to
					// onActivityResult.
					if (!GameClient.isSignedIn()) {
	                    GameClient.beginUserInitiatedSignIn();
	                }
	                else {
	                	Games.Leaderboards.submitScore(GameClient.getApiClient(), getString(R.string.number_guesses_leaderboard), highScore);
	        	        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(GameClient.getApiClient(),
	        	                getString(R.string.number_guesses_leaderboard)), 5001);
	                }
				}
				catch (Exception e) {
					
				}				
			}
		});
	}
	
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		// Submits whatever highScore holds, which is 0 unless submitHighScoreLeaderboard has read
		// the saved value first.
		Games.Leaderboards.submitScore(GameClient.getApiClient(), 
				getString(R.string.number_guesses_leaderboard), 
				highScore);
        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(GameClient.getApiClient(),
                getString(R.string.number_guesses_leaderboard)), 5001);
	}
	
	private void handleClickMoreGame()
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Uri uri = Uri.parse("market://details?id=" + moreGameId);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				}
				catch (Exception e) {
					
				}				
			}
		});		
	}
	
	public void showImageMoreGame() {
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try {
					
					// The bitmap is set only once, and later calls just make the view visible.
					// While no bitmap has arrived, the view stays hidden.
					if (moreGameImage != null && moreGameImageShown == false) {
						moreGameImageShown = true;
						moreGameView.setImageBitmap(moreGameImage);
					}
					
					if (moreGameImageShown) {
						moreGameView.setVisibility(View.VISIBLE);
					}
				}
				catch (Exception e) {
					
				}
			}
		});
		
		// Starts the text download again while moreGameId is still empty, and the image download
		// below while moreGameImage is null.
		if (moreGameId == "") {
			try {
				new DownloadThread("download_Txt", true).start();

			} catch (Exception e) {

			}
		}

		if (moreGameImage == null) {
			try {
				new DownloadThread("download_Image", false).start();
			} catch (Exception e) {

			}
		}
	}
	
	public void hideImageMoreGame() {
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try {
					if (moreGameImageShown) {
						moreGameView.setVisibility(View.INVISIBLE);
					}	
				}
				catch (Exception e) {
					
				}
			}
		});		
	}

	/**
	 * Requests a fresh ad on every show before making the banner visible.
	 */
	public void showAdBanner() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
					adView.setVisibility(View.VISIBLE);
				} catch (Exception e) {

				}
			}
		});
	}

	public void hideAdBanner() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					adView.setVisibility(View.INVISIBLE);
				} catch (Exception e) {

				}
			}
		});
	}
	
	
}
