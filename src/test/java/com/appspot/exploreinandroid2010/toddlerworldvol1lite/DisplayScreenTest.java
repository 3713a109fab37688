/*
 * Drives DisplayScreen under Robolectric and records every MediaPlayer it creates, so a test can
 * tell which sound is playing and whether all of them were released. Each test opens the screen
 * with a Mode extra. It then clicks views and reads back the resource id of the shown picture and
 * of the newest player. waitOnMainThread lets time pass and then drains the main looper, so work
 * that is due runs before the assertions. The tests cover the delayed first item, wrapping at the
 * lite limit, auto-play and release on pause.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DisplayScreenTest {
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void recordPlayers() {
		// Every source reports a one-minute duration, so the shadow players can be prepared and
		// started on any resource id.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The listener is static and replaced in each setup, but it adds to this instance's list,
		// so every test starts with an empty record in creation order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private static ActivityController<DisplayScreen> start(int mode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayScreen.class).putExtra("Mode", mode);
		return Robolectric.buildActivity(DisplayScreen.class, intent).setup();
	}

	private static DisplayScreen open(int mode) {
		return start(mode).get();
	}

	/**
	 * Sleeps in real time and then idles the main looper, so anything posted to it meanwhile has
	 * run before the caller asserts.
	 */
	private static void waitOnMainThread(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the resource id the ImageView's drawable was created from; any view that is not an
	 * ImageView throws ClassCastException.
	 */
	private static int shown(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Checks only the newest player: it must be in STARTED, and its source resource id is
	 * returned. An empty record throws IndexOutOfBoundsException.
	 */
	private int playing() {
		ShadowMediaPlayer last = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
		return last.getSourceResId();
	}

	@Test
	public void eachModeShowsAndSaysItsFirstItemASecondAfterOpening() throws Exception {
		// The loop passes 0 to 3 as the Mode and indexes these rows with it, so the row order has
		// to follow the mode values.
		Integer[][] pictures = {utility.arralphabets, utility.arrcolors, utility.arrshapes, utility.arrvehicles};
		int[] sounds = {utility.ArrAlphabetSounds[0], utility.ArrColorSounds[0], utility.ArrShapeSounds[0],
				utility.ArrVehicleSounds[0]};
		for (int mode = 0; mode < 4; mode++) {
			DisplayScreen screen = open(mode);
			// 1300 ms gives the one-second start delay some slack before the first item is
			// checked.
			waitOnMainThread(1300);
			assertEquals((int) pictures[mode][0], shown(screen.findViewById(R.id.image)));
			assertEquals(sounds[mode], playing());

			// After clearing, playing() can only pass if the tap itself creates a new player; an
			// old one can't satisfy it.
			players.clear();
			screen.findViewById(R.id.image).performClick();
			assertEquals(sounds[mode], playing());
			assertNotNull(screen.findViewById(R.id.image).getAnimation());
		}

		// The full-version and home buttons are checked once, on the shapes screen.
		DisplayScreen screen = open(utility.MODE_SHAPES);
		screen.findViewById(R.id.btnFullVersion).performClick();
		assertEquals(Uri.parse("market://details?id=com.appspot.exploreinandroid2010.ToddlerWorldVol1"),
				shadowOf(screen).getNextStartedActivity().getData());
		screen.findViewById(R.id.imagehome).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void nextAndPrevWrapAtTheLiteEditionsLastItem() {
		DisplayScreen screen = open(utility.MODE_ALPHABETS);
		screen.findViewById(R.id.prev).performClick();
		// Prev from item 0 wraps to NUMBEROFTRAILFORALPHABET - 1, the last letter of the lite
		// edition, and plays that letter's sound.
		assertEquals((int) utility.arralphabets[utility.NUMBEROFTRAILFORALPHABET - 1], shown(screen.findViewById(R.id.image)));
		assertEquals(utility.ArrAlphabetSounds[utility.NUMBEROFTRAILFORALPHABET - 1], playing());
		screen.findViewById(R.id.next).performClick();
		assertEquals((int) utility.arralphabets[0], shown(screen.findViewById(R.id.image)));

		screen = open(utility.MODE_VEHICLES);
		// NUMBEROFTRAIL presses from item 0 come back to item 0; with a limit of 5 they visit
		// items 1, 2, 3, 4 and then 0.
		for (int i = 0; i < utility.NUMBEROFTRAIL; i++)
			screen.findViewById(R.id.next).performClick();
		assertEquals((int) utility.arrvehicles[0], shown(screen.findViewById(R.id.image)));
	}

	@Test
	public void autoPlayStepsOnAndStopsAfterTheLastItem() throws Exception {
		DisplayScreen screen = open(utility.MODE_COLORS);
		View play = screen.findViewById(R.id.playstop);
		screen.findViewById(R.id.next).performClick();
		screen.findViewById(R.id.next).performClick();

		// The play button swaps its background to the stop drawable while auto-play runs. Within
		// 300 ms it has stepped from item 2 to item 3.
		play.performClick();
		assertEquals(R.drawable.stop, shadowOf(play.getBackground()).getCreatedFromResId());
		waitOnMainThread(300);
		assertEquals((int) utility.arrcolors[3], shown(screen.findViewById(R.id.image)));
		assertEquals(R.drawable.stop, shadowOf(play.getBackground()).getCreatedFromResId());

		// Item 3 is the last colour, so three seconds later auto-play has stopped there instead of
		// wrapping. A manual next from it does wrap to 0.
		waitOnMainThread(3000);
		assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
		assertEquals((int) utility.arrcolors[3], shown(screen.findViewById(R.id.image)));

		screen.findViewById(R.id.next).performClick();
		assertEquals((int) utility.arrcolors[0], shown(screen.findViewById(R.id.image)));
	}

	@Test
	public void leavingReleasesEverySoundAndPlaysNoMore() throws Exception {
		// A tap and a next each create one player. Pausing and then waiting past the start delay
		// must leave exactly those two, both in END, with no third created by a late start.
		ActivityController<DisplayScreen> controller = start(utility.MODE_SHAPES);
		controller.get().findViewById(R.id.image).performClick();
		controller.get().findViewById(R.id.next).performClick();
		controller.pause();
		waitOnMainThread(1300);
		assertEquals(2, players.size());
		for (ShadowMediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}
}
