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

    /**
     * Resumes a paused play that is still under way; otherwise plays the file from its start.
     */
    public void start() {
        if (paused && thread != null && thread.isAlive()) {
            paused = false;
            return;
        }
        end();
        stopped = false;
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
                long started = System.nanoTime();
                try {
                    while (!stopped) {
                        if (paused) {
                            track.pause();
                            long pausedAt = System.nanoTime();
                            while (paused && !stopped) {
                                Thread.sleep(10);
                            }
                            // Time spent paused does not count as played.
                            started += System.nanoTime() - pausedAt;
                            track.play();
                        } else if (offset * 1000L / PcmRecorder.BYTES_PER_SECOND
                                > (System.nanoTime() - started) / 1000000) {
                            // Never ahead of real time, whether or not the device's write blocks.
                            Thread.sleep(10);
                        } else if (offset < data.length) {
                            int n = track.write(data, offset, Math.min(size, data.length - offset));
                            if (n < 0) {
                                listener.onError(IMClientError.ERROR_PLAY_MEDIA);
                                break;
                            }
                            offset += n;
                        } else {
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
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

    /**
     * Pauses, and reports it, only while a file is playing.
     */
    public void pause() {
        if (isPlaying()) {
            paused = true;
            listener.onPause();
        }
    }

    public void stop() {
        end();
        listener.onStop();
    }

    /**
     * Ends the play under way, if any, paused or not, and waits for its thread.
     */
    private void end() {
        stopped = true;
        paused = false;
        PcmRecorder.join(thread);
    }
}
