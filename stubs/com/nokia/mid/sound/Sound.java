/*
 * Stand-in for the Nokia UI API's Sound, which no registry serves. A tone player is a device's:
 * this one plays nothing and prints one line a play, so a run shows which tune played when.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;

    private final byte[] data;
    private int gain;

    public Sound(byte[] data, int type) {
        if (data == null || type != FORMAT_TONE) {
            throw new IllegalArgumentException("unsupported sound");
        }
        this.data = data;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void play(int loops) {
        System.out.println("Sound: " + data.length + "-byte tone, gain " + gain + ", " + loops + " loop(s)");
    }
}
