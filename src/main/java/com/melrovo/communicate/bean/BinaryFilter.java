/*
 * Collects integer command numbers and joins them into one path string under a fixed prefix.
 * Callers add commands one at a time or as an array, then call getFilterStr to get the combined
 * string.
 */
package com.melrovo.communicate.bean;

import java.util.ArrayList;
import java.util.Iterator;

public class BinaryFilter {
    public static final String BINARY_URL = "/PRIVATE/Binary/Cmd/";

    /**
     * Keeps commands in the order they were added; duplicates are stored again and appear twice in
     * the output.
     */
    private ArrayList<Integer> filter = new ArrayList<>();


    /**
     * A null or empty array adds nothing.
     */
    public void addArray(int[] array) {
        if (array == null || array.length == 0) {
            return;
        }

        for (int i = 0; i < array.length; i ++) {
            addCmd(array[i]);
        }

    }

    /**
     * Returns this instance so calls can be chained, for example addCmd(1).addCmd(2).
     */
    public BinaryFilter addCmd(int cmd) {
        filter.add(cmd);
        return this;
    }



    /**
     * Joins the commands with '&' after the prefix, for example 3, 7 and 9 give
     * "/PRIVATE/Binary/Cmd/3&7&9". With no commands it returns an empty string without the prefix.
     */
    public String getFilterStr() {
        Iterator<Integer> iterator = filter.iterator();
        if (! iterator.hasNext()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (;;) {
            stringBuilder.append(iterator.next());
            if (! iterator.hasNext()) {
                return BINARY_URL + stringBuilder.toString();
            }
            stringBuilder.append('&');
        }
    }



}
