/*
 * Callback a child fragment uses to ask its host to change tabs.
 */
package com.norroro.casasapo.Fragments;

public interface TabSwitchListener {

    void onTabSwitchRequested();
}
