/*
 * Runs a picture quiz in which each item, read from a string resource as comma-separated numbers,
 * names a mode, the correct picture and a question sound. setImageView parses the current item,
 * draws three distinct distractor pictures, puts the correct one in a random one of four slots
 * over a random background and plays the question. Tapping the right slot plays a cheer and, three
 * seconds later, advances through a Timer task posted back via the Handler. A wrong tap plays
 * another sound and hides that picture. The Next button advances at once and clears IsMovePending
 * so the delayed advance does nothing; onPause releases audio, cancels the timer and closes the
 * screen.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Quiz extends Activity{
	/**
	 * Index into arrquiz of the item on screen; MovetoNextItem wraps it back to 0 past the last
	 * entry.
	 */
	int iCurrentObject=0;	

	/**
	 * Timer callbacks run on the Timer's own thread, so they post their view changes through this
	 * handler to the thread that built the activity, where views may be touched.
	 */
	final Handler handler = new Handler();
	/**
	 * One background thread shared by every delayed advance. It is cancelled in onPause and cannot
	 * schedule again afterwards, and the activity finishes at the same point.
	 */
	Timer t = new Timer();
	ImageView objimage1;
	ImageView objimage2;
	ImageView objimage3;
	ImageView objimage4;
	
	RelativeLayout objRelLayout;
	
	Button btnNext;
	ImageView btnReplay;

	String[] arrquiz;
	Quiz m_ctx = null;
	MediaPlayer mp;
	
	/**
	 * Index of the correct picture in the current mode's image array, taken from the item's second
	 * field.
	 */
	int ansimage = 0;
	/**
	 * Slot 0 to 3 that holds the correct picture; the four click listeners compare their own slot
	 * number with it.
	 */
	int ansimageposition = 0;
	/**
	 * Three picture indices shown beside the correct one. Each is in 1 to 9, and they differ from
	 * each other and from ansimage.
	 */
	int ansoptions[];
	/**
	 * Index into the question sound array, taken from the item's third field; PlaySound(false,
	 * ...) plays it.
	 */
	int questionsoundposition = 0;
	
	/**
	 * Item's first field; it selects which picture array and background set setImageView uses.
	 */
	int mode = 0;

	/**
	 * True from a correct tap until the delayed advance runs or Next is pressed; the timer
	 * callback moves on only while it is true.
	 */
	Boolean IsMovePending = false;
	int maxtrial=0;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        m_ctx = this;

        // The hardware volume keys then change the music stream, which MediaPlayer plays on by
        // default, instead of the ringer volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        btnReplay = (ImageView) findViewById(R.id.replay);
    	objRelLayout = (RelativeLayout) findViewById(R.id.relativelayoutquiz);
        
         objimage1 = (ImageView) findViewById(R.id.image1);
 		objimage1.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {

    			// Each of the four listeners runs this test with its own slot number from 0 to 3,
    			// so the slot order here must match the placement in setImageView.
    			if (ansimageposition == 0) {
    				ShowAnswerScreen(true,objimage1);
    			}
    			else {
    				ShowAnswerScreen(false,objimage1);
    			}
    		}});
 		
 		 objimage2 = (ImageView) findViewById(R.id.image2);
  		objimage2.setOnClickListener(new OnClickListener(){
     		public void onClick(View v) {

     			if (ansimageposition == 1) {
     				ShowAnswerScreen(true,objimage2);
     			}
     			else {
     				ShowAnswerScreen(false,objimage2);
     			}
     		}});
  		
  		 objimage3 = (ImageView) findViewById(R.id.image3);
   		objimage3.setOnClickListener(new OnClickListener(){
      		public void onClick(View v) {

      			if (ansimageposition == 2) {
      				ShowAnswerScreen(true,objimage3);
      			}
      			else {
      				ShowAnswerScreen(false,objimage3);
      			}
      		}});
   		
   		 objimage4 = (ImageView) findViewById(R.id.image4);
    		objimage4.setOnClickListener(new OnClickListener(){
       		public void onClick(View v) {

       			if (ansimageposition == 3) {
       				ShowAnswerScreen(true,objimage4);
       			}
       			else {
       				ShowAnswerScreen(false,objimage4);
       			}
       		}});
        
    	 // Every entry must have the form "mode,picture,sound", as parsed in ReadvaluesforQuiz.
    	 arrquiz = getResources().getStringArray(R.array.quizarray);
        
    	btnReplay.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    			// The arguments false, false replay the current item's question sound rather than
    			// a feedback sound.
    			PlaySound(false,false);
    			
    		}});
    	
    	btnNext = (Button) findViewById(R.id.next);
    	btnNext.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    			// Cleared first, so a timer task still waiting from a correct tap finds nothing
    			// pending and does not skip a second item.
    			IsMovePending = false;
    			MovetoNextItem();
    			
    		}});

    	 objImageViewHome = (ImageView) findViewById(R.id.imagehome);
    	 objImageViewHome.setOnClickListener(new OnClickListener(){
  	    	public void onClick(View v) {
  	    		finish(); 	    		
  	    	}});

    	 Button btnBuyFullVersion = (Button) findViewById(R.id.btnFullVersion);
    	 btnBuyFullVersion.setOnClickListener(new OnClickListener(){
    	  	    	public void onClick(View v) {
    	  	    		Uri uri = Uri.parse("market://details?id=com.appspot.exploreinandroid2010.ToddlerWorldVol1");
    	  	    		Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
    	  	    		startActivity(myIntent);
    	  	    	}});
    	 
        Random generator = new Random();
        // Starts at a random item, e.g. any of 0 to 11 with 12 entries; later items follow in
        // array order.
        iCurrentObject = generator.nextInt(arrquiz.length);
    	setImageView();
    }
    
	@Override
	public void onPause()
	{
		// mp is null if no sound was ever created or creation failed. The resulting exception is
		// swallowed so the timer is still cancelled.
		try {
    	 mp.stop();
    	 mp.release();
		}
		catch (Exception e) {
		
		}
		t.cancel();
        
    	 super.onPause();
    	// The quiz is closed rather than paused, so returning to it goes through onCreate and
    	// picks a new random start item.
    	finish();
	}
	
	private void setImageView() {
		// Fresh distractor slots for each item; they are filled by GetAnswerOptions after
		// ReadvaluesforQuiz sets ansimage.
		ansoptions = new int[3];
		
		// Order matters: ansimage must be read before the distractors are drawn so they can
		// exclude it.
		ReadvaluesforQuiz();
		// 10 limits the draw to 0 to 9, and 0 is then rejected, so the picture arrays are indexed
		// with at most 9.
		GetAnswerOptions(10);
		Random generator = new Random();

			// A mode that matches no case leaves the pictures, background and ansimageposition
			// from the previous item unchanged.
			switch(mode) {
		
				case utility.Mode_UnderWaterGellyFish: 
					{
						// Underwater modes choose among four backgrounds; the sky mode below
						// chooses among five.
						int bkgimage = generator.nextInt(4);						
						objRelLayout.setBackgroundResource(utility.ArrQuizUnderWaterBkg[bkgimage]);
			
						// The correct picture goes to this slot and the three distractors fill the
						// other slots in order. For example, position 2 gives image1
						// ansoptions[0], image2 ansoptions[1], image3 the answer and image4
						// ansoptions[2].
						ansimageposition = generator.nextInt(4);
						
						switch (ansimageposition) {
							case 0:  objimage1.setImageResource(utility.ArrQuizGellyFish[ansimage]);
									 objimage2.setImageResource(utility.ArrQuizGellyFish[ansoptions[0]]);
									 objimage3.setImageResource(utility.ArrQuizGellyFish[ansoptions[1]]);
									 objimage4.setImageResource(utility.ArrQuizGellyFish[ansoptions[2]]);
									 break;
			
							case 1:  objimage2.setImageResource(utility.ArrQuizGellyFish[ansimage]);
		 							 objimage1.setImageResource(utility.ArrQuizGellyFish[ansoptions[0]]);
		 							 objimage3.setImageResource(utility.ArrQuizGellyFish[ansoptions[1]]);
		 							 objimage4.setImageResource(utility.ArrQuizGellyFish[ansoptions[2]]);
									 break;
			
							case 2:  objimage3.setImageResource(utility.ArrQuizGellyFish[ansimage]);
		 							 objimage1.setImageResource(utility.ArrQuizGellyFish[ansoptions[0]]);
		 							 objimage2.setImageResource(utility.ArrQuizGellyFish[ansoptions[1]]);
		 							 objimage4.setImageResource(utility.ArrQuizGellyFish[ansoptions[2]]);
									 break;
			
							case 3:  objimage4.setImageResource(utility.ArrQuizGellyFish[ansimage]);
		 				 			 objimage1.setImageResource(utility.ArrQuizGellyFish[ansoptions[0]]);
		 				 			 objimage2.setImageResource(utility.ArrQuizGellyFish[ansoptions[1]]);
		 				 			 objimage3.setImageResource(utility.ArrQuizGellyFish[ansoptions[2]]);
									 break;
			
						}
					}
					break;
				case utility.Mode_UnderWaterFish: 
				{
					
					int bkgimage = generator.nextInt(4);							
					objRelLayout.setBackgroundResource(utility.ArrQuizUnderWaterBkg[bkgimage]);
		
					ansimageposition = generator.nextInt(4);
					
					switch (ansimageposition) {
						case 0:  objimage1.setImageResource(utility.ArrQuizfish[ansimage]);
			 					 objimage2.setImageResource(utility.ArrQuizfish[ansoptions[0]]);
			 					 objimage3.setImageResource(utility.ArrQuizfish[ansoptions[1]]);
			 					 objimage4.setImageResource(utility.ArrQuizfish[ansoptions[2]]);
								 break;
		
						case 1:  objimage2.setImageResource(utility.ArrQuizfish[ansimage]);
		 					 	 objimage1.setImageResource(utility.ArrQuizfish[ansoptions[0]]);
		 					 	 objimage3.setImageResource(utility.ArrQuizfish[ansoptions[1]]);
		 					 	 objimage4.setImageResource(utility.ArrQuizfish[ansoptions[2]]);
								 break;
		
						case 2:  objimage3.setImageResource(utility.ArrQuizfish[ansimage]);
		 					 	 objimage1.setImageResource(utility.ArrQuizfish[ansoptions[0]]);
		 					 	 objimage2.setImageResource(utility.ArrQuizfish[ansoptions[1]]);
		 					 	 objimage4.setImageResource(utility.ArrQuizfish[ansoptions[2]]);
								 break;
		
						case 3:  objimage4.setImageResource(utility.ArrQuizfish[ansimage]);
	 				 			 objimage1.setImageResource(utility.ArrQuizfish[ansoptions[0]]);
	 				 			 objimage2.setImageResource(utility.ArrQuizfish[ansoptions[1]]);
	 				 			 objimage3.setImageResource(utility.ArrQuizfish[ansoptions[2]]);
	 				 			break;
		
					}
				}
				break;
				
				case utility.Mode_SkyBalloon: 
				{
					
					int bkgimage = generator.nextInt(5);	
					objRelLayout.setBackgroundResource(utility.ArrQuizSkyBkg[bkgimage]);
		
					ansimageposition = generator.nextInt(4);
					
					switch (ansimageposition) {
						case 0:  objimage1.setImageResource(utility.ArrQuizBalloon[ansimage]);
				 		 		 objimage2.setImageResource(utility.ArrQuizBalloon[ansoptions[0]]);
				 		 		 objimage3.setImageResource(utility.ArrQuizBalloon[ansoptions[1]]);
				 		 		 objimage4.setImageResource(utility.ArrQuizBalloon[ansoptions[2]]);
								 break;
		
						case 1:  objimage2.setImageResource(utility.ArrQuizBalloon[ansimage]);
		 					 	 objimage1.setImageResource(utility.ArrQuizBalloon[ansoptions[0]]);
		 					 	 objimage3.setImageResource(utility.ArrQuizBalloon[ansoptions[1]]);
		 					 	 objimage4.setImageResource(utility.ArrQuizBalloon[ansoptions[2]]);
								 break;
		
						case 2:  objimage3.setImageResource(utility.ArrQuizBalloon[ansimage]);
		 					 	 objimage1.setImageResource(utility.ArrQuizBalloon[ansoptions[0]]);
		 					 	 objimage2.setImageResource(utility.ArrQuizBalloon[ansoptions[1]]);
		 					 	 objimage4.setImageResource(utility.ArrQuizBalloon[ansoptions[2]]);
								 break;
		
						case 3:  objimage4.setImageResource(utility.ArrQuizBalloon[ansimage]);
	 				 			 objimage1.setImageResource(utility.ArrQuizBalloon[ansoptions[0]]);
	 				 			 objimage2.setImageResource(utility.ArrQuizBalloon[ansoptions[1]]);
	 				 			 objimage3.setImageResource(utility.ArrQuizBalloon[ansoptions[2]]);
	 				 			break;
		
					}
				}
				break;
				
					
			}
			
			// This shows again any picture hidden after a wrong answer on the previous item.
			objimage1.setVisibility(View.VISIBLE);
			objimage2.setVisibility(View.VISIBLE);
			objimage3.setVisibility(View.VISIBLE);
			objimage4.setVisibility(View.VISIBLE);
			
			// Plays the new item's question sound, which also stops any feedback sound still
			// playing.
			PlaySound(false,true);
	}

	/**
	 * Rejection sampling: each slot draws from 0 to MaxNo-1 until it gets a value that is nonzero
	 * and differs from ansimage and from the slots already filled. With ansimage 3, the draws 3,
	 * 0, 7 give ansoptions[0] = 7. MaxNo must leave three such values, which means at least 5 when
	 * ansimage is nonzero, or a loop never ends.
	 */
	private void GetAnswerOptions(int MaxNo) {
		Random generator = new Random();
		Boolean Same=true;
		while (Same) {
			ansoptions[0] = generator.nextInt(MaxNo);
			if (ansoptions[0] !=ansimage && ansoptions[0]!= 0)
				Same=false;
		}
			
		Same=true;
			ansoptions[1]=0;
			while (Same) {
				ansoptions[1] = generator.nextInt(MaxNo);
				
				if (ansoptions[1] != ansoptions[0]  && ansoptions[1] != ansimage && ansoptions[1]!= 0)
					Same=false;
			}
		 
			Same=true;
			ansoptions[2]=0;
			while (Same) {
				
				ansoptions[2] = generator.nextInt(MaxNo);
				
				if (ansoptions[2] != ansoptions[1] && ansoptions[2] != ansoptions[0] && ansoptions[2] != ansimage && ansoptions[2]!= 0)
					Same=false;
			}
	}

	/**
	 * Example: the entry "1,4,2" gives mode 1, ansimage 4 and questionsoundposition 2. A
	 * non-numeric field or fewer than three fields throws an exception, and nothing here catches
	 * it.
	 */
	private void ReadvaluesforQuiz() {
		// split array by ","
		String[] arrstr = arrquiz[iCurrentObject].split(",");
		
		mode = Integer.parseInt(arrstr[0]);
		ansimage = Integer.parseInt(arrstr[1]);
		questionsoundposition = Integer.parseInt(arrstr[2]);
	}
	
	private void MovetoNextItem() {
		
		iCurrentObject++;
		

		 // With 10 entries, index 9 becomes 10 here and wraps to 0.
		 if (iCurrentObject >= arrquiz.length)
			iCurrentObject = 0;
				
	    	setImageView();

	}
	
	ImageView objImageViewHome;

	private void ShowAnswerScreen(boolean IsAnswerCorrect, View v) 
	{
		// The correct picture stays visible, so repeated correct taps schedule more tasks. The
		// first task to run advances and clears the flag, and later ones do nothing unless a new
		// correct tap has set it again.
		if (IsAnswerCorrect) {
			PlaySound(true,true);
			try
			{
				// move on after a delay, unless Next was pressed in the meantime
				TimerTask scanTask = new TimerTask() 
		         {
		             public void run() 
		             {
		            	 // run executes on the Timer thread, so the view work is posted to the
		            	 // handler.
		            	 handler.post(new Runnable() 
		        	     {
		        	         public void run() 
		        	         {
		        	        	 if (IsMovePending ){
		        	        		 MovetoNextItem();
		        	        		 IsMovePending = false;
		        	        	 }
		        	         }
		        	     });

		             }
		         };	         
		         
		         t.schedule(scanTask, 3000);
		        	 
		          // Set right after scheduling, long before the 3000 ms delay ends, so the task
		          // sees it as true.
		          IsMovePending = true;
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
				PlaySound(true,false);
				// The wrong picture disappears, so the child can only choose among the remaining
				// ones.
				v.setVisibility(View.INVISIBLE);
		}
	}
	 
	
	/**
	 * With DisplayAnswerSound false, this plays the current question sound and ignores
	 * IsAnswerCorrect. With it true, it picks one of three correct sounds or one of two wrong
	 * sounds at random.
	 */
	private void PlaySound(Boolean DisplayAnswerSound,Boolean IsAnswerCorrect) {
		
		 try{
		 // The previous player is stopped and released first, so only one sound plays at a time
		 // and no player is left unreleased.
		 if (mp != null) {
		 
		 mp.stop();
		 mp.release();
		 
		 }
		 
		 mp = null;
		 }
		 catch (Exception e){
		 e.printStackTrace();
		 }
		 
		 try {
			if (DisplayAnswerSound)
			{
				if (IsAnswerCorrect)
				{
					int n = new Random().nextInt(3);
					mp = MediaPlayer.create(this.m_ctx, utility.arrCorrectAnswerSounds[n]);
				}
				else
				{
					int n = new Random().nextInt(2);						
				    mp = MediaPlayer.create(this.m_ctx, utility.arrWrongAnswerSounds[n]);	
				}
			}			
			else
			{
				mp = MediaPlayer.create(this.m_ctx, utility.ArrQuizColorSounds[questionsoundposition]);
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		 
		 // MediaPlayer.create returns null when it fails, so start then throws and the error is
		 // only printed; the quiz goes on without sound.
		 try{
		 mp.start();
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }
	}
}
