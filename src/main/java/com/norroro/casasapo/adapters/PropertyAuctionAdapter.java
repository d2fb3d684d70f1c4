/*
 * Builds the auction list rows. Each row shows a property's location, price, category and type
 * labels in the device language, its discount and price legend, a status step badge and a
 * swipeable photo flow. One image flow adapter is built per property as properties arrive and kept
 * in flowAdapters at the same index as the property, so getView can pick it by position. The
 * constructor and every add path must keep the two lists in step. Rows are recycled through an
 * AuctionRowHolder kept on the view's tag.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroro.auction.data.Photo;
import com.norroro.auction.data.Property;
import com.norroro.casasapo.R;
import com.norroro.util.AppFormatUtils;
import app.util.TagExtractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;
import org.taptwo.android.widget.FlowIndicator;

public class PropertyAuctionAdapter extends ArrayAdapter<Property> {
    /**
     * The list given to ArrayAdapter, read by position in getView.
     */
    private List<Property> items;
    /**
     * One image adapter per property, aligned by index with items. Each wraps the property's
     * 512x384 photo URLs and a click listener that opens its details.
     */
    private List<ImageFlowAdapter> flowAdapters;
    private int selectedIndex = 0;

    public PropertyAuctionAdapter(Context context, int textViewResourceId, List<Property> objects) {
        super(context, textViewResourceId, objects);

        this.items = objects;
        this.flowAdapters = new ArrayList<ImageFlowAdapter>();

        for(Property p: this.items) {
            List<String> images = new ArrayList<String>();

            // A property without photos gets one empty URL entry, so its image list is never
            // empty.
            if(p.getImages().isEmpty())
                images.add("");

            for(Photo image: p.getImages())
                images.add(image.getUrl512x384());

            // Adapters are appended in list order, so flowAdapters.get(i) belongs to items.get(i).
            this.flowAdapters.add(new ImageFlowAdapter(context, 0, images, true, new AuctionDetailClickListener(this, p)));
        }
    }

    @Override
    public void addAll(Collection<? extends Property> collection) {
        // super.addAll adds the properties first. The loop then appends the matching flow adapters
        // in the same order.
        super.addAll(collection);

        for(Property p: collection) {
            List<String> images = new ArrayList<String>();

            if(p.getImages().isEmpty())
                images.add("");

            for(Photo image: p.getImages())
                images.add(image.getUrl512x384());

            this.flowAdapters.add(new ImageFlowAdapter(getContext(), 0, images, true, new AuctionDetailClickListener(this, p)));
        }
    }

    @Override
    public void addAll(Property... images) {
        // The varargs form is routed to addAuctions so it builds flow adapters too.
        addAuctions(images);
    }

    /**
     * Adds the properties and then one flow adapter for each, in the same order, as
     * addAll(Collection) does.
     */
    public void addAuctions(Property... images) {
        super.addAll(images);

        for(Property p: images) {
            List<String> list = new ArrayList<String>();

            if(p.getImages().isEmpty())
                list.add("");

            for (Photo image : p.getImages())
                list.add(image.getUrl512x384());

            this.flowAdapters.add(new ImageFlowAdapter(getContext(), 0, list, true, new AuctionDetailClickListener(this, p)));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Property object = items.get(position);
        final AuctionRowHolder holder;

        // Views are looked up only when a row is first inflated. Later binds reuse the holder from
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.row_propery_auction, parent, false);
            holder = new AuctionRowHolder();

            holder.price = (TextView)convertView.findViewById(R.id.txtPrice);
            holder.property = (TextView)convertView.findViewById(R.id.txtProperty);
            // The language code kept in the tag selects the translated labels below
            holder.property.setTag(AppFormatUtils.getLanguageCode(getContext()));
            holder.town = (TextView)convertView.findViewById(R.id.txtTown);
            holder.discount = (TextView)convertView.findViewById(R.id.txtDiscount);
            holder.legend = (TextView)convertView.findViewById(R.id.txtLegend);
            holder.step = (TextView)convertView.findViewById(R.id.txtStep);
            // Saved before any status colour is applied, so a recycled badge can go back to the
            // layout's colours.
            holder.stepColors = holder.step.getTextColors();
            holder.flow = (ViewFlow)convertView.findViewById(R.id.viewflow);
            holder.indicator = (FlowIndicator)convertView.findViewById(R.id.viewflowindic);

            convertView.setTag(holder);
        } else
            holder = (AuctionRowHolder) convertView.getTag();

        // The highlight label shows only for a highlighted property.
        convertView.findViewById(R.id.txtDestaque).setVisibility(object.getHighlighted() ? View.VISIBLE : View.GONE);

        // With both names non-empty the text is "Town, Region"; an empty or missing town shows
        // only the region; with neither, the text is empty.
        holder.town.setText("");
        if(object.getLocations() != null) {
            if (object.getLocations().getTown() != null && !object.getLocations().getTown().getName().equals(""))
            {
                holder.town.setText(object.getLocations().getTown().getName());

                if(object.getLocations().getRegion() != null && !object.getLocations().getRegion().getLabel().equals(""))
                    holder.town.setText(holder.town.getText() + ", " + object.getLocations().getRegion().getLabel());
            }
            else if(object.getLocations().getRegion() != null && !object.getLocations().getRegion().getLabel().equals(""))
                holder.town.setText(object.getLocations().getRegion().getLabel());
        }

        // The "price not available" string is passed to formatPrice as its fallback text.
        holder.price.setText(object.formatPrice(getContext(), getContext().getString(R.string.price_notavailable)));

        // A type id of 0 shows only the category. Otherwise the text is the category, a space,
        // then the type, each translated with the language code kept on the tag.
        if(object.getProptype().getId() != 0)
            holder.property.setText(
                    TagExtractor.extractTag(object.getCategory().getName(), (String)holder.property.getTag()) +
                    " " +
                    TagExtractor.extractTag(object.getProptype().getName(), (String)holder.property.getTag()));
        else
            holder.property.setText(TagExtractor.extractTag(object.getCategory().getName(), (String)holder.property.getTag()));

        // A discount of 15 shows "-15%". Zero hides the badge with INVISIBLE, so it keeps its
        // space and the row layout does not shift.
        if(object.getDiscount() != 0) {
            holder.discount.setText("-" + object.getDiscount() + "%");
            holder.discount.setVisibility(View.VISIBLE);
        } else
            holder.discount.setVisibility(View.INVISIBLE);

        // The auction price description is shown unless it equals "preço" in any letter case, in
        // which case the legend is blank.
        holder.legend.setText(!object.getAuctionPriceDescription().equalsIgnoreCase("preço")?object.getAuctionPriceDescription():"");

        // A missing step, or one with empty text, only clears the badge text. Its size and colour
        // stay as last set.
        if(object.getStep() != null && !object.getStep().getText().equals("")) {
            // The size is 70 at 4 characters and 6 less for each extra one, down to 10: 5 gives
            // 64, 9 gives 40, 14 or more give 10.
            String stepLabel = TagExtractor.extractTag(object.getStep().getText(), (String)holder.property.getTag());
            // Longer labels get a smaller font so they fit the badge
            holder.step.setTextSize(Math.max(10, 70 - ((stepLabel.length() - 4)*6)));
            holder.step.setText(stepLabel);

            // Status 3 or 6 is red and 5 is yellow; any other status has the layout's colour.
            if(object.getStep().getStatus() == 3 || object.getStep().getStatus() == 6)
                holder.step.setTextColor(getContext().getResources().getColor(R.color.red_soldout));
            else if(object.getStep().getStatus() == 5)
                holder.step.setTextColor(getContext().getResources().getColor(R.color.yellow_reserved));
            else
                holder.step.setTextColor(holder.stepColors);
        } else
            holder.step.setText("");

        // The flow is rebound on every call because a recycled row may have shown another
        // property's photos.
        holder.flow.setFlowIndicator(holder.indicator);
        holder.flow.setAdapter(flowAdapters.get(position));
        // A new listener ties the recycled holder to the property now shown.
        holder.flow.setOnViewSwitchListener(new FlowSwitchListener(this, holder, object));

        return  convertView;
    }
}
