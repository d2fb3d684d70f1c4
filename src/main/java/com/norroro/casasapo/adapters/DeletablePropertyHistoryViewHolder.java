/*
 * Caches the views of one favourite row, including its DeleteFrame, so recycled rows are bound
 * without new lookups.
 */
package com.norroro.casasapo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.norroro.casasapo.Components.DeleteFrame;

class DeletablePropertyHistoryViewHolder {
    TextView location;
    ImageView image;
    TextView businessText;
    TextView name;
    TextView lastVisited;
    DeleteFrame deleteFrame;
}
