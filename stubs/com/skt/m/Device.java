/*
 * Stand-in for the handset API class com.skt.m.Device of SK Telecom's handsets, which can't be
 * had: only beep, which the Samsung input method sounds on a long key press. The tone is played
 * on the host's sound output when it has one, else the host rings its system beep.
 */
package com.skt.m;

import java.awt.Toolkit;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class Device {
    private static final float RATE = 8000;

    /**
     * Sounds a tone of freq Hz for duration ms. It returns at once, as the handset does: the
     * tone plays on a thread of its own.
     */
    public static void beep(final int freq, final int duration) {
        Thread t = new Thread() {
            public void run() {
                try {
                    byte[] wave = new byte[(int) (RATE * duration / 1000)];
                    for (int i = 0; i < wave.length; i++) {
                        wave[i] = (byte) (60 * Math.sin(2 * Math.PI * freq * i / RATE));
                    }
                    AudioFormat format = new AudioFormat(RATE, 8, 1, true, false);
                    SourceDataLine line = AudioSystem.getSourceDataLine(format);
                    line.open(format);
                    line.start();
                    line.write(wave, 0, wave.length);
                    line.drain();
                    line.close();
                } catch (Exception e) {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }
}
