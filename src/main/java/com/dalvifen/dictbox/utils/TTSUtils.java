/*
 * Fetches spoken audio for a text from a configurable web endpoint and plays it. playTts cancels
 * any running download and starts a DownloadTtsMp3Async. That task calls downloadTtsAudio off the
 * main thread, then back on the main thread notifies the listener and passes the bytes to
 * playAudio. playAudio writes them to a cache file and replaces the single shared MediaPlayer, so
 * only one clip plays at a time. loadListener, mediaPlayer and downloadTask are static and shared
 * by all callers, so only the listener from the latest playTts call is notified.
 */
package com.dalvifen.dictbox.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import com.dalvifen.dictbox.DictBoxApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;

public class TTSUtils {
	public interface TTSLoadListener {
		void onTtsLoading();
	}

	private static TTSLoadListener loadListener;
	private static MediaPlayer mediaPlayer;
	private static AsyncTask<Void, Void, String> downloadTask;

	private static byte[] downloadTtsAudio(String language, String text) throws IOException {

		synchronized (TTSUtils.class) {
			synchronized (TTSUtils.class) {

				// The base URL comes from the app config key tts-url-base, with a built-in
				// default. The text is URL-encoded as UTF-8, so "a b" is sent as q=a+b.
				URL url = new URL(String.format(Locale.ENGLISH,
						DictBoxApp.getAppConfig().optString("tts-url-base", "https://translate.googleapis.com") + "/translate_tts?client=gtx&ie=UTF-8&tl=%s&q=%s",
						language, URLEncoder.encode(text, "UTF-8")));

				URLConnection connection = url.openConnection();
				// Connect and read each time out after 15 seconds. A timeout throws,
				// doInBackground catches it, and audioData stays null, so nothing plays.
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);

                connection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-GB;     rv:1.9.2.13) Gecko/20101203 Firefox/3.6.13 (.NET CLR 3.5.30729)");
                connection.connect();

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Reads until end of stream; the input is closed even if the read throws.
				try (InputStream in = connection.getInputStream()) {
					byte[] buf = new byte[2048];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				}

				out.close();
				return out.toByteArray();
			}
		}
	}

	public static void playTts(final Activity activity, final String language, final String text, TTSLoadListener loadListener ) {

        // Stored before the task starts, so both the new task's onPostExecute and the catch below
        // see this listener.
        TTSUtils.loadListener = loadListener;

		try {

			// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the earlier
			// download never reaches playAudio.
			if(downloadTask != null){
				downloadTask.cancel(true);
				downloadTask = null;
			}

			downloadTask = new DownloadTtsMp3Async(activity, text, language);
			downloadTask.execute();

		} catch (Exception e) {
			e.printStackTrace();
			// If starting the task throws, the listener still gets the same call it gets after a
			// finished download.
			if (TTSUtils.loadListener != null) {
				TTSUtils.loadListener.onTtsLoading();
			}
		}

	}

	private static void playAudio(final byte[] bytes, final Context context) throws Exception {

        String suffix = "mp3";
        // Each call creates a new uniquely named file in the app cache. deleteOnExit removes it
        // only when the VM exits.
        File outputFile = File.createTempFile("translate_tts", suffix, DictBoxApp.getInstance().getCacheDir());
		if (outputFile.exists()) {
			outputFile.deleteOnExit();
		}

		try (FileOutputStream fos = new FileOutputStream(outputFile)) {
			fos.write(bytes);
		}

		// Stop playing existing audio
		stopAudio();
		// MediaPlayer.create prepares the player itself, so start can follow directly.
		mediaPlayer = MediaPlayer.create(context, Uri.fromFile(outputFile));
		mediaPlayer.start();
	}

	/**
	 * Does nothing when no player exists. Otherwise it stops, releases and clears the player, so
	 * the next playAudio builds a new one.
	 */
	public static void stopAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

    static class DownloadTtsMp3Async extends AsyncTask<Void, Void, String> {

        /**
         * Written by doInBackground on the worker thread and read in onPostExecute. It stays null
         * when the download fails.
         */
        private byte[] audioData;
        /**
         * Held weakly so a pending download does not keep a closed activity in memory.
         */
        WeakReference<Activity> activityRef;
        private String text;
        private String language;

        DownloadTtsMp3Async(Activity activity, String text, String language){
            activityRef = new WeakReference<Activity>(activity);
            this.text = text;
            this.language = language;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                this.audioData = downloadTtsAudio(this.language, this.text);
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Activity activity = activityRef.get();
            // When the activity is gone or finishing, both the listener call and playback are
            // skipped.
            if(activity == null || activity.isFinishing()){
                return;
            }

            if (loadListener != null) {
                loadListener.onTtsLoading();
            }

            try {
                // A failed download leaves audioData null, so the listener is told loading ended
                // but no sound plays.
                if(audioData != null) {
                    playAudio(audioData, activity.getApplicationContext());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
