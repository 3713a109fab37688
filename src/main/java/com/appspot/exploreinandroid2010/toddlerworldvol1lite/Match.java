package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Memory game: twelve covered tiles hide six pairs of images, all from one randomly chosen set.
 */
public class Match extends Activity {

    //Scale is used for setting the Cell size of the Grid View
    private float scale = 1f;
    
    /**
     * Sound types passed to PlaySound.
     */
    public static final int CLICK = 0;
    public static final int MATCHFOUND = 1;
    public static final int ALLMATCHESFOUND = 2;
    public static final int NEWGAME = 3;

    //Contains reference to the current object
    Match objContext = null;

    ImageGridAdapter objImageGridAdapterBottom = null;

    GridView gridviewMatch;

    //Starts at 0. Reset by New Game
    int iCurrentObject = 0;

    //keeps track of number of new games played
    int counter = 0;

    //To indicate number of cells in the grid
    int NumberofItems = 12;

    //arr list to keep track of selected objects. will be only a maximum of two objects or no object
    ArrayList<GameTile> Selected = new ArrayList<GameTile>();

    //arr list to keep track of Matched objects
    //increment with 2 objects at any time when new match is found
    ArrayList<GameTile>  Matched = new ArrayList<GameTile>();

    //Arr List gameTiles will contain all the gametiles
    ArrayList<GameTile> GameTiles = new ArrayList<GameTile>();

    //Number of different options while matching. i.e. colour, alphabets, shape, vehicle
    int NumOfOptions = 4;

    //integer array to hold images for all gametiles
    private Integer[] mThumbIds = new Integer[NumberofItems];

    MediaPlayer mp = null;

    private class GameTile
    {
        public int id;
        public int image;
    }
    
    //draws random images for all cells.
    private void FillArraymThumbIDs()
    {
        //Fill the temporary arr list with collection of numbers depending on the Event
        ArrayList<Integer> numbers = new ArrayList<Integer>();

        //Fill the temporary arr list with the indexes of the chosen set (skipping index 0),
        //shuffle them and use the first 6, each one twice

        Random generator = new Random();
        int option = generator.nextInt(NumOfOptions);
        int temp;

        switch (option)
        {
            case 0:
                // Index 0 of the chosen set is skipped, so the set needs at least seven entries to
                // supply six distinct images. With fewer, numbers.get(j) throws. For example, a
                // set of 27 gives numbers 1..26, and six of them are drawn.
                for (int i=0;i < utility.arralphabets.length-1;i++)
                {
                    numbers.add(i+1);
                }
                Collections.shuffle(numbers);
                for (int j=0;j<6;j++)
                {
                    temp = numbers.get(j);
                    mThumbIds[j] = utility.arralphabets[temp];
                    // Each drawn image goes at both j and j+6, so indexes 2 and 8, for example,
                    // always share an image.
                    mThumbIds[j+6] = utility.arralphabets[temp];
                }

                break;
            case 1:
                for (int i=0;i < utility.arrcolors.length-1;i++)
                {
                    numbers.add(i+1);
                }
                Collections.shuffle(numbers);
                for (int j=0;j<6;j++)
                {
                    temp = numbers.get(j);
                    mThumbIds[j] = utility.arrcolors[temp];
                    mThumbIds[j+6] = utility.arrcolors[temp];
                }

                break;
            case 2:
                for (int i=0;i < utility.arrshapes.length-1;i++)
                {
                    numbers.add(i+1);
                }
                Collections.shuffle(numbers);
                for (int j=0;j<6;j++)
                {
                    temp = numbers.get(j);
                    mThumbIds[j] = utility.arrshapes[temp];
                    mThumbIds[j+6] = utility.arrshapes[temp];
                }

                break;
            case 3:
                for (int i=0;i < utility.arrvehicles.length-1;i++)
                {
                    numbers.add(i+1);
                }
                Collections.shuffle(numbers);
                for (int j=0;j<6;j++)
                {
                    temp = numbers.get(j);
                    mThumbIds[j] = utility.arrvehicles[temp];
                    mThumbIds[j+6] = utility.arrvehicles[temp];
                }

                break;
            default:
        }
        iCurrentObject = 0;
    }

    //Initialises all game tiles to the grid cells
    //called in new game and for first time in OnCreate
    private void InitialiseGameTile()
    {
        FillArraymThumbIDs();

        ArrayList<Integer> cards = new ArrayList<Integer>();

        for(int i =0 ; i< NumberofItems; i++){
          cards.add(i) ;
        }

        // Shuffling the indexes 0..11 deals the paired images to random grid positions. Tile i
        // shows mThumbIds[cards.get(i)].
        Collections.shuffle(cards) ;

        GameTiles.clear();
        for(int i = 0; i< cards.size(); i++){
            GameTile objGameTile = new GameTile();
            // The id equals both the grid position and the list index, and onItemClick relies on
            // this.
            objGameTile.id = i;
            objGameTile.image = cards.get(i).intValue();
            GameTiles.add(objGameTile);
        }
     }

    //Initialises the Grid View
    private void InitialiseGridView()
    {
        // Clears the selection and the matches so a new game starts with every tile covered.
        iCurrentObject = 0;
        Selected.clear();
        Matched.clear();
        
        for (int i=0; i<NumberofItems;i++)
        {
            objImageGridAdapterBottom.mImages[i] = R.drawable.matchimagecover;
        }
        objImageGridAdapterBottom.notifyDataSetChanged();
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match);
        // The volume keys then adjust the music stream, which MediaPlayer plays on by default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try
        {
            InitialiseGameTile();
        }
        catch(Exception e)
        {
        }
        
        objContext = this;
        
        ImageView objHome = (ImageView) findViewById(R.id.imghome);
        objHome.setOnClickListener(new View.OnClickListener() {
            //Return to home screen
            public void onClick(View arg0) {
                finish();
            }
        });

        ImageView objNewGame = (ImageView) findViewById(R.id.imgnewgame);
        objNewGame.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try
                {
                    counter++;
                    // Only the first three presses start a new game. From the fourth press on, the
                    // dialog from CreateAlertDialog with 5 is shown instead, and counter is never
                    // reset here.
                    if (counter>=4)
                    {
                        utility objUtility = new utility();
                        AlertDialog alertDialog = objUtility.CreateAlertDialog(objContext,utility.MODE_MATCH);
                        alertDialog.show();
                    }
                    else 
                    {
                        InitialiseGameTile();
                        InitialiseGridView();
                        PlaySound(objContext,NEWGAME);
                    }
                }
                catch(Exception e)
                {
                }
            }
        });


        gridviewMatch = (GridView) findViewById(R.id.gridviewmatch);
        objImageGridAdapterBottom = new ImageGridAdapter(this);
        gridviewMatch.setAdapter(objImageGridAdapterBottom);
        // Four columns lay the 12 cells out in three rows.
        gridviewMatch.setNumColumns(4);


        gridviewMatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView parent, View v, int itemposition, long id) {
                //Take gametile object associated with the grid item clicked and change image of the Bottom GridView
                GameTile objCurrGameTile = GameTiles.get(itemposition);
                // The tile is turned face up before any check, so clicking a tile that is already
                // shown just sets the same face again.
                objImageGridAdapterBottom.mImages[itemposition] = mThumbIds[objCurrGameTile.image];

                int selectedsize = Selected.size();

                //decides what to do depending on the selected tiles number

                GameTile objSelGameTile = null;

                Boolean Matchfound = false;
                switch(selectedsize)
                {
                    case 0:
                        Selected.add(objCurrGameTile);
                        break;

                    case 1:
                        if(!SameClicked(objCurrGameTile)){
                            //CASE 1- found match ie. tiles matching, clear the selection
                            objSelGameTile = Selected.get(0);

                            Matchfound = IsMatching(objCurrGameTile,objSelGameTile);//call function to check for match - also add
                            if (Matchfound)
                            {
                                Selected.clear();
                            }
                            else
                            {
                                //CASE 2- no match found, add selected object item to the list
                                Selected.add(objCurrGameTile);
                            }
                        }
                        break;

                    // Here the two selected tiles are a shown, mismatched pair. The new tile is
                    // compared only with the second of them.
                    case 2:
                        if(!SameClicked(objCurrGameTile)){
                            //CASE 2 - no match found, 2 objects already selected, reset the list, and then add selected object to list

                            objSelGameTile = Selected.get(0);
                            GameTile objSelGameTile1 = Selected.get(1);

                            Matchfound = IsMatching(objCurrGameTile,objSelGameTile1);

                            if (Matchfound)
                            {
                                //Change image in Bottom grid at previously clicked tiles. Clear Arr list
                                objImageGridAdapterBottom.mImages[objSelGameTile.id] = R.drawable.matchimagecover;
                                objImageGridAdapterBottom.mImages[objSelGameTile1.id] = mThumbIds[objSelGameTile1.image];
                                Selected.clear();
                            }
                            else
                            {
                                //Change image in Bottom grid at previously clicked tiles. Clear Arr list and add Current Tile
                                objImageGridAdapterBottom.mImages[objSelGameTile.id] = R.drawable.matchimagecover;
                                // Without a match, both old tiles are covered and the new tile
                                // starts a fresh selection.
                                objImageGridAdapterBottom.mImages[objSelGameTile1.id] = R.drawable.matchimagecover;

                                Selected.clear();
                                Selected.add(objCurrGameTile);
                            }
                        }
                        break;

                    default:
                        break;
                }

                //--- After deciding what to do - show the images of all tiles present in the "Matched" Arraylist

                for (int i=0;i<Matched.size();i++)
                {
                    objSelGameTile = Matched.get(i);

                    // Every matched tile is set face up again after the steps above, so any cover
                    // set on a matched tile during this click is undone.
                    objImageGridAdapterBottom.mImages[objSelGameTile.id] = mThumbIds[objSelGameTile.image];
                }

                objImageGridAdapterBottom.notifyDataSetChanged();

                if (Matchfound)
                    PlaySound(objContext,MATCHFOUND);
                else
                    PlaySound(objContext,CLICK);

                // The completion sound stops and releases the player started just above, so the
                // match sound for the last pair is cut off.
                if (Matched.size()==NumberofItems)
                {
                    PlaySound(objContext,ALLMATCHESFOUND);
                }
            }
        });
    }
    
    //Check for clicking on the same gametileimage twice
    private Boolean SameClicked(GameTile objCurr)
    {
    	// GameTile does not override equals, so contains() checks identity. This works because
    	// every tile passed in is taken from GameTiles itself.
    	if (Selected.contains(objCurr) || Matched.contains(objCurr) )
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    
    
    //idea for matching is to look up resource id of the gametile images and compare
    private Boolean IsMatching(GameTile objCurr, GameTile objSel)
    {
        boolean isMatch = false;

        // Resource ids are compared rather than image indexes, because each id is stored at two
        // indexes, j and j+6. intValue() makes this a numeric comparison instead of a comparison
        // of Integer references.
        if (mThumbIds[objCurr.image].intValue() == mThumbIds[objSel.image].intValue())
        {
            isMatch = true;
            //add both objects to the matched arr list
            Matched.add(objCurr);
            // Matching has a side effect: both tiles are added to Matched. Matched grows by two
            // per pair and reaches 12 when all six pairs are found.
            Matched.add(objSel);
        }
        return isMatch;
    }

    @Override
    public void onPause()
    {
        try
        {
            // If no sound has played yet, mp is null and the NullPointerException is swallowed by
            // the catch.
            mp.stop();
            mp.release();
        }
        catch(Exception e){

        }
	    super.onPause();
	    // The activity finishes whenever it is paused, so a game never resumes after the screen is
	    // left.
	    finish();
    }
    
    class ImageGridAdapter extends BaseAdapter {

        public ImageGridAdapter(Context c) {
                mContext = c;
            }

            public int getCount() {
                // This count must match the 12 entries of mImages and GameTiles, or getView and
                // onItemClick index out of range.
                return NumberofItems;
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return position < 4 ? 0 : 1;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView;

                if (convertView == null) {
                    imageView = new ImageView(mContext);
                    // Cell size is 113 by 133 times scale, rounded to the nearest pixel by adding
                    // 0.5 before the cast. For example, a scale of 1.5 gives 170 by 200.
                    imageView.setLayoutParams(new AbsListView.LayoutParams((int)(113 * Match.this.scale + 0.5f), (int)(133 * Match.this.scale + 0.5f)));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setPadding(1, 1, 1, 1);
                } else {
                    imageView = (ImageView) convertView;
                }
                imageView.setImageResource(mImages[position]);
                return imageView;
            }
            private Context mContext;

        /**
         * Holds the resource id shown at each grid position. All positions start covered.
         */
        public Integer[] mImages = {
                    R.drawable.matchimagecover, R.drawable.matchimagecover, R.drawable.matchimagecover,
                    R.drawable.matchimagecover, R.drawable.matchimagecover, R.drawable.matchimagecover,
                    R.drawable.matchimagecover, R.drawable.matchimagecover, R.drawable.matchimagecover,
                    R.drawable.matchimagecover, R.drawable.matchimagecover, R.drawable.matchimagecover
            };
        }

    public void PlaySound(Context m_ctx, int SoundType)
    {
        try
        {
            // The previous player is stopped and released before each sound, so only one sound
            // plays at a time and each new sound cuts off the last.
            if (mp != null)
            {
                mp.stop();
                mp.release();
            }
            mp = null;
        }
        catch(Exception e)
        {
            
        }
        
        switch (SoundType)
        {
            case CLICK:
            	try
                {
            			mp = MediaPlayer.create(m_ctx, R.raw.click2);
                	
                    }
                catch(Exception e)
                {
                	e.printStackTrace();
                }
        		 break;
                
            case MATCHFOUND:
                try
                {
                	mp = MediaPlayer.create(m_ctx, R.raw.matchfound);
                }
                catch (Exception e)
                {
                	e.printStackTrace();
                }
                break;
                
            case ALLMATCHESFOUND:
                try
                {
                	mp = MediaPlayer.create(m_ctx, R.raw.yougotit);
                }
                catch (Exception ex)
                {
                	ex.printStackTrace();
                }
                break;
                
            case NEWGAME:
                try
                {
                	mp = MediaPlayer.create(m_ctx, R.raw.newgame);
                }
                catch (Exception ex)
                {
                	ex.printStackTrace();
                }
                break;
                
            default:
        }
        
        // MediaPlayer.create returns null when it cannot create the player. start() then throws,
        // and the sound is skipped silently.
        try
        {
            mp.start();
        }
        catch(Exception e)
        {
        	
        }
    }
    
}
