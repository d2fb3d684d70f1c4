/*
 * Lists past searches, with each row showing the search's display text and when it was made.
 * getView inflates row_searchhistory only when no view is recycled. It caches the row's two text
 * views in a SearchHistoryViewHolder stored as the view's tag. On every call it rewrites both
 * texts from the SearchHistory at that position.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Custom ListView Adapter for SearchHistory
 * 
 * */
public class SearchHistoryAdapter extends ArrayAdapter
{
	private List items;

	public SearchHistoryAdapter(Context context, int resourceId,
			int textviewId, List items)
	{
		super(context, resourceId, textviewId, items);
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// This fresh holder is used only when a new view is inflated. For a recycled view it is
		// replaced by the holder taken from the tag.
		SearchHistoryViewHolder holder = new SearchHistoryViewHolder();
		SearchHistory history = (SearchHistory) items.get(position);

		// reuse views
		if (convertView == null)
		{
			// Inflated without a parent, so the layout parameters declared on the row's root in
			// XML are not applied.
			convertView = View.inflate(getContext(),
					R.layout.row_searchhistory, null);
			holder.searchContentView = (TextView) convertView
					.findViewById(R.id.txtSearchContent);
			holder.displayLocationView = (TextView) convertView
					.findViewById(R.id.txtDisplayLocation);

			// configure view holder
			convertView.setTag(holder);
		} else
		{
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}

		holder.searchContentView.setText(history.getDisplayText());
		// getTimestamp is treated as epoch milliseconds. Entries from today show the localized
		// "today" text. Older ones show day, abbreviated month and year in the default locale.
		if (DateUtils.isToday(history.getTimestamp()))
		{
			holder.displayLocationView.setText(getContext().getString(R.string.today));
		} else
		{
			// The pattern gives a two-digit day, the short month name, a comma and a four-digit
			// year.
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(history.getTimestamp());
			holder.displayLocationView.setText(sdf.format(cal.getTime()));
		}

		return convertView;
	}
}
