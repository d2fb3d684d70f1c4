// Adapter for Android-PullToRefresh 2.1.1 (PullToRefreshBase.OnPullEventListener): the app implements
// the pull-event listener as n with a(view, t, l); each pull event of the real view is handed on to it,
// with the state and mode given as t and l.
package com.handmark.pulltorefresh.library;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface n extends PullToRefreshBase.OnPullEventListener {

    void a(PullToRefreshBase refreshView, t state, l mode);

    @Override
    default void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        a(refreshView, t.valueOf(state.name()), l.valueOf(direction.name()));
    }
}
