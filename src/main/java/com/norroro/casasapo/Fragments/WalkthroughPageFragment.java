/*
 * Shows one of two walkthrough pages, chosen by the index passed to setPageIndex before the
 * fragment is created. Index 0 inflates the first layout and wires its next button, and index 1
 * inflates the second layout and wires its finish button. Each page loads two images with
 * ImageLoader. When inflating or wiring fails, the walkthrough preference is stored as done.
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroro.casasapo.R;
import com.norroro.casasapo.WalkthroughActivity;
import com.norroro.util.PreferenceHelper;

public class WalkthroughPageFragment extends Fragment {

    /**
     * Only 0 and 1 are handled; any other value gives no view and no wiring.
     */
    private int pageIndex;

    public WalkthroughPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // An inflate failure marks the walkthrough as done and asks the activity to finish it,
            // then falls through to return null.
            if (pageIndex == 0) {

                return inflater.inflate(R.layout.walkthrough_part_one, container, false);
            } else if (pageIndex == 1) {

                return inflater.inflate(R.layout.walkthrough_part_two, container, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceHelper.putPreference(getActivity(), "walkthrough", "true");
            ((WalkthroughActivity) getActivity()).finishWalkthrough();
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (pageIndex == 0) {
                // The buttons and images are found through the activity's view tree, not through
                // getView.
                getActivity().findViewById(R.id.btn_next).setOnClickListener(new WalkthroughNextListener(this));

                ImageLoader.getInstance().displayImage("drawable://2130837771", (ImageView) getActivity().findViewById(R.id.imageView));
                ImageLoader.getInstance().displayImage("drawable://2130837773", (ImageView) getActivity().findViewById(R.id.imageView2));
            } else if (pageIndex == 1) {

                getActivity().findViewById(R.id.btn_use).setOnClickListener(new WalkthroughFinishListener(this));

                ImageLoader.getInstance().displayImage("drawable://2130837772", (ImageView) getActivity().findViewById(R.id.imageView));
                ImageLoader.getInstance().displayImage("drawable://2130837770", (ImageView) getActivity().findViewById(R.id.imageView2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike onCreateView, a failure here only records the walkthrough as done and leaves
            // the activity open.
            PreferenceHelper.putPreference(getActivity(), "walkthrough", "true");
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
