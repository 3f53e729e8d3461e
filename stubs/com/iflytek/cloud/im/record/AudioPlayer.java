/*
 * Stand-in for the iFlytek IM SDK's player: plays a 16-bit mono 8000 Hz PCM file through
 * Android's AudioTrack.
 */
package com.iflytek.cloud.im.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.iflytek.cloud.im.IMClientError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AudioPlayer {
    public interface PlayerListener {
        void onStart();

        void onStop();

        void onPause();

        void onCompleted();

        void onError(int errorCode);
    }

    private final String path;
    private final PlayerListener listener;
    private volatile boolean stopped;
    private volatile boolean paused;
    private Thread thread;

    public AudioPlayer(String path, PlayerListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public boolean isPlaying() {
        return thread != null && thread.isAlive() && !paused;
    }

    public void start() {
        if (paused) {
            paused = false;
            return;
        }
        final byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            listener.onError(IMClientError.ERROR_NO_FILE_OR_DATA);
            return;
        }
        final int size = AudioTrack.getMinBufferSize(PcmRecorder.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, PcmRecorder.SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        track.play();
        listener.onStart();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int offset = 0;
                while (offset < data.length && !stopped) {
                    if (paused) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            break;
                        }
                        continue;
                    }
                    int n = track.write(data, offset, Math.min(size, data.length - offset));
                    if (n < 0) {
                        listener.onError(IMClientError.ERROR_PLAY_MEDIA);
                        break;
                    }
                    offset += n;
                }
                track.stop();
                track.release();
                if (offset >= data.length && !stopped) {
                    listener.onCompleted();
                }
            }
        });
        thread.start();
    }

    public void pause() {
        paused = true;
        listener.onPause();
    }

    public void stop() {
        stopped = true;
        paused = false;
        PcmRecorder.join(thread);
        listener.onStop();
    }
}
