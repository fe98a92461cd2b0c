/*
 * Input filter whose pattern accepts only non-empty text with no character in U+4E00–U+9FA5.
 */
package com.melrovo.focsignsetting.common.utils;

public class ProhibitedChineseFilter extends RegexInputFilter {

    public static final String PASSWORD_FILTER_REGEX = "^[^\\u4E00-\\u9FA5]+$";

    public ProhibitedChineseFilter() {
        super(PASSWORD_FILTER_REGEX);
    }

}
