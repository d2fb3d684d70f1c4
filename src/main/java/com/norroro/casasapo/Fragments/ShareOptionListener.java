package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.widget.Toast;

import com.norroro.casasapo.IndexSelectionListener;
import com.norroro.casasapo.R;
import com.norroro.database.model.Business;
import com.norroro.util.AppFormatUtils;

import app.util.TagExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share-menu listener that, for the chosen index, builds a message about the fragment's current
 * property. It sends that message by email (index 0), opens a web sharer page (index 1) or hands
 * it to the Twitter app (index 2). It reads fragment.property, which is set once details load, and
 * fragment.imageBytes, which is set by PropertyImageLoadListener. When those bytes are present,
 * the image is written to one temporary file and attached.
 */
class ShareOptionListener implements IndexSelectionListener {
    final DetailFragment fragment;

    ShareOptionListener(DetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onIndexSelected(int index) {
        File imageFile;
        String productName = "";
        String languageCode = AppFormatUtils.getLanguageCode(fragment.getActivity());
        // The product name joins the category and type names, each picked for the app language;
        // for example, category Apartment and type T2 give Apartment T2, while a type id of 0
        // gives just Apartment.
        if (fragment.property.getProptype().getId() != 0) {
            productName = TagExtractor.extractTag(fragment.property.getCategory().getName(), languageCode) + " " + TagExtractor.extractTag(fragment.property.getProptype().getName(), languageCode);
        } else {
            productName = TagExtractor.extractTag(fragment.property.getCategory().getName(), languageCode);
        }
        // The email and tweet paths both write this same file in the external storage root, so
        // each share overwrites the previous image.
        String imagePath = (Environment.getExternalStorageDirectory().toString() + "/image_realestate_temp.png");
        Intent emailIntent;
        // Any other index matches no case, and nothing is launched.
        switch (index) {
            case 0:
                emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto: URI lets only email apps answer the chooser.
                emailIntent.setData(Uri.parse("mailto:"));

                String imageText = fragment.getString(R.string.emailstring);
                // replace swaps every literal occurrence of each placeholder: %N for the name, %B
                // for the business, %L for the formatted location, %U for the detail URL and %P
                // for the price, with a not-available text when there is no price.
                imageText = imageText.replace("%N", productName);
                // Only the first business is used; with none, %B becomes empty.
                imageText = imageText.replace("%B", fragment.property.getBusinessIds().isEmpty() ? "" : TagExtractor.extractTag(((Business) fragment.property.getBusinessIds().get(0)).getNameMLS(), languageCode));
                imageText = imageText.replace("%L", fragment.formatLocation(fragment.property.getLocations()));
                imageText = imageText.replace("%U", fragment.property.getDetailUrl());
                imageText = imageText.replace("%P", fragment.property.formatPrice(fragment.getActivity(), fragment.getString(R.string.price_notavailable)));

                // Html.fromHtml renders the markup in the email template; the tweet text is sent
                // as plain text.
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(imageText));

                // No attachment is added while the image bytes are null or empty, for instance
                // before the main image has loaded.
                if (fragment.imageBytes != null && fragment.imageBytes.length > 0) {
                    imageFile = new File(imagePath);
                    try {
                        // A write failure is only logged, and the stream extra below is then
                        // left out.
                        imageFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        try {
                            // The inner finally closes the file even when write or flush throws,
                            // before the catch below logs the error.
                            fileOutputStream.write(fragment.imageBytes);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + imagePath));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                fragment.startActivity(Intent.createChooser(emailIntent, fragment.getString(R.string.sendemailwith)));
                break;
            case 1:

                // Opens the sharer page in a browser with the property's detail URL appended as
                // the shared url parameter.
                Intent sharerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/sharer.php?m2w&s=100&p[url]=" + fragment.property.getDetailUrl()));
                fragment.startActivity(sharerIntent);
                break;
            case 2:

                Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);

                String tweetText = fragment.getString(R.string.sharestring);
                tweetText = tweetText.replace("%N", productName);
                tweetText = tweetText.replace("%B", fragment.property.getBusinessIds().isEmpty() ? "" : TagExtractor.extractTag(((Business) fragment.property.getBusinessIds().get(0)).getNameMLS(), languageCode));
                tweetText = tweetText.replace("%L", fragment.formatLocation(fragment.property.getLocations()));
                tweetText = tweetText.replace("%U", fragment.property.getDetailUrl());
                tweetIntent.putExtra(android.content.Intent.EXTRA_TEXT, tweetText);

                if (fragment.imageBytes != null && fragment.imageBytes.length > 0) {
                    imageFile = new File(imagePath);
                    try {
                        imageFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        try {
                            fileOutputStream.write(fragment.imageBytes);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + imagePath));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                tweetIntent.setType("image/jpeg");
                // Limiting the intent to the Twitter package means that, without that app,
                // startActivity throws and the catch shows the not-installed toast.
                tweetIntent.setPackage("com.twitter.android");

                try {
                    fragment.startActivity(tweetIntent);
                } catch (Exception e) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.twitternotinstalled), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
