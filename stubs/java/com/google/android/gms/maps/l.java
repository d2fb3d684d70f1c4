// Stand-in for the Google Maps Android API: one of four GoogleMap listener types (j, k, l, n) that the
// app only ever clears, with GoogleMap.a((l) null); which listener it is and what it is told cannot be
// read from the code, so the stand-in keeps it and never calls it.
package com.google.android.gms.maps;

public interface l {
}
