/*
 * Counts the repeats of a favorite icon's repeating animation in its provider's shared state. Once
 * the provider is marked finished, it stops on an odd repeat count and fades the image to fully
 * shown if activated, or hidden if not.
 */
package com.norroro.casasapo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FavoriteAnimationListener extends AnimatorListenerAdapter{
    final FavoriteProvider favoriteProvider;
    FavoriteAnimationListener(FavoriteProvider provider){
        this.favoriteProvider=provider;
    }
    @Override
    public void onAnimationRepeat(Animator animation) {
        favoriteProvider.repeatCounts++;
        // The count is raised before this test, so with isFinished set, repeats 1 and 3 stop the
        // animation and repeat 2 lets another cycle run.
        if(favoriteProvider.isFinished && favoriteProvider.repeatCounts%2!=0){

            animation.cancel();
            favoriteProvider.mImageView.animate().alpha(favoriteProvider.isActivated ? 1.0f:0.0f)
                    .setDuration(200);
        }
        super.onAnimationRepeat(animation);
    }

}
