package com.st.rewardsdk.taskmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.st.rewardsdk.R;

/**
 * Keeps its inflated view so returning to this fragment reuses it instead of inflating again.
 */
public class TestFragment2 extends Fragment {
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; a later call returns the view built the first time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_test2,container, false);
        }
        return mRootView;
    }
}
