/*
 * Shows a search filter screen, copies the user's choices into a SearchFilter and passes it to a
 * SearchResultCallback. The host calls setFilter before the view is created, because onCreateView
 * reads the filter's business type to size the price slider. When a filter was given,
 * onActivityCreated resets every control and copies the stored values back in through
 * loadFilterState. Sliders, toggles and the spinner are wired to small listener classes that
 * receive this fragment. The apply action runs applyFilter, which turns the controls back into
 * filter values, sets page 1, notifies the callback and removes the fragment.
 */
package com.norroro.casasapo.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norroro.auction.data.SearchFilter;
import com.norroro.casasapo.Components.CustomToggleButton;
import com.norroro.casasapo.Components.CustomToggleTextButton;
import com.norroro.casasapo.Components.RangeSlider;
import com.norroro.casasapo.R;
import com.norroro.database.model.SearchOrder;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;
import app.store.DatabaseHelper;
import app.util.TagExtractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Price and area sliders work in integer steps. Labels and the filter turn a step into a value by
 * multiplying it by priceStep for price and by 10 for area.
 */
public class FilterFragment extends Fragment {

    /**
     * This is the filter being edited. It comes from setFilter and is changed in place by
     * applyFilter, so the caller's object carries the new values.
     */
    private SearchFilter searchFilter;
    /**
     * Receives the filter in applyFilter. If it was never set, applying still updates searchFilter
     * and closes the screen, but no one is told.
     */
    private SearchResultCallback filterListener;

    private TextView minPriceText;
    private TextView maxPriceText;
    private TextView maxAreaText;
    private TextView minAreaText;
    TextView radiusText;

    private SparseArray sparseItems = new SparseArray();
    /**
     * Maps each localized order label shown in the spinner to its order id. It is filled in
     * onCreateView only outside map mode and is read by label in applyFilter and by id in
     * loadFilterState. Two orders with the same label share one key, and the later id wins.
     */
    private HashMap<String, Integer> orderMap = new HashMap<>();

    /**
     * These hold slider positions, not prices or areas. For example, maxPriceStep 120 with
     * priceStep 1000 stands for 120000. updatePriceLabels and updateAreaLabels store whatever
     * range they display.
     */
    private int maxPriceStep = Integer.MAX_VALUE;
    private int minPriceStep = 0;
    private int minAreaStep = 0;
    private int maxAreaStep = Integer.MAX_VALUE;

    RangeSlider areaSeekBar;
    RangeSlider priceSeekBar;
    /**
     * Number of price slider steps: 500 by default, or 15 when the filter's business search is 2
     * or 3.
     */
    int priceSteps;

    /**
     * Currency units per price step: 1000 by default, or 100 for business search 2 or 3. The top
     * of the slider therefore stands for 500000 or 1500.
     */
    int priceStep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter, container, false);


        // Placing the bedroom toggles in the grid needs the measured button width, which exists
        // only after layout. The listener removes itself after the first pass.
        ViewTreeObserver vto = rootView.findViewById(R.id.btn_t6).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ToggleGridLayoutListener(this,rootView));


        // The area slider runs from 0 to 100 steps of 10 m2 each, so its top stands for 1000 m2
        // and more.
        areaSeekBar = new RangeSlider(0,100,getActivity());
        areaSeekBar.setNotifyWhileDragging(true);
        areaSeekBar.setOnRangeSeekBarChangeListener(new AreaRangeChangeListener(this));
        areaSeekBar.setThreshold(5);

        LinearLayout areaLayout = (LinearLayout) rootView.findViewById(R.id.layout_add_area);
        areaLayout.addView(areaSeekBar);

        priceSteps = 500;
        priceStep = 1000;

        // searchFilter is read here, so setFilter must come before view creation for the 15-step,
        // 100-unit price scale to apply.
        if (searchFilter != null) {
            if (searchFilter.getBusinessSearch() == 2 || searchFilter.getBusinessSearch() == 3) {
                priceSteps = 15;
                priceStep = 100;
            }
        }

        priceSeekBar = new RangeSlider(0,priceSteps,getActivity());
        priceSeekBar.setNotifyWhileDragging(true);
        priceSeekBar.setOnRangeSeekBarChangeListener(new PriceRangeChangeListener(this));
        // The threshold scales with the step size: 1000/100 = 10 for the default scale and 100/100
        // = 1 for business types 2 and 3.
        priceSeekBar.setThreshold(priceStep/100);

        LinearLayout precoLayout = (LinearLayout) rootView.findViewById(R.id.layout_add_precos);
        precoLayout.addView(priceSeekBar);

        setHasOptionsMenu(true);

        minPriceText = (TextView) rootView.findViewById(R.id.txtMinPrice);
        maxPriceText = (TextView) rootView.findViewById(R.id.txtMaxPrice);
        minAreaText = (TextView) rootView.findViewById(R.id.txtMinArea);
        maxAreaText = (TextView) rootView.findViewById(R.id.txtMaxArea);
        radiusText = (TextView) rootView.findViewById(R.id.txtcurrentRadius);

        final CustomToggleButton btnComprar = (CustomToggleButton) rootView.findViewById(R.id.comprar);
        final CustomToggleButton btnAlugar = (CustomToggleButton) rootView.findViewById(R.id.alugar);
        final CustomToggleButton btnFerias = (CustomToggleButton) rootView.findViewById(R.id.ferias);
        final CustomToggleButton btnOutros = (CustomToggleButton) rootView.findViewById(R.id.outros);

        // Each of the four business toggles is added to the group of the other three.
        btnAlugar.addToGroup(btnOutros);
        btnAlugar.addToGroup(btnComprar);
        btnAlugar.addToGroup(btnFerias);
        btnComprar.addToGroup(btnFerias);
        btnComprar.addToGroup(btnOutros);
        btnComprar.addToGroup(btnAlugar);
        btnFerias.addToGroup(btnComprar);
        btnFerias.addToGroup(btnOutros);
        btnFerias.addToGroup(btnAlugar);
        btnOutros.addToGroup(btnComprar);
        btnOutros.addToGroup(btnFerias);
        btnOutros.addToGroup(btnAlugar);

        // Ferias and alugar (business types 3 and 2 in applyFilter) share one reset listener
        // class. Outros and comprar (4 and 1) share another.
        btnFerias.setOnClickListener(new SmallRangeResetListener(this));
        btnAlugar.setOnClickListener(new SmallRangeResetListener(this));
        btnOutros.setOnClickListener(new LargeRangeResetListener(this));
        btnComprar.setOnClickListener(new LargeRangeResetListener(this));

        // One listener instance is shared by all nine property-type toggles. Negocio gets its own
        // listener class instead.
        ClearBusinessToggleListener toggleListener = new ClearBusinessToggleListener(this,rootView);

        ((CustomToggleButton) rootView.findViewById(R.id.toggleApartamento)).setOnClickListener(toggleListener);

        ((CustomToggleButton) rootView.findViewById(R.id.toggleMoradia)).setOnClickListener(toggleListener);
        ((CustomToggleButton) rootView.findViewById(R.id.toggleTerreno)).setOnClickListener(toggleListener);
        ((CustomToggleButton) rootView.findViewById(R.id.toggleLojas)).setOnClickListener(toggleListener);
        ((CustomToggleButton) rootView.findViewById(R.id.toggleEscritorio)).setOnClickListener(toggleListener);
        ((CustomToggleButton) rootView.findViewById(R.id.togglePredio)).setOnClickListener(toggleListener);
        ((CustomToggleButton) rootView.findViewById(R.id.toggleArmazem)).setOnClickListener(toggleListener);
        ((CustomToggleButton) rootView.findViewById(R.id.toggleQuinta)).setOnClickListener(toggleListener);
        ((CustomToggleButton) rootView.findViewById(R.id.toggleGaragem)).setOnClickListener(toggleListener);

        ((CustomToggleButton) rootView.findViewById(R.id.toggleNegocio)).setOnClickListener(new ClearPropertyTypesListener(this, rootView));

        // The boolean argument mMap chooses between the radius control and the ordering spinner.
        // Only that one is made visible, and only that one is read back in applyFilter and
        // loadFilterState.
        if (getArguments() != null && getArguments().getBoolean("mMap")) {

            View rl = rootView.findViewById(R.id.viewRadius);
            rl.setVisibility(View.VISIBLE);

            SeekBar radius = (SeekBar) rootView.findViewById(R.id.seekBar);
            radius.setOnSeekBarChangeListener(new DistanceSeekBarListener(this));

        } else {
            View rl = rootView.findViewById(R.id.viewOrdenacao);
            rl.setVisibility(View.VISIBLE);

            Spinner ordenacao = (Spinner) rootView.findViewById(R.id.spinner);
            List<SearchOrder> orders = DatabaseHelper.getInstance(getActivity()).getSearchOrders();

            List<String> spinnerArray = new ArrayList<>();
            // Position 0 is the any-order entry, so spinner position n shows orders index n-1.
            spinnerArray.add(getString(R.string.qualquer));

            for (SearchOrder order : orders) {
                // The label is extracted for the current language and used both as the spinner
                // text and as the orderMap key, so the selected text finds its id.
                orderMap.put(TagExtractor.extractTag(order.getNameMLS(), AppFormatUtils.getLanguageCode(getActivity())), order.getId());
                spinnerArray.add(TagExtractor.extractTag(order.getNameMLS(), AppFormatUtils.getLanguageCode(getActivity())));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_spinner_item, spinnerArray);
            ordenacao.setAdapter(adapter);
            ordenacao.setOnItemSelectedListener(new SpinnerColorListener(this));

            orders.clear();
        }

        ((Button)rootView.findViewById(R.id.clear)).setOnClickListener(new DefaultsClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after the view is attached to the activity, which matters because
        // restoreTextFilters and loadFilterState look up views through getActivity() rather than
        // rootView.
        restoreTextFilters();

        //Let's define our range specs
        updatePriceLabels(0,priceSteps);
        // The labels start at the full ranges, which also stores 0..priceSteps and 0..100 as the
        // current step selection.
        updateAreaLabels(0,100);

        // Without a filter, the controls keep their layout defaults.
        if (searchFilter != null) {
            loadFilterState();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be an ActionBarActivity; any other Activity fails this cast.
        ActionBarActivity mainActivity = (ActionBarActivity) activity;

        //Change action bar title
        mainActivity.getSupportActionBar().setTitle(getString(com.norroro.casasapo.R.string.filter));
    }

    /**
     * Call this before the fragment creates its view, because onCreateView and onActivityCreated
     * read the filter.
     */
    public void setFilter(SearchFilter sf) {
        searchFilter = sf;
    }

    /**
     * Checks bedroom toggles btn_t0..btn_t6 for stored proptype ids 1..7. It only checks toggles
     * and never unchecks them. It returns at once when the list is null or empty.
     * getSelectedTextTypes does the reverse mapping.
     */
    private void restoreTextFilters() {
        if (searchFilter.getMasterProptypeIds() == null || searchFilter.getMasterProptypeIds().isEmpty()) {
            return;
        }

        if (searchFilter.getMasterProptypeIds().contains(1)) {
            CustomToggleTextButton btn = (CustomToggleTextButton) getActivity().findViewById(R.id.btn_t0);
            btn.setChecked(true);
        }

        if (searchFilter.getMasterProptypeIds().contains(2)) {
            CustomToggleTextButton btn = (CustomToggleTextButton) getActivity().findViewById(R.id.btn_t1);
            btn.setChecked(true);
        }

        if (searchFilter.getMasterProptypeIds().contains(3)) {
            CustomToggleTextButton btn = (CustomToggleTextButton) getActivity().findViewById(R.id.btn_t2);
            btn.setChecked(true);
        }

        if (searchFilter.getMasterProptypeIds().contains(4)) {
            CustomToggleTextButton btn = (CustomToggleTextButton) getActivity().findViewById(R.id.btn_t3);
            btn.setChecked(true);
        }

        if (searchFilter.getMasterProptypeIds().contains(5)) {
            CustomToggleTextButton btn = (CustomToggleTextButton) getActivity().findViewById(R.id.btn_t4);
            btn.setChecked(true);
        }

        if (searchFilter.getMasterProptypeIds().contains(6)) {
            CustomToggleTextButton btn = (CustomToggleTextButton) getActivity().findViewById(R.id.btn_t5);
            btn.setChecked(true);
        }

        if (searchFilter.getMasterProptypeIds().contains(7)) {
            CustomToggleTextButton btn = (CustomToggleTextButton) getActivity().findViewById(R.id.btn_t6);
            btn.setChecked(true);
        }
    }

    /**
     * Shows the area range and stores it as the current step selection. Step 0 reads as any and
     * step 100 as 1000 m2+, both in the neutral color. Other steps are multiplied by 10 and shown
     * in green; for example, 25 shows 250 m2.
     */
    final void updateAreaLabels(Integer minValue, Integer maxValue) {
        if (minValue == 0) {
            minAreaText.setText(getString(R.string.qualquer));
            minAreaText.setTextColor(getResources().getColor(R.color.black_element));
        } else {
            minAreaText.setText(minValue * 10 + " m2");
            minAreaText.setTextColor(getResources().getColor(R.color.green_element));
        }

        if (maxValue == 100) {
            maxAreaText.setText("1000 m2+");
            maxAreaText.setTextColor(getResources().getColor(R.color.black_element));
        } else {
            maxAreaText.setText(maxValue * 10 + " m2");
            maxAreaText.setTextColor(getResources().getColor(R.color.green_element));
        }

        minAreaStep = minValue;
        maxAreaStep = maxValue;
    }

    /**
     * Price uses the same scheme. Min step 0 reads as any, and max step priceSteps shows the top
     * value followed by a plus sign. Other steps are multiplied by priceStep and formatted with
     * the stored currency symbol, with the euro sign as fallback. For example, step 120 at
     * priceStep 1000 formats 120000.
     */
    final void updatePriceLabels(Integer minValue, Integer maxValue) {
        if (minValue == 0) {
            minPriceText.setText(getString(R.string.qualquer));
            minPriceText.setTextColor(getResources().getColor(R.color.black_element));
        } else {
            minPriceText.setText(AppFormatUtils.formatPrice(minValue * priceStep, PreferenceHelper.getPreference(getActivity(), "currencySymbol", "\u20ac")));
            minPriceText.setTextColor(getResources().getColor(R.color.green_element));
        }

        if (maxValue == priceSteps) {
            maxPriceText.setText(AppFormatUtils.formatPrice(priceSteps * priceStep, PreferenceHelper.getPreference(getActivity(), "currencySymbol", "\u20ac")) + "+");
            maxPriceText.setTextColor(getResources().getColor(R.color.black_element));
        } else {
            maxPriceText.setText(AppFormatUtils.formatPrice(maxValue * priceStep, PreferenceHelper.getPreference(getActivity(), "currencySymbol", "\u20ac")));
            maxPriceText.setTextColor(getResources().getColor(R.color.green_element));
        }

        minPriceStep = minValue;
        maxPriceStep = maxValue;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.morefilter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Home removes the fragment and finishes the host; apply builds and delivers the filter. Both
     * still go on to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getFragmentManager().beginTransaction().remove(this).commit();
                getActivity().finish();
                break;
            case R.id.action_apply:
                //We must check user criteria and list results based on SearchFilter fields
                applyFilter();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every control back into searchFilter, the reverse of loadFilterState. The category ids
     * here must stay the inverse of loadFilterState's switch: escritorio 6, quinta 5, armazem 8,
     * garagem 9, predio 10 and negocio 7.
     */
    private void applyFilter() {
        //Do we have any property types selected?
        CustomToggleButton apartmentToggle = (CustomToggleButton) getActivity().findViewById(R.id.toggleApartamento);

        List<Integer> mcids = new ArrayList<>();

        if (apartmentToggle.isChecked()) {
            mcids.add(1);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleMoradia)).isChecked()) {
            mcids.add(2);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleTerreno)).isChecked()) {
            mcids.add(3);
        }

        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleLojas)).isChecked()) {
            mcids.add(4);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleEscritorio)).isChecked()) {
            mcids.add(6);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.togglePredio)).isChecked()) {
            mcids.add(10);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleArmazem)).isChecked()) {
            mcids.add(8);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleQuinta)).isChecked()) {
            mcids.add(5);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleGaragem)).isChecked()) {
            mcids.add(9);
        }
        if (((CustomToggleButton) getActivity().findViewById(R.id.toggleNegocio)).isChecked()) {
            mcids.add(7);
        }

        // An empty selection is stored as null, not as an empty list.
        if (!mcids.isEmpty()) {
            searchFilter.setMasterCategoryIds(mcids);
        } else {
            searchFilter.setMasterCategoryIds(null);
        }


        CustomToggleButton btnComprar = (CustomToggleButton) getActivity().findViewById(R.id.comprar);

        // The checks run in order, so if more than one business toggle were checked, the last one
        // wins. With none checked, the filter keeps its previous business value.
        if (btnComprar.isChecked()) {
            searchFilter.setBusinessSearch(1);
        }

        if (((CustomToggleButton) getActivity().findViewById(R.id.alugar)).isChecked()) {
            searchFilter.setBusinessSearch(2);
        }

        if (((CustomToggleButton) getActivity().findViewById(R.id.ferias)).isChecked()) {
            searchFilter.setBusinessSearch(3);
        }

        if (((CustomToggleButton) getActivity().findViewById(R.id.outros)).isChecked()) {
            searchFilter.setBusinessSearch(4);
        }

        // The selected list is built twice: once for the emptiness test and once to store.
        if (!getSelectedTextTypes().isEmpty()) {
            searchFilter.setMasterProptypeIds(getSelectedTextTypes());
        } else {
            searchFilter.setMasterProptypeIds(null);
        }


        // The top area step means no upper limit, stored as 0, and loadFilterState reads 0 the
        // same way. Other steps are multiplied by 10; for example, step 40 becomes 400 m2.
        if (maxAreaStep < 100) {
            searchFilter.setMaximumArea(maxAreaStep * 10);
        } else {
            searchFilter.setMaximumArea(0);
        }

        if (minAreaStep > 0) {
            searchFilter.setMinimumArea(minAreaStep * 10);
        } else {
            searchFilter.setMinimumArea(0);
        }
        // Price works the same way: the top step means unlimited and is stored as 0. For example,
        // step 120 times priceStep 1000 is 120000.
        if (maxPriceStep < priceSteps) {
            searchFilter.setMaximumPrice(maxPriceStep * priceStep);
        } else {
            searchFilter.setMaximumPrice(0);
        }

        if (minPriceStep > 0) {
            searchFilter.setMinimumPrice(minPriceStep * priceStep);
        } else {
            searchFilter.setMinimumPrice(0);
        }

        Switch withImgsSwitch = (Switch) getActivity().findViewById(R.id.switchImgs);

        searchFilter.setWithImages(withImgsSwitch.isChecked());

        Switch newSwitch = (Switch) getActivity().findViewById(R.id.switchNew);

        // New-only is encoded as the status list [1], and loadFilterState checks only its first
        // element.
        if (newSwitch.isChecked()) {
            List<Integer> newIds = new ArrayList<>();
            newIds.add(1);
            searchFilter.setStatusIds(newIds);
        } else {
            searchFilter.setStatusIds(null);
        }


        if (getArguments() != null && getArguments().getBoolean("mMap")) {
            // Progress becomes metres as progress/2*1000+1000. Progress 4 gives 3000 and progress
            // 0 gives 1000. loadFilterState inverts this formula.
            SeekBar radiusSeekBar = (SeekBar) getActivity().findViewById(R.id.seekBar);
            //Transform position in value and set filter radius
            searchFilter.setRadius((int) ((radiusSeekBar.getProgress() / 2d * 1000d) + 1000d));

        } else {
            //User ordering
            Spinner orderSpinner = (Spinner) getActivity().findViewById(R.id.spinner);

            // For an ArrayAdapter the item id equals the position, so 0 is the any-order entry and
            // is stored as order id 0.
            if (orderSpinner.getSelectedItemId() > 0) {
                // The id is found by the selected label text.
                searchFilter.setSearchOrderId(orderMap.get(orderSpinner.getSelectedItem().toString()));
            } else {
                searchFilter.setSearchOrderId(0);
            }
        }
        //We are saving our approved search filter so we set the page number to request as 1
        searchFilter.setPageNumber(1);

        if (filterListener != null && searchFilter != null) {
            filterListener.onResult(searchFilter);
        }

        // Closes the filter screen whether or not a listener was set.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Copies searchFilter into the controls. It first resets everything to defaults, then sets
     * each control that has a stored value; zero ranges and null lists keep the defaults.
     * resetFilters checks comprar as the default, so comprar is unchecked before the stored
     * business type is applied, and a value outside 1..4 leaves no business toggle checked. In map
     * mode the radius converts back as (radius-1000)/1000*2, so 3000 m gives progress 4.
     */
    public void loadFilterState() {
        // Creates an empty filter when none was set, so the reads below have an object.
        if (searchFilter == null) {
            searchFilter = new SearchFilter();

        }
        //Clear
        resetFilters();

        //Masters first - update view with stored critera
        if (searchFilter.getMasterCategoryIds() != null) {
            Iterator iterator = searchFilter.getMasterCategoryIds().iterator();
            while (iterator.hasNext()) {
                // This switch is the reverse of the category ids written in applyFilter.
                switch ((Integer) iterator.next()) {
                    case 1:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleApartamento)).setChecked(true);
                        break;
                    case 2:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleMoradia)).setChecked(true);
                        break;
                    case 3:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleTerreno)).setChecked(true);
                        break;
                    case 4:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleLojas)).setChecked(true);
                        break;
                    case 5:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleQuinta)).setChecked(true);
                        break;
                    case 6:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleEscritorio)).setChecked(true);
                        break;
                    case 7:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleNegocio)).setChecked(true);
                        break;
                    case 8:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleArmazem)).setChecked(true);
                        break;
                    case 9:
                        ((CustomToggleButton) getActivity().findViewById(R.id.toggleGaragem)).setChecked(true);
                        break;
                    case 10:
                        ((CustomToggleButton) getActivity().findViewById(R.id.togglePredio)).setChecked(true);
                        break;
                }
            }
        }

        ((CustomToggleButton) getActivity().findViewById(R.id.comprar)).setChecked(false);

        //Business type - update view with stored criteria
        switch (searchFilter.getBusinessSearch()) {
            case 1:
                ((CustomToggleButton) getActivity().findViewById(R.id.comprar)).setChecked(true);
                break;
            case 2:
                ((CustomToggleButton) getActivity().findViewById(R.id.alugar)).setChecked(true);
                break;
            case 3:
                ((CustomToggleButton) getActivity().findViewById(R.id.ferias)).setChecked(true);
                break;
            case 4:
                ((CustomToggleButton) getActivity().findViewById(R.id.outros)).setChecked(true);
                break;
        }

        //T's - update view with stored criteria
        if (searchFilter.getMasterProptypeIds() != null && !searchFilter.getMasterProptypeIds().isEmpty()) {
            restoreTextFilters();
        }

        //Our ranges
        if (searchFilter.getMaximumArea() != 0) {
            // Converts the stored value back into a step: 400 m2 gives step 40. Values that are
            // not a multiple of 10 round down.
            maxAreaStep = searchFilter.getMaximumArea() / 10;
            areaSeekBar.setSelectedMaxValue(maxAreaStep);
            updateAreaLabels(minAreaStep, maxAreaStep);
        }

        if (searchFilter.getMinimumArea() != 0) {
            minAreaStep = searchFilter.getMinimumArea() / 10;
            areaSeekBar.setSelectedMinValue(minAreaStep);
            updateAreaLabels(minAreaStep, maxAreaStep);
        }

        if (searchFilter.getMaximumPrice() != 0) {
            // Divides by the current priceStep, so a price saved under the other scale lands on a
            // different step. For example, 1500 at priceStep 1000 gives step 1.
            maxPriceStep = searchFilter.getMaximumPrice() / priceStep;
            priceSeekBar.setSelectedMaxValue(maxPriceStep);
            updatePriceLabels(minPriceStep, maxPriceStep);
        }

        if (searchFilter.getMinimumPrice() != 0) {
            minPriceStep = searchFilter.getMinimumPrice() / priceStep;
            priceSeekBar.setSelectedMinValue(minPriceStep);
            updatePriceLabels(minPriceStep, maxPriceStep);
        }

        if (searchFilter.isWithImages()) {
            ((Switch) getActivity().findViewById(R.id.switchImgs)).setChecked(true);
        }
        // Only a list whose first id is 1 turns on the new-only switch, matching how applyFilter
        // writes it.
        if (searchFilter.getStatusIds() != null && !searchFilter.getStatusIds().isEmpty() && ((Integer) searchFilter.getStatusIds().get(0)) == 1) {
            ((Switch) getActivity().findViewById(R.id.switchNew)).setChecked(true);
        }

        //Radius or sort
        if (getArguments() != null && getArguments().getBoolean("mMap")) {
            ((SeekBar) getActivity().findViewById(R.id.seekBar)).setProgress((int) (((searchFilter.getRadius() - 1000d) / 1000d) * 2));
        } else {
            // Id 0 means no order, which leaves the any-order entry that resetFilters selected.
            if (searchFilter.getSearchOrderId() != 0) {
                for (Map.Entry<String, Integer> entry : orderMap.entrySet()) {
                    // Finds the label stored for this id and selects that label's position in the
                    // adapter.
                    if (entry.getValue() == searchFilter.getSearchOrderId()) {
                        ((Spinner) getActivity().findViewById(R.id.spinner)).setSelection(((ArrayAdapter) ((Spinner) getActivity().findViewById(R.id.spinner)).getAdapter()).getPosition(entry.getKey()));
                    }
                }
            }
        }
    }


    /**
     * Sets the callback that receives the filter when applyFilter runs.
     */
    public void setFilterListener(SearchResultCallback listener) {
        this.filterListener = listener;
    }

    /**
     * Returns the controls to defaults: property and business toggles off, full area and price
     * ranges, both switches off, no ordering, comprar checked and radius progress 4 (3000 m).
     * Bedroom toggles are not cleared here; restoreTextFilters re-checks those found in the stored
     * filter.
     */
    final void resetFilters() {
        TableLayout propertyTypeTable = (TableLayout) getActivity().findViewById(R.id.oqueprocura);

        // Only toggles that sit directly inside a TableRow of the table are unchecked.
        for (int i = 0; i < propertyTypeTable.getChildCount(); i++) {
            View child = propertyTypeTable.getChildAt(i);

            if (child instanceof TableRow) {
                TableRow row = (TableRow) child;

                for (int j = 0; j < row.getChildCount(); j++) {
                    View v = row.getChildAt(j);

                    if (v instanceof CustomToggleButton) {
                        ((CustomToggleButton) v).setChecked(false);
                    }
                }
            }
        }

        TableLayout businessTypeTable = (TableLayout) getActivity().findViewById(R.id.layoutpara);

        for (int i = 0; i < businessTypeTable.getChildCount(); i++) {
            View child = businessTypeTable.getChildAt(i);

            if (child instanceof TableRow) {
                TableRow row = (TableRow) child;

                for (int j = 0; j < row.getChildCount(); j++) {
                    View v = row.getChildAt(j);

                    if (v instanceof CustomToggleButton) {
                        ((CustomToggleButton) v).setChecked(false);
                    }
                }
            }
        }
        restoreTextFilters();

        // These MAX_VALUE maximums are replaced just below, because updateAreaLabels and
        // updatePriceLabels store 100 and priceSteps as the current maximum steps.
        minAreaStep = 0;
        maxAreaStep = Integer.MAX_VALUE;

        minPriceStep = 0;
        maxPriceStep = Integer.MAX_VALUE;

        updateAreaLabels(minAreaStep,100);
        // Resets the absolute maximum so the price slider matches priceSteps for the current
        // business scale.
        priceSeekBar.setAbsoluteMaxValue(priceSteps);
        priceSeekBar.setSelectedMaxValue(priceSteps);
        priceSeekBar.setSelectedMinValue(0);
        updatePriceLabels(minPriceStep, priceSteps);

        areaSeekBar.setSelectedMinValue(0);
        areaSeekBar.setSelectedMaxValue(100);

        Switch toggleSwitch = (Switch) getActivity().findViewById(R.id.switchNew);
        toggleSwitch.setChecked(false);

        toggleSwitch = (Switch) getActivity().findViewById(R.id.switchImgs);
        toggleSwitch.setChecked(false);

        Spinner orderSpinner = (Spinner) getActivity().findViewById(R.id.spinner);
        orderSpinner.setSelection(0);

        CustomToggleButton toggle = (CustomToggleButton) getActivity().findViewById(R.id.comprar);
        toggle.setChecked(true);

        // Both the radius and the spinner are reset, even though only one of them is visible in a
        // given mode.
        SeekBar radius = (SeekBar) getActivity().findViewById(R.id.seekBar);
        radius.setProgress(4);
    }

    /**
     * Collects bedroom ids 1..7 from the checked toggles btn_t0..btn_t6, the inverse of
     * restoreTextFilters. When none are checked it returns an empty list, not null.
     */
    private List getSelectedTextTypes() {
        List selected = new ArrayList<>();

        if (((CustomToggleTextButton) getActivity().findViewById(R.id.btn_t0)).isChecked()) {
            selected.add(1);
        }

        if (((CustomToggleTextButton) getActivity().findViewById(R.id.btn_t1)).isChecked()) {
            selected.add(2);
        }

        if (((CustomToggleTextButton) getActivity().findViewById(R.id.btn_t2)).isChecked()) {
            selected.add(3);
        }

        if (((CustomToggleTextButton) getActivity().findViewById(R.id.btn_t3)).isChecked()) {
            selected.add(4);
        }

        if (((CustomToggleTextButton) getActivity().findViewById(R.id.btn_t4)).isChecked()) {
            selected.add(5);
        }

        if (((CustomToggleTextButton) getActivity().findViewById(R.id.btn_t5)).isChecked()) {
            selected.add(6);
        }

        if (((CustomToggleTextButton) getActivity().findViewById(R.id.btn_t6)).isChecked()) {
            selected.add(7);
        }

        return selected;
    }

}
