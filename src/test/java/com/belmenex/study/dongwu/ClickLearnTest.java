/*
 * Robolectric tests of the ClickLearn screen: its grid of pictures, the sounds it starts, pulls on
 * its PullToRefreshView that load more pictures, and its menu. Each test builds a fresh activity
 * through open() or an ActivityController, then checks it through its fields and the helpers
 * shared with the other screen tests.
 */
package com.belmenex.study.dongwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenex.study.dongwu.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClickLearnTest extends ScreenTest {
	private ClickLearn learn;

	private ClickLearn open() {
		learn = Robolectric.buildActivity(ClickLearn.class).setup().get();
		idleFor(1);
		return learn;
	}

	private ImageView cell(int position) {
		GridView grid = learn.mGridView;
		// The grid holds views only for visible rows, so an adapter position is turned into a
		// child index: with row 9 shown first, position 12 is child 3.
		return (ImageView) grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	@Test
	public void opensWithEighteenPicturesTheIntroClipsAndLoopingMusic() {
		open();
		assertEquals(18, learn.mGridView.getCount());
		assertTrue(learn.mGridView.getChildCount() > 0);
		for (int i = 0; i < learn.mGridView.getChildCount(); i++) {
			// Child index i equals position i here only because a freshly opened grid shows its
			// first row at the top.
			assertEquals("c" + (i + 1), picture(cell(i)));
		}
		assertTrue(plays(learn.mediaPlayer, R.raw.studycard1));
		assertTrue(plays(learn.mediaPlayer_bg, R.raw.bg_media));
		idleFor(CLIP_MS + 50);
		assertTrue(plays(lastCreated(), R.raw.studycard2));
		assertTrue(plays(learn.mediaPlayer_bg, R.raw.bg_media));
	}

	@Test
	public void leavingTheScreenPausesTheIntroAndMusicAndComingBackGoesOn() {
		ActivityController<ClickLearn> controller = Robolectric.buildActivity(ClickLearn.class).setup();
		learn = controller.get();
		leaveAndComeBack(controller, learn.mediaPlayer, learn.mediaPlayer_bg);
		assertTrue(plays(learn.mediaPlayer, R.raw.studycard1));
		assertTrue(plays(learn.mediaPlayer_bg, R.raw.bg_media));
	}

	@Test
	public void tappingAPictureSwapsItAndPlaysItsSoundUntilRefresh() {
		open();
		// Position 4 is the fifth picture, so the expected names end in 5.
		learn.mGridView.performItemClick(cell(4), 4, 4);
		assertEquals("b5", picture(cell(4)));
		assertTrue(plays(learn.mediaPlayer1, "date/a5.mp3"));

		learn.findViewById(R.id.refresh).performClick();
		idleFor(1);
		assertEquals("c5", picture(cell(4)));
	}

	/** Drags from y by dy in steps, as a finger does, and lets go. */
	private void pull(int y, int dy) {
		PullToRefreshView view = learn.mPullToRefreshView;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
		// Ten moves of a tenth of dy each let the view see the drag grow past the touch slop;
		// pull(60, 300) moves through 90, 120 and on up to 360.
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10,
					MotionEvent.ACTION_MOVE, 50, y + dy * step / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 50, y + dy, 0));
		idleFor(1100);
	}

	private void assertPutBack() {
		ViewGroup view = learn.mPullToRefreshView;
		View header = view.getChildAt(0);
		// Child 0 is the header, because PullToRefreshView adds it before its inflated children.
		assertEquals(-header.getHeight(), ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin);
		assertEquals(learn.getString(R.string.pull_to_refresh_pull_label),
				((TextView) view.findViewById(R.id.pull_to_refresh_text)).getText().toString());
		assertEquals(learn.getString(R.string.pull_to_refresh_footer_pull_label),
				((TextView) view.findViewById(R.id.pull_to_load_text)).getText().toString());
	}

	@Test
	public void pullingAtTheTopOrTheEndLoadsTheNextBatch() {
		open();
		// Expected sizes: each of the first three pulls adds nine pictures, the fourth adds twelve
		// to reach 57, and the fifth adds none.
		int[] counts = { 27, 36, 45, 57, 57 };
		for (int pull = 0; pull < counts.length; pull++) {
			if (pull < 2) {
				pull(60, 300);
			} else {
				// A pull up starts only with the last row in view, so the grid is scrolled to its
				// end first.
				learn.mGridView.setSelection(learn.mGridView.getCount() - 1);
				idleFor(1);
				pull(250, -300);
			}
			assertEquals(counts[pull], learn.mGridView.getCount());
			assertPutBack();
		}
	}

	@Test
	public void aShortPullOrOneInTheMiddleLoadsNothing() {
		open();
		pull(60, 40);
		assertEquals(18, learn.mGridView.getCount());
		// The grid was not scrolled to its end, so this pull up starts away from the last row and
		// must load nothing.
		pull(250, -300);
		assertEquals(18, learn.mGridView.getCount());
		assertPutBack();
	}

	@Test
	public void menuOpensTheShopAndExitClosesTheScreen() {
		open();
		assertOpensShop(learn);
		shadowOf(learn).getOptionsMenu().performIdentifierAction(R.id.exit, 0);
		assertTrue(learn.isFinishing());
	}
}
