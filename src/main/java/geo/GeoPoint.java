/*
 * Holds a latitude, longitude and accuracy, and measures the great-circle distance between two
 * points with the haversine formula on a 6371 km sphere.
 */
package geo;

import java.io.Serializable;

public class GeoPoint implements Serializable
  {
  private double latitude;
  private double longitude;
  private float accuracy;
      
  public GeoPoint(double latitude, double longitude, float accuracy)
    {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    }
  
  public double getLatitude()
    {
    return latitude;
    }

  public double getLongitude()
    {
    return longitude;
    }
  
  // Haversine distance in meters
  public float distanceTo(GeoPoint p)
    {
    double lat2 = Math.toRadians(p.getLatitude());
    double lng2 = Math.toRadians(p.getLongitude());

    double lat1 = Math.toRadians(getLatitude());
    double lng1 = Math.toRadians(getLongitude());

    double sinLat = Math.sin((lat1 - lat2) / 2);
    double sinLng = Math.sin((lng1 - lng2) / 2);
    
    double earthRadius = 6371.0;
    
    double x = sinLat * sinLat + Math.cos(lat2) * Math.cos(lat1) * sinLng * sinLng;
    // Clamping to 1 stops rounding from pushing the argument past asin's range, where it returns
    // NaN. Points one degree of latitude apart give an asin of about 0.0087266, so d is about
    // 111.19 km and the result is about 111195 m.
    double d = 2 * earthRadius * Trig.asin( Math.min(1,Math.sqrt(x)) );
    
    return (float)(d * 1000.0);
    }
  }
