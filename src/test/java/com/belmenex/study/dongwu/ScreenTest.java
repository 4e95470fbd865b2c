/*
 * Base for the Robolectric screen tests. Before each test, every shadow MediaPlayer is set to
 * report a CLIP_MS-long clip, each asset under date is keyed by its descriptor's start offset, and
 * every player built is recorded in created. Tests drive the activity through its controller and
 * wait with idleUntil or idleFor while main-looper tasks run. They then check playback with plays,
 * pictures with picture or resId, and navigation with assertStarted or assertOpensShop.
 */
package com.belmenex.study.dongwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the screen tests share: media info for Robolectric's MediaPlayer, with each asset's file
 * descriptor named after the asset, and waits for the screens' loader threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	static final int CLIP_MS = 400;

	@Before
	public void giveMediaInfo() throws IOException {
		// MediaInfo takes a duration and a preparation delay, so every source prepares at once and
		// ends after 400 ms of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Map<Long, String> names = new HashMap<>();
		for (String name : assets.list("date")) {
			// The descriptor is closed as soon as its start offset is read, and only the offset is
			// kept.
			try (AssetFileDescriptor fd = assets.openFd("date/" + name)) {
				names.put(fd.getStartOffset(), "date/" + name);
			}
		}
		// The lookup ignores the descriptor and uses only the offset, so a descriptor not opened
		// from date gets a null name.
		DataSource.setFileDescriptorTransform((fd, offset) -> names.get(offset));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
	}

	/**
	 * Filled in creation order and never cleared within a test, because JUnit makes a fresh
	 * instance for each test.
	 */
	final List<MediaPlayer> created = new ArrayList<>();

	MediaPlayer lastCreated() {
		// Throws IndexOutOfBoundsException if no player has been created yet in this test.
		return created.get(created.size() - 1);
	}

	/**
	 * Names the placeholder picture an image view shows, such as "c5", from the colour at its
	 * centre: each animal number has its own hue, and the a, b and c pictures their own shade.
	 */
	static String picture(ImageView view) {
		// Only a BitmapDrawable works here; any other drawable throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		String best = null;
		int bestDistance = Integer.MAX_VALUE;
		// Saturation and value pairs for a, b and c in that order.
		float[][] shades = { { 0.8f, 0.7f }, { 0.45f, 1f }, { 1f, 0.85f } };
		for (int kind = 0; kind < 3; kind++) {
			for (int n = 1; n <= 57; n++) {
				// Hues step 360/57 degrees from 0, so c5 has hue 4*360/57, about 25.3, with
				// saturation 1 and value 0.85.
				int colour = Color.HSVToColor(new float[] { (n - 1) * 360f / 57, shades[kind][0], shades[kind][1] });
				// The sum of RGB differences is used. With strict less-than, ties keep the earlier
				// candidate, so a beats b and c, and lower numbers win.
				int distance = Math.abs(Color.red(colour) - Color.red(pixel))
						+ Math.abs(Color.green(colour) - Color.green(pixel))
						+ Math.abs(Color.blue(colour) - Color.blue(pixel));
				if (distance < bestDistance) {
					bestDistance = distance;
					best = "abc".charAt(kind) + String.valueOf(n);
				}
			}
		}
		return best;
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Wall-clock limit of 15 s, after which the assert fails the test.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Sleeps in real time so loader threads can progress, then runs what they posted to
			// the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void idleFor(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Leaves the screen as the home key does, checks that the players fall silent, and comes back. */
	static void leaveAndComeBack(ActivityController<?> controller, MediaPlayer... players) {
		controller.pause().stop();
		// Advances looper time past one clip's length before the players are checked.
		idleFor(CLIP_MS + 50);
		for (MediaPlayer player : players) {
			assertFalse(player.isPlaying());
		}
		// Restart comes before start, as Android does for a stopped activity that returns.
		controller.restart().start().resume();
	}

	static boolean plays(MediaPlayer player, String asset) {
		ShadowMediaPlayer shadow = shadowOf(player);
		return shadow.getState() == ShadowMediaPlayer.State.STARTED
				&& shadow.getDataSource().equals(DataSource.toDataSource(asset));
	}

	/**
	 * For players made from a raw resource id rather than an asset.
	 */
	static boolean plays(MediaPlayer player, int raw) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
				&& shadowOf(player).getSourceResId() == raw;
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static void assertStarted(Activity from, Class<?> target) {
		// Each call takes the next started intent off the queue. If none was started, the result
		// is null and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), next.getComponent().getClassName());
	}

	static void assertOpensShop(Activity activity) {
		// Runs the weidian menu item as if the user chose it.
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.weidian, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertTrue(next.getData().toString().contains("shop.example"));
	}
}
