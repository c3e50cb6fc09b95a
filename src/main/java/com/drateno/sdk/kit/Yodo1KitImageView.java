/*
 * Adds no behaviour to Yodo1BaseImageView; its three constructors pass the context, attributes and
 * default style attribute straight to the base class.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.util.AttributeSet;

import com.drateno.sdk.base.android.Yodo1BaseImageView;

public class Yodo1KitImageView extends Yodo1BaseImageView{
	public Yodo1KitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Yodo1KitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public Yodo1KitImageView(Context context) {
		super(context);
	}
}
