package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A palette of colour swatches. Touching a swatch hands its colour to the listener and closes the
 * dialog; the swatch of the colour given at construction is framed as the current choice.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] PALETTE = {
		0xff000000, 0xff808080, 0xff8b4513, 0xffff0000,
		0xffff8000, 0xffffff00, 0xff00ff00, 0xff008000,
		0xff00ffff, 0xff0000ff, 0xff800080, 0xffff00ff
	};
	private static final int COLUMNS = 4;

	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getContext().getResources().getDisplayMetrics().density;
		int size = (int) (56 * density + 0.5f);
		LinearLayout palette = new LinearLayout(getContext());
		palette.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < PALETTE.length; i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				palette.addView(row);
			}
			final int color = PALETTE[i];
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			// The current choice gets a thick frame, the others a thin one.
			swatch.setStroke((int) ((color == mInitialColor ? 6 : 1) * density), 0xff404040);
			View swatchView = new View(getContext());
			swatchView.setBackground(swatch);
			swatchView.setSelected(color == mInitialColor);
			swatchView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mListener.colorChanged(color);
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(4, 4, 4, 4);
			row.addView(swatchView, params);
		}
		setContentView(palette);
	}
}
