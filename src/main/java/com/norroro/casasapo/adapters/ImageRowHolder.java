/*
 * Holds an image view and its surrounding RelativeLayout for one reusable row.
 */
package com.norroro.casasapo.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageRowHolder{
    ImageView image;
    RelativeLayout container;
}
