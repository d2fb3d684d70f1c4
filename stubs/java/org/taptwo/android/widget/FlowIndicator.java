// Stand-in for android-viewflow (org.taptwo.android.widget.FlowIndicator, which the app hands to
// ViewFlow.setFlowIndicator): a view told which flow it shows and each page the flow selects.
package org.taptwo.android.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /** The flow whose pages this indicator shows; told again when its pages change. */
    void setViewFlow(ViewFlow viewFlow);
}
