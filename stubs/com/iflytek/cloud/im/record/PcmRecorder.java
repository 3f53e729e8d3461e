/*
 * Stand-in for the iFlytek IM SDK's recorder: 16-bit mono PCM at 8000 Hz from Android's
 * AudioRecord, written to a file until stop(). The stand-in clouds' describe() is kept here too.
 */
package com.iflytek.cloud.im.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.cloud.im.IMClientError;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class PcmRecorder {
    public interface PcmRecordListener {
        void onRecordStarted(boolean succ);

        void onRecordFinished(String pcmAudioPath);

        void onError(int errorCode);

        void onRecordBuffer(int len, double volume);
    }

    public static final int SAMPLE_RATE = 8000;
    static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;

    private final String path;
    private final PcmRecordListener listener;
    private volatile boolean running;
    private Thread thread;

    public PcmRecorder(String path, PcmRecordListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void start() {
        final int size = Math.max(BYTES_PER_SECOND / 10, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioRecord record;
        final FileOutputStream out;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            out = new FileOutputStream(path);
            record.startRecording();
        } catch (IOException | RuntimeException e) {
            listener.onError(IMClientError.ERROR_RECODER_FAILED);
            return;
        }
        running = true;
        listener.onRecordStarted(true);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                long started = System.nanoTime(), total = 0;
                try {
                    while (running) {
                        int n = record.read(buffer, 0, buffer.length);
                        if (n < 0) {
                            throw new IOException("read " + n);
                        }
                        out.write(buffer, 0, n);
                        total += n;
                        listener.onRecordBuffer(n, level(buffer, n));
                        // Never ahead of real time, whether or not the device's read blocks.
                        long ahead = total * 1000 / BYTES_PER_SECOND - (System.nanoTime() - started) / 1000000;
                        if (ahead > 0) {
                            Thread.sleep(ahead);
                        }
                    }
                    out.close();
                    listener.onRecordFinished(path);
                } catch (IOException | InterruptedException e) {
                    listener.onError(IMClientError.ERROR_FILE_IO_EXCEPTION);
                } finally {
                    record.stop();
                    record.release();
                }
            }
        });
        thread.start();
    }

    /**
     * Ends the recording; the file is complete and the listener told when this returns.
     */
    public void stop() {
        running = false;
        join(thread);
    }

    /**
     * Waits for a recording or playing thread to end.
     */
    static void join(Thread thread) {
        try {
            if (thread != null) {
                thread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The peak of 16-bit little-endian samples, from 0 to 1.
     */
    public static double level(byte[] pcm, int len) {
        int peak = 0;
        for (int i = 0; i + 1 < len; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return peak / 32768.0;
    }

    /**
     * No speech recogniser is served here: in its place the stand-in clouds answer what they can
     * measure of the audio.
     */
    public static String describe(byte[] pcm) {
        return String.format(Locale.US, "[no transcript: %.1f s of audio, peak level %d%%]",
                pcm.length / (double) BYTES_PER_SECOND, Math.round(level(pcm, pcm.length) * 100));
    }
}
