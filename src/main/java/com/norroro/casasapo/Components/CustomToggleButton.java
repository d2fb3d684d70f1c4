/*
 * Button that works as a toggle and shows its state with a top compound icon, one drawable for
 * checked and one for unchecked. Icons and the starting state come from XML attributes, and each
 * constructor ends in updateDrawable, which also makes the button its own click listener. A click
 * checks or unchecks the button and, when it becomes checked, unchecks every button in its group,
 * which gives radio-like behaviour. Two separate callbacks are kept: one fires only when the
 * button becomes checked, the other on every click with the resulting state.
 */
package com.norroro.casasapo.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.norroro.casasapo.R;

import java.util.ArrayList;
import java.util.List;

public class CustomToggleButton extends Button implements View.OnClickListener
{
    public CustomToggleButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomToggleButton);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
                // Indexes 0, 1 and 2 are positions within the CustomToggleButton styleable and
                // hold the unchecked icon, the checked icon and the checked flag; only attributes
                // present in XML are visited.
                case 0:
                    uncheckedDrawable = a.getResourceId(attr, R.drawable.ic_launcher);
                    break;

                case 1:
                    checkedDrawable = a.getResourceId(attr, R.drawable.ic_launcher);
                    break;

                case 2:
                    checked = a.getBoolean(attr, false);
                    break;
            }
        }
        // Returns the TypedArray to the system pool, so it must not be read after this.
        a.recycle();

        // Set icon according to checked state
        updateDrawable();
    }

    /**
     * Built in code, no attributes are read: both icon ids stay 0, which shows no icon, and the
     * button starts unchecked.
     */
    public CustomToggleButton(Context context)
    {
        super(context);

        // Update state
        updateDrawable();
    }

    public CustomToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomToggleButton);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
            switch (attr)
            {
                case 0:
                    uncheckedDrawable = a.getResourceId(attr, R.drawable.ic_launcher);
                    break;

                case 1:
                    checkedDrawable = a.getResourceId(attr, R.drawable.ic_launcher);
                    break;

                case 2:
                    checked = a.getBoolean(attr, false);
                    break;
            }
        }
        a.recycle();

        // Set icon according to checked state
        updateDrawable();
    }

    /**
     * Also registers the button as its own View click listener; clicks toggle the button only
     * after this has run.
     */
    private void updateDrawable()
    {
        if(checked)
            setCompoundDrawablesWithIntrinsicBounds(0, checkedDrawable, 0, 0);
        else
            setCompoundDrawablesWithIntrinsicBounds(0, uncheckedDrawable, 0, 0);


        setOnClickListener(this);
    }

    /**
     * Drawable resource ids for the top icon in each state; 0 means no icon.
     */
    private int checkedDrawable, uncheckedDrawable;
    private boolean checked;
    private ActionCallback checkListener;
    private BooleanCallback clickListener;
    /**
     * Raw list of CustomToggleButton filled only by addToGroup; when it is non-empty, a click
     * cannot uncheck this button.
     */
    private List group;

    /**
     * Grouping is one-way: for full radio behaviour each button must also be added to the other
     * buttons' groups. Adding the same button twice is allowed and simply unchecks it twice.
     */
    public void addToGroup(CustomToggleButton button)
    {
        if(group == null)
            group = new ArrayList();

        group.add(button);
    }

    public boolean isChecked()
    {
        return checked;
    }

    /**
     * Changes only the state and icon; no callback fires and the group is untouched, so onClick
     * can uncheck members without recursion.
     */
    public void setChecked(boolean checked)
    {
        this.checked = checked;

        if(this.checked)
            setCompoundDrawablesWithIntrinsicBounds(0, checkedDrawable, 0, 0);
        else
            setCompoundDrawablesWithIntrinsicBounds(0, uncheckedDrawable, 0, 0);
    }

    public void setOnCheckListener(ActionCallback c)
    {
        checkListener = c;
    }

    @Override
    public void onClick(View view)
    {
        // Example: A has B in its group. Clicking a checked A leaves it checked; clicking an
        // unchecked A checks it, unchecks B and fires the check listener.
        if(checked)
        {
            if(group == null || group.size() == 0)
                setChecked(false);
        }
        else{
            setChecked(true);

            if(group != null)
                for(Object b : group)
                    ((CustomToggleButton) b).setChecked(false);
            if(checkListener != null)
                checkListener.onAction();
        }

        // Fires on every click with the resulting state, including clicks that leave a grouped
        // button checked.
        if(clickListener != null)
            clickListener.onStateChanged(checked);
    }

    /**
     * Overload taking a BooleanCallback: it stores a separate callback and leaves the View click
     * listener, which is this button, in place.
     */
    public void setOnClickListener(BooleanCallback c)
    {
        clickListener = c;
    }
}
