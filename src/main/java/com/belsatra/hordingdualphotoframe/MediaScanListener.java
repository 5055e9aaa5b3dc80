package com.belsatra.hordingdualphotoframe;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told by the media scanner when the saved picture has been indexed.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final Edit_Add_Photo_Activity.SaveImageTask task;

    MediaScanListener(Edit_Add_Photo_Activity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only logs; uri is null when the scanner could not index the file.
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
