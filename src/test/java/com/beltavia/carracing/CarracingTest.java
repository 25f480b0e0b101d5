/*
 * Runs the carracing activity under Robolectric and checks what its static entry points do: the
 * views it builds, the intents it starts, the ads it shows and the dialogs it opens. Each test
 * calls start(), which keeps the controller so that later pause, resume and destroy calls reach
 * the same activity, and the tests expect the static calls to act on that instance. Results are
 * read back from Robolectric shadows: the queue of started intents, package manager entries, log
 * lines counted by logs(), and the latest alert dialog. The static STORE field is changed by
 * reflection in one test and reset by defaultStore after every test.
 */
package com.beltavia.carracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.starkids.carracingadventure.R;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CarracingTest {
	/**
	 * The http store link that share texts end with and the chooser carries in full; rateUs falls
	 * back to it when the https page it opens first cannot be resolved.
	 */
	private static final String GAMELINK = "http://play.google.com/store/apps/details?id=com.starkids.carracingadventure";

	/**
	 * Replaced on each start(), so storeChoiceSetsLinksAndPlayPhone pauses the first activity
	 * before starting a second one.
	 */
	private ActivityController<carracing> controller;

	/**
	 * setup() creates, starts and resumes the activity, so it is resumed and visible when
	 * returned.
	 */
	private carracing start() {
		controller = Robolectric.buildActivity(carracing.class).setup();
		return controller.get();
	}

	/**
	 * The content view's first child is the frame set by the game's base activity; its child 0 is
	 * the GL view and its child 1 is the banner layout.
	 */
	private static ViewGroup frame(final carracing activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static RelativeLayout bannerLayout(final carracing activity) {
		return (RelativeLayout) frame(activity).getChildAt(1);
	}

	/**
	 * Registers only a package name, with no activity, so tests that need a share target resolved
	 * also call addShareActivity.
	 */
	private static void install(final carracing activity, final String packageName) {
		final PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(app);
	}

	/**
	 * Reads the private static interstitial field by reflection, because the tests have no other
	 * handle on it.
	 */
	private static boolean interstitialLoaded() {
		return ReflectionHelpers.<InterstitialAd>getStaticField(carracing.class, "interstitial").isLoaded();
	}

	/**
	 * Counts only messages that exactly match under the tag, so a test can assert how many times
	 * something was logged.
	 */
	private static int logs(final String tag, final String message) {
		int count = 0;
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			count += item.msg.equals(message) ? 1 : 0;
		}
		return count;
	}

	/**
	 * Takes the next intent from the activity's queue, so repeated calls return intents in start
	 * order; if nothing was started, getAction() throws a NullPointerException.
	 */
	private static Uri viewed(final carracing activity) {
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	/**
	 * Idling the main looper runs the click handling and dismissal posted to it before the caller
	 * checks isShowing or isFinishing.
	 */
	private static void click(final AlertDialog dialog, final int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Without this reset, a STORE value set by reflection would stay in the static field for the
	 * tests that run afterwards.
	 */
	@After
	public void defaultStore() {
		ReflectionHelpers.setStaticField(carracing.class, "STORE", "STORE_GOOGLE");
	}

	@Test
	public void startBuildsGameViewBannerAndAds() {
		final carracing activity = start();
		assertSame(activity, carracing._appActiviy);
		assertTrue(frame(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		final View banner = bannerLayout(activity).getChildAt(0);
		// Both ad checks below pass right after start because loadAd and preload in the ad classes
		// used here succeed at once.
		assertTrue(banner instanceof AdView);
		final int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
		assertTrue(interstitialLoaded());
		assertTrue(carracing.incentivizedInterstitial.isAdReadyToDisplay());
	}

	@Test
	public void shareTwitterStartsComposerOnlyWhenInstalled() {
		final carracing activity = start();
		carracing.shareTwitter();
		// With the package not installed, nothing starts. After install, the send intent is aimed
		// at the composer activity class explicitly.
		assertNull(shadowOf(activity).getNextStartedActivity());

		install(activity, "com.twitter.android");
		carracing.shareTwitter();
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("com.twitter.android.composer.ComposerActivity", intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(GAMELINK));
	}

	/**
	 * Makes a plain-text ACTION_SEND resolve to an activity named after the package, so a test can
	 * tell which package the share went to.
	 */
	private static void addShareActivity(final carracing activity, final String packageName) {
		final ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.name = packageName + ".ShareActivity";
		share.activityInfo.packageName = packageName;
		share.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		share.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
	}

	@Test
	public void shareFbStartsKatanaActivityOnlyWhenInstalled() {
		final carracing activity = start();
		addShareActivity(activity, "com.facebook.katana");
		carracing.shareFb();
		// A resolvable share activity is not enough. Nothing starts until the package itself is
		// also installed.
		assertNull(shadowOf(activity).getNextStartedActivity());

		install(activity, "com.facebook.katana");
		carracing.shareFb();
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.katana.ShareActivity", intent.getComponent().getClassName());
		assertEquals("Car Racing", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(GAMELINK));
	}

	@Test
	public void shareFbStartsLiteActivityWhenOnlyLiteInstalled() {
		final carracing activity = start();
		addShareActivity(activity, "com.facebook.lite");
		install(activity, "com.facebook.lite");
		carracing.shareFb();
		assertEquals("com.facebook.lite.ShareActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareAppOffersChooserWithStoreLink() {
		final carracing activity = start();
		carracing.shareApp();
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Game!", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(GAMELINK, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateUsOpensStorePageOrFallsBackToGameLink() {
		final carracing activity = start();
		carracing.rateUs();
		assertEquals("https://play.google.com/store/apps/details?id=com.starkids.carracingadventure",
				viewed(activity).toString());

		// With checkActivities on, starting an intent that nothing resolves throws. The store page
		// has no resolver here, so the test expects rateUs to retry with GAMELINK, which the
		// browser entry resolves.
		shadowOf(activity.getApplication()).checkActivities(true);
		final ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.name = "Browser";
		browser.activityInfo.packageName = "browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(GAMELINK)), browser);
		carracing.rateUs();
		assertEquals(GAMELINK, viewed(activity).toString());
	}

	@Test
	public void moreGamesOpensDeveloperPage() {
		final carracing activity = start();
		carracing.moreGames();
		assertEquals("https://play.google.com/store/apps/developer?id=Star+Kids", viewed(activity).toString());
	}

	@Test
	public void storeChoiceSetsLinksAndPlayPhone() {
		// Set before start(). The test expects show_icon and incrementActivity to be logged once
		// each during startup, and decrementActivity once on pause.
		ReflectionHelpers.setStaticField(carracing.class, "STORE", "STORE_PLAYPHONE");
		carracing activity = start();
		carracing.rateUs();
		assertEquals("psgn://getgames.info/?jump_to=gamedetails&id=15938", viewed(activity).toString());
		carracing.moreGames();
		assertEquals("psgn://getgames.info/?jump_to=gamesbydeveloper&id=15938", viewed(activity).toString());
		assertEquals(1, logs("PSGN", "show_icon"));
		assertEquals(1, logs("PSGN", "incrementActivity"));
		controller.pause();
		assertEquals(1, logs("PSGN", "decrementActivity"));

		// For this store value, only the id in the psgn link differs.
		ReflectionHelpers.setStaticField(carracing.class, "STORE", "STORE_AMAZONE");
		activity = start();
		carracing.rateUs();
		assertEquals("psgn://getgames.info/?jump_to=gamedetails&id=15083", viewed(activity).toString());
	}

	@Test
	public void hideAdDisablesAndHidesBannerInPlace() {
		final carracing activity = start();
		final View banner = bannerLayout(activity).getChildAt(0);
		carracing.hideAd();
		assertFalse(banner.isEnabled());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// The banner is disabled and made invisible but stays attached to the same layout.
		assertSame(bannerLayout(activity), banner.getParent());
	}

	@Test
	public void showFullAdShowsLoadedInterstitialAndAsksForNextOneSecondLater() {
		start();
		carracing.showFullAd();
		assertEquals(1, logs("AdMob", "interstitial shown"));
		assertFalse(interstitialLoaded());
		// Idling 999 ms leaves the interstitial unloaded, and one more millisecond loads it. This
		// shows the next load is posted with a delay of exactly 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertFalse(interstitialLoaded());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(interstitialLoaded());

		// The first call empties the loaded interstitial. The second call, made with nothing
		// loaded, still logs a second shown line and ends with an ad loaded.
		carracing.displayInterstitial();
		assertFalse(interstitialLoaded());
		carracing.displayInterstitial();
		assertEquals(2, logs("AdMob", "interstitial shown"));
		assertTrue(interstitialLoaded());
	}

	@Test
	public void appLovinFullAdShowsInterstitial() {
		start();
		carracing.AppLovin_FullAd();
		// show logs on every call here, so exactly one line means AppLovin_FullAd called it once.
		assertEquals(1, logs("AppLovin", "interstitial shown"));
	}

	@Test
	public void displayVideoAdsShowsPreloadedVideoAndPreloadsTheNext() {
		start();
		carracing.displayVideoAds();
		carracing.displayVideoAds();
		// A line is logged only when a preloaded ad exists, and showing clears it. So two lines
		// from two calls mean each call preloads a fresh ad for the next one.
		assertEquals(2, logs("AppLovin", "rewarded video shown"));
	}

	@Test
	public void gameDescShowsDescriptionAndKeepsLinksInside() throws Exception {
		final carracing activity = start();
		carracing.game_desc();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About Game", shadowOf(dialog).getTitle());
		final WebView web = (WebView) shadowOf(dialog).getView();
		assertEquals("file:///android_asset/Car Racing Description.html", shadowOf(web).getLastLoadedUrl());
		// Checks that the asset itself contains GAMELINK, so the link tested below is one the page
		// offers. The \A delimiter reads the whole stream as one token.
		try (InputStream asset = activity.getAssets().open("Car Racing Description.html")) {
			assertTrue(new Scanner(asset).useDelimiter("\\A").next().contains(GAMELINK));
		}
		// Returning true and loading the URL into the same WebView keeps links inside the dialog
		// instead of starting another activity.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, GAMELINK));
		assertEquals(GAMELINK, shadowOf(web).getLastLoadedUrl());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitDialogFinishesOnYesOnly() {
		final carracing activity = start();
		carracing.extiDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Car Racing", shadowOf(dialog).getTitle());
		assertEquals("Are you sure you want to Exit?", shadowOf(dialog).getMessage());
		final ImageView icon = (ImageView) dialog.findViewById(android.R.id.icon);
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The negative button only dismisses the dialog. A fresh dialog is opened for the positive
		// path because the first one is already gone.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		carracing.extiDialog();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeLoadNextInterstitial() {
		start();
		// Each showFullAd empties the interstitial, and the test expects both pause and resume to
		// load the next one.
		carracing.showFullAd();
		controller.pause();
		assertTrue(interstitialLoaded());
		carracing.showFullAd();
		controller.resume();
		assertTrue(interstitialLoaded());
		// Runs the rest of the lifecycle so the stop and destroy paths execute, with any exception
		// failing the test.
		controller.pause().stop().destroy();
	}
}
