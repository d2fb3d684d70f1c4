// Adapter for Android-PullToRefresh 2.1.1 (PullToRefreshBase.Mode): the direction of a pull as the app's
// n listener receives it, one constant for each mode of the real view (n maps them by name).
package com.handmark.pulltorefresh.library;

public enum l {
    DISABLED,
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH,
    MANUAL_REFRESH_ONLY
}
