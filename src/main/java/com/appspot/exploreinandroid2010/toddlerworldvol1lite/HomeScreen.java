/*
 * Wires each button of the home layout to an activity start: the four flash-card buttons open
 * DisplayScreen with a "Mode" int extra, the draw, match and quiz buttons open their own screens,
 * and the last opens the full edition's market page through an ACTION_VIEW intent.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The launcher: one button for each screen, and one for the full version's market page.
 */
public class HomeScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any startOnClick call, because findViewById searches this
		// content view and would return null without it.
		setContentView(R.layout.homescreen);

		startOnClick(R.id.btnAlphabets, new Intent(this, DisplayScreen.class).putExtra("Mode", utility.MODE_ALPHABETS));
		startOnClick(R.id.btnColors, new Intent(this, DisplayScreen.class).putExtra("Mode", utility.MODE_COLORS));
		startOnClick(R.id.btnShapes, new Intent(this, DisplayScreen.class).putExtra("Mode", utility.MODE_SHAPES));
		startOnClick(R.id.btnVehicles, new Intent(this, DisplayScreen.class).putExtra("Mode", utility.MODE_VEHICLES));
		startOnClick(R.id.btnDraw, new Intent(this, DrawnLearn.class));
		startOnClick(R.id.btnMatch, new Intent(this, Match.class));
		startOnClick(R.id.btnQuiz, new Intent(this, Quiz.class));
		startOnClick(R.id.btnBuyFullVersion, new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.appspot.exploreinandroid2010.ToddlerWorldVol1")));
	}

	/**
	 * Each Intent is built once in onCreate and started again on every click of its button; it is
	 * final so the anonymous listener can capture it.
	 */
	private void startOnClick(int buttonId, final Intent intent) {
		findViewById(buttonId).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}
}
