/*
 * Supplies a toolbar action view holding a single favourite icon that toggles state and blinks
 * while a change is pending. Clicks on the icon go to FavoriteClickListener. startLoading flips
 * isActivated and starts an endless alpha animation whose FavoriteAnimationListener is given this
 * provider, so it can check isFinished, which stopLoading sets. setActivated fades the icon to
 * full or zero opacity to show the settled state.
 */
package com.norroro.casasapo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class FavoriteProvider extends ActionProvider {
	ImageView mImageView;
    /**
     * True when no blinking is in progress; startLoading sets it false and stopLoading sets it
     * true.
     */
    boolean isFinished = true;
    ActivationListener mCallbacks;
    /**
     * Favourite state. startLoading flips it before the outcome is known, and setActivated
     * overwrites it with the final value.
     */
    boolean isActivated;
    int repeatCounts = 0;

	
	public FavoriteProvider(Context context) {
        super(context);
    }
	
	public ActivationListener getmCallbacks() {
        return mCallbacks;
    }
	
	public void setmCallbacks(ActivationListener mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

	public boolean isFinished(){
        return isFinished;
    }

    
    @Override
    public View onCreateActionView() {
        // Inflate the action view to be shown on the action bar.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.action_provider_favorite, null);

        mImageView = (ImageView) view.findViewById(R.id.imageView);
        // mImageView stays null until this runs, so startLoading needs the action view to exist
        // first; setActivated checks for that case.
        mImageView.setOnClickListener(new FavoriteClickListener(this));
                        
        return view;
    }
    
    public void startLoading(){
        isFinished = false;
        isActivated = !isActivated;
        repeatCounts = 0;

        // The animation runs from the current end point to the other one. At alpha 1 it goes from
        // 1 to 0, and at any other alpha, such as 0.4 mid-fade, it goes from 0 to 1.
        ObjectAnimator blinking = ObjectAnimator.ofFloat(mImageView, "alpha",
                new float[] { mImageView.getAlpha() == 1f ? 1f : 0,
                        mImageView.getAlpha() != 1f ? 1f : 0});
        blinking.setInterpolator(new LinearInterpolator());
        blinking.setRepeatMode(ObjectAnimator.REVERSE);
        // With REVERSE and INFINITE the alpha bounces back and forth until the animator is ended;
        // stopLoading itself only changes the flag.
        blinking.setRepeatCount(ValueAnimator.INFINITE);
        blinking.addListener(new FavoriteAnimationListener(this));
        blinking.start();
    }

    public void stopLoading(){
        isFinished = true;
    }

   public boolean isActivated(){
        return isActivated;
    }
    
    public void setActivated(boolean active){
        if(mImageView != null){
            if(active){
                mImageView.animate().alpha(1).setDuration(200);
            }else{
                mImageView.animate().alpha(0).setDuration(200);
            }
        }

        // The flag is stored even when mImageView is null, and in that case no fade runs.
        isActivated = active;
    }


}
