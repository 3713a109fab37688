/*
 * Plays the memory game through its 12-tile grid as a player who remembers every face. The test
 * reads each tile's face from the bottom adapter's mImages, where the cover drawable marks a
 * face-down tile. It reads the outcome of each touch from the source of the shared player mp.
 * click2 means no pair was made, matchfound means a pair, yougotit means the last pair, and
 * newgame means a fresh deal. findPair is the shared driver, and the three tests check that pairs
 * stay up, that full games end, that mismatches are covered, and that the upgrade offer appears.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	private Match match;
	// What a player who remembers every face has seen: face -> a tile showing it, not yet matched.
	private final Map<Integer, Integer> seen = new HashMap<>();
	/**
	 * Tiles already found in pairs; newGame clears it, together with seen.
	 */
	private final Set<Integer> matched = new HashSet<>();
	/**
	 * Counts the touches that covered a mismatched pair; it carries across games so the full-game
	 * test can repeat deals until one is seen.
	 */
	private int mismatchesCovered;

	@Before
	public void open() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		match = Robolectric.buildActivity(Match.class).setup().get();
	}

	private int face(int tile) {
		return match.objImageGridAdapterBottom.mImages[tile];
	}

	private int sound() {
		return shadowOf(match.mp).getSourceResId();
	}

	private void touch(int tile) {
		((GridView) match.findViewById(R.id.gridviewmatch)).performItemClick(null, tile, tile);
	}

	private void newGame() {
		match.findViewById(R.id.imgnewgame).performClick();
		seen.clear();
		matched.clear();
	}

	/** Turns up unseen tiles until a pair is found, and returns it. */
	private int[] findPair() {
		// Visits each tile that is neither matched nor remembered. Before the touch it notes the
		// face-up unmatched tiles, so that exactly two of them mean the previous two turns did not
		// match.
		for (int tile = 0; tile < 12; tile++) {
			if (matched.contains(tile) || seen.containsValue(tile))
				continue;
			List<Integer> shownBefore = new ArrayList<>();
			for (int t = 0; t < 12; t++)
				if (face(t) != R.drawable.matchimagecover && !matched.contains(t))
					shownBefore.add(t);
			touch(tile);
			assertNotEquals(R.drawable.matchimagecover, face(tile));
			// Removing by face yields the remembered tile with the same picture, if one was seen,
			// and forgets it.
			Integer partner = seen.remove(face(tile));
			if (sound() == R.raw.click2) {
				if (shownBefore.size() == 2) {
					// the mismatched pair turned up before this touch is covered again
					for (int t : shownBefore)
						assertEquals(R.drawable.matchimagecover, face(t));
					mismatchesCovered++;
				}
				// With no remembered partner, the tile's face is stored and the search goes on. A
				// stored tile whose partner is turned next returns through the other branch, with
				// a match sound on that same touch.
				if (partner == null) {
					seen.put(face(tile), tile);
					continue;
				}
				touch(partner);
			}
			// Reached either after touching the remembered partner or when this touch itself
			// completed a pair; either way a match sound must be playing.
			assertTrue(sound() == R.raw.matchfound || sound() == R.raw.yougotit);
			matched.add(tile);
			matched.add(partner);
			return new int[] {partner, tile};
		}
		// Null once every tile is matched or remembered with no pair left, which is the state
		// after a full game.
		return null;
	}

	@Test
	public void aPairFoundStaysShown() {
		// The first pair of a game gets matchfound, not yougotit.
		int[] pair = findPair();
		assertEquals(R.raw.matchfound, sound());
		int shown = face(pair[0]);
		assertEquals(shown, face(pair[1]));
		for (int tile = 0; tile < 12; tile++)
			if (!matched.contains(tile)) {
				touch(tile);
				break;
			}
		assertEquals(shown, face(pair[0]));
		assertEquals(shown, face(pair[1]));
	}

	@Test
	public void sixPairsEndTheGameAndMismatchesAreCoveredOnTheNextTouch() {
		// Six pairs must show six different faces and end with yougotit. A seventh search then
		// finds nothing. Games are dealt again until at least one mismatch has been seen covered.
		for (int game = 0; mismatchesCovered == 0; game++) {
			if (game > 0)
				newGame();
			Set<Integer> faces = new HashSet<>();
			for (int pair = 0; pair < 6; pair++)
				faces.add(face(findPair()[0]));
			assertEquals(6, faces.size());
			assertEquals(R.raw.yougotit, sound());
			assertEquals(null, findPair());
		}
	}

	@Test
	public void newGameDealsAgainThreeTimesThenOffersTheFullVersion() {
		// Each of the first three new games plays newgame and covers all 12 tiles without any
		// dialog. The fourth shows the upgrade dialog.
		for (int game = 0; game < 3; game++) {
			findPair();
			newGame();
			assertEquals(R.raw.newgame, sound());
			for (int tile = 0; tile < 12; tile++)
				assertEquals(R.drawable.matchimagecover, face(tile));
		}
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		newGame();
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(upgrade.isShowing());

		match.findViewById(R.id.imghome).performClick();
		assertTrue(match.isFinishing());
	}
}
