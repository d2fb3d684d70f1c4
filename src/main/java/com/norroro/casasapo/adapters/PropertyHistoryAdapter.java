/*
 * Shows the visited-property history as rows with display name, location text, business text,
 * last-visit date and a full-width photo. Rows are recycled through a PropertyHistoryViewHolder
 * stored on the view's tag. The photo is set through ImageHelper on every bind.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.graphics.Point;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroro.auction.data.PropertyHistory;
import com.norroro.casasapo.ImageHelper;
import com.norroro.casasapo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PropertyHistoryAdapter extends ArrayAdapter<PropertyHistory> {

    /**
     * The list handed to ArrayAdapter, read by position in getView.
     */
    private List items;
    /**
     * Width of the default display in pixels, read once in the constructor. It is final and never
     * updated afterwards.
     */
    private final int    screenWidth;

    public PropertyHistoryAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.items = objects;

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        this.screenWidth = size.x;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyHistoryViewHolder holder = new PropertyHistoryViewHolder();
        PropertyHistory item = (PropertyHistory)items.get(position);

        if(convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_propertyhistory, null);
            holder.location = (TextView) convertView.findViewById(R.id.txtDisplayLocation);
            holder.lastVisited = (TextView) convertView.findViewById(R.id.txtLastVisited);
            holder.businessText = (TextView) convertView.findViewById(R.id.txtBusinessText);
            holder.name = (TextView) convertView.findViewById(R.id.txtDisplayName);
            holder.image = (ImageView) convertView.findViewById(R.id.imgImageBlob);
            // Gives the image a 4:3 box at full width: 720 px wide gives 720 x 540. The size is
            // set only when a row is first inflated.
            holder.image.getLayoutParams().width = screenWidth;
            holder.image.getLayoutParams().height = (int)(screenWidth*0.75);

            // Storing the holder on the tag lets recycled rows skip the view lookups.
            convertView.setTag(holder);

        } else
            holder = (PropertyHistoryViewHolder)convertView.getTag();

        holder.location.setText(item.getDisplayName());
        holder.name.setText(item.getLocationText());
        holder.businessText.setText(item.getBusinessText());

        // getTimestamp is read as epoch milliseconds; same-day visits show "today", other days use
        // "dd MMM, yyyy".
        if(DateUtils.isToday(item.getTimestamp()))
            holder.lastVisited.setText(getContext().getString(R.string.today));
        else {
            // A new formatter is built on each bind with the default locale, so month names follow
            // the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getTimestamp());
            holder.lastVisited.setText(sdf.format(calendar.getTime()));
        }

        ImageHelper.setImage(getContext(), item.getImage(), holder.image);

        return  convertView;
    }
}
