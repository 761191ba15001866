/*
 * Turns a content Uri into a full-size Bitmap by opening a read-only file descriptor through the
 * content resolver and decoding from it.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageHelper {

    /**
     * Decodes the picked image at full size. Throws when the content cannot be opened or is not an
     * image.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        if (parcelFileDescriptor == null)
            throw new FileNotFoundException("Cannot open " + uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            if (bitmap == null)
                throw new IOException("Not an image: " + uri);
            return bitmap;
        } finally {
            // Runs on the throw paths too, so the descriptor never outlives the call, whether
            // decoding succeeds or fails.
            parcelFileDescriptor.close();
        }
    }
}
