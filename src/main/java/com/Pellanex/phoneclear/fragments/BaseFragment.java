/*
 * Common superclass for the app's fragments; its onCreate only passes the saved state on to
 * Fragment.
 */
package com.Pellanex.phoneclear.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
