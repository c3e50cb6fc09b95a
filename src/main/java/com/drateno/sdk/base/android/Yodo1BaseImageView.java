/*
 * Extends AppCompatImageView with pass-through constructors only. Each one hands its context,
 * attributes and style arguments to the superclass unchanged, covering creation from code and from
 * XML.
 */
package com.drateno.sdk.base.android;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class Yodo1BaseImageView extends AppCompatImageView{
	public Yodo1BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Yodo1BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public Yodo1BaseImageView(Context context) {
		super(context);
	}
}
