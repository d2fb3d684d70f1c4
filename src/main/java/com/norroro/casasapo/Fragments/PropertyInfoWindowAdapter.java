package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.norroro.casasapo.R;

/**
 * Builds the property info window from the snippet split on "@@@". The first part is the text, the
 * second goes in the tag, and the third is the image URL.
 */
class PropertyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final NearMeMapFragment fragment;

    PropertyInfoWindowAdapter(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // prevent constantly recreating the info window
        if (fragment.selectedMarker != null
                && !fragment.selectedMarker.isInfoWindowShown()
                && fragment.infoWindowView != null
                && marker.equals(fragment.selectedMarker)) {
            // The cached view is reused only for the same marker while its info window is not shown.
            return fragment.infoWindowView;
        }
        // Any other marker replaces both the cached marker and the cached view.
        fragment.selectedMarker = marker;

        fragment.infoWindowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.property_infowindow, null);
        if (marker.getSnippet() != null) {
            // For example, "Flat@@@guid@@@imgUrl" splits into ["Flat", "guid", "imgUrl"]. At least
            // two parts are needed because parts[1] is read.
            String[] parts = marker.getSnippet().split("@@@");

            TextView txtProperty = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoText);
            txtProperty.setText(parts[0]);
            fragment.infoWindowView.findViewById(R.id.infoText).setTag(parts[1]);


            TextView txtPrice = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoDescription);
            txtPrice.setText(marker.getTitle());


            ImageView imgThumb = (ImageView) fragment.infoWindowView.findViewById(R.id.infoIcon);
//			Download fallback image
            String fallbackUrl = "";
            // The third part is optional here. Without it, fallbackUrl stays at its initial value.
            if (parts.length >= 3) {
                fallbackUrl = parts[2];
            }
            ImageLoader.getInstance().displayImage(fallbackUrl, imgThumb,
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.image_placeholder_small)
                            .showImageOnFail(R.drawable.noimage_small)
                            .cacheInMemory(false)
                            .cacheOnDisk(false)
                            .considerExifParams(true)
                            .build(), new InfoWindowImageListener(this));
            // Returned before the image arrives. InfoWindowImageListener updates the window once
            // loading finishes.
            return fragment.infoWindowView;
        }

        // Markers without a snippet get no custom view.
        return null;
    }

    /**
     * Same as getInfoWindow, except parts[2] is read unconditionally, so the text must hold at least three
     * parts.
     */
    @Override
    public View getInfoContents(Marker marker) {
        // prevent constantly recreating the info window
        if (fragment.selectedMarker != null
                && !fragment.selectedMarker.isInfoWindowShown()
                && fragment.infoWindowView != null
                && marker.equals(fragment.selectedMarker)) {
            return fragment.infoWindowView;
        }
        fragment.selectedMarker = marker;

        fragment.infoWindowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.property_infowindow, null);

        if (marker.getSnippet() != null) {
            String[] parts = marker.getSnippet().split("@@@");
            TextView txtProperty = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoText);
            txtProperty.setText(parts[0]);
            fragment.infoWindowView.findViewById(R.id.infoText).setTag(parts[1]);


            TextView txtPrice = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoDescription);
            txtPrice.setText(marker.getTitle());


            ImageView imgThumb = (ImageView) fragment.infoWindowView.findViewById(R.id.infoIcon);

//			Download fallback image
            ImageLoader.getInstance().displayImage(parts[2], imgThumb,
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.image_placeholder_small)
                            .showImageOnFail(R.drawable.noimage_small)
                            .cacheInMemory(false)
                            .cacheOnDisk(false)
                            .considerExifParams(true)
                            .build(), new InfoWindowFallbackImageListener(this));

            return fragment.infoWindowView;
        }

        return null;
    }
}
