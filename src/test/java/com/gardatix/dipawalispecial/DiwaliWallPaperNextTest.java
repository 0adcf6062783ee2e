/*
 * Drives the wallpaper engine one main-looper task at a time and checks the pixels it paints. bind
 * uses reflection to put a counting surface holder into the engine, so every lockCanvas counts a
 * frame and returns a canvas over screen. Each test then advances frame by frame and compares
 * pixels against the placeholder colours. The counter and the bitmap start fresh in every test
 * because JUnit makes a new instance for each test method.
 */
package com.gardatix.dipawalispecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the host's part: the engine draws on a surface over a 480x800 bitmap. On that display the
 * code lays the frame out at left 0, top 190, 420 wide, with the lights along its top edge at y 190.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiwaliWallPaperNextTest {
	// The placeholders' colours.
	static final int WALL = 0xFF1A237E, MATAWALL = 0xFF880E4F, DIYA1 = 0xFFFF6D00, DIYA1_ = 0xFFFFEA00,
			DIYA_SMALL = 0xFFD50000, POTALI = 0xFF6D4C41;
	/**
	 * Every frame draws into this one bitmap, so a pixel shows whatever the latest frame, or an
	 * earlier one, left there.
	 */
	final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	/**
	 * Counts lockCanvas calls, which means frames the engine began to draw.
	 */
	int frames;
	WallpaperService.Engine engine;
	BaseSurfaceHolder surface;

	@Before
	public void bind() throws Exception {
		engine = Robolectric.setupService(DiwaliWallPaperNext.class).onCreateEngine();
		surface = new BaseSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				frames++;
				// Each call wraps the same bitmap in a new Canvas, so the holder itself never
				// clears anything between frames.
				return new Canvas(screen);
			}
			@Override
			public void unlockCanvasAndPost(final Canvas canvas) {
			}
			@Override
			public boolean isCreating() {
				return false;
			}
			@Override
			public void setKeepScreenOn(final boolean screenOn) {
			}
			@Override
			public void onUpdateSurface() {
			}
			@Override
			public void onRelayoutContainer() {
			}
			@Override
			public boolean onAllowLockCanvas() {
				return true;
			}
		};
		// mSurfaceHolder is the engine's private holder field; replacing it makes the engine lock
		// its canvases from this counting holder.
		final Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		holder.setAccessible(true);
		holder.set(engine, surface);
	}

	private void nextFrame() {
		// Runs exactly one queued main-looper task, which the tests treat as one frame; the engine
		// must post its next draw there for frames to advance.
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	@Test
	public void framesShowTheSceneSwapTheDiyasAndRunTheLights() {
		// One frame is drawn before onVisibilityChanged(true) is ever called.
		nextFrame();
		assertEquals(1, frames);
		assertEquals(WALL, screen.getPixel(470, 10));
		assertEquals(MATAWALL, screen.getPixel(200, 300));
		assertEquals(POTALI, screen.getPixel(110, 690));
		// The right big diya at (350, 350); the third light of the top edge at x 41.
		assertEquals(DIYA1_, screen.getPixel(380, 380));
		assertEquals(DIYA_SMALL, screen.getPixel(41, 195));
		// x 41 is painted and x 40 is not, which fixes the light's left edge at 41 in frame 1.
		assertNotEquals(DIYA_SMALL, screen.getPixel(40, 195));

		engine.onVisibilityChanged(true);
		nextFrame();
		assertEquals(2, frames);
		// The same point now shows DIYA1 where frame 1 showed DIYA1_, so the diyas swap from frame
		// to frame.
		assertEquals(DIYA1, screen.getPixel(380, 380));
		// The edge has moved from 41 to 42, one pixel per frame.
		assertEquals(DIYA_SMALL, screen.getPixel(42, 195));
		assertNotEquals(DIYA_SMALL, screen.getPixel(41, 195));

		// The lights run 160 pixels and wrap, so frame 161 lays them out as frame 1 did.
		while (frames < 161) {
			nextFrame();
		}
		assertEquals(DIYA1_, screen.getPixel(380, 380));
		// Frame 161 is odd like frame 1, so DIYA1_ is back, and after moving 160 pixels the edge
		// wraps from 201 back to 41.
		assertEquals(DIYA_SMALL, screen.getPixel(41, 195));
		assertNotEquals(DIYA_SMALL, screen.getPixel(40, 195));
	}

	@Test
	public void redrawsOnlyWhileVisibleAndSurfaceLives() {
		nextFrame();
		engine.onVisibilityChanged(true);
		for (int i = 0; i < 10; i++) {
			nextFrame();
		}
		// One frame before the engine became visible plus 10 after it gives 11.
		assertEquals(11, frames);
		engine.onVisibilityChanged(false);
		// idleFor runs every task due within a second; because no frame is added, hiding the
		// engine must stop the redraw loop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(11, frames);
		engine.onVisibilityChanged(true);
		nextFrame();
		assertEquals(12, frames);
		// Destroying the surface stops drawing even though the engine is still visible.
		engine.onSurfaceDestroyed(surface);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(12, frames);
	}
}
