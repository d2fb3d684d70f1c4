/*
 * Starts a background refresh of the metadata tables and holds what that task reads: the endpoint
 * name for each metadata type, the Android context and the listener to notify. Each load() call
 * creates a new MetadataUpdateTask on this loader and runs it. The two arrays in the endpoint map
 * are written in matching order, entry for entry.
 */
package app.realestate;

import android.content.Context;

import app.util.MapUtils;

import java.util.HashMap;

/**
 * Controller class for the Metadata Update Task
 * 
 */
public class MetadataLoader
  {
  // Associates each MetadataType with its corresponding endpoint in the API
  HashMap<MetadataType, String> endpoints = MapUtils.<MetadataType, String> toMap(
      new MetadataType[]{ MetadataType.COUNTRIES,
          MetadataType.BUSINESSES, 
          MetadataType.MASTERPROPERTYTYPES, 
          MetadataType.MASTERBEDROOMTYPES, 
          MetadataType.BEDROOMRTYPES, 
          MetadataType.CONDITIONS,
          MetadataType.PROPERTYTYPES, 
          MetadataType.RENTTYPES, 
          MetadataType.SEARCHORDERS, 
          MetadataType.PROPERTYSTEP,
          MetadataType.METADATA_VERSION },
      new String[]{ "GetAllCountries", 
          "GetAllBusiness", 
          "GetAllMasterCategories", 
          "GetAllMasterProptypes", 
          "GetAllProptypes", 
          "GetAllStatus",
          "GetAllCategories", 
          "GetAllRentTypes", 
          "GetAllSearchOrders", 
          "GetAllRealestateSteps",
          "GetMetadataVersions" });

  /**
   * Notified on the main thread when the task's background pass ends.
   */
  MetadataListener callback;
  Context context;  

  public MetadataLoader(Context context, MetadataListener callback)
    {
    super();
    this.context = context;
    this.callback = callback;
    }

  /**
   * Each call builds and runs a fresh task, so calling twice gives two passes and two callbacks.
   */
  public void load()
    {
    new MetadataUpdateTask(this).execute();   
    }
  
  }
