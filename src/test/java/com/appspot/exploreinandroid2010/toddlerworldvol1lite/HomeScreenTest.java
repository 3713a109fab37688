/*
 * Each row of the table pairs a button with the activity its intent must name and, for the
 * flash-card buttons, the Mode extra. That intent is then launched itself to show the screen opens
 * without finishing at once. The buy button is checked only for its action and URI.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would and follows each button of the home screen to the screen it
 * opens. This run is the way to start the app here (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * Turns an intent into a running activity: its component's class name is loaded by reflection
	 * and handed to Robolectric. This works only for explicit intents; an intent without a
	 * component throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void theLauncherOpensEveryScreenFromItsButtons() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Asking the package manager for the launch intent checks that the manifest's launcher
		// entry resolves to HomeScreen.
		Activity home = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals(HomeScreen.class, home.getClass());

		// Rows hold the button id, the expected activity class and the expected Mode, or null
		// where no extra is checked.
		Object[][] buttons = {
			{R.id.btnAlphabets, DisplayScreen.class, utility.MODE_ALPHABETS},
			{R.id.btnColors, DisplayScreen.class, utility.MODE_COLORS},
			{R.id.btnShapes, DisplayScreen.class, utility.MODE_SHAPES},
			{R.id.btnVehicles, DisplayScreen.class, utility.MODE_VEHICLES},
			{R.id.btnDraw, DrawnLearn.class, null},
			{R.id.btnMatch, Match.class, null},
			{R.id.btnQuiz, Quiz.class, null},
		};
		for (Object[] button : buttons) {
			home.findViewById((Integer) button[0]).performClick();
			// getNextStartedActivity removes the intent it returns, so each row reads only the
			// intent started by its own click.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
			if (button[2] != null)
				assertEquals(button[2], next.getExtras().getInt("Mode"));
			Activity screen = start(next);
			assertEquals(button[1], screen.getClass());
			assertFalse(screen.isFinishing());
		}

		home.findViewById(R.id.btnBuyFullVersion).performClick();
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.appspot.exploreinandroid2010.ToddlerWorldVol1"), market.getData());
	}
}
