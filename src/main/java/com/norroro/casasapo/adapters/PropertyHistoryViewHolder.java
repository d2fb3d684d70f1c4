/*
 * Caches the views of one history row so recycled rows skip findViewById lookups.
 */
package com.norroro.casasapo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class PropertyHistoryViewHolder {
    TextView location;
    ImageView image;
    TextView businessText;
    TextView name;
    TextView lastVisited;
}
