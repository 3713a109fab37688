/*
 * Shows one picture at a time from the set picked by the int Mode extra (alphabets, colors, shapes
 * or vehicles), and plays its sound and an animation each time it changes. The index
 * iCurrentObject is shared by the Previous and Next buttons, taps on the picture, and Timer tasks
 * that post back through handler, so every view change runs on the main thread. Play mode replaces
 * the Timer with one that steps forward every three seconds and stops after the last item. Manual
 * navigation, Home and onPause all end play mode through ResetPlayMode. Pausing releases the
 * player and finishes the activity.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class DisplayScreen extends Activity {

	ImageView objImageView, objImageViewHome;
    /**
     * Density factor that ImageGridAdapter uses to size its cells; at 1.0 an 80-unit cell is 80
     * px.
     */
    private float scale = 1.0f;
    
    /**
     * iCurrentObject indexes both the picture array and the parallel sound array of the current
     * mode, and must lie within 0 to maxtrial - 1 whenever setImageView runs.
     */
    int iCurrentObject = 0, iMode, ArrayLength = 0;
    
    Button btnplay;
    Button btnBuyFullVersion;
    
    Boolean isMute = false;
    /**
     * Replaced by a fresh Timer each time play mode starts, since a cancelled Timer cannot take
     * new tasks.
     */
    Timer t = new Timer();
    /**
     * PlaymodeOn is the toggle state of the play button; isTimerOn says whether t is driving play
     * mode, and only ResetPlayMode clears it.
     */
    Boolean PlaymodeOn = false, isTimerOn = false;
    private MediaPlayer mp;
    
    DisplayScreen m_ctx = null;
    
    /**
     * Created on the main thread, so Runnables posted from Timer threads run there and may touch
     * views.
     */
    final Handler handler = new Handler();
    
    /**
     * Number of items that Previous, Next and play mode cycle through; alphabets use their own
     * count.
     */
    int maxtrial = 0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayscreen);
        
        m_ctx = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

    	Bundle bundle = this.getIntent().getExtras();
        // Without a Mode extra, iMode keeps its default of 0.
        if(bundle.containsKey("Mode"))
        	iMode = bundle.getInt("Mode");
        
        btnBuyFullVersion = (Button) findViewById(R.id.btnFullVersion);
        btnBuyFullVersion.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=com.appspot.exploreinandroid2010.ToddlerWorldVol1");
				Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(myIntent);

			}
			
		});

        
        switch (iMode)
        {
        case utility.MODE_ALPHABETS:
        	ArrayLength = utility.arralphabets.length;
        	break;
        case utility.MODE_COLORS:
        	ArrayLength = utility.arrcolors.length;
        	break;
        case utility.MODE_SHAPES:
        	ArrayLength = utility.arrshapes.length;
        	break;
        case utility.MODE_VEHICLES:
        	ArrayLength = utility.arrvehicles.length;
        	break;
        }
        
        if (iMode==utility.MODE_ALPHABETS)
        	maxtrial = utility.NUMBEROFTRAILFORALPHABET;
        else
        	maxtrial = utility.NUMBEROFTRAIL;
        
    	objImageView = (ImageView) findViewById(R.id.image);
    	objImageViewHome = (ImageView) findViewById(R.id.imagehome);
        
        
        
        // Shows the first item one second after creation; the Timer thread posts to handler
        // because views must be changed on the main thread.
        TimerTask scanTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                        	setImageView(iCurrentObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
         
        t.schedule(scanTask, 1000);
         
        // Tapping the picture replays the current item's sound and animation.
        objImageView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				setImageView(iCurrentObject);
			}
			
		});
        
        // Play mode is stopped before leaving, so no scheduled step runs after finish.
        objImageViewHome.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ResetPlayMode();
				finish();
			}
			
		});

        final Button btnPrev = (Button) findViewById(R.id.prev);
        btnPrev.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Manual navigation ends play mode first, so the timer and the button never move
				// the index at the same time.
				if (isTimerOn)
					ResetPlayMode();
				moveToPrevItem();
			}
		});
        

        final Button btnNext = (Button) findViewById(R.id.next);
        btnNext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isTimerOn)
					ResetPlayMode();
				moveToNextItem();
			}
		});
        
        btnplay = (Button) findViewById(R.id.playstop);
        btnplay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlayMode();
			}
		});
       
    }

	@Override
	public void onPause() {
		// mp is still null if no item has been shown yet; that exception is swallowed so the timer
		// is still cancelled.
		try 
		{
			mp.stop();
			mp.release();
		} 
		catch (Exception e){}
		ResetPlayMode();
		t.cancel();
		super.onPause();
		// The activity never survives a pause; coming back needs a new launch with a Mode extra.
		finish();
	}
	
	/**
	 * Advances and wraps past maxtrial - 1. With maxtrial 5 and index 4, a manual step wraps to 0
	 * and shows it. In play mode the index becomes -1 and false is returned without showing
	 * anything, so the timer task ends play mode and the next manual step lands on 0.
	 */
	public boolean moveToNextItem() {
		iCurrentObject ++;
		if (iCurrentObject >= maxtrial)
		{
			if (isTimerOn)
			{
				iCurrentObject = -1;
				return false;
			}
			iCurrentObject =0;
		}
		
		setImageView(iCurrentObject);
		
		return true;
	}
	
	/**
	 * Wraps from 0 to maxtrial - 1; unlike moveToNextItem it behaves the same in play mode.
	 */
	private void moveToPrevItem() {
		iCurrentObject --;
		if (iCurrentObject < 0)
			iCurrentObject = maxtrial - 1;
		setImageView(iCurrentObject);
	}	
	
	/**
	 * Releases the previous player first so sounds never overlap. MediaPlayer.create returns null
	 * on failure, and a Mode outside 0 to 3 leaves no player. Either way start throws and is caught
	 * here.
	 */
	private void PlaySound(Context m_ctx, int Mode, int position)
	{
		try
		{
			if (mp!=null)
			{
				mp.stop();
				mp.release();
			}
			// Cleared even when no player existed, so a mode with no case below leaves null rather
			// than a released player.
			mp = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		switch (Mode)
		{
		case utility.MODE_ALPHABETS:
			try
			{
				mp = MediaPlayer.create(m_ctx, utility.ArrAlphabetSounds[position]);
			}
			catch (IllegalStateException ise)
			{
				ise.printStackTrace();
			}
			catch (Exception e){e.printStackTrace();}		
			break;
		case utility.MODE_COLORS:
			try
			{
				mp = MediaPlayer.create(m_ctx, utility.ArrColorSounds[position]);
			}
			catch (IllegalStateException ise)
			{
				ise.printStackTrace();
			}
			catch (Exception e){e.printStackTrace();}		
			
			break;
		case utility.MODE_SHAPES:
			try
			{
				mp = MediaPlayer.create(m_ctx, utility.ArrShapeSounds[position]);
			}
			catch (IllegalStateException ise)
			{
				ise.printStackTrace();
			}
			catch (Exception e){e.printStackTrace();}		
			break;
		case utility.MODE_VEHICLES:
			try
			{
				mp = MediaPlayer.create(m_ctx, utility.ArrVehicleSounds[position]);
			}
			catch (IllegalStateException ise)
			{
				ise.printStackTrace();
			}
			catch (Exception e){e.printStackTrace();}		
			break;
		}
		
		try{
			mp.start();
		}
		catch
			(Exception e){ e.printStackTrace();}	
	}

	private void PlayMode()
	{
		PlaymodeOn = !PlaymodeOn;
		
		if (PlaymodeOn)
		{
			// Cancels the pending first-item task or any earlier play timer before replacing it.
			t.cancel();
			t = new Timer();
			isTimerOn = true;			
			btnplay.setBackgroundResource(R.drawable.stop);

	        TimerTask scanTask = new TimerTask() {
	            public void run() {
	                handler.post(new Runnable() {
	                    public void run() {
	                        try {
	                        	if(!moveToNextItem())
	                        	{
	                        		ResetPlayMode();
	                        	}
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                });
	            }
	        };
	         
	        // First step after 2 ms, then one step every 3000 ms.
	        t.schedule(scanTask, 2,3000); //delay in milliseconds
		}
		else
		{
			// A second press of the button turns play mode off.
			ResetPlayMode();
		}
	}

	private void ResetPlayMode()
	{
		// When play mode is not running, the timer and button are left alone, so callers need not
		// check first.
		if (isTimerOn)
		{
			t.cancel();
			isTimerOn = false;
			btnplay.setBackgroundResource(R.drawable.play);
		}
		PlaymodeOn = false;
	}
	   
    /**
     * Shows the picture at position for the current mode, plays its sound and runs that mode's
     * animation. Alphabets and colors start the sound before the animation; shapes and vehicles
     * start it after. A mode outside the four cases leaves the view unchanged.
     */
    private void setImageView(int position)
    {
        switch (iMode)
        {
        case utility.MODE_ALPHABETS:
        	objImageView.setImageResource(utility.arralphabets[position]);
        	PlaySound(m_ctx, utility.MODE_ALPHABETS, position);
    		UtilityAnimation.MyAlphaAnimation(objImageView, this);
        	break;
        case utility.MODE_COLORS:
        	objImageView.setImageResource(utility.arrcolors[position]);
        	PlaySound(m_ctx, utility.MODE_COLORS, position);
        	UtilityAnimation.setLayoutAnim_slidedownfromtop(objImageView, this, false);   	
        	break;
        case utility.MODE_SHAPES:
        	objImageView.setImageResource(utility.arrshapes[position]);
    		UtilityAnimation.MyAlphaAnimation(objImageView, this);
        	PlaySound(m_ctx, utility.MODE_SHAPES, position);
        	break;
        case utility.MODE_VEHICLES:
        	objImageView.setImageResource(utility.arrvehicles[position]);
            UtilityAnimation.setLayoutAnim_slidedownfromtop(objImageView, this, true);
            PlaySound(m_ctx, utility.MODE_VEHICLES, position);
        	break;
        }
    }
    
    /**
     * Serves a fixed list of five button icons as square ImageViews, 80 times scale rounded to the
     * nearest pixel; a recycled view keeps its layout and only gets a new image.
     */
    class ImageGridAdapter extends BaseAdapter {

        public ImageGridAdapter(Context c) {
            mContext = c;           
        }

        public int getCount() {
        	return mThumbIds1.length;            
        }
        
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
        	// IDs are 0 for the first four icons and 1 for the fifth.
        	return position < 4 ? 0 : 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {  // if it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams((int)(80*scale + 0.5f), (int)(80*scale + 0.5f)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setPadding(1,1,1,1);
            } else {
                imageView = (ImageView) convertView;
            }
            
            imageView.setImageResource(mThumbIds1[position]);
            return imageView;
        }
        
        private Context mContext;
        
        private Integer[] mThumbIds1 = {
                R.drawable.previous, R.drawable.home, R.drawable.next, R.drawable.play, R.drawable.buyfullversion
        };
        
        
    }    
}
