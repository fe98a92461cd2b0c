// Stand-in for the camera player SDK, not the real one.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in player: hands out ports and answers success for calls on a port it handed out.
 * It decodes and draws nothing.
 */
public class Player {
    private static final Player INSTANCE = new Player();

    private static final Set<Integer> sPorts = new HashSet<>();
    private static int sNextPort = 0;

    public static Player getInstance() {
        return INSTANCE;
    }

    private static synchronized boolean has(int port) {
        return sPorts.contains(port);
    }

    /**
     * In this stub, ports never run out and a freed number is never handed out again, since the
     * counter only grows.
     */
    public synchronized int getPort() {
        int port = sNextPort++;
        sPorts.add(port);
        return port;
    }

    public synchronized boolean freePort(int port) {
        return sPorts.remove(port);
    }

    public int getLastError(int port) {
        return has(port) ? 0 : 2;
    }

    public boolean setMaxHardDecodePort(int max) {
        return true;
    }

    public boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        return has(port);
    }

    public boolean openFile(int port, String path) {
        return has(port);
    }

    public boolean closeFile(int port) {
        return has(port);
    }

    public boolean setSecretKey(int port, int keyType, byte[] key, int keyLen) {
        return has(port);
    }

    public boolean setStreamOpenMode(int port, int mode) {
        return has(port);
    }

    public boolean openStream(int port, byte[] head, int headSize, int bufSize) {
        return has(port);
    }

    public boolean closeStream(int port) {
        return has(port);
    }

    public boolean inputData(int port, byte[] data, int size) {
        return has(port);
    }

    public boolean setHardDecode(int port, int enable) {
        return has(port);
    }

    public boolean play(int port, SurfaceHolder holder) {
        return has(port);
    }

    public boolean stop(int port) {
        return has(port);
    }

    public boolean stopSound() {
        return true;
    }
}
