/*
 * Gives a plain EditText a ProhibitedChineseFilter ahead of a 16-character LengthFilter, then runs
 * a set, appends, an insert, a delete and an empty replace, checking the text after each group.
 */
package com.melrovo.focsignsetting.common;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.common.utils.ProhibitedChineseFilter;

import org.junit.Test;

/** The password fields' filters: inserts with a Chinese character are refused, deletions pass. */
public class ProhibitedChineseFilterTest extends AppTestBase {

    @Test
    public void chineseInsertsRefusedOthersAndDeletionsPass() {
        EditText field = new EditText(plainActivity());
        field.setFilters(new InputFilter[]{new ProhibitedChineseFilter(), new InputFilter.LengthFilter(16)});
        field.setText("ab密码");
        // setText passes through the filters too, and the whole insert is refused, so the Latin
        // "ab" is lost along with the Chinese characters.
        assertEquals("", field.getText().toString());
        field.append("Ab1!@ x");
        field.append("中");
        // The insert at 2 mixes one Latin and one Chinese character, and both are dropped.
        field.getText().insert(2, "z文");
        assertEquals("Ab1!@ x", field.getText().toString());
        // Deleting 0 to 2 from "Ab1!@ x" leaves "1!@ x"; replacing 0 to 1 with "" leaves "!@ x",
        // so empty replacements pass as deletions.
        field.getText().delete(0, 2);
        field.getText().replace(0, 1, "");
        assertEquals("!@ x", field.getText().toString());
    }
}
