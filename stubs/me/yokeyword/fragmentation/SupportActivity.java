// Replaces the me.yokeyword.fragmentation library (SupportActivity): a plain FragmentActivity.
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentActivity;

/**
 * Host activity of {@link SupportFragment} pages.
 */
public class SupportActivity extends FragmentActivity {
}
