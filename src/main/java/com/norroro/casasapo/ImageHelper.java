/*
 * Static helpers for two separate jobs: turning a saved SearchFilter into a readable sentence, and
 * loading image bytes into an ImageView in the background. describeSearch looks up names for the
 * filter's ids in the local database, reduces each to the tag for the requested language, and
 * joins them with string resources. setImage relies on getImageTask, which finds the ImageLoadTask
 * kept in the view's AsyncDrawable placeholder, and on shouldLoad, which cancels that task when
 * new bytes arrive.
 */
package com.norroro.casasapo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.store.DatabaseHelper;
import app.util.ErrorLogger;
import app.util.ErrorType;
import app.util.TagExtractor;

import com.norroro.auction.data.SearchFilter;
import com.norroro.casasapo.b.AsyncDrawable;
import com.norroro.casasapo.b.ImageLoadTask;
import com.norroro.database.model.BedroomType;
import com.norroro.database.model.MasterPropertyType;
import com.norroro.database.model.SearchOrder;
import com.norroro.database.model.Town;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;

import java.util.List;

public class ImageHelper
{
    /**
     * The sentence runs in this order: category names, bedroom-type names, location, business
     * type, a period, then price, area, sort order and an images-only note, with the first letter
     * capitalised.
     */
    public static String describeSearch(Context ctx, String lang, SearchFilter filter)
    {
        StringBuilder builder = new StringBuilder();

        // Each id is loaded as a MasterPropertyType row, and its name is reduced by TagExtractor
        // to the text for lang.
        for(Integer i : (List<Integer>) filter.getMasterCategoryIds())
        {
            MasterPropertyType type = new MasterPropertyType();
            type = (MasterPropertyType) type.withKey(DatabaseHelper.getInstance(ctx).getDatabase(), "" + i);
            String name = type.getNameMLS();
            name = TagExtractor.extractTag(name, lang);
            builder.append(name).append(", ");
        }
        if(filter.getMasterProptypeIds() != null && !filter.getMasterProptypeIds().isEmpty())
        {
            for(Integer i : (List<Integer>) filter.getMasterProptypeIds())
            {
                // Ids from getMasterProptypeIds are looked up as BedroomType rows and added the
                // same way.
                BedroomType type = new BedroomType();
                type = (BedroomType) type.withKey(DatabaseHelper.getInstance(ctx).getDatabase(), "" + i);
                String name = type.getNameMLS();
                name = TagExtractor.extractTag(name, lang);
                builder.append(name).append(", ");
            }
        }
        // The last comma goes; its space stays before what follows.
        if(builder.length() > 0)
            builder.delete(builder.length() - 2, builder.length() - 1);

        // A positive radius means a near-me search, and no town is named; otherwise only the first
        // town id is used.
        if(filter.getRadius() > 0)
        {
            builder.append(ctx.getString(R.string.nearMe));
        }
        else{
            try {
                builder.append(ctx.getString(R.string.In)).append(" ").append(((Town) new Town().withKey(DatabaseHelper.getInstance(ctx).getDatabase(), "" + filter.getTownIds().get(0))).getName());
            }
            catch(Exception ex) {
                // If the town list or row is missing, the error is logged, the location is left
                // out and the rest of the sentence is still built.
                ErrorLogger.getInstance().logError(ErrorType.MISC, ex);
            }
        }

        if(filter.getBusinessSearch() > 0)
        {
            // Business codes 1 to 4 each choose a string resource; any other positive value adds
            // nothing.
            switch(filter.getBusinessSearch())
            {
                case 1: builder.append(" ").append(ctx.getString(R.string.For)).append(" ").append(ctx.getString(R.string.comprar)); break;
                case 2: builder.append(" ").append(ctx.getString(R.string.For)).append(" ").append(ctx.getString(R.string.alugar)); break;
                case 3: builder.append(" ").append(ctx.getString(R.string.For)).append(" ").append(ctx.getString(R.string.ferias)); break;
                case 4: builder.append(" ").append(ctx.getString(R.string.For)).append(" ").append(ctx.getString(R.string.outros)); break;
            }
        }

        builder.append(".");

        if(filter.getMinimumPrice() > 0)
            builder.append(" ").append(ctx.getString(R.string.minimumPrice)).append(" ").append(AppFormatUtils.formatPrice(filter.getMinimumPrice(), PreferenceHelper.getPreference(ctx, "currencySymbol", "\u20ac")));
        if(filter.getMaximumPrice() > 0)
            builder.append(" ").append(ctx.getString(R.string.maximumPrice)).append(" ").append(AppFormatUtils.formatPrice(filter.getMaximumPrice(), PreferenceHelper.getPreference(ctx, "currencySymbol", "\u20ac")));

        if(filter.getMinimumArea() > 0)
            builder.append(" ").append(ctx.getString(R.string.minimumArea)).append(" ").append(filter.getMinimumArea()).append("m2");
        if(filter.getMaximumArea() > 0)
            builder.append(" ").append(ctx.getString(R.string.maximumArea)).append(" ").append(filter.getMaximumArea()).append("m2");

        if(filter.getSearchOrderId() > 0)
            builder.append(" ").append(ctx.getString(R.string.orderby)).append(" ").append(TagExtractor.extractTag(((SearchOrder) new SearchOrder().withKey(DatabaseHelper.getInstance(ctx).getDatabase(), "" + filter.getSearchOrderId())).getNameMLS(), lang));

        if(filter.isWithImages())
            builder.append(" ").append(ctx.getString(R.string.apenas_imagens));

        //Set first character uppercase
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));

        // Each whitespace character, such as a tab or newline from a name or resource, becomes one
        // plain space; runs of spaces are not merged.
        return builder.toString().replaceAll("\\s", " ");
    }

    public static void setImage(Context ctx, byte[] imageBytes, final ImageView view)
    {
        if(imageBytes == null || imageBytes.length <= 0)
        {
            // Null or empty bytes show the no-image resource at once and start no task.
            view.setImageResource(R.drawable.noimage_small);
        }
        else{
            //Check if the image has to change
            ImageLoadTask task = ImageHelper.getImageTask(view);
            // Bytes are compared by array identity, not by content, so an equal copy in a new
            // array reloads.
            boolean shouldLoad = task == null || task.imageBytes != imageBytes;
            // shouldLoad also cancels the view's running task when its bytes are a different
            // array.
            shouldLoad = shouldLoad && ImageHelper.shouldLoad(imageBytes, view);
            if(shouldLoad){
                task = new ImageLoadTask(view);
                // The placeholder drawable carries the new task, which is how getImageTask finds
                // it for this view later.
                view.setImageDrawable(new AsyncDrawable(ctx.getResources(), BitmapFactory.decodeResource(ctx.getResources(), R.drawable.image_placeholder_small), task));

                // The task starts only after the placeholder is set, so any later call for this
                // view sees it.
                task.execute(imageBytes);
            }
        }
    }

    public static ImageLoadTask getImageTask(ImageView view)
    {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    public static boolean shouldLoad(byte[] imageBytes, ImageView view)
    {
        boolean shouldLoad = true;
        ImageLoadTask task = ImageHelper.getImageTask(view);
        if(task != null){
            // The same array keeps its task; a task for any other array is cancelled, and
            // interruption is allowed.
            if(task.imageBytes != null && task.imageBytes == imageBytes)
                shouldLoad = false;
            else
                task.cancel(true);
        }

        return shouldLoad;
    }
}
