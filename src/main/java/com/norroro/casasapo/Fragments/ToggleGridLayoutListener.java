/*
 * Arranges the seven bedroom toggles in a GridLayout with as many columns as fit across the
 * display, once their size is known. It runs on the first global layout pass and detaches itself
 * so it runs once. It takes the width of btn_t6 plus 10 px as the cell width and divides the
 * display width by it. It then gives each toggle a row and column in reading order.
 */
package com.norroro.casasapo.Fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.GridLayout;

import com.norroro.casasapo.R;

class ToggleGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FilterFragment filterFragment;
    final View rootView;

    ToggleGridLayoutListener(FilterFragment filterFragment, View rootView) {
        this.filterFragment = filterFragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {

        // Older platforms only offer the removal method under its earlier name. Removing the
        // listener first means the relayout that the setLayoutParams calls below cause does not
        // run it again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rootView.findViewById(R.id.btn_t6).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            rootView.findViewById(R.id.btn_t6).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // The extra 10 px cover the 5 px margin set on each side below.
        int cellSize = rootView.findViewById(R.id.btn_t6).getWidth() + 10;


        Display display = ((WindowManager) filterFragment.getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Integer division already rounds down: a 720 px display with 150 px cells gives 4
        // columns.
        int columns = (int) Math.floor(size.x / cellSize);
        int numViews = 7;

        GridLayout.LayoutParams[] params = new GridLayout.LayoutParams[numViews];

        int lastColumn = 0;
        int lastRow = 0;

        //Row and Column column index starts on 0
        for (int i = 0; i < numViews; i++) {
            // Toggles fill the grid row by row. With 4 columns, toggles 0-3 go to row 0 and
            // toggles 4-6 to row 1 at columns 0-2, since lastColumn restarts at 0 on each new row.
            int row = (int) Math.floor(i / columns);

            if (lastRow != row) {
                lastColumn = 0;
            }

            params[i] = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(lastColumn));

            params[i].setMargins(5, 5, 5, 5);

            lastRow = row;
            lastColumn++;
        }

        rootView.findViewById(R.id.btn_t0).setLayoutParams(params[0]);
        rootView.findViewById(R.id.btn_t1).setLayoutParams(params[1]);
        rootView.findViewById(R.id.btn_t2).setLayoutParams(params[2]);
        rootView.findViewById(R.id.btn_t3).setLayoutParams(params[3]);
        rootView.findViewById(R.id.btn_t4).setLayoutParams(params[4]);
        rootView.findViewById(R.id.btn_t5).setLayoutParams(params[5]);
        rootView.findViewById(R.id.btn_t6).setLayoutParams(params[6]);

        GridLayout bedroomLayout = (GridLayout) rootView.findViewById(R.id.gridview_bedroom);

        // The column count must equal the computed columns so every assigned column spec fits the
        // grid.
        bedroomLayout.setColumnCount(columns);
    }
}
