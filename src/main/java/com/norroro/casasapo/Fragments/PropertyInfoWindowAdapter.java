package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.norroro.casasapo.R;

/**
 * Builds the property info window from marker.c() split on "@@@". The first part is the text, the
 * second goes in the tag, and the third is the image URL.
 */
class PropertyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final NearMeMapFragment fragment;

    PropertyInfoWindowAdapter(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public View a(Marker marker) {
        // prevent constantly recreating the info window
        if (fragment.selectedMarker != null
                && !fragment.selectedMarker.g()
                && fragment.infoWindowView != null
                && marker.equals(fragment.selectedMarker)) {
            // The cached view is reused only for the same marker while its g() is false.
            return fragment.infoWindowView;
        }
        // Any other marker replaces both the cached marker and the cached view.
        fragment.selectedMarker = marker;

        fragment.infoWindowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.property_infowindow, null);
        if (marker.c() != null) {
            // For example, "Flat@@@guid@@@imgUrl" splits into ["Flat", "guid", "imgUrl"]. At least
            // two parts are needed because parts[1] is read.
            String[] parts = marker.c().split("@@@");

            TextView txtProperty = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoText);
            txtProperty.setText(parts[0]);
            fragment.infoWindowView.findViewById(R.id.infoText).setTag(parts[1]);


            TextView txtPrice = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoDescription);
            txtPrice.setText(marker.d());


            ImageView imgThumb = (ImageView) fragment.infoWindowView.findViewById(R.id.infoIcon);
//			Download fallback image
            String fallbackUrl = "";
            // The third part is optional here. Without it, fallbackUrl stays at its initial value.
            if (parts.length >= 3) {
                fallbackUrl = parts[2];
            }
            g_2.a().a(fallbackUrl, imgThumb,
                    new f_2()
                            .a(R.drawable.image_placeholder_small)
                            .c(R.drawable.noimage_small)
                            .a(false)
                            .b(false)
                            .c(true)
                            .a(), new InfoWindowImageListener(this));
            // Returned before the image arrives. InfoWindowImageListener updates the window once
            // loading finishes.
            return fragment.infoWindowView;
        }

        // Markers without c() text get no custom view.
        return null;
    }

    /**
     * Same as a(), except parts[2] is read unconditionally, so the text must hold at least three
     * parts.
     */
    @Override
    public View b(Marker marker) {
        // prevent constantly recreating the info window
        if (fragment.selectedMarker != null
                && !fragment.selectedMarker.g()
                && fragment.infoWindowView != null
                && marker.equals(fragment.selectedMarker)) {
            return fragment.infoWindowView;
        }
        fragment.selectedMarker = marker;

        fragment.infoWindowView = fragment.getActivity().getLayoutInflater().inflate(R.layout.property_infowindow, null);

        if (marker.c() != null) {
            String[] parts = marker.c().split("@@@");
            TextView txtProperty = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoText);
            txtProperty.setText(parts[0]);
            fragment.infoWindowView.findViewById(R.id.infoText).setTag(parts[1]);


            TextView txtPrice = (TextView) fragment.infoWindowView
                    .findViewById(R.id.infoDescription);
            txtPrice.setText(marker.d());


            ImageView imgThumb = (ImageView) fragment.infoWindowView.findViewById(R.id.infoIcon);

//			Download fallback image
            g_2.a().a(parts[2], imgThumb,
                    new f_2()
                            .a(R.drawable.image_placeholder_small)
                            .c(R.drawable.noimage_small)
                            .a(false)
                            .b(false)
                            .c(true)
                            .a(), new InfoWindowFallbackImageListener(this));

            return fragment.infoWindowView;
        }

        return null;
    }
}
