/*
 * Inflates the not_interest layout and keeps its root together with the three action views found
 * inside it: not interested, dislike and report. inflate passes the inflated view to the private
 * constructor, which looks each action up once.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnedor.wxhn.newslist.R;

/**
 * Binding for not_interest: the not-interested bubble's three actions.
 */
public class NotInterestBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View notInterestedView;

    @NonNull
    public final View dislikeView;

    @NonNull
    public final View reportView;

    private NotInterestBinding(@NonNull View root) {
        this.root = root;
        this.notInterestedView = root.findViewById(R.id.not_interested_view);
        this.dislikeView = root.findViewById(R.id.dislike_view);
        this.reportView = root.findViewById(R.id.report_view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NotInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater.inflate returns the
        // parent, so getRoot then gives the parent rather than the layout's own root.
        return new NotInterestBinding(inflater.inflate(R.layout.not_interest, parent, attachToParent));
    }
}
