/*
 * Runs OtherWallsList under Robolectric against the stub ad SDK. The header must show the app's
 * animation and underlined name, and the list must hold six other apps. Taps must reach the live
 * wallpaper picker, a launcher activity or the store, and sharing must send the GIF's bytes
 * through a content URI. The stub InterstitialAd loads at once and closes the moment show() is
 * called, so each ad flow finishes inside one click and the tests read the started intents right
 * away. Recorder makes onLoad fail, to show that load and row-binding errors go to onError.
 */
package com.gardatix.otherwalls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatix.dipawalispecial.DiwaliWallPaperNext;
import com.gardatix.dipawalispecial.R;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OtherWallsListTest {
	OtherWallsList activity;

	@Before
	public void start() {
		// setup() runs create, start, resume and makes the window visible, so onLoad has run
		// before each test.
		activity = Robolectric.buildActivity(OtherWallsList.class).setup().get();
	}

	private TextView text(final View parent, final int id) {
		return parent.findViewById(id);
	}

	@Test
	public void mainScreenShowsAnimationNameHintAndSixApps() {
		assertNotNull(((PlayGifView) activity.findViewById(R.id.appgif)).getDrawable());
		final CharSequence name = text(activity.getWindow().getDecorView(), R.id.appname).getText();
		assertEquals("Lakshmi Puja Live Wallpaper", name.toString());
		// The name must be a Spanned that carries exactly one UnderlineSpan; a plain String would
		// fail this cast.
		assertEquals(1, ((Spanned) name).getSpans(0, name.length(), UnderlineSpan.class).length);
		assertEquals("Click on animation to\nset Live Wallpaper", text(activity.getWindow().getDecorView(), R.id.caller_detail).getText().toString());
		final ListView list = activity.findViewById(R.id.call_logs);
		assertEquals(6, list.getAdapter().getCount());
		// Two display names each appear on two rows, so rows are told apart by their position, not
		// by name alone.
		final String[] names = {"Diwali Lakshmi puja", "Hanuman Ji", "Diwali Lakshmi puja", "Bal Hanuman", "Chhath puja", "Chhath puja"};
		for (int i = 0; i < 6; i++) {
			final View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], text(row, R.id.appname).getText().toString());
			assertNotNull(((PlayGifView) row.findViewById(R.id.appgif)).getDrawable());
		}
	}

	@Test
	public void tapOnAnimationOpensPickerAfterAdAndShowsSecondAdOnReturn() {
		activity.findViewById(R.id.appgif).performClick();
		// With the stub, show() closes the first ad at once, so it is already not loaded and the
		// picker request is already queued.
		assertFalse(activity.mInterstitialAd.isLoaded());
		final ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		// The picker is started for a result, with request code 200, which receiveResult answers
		// below.
		assertEquals(200, picker.requestCode);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
		assertEquals(new ComponentName(activity, DiwaliWallPaperNext.class),
				picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		final InterstitialAd second = activity.mInterstitialAd1;
		// The second interstitial must already be loaded before the picker returns.
		assertTrue(second.isLoaded());
		// After RESULT_OK comes back, the second ad has been shown and used up, and the first has
		// been loaded again.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
		assertFalse(second.isLoaded());
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void pickerStartsAtOnceWithoutAnAd() {
		// With no first interstitial at all, onSetWallpaper must not throw and must start the
		// picker directly.
		activity.mInterstitialAd = null;
		activity.onSetWallpaper();
		assertEquals(200, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void rowsOpenInstalledAppsAndOfferTheOthersInTheStore() {
		final String pkg = "com.gardatix.jaihanuman";
		final PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// Only jaihanuman is installed and given a launcher activity; every other package,
		// lakshmipuja in row 0 included, stays missing.
		shadowOf(activity.getPackageManager()).installPackage(info);
		final ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		// The registered launcher activity is the component the installed row is expected to
		// start, pkg plus .Main.
		launcher.activityInfo.name = pkg + ".Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
		final ListView list = activity.findViewById(R.id.call_logs);
		final ListAdapter adapter = list.getAdapter();

		final View installed = adapter.getView(1, null, list);
		assertTrue(text(installed, R.id.caller_detail).getText().toString().contains("open"));
		installed.performClick();
		// This launch is recorded on the application rather than the activity, so it is read from
		// the application's shadow.
		final Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(new ComponentName(pkg, pkg + ".Main"), launched.getComponent());

		final View missing = adapter.getView(0, null, list);
		assertTrue(text(missing, R.id.caller_detail).getText().toString().contains("download"));
		missing.performClick();
		final Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Row 0's package is not installed, so its click opens that package's store page.
		assertEquals(Uri.parse("market://details?id=com.maa.lakshmipuja"), store.getData());
	}

	@Test
	public void shareButtonSharesTheAnimationsBytes() throws Exception {
		final ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches ignoring case and accepts any text that contains the word, so
		// every Button whose label contains share is clicked.
		activity.getWindow().getDecorView().findViewsWithText(found, "Share", View.FIND_VIEWS_WITH_TEXT);
		for (final View v : found) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The actual share intent travels inside the chooser as EXTRA_INTENT.
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/gif", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download"));
		final Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		// Reading the URI back through the content resolver must give exactly the bytes of the raw
		// maingif resource.
		assertArrayEquals(activity.getResources().openRawResource(R.drawable.maingif).readAllBytes(),
				activity.getContentResolver().openInputStream(uri).readAllBytes());
	}

	@Test
	public void menuSharesTheAppAndOpensMoreApps() {
		// RoboMenu is an in-memory Menu, so the inflated items can be found and passed back
		// without an action bar.
		final Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Exactly two items, shareapp and diwali_app, are expected.
		assertEquals(2, menu.size());
		activity.onOptionsItemSelected(menu.findItem(R.id.shareapp));
		final Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download"));
		activity.onOptionsItemSelected(menu.findItem(R.id.diwali_app));
		final Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());
	}

	/** Fails in onLoad and keeps what reaches onError. */
	public static class Recorder extends OtherWallsList {
		/**
		 * Set by onError and null until an error arrives.
		 */
		Throwable error;
		@Override
		public void onLoad(final Bundle savedInstanceState) throws Exception {
			// The test checks this message to tell this failure apart from any other.
			throw new IllegalStateException("onLoad");
		}
		@Override
		public void onError(final Throwable e) {
			error = e;
		}
	}

	@Test
	public void loadAndRowBindingErrorsReachOnErrorAndRowsAreReused() throws Exception {
		final Recorder recorder = Robolectric.buildActivity(Recorder.class).setup().get();
		// setup() still finishes although onLoad throws, because the exception reaches onError
		// instead.
		assertEquals("onLoad", recorder.error.getMessage());
		// Building the adapter here with Recorder's row data tests row binding apart from the
		// failed onLoad.
		final ViewAdapter adapter = new ViewAdapter(recorder, R.layout.logs_row, recorder.setViewData());
		final View row = adapter.getView(0, null, null);
		// A view passed back in is reused and bound again, here with row 3's name.
		assertSame(row, adapter.getView(3, row, null));
		assertEquals("Bal Hanuman", text(row, R.id.appname).getText().toString());
		final View broken = new View(recorder);
		// A bare View has none of the row's child views, so binding fails with
		// NullPointerException; getView hands that to onError and still returns the same view.
		assertSame(broken, adapter.getView(1, broken, null));
		assertTrue(recorder.error instanceof NullPointerException);
	}
}
