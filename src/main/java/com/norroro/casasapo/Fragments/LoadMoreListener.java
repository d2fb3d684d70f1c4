package com.norroro.casasapo.Fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.store.ListQueryTask;
import app.store.PageQuery;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norroro.auction.data.FavoriteProperty;
import com.norroro.casasapo.Components.LoadingDrawable;
import com.norroro.casasapo.R;

// Referenced classes of package com.norroro.casasapo.Fragments:
//            FavoritesFragment, LoadMoreCallback

class LoadMoreListener
        implements PullToRefreshBase.OnLastItemVisibleListener {

    final FavoritesFragment fragment;
    final View footerView;

    LoadMoreListener(FavoritesFragment favoritesFragment, View view)
    {
        fragment = favoritesFragment;
        footerView = view;
    }

    @Override
    public void onLastItemVisible()
    {
        // isLoading also acts as a stop flag. The callbacks leave it true after a short or empty
        // page, so later triggers do nothing until the list is loaded again.
        if(!fragment.isLoading)
        {
            fragment.isLoading = true;
            // The page counter is advanced before the query so that the request asks for the next
            // page.
            fragment.page++;
            // This spinner stays in the footer until LoadMoreCallback removes that footer.
            LoadingDrawable loadingDrawable = new LoadingDrawable(Color.parseColor("#7DBDFF"), 20F);
            loadingDrawable.start();
            ((ImageView)footerView.findViewById(R.id.imageView2)).setImageDrawable(loadingDrawable);
            fragment.listView.getRefreshableView().addFooterView(footerView, null, false);
            new ListQueryTask(new LoadMoreCallback(this)).execute(new PageQuery(FavoriteProperty.class, fragment.page));
        }
    }
}
