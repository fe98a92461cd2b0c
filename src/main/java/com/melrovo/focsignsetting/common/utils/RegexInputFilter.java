/*
 * Used as an input filter that tests only the newly inserted span against the whole pattern.
 */
package com.melrovo.focsignsetting.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Refuses inserted text that does not match the given pattern; deletions always pass.
 */
public class RegexInputFilter implements InputFilter {

    private final Pattern mPattern;

    public RegexInputFilter(String regex) {
        mPattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Only the inserted text is tested, not the resulting field. So with [0-9]* the paste
        // "12a" is dropped whole, yet the pattern cannot limit the total length.
        if (start == end || mPattern.matcher(source.subSequence(start, end)).matches()) {
            return null;
        }
        return "";
    }
}
