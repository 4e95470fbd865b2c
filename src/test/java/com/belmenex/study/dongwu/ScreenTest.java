package com.belmenex.study.dongwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Map<Long, String> names = new HashMap<>();
		for (String name : assets.list("date")) {
			try (AssetFileDescriptor fd = assets.openFd("date/" + name)) {
				names.put(fd.getStartOffset(), "date/" + name);
			}
		}
		DataSource.setFileDescriptorTransform((fd, offset) -> names.get(offset));
	}

	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void idleFor(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static boolean plays(MediaPlayer player, String asset) {
		ShadowMediaPlayer shadow = shadowOf(player);
		return shadow.getState() == ShadowMediaPlayer.State.STARTED
				&& shadow.getDataSource().equals(DataSource.toDataSource(asset));
	}

	static boolean plays(MediaPlayer player, int raw) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
				&& shadowOf(player).getSourceResId() == raw;
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static void assertStarted(Activity from, Class<?> target) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), next.getComponent().getClassName());
	}

	static void assertOpensShop(Activity activity) {
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.weidian, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertTrue(next.getData().toString().contains("shop.example"));
	}
}
