/*
 * Answers the colour quiz through its four pictures, while reading which question is asked from
 * the source of the shared player mp. answer() finds the right picture and checks that all four
 * are visible, distinct and taken from the asked set. It also checks that the picture agrees with
 * ansimageposition. The tests cover moving on three seconds after a right answer, pausing before
 * that move, hiding a wrong picture, and wrapping of next.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * Every player created, in creation order, so a test can count them and check each one's final
	 * state.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ActivityController<Quiz> controller;
	private Quiz quiz;
	private ImageView[] pictures;

	@Before
	public void open() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		controller = Robolectric.buildActivity(Quiz.class).setup();
		quiz = controller.get();
		pictures = new ImageView[] {quiz.findViewById(R.id.image1), quiz.findViewById(R.id.image2),
				quiz.findViewById(R.id.image3), quiz.findViewById(R.id.image4)};
	}

	private int sound() {
		return shadowOf(quiz.mp).getSourceResId();
	}

	private static int shown(ImageView picture) {
		return shadowOf(picture.getDrawable()).getCreatedFromResId();
	}

	/** The question asked, as its index in ArrQuizColorSounds: colour index * 2, plus 1 for a balloon. */
	private int question() {
		for (int i = 0; i < utility.ArrQuizColorSounds.length; i++)
			if (utility.ArrQuizColorSounds[i] == sound())
				return i;
		throw new AssertionError("no question is playing");
	}

	/**
	 * An odd question uses the balloon set; an even one uses the jellyfish or fish set, according
	 * to the quiz mode. The answer is set[question / 2], so question 5 asks for the balloon of
	 * colour 2.
	 */
	private ImageView answer() {
		int question = question();
		int[] set = question % 2 == 1 ? utility.ArrQuizBalloon
				: quiz.mode == utility.Mode_UnderWaterGellyFish ? utility.ArrQuizGellyFish : utility.ArrQuizfish;
		ImageView answer = null;
		Set<Integer> shown = new HashSet<>();
		for (ImageView picture : pictures) {
			assertEquals(View.VISIBLE, picture.getVisibility());
			assertTrue(Arrays.stream(set).anyMatch(id -> id == shown(picture)));
			shown.add(shown(picture));
			if (shown(picture) == set[question / 2])
				answer = picture;
		}
		assertEquals(4, shown.size());
		assertEquals(pictures[quiz.ansimageposition], answer);
		return answer;
	}

	@Test
	public void theRightPictureMovesOnToTheNextQuestionAfterThreeSeconds() throws Exception {
		int item = quiz.iCurrentObject;
		answer().performClick();
		assertTrue(Arrays.asList(utility.arrCorrectAnswerSounds).contains(sound()));

		// 3.3 s leaves slack over the three-second delay. The index then wraps with modulo, and
		// the third comma-separated field of the new arrquiz entry is the question index that must
		// be playing.
		Thread.sleep(3300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals((item + 1) % quiz.arrquiz.length, quiz.iCurrentObject);
		assertEquals(quiz.arrquiz[quiz.iCurrentObject].split(",")[2], String.valueOf(question()));
		answer();
	}

	@Test
	public void leavingBeforeTheNextQuestionReleasesEverySoundAndMovesNoFurther() throws Exception {
		int item = quiz.iCurrentObject;
		answer().performClick();
		// Pausing before the delay keeps the item where it was. The question and the answer sound
		// are the only two players, and both must be in END.
		controller.pause();
		Thread.sleep(3300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(item, quiz.iCurrentObject);
		assertEquals(2, players.size());
		for (ShadowMediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void aWrongPictureDisappearsAndReplayAsksAgain() {
		int question = question();
		ImageView answer = answer();
		// The wrong picture is the first of the four that is not the answer.
		ImageView wrong = answer == pictures[0] ? pictures[1] : pictures[0];
		wrong.performClick();
		assertTrue(Arrays.asList(utility.arrWrongAnswerSounds).contains(sound()));
		assertEquals(View.INVISIBLE, wrong.getVisibility());
		assertEquals(View.VISIBLE, answer.getVisibility());

		// Replay must ask the same question again, with the same index.
		quiz.findViewById(R.id.replay).performClick();
		assertEquals(question, question());
	}

	@Test
	public void nextWrapsAfterTheLastQuestionAndHomeCloses() {
		// Next is pressed until the last arrquiz entry. One more press wraps to entry 0, whose
		// question is index 0.
		for (int i = quiz.iCurrentObject; i < quiz.arrquiz.length - 1; i++)
			quiz.findViewById(R.id.next).performClick();
		answer();
		quiz.findViewById(R.id.next).performClick();
		assertEquals(0, quiz.iCurrentObject);
		assertEquals(0, question());
		answer();

		quiz.findViewById(R.id.imagehome).performClick();
		assertTrue(quiz.isFinishing());
	}
}
