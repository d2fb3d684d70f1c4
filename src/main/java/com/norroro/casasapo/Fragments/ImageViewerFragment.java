/*
 * Full-screen photo pager: a ViewFlow shows the Photo list from the arguments, with a caption
 * counter and a top bar that slides in and out. Touches on the root view and on the flow both
 * reach handleTouchEvent, which treats a press and release without more than 10 pixels of movement
 * as a tap that toggles the bar. showActionBar grows the bar with ExpandAnimation and posts
 * ActionBarHideTask to collapse it five seconds later. hideActionBar shrinks it with
 * CollapseAnimation. Because the instance is retained, adapter, currentPosition and
 * actionBarVisible carry over when the view is rebuilt.
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.ViewFlowImageAdapter;
import com.norroro.auction.data.Photo;

import java.util.List;

import org.taptwo.android.widget.ViewFlow;

/**
 * This class handles displaying images in full screen.
 */
public class ImageViewerFragment extends Fragment {

    /**
     * Created on the first onCreateView and reused by later ones while the retained instance
     * lives.
     */
    private ViewFlowImageAdapter adapter;
    /**
     * True from a press until the finger moves more than 10 pixels from touchStartX/touchStartY.
     * Only a new press sets it again.
     */
    private boolean touching;
    private float touchStartX, touchStartY;
    /**
     * Shared with ActionBarHideTask, which clears it after the delayed collapse. onCreateView
     * shows the bar again only while it is true.
     */
    boolean actionBarVisible = true;
    /**
     * A value of -1 means no page has been shown yet. ImageSwitchListener overwrites it on every
     * page switch.
     */
    int currentPosition = -1;

    /**
     * Handles user touching the screen to disappear/appear action bar.
     *
     * @param event MotionEvent
     */
    void handleTouch(MotionEvent event) {
        handleTouchEvent(event);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        // Keeps this fragment instance across activity re-creation, so the fields above survive
        // while only the view is rebuilt.
        setRetainInstance(true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().hide();
        // The "contentUrl" argument is read as a serialized List of Photo. The same list feeds the
        // switch listener, the adapter and the counter text.
        final List<Photo> photos = (List<Photo>) getArguments().getSerializable("contentUrl");
        ViewFlow flow = (ViewFlow) rootView.findViewById(R.id.viewflow);
        View.OnTouchListener rootTouchListener = new ImageTouchListener(this);
        rootView.setOnTouchListener(rootTouchListener);
        View.OnTouchListener flowTouchListener = new ImageFlowTouchListener(this);
        flow.setOnTouchListener(flowTouchListener);
        ViewFlow.ViewSwitchListener switchListener = new ImageSwitchListener(this, photos, rootView);
        flow.setOnViewSwitchListener(switchListener);

        if (adapter == null) {
            adapter = new ViewFlowImageAdapter(getActivity(), 0, photos);
        }

        // Example: on first creation with initialPosition 3, page 3 opens. After a rebuild, the
        // last switched position wins instead.
        currentPosition = currentPosition < 0 ? getArguments().getInt("initialPosition") : currentPosition;
        flow.setAdapter(adapter, currentPosition);

        // Each show schedules its own collapse five seconds later, so a rebuilt view briefly shows
        // the bar again.
        if (actionBarVisible) {
            showActionBar(rootView.findViewById(R.id.fullScreenActionBar));
        }

        rootView.findViewById(R.id.button).setOnClickListener(new ExitClickListener(this));
        ((TextView) rootView.findViewById(R.id.txtDisplayLocation)).setText(currentPosition + 1 + "/" + photos.size());

        return rootView;
    }

    /**
     * Handles a user touching the screen.  A tap toggles the action bar; moving more than
     * 10 pixels before lifting cancels the tap.
     *
     * @param event MotionEvent
     */
    private void handleTouchEvent(MotionEvent event) {
        // Events are dropped only when the fragment is both detached and not added.
        if (!(isDetached()) || isAdded()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    touching = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release or cancel counts as a tap only if no large move cleared touching
                    // since the press. The tap then flips the bar and actionBarVisible together.
                    if (touching) {
                        if (actionBarVisible) {
                            // The bar is looked up through the activity rather than the root view
                            // kept in onCreateView.
                            hideActionBar(getActivity().findViewById(R.id.fullScreenActionBar));
                        } else {
                            showActionBar(getActivity().findViewById(R.id.fullScreenActionBar));
                        }
                        actionBarVisible = !(actionBarVisible);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Example: a press at (100, 200) moving to (111, 200) exceeds 10 on x and
                    // cancels the tap. Moving to (110, 210) keeps it.
                    if (touching && (Math.abs(touchStartX - event.getX()) > 10.0f || Math.abs(touchStartY - event.getY()) > 10)) {
                        touching = false;
                    }
                    break;
            }
        }
    }

    /**
     * Shows the action bar on top of image and hides it again after five seconds.
     *
     * @param view View (ActionBar)
     */
    private void showActionBar(View view) {

        // Measures the full wrap height at the screen's width first, then starts the view at
        // height 0 and grows it to that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This height comes from the measure call above; the bar's current layout height is not
        // read.
        final int targetHeight = view.getMeasuredHeight();

        // The height is set to 0 before making the view visible, so the first frame starts fully
        // collapsed.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(this, view, targetHeight);
        // Duration is the height in dp plus 200 ms, e.g. 96 px at density 2.0 gives 48 + 200 = 248
        // ms.
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density) + 200);
        view.startAnimation(a);

        // Each call posts its own hide on a Handler for the calling thread. No earlier post is
        // removed here.
        new Handler().postDelayed(new ActionBarHideTask(this, view), 5000);
    }

    /**
     * Hide action bar.
     *
     * @param view View (ActionBar)
     */
    final void hideActionBar(View view) {
        // Uses the bar's last measured height. CollapseAnimation restores this value as the layout
        // height once the bar is GONE.
        final int targetHeight = view.getMeasuredHeight();

        Animation a = new CollapseAnimation(this, view, targetHeight);
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density) + 200);
        view.startAnimation(a);
    }
}
