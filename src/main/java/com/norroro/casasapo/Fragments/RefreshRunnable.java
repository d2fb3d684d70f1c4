/*
 * Wraps the fragment's favorites reload as a Runnable, so anything that runs a Runnable, such as a
 * Handler or a View's post, can trigger it.
 */
package com.norroro.casasapo.Fragments;

// Referenced classes of package com.norroro.casasapo.Fragments:
//            FavoritesFragment

class RefreshRunnable
        implements Runnable {

    final FavoritesFragment fragment;

    RefreshRunnable(FavoritesFragment favoritesFragment)
    {
        fragment = favoritesFragment;
    }

    @Override
    public void run()
    {
        fragment.loadFavorites();
    }
}
