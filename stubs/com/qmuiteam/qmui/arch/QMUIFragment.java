// Small stand-in for QMUI's arch QMUIFragment, written from the project's callers.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.*;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
    private View rootView;

    protected abstract View onCreateView();

    protected void onViewCreated(View rootView) {
    }

    /** As in QMUI, the first view is kept and comes back when the page is shown again. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        if (rootView == null) {
            rootView = onCreateView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        onViewCreated(view);
    }
}
