/*
 * Robolectric tests of MainActivity: the first-run intro and the boot_count setting that decides
 * it, the three-card pager and the screens its cards open, card padding on a dense screen, and the
 * confirmations before exit. startHome launches whatever activity the manifest names and casts it
 * to MainActivity, so a different launcher fails every test.
 */
package com.belmenex.study.dongwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmenex.study.dongwu.boot.AndyViewPagerActivity;
import com.belmenex.study.dongwu.extra.Card;
import com.belmenex.study.dongwu.extra.SettingsValus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends ScreenTest {

	/** Starts the app the way a launcher does: the activity the manifest names for MAIN. */
	private MainActivity startHome() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		MainActivity main = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		// Either outcome ends the wait: a first start is expected to finish at once for the intro,
		// and a later one to set the pager's adapter.
		idleUntil(() -> main.isFinishing() || main.mAdapter != null);
		return main;
	}

	@Test
	public void firstStartShowsTheIntroOnceAndItsButtonOpensHome() throws Exception {
		MainActivity first = startHome();
		assertStarted(first, AndyViewPagerActivity.class);
		assertTrue(first.isFinishing());
		// The first start is expected to store a boot_count of 1; the second start below must then
		// open no intro.
		assertEquals(1, SettingsValus.getValusInt(first, "boot_count", 0));

		AndyViewPagerActivity intro = Robolectric.buildActivity(AndyViewPagerActivity.class).setup().get();
		LinearLayout dots = (LinearLayout) intro.findViewById(R.id.ll);
		((ViewPager) intro.findViewById(R.id.viewpager)).setCurrentItem(2);
		for (int i = 0; i < 4; i++) {
			// Moving to page 2 calls onPageSelected, so only dot 2 shows the selected drawable.
			int dot = resId(((ImageView) dots.getChildAt(i)).getDrawable());
			assertEquals(i == 2 ? R.drawable.dot_selected : R.drawable.dot_unselected, dot);
		}
		intro.findViewById(R.id.button).performClick();
		assertStarted(intro, MainActivity.class);
		assertTrue(intro.isFinishing());

		MainActivity second = startHome();
		assertNull(shadowOf(second).getNextStartedActivity());
		assertFalse(second.isFinishing());
		assertEquals(3, second.mViewPager.getAdapter().getCount());
	}

	@Test
	public void pagerFollowsTheSelectedCardAndATapOpensItsScreen() throws Exception {
		// boot_count is set to 1 first, as after a first run, so the launch is expected to land on
		// the pager.
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "boot_count", 1);
		MainActivity main = startHome();
		// The name is fully qualified because the imported org.junit.Test annotation takes the
		// short name.
		Class<?>[] screens = { ContentPage.class, com.belmenex.study.dongwu.Test.class, ClickLearn.class };
		for (int page = 0; page < 3; page++) {
			main.mViewPager.setCurrentItem(page, false);
			idleFor(10);
			if (page == 1) {
				assertEquals(R.drawable.page_indicator_focused, resId(main.ivNavBar2.getDrawable()));
				assertEquals(R.drawable.page_indicator, resId(main.ivNavBar1.getDrawable()));
				assertEquals(R.drawable.bg2, resId(main.linear_main_bg.getBackground()));
			}
			shownCard(main.mViewPager, page).performClick();
			assertStarted(main, screens[page]);
		}
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void aCardIsPaddedByAShareOfTheScreenWidthAtAnyDensity() throws Exception {
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "boot_count", 1);
		MainActivity main = startHome();
		assertEquals(640, main.screenWidth);
		// The expected padding is 32 of a 640-pixel width, a twentieth of the screen.
		assertEquals(32, shownCard(main.mViewPager, 0).getPaddingLeft());
	}

	private static View shownCard(ViewPager pager, int page) {
		// Pager children need not be in page order, so the card is found by the id of its Card
		// tag; a page that is not built yet fails the test.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((Card) pager.getChildAt(i).getTag()).getId() == page) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("card " + page + " not built");
	}

	@Test
	public void menuOpensTheShopAndExitAsksFirst() throws Exception {
		SettingsValus.setValusInt(RuntimeEnvironment.getApplication(), "boot_count", 1);
		MainActivity main = startHome();
		assertOpensShop(main);

		// Back only opens a dialog, and the screen stays open while the dialog shows.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog back = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(back.isShowing());
		assertFalse(main.isFinishing());
		back.dismiss();

		shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.exit, 0);
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The exit item must show a dialog of its own, and its positive button then finishes the
		// screen.
		assertTrue(exit != back && exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(1);
		assertTrue(main.isFinishing());
	}
}
