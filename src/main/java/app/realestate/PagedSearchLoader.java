/*
 * Runs paged property searches one at a time: a new search cancels a running PagedSearchTask, then
 * starts its own, which reports to the stored listener.
 */
package app.realestate;

import android.content.Context;
import android.os.AsyncTask;

import com.norroro.auction.data.SearchFilter;

public class PagedSearchLoader
  {
  private final String endpoint = "FindRealestates";
  SearchResultListener listener;
  Context context;
  private PagedSearchTask task;
      
  public PagedSearchLoader(Context context, SearchResultListener listener)
    {
    this.context = context;
    this.listener = listener;
    }
  
  public void search(SearchFilter filter)
    {
    // Only a RUNNING task is cancelled; cancel(true) also interrupts its thread.
    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
      {
      task.cancel(true);
      }
    task = new PagedSearchTask(this);
    task.execute(filter);
    }
  
  
  
  }
