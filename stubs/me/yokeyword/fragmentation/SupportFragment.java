// Replaces the me.yokeyword.fragmentation library (SupportFragment): visibility callbacks.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that reports when the user starts and stops seeing it. It counts as visible while its
 * view exists after onActivityCreated, it is resumed, not hidden, its user-visible hint is set
 * (the ViewPager page is selected) and its parent SupportFragment, if any, is visible.
 */
public class SupportFragment extends Fragment {

    private boolean mActivityCreated;
    private boolean mSupportVisible;

    /** Called when the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    /** Called when the fragment stops being visible to the user. */
    public void onSupportInvisible() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Visibility is first checked in onResume, after the subclass has set up its views.
        mActivityCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        mActivityCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    /** Dispatches a change of visibility once, then lets the child pages follow. */
    private void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean visible = mActivityCreated && getView() != null && isResumed() && !isHidden()
                && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible);
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateVisibility();
            }
        }
    }
}
