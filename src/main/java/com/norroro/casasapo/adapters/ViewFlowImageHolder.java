/*
 * Holds the single ImageView of a carousel page so recycled pages skip the lookup.
 */
package com.norroro.casasapo.adapters;

import android.widget.ImageView;

class ViewFlowImageHolder {
	ImageView image;
}
