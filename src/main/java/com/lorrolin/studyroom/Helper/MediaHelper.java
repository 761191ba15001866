/*
 * Plays app sounds through three kinds of MediaPlayer: a throwaway player per raw-resource effect,
 * a shared looping player mpLoop for raw loops, and a shared player mp for remote and background
 * audio. Remote links are routed through MediaLoader proxy URLs so playback fills its cache, and
 * cacheBgMedia keeps at most one background download listener registered. Each play method on a
 * shared player stops and releases the previous one before creating a new one. Callers learn of
 * start, finish and cache progress through the listener interfaces.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.lorrolin.studyroom.Model.BgSound;
import com.vincan.medialoader.MediaLoader;
import com.vincan.medialoader.download.DownloadListener;

import java.io.File;

public class MediaHelper {

    /**
     * Shared by playSound, playBgSound and playRandomBgSound, so starting any of these stops
     * whichever remote sound was playing.
     */
    private static MediaPlayer mp;
    private static MediaPlayer mpLoop;
    /**
     * The URL and listener last registered by cacheBgMedia, kept so that listener can be removed
     * before the next background download.
     */
    private static String bgDownloadUrl;
    private static DownloadListener bgDownloadListener;

    public static final String TAG = "MediaHelper";

    public static void playRawMedia(Context context, int id) {
        try {
            // A new player per call, not stored in a field, so overlapping effects can play
            // together and stopMedia cannot stop them; each releases itself on completion.
            // MediaPlayer.create returns null on failure, and the resulting exception is caught
            // and printed.
            MediaPlayer mp = MediaPlayer.create(context, id);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playLoopRawMedia(Context context, int id) {
        // Stops and releases the previous loop first, so at most one raw loop plays at a time.
        stopLoopingMedia();
        try {
            mpLoop = MediaPlayer.create(context, id);
            mpLoop.setLooping(true);
            mpLoop.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mpLoop.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface StateListener{
        void onStart(int durationInSec);

        void onFinished();
    }

    public static void playSound(Context context, String link, final StateListener stateListener) {
        // Plays the MediaLoader proxy URL without a download listener, so no cache progress is
        // reported.
        String url = getCachedUrl( context, link);
        try {
            stopMedia();
            mp = new MediaPlayer();
            mp.setDataSource(url);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    stateListener.onFinished();
                }
            });

           // Posting prepareAsync to the calling thread's Looper makes it run after
           // setOnPreparedListener below has been set. new Handler() needs a Looper on the calling
           // thread.
           new Handler().post(new Runnable() {
               @Override
               public void run() {
                   try {
                       mp.prepareAsync();
                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }
           });

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // getDuration is in milliseconds and integer division truncates, so 125900 ms
                    // is reported as 125 seconds.
                    stateListener.onStart(Math.round(mp.getDuration()/1000));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface BgSoundStateListener{
        void onStart(int durationInSec);

        void onFinished();

        void onCashProgress(int percentage);
    }

    public static void playBgSoundIfActive(Context context) {
        // Plays nothing unless GRAMOPHONE_ON is true and BG_SOUND_URL is non-empty. "AUTO" and
        // "AUTO_FAVE" pick random sounds for the stored acc_type, with "AUTO_FAVE" setting
        // justFaved, and any other value is played as a link. The listeners here ignore every
        // event.
        if(!SharedPrefsHelper.getBoolean("GRAMOPHONE_ON",false))
            return;

        String soundUrl =  SharedPrefsHelper.getString("BG_SOUND_URL");
        if (soundUrl.isEmpty())
            return;

        boolean justFaved = soundUrl.equals("AUTO_FAVE");

        if(soundUrl.equals("AUTO") || justFaved)
            MediaHelper.playRandomBgSound(context, SharedPrefsHelper.getInt("acc_type",0), justFaved,
                    new BgSoundStateListener() {
                       @Override
                       public void onStart(int durationInSec) {

                       }

                       @Override
                       public void onFinished() {

                       }

                       @Override
                       public void onCashProgress(int percentage) {

                       }
                   }
            );
        else
            MediaHelper.playBgSound(context, soundUrl,
                    new BgSoundStateListener() {
                        @Override
                        public void onStart(int durationInSec) {

                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onCashProgress(int percentage) {

                        }
                    }
            );
    }

    public static void playBgSound(Context context, String link, BgSoundStateListener stateListener) {
        // The download listener is registered before playback, so cache progress for this link
        // reaches stateListener.onCashProgress; download errors are ignored.
        String url = cacheBgMedia(context,link, new DownloadListener() {
            @Override
            public void onProgress(String url, File file, int percentage) {
                stateListener.onCashProgress(percentage);
            }

            @Override
            public void onError(Throwable error) {

            }
        });
        try {
            stopMedia();
            mp = new MediaPlayer();
            // Looping is on, so this track repeats until stopMedia or another play call replaces
            // mp.
            mp.setLooping(true);
            mp.setDataSource(url);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    stateListener.onFinished();
                }
            });

            try {
                mp.prepareAsync();
            }catch (Exception e){
                e.printStackTrace();
            }

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    MediaHelper.mp.start();
                    stateListener.onStart(Math.round(MediaHelper.mp.getDuration()/1000));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playRandomBgSound(Context context,int activityType,boolean justFaved, final BgSoundStateListener stateListener) {
        // A stored sleep start time above 0 forces activity type 5 for this pick and for every
        // follow-up pick.
        if (SharedPrefsHelper.getSleepStartTime() > 0L) {
            activityType = 5;
        }
        // A final copy, so the completion listener can pass the same type on to the next pick.
        final int currentActivityType = activityType ;
        BgSound bs = BgSoundHelper.getOneRandomSoundBasedOnActivityTypeConsideringNetworkConnection(context,activityType,justFaved);

        // When BgSoundHelper finds no sound, nothing new plays and the chain of random tracks
        // ends. The previous mp keeps playing, since stopMedia has not run yet.
        if(bs == null)
            return;


        String url = cacheBgMedia(context,bs.getLink(), new DownloadListener() {
            @Override
            public void onProgress(String url, File file, int percentage) {
                stateListener.onCashProgress(percentage);
            }

            @Override
            public void onError(Throwable error) {

            }
        });
        try {
            stopMedia();
            mp = new MediaPlayer();
            mp.setDataSource(url);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    stateListener.onFinished();
                    // Each finished track releases its player and starts another random pick with
                    // the same type and justFaved flag. Playback continues until a pick returns
                    // null.
                    playRandomBgSound(context,currentActivityType,justFaved,stateListener);
                }
            });

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mp.prepareAsync();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    MediaHelper.mp.start();
                    stateListener.onStart(Math.round(MediaHelper.mp.getDuration()/1000));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String cacheBgMedia(Context context, String url, DownloadListener downloadListener) {
        // Detaching the previous background listener stops an older download from reporting
        // progress to a newer listener. Only background sounds go through this bookkeeping.
        if (bgDownloadListener != null)
            MediaLoader.getInstance(context).removeDownloadListener(bgDownloadUrl, bgDownloadListener);
        bgDownloadUrl = url;
        bgDownloadListener = downloadListener;
        return cacheMedia(context, url, downloadListener);
    }

    public static String getCachedUrl(Context context,String url){
        MediaLoader mediaLoader = MediaLoader.getInstance(context);

        Log.d(TAG, "getCachedUrl: "+  System.currentTimeMillis());
        String proxyUrl = mediaLoader.getProxyUrl(url);
        Log.d(TAG, "getCachedUrl2: "+  System.currentTimeMillis());
        return proxyUrl;
    }

    public static String cacheMedia(Context context,String url,DownloadListener downloadListener){
        Log.d(TAG, "cacheMedia: "+  System.currentTimeMillis());
        MediaLoader mediaLoader = MediaLoader.getInstance(context);
        // The listener stays registered on MediaLoader; only cacheBgMedia removes listeners, so
        // other callers keep theirs.
        mediaLoader.addDownloadListener(url,downloadListener);
            String proxyUrl = mediaLoader.getProxyUrl(url);
        Log.d(TAG, "cacheMedia2: "+  System.currentTimeMillis());
        return proxyUrl;
    }

    public static boolean isMediaCached(Context context,String url){
        MediaLoader mediaLoader = MediaLoader.getInstance(context);
        return mediaLoader.isCached(url);
    }

    public static void stopLoopingMedia() {
        if (mpLoop == null)
            return;

        try {
            // Stops the player only if it is playing, then releases it; exceptions are caught and
            // printed rather than thrown.
            if (mpLoop.isPlaying())
                mpLoop.stop();
            mpLoop.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopMedia() {
        if (mp == null)
            return;

        try {
            // The same pattern applies to the shared player mp, which runs before every new remote
            // or background sound.
            if (mp.isPlaying())
                mp.stop();
            mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
