package com.lantedor.littacoach.ui.promotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantedor.littacoach.R;

/**
 * The page a tab adapter gives for a tab whose type or route it does not know: an empty page.
 */
public class ClassEmptyFragment extends Fragment {

    public static ClassEmptyFragment newInstance() {
        return new ClassEmptyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_empty, container, false);
    }
}
