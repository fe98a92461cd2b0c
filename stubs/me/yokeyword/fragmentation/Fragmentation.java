// Replaces the me.yokeyword.fragmentation library (Fragmentation): global settings.
package me.yokeyword.fragmentation;

/**
 * Global settings through {@link #builder()}; none of them acts here.
 */
public class Fragmentation {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder debug(boolean debug) {
            return this;
        }

        public void install() {
        }
    }
}
