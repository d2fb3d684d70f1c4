package com.norroro.casasapo.adapters;

import android.widget.TextView;

/**
 * Row ViewHolder for SearchHistory
 * 
 * */
class SearchHistoryViewHolder
{
	/**
	 * Both views are looked up once at inflation and reused afterwards.
	 */
	TextView searchContentView;
	TextView displayLocationView;
}
