/*
 * Supplies the pages of a photo carousel. Each page shows one photo's 640x480 image, loaded with
 * Universal Image Loader into an ImageView sized from the screen width and the current
 * orientation. Pages are recycled through a ViewFlowImageHolder on the view's tag.
 */
package com.norroro.casasapo.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroro.auction.data.Photo;
import com.norroro.casasapo.R;

import java.util.List;

public class ViewFlowImageAdapter extends ArrayAdapter<Photo> {

	private List<Photo> items;
	/**
	 * Width of the default display in pixels, read once when the adapter is built.
	 */
	private final int    screenWidth;
	
    public ViewFlowImageAdapter(Context context, int textViewResourceId, List<Photo> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        
        display.getSize(size);
        this.screenWidth = size.x;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewFlowImageHolder holder;
    	
    	if(convertView == null) {
	        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	        convertView = inflater.inflate(R.layout.viewflowrow, parent, false);
	        holder = new ViewFlowImageHolder();
	        holder.image = (ImageView)convertView.findViewById(R.id.imageView);
	       
	        convertView.setTag(holder);
	        
    	} else {
    		
    		holder = (ViewFlowImageHolder)convertView.getTag();
    	}
    	
    	// Any exception while sizing or loading is printed, and the page view is still returned.
    	try {
    	    	
	    	// In landscape the height is screenWidth and the width 1.33 times it. In portrait the
	    	// width is screenWidth and the height 0.75 of it. With a width of 1080 px, landscape
	    	// gives 1436 x 1080 and portrait gives 1080 x 810.
	    	if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	{
	    		holder.image.getLayoutParams().height = screenWidth;
	    	    holder.image.getLayoutParams().width = (int)(screenWidth*1.33);
	    	}
	    	else
	    	{
	    		holder.image.getLayoutParams().width  = screenWidth;
	    	    holder.image.getLayoutParams().height =  (int)(screenWidth*0.75);
	    	}
	    	
	    	// displayImage starts the load and returns at once; the image appears when the load
	    	// finishes.
	    	ImageLoader.getInstance().displayImage(items.get(position).getUrl640x480(), holder.image);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
		}
        
        return  convertView; 
    }
}
