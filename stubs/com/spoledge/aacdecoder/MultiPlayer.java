// Stands in for the AACDecoder library's MultiPlayer, whose decoder is native: this one decodes
// MP3 with JLayer and plays the PCM through an AudioTrack.
package com.spoledge.aacdecoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.InputStream;
import java.net.URL;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * This stub never calls playerPCMFeedBuffer or playerMetadata, unlike the AACDecoder MultiPlayer,
 * which reports buffer fill and stream metadata.
 */
public class MultiPlayer {
    private final PlayerCallback callback;
    private volatile Thread thread;

    public MultiPlayer(PlayerCallback callback) {
        this.callback = callback;
    }

    /** Plays the stream on a thread of its own, in place of the one playing now. */
    public void playAsync(String url) {
        thread = new Thread(() -> play(url));
        thread.start();
    }

    public void stop() {
        thread = null;
    }

    private void play(String url) {
        AudioTrack track = null;
        long decodingNanos = 0, playedNanos = 0;
        try (InputStream in = new URL(url).openStream()) {
            Bitstream stream = new Bitstream(in);
            Decoder decoder = new Decoder();
            Header frame;
            while (thread == Thread.currentThread() && (frame = stream.readFrame()) != null) {
                long start = System.nanoTime();
                SampleBuffer pcm = (SampleBuffer) decoder.decodeFrame(frame, stream);
                decodingNanos += System.nanoTime() - start;
                int rate = pcm.getSampleFrequency(), channels = pcm.getChannelCount();
                if (track == null) {
                    int mask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                    int size = AudioTrack.getMinBufferSize(rate, mask, AudioFormat.ENCODING_PCM_16BIT);
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, mask,
                            AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
                    callback.playerAudioTrackCreated(track);
                    track.play();
                    callback.playerStarted();
                }
                short[] samples = pcm.getBuffer();
                byte[] bytes = new byte[pcm.getBufferLength() * 2];
                for (int i = 0; i < bytes.length / 2; i++) {
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                track.write(bytes, 0, bytes.length);
                playedNanos += 1_000_000_000L * pcm.getBufferLength() / channels / rate;
                stream.closeFrame();
            }
        } catch (Throwable t) {
            callback.playerException(t);
        }
        if (track != null) {
            track.stop();
            track.release();
        }
        // perf: the time spent decoding, in percent of the time played
        callback.playerStopped(playedNanos == 0 ? 0 : (int) (100 * decodingNanos / playedNanos));
    }
}
