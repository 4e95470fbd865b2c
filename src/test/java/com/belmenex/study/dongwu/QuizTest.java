/*
 * Robolectric tests of the quiz screen. Each question shows a b picture, plays a prompt and then
 * the a clip, and offers four c pictures, exactly one of which matches. The helpers read the
 * pictures from the four answer slots, check the match, and tap controls that replace the prompt
 * player. Questions are numbered 1 to 57 and wrap around in both directions.
 */
package com.belmenex.study.dongwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The picture quiz, the screen class named Test. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest extends ScreenTest {
	/**
	 * Answer slots in screen order; assertMatchOnce returns an index into this array.
	 */
	private static final int[] SLOTS = { R.id.select_answer1, R.id.select_answer2,
			R.id.select_answer3, R.id.select_answer4 };

	private Test quiz;

	private Test open() {
		quiz = Robolectric.buildActivity(Test.class).setup().get();
		return quiz;
	}

	private ImageView view(int id) {
		return (ImageView) quiz.findViewById(id);
	}

	private String[] cards() {
		String[] cards = new String[4];
		for (int i = 0; i < 4; i++) {
			cards[i] = picture(view(SLOTS[i]));
		}
		return cards;
	}

	/** The question n shows: b{n}, the prompt and then a{n}, cards with c{n} once, no verdict. */
	private void assertQuestion(int n) {
		assertEquals("b" + n, picture(view(R.id.qestion_name)));
		assertMatchOnce(n, cards());
		assertEquals(View.GONE, view(R.id.img_show_result).getVisibility());
		assertPrompts(n);
	}

	private void assertPrompts(int n) {
		assertTrue(plays(quiz.mediaPlayer, R.raw.askani3));
		idleFor(CLIP_MS + 50);
		assertTrue(plays(quiz.mediaPlayer1, "date/a" + n + ".mp3"));
	}

	/** Taps a control that starts the prompt anew, and checks that the old prompt player is let go. */
	private void tapAndReleaseThePrompt(int id) {
		// The old player is kept before the click, because the click replaces mediaPlayer and the
		// old one must be found in END.
		MediaPlayer old = quiz.mediaPlayer;
		view(id).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
	}

	/**
	 * Checks that the four cards are distinct and all c pictures, then returns the slot holding
	 * c{n}; with c3 in the third slot it returns 2.
	 */
	private static int assertMatchOnce(int n, String[] cards) {
		int match = -1;
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 4; i++) {
			assertTrue("pictures repeat: " + String.join(",", cards), seen.add(cards[i]));
			assertTrue(cards[i].startsWith("c"));
			if (cards[i].equals("c" + n)) {
				match = i;
			}
		}
		assertNotEquals("no match for c" + n, -1, match);
		return match;
	}

	@org.junit.Test
	public void opensWithThePromptTheCardsAndLoopingMusic() {
		open();
		assertEquals(View.GONE, view(R.id.img_show_result).getVisibility());
		assertMatchOnce(1, cards());
		assertTrue(plays(quiz.mediaPlayer_bg, R.raw.bg_media));
		assertPrompts(1);
		assertTrue(plays(quiz.mediaPlayer_bg, R.raw.bg_media));
	}

	@org.junit.Test
	public void theMatchingCardIsCorrectAndAnyOtherWrong() {
		open();
		int match = assertMatchOnce(1, cards());
		view(SLOTS[match]).performClick();
		assertEquals(View.VISIBLE, view(R.id.img_show_result).getVisibility());
		assertEquals(R.drawable.correct, resId(view(R.id.img_show_result).getDrawable()));
		// lastCreated() is read right after the tap, before the wrong answer creates another
		// player.
		MediaPlayer yes = lastCreated();
		assertTrue(plays(yes, R.raw.yes));

		// The next slot around the four, so it always differs from the match: a match in slot 3
		// gives slot 0.
		view(SLOTS[(match + 1) % 4]).performClick();
		assertEquals(R.drawable.wrong, resId(view(R.id.img_show_result).getDrawable()));
		assertTrue(plays(lastCreated(), R.raw.wrong));
		idleFor(CLIP_MS + 50);
		// Both answer sounds are expected to be in END once the wait has passed.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(yes).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastCreated()).getState());
	}

	@org.junit.Test
	public void nextAndPreviousStepThroughTheQuestionsAndWrapAround() {
		open();
		tapAndReleaseThePrompt(R.id.img_next);
		assertQuestion(2);
		tapAndReleaseThePrompt(R.id.img_prev);
		assertQuestion(1);
		// Previous from question 1 wraps to 57, and next from 57 wraps back to 1.
		tapAndReleaseThePrompt(R.id.img_prev);
		assertQuestion(57);
		tapAndReleaseThePrompt(R.id.img_next);
		assertQuestion(1);
	}

	@org.junit.Test
	public void refreshReplaysThePromptAndKeepsTheCards() {
		open();
		view(R.id.img_next).performClick();
		Drawable[] before = new Drawable[4];
		for (int i = 0; i < 4; i++) {
			before[i] = view(SLOTS[i]).getDrawable();
		}
		idleFor(CLIP_MS + 50);
		tapAndReleaseThePrompt(R.id.refresh);
		assertPrompts(2);
		for (int i = 0; i < 4; i++) {
			// assertSame shows the very same drawables stay in place, so refresh does not
			// reshuffle the cards.
			assertSame(before[i], view(SLOTS[i]).getDrawable());
		}
	}

	@org.junit.Test
	public void leavingTheScreenPausesItsSoundsAndComingBackGoesOn() {
		ActivityController<Test> controller = Robolectric.buildActivity(Test.class).setup();
		quiz = controller.get();
		leaveAndComeBack(controller, quiz.mediaPlayer_bg, quiz.mediaPlayer, quiz.mediaPlayer1);
		assertTrue(plays(quiz.mediaPlayer_bg, R.raw.bg_media));
		assertPrompts(1);
	}

	@org.junit.Test
	public void everySlotCanHoldTheMatchAndTheOtherCardsDifferFromItAndEachOther() {
		open();
		Set<Integer> slots = new HashSet<>();
		// After the k-th next tap the question is k % 57 + 1, so tap 57 wraps to 1; the cap of 200
		// taps ends the loop if some slot never holds the match.
		for (int question = 1; question < 200 && slots.size() < 4; question++) {
			view(R.id.img_next).performClick();
			slots.add(assertMatchOnce(question % 57 + 1, cards()));
		}
		assertEquals(4, slots.size());
	}

	@org.junit.Test
	public void menuOpensTheShopAndExitClosesTheScreen() {
		open();
		assertOpensShop(quiz);
		shadowOf(quiz).getOptionsMenu().performIdentifierAction(R.id.exit, 0);
		assertTrue(quiz.isFinishing());
	}
}
