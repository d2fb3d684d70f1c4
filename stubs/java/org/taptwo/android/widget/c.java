// Stand-in for android-viewflow (the flow indicator type, which the app names org.taptwo.android.widget.c
// and hands to ViewFlow.setFlowIndicator): a view told which flow it shows and each page the flow selects.
package org.taptwo.android.widget;

public interface c extends ViewFlow.ViewSwitchListener {

    /** The flow whose pages this indicator shows; told again when its pages change. */
    void setViewFlow(ViewFlow viewFlow);
}
