/*
 * Creates a StringBuilder that already holds the given text, ready for appending.
 */
package com.quatator.sockslibrary;

public final class BuilderUtils {
    public static StringBuilder newBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
