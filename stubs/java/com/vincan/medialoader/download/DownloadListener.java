// Stand-in for the MediaLoader library (not served by the registry): listener of a media file's
// download into the cache.
package com.vincan.medialoader.download;

import java.io.File;

public interface DownloadListener {

    /** percentage runs from 0 to 100; file is where the media is being cached. */
    void onProgress(String url, File file, int percentage);

    void onError(Throwable e);
}
