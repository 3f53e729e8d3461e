/*
 * Wraps native MP3 encoding functions from the mp3formater library, which loads when the class
 * initializes.
 */
package org.cocos2dx.lua;

public class Mp3Formater {
    static {
        System.loadLibrary("mp3formater");
    }

    public static native void initEncoder(int fileType, int lowHighFreq, int inChannel, int inSampleRate, int outSampleRate);

    public static native int encodeFile(String orginPath, String mp3Path);

    public static native void destroyEncoder();

    /**
     * Only a native status of 0 counts as success; any other value gives false.
     */
    public static boolean translateFormat(String src, String dst) {
        int status = encodeFile(src, dst);
        return status == 0;
    }
}
