/*
 * Callback that is told which MapType was chosen from the provider's list.
 */
package com.norroro.casasapo;

public interface MapTypeListener {
    void onMapTypeSelected(MapType type);
}
