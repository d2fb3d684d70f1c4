/*
 * Declares one no-argument callback, onCallback, for code that needs to signal a fragment.
 */
package com.norroro.casasapo.Fragments;

public interface FragmentCallback {

	void onCallback();
	
}
