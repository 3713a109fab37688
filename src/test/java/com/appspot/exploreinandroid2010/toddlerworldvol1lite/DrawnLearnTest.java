/*
 * Drives DrawnLearn with native graphics, so the drawing view's output can be read back as pixels.
 * Setup waits for the first letter's sound and records every player created. Helpers tap grid
 * items by position, collect the colour picker's swatches, render the canvas into a bitmap to
 * search for a colour, and inject touch events. One test picks red, draws a diagonal stroke, and
 * erases it. The other steps through the lite items in both modes, follows the upgrade dialog to
 * the market page, and checks that leaving releases every player.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnLearnTest {
	private static final int RED = 0xffff0000;
	/**
	 * Synchronized because setup polls this list while it waits, and players may be added from a
	 * thread other than the test's.
	 */
	private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
	private ActivityController<DrawnLearn> controller;
	private DrawnLearn screen;
	private myCanvas canvas;

	@Before
	public void openOnTheFirstLetter() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		controller = Robolectric.buildActivity(DrawnLearn.class).setup();
		screen = controller.get();
		canvas = screen.findViewById(R.id.myCanvas);
		// Polls every 20 ms, at most 100 times (2 s), until the newest player has started. If none
		// was ever created, said() throws on index -1.
		for (int i = 0; i < 100 && (players.isEmpty() || players.get(players.size() - 1).getState() != ShadowMediaPlayer.State.STARTED); i++)
			Thread.sleep(20);
		assertEquals(utility.ArrAlphabetSounds[0], said());
		assertEquals(myCanvas.MODE_ALPHABET, canvas.iMode);
		assertEquals(0, canvas.iCurrentObject);
	}

	private int said() {
		return players.get(players.size() - 1).getSourceResId();
	}

	/**
	 * Clicks the item at a grid position with no item view, passing the position as its id too.
	 */
	private void tap(int grid, int position) {
		((GridView) screen.findViewById(grid)).performItemClick(null, position, position);
	}

	/**
	 * Depth-first walk that collects every view whose background is a GradientDrawable, which is
	 * how ColorPickerDialog draws its swatches; the row layouts have no such background.
	 */
	private static void swatches(View view, List<View> found) {
		if (view.getBackground() instanceof GradientDrawable)
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				swatches(((ViewGroup) view).getChildAt(i), found);
	}

	/**
	 * The swatch's fill is read as the default colour of the GradientDrawable's ColorStateList,
	 * which holds the colour passed to setColor.
	 */
	private static int colorOf(View swatch) {
		return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
	}

	/**
	 * Renders the whole view into an ARGB_8888 bitmap and looks for one pixel exactly equal to the
	 * colour. A zero width or height would make createBitmap throw, which is why the size is
	 * asserted first.
	 */
	private boolean canvasShows(int color) {
		Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int pixel : pixels)
			if (pixel == color)
				return true;
		return false;
	}

	/**
	 * Each event uses the same down time and event time and no meta state. It is dispatched
	 * straight to the drawing view.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void aPickedColourDrawsOverTheLetterUntilErased() {
		// Bottom position 1 opens the picker. Each swatch must be selected exactly when its colour
		// equals the pen colour at that moment, as ColorPickerDialog marks it.
		int penColor = canvas.getPenColor();
		tap(R.id.gridviewbottom, 1);
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog && picker.isShowing());
		List<View> found = new ArrayList<>();
		swatches(picker.getWindow().getDecorView(), found);
		View red = null;
		for (View swatch : found) {
			assertEquals(colorOf(swatch) == penColor, swatch.isSelected());
			if (colorOf(swatch) == RED)
				red = swatch;
		}
		// Red is one of the palette colours, so a swatch was found. Its click passes the colour to
		// the listener and dismisses the dialog.
		red.performClick();
		assertFalse(picker.isShowing());
		assertEquals(RED, canvas.getPenColor());

		assertTrue(canvas.getWidth() > 200 && canvas.getHeight() > 200);
		assertFalse(canvasShows(RED));
		// A stroke from (20, 20) to (170, 170) in ten 15-pixel steps; step 10 reaches 20 + 150 =
		// 170, where the stroke is lifted.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		for (int step = 1; step <= 10; step++)
			touch(MotionEvent.ACTION_MOVE, 20 + 15 * step, 20 + 15 * step);
		touch(MotionEvent.ACTION_UP, 170, 170);
		assertTrue(canvasShows(RED));

		// Bottom position 2 clears the drawing, so no red pixel is left.
		tap(R.id.gridviewbottom, 2);
		assertFalse(canvasShows(RED));
	}

	@Test
	public void nextAndPrevStayWithinTheLiteItemsInBothModes() {
		// The three arrays are indexed by m. Top-grid position m + 1 selects the mode: 1 for
		// letters and 2 for shapes, while position 0 is home.
		int[][] sounds = {utility.ArrAlphabetSounds, utility.ArrShapeSounds};
		int[] modes = {myCanvas.MODE_ALPHABET, myCanvas.MODE_SHAPE};
		String[][] words = {{"D.", "F."}, {"Rectangle", "Diamond"}};
		for (int m = 0; m < 2; m++) {
			tap(R.id.gridview, m + 1);
			assertEquals(modes[m], canvas.iMode);
			assertEquals(0, canvas.iCurrentObject);
			assertEquals(sounds[m][0], said());

			// From item 0, bottom position 0 goes to item 3. Each tap of position 3 then moves one
			// item forward, 3 to 4 to 5, updating the sound and the spoken text.
			tap(R.id.gridviewbottom, 0);
			assertEquals(3, canvas.iCurrentObject);
			assertEquals(sounds[m][3], said());
			assertEquals(words[m][0], canvas.GetSpeechText());
			tap(R.id.gridviewbottom, 3);
			tap(R.id.gridviewbottom, 3);
			assertEquals(5, canvas.iCurrentObject);
			assertEquals(sounds[m][5], said());
			assertEquals(words[m][1], canvas.GetSpeechText());

			// At item 5 a further step stays on 5 and shows the upgrade dialog instead.
			tap(R.id.gridviewbottom, 3);
			assertEquals(5, canvas.iCurrentObject);
			AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(upgrade.isShowing());
			upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling lets the positive button's handling run before the started intent is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent market = shadowOf(screen).getNextStartedActivity();
			assertEquals(Uri.parse("market://details?id=com.appspot.exploreinandroid2010.ToddlerWorldVol1"), market.getData());
		}

		// Top position 0 finishes the screen. After the pause, every player created in both passes
		// must be in END.
		tap(R.id.gridview, 0);
		assertTrue(screen.isFinishing());
		controller.pause();
		for (ShadowMediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}
}
