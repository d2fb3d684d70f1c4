/*
 * Supplies the pages of a horizontal image flow: one page per image URL, each sized to the full
 * screen width at a 4:3 height, plus an optional last page that hides the image and shows the
 * viewViewMore container. The constructor can append the sentinel string "vermais" to the list and
 * measures the display once. getView then decides for each position whether to load an image or
 * show the container. Every image gets the same click listener.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroro.casasapo.R;

import java.util.List;

public class ImageFlowAdapter extends ArrayAdapter
{
	private List items;
	private View.OnClickListener clickListener;
	private final int imageWidth;

	public ImageFlowAdapter(Context context, int resourceId, List items, boolean showMore,
			View.OnClickListener clickListener)
	{
		super(context, resourceId, items);
		this.items = items;
		if (showMore)
			this.add("vermais");
		this.clickListener = clickListener;
		Display display = ((WindowManager)this.getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
        // Measured once here so every page reuses the width without querying the display again.
        imageWidth = size.x;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		ImageRowHolder holder;

		// reuse views
		if (rowView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.viewflowrow, parent, false);
			// configure view holder
			holder = new ImageRowHolder();
			holder.image = (ImageView) rowView.findViewById(R.id.imageView);
			holder.container = (RelativeLayout) rowView.findViewById(R.id.viewViewMore);
			
			// Set the Width and Height to the screen's
			holder.image.getLayoutParams().width = imageWidth;
			// Height is three quarters of the width, e.g. a 1080-pixel-wide screen gives 1080 x
			// 810 images.
			holder.image.getLayoutParams().height = (int) (imageWidth * .75);
            rowView.setTag(holder);
		} else
		{
			holder = (ImageRowHolder) rowView.getTag();
		}

		try
		{
			// Items are cast to String. A non-String item throws ClassCastException, which the
			// catch below only logs, leaving the row's views as they were.
			if (!((String)items.get(position)).equals("vermais"))
			{
				ImageLoader.getInstance().displayImage(((String) items.get(position)), holder.image);
				holder.image.setVisibility(View.VISIBLE);
				holder.container.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.image.setVisibility(View.INVISIBLE);
				holder.container.setVisibility(View.VISIBLE);
			}
			// Set on every bind, because a recycled view keeps whatever listener it had before.
			holder.image.setOnClickListener(clickListener);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return rowView;
	}
}
