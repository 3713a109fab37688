package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class myCanvas extends View implements ColorPickerDialog.OnColorChangedListener {

	private static final float TOUCH_TOLERANCE = 4;

	private Path mPath;
	private Paint mPenPaint;
	private Paint mOutlinePaint;

	private float mX, mY;
	// Drawing modes
	public static final int MODE_ALPHABET = 0; // Alphabet Mode
	public static final int MODE_SHAPE = 2; // Shape Mode

	public int iMode = 0; // Mode of the view
	public int iCurrentObject = 0; // Current Object
	private String SpeechText = "A.";
	private String[] mShapeNames = { "Circle", "Triangle", "Square", "Rectangle", "Oval",
			"Diamond", "Heart", "Star", "Pentagon" };
	
	// Shape name images shown in shape mode
	private Integer[] mShapeIds = { R.drawable.circletext, R.drawable.triangletext,
		 R.drawable.squaretext,
			R.drawable.rectangletext, R.drawable.ovaltext,
			R.drawable.diamondtext, R.drawable.hearttext, R.drawable.startext,
			R.drawable.pentagontext, };

	// Context the view was created with
	Context objcontext;
	// Default constructor
	public myCanvas(Context context) {

		super(context);
		objcontext = context;
		setFocusable(true);

		// Initialize the view
		initializeView();
	}

	public myCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		objcontext = context;
		initializeView();
	}

	// Another form of view here based on the style
	public myCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		objcontext = context;
		initializeView();
	}

	// Function to initialize view
	private void initializeView() {

		mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mOutlinePaint.setPathEffect(new CornerPathEffect(10));
		mOutlinePaint.setColor(0xffff00ff); // Color magenta
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setStrokeWidth(6);
		mOutlinePaint.setTextAlign(Paint.Align.CENTER);

		// Scaling by display density keeps the letter at a similar physical size on every screen.
		mOutlinePaint.setTextSize(280 * getResources().getDisplayMetrics().density);
		
		mPenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		
		mPenPaint.setStyle(Paint.Style.STROKE);
		mPenPaint.setStrokeWidth(12);
		mPenPaint.setColor(0xff00ff00); // color green
		
		mPath = new Path();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap mBitmap;

		String text;
		canvas.drawColor(0xFFFFFFFF); // Color White
		invalidate();

		// Any mode other than MODE_ALPHABET is drawn as shapes.
		if (iMode == MODE_ALPHABET) {

			text = BigAlphabet(iCurrentObject); // Get the current alphabet
			// The text is centred on x, and the baseline sits at two thirds of the height; a 600
			// pixel tall view gets a baseline at 400.
			canvas.drawText(text, (this.getRight() - this.getLeft()) / 2,
					(this.getBottom() - this.getTop()) / 1.5f, mOutlinePaint);
		} else {
			// Shape mode
			int mod = iCurrentObject % 9;
			// The branch order must match the order of mShapeIds, because the same mod picks both
			// the outline and the name image.
			if (mod == 0)// Shape circle
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.circle);
				canvas.drawBitmap(mBitmap, 30, 30, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			} else if (mod == 1)//Shape Triangle
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.triangle);
				canvas.drawBitmap(mBitmap, 30, 55, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}else if (mod == 2)
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.square);
				canvas.drawBitmap(mBitmap, 30, 55, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}else if (mod == 3)
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.rectangle);
				canvas.drawBitmap(mBitmap, 30, 55, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}else if (mod == 4)
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.oval);
				canvas.drawBitmap(mBitmap, 30, 55, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}else if (mod == 5)
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.diamond);
				canvas.drawBitmap(mBitmap, 30, 58, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}else if (mod == 6)
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.heart);
				canvas.drawBitmap(mBitmap, 30, 58, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}else if (mod == 7)
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.star);
				canvas.drawBitmap(mBitmap, 30, 55, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}else if (mod == 8)
			{
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.pentagon);
				canvas.drawBitmap(mBitmap, 30, 55, mPenPaint);// Place the shape
																// on a
																// background
																// paper
			}

			// mod stays within 0 to 8 while iCurrentObject is not negative, which the next and
			// previous methods keep.
			mBitmap = BitmapFactory.decodeResource(getResources(),
					mShapeIds[mod]);

			canvas.drawBitmap(mBitmap, 3, 4, mPenPaint);// Place the shape name
														// on a notepad
		}
		canvas.drawPath(mPath, mPenPaint); // Draw the path

	}

	// Function to clear the canvas
	public void clearCanvas(ImageView objSampleImage) {

		mPath.reset();
		invalidate();
	}

	public void setMode(int nMode) {
		iMode = nMode;
		// The index is reset so that SpeechText below matches item 0 of the new mode.
		iCurrentObject = 0;
		mOutlinePaint.setTypeface(Typeface.DEFAULT);
		if (iMode == MODE_ALPHABET) {
			SpeechText = "A.";
		} else if (iMode == MODE_SHAPE){
			SpeechText = "Circle";
			
		}

		mPath.reset();
		invalidate();

	}

	public int getPenColor(){
		return mPenPaint.getColor();
	}
	
	@Override
	public void colorChanged(int color) {
		mPenPaint.setColor(color);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		// Returning true for the down event is what makes the view receive the later move and up
		// events of the same gesture.
		return true;
	}

	public void moveToNextItem(ImageView objSampleImage) {
		iCurrentObject++;
		clearCanvas(null);

		if (iMode == MODE_ALPHABET) {
			if (iCurrentObject >= 26)
				iCurrentObject = 0;
		} else {
			// This limit of 9 must match the length of mShapeIds and the modulus used in onDraw.
			if (iCurrentObject >= 9)
				iCurrentObject = 0;
		}
		SpeechText = iMode == MODE_ALPHABET ? BigAlphabet(iCurrentObject) + "." : mShapeNames[iCurrentObject];
	}

	public void moveToPrevItem(ImageView objSampleImage) {

		iCurrentObject--;
		clearCanvas(null);

		if (iMode == MODE_ALPHABET) {
			if (iCurrentObject < 0)
				iCurrentObject = 25;
		} else {

			if (iCurrentObject < 0)
				iCurrentObject = 8;

		}
		SpeechText = iMode == MODE_ALPHABET ? BigAlphabet(iCurrentObject) + "." : mShapeNames[iCurrentObject];

	}

	private void touch_start(float x, float y) {
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Moves under 4 pixels on both axes are ignored without updating mX and mY, so small moves
		// add up until one passes the tolerance.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// The curve uses the previous point as its control point and ends halfway to the new
			// touch, which smooths the stroke. A move from (0,0) to (10,6) ends the curve at
			// (5,3).
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	private void touch_up() {
		// Each curve stops at a midpoint, so this line closes the gap to the last accepted touch
		// point.
		mPath.lineTo(mX, mY);
	}

	public String GetSpeechText() {
		return SpeechText;
	}

	// Returns the capital letter for the given index

	private String BigAlphabet(int iCurrentObject) {

		// Adding the index to the ASCII code of "A" gives one capital letter; index 0 gives "A"
		// and index 25 gives "Z".
		byte byAlphabet[] = { 65 };
		int mod = iCurrentObject % 26;
		byAlphabet[0] += mod;

		return new String(byAlphabet);
	}
}
