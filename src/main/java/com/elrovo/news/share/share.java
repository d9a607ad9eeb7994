package com.elrovo.news.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens the send chooser with the title and link as text, and the picture attached when one was
 * loaded.
 */
public class share {

    /**
     * The picture is sent from bitmap (img, its address, is not needed here); it is written into
     * MediaStore, which needs the storage permission. type (News, Telugu, Interview, Video) names
     * the chooser.
     */
    public static void share(AppCompatActivity activity, String link, Bitmap bitmap, String img, String title, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (bitmap != null) {
            // Writes a new copy into the gallery on every share, titled with title; the path it
            // returns is what gets attached.
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, null);
            // Set after the text type so that an attached picture overrides it; without a picture
            // the type stays plain text.
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        }
        // The title is repeated here with the link on the next line, so apps that drop the subject
        // still show it.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        activity.startActivity(Intent.createChooser(intent, "Share " + type + "..."));
    }
}
