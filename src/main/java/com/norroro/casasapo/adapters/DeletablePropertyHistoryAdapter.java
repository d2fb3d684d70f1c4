/*
 * Lists saved favourite properties as full-width rows that can each be deleted. A shared
 * deleteMode flag, flipped by toggleDeleteMode, is pushed to each row's DeleteFrame only when
 * getView binds it, so rows already on screen change only after a redraw. Each bound row gets a
 * PropertyHistoryDeleteCallback holding its item. After the user confirms, a FavoriteDeleteTask
 * runs, and on success the item is removed from this adapter.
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

import com.norroro.auction.data.FavoriteProperty;
import com.norroro.casasapo.Components.DeleteFrame;
import com.norroro.casasapo.ImageHelper;
import com.norroro.casasapo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DeletablePropertyHistoryAdapter extends ArrayAdapter<FavoriteProperty> {
    /**
     * The same list handed to ArrayAdapter, read by position in getView.
     */
    private List items;
    /**
     * Display width in pixels, read once in the constructor. Row images are sized from it.
     */
    private final int screenWidth;
    private boolean deleteMode;

    public DeletablePropertyHistoryAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.items = objects;

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        this.screenWidth = size.x;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeletablePropertyHistoryViewHolder holder = new DeletablePropertyHistoryViewHolder();
        final FavoriteProperty item = (FavoriteProperty)items.get(position);

        if(convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_propertyhistory, null);
            holder.location = (TextView) convertView.findViewById(R.id.txtDisplayLocation);
            holder.lastVisited = (TextView) convertView.findViewById(R.id.txtLastVisited);
            holder.businessText = (TextView) convertView.findViewById(R.id.txtBusinessText);
            holder.name = (TextView) convertView.findViewById(R.id.txtDisplayName);
            holder.image = (ImageView) convertView.findViewById(R.id.imgImageBlob);
            // The image fills the screen width at a 4:3 ratio. A 1080 px wide screen gives 1080 x
            // 810, because 1080 * 0.75 = 810.
            holder.image.getLayoutParams().width = screenWidth;
            holder.image.getLayoutParams().height = (int)(screenWidth*0.75);
            holder.deleteFrame = (DeleteFrame) convertView.findViewById(R.id.deleteFrame);

            // The holder is stored on the view's tag, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);

        } else
            holder = (DeletablePropertyHistoryViewHolder)convertView.getTag();

        holder.location.setText(item.getDisplayName());
        holder.name.setText(item.getLocationText());
        holder.businessText.setText(item.getBusinessText());

        // getTimestamp is read as epoch milliseconds: the same day shows the "today" string, other
        // days use "dd MMM, yyyy" in the default locale.
        if(DateUtils.isToday(item.getTimestamp()))
            holder.lastVisited.setText(getContext().getString(R.string.today));
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getTimestamp());
            holder.lastVisited.setText(sdf.format(calendar.getTime()));
        }

        ImageHelper.setImage(getContext(), item.getImage(), holder.image);

        holder.deleteFrame.setDeleteMode(deleteMode);
        // A new callback is set on every bind, so a recycled frame deletes the item it now shows,
        // not the one it was first created for.
        holder.deleteFrame.setCallbacks(new PropertyHistoryDeleteCallback(this, item));

        return  convertView;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Only flips the flag. Rows pick up the new value the next time getView binds them.
     */
    public void toggleDeleteMode() {
        this.deleteMode = !deleteMode;
    }
}
