/*
 * Hosts a cocos2d-x game in an Android activity and gives the game static entry points for ads,
 * sharing, rating, store links, an about page and an exit prompt. onCreate stores the activity in
 * the static _appActiviy and picks the rate-us and more-games links from STORE. It also places a
 * bottom banner over the game view and starts loading an interstitial and a rewarded video. Every
 * static method reaches the activity, its views or its ads through static state filled in
 * onCreate, so none may run before onCreate. Most static methods post their work with
 * runOnUiThread, but shareTwitter, shareFb, displayVideoAds and displayInterstitial run on the
 * caller's thread. The lifecycle callbacks forward to SDKBox, pause and resume the banner, reload
 * the interstitial and, for the PlayPhone store, raise or lower PSGN's activity count.
 */
package com.beltavia.carracing;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;
import com.playphone.psgn.PSGNHandler;
import com.sdkbox.plugin.SDKBox;
import com.starkids.carracingadventure.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class carracing extends Cocos2dxActivity

{
	/**
	 * Loads the native game library once, when the class is initialised, before any instance of
	 * the activity is created.
	 */
	static
	{
		System.loadLibrary("cocos2dcpp");
	}


	/**
	 * Fallback page that rateUs opens when no installed app can handle RATE_US_GAME_URI.
	 */
	private static final String GAMELINK = "http://play.google.com/store/apps/details?id=com.starkids.carracingadventure";
	/**
	 * Text sent by shareTwitter; shareFb and shareApp build their share text inline instead of
	 * reading this field.
	 */
	private static final String FB_SHARELINK = "Hey, Buddy I'm Play Car RacingGame Its Awesome You Can Download It From \nhttp://play.google.com/store/apps/details?id=com.starkids.carracingadventure";
	private static final String ON_EXIT_GAMENAME = "Car Racing";
	/**
	 * Bundled HTML page that game_desc shows inside a WebView.
	 */
	private static final String DESC_FROM_ASSET = "file:///android_asset/Car Racing Description.html";

	/**
	 * Set in onCreate and read by every static method; a call made before that throws a
	 * NullPointerException, which shareTwitter and shareFb swallow in their catch blocks.
	 */
	static carracing _appActiviy;

	/*
	 * ********************************************* //Admob
	 */

	private static final String AD_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	private static final String AD_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

	/**
	 * Overlay container added on top of the game's frame layout; its only child is the banner.
	 */
	private static RelativeLayout relativeLayout;

	/**
	 * Instance field, so the static hideAd reaches it through _appActiviy.
	 */
	private AdView adView;

	/**
	 * One request object is reused for the banner load and for every interstitial load.
	 */
	private static AdRequest adRequest;
	/**
	 * Reloaded in several places: onResume, onPause, one second after each show, and whenever
	 * displayInterstitial finds it not loaded.
	 */
	private static InterstitialAd interstitial;
	
	private static String RATE_US_GAME_URI_STORE_GOOGLE = "https://play.google.com/store/apps/details?id=com.starkids.carracingadventure";
	private static String RATE_US_GAME_URI_STORE_PLAYPHONE = "psgn://getgames.info/?jump_to=gamedetails&id=15938";
	private static String RATE_US_GAME_URI_STORE_AMAZONE = "psgn://getgames.info/?jump_to=gamedetails&id=15083";
	
	private static String MORE_GAME_LINK_STORE_GOOGLE = "https://play.google.com/store/apps/developer?id=Star+Kids";
	private static String MORE_GAME_LINK_STORE_PLAYPHONE = "psgn://getgames.info/?jump_to=gamesbydeveloper&id=15938";
	private static String MORE_GAME_LINK_STORE_AMAZONE = "";
	

	private static String STORE = "STORE_GOOGLE"; // ("STORE_GOOGLE") FOR GOOGLE-PLAY ("STORE_PLAYPHONE") FOR PLAYPHONE
	                                              // ("STORE_AMAZONE") FOR AMAZONE.
	
	private static String RATE_US_GAME_URI = "";
	/**
	 * Both links stay empty until onCreate copies the selected store's pair into them; rateUs and
	 * moreGames read only these two fields.
	 */
	private static String MORE_GAME_LINK = "";
	//ALOVIN ADS 

	public static AppLovinIncentivizedInterstitial incentivizedInterstitial;

	public WeakReference<carracing> weakRef = new WeakReference<carracing>(this);

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha channel, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;

	}

	private Point getDisplaySize(final Display display) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        return getDisplaySizeGE11(display);
	    } else {
			return getDisplaySizeGE11(display);
		}
	}

	/**
	 * Display.getSize fills the point with the display width and height in pixels, replacing the
	 * zero start values.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE11(final Display display){
		final Point point = new Point(0, 0);
	    display.getSize(point);
	    return point;
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Set first, so any static call that arrives after onCreate finds the activity.
		_appActiviy = this;

		// Keeps the screen from dimming or locking while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	
		
		SDKBox.init(this);
	    // Copies the chosen store's pair into MORE_GAME_LINK and RATE_US_GAME_URI; with
	    // STORE_GOOGLE, moreGames opens the developer page and rateUs the game page on Google
	    // Play.
	    if(STORE=="STORE_GOOGLE")
	    {
	    	MORE_GAME_LINK=MORE_GAME_LINK_STORE_GOOGLE;
	    	RATE_US_GAME_URI=RATE_US_GAME_URI_STORE_GOOGLE;
	    }
	    else	    	
	    	if(STORE=="STORE_PLAYPHONE")
	    	{
	    		MORE_GAME_LINK=MORE_GAME_LINK_STORE_PLAYPHONE;
		    	RATE_US_GAME_URI=RATE_US_GAME_URI_STORE_PLAYPHONE;
	    	}
	    	else if(STORE=="STORE_AMAZONE")
	    	{
	    		MORE_GAME_LINK=MORE_GAME_LINK_STORE_AMAZONE;
			    RATE_US_GAME_URI=RATE_US_GAME_URI_STORE_AMAZONE;
	    		
	    	}
		// Add view to the FrameLayout
		relativeLayout = new RelativeLayout(this);
		// Adding the overlay after the game view means the frame layout draws the banner above the
		// game.
		mFrameLayout.addView(relativeLayout);
		
        final RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		// Banner ADS 
        adRequest = new AdRequest.Builder().build();
        // Intertitial ADS 
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(AD_INTERSTITIAL_ID);
        interstitial.loadAd(adRequest);
        
        adView = new AdView(this);
        // A smart banner takes the screen width and picks its height from the device.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AD_BANNER_ID);
        adView.loadAd(adRequest);
        adView.setBackgroundColor(Color.BLACK);
        adView.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.addView(adView, layoutParam);
        
	// playphone calling 
        
        if(STORE=="STORE_PLAYPHONE")
	    {
        	
              // Both properties are set before PSGN.init, which is the order this block keeps; the
              // gravity places PSGN's icon at the top left.
              PSGN.setProperty(PSGNConst.PROPERTY_SECRET_KEY, "YOUR_PSGN_SECRET_KEY", this);
              PSGN.setProperty(PSGNConst.PROPERTY_ICON_GRAVITY, String.valueOf(Gravity.LEFT | Gravity.TOP), this);
        
              // On success the PSGN icon is shown; a failure is ignored and the game runs without
              // it.
              PSGN.init(this, new PSGNHandler() 
              {
                     @Override
                     public void onComplete(HashMap<String, Object> extra)
                     {
                    	   PSGN.doAction(PSGNConst.PSGN_SHOW_ICON);
                     }
              
                     @Override
                     public void onFail(HashMap<String, Object> extra)
                     {
                     }
              
              });
        
       }
        
        // Initialize AppLovin ADS
        
		AppLovinSdk.initializeSdk(this);

         // The rewarded ad is preloaded here. displayVideoAds shows it only if it is ready, then
         // preloads the next one.
         incentivizedInterstitial = AppLovinIncentivizedInterstitial.create( this );

         // Only success is logged; a failed load is ignored, so displayVideoAds later finds no ad
         // ready and does nothing.
         incentivizedInterstitial.preload( new AppLovinAdLoadListener()
         {
             @Override
             public void adReceived(final AppLovinAd appLovinAd)
             {
            	Log.d("APLOVIN AD STATUS", "TRUE");
            
             }

             @Override
             public void failedToReceiveAd(final int errorCode)
             {

             }
         } );
         
	}

	
	// Twitter Sharing Function

	public static void shareTwitter() {
		try {
			// getPackageInfo throws when the Twitter app is not installed, so control skips to the
			// empty catch and nothing is launched.
			_appActiviy.getPackageManager().getPackageInfo("com.twitter.android", 0);
			final Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			// Targets the Twitter composer activity directly, so no app chooser appears.
			tweetIntent.setClassName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		    tweetIntent.setType("text/plain");
		    tweetIntent.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);
		    _appActiviy.startActivity(tweetIntent);
		} catch (Exception e) {
		}
	    
	}

	// Facebook sharing, through the full or the lite app
	public static void shareFb()
	{
		try {
			// This check throws when neither the full nor the lite Facebook app is installed, and
			// the empty catch turns that into doing nothing.
			try {
				_appActiviy.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			} catch (Exception e) {
				_appActiviy.getPackageManager().getPackageInfo("com.facebook.lite", 0);
			}
			final Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");

	    	shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Car Racing");
	    	shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Buddy I'm Play Car RacingGame Its Awesome You Can Download It From \nhttp://play.google.com/store/apps/details?id=com.starkids.carracingadventure");
			// Lists every activity that accepts a plain-text SEND; the loop launches the first one
			// whose class name starts with the full or lite Facebook package, and launches nothing
			// if none matches.
			List<ResolveInfo> resInfos = _appActiviy.getPackageManager().queryIntentActivities(shareIntent, 0);
			for (final ResolveInfo iterable_element : resInfos)
			{
				if (iterable_element.activityInfo.name.startsWith("com.facebook.katana")) {
					final ActivityInfo ai = iterable_element.activityInfo;
					final ComponentName name = new ComponentName(ai.applicationInfo.packageName, ai.name);
					// The launcher category and new-task flags start the Facebook activity in its
					// own task, brought to the front and reset if it already exists.
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);
					_appActiviy.startActivity(shareIntent);
					break;
				}else if (iterable_element.activityInfo.name.startsWith("com.facebook.lite")) {
					final ActivityInfo ai = iterable_element.activityInfo;
					final ComponentName name = new ComponentName(ai.applicationInfo.packageName, ai.name);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);
					_appActiviy.startActivity(shareIntent);
					break;
				}
				
			}

		} catch (Exception e) {
		}
	}

	
	public static void hideAd() {
		// Disables and hides the banner; INVISIBLE keeps the banner's space in the overlay instead
		// of removing it from the layout.
		_appActiviy.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (_appActiviy.adView.isEnabled()) {
					_appActiviy.adView.setEnabled(false);
				}

				if (_appActiviy.adView.getVisibility() != View.INVISIBLE) {
					_appActiviy.adView.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	public static void showChartboost_FULLAD(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});

		
	}

	public static void showChartboost_MOREAPP(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

		
	}

	public static void CacheChartboost_FULLAD(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

		
	}

	public static void CacheChartboost_MOREAPP(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

		
	}

	public static void Cache_Chartboost_VIDEOADD(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

		
	}

	public static void showChartboost_VIDEOADD(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});

		
	}

	/**
	 * Runs displayInterstitial on the UI thread, which gives the Handler created there a looper
	 * for its delayed reload.
	 */
	public static void showFullAd(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				carracing.displayInterstitial();
			}
		});

		
	}

	public static void AppLovin_FullAd()
	{
		_appActiviy.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// Shows the AppLovin interstitial only when one is ready; otherwise the call does
				// nothing and starts no load.
				if (AppLovinInterstitialAd.isAdReadyToDisplay(_appActiviy))
				{
			         AppLovinInterstitialAd.show(_appActiviy);
			     }
				
			}
		});
	}
	public static void rateUs(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
	
				// With a PlayPhone link and no app that handles the psgn scheme, startActivity
				// throws ActivityNotFoundException, and the catch opens GAMELINK in a viewer
				// instead.
				Uri uri = Uri.parse(RATE_US_GAME_URI);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
				// MULTIPLE_TASK opens it as a separate task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				  Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
				  Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
				   _appActiviy.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				   _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(GAMELINK)));
				}

				
			}
		});
	}

	public static void shareApp(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				share.putExtra(Intent.EXTRA_SUBJECT, "Car Racing");
				share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.starkids.carracingadventure");
				// A chooser is built on each call, so the user picks the sharing app every time.
				_appActiviy.startActivity(Intent.createChooser(share, "Share Game!"));

				
			}
		
		});
	}

	public static void moreGames(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Opens whatever link onCreate copied for the current store; no exception is
				// caught here.
				_appActiviy.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAME_LINK)));

				
			}
		});
	}

	public static void game_desc(){
		_appActiviy.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			    final AlertDialog.Builder alert = new AlertDialog.Builder(_appActiviy);
			    alert.setTitle("About Game");





			    // The page is loaded from the APK assets, so it needs no network connection.
			    final WebView wv = new WebView(_appActiviy);
			    wv.loadUrl(DESC_FROM_ASSET);
			    wv.setWebViewClient(new WebViewClient()
			    {
			    	// Links clicked in the description open inside the same WebView, and returning
			    	// true tells the WebView the link has been handled.
			    	@Override
			        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			            view.loadUrl(url);

			            return true;
			        }
			    });

			    alert.setView(wv);
			    alert.setNegativeButton("Close", new DialogInterface.OnClickListener()
			    {
			    	public void onClick(final DialogInterface dialog, final int id) {
			    		dialog.dismiss();
			    	}
			    });
			    alert.show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKBox.onStart();

	}
	
	public static void displayVideoAds()
	{
		// Unlike the runOnUiThread wrappers, this runs on the caller's thread; when no ad is ready
		// it shows nothing and starts no new load.
		if (incentivizedInterstitial.isAdReadyToDisplay()) {
            incentivizedInterstitial.show(_appActiviy);
            incentivizedInterstitial.preload(null);
        }
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKBox.onStop();

	}
 
	 @Override
	  protected void onResume() {
	    super.onResume();
	    // PSGN is counted up here and down in onPause behind the same adView and STORE checks, so
	    // the two calls stay paired.
	    if (adView != null)
	     {
	    	adView.resume();
	    	interstitial.loadAd(adRequest);
	    	 if(STORE=="STORE_PLAYPHONE")
	 	    {
		    PSGN.incrementActivity( this );
	 	    }
	      }
		 }

	 @Override
	  protected void onPause() {
		 
	    if (adView != null) {
	      adView.pause();
	      interstitial.loadAd(adRequest);
	      if(STORE=="STORE_PLAYPHONE")
	  	    {
	    	PSGN.decrementActivity( this );
	  	    }
	    }
	    // The banner is paused and the interstitial reload requested before the base class pauses.
	    super.onPause();
	  }
	 
	  @Override
	  protected void onDestroy() {
	    // The banner is destroyed before the base class tears down the activity.
	    adView.destroy();
	    super.onDestroy();
	  }


	/*
	 * ********************************* Load Add
	 * ********************************************
	 */

	private static void loadInterstitial() {
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded() {

			}
		});

	
	}

	public static void displayInterstitial() {
		// A call made before the ad has finished loading only requests a load; a later call after
		// it loads shows the ad and schedules the next load 1000 ms later on a Handler bound to
		// the calling thread, so that thread needs a looper.
		if (interstitial.isLoaded()) {
			interstitial.show();
			
			final Handler handler = new Handler(); 
	        handler.postDelayed(new Runnable() { 
	             public void run() { 
	            	  carracing.interstitial.loadAd(carracing.adRequest);
	             } 
	        }, 1000);
			
		} else {
			interstitial.loadAd(adRequest);
		}
	}
	
	public static void extiDialog() {
	    _appActiviy.runOnUiThread(new Runnable()
	    {
	      public void run() {

	        // Yes finishes the activity, which ends the game; No only closes the dialog.
	        new AlertDialog.Builder(_appActiviy)
	                .setTitle(ON_EXIT_GAMENAME)
	                .setMessage("Are you sure you want to Exit?")
	                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
	                {
	                    public void onClick(final DialogInterface dialog, final int which) {
		                      _appActiviy.finish();

	                    }
	                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
	                {
	                    public void onClick(final DialogInterface dialog, final int which) {
	                        dialog.dismiss();
	                    }
	                }).setIcon(R.drawable.icon).show();
	      }
	    });
	  }
}
