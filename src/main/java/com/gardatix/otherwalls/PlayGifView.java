/*
 * Decodes the resource through ImageDecoder and shows the drawable; when decoding throws
 * IOException, ImageView's own setImageResource is used instead.
 */
package com.gardatix.otherwalls;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Plays the GIF given to setImageResource, sized to it.
 */
public class PlayGifView extends ImageView {
	public PlayGifView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void setImageResource(final int resId) {
		try{
			final Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
			// An AnimatedImageDrawable stays on its first frame until start() is called; still
			// images skip this step.
			if(gif instanceof AnimatedImageDrawable){
				((AnimatedImageDrawable) gif).start();
			}
			setImageDrawable(gif);
		}catch(final IOException e){
			super.setImageResource(resId);
		}
	}
}
