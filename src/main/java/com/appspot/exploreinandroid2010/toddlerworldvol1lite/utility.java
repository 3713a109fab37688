/*
 * Gathers the constants the game screens share: mode numbers, arrays of drawable and raw resource
 * ids, and a factory for an upgrade prompt. Each picture array has a sound array of the same
 * length and order, so one index selects both a picture and its spoken name. The quiz picture and
 * quiz sound arrays line up by color in the same way. CreateAlertDialog is the only instance
 * method; it builds a dialog whose first line depends on the mode passed in, and whose positive
 * button opens a store page.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

public class utility {
	public static final int NUMBEROFTRAIL	= 4;
	public static final int NUMBEROFTRAILFORALPHABET = 5;
	
	/**
	 * Mode ids 0 to 5 are the values CreateAlertDialog switches on to pick the first line of its
	 * message.
	 */
	public static final int MODE_ALPHABETS	= 0;
	public static final int MODE_COLORS		= 1;
	public static final int MODE_SHAPES		= 2;
	public static final int MODE_VEHICLES	= 3;
	public static final int MODE_DRAW		= 4;
	public static final int MODE_MATCH		= 5;
	
	
	/**
	 * Modes 6 to 8 have no case in CreateAlertDialog, so passing one of them yields only the
	 * upgrade line.
	 */
	public static final int Mode_UnderWaterGellyFish =6;
	public static final int Mode_UnderWaterFish = 7;
	public static final int Mode_SkyBalloon = 8;
	
	
	/**
	 * Letters A to Z in order, 26 entries. Index i matches ArrAlphabetSounds[i], so changing the
	 * order or length of one array without the other pairs a letter with the wrong sound or
	 * overruns the shorter array.
	 */
	public static final Integer[] arralphabets = {
		R.drawable.alphabeta,
		R.drawable.alphabetb,
		R.drawable.alphabetc,
		R.drawable.alphabetd,
		R.drawable.alphabete,
		R.drawable.alphabetf,
		R.drawable.alphabetg,
		R.drawable.alphabeth,
		R.drawable.alphabeti,
		R.drawable.alphabetj,
		R.drawable.alphabetk,
		R.drawable.alphabetl,
		R.drawable.alphabetm,
		R.drawable.alphabetn,
		R.drawable.alphabeto,
		R.drawable.alphabetp,
		R.drawable.alphabetq,
		R.drawable.alphabetr,
		R.drawable.alphabets,
		R.drawable.alphabett,
		R.drawable.alphabetu,
		R.drawable.alphabetv,
		R.drawable.alphabetw,
		R.drawable.alphabetx,
		R.drawable.alphabety,
		R.drawable.alphabetz
	};
	
	/**
	 * Eleven colors, matched entry for entry with ArrColorSounds.
	 */
	public static final Integer[] arrcolors = {
		R.drawable.colorred,
		R.drawable.coloryellow,
		R.drawable.colorblue,
		R.drawable.colorwhite,
		R.drawable.colorgreen,
		R.drawable.colorblack,
		R.drawable.colororange,
		R.drawable.colorpink,
		R.drawable.colorbrown,
		R.drawable.colorpurple,
		R.drawable.colorgrey
	};
	
	/**
	 * Nine shapes, matched entry for entry with ArrShapeSounds.
	 */
	public static final Integer[] arrshapes = {
		R.drawable.shapecircle,
		R.drawable.shapetriangle,
		R.drawable.shapesquare,
		R.drawable.shaperectangle,
		R.drawable.shapeoval,
		R.drawable.shapediamond,
		R.drawable.shapeheart,
		R.drawable.shapestar,
		R.drawable.shapepentagon
	};
	
	/**
	 * Twelve vehicles, matched entry for entry with ArrVehicleSounds.
	 */
	public static final Integer[] arrvehicles = {
		R.drawable.vehiclecar,
		R.drawable.vehiclebus,
		R.drawable.vehiclebicycle,
		R.drawable.vehicleship,
		R.drawable.vehiclemotorcycle,
		R.drawable.vehicleaeroplane,
		R.drawable.vehiclerocket,
		R.drawable.vehiclehelicopter,
		R.drawable.vehicletrain,
		R.drawable.vehiclecrane,
		R.drawable.vehicleambulance,
		R.drawable.vehiclefiretruck
	};
	
	public final static int[] ArrAlphabetSounds = {
		R.raw.alphabeta,
		R.raw.alphabetb,
		R.raw.alphabetc,
		R.raw.alphabetd,
		R.raw.alphabete,
		R.raw.alphabetf,
		R.raw.alphabetg,
		R.raw.alphabeth,
		R.raw.alphabeti,
		R.raw.alphabetj,
		R.raw.alphabetk,
		R.raw.alphabetl,
		R.raw.alphabetm,
		R.raw.alphabetn,
		R.raw.alphabeto,
		R.raw.alphabetp,
		R.raw.alphabetq,
		R.raw.alphabetr,
		R.raw.alphabets,
		R.raw.alphabett,
		R.raw.alphabetu,
		R.raw.alphabetv,
		R.raw.alphabetw,
		R.raw.alphabetx,
		R.raw.alphabety,
		R.raw.alphabetz
	};
	
	public final static int[] ArrColorSounds = {
		R.raw.colorred,
		R.raw.coloryellow,
		R.raw.colorblue,
		R.raw.colorwhite,
		R.raw.colorgreen,
		R.raw.colorblack,
		R.raw.colororange,
		R.raw.colorpink,
		R.raw.colorbrown,
		R.raw.colorpurple,
		R.raw.colorgrey
	};
	
	public final static int[] ArrShapeSounds = {
		R.raw.shapescircle,
		R.raw.shapestriangle,
		R.raw.shapessquare,
		R.raw.shapesrectangle,
		R.raw.shapesoval,
		R.raw.shapesdiamond,
		R.raw.shapesheart,
		R.raw.shapesstar,
		R.raw.shapespentagon
	};
	
	public final static Integer[] ArrVehicleSounds = {
		R.raw.vehiclecar,
		R.raw.vehiclebus,
		R.raw.vehiclebicycle,
		R.raw.vehicleship,
		R.raw.vehiclemotorcycle,
		R.raw.vehicleaeroplane,
		R.raw.vehiclerocket,
		R.raw.vehiclehelicopter,
		R.raw.vehicletrain,
		R.raw.vehiclecrane,
		R.raw.vehicleambulance,
		R.raw.vehiclefiretruck
	};
	
	public final static int[] ArrQuizUnderWaterBkg = {
		R.drawable.quizunderwater1,
		R.drawable.quizunderwater2,
		R.drawable.quizunderwater3,
		R.drawable.quizunderwater4
	};
	public final static int[] ArrQuizSkyBkg = {
		R.drawable.quizsky1,
		R.drawable.quizsky2,
		R.drawable.quizsky3,
		R.drawable.quizsky4,
		R.drawable.quizsky5
	};
	
	/**
	 * Ten colors, in arrcolors order with white removed; ArrQuizGellyFish and ArrQuizfish use the
	 * same order. Past blue the indexes differ: quiz index 3 is green, while arrcolors index 3 is
	 * white.
	 */
	public static final int[] ArrQuizBalloon = {
		R.drawable.balloonred,
		R.drawable.balloonyellow,
		R.drawable.balloonblue,
		R.drawable.balloongreen,
		R.drawable.balloonblack,
		R.drawable.balloonorange,
		R.drawable.balloonpink,
		R.drawable.balloonbrown,
		R.drawable.balloonpurple,
		R.drawable.balloongrey
	};
	
	public final static int[] ArrQuizGellyFish = {
		R.drawable.gellyfishred,
		R.drawable.gellyfishyellow,
		R.drawable.gellyfishblue,
		R.drawable.gellyfishgreen,
		R.drawable.gellyfishblack,
		R.drawable.gellyfishorange,
		R.drawable.gellyfishpink,
		R.drawable.gellyfishbrown,
		R.drawable.gellyfishpurple,
		R.drawable.gellyfishgrey
	};
	
	public final static int[] ArrQuizfish = {
		R.drawable.fishred,
		R.drawable.fishyellow,
		R.drawable.fishblue,
		R.drawable.fishgreen,
		R.drawable.fishblack,
		R.drawable.fishorange,
		R.drawable.fishpink,
		R.drawable.fishbrown,
		R.drawable.fishpurple,
		R.drawable.fishgrey
	};
	
	/**
	 * Two clips per quiz color, fish first and then balloon, in the quiz color order. For quiz
	 * index i the fish clip is at 2*i and the balloon clip at 2*i+1; for example, blue (i=2) gives
	 * 4 and 5.
	 */
	public final static int[] ArrQuizColorSounds = {
		R.raw.quizredfish,
		R.raw.quizredballoon,
		R.raw.quizyellowfish,
		R.raw.quizyellowballoon,
		R.raw.quizbluefish,
		R.raw.quizblueballoon,
		R.raw.quizgreenfish,
		R.raw.quizgreenballoon,
		R.raw.quizblackfish,
		R.raw.quizblackballoon,
		R.raw.quizorangefish,
		R.raw.quizorangeballoon,
		R.raw.quizpinkfish,
		R.raw.quizpinkballoon,
		R.raw.quizbrownfish,
		R.raw.quizbrownballoon,
		R.raw.quizpurplefish,
		R.raw.quizpurpleballoon,
		R.raw.quizgreyfish,
		R.raw.quizgreyballoon
	};
	
	/**
	 * Feedback clip pools: three for a correct answer, two for a wrong one.
	 */
	public final static Integer[] arrCorrectAnswerSounds = {
		R.raw.correctanswer0,
		R.raw.correctanswer1,
		R.raw.yougotit
	};
	public final static Integer[] arrWrongAnswerSounds = {
		R.raw.wronganswer0,
		R.raw.wronganswer1
	};
	
	MediaPlayer mp = null;
	/**
	 * Builds an upgrade prompt for the given mode and returns it without calling show(), so the
	 * caller must show it. The context creates the builder and the message view and also launches
	 * the store intent, so it must be able to start activities. It is final because the click
	 * listener captures it.
	 */
	public AlertDialog CreateAlertDialog(final Context m_ctx, int mode)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(m_ctx).create();
		StringBuilder builder = new StringBuilder();
		
		// Any mode without a case here, including 6 to 8, appends nothing. The message then begins
		// with the newline below, which leaves its first line empty.
		switch(mode)
		{	
		case MODE_ALPHABETS:
			builder.append("Get all Alphabets.");
			break;
		case MODE_COLORS:
			builder.append("Get all Colors.");
			break;
		case MODE_SHAPES:
			builder.append("Get all Shapes.");
			break;
		case MODE_VEHICLES:
			builder.append("Get all Vehicles.");
			break;
		case MODE_DRAW:
			builder.append("Draw all Alphabets and Shapes.");
			break;
		case MODE_MATCH:
			builder.append("Play more puzzles.");
			break;
		}
	
		builder.append("\n");
		builder.append("Upgrade to full version!");
		
		// The custom TextView, attached later through setView, takes the place of a plain message
		// and allows the 15sp serif text.
		TextView objtxview = new TextView(m_ctx);
		objtxview.setText(builder);
		objtxview.setTextSize(15.0f);
		objtxview.setTypeface(Typeface.SERIF);
		
		// ACTION_VIEW on a market: URI hands the id to whichever store app handles that scheme. If
		// no app on the device handles it, startActivity throws ActivityNotFoundException.
		alertDialog.setButton("Get Full Version", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		         // Open the full version's market page
		    	  Uri uri = Uri.parse("market://details?id=com.appspot.exploreinandroid2010.ToddlerWorldVol1");
		    	  Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
		    	  m_ctx.startActivity(myIntent);
		      }
		});
		
		// The empty listener still adds a second button. Clicking any AlertDialog button dismisses
		// the dialog, so the listener needs no code.
		alertDialog.setButton2("No, thanks", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		      }
		});
		
		
		alertDialog.setView(objtxview);
		return alertDialog;
	}
	
}
