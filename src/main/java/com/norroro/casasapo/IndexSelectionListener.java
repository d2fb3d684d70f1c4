/*
 * Callback that receives the position of the item chosen in a list.
 */
package com.norroro.casasapo;

public interface IndexSelectionListener {
    void onIndexSelected(int index);
}
