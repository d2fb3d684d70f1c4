/*
 * Inflates the main fragment layout and checks two kinds of CustomToggleButton. The buy, rent and
 * holiday group behaves like radio buttons and keeps exactly one checked. A category toggle
 * outside any group flips on and off. The test also checks that the icon follows the checked state
 * and that the listeners record their events in the order expected.
 */
package com.norroro.casasapo.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.norroro.casasapo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomToggleButtonTest {

    @Test
    public void businessGroupKeepsOneCheckedAndCategoriesToggle() {
        // Inflates with the app's theme, as the activity's own layout would be.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_main, null);
        CustomToggleButton buy = (CustomToggleButton) root.findViewById(R.id.toggleCompra);
        CustomToggleButton rent = (CustomToggleButton) root.findViewById(R.id.toggleAlugar);
        CustomToggleButton holiday = (CustomToggleButton) root.findViewById(R.id.toggleFerias);
        CustomToggleButton apartments = (CustomToggleButton) root.findViewById(R.id.toggleApartamentos);

        // Grouped as the listings screen groups them.
        buy.addToGroup(rent);
        // Each button is added to the groups of the other two, so checking any one of them
        // unchecks the rest.
        buy.addToGroup(holiday);
        holiday.addToGroup(buy);
        holiday.addToGroup(rent);
        rent.addToGroup(holiday);
        rent.addToGroup(buy);

        List<String> events = new ArrayList<>();
        // The check listener records a change to checked; the click listener records the state
        // after each click.
        rent.setOnCheckListener(() -> events.add("rent checked"));
        rent.setOnClickListener((BooleanCallback) checked -> events.add("rent " + checked));
        apartments.setOnClickListener((BooleanCallback) checked -> events.add("apartments " + checked));

        // The layout starts "buy" checked (styleable index 2).
        assertTrue(buy.isChecked());

        // Rent goes from unchecked to checked, logging "rent checked" and then "rent true"; buy
        // and holiday are cleared.
        rent.performClick();
        assertFalse(buy.isChecked());
        assertTrue(rent.isChecked());
        assertFalse(holiday.isChecked());

        // A click on the checked member of a group keeps it checked.
        rent.performClick();
        // The state did not change, so only "rent true" is logged again, without a second "rent
        // checked".
        assertTrue(rent.isChecked());

        // The icon follows the state: index 0 is the unchecked drawable, 1 the checked one.
        assertSame(context.getDrawable(R.drawable.toggle_on).getConstantState(), rent.getCompoundDrawables()[1].getConstantState());
        // Buy, now unchecked, shows the off icon.
        assertSame(context.getDrawable(R.drawable.toggle_off).getConstantState(), buy.getCompoundDrawables()[1].getConstantState());

        // A category toggle, in no group, turns on and off.
        apartments.performClick();
        // The second click turns the category off again, logging "apartments false".
        apartments.performClick();
        assertFalse(apartments.isChecked());

        // Five events in order: rent's first click logs two, its second click logs one, and each
        // apartments click logs one.
        assertEquals(Arrays.asList("rent checked", "rent true", "rent true", "apartments true", "apartments false"), events);
    }
}
