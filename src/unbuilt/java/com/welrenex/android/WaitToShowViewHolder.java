/*
 * Container view that holds one banner and asks it to show only once the container is in a window.
 * Each constructor registers an attach listener that calls showIfLoaded on the banner, if one is
 * set, and then unregisters itself. setShowable replaces any child with the new banner and calls
 * showIfLoaded right away when the holder is already attached, which it detects as a non-null
 * window token. Either order of attaching and calling setShowable therefore leads to a show
 * attempt.
 */
package com.welrenex.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrenex.Logger;
import com.welrenex.LoggerFactory;

public class WaitToShowViewHolder extends RelativeLayout {

	public static final Logger log = LoggerFactory.getLogger(WaitToShowViewHolder.class);
	
	public WelreNexBannerView banner;
	
	public WaitToShowViewHolder(Context context) {
		super(context);
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				// The banner may still be unset at attach time; setShowable then shows it once set.
				if(banner != null){
					log.debug("showing if loaded");
					banner.showIfLoaded();
				}
				// Removing the listener makes the attach check run only once, so a later detach
				// and reattach does not show the banner again.
				removeOnAttachStateChangeListener(this);
			}
		});
	}
	
	public WaitToShowViewHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				if(banner != null){
					log.debug("showing if loaded");
					banner.showIfLoaded();
				}
				removeOnAttachStateChangeListener(this);
			}
		});
	}

	public WaitToShowViewHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				if(banner != null){
					log.debug("showing if loaded");
					banner.showIfLoaded();
				}
				removeOnAttachStateChangeListener(this);
			}
		});
	}

	public void setShowable(WelreNexBannerView showable){
		// The previous child is removed first, so only the new banner remains inside the holder.
		removeAllViews();
		
		this.banner = showable;
		
		addView(showable, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		if(getWindowToken() != null){
			log.debug("showing if loaded");
			banner.showIfLoaded();
		}
	}
	
}
