// Stand-in for android-viewflow (the page-switch listener, which the app names org.taptwo.android.widget.i
// and sets with ViewFlow.setOnViewSwitchListener): told each page the flow selects.
package org.taptwo.android.widget;

import android.view.View;

public interface i {

    /** onSwitched: the page at position, whose view is given, is now the one shown. */
    void a(View view, int position);
}
