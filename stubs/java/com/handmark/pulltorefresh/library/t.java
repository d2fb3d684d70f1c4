// Adapter for Android-PullToRefresh 2.1.1 (PullToRefreshBase.State): the state of a pull as the app's
// n listener receives it, one constant for each state of the real view (n maps them by name).
package com.handmark.pulltorefresh.library;

public enum t {
    RESET,
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH,
    REFRESHING,
    MANUAL_REFRESHING,
    OVERSCROLLING
}
