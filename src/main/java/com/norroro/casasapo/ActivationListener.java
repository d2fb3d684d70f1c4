/*
 * Callback through which a favorite toggle reports its current activation state.
 */
package com.norroro.casasapo;

public interface ActivationListener{
    public void onActivationChanged(boolean isActivated);
}
