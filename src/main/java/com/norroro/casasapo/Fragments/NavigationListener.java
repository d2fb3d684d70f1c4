/*
 * Single-method callback that receives a selected position as an int.
 */
package com.norroro.casasapo.Fragments;

public interface NavigationListener {
	void onPositionSelected(int position);
}
