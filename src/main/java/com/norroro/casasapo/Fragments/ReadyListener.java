/*
 * Callback fired by the metadata sync screen just before the property list replaces it.
 */
package com.norroro.casasapo.Fragments;

public interface ReadyListener {

    public void onReady();
}
