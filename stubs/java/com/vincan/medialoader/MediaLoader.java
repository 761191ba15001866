// Stand-in for the MediaLoader library (not served by the registry). Instead of a local streaming
// proxy, getProxyUrl gives the cached file's URL when the media is already cached, and otherwise
// gives the original URL back and downloads the media into the cache in the background, telling
// the URL's download listeners (on the main thread) the progress or the error.
package com.vincan.medialoader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vincan.medialoader.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance, built on the application context, caches into a medialoader folder in the app's
 * cache directory. The downloading set holds one download per URL at a time, on a pool of two
 * threads, and the URL leaves the set when its task ends, however it ends. Listeners sit in
 * per-URL copy-on-write lists, so a notification can walk a list while listeners are added or
 * removed. A body streams into a .download file that is then renamed; each new whole percentage
 * below 100 is reported, then 100 after the rename, and progress stays 0 when the length is
 * unknown.
 */
public class MediaLoader {

    private static MediaLoader instance;

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);
    private final Map<String, List<DownloadListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();

    private MediaLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "medialoader");
    }

    public static synchronized MediaLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaLoader(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addDownloadListener(String url, DownloadListener listener) {
        List<DownloadListener> urlListeners = listeners.get(url);
        if (urlListeners == null) {
            urlListeners = new CopyOnWriteArrayList<>();
            listeners.put(url, urlListeners);
        }
        urlListeners.add(listener);
    }

    public synchronized void removeDownloadListener(String url, DownloadListener listener) {
        List<DownloadListener> urlListeners = listeners.get(url);
        if (urlListeners != null) {
            urlListeners.remove(listener);
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        startDownload(url, file);
        return url;
    }

    private synchronized void startDownload(final String url, final File file) {
        if (!downloading.add(url)) {
            return;
        }
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, file);
                } catch (IOException | RuntimeException e) {
                    notifyError(url, e);
                } finally {
                    synchronized (MediaLoader.this) {
                        downloading.remove(url);
                    }
                }
            }
        });
    }

    /** Writes to a temporary file first, so a file in the cache is always complete. */
    private void download(String url, File file) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        File tempFile = new File(file.getPath() + ".download");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long length = connection.getContentLengthLong();
            long done = 0;
            int lastPercentage = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percentage = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percentage != lastPercentage && percentage < 100) {
                        lastPercentage = percentage;
                        notifyProgress(url, file, percentage);
                    }
                }
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("Cannot move the download to " + file);
            }
            notifyProgress(url, file, 100);
        } finally {
            connection.disconnect();
            tempFile.delete();
        }
    }

    private synchronized List<DownloadListener> listenersOf(String url) {
        List<DownloadListener> urlListeners = listeners.get(url);
        return urlListeners == null ? new CopyOnWriteArrayList<>() : urlListeners;
    }

    private void notifyProgress(final String url, final File file, final int percentage) {
        final List<DownloadListener> urlListeners = listenersOf(url);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : urlListeners) {
                    listener.onProgress(url, file, percentage);
                }
            }
        });
    }

    private void notifyError(String url, final Throwable error) {
        final List<DownloadListener> urlListeners = listenersOf(url);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : urlListeners) {
                    listener.onError(error);
                }
            }
        });
    }

    /** The cache file of a URL is named by the MD5 of the URL, keeping its extension. */
    private File cacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            name = String.valueOf(url.hashCode());
        }
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(cacheDir, name);
    }
}
