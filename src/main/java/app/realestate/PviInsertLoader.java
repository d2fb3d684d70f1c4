/*
 * Holds a context and an InsertListener and hands each DetailRequest to a new PviInsertTask.
 */
package app.realestate;

import android.content.Context;

import app.util.DetailRequest;

public class PviInsertLoader
  {
  private final String endpoint = "InsertPVPI";
  InsertListener listener;
  Context context;
      
  public PviInsertLoader(Context context, InsertListener listener)
    {
    this.context = context;
    this.listener = listener;
    }
  
  public void insert(DetailRequest request)
    {
    new PviInsertTask(this).execute(request);
    }
  
  }
