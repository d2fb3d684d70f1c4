/*
 * Container that adds a cross icon to its top-left corner once inflated. It switches between a
 * normal mode, in which it takes every touch from its children, and a delete mode, in which the
 * icon is shown and the children receive touches. toggleDeleteMode scales the icon in or out over
 * 200 ms. The icon's click listener and the shrink animation's listener are each given this frame,
 * and callbacks holds the DeleteConfirmListener exposed through its getter and setter.
 */
package com.norroro.casasapo.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norroro.casasapo.R;

public class DeleteFrame extends RelativeLayout {
	ImageView deleteIcon;
	DeleteConfirmListener callbacks;
	
	boolean deleteMode = false;
		
	public DeleteFrame(Context context) {
		super(context);
	}
	
	public DeleteFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DeleteFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public DeleteConfirmListener getCallbacks() {
		return callbacks;
	}
	
	public void setCallbacks(DeleteConfirmListener callbacks) {
		this.callbacks = callbacks;
	}
	
	/**
	 * Requires onFinishInflate to have run, because that is where deleteIcon is created.
	 */
	public void toggleDeleteMode() {
		if(!deleteMode) {
			deleteIcon.setScaleX(0);
			deleteIcon.setScaleY(0);
			deleteIcon.setVisibility(View.VISIBLE);
			
			// The icon grows from scale 0 to 1 over 200 ms, without the hide listener of a shrink.
			deleteIcon.animate().scaleX(1).scaleY(1).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(null).start();
		}
		else{
			// The shrink animation passes this frame to HideAnimationListener for its end.
			deleteIcon.animate().scaleX(0).scaleY(0).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new HideAnimationListener(this)).start();
		}
		
		// The mode flips as soon as the animation starts, not when it ends.
		deleteMode = !deleteMode;
	}
	
	public void setDeleteMode(boolean deleteMode) {
		// Toggles only on a real change, so asking for the current mode does not restart the
		// animation.
		if(this.deleteMode != deleteMode) 
			toggleDeleteMode();
	}
		
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Outside delete mode the frame intercepts every touch, so no child, the icon included,
		// receives any; in delete mode touches reach the children.
		if(!deleteMode)
			return true;
		
		return false;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		ImageView delete = new ImageView(getContext());
		delete.setImageDrawable(getResources().getDrawable(R.drawable.cross));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The 45-pixel padding on every side makes the tap area larger than the cross drawable.
		delete.setPadding(45,45,45,45);
		delete.setLayoutParams(params);
		delete.setVisibility(View.INVISIBLE);
				
		deleteIcon = delete;
		
		delete.setOnClickListener(new DeleteIconClickListener(this));
		
		// Because it is added last, the icon is drawn above the children inflated from XML.
		addView(delete);
	}	
}
