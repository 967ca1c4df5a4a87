/*
 * Builds the fragment's screen from the fragment_moreset layout and hands its root view to the
 * framework, keeping a reference in mContentview.
 */
package com.Pellanex.phoneclear.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Pellanex.phoneclear.R;

public class MoresetFragment extends BaseFragment {
    private View mContentview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // the container itself.
        mContentview = inflater.inflate(R.layout.fragment_moreset, container, false);
        return mContentview;
    }
}
