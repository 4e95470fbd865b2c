/*
 * Robolectric tests of the ContentPage screen: a pager of 57 cards, the clips each card plays, a
 * bar that marks how far along the shown card is, a thumbnail strip, the ad that depends on the
 * network, and the menu. open() waits until mAdapter is set rather than for a fixed time, and
 * every check reads the activity's fields after that point.
 */
package com.belmenex.study.dongwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentPageTest extends ScreenTest {

	private static ContentPage open() throws InterruptedException {
		ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
		idleUntil(() -> page.mAdapter != null);
		return page;
	}

	@Test
	public void opensWithTheCardsAndLoopingMusic() throws Exception {
		ContentPage page = open();
		assertFalse(page.progressDialog.isShowing());
		// Cards are named a1 to a57 in list order, so list index i holds a{i+1}.
		assertEquals(57, page.mViewPager.getAdapter().getCount());
		assertEquals("a1", page.list.get(0));
		assertEquals("a57", page.list.get(56));
		assertTrue(plays(page.mediaPlayer_bg, R.raw.bg_media));
		idleFor(CLIP_MS + 50);
		assertTrue(plays(page.mediaPlayer_bg, R.raw.bg_media));
	}

	@Test
	public void aCardNarratesItsClipsAndFillsTheProgressBar() throws Exception {
		ContentPage page = open();
		// Item 4 is the fifth card, so its clip files carry the number 5.
		page.mViewPager.setCurrentItem(4, false);
		idleFor(1);
		assertTrue(plays(page.mediaPlayer1, "date/a5.mp3"));
		idleFor(CLIP_MS + 50);
		assertTrue(plays(page.mediaPlayer2, "date/c5.mp3"));

		Bitmap bar = ((BitmapDrawable) page.ivNavBar.getDrawable()).getBitmap();
		// The bar is split into 57 equal blocks: a 570-pixel bar gives blocks 10 wide, and card 4
		// is sampled at x 41.
		int block = bar.getWidth() / 57;
		for (int card = 0; card < 57; card++) {
			// Blocks up to and including the shown card are expected red, and the rest cyan.
			assertEquals(card <= 4 ? Color.RED : Color.CYAN, bar.getPixel(card * block + 1, 1));
		}

		View shown = page.mViewPager.findViewWithTag("a5");
		// Tapping the shown card restarts its first clip and leaves the second player idle.
		shown.performClick();
		assertTrue(plays(page.mediaPlayer1, "date/a5.mp3"));
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(page.mediaPlayer2).getState());
	}

	@Test
	public void leavingTheScreenPausesTheNarrationAndMusicAndComingBackGoesOn() throws Exception {
		ActivityController<ContentPage> controller = Robolectric.buildActivity(ContentPage.class).setup();
		ContentPage page = controller.get();
		idleUntil(() -> page.mAdapter != null);
		page.mViewPager.setCurrentItem(2, false);
		leaveAndComeBack(controller, page.mediaPlayer_bg, page.mediaPlayer1, page.mediaPlayer2);
		assertTrue(plays(page.mediaPlayer_bg, R.raw.bg_media));
		assertTrue(plays(page.mediaPlayer1, "date/a3.mp3"));
	}

	@Test
	public void soundButtonsPlayTheShownCardsFourClips() throws Exception {
		ContentPage page = open();
		page.mViewPager.setCurrentItem(6, false);
		// In order, the four buttons map to the a, b and c clips of card 7 and to its page7_5cn
		// clip.
		String[] clips = { "date/a7.mp3", "date/b7.mp3", "date/c7.mp3", "date/page7_5cn.mp3" };
		int[] buttons = { R.id.sound_bnt1, R.id.sound_bnt2, R.id.sound_bnt3, R.id.sound_bnt4 };
		for (int i = 0; i < 4; i++) {
			page.findViewById(buttons[i]).performClick();
			assertTrue(clips[i], plays(page.mediaPlayer, clips[i]));
			// Each button press is expected to leave mediaPlayer1 idle, so only mediaPlayer plays.
			assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(page.mediaPlayer1).getState());
		}
	}

	@Test
	public void theArrowTogglesTheThumbnailStripAndAThumbnailShowsItsCard() throws Exception {
		ContentPage page = open();
		ImageView arrow = (ImageView) page.findViewById(R.id.select_nemu);
		View strip = page.findViewById(R.id.Lin_selece_menu);
		assertEquals(View.GONE, strip.getVisibility());
		arrow.performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(R.drawable.up, resId(arrow.getDrawable()));
		arrow.performClick();
		assertEquals(View.GONE, strip.getVisibility());
		assertEquals(R.drawable.down, resId(arrow.getDrawable()));

		assertEquals(57, page.seleceLinear.getChildCount());
		// Thumbnail index 41 selects pager item 41, whose clips use the one-based number 42.
		page.seleceLinear.getChildAt(41).performClick();
		assertEquals(41, page.mViewPager.getCurrentItem());
		assertTrue(plays(page.mediaPlayer1, "date/a42.mp3"));
	}

	@Test
	public void theAdIsAddedOnlyWithANetwork() throws Exception {
		assertTrue(hasAd(open().findViewById(R.id.content_main)));
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network NetworkDetector.detect returns false, so the second page opened
		// must add no ad.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(hasAd(open().findViewById(R.id.content_main)));
	}

	/**
	 * The ad counts only when it is the single child of a direct child group of the main view; any
	 * other nesting is not found.
	 */
	static boolean hasAd(View main) {
		ViewGroup group = (ViewGroup) main;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 1
					&& ((ViewGroup) child).getChildAt(0) instanceof AdView) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void menuOpensTheShopAndExitClosesTheScreen() throws Exception {
		ContentPage page = open();
		assertOpensShop(page);
		shadowOf(page).getOptionsMenu().performIdentifierAction(R.id.exit, 0);
		assertTrue(page.isFinishing());
	}
}
