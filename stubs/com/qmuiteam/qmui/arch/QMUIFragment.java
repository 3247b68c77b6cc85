// A small stand-in for QMUI's arch QMUIFragment, written from the project's callers; only the
// members the project calls.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A Fragment whose view comes from onCreateView() and which reports onViewCreated(view). */
public abstract class QMUIFragment extends Fragment {

    /** Builds this fragment's root view. */
    protected abstract View onCreateView();

    /** Called once the root view is created; empty by default. */
    protected void onViewCreated(View rootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return onCreateView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
