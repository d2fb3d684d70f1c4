/*
 * Holds the views of one auction row so PropertyAuctionAdapter can reuse them. stepColors keeps
 * the step label's original colours so they can be restored after a status colour has been
 * applied.
 */
package com.norroro.casasapo.adapters;

import android.content.res.ColorStateList;
import android.widget.TextView;

import org.taptwo.android.widget.ViewFlow;
import org.taptwo.android.widget.FlowIndicator;

class AuctionRowHolder {
    TextView price;
    TextView property;
    TextView town;
    TextView discount;
    TextView legend;
    TextView step;
    ColorStateList stepColors;

    ViewFlow flow;
    FlowIndicator indicator;
}
