// Replaces the me.yokeyword.fragmentation library (Fragmentation): global settings.
package me.yokeyword.fragmentation;

/**
 * Global settings, set once through {@link #builder()}. Debug mode logs visibility changes.
 */
public class Fragmentation {

    private static volatile boolean sDebug;

    static boolean isDebug() {
        return sDebug;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects the settings; {@link #install()} applies them. */
    public static class Builder {
        private boolean mDebug;

        public Builder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public void install() {
            sDebug = mDebug;
        }
    }
}
