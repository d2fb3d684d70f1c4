/*
 * Caches a drawer row's text and thumbnail views for reuse.
 */
package com.norroro.casasapo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class NavigationDrawerHolder {
	public TextView detail;
	public ImageView thumbnail;
}
