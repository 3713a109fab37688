/*
 * Runs a drawing screen where a myCanvas view shows items of the current mode, alphabet or shape,
 * and a sound names the current item. A top grid of three icons goes home or switches mode. A
 * bottom grid of four steps back, opens a color picker, clears the canvas or steps forward. Sounds
 * go through sayText, which is synchronized on the activity: its first call runs on a thread
 * started by onCreate, while later calls come from click handlers on the main thread. onPause
 * takes the same lock before it releases the player, then finishes the activity.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class DrawnLearn extends Activity  {
    /** Called when the activity is first created. */
    
	Boolean selectedgallery;
	Boolean isMute = false;
	myCanvas objMyCanvas;  
	Context objContext;
    private Runnable myThread;
    /**
     * Kept in step with the canvas mode by the top grid, and chooses which sound array sayText
     * reads.
     */
    int Mode = myCanvas.MODE_ALPHABET;
    /**
     * Read and written only by sayText and onPause, both while holding the activity's lock.
     */
    MediaPlayer mp = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawnlearn); 
        
        GridView gridviewTop = (GridView) findViewById(R.id.gridview);
        ImageGridAdapter objImageGridAdapterTop = new ImageGridAdapter(this);
        gridviewTop.setAdapter(objImageGridAdapterTop);
		objImageGridAdapterTop.isTop = true;
		gridviewTop.setNumColumns(3);
        
        GridView gridviewBottom = (GridView) findViewById(R.id.gridviewbottom);
        ImageGridAdapter objImageGridAdapterBottom = new ImageGridAdapter(this);
        gridviewBottom.setAdapter(objImageGridAdapterBottom);
        objImageGridAdapterBottom.isTop = false;       
		gridviewBottom.setNumColumns(4);

        objMyCanvas = (myCanvas) findViewById(R.id.myCanvas);

        objMyCanvas.setMode(myCanvas.MODE_ALPHABET);
        objContext = this;
        gridviewTop.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView parent, View v, int position, long id) {
            	// Position 0 is Home. Positions 1 and 2 switch the canvas and the sound array
            	// together, then speak item 0 of the new mode.
            	if (position==0)
            	{
            		finish();
            	}
            	else if (position == 1)
            	{
            		objMyCanvas.setMode(myCanvas.MODE_ALPHABET);
            		Mode = myCanvas.MODE_ALPHABET;
            		sayText(0);
            	}
            	else if (position == 2)
            	{
            		objMyCanvas.setMode(myCanvas.MODE_SHAPE);
            		Mode = myCanvas.MODE_SHAPE;
            		sayText(0);
          	
            	}
            		

            }
         });
        
        gridviewBottom.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView parent, View v, int position, long id) {
            	if (position==0)
            	{
            		// At index 0 or below, the index is first set to 4 before the canvas steps
            		// back, and the sound spoken is whichever index the canvas holds afterwards.
            		if (objMyCanvas.iCurrentObject<=0) objMyCanvas.iCurrentObject=4;
            		objMyCanvas.moveToPrevItem(null);
            		sayText(objMyCanvas.iCurrentObject);
            	}
            	else if (position == 1)
      			{
      				// The dialog gets the canvas as its target and starts from the canvas's
      				// current pen color.
      				ColorPickerDialog dlg = new ColorPickerDialog(objContext,  
      				        objMyCanvas, objMyCanvas.getPenColor());
      				dlg.setTitle("Pick your color");
      				dlg.show();
      			}
            	else if (position == 2)
            	{
            		objMyCanvas.clearCanvas(null);	
            	}
            	else if (position == 3)
            	{
            		// From index 5 up, Next shows the utility dialog for draw mode instead of
            		// advancing.
            		if (objMyCanvas.iCurrentObject>=5)
            		{
            			utility objUtility = new utility();
            			AlertDialog alertDialog = objUtility.CreateAlertDialog(objContext,utility.MODE_DRAW);
            			alertDialog.show();
            		}
            		else
            		{
            			objMyCanvas.moveToNextItem(null);
                		sayText(objMyCanvas.iCurrentObject);	
            		}
            	}
            	// Else not handled.
           }
         });
	    // Speaks item 0 off the main thread at start-up; the lock on sayText serializes it with
	    // clicks and onPause.
	    myThread = new Runnable() {
	        public void run() {
	        	sayText(0);
	          }
	        
	        };
	        Thread threadobj = new Thread(null, myThread, "Speech");
	        threadobj.start();  
        
    }
    
    @Override
    public void onPause()
    { 
		// mp is null until a sound has played; the exception is swallowed so onPause still
		// completes. The lock waits for a sound that the speech thread is still creating.
		synchronized (this) {
		try 
		{
			mp.stop();
			mp.release();
		} 
		catch (Exception e){}    	
		}
    	super.onPause();
    	finish();
    }
    
    /**
     * Releases any previous player, then creates one for soundposition: from the alphabet sounds
     * when Mode is MODE_ALPHABET, from the shape sounds otherwise. A failed create leaves mp null,
     * so start throws and is caught; no error reaches the caller.
     */
    private synchronized void sayText(int soundposition)
	{
		try
		{
			if (mp!=null)
			{
				mp.stop();
				mp.release();
			}
			// Nulled so that a create which throws leaves null in mp, not a released player.
			mp = null;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			if (Mode == myCanvas.MODE_ALPHABET)
				mp = MediaPlayer.create(objContext, utility.ArrAlphabetSounds[soundposition]);
			else
				mp = MediaPlayer.create(objContext, utility.ArrShapeSounds[soundposition]);
			
		}
		catch (Exception e){e.printStackTrace();}				
		
		try
		{
			mp.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
    
    public class ImageGridAdapter extends BaseAdapter {
        public Boolean isTop = true;
        
        public ImageGridAdapter(Context c) {
            mContext = c;           
        }

        public int getCount() {

        	
        	// isTop picks the three-icon top list or the four-icon bottom list.
        	return isTop? mThumbIds.length:mThumbIds1.length;
        }
        
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
        	// IDs are 0 for the first three positions and 1 after that.
        	return position < 3 ? 0 : 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
    		// Cells are 40 density-independent units, converted to pixels and rounded; at density
    		// 1.5 that is (int)(60.5) = 60 px.
    		float scale = getResources().getDisplayMetrics().density;
            
            ImageView imageView;
            if (convertView == null) {  // if it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);

        		if (isTop==true)
        			imageView.setLayoutParams(new GridView.LayoutParams((int)(40*scale + 0.5f), (int)(40*scale + 0.5f)));
        		else
        			imageView.setLayoutParams(new GridView.LayoutParams((int)(40*scale + 0.5f), (int)(40*scale + 0.5f)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(2,2,2,2);
            } else {
                // A recycled view keeps its size and only gets the image for position.
                imageView = (ImageView) convertView;
            }
            if (isTop==true)
            	imageView.setImageResource(mThumbIds[position]);
            else
            	imageView.setImageResource(mThumbIds1[position]);
            return imageView;
        }
        
        private Context mContext;
        
        private Integer[] mThumbIds = {
                R.drawable.home, R.drawable.alphabetsicon, R.drawable.shapes
        };
        private Integer[] mThumbIds1 = {
                R.drawable.previous, R.drawable.colorpallet, R.drawable.erase, R.drawable.next
        };
    }

    
}
