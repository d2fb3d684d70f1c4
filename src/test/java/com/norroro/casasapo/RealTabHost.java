package com.norroro.casasapo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost keeps the tabs in a list and draws none, and the detail screen cannot
 * open on it. This empty shadow, named in robolectric.properties, lets the framework's TabHost run
 * as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for the tab specs. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
