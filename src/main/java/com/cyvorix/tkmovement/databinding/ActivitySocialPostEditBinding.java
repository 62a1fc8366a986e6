/*
 * Gives typed, non-null references to the views of the layout R.layout.activity_social_post_edit,
 * whose root is a ConstraintLayout. The inflate overloads create the tree and call bind. bind
 * checks seven child views by id in order and throws a NullPointerException naming the first
 * missing one. Otherwise it builds the binding through the private constructor, with the root cast
 * to ConstraintLayout.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * Instances come only from bind, and the final fields never change after construction.
 */
public final class ActivitySocialPostEditBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView buttonSubmit;

    public final CardView cardViewProgress;

    public final ConstraintLayout constraintHeader;

    public final EditText editTextContent;

    public final ImageView imageViewBack;

    public final NestedScrollView scrollView;

    public final TextView txtTitle;

    /**
     * Only stores references that bind has already checked for null.
     */
    private ActivitySocialPostEditBinding(ConstraintLayout rootView, TextView buttonSubmit,
            CardView cardViewProgress, ConstraintLayout constraintHeader, EditText editTextContent,
            ImageView imageViewBack, NestedScrollView scrollView, TextView txtTitle) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.cardViewProgress = cardViewProgress;
        this.constraintHeader = constraintHeader;
        this.editTextContent = editTextContent;
        this.imageViewBack = imageViewBack;
        this.scrollView = scrollView;
        this.txtTitle = txtTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySocialPostEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets attachToParent false, so it returns the layout's own root while
     * parent still supplies layout params. Attaching is done below, which needs a non-null parent.
     */
    public static ActivitySocialPostEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_social_post_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first lookup that returns null ends the search, so later missing views go unreported.
     */
    public static ActivitySocialPostEditBinding bind(View rootView) {
        // Updated before every lookup so that, after a break, it identifies the view not found.
        int id;
        missingId: {
            id = R.id.button_submit;
            TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.card_view_progress;
            CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
            if (cardViewProgress == null) {
                break missingId;
            }

            id = R.id.constraintHeader;
            ConstraintLayout constraintHeader = ViewBindings.findChildViewById(rootView, id);
            if (constraintHeader == null) {
                break missingId;
            }

            id = R.id.edit_text_content;
            EditText editTextContent = ViewBindings.findChildViewById(rootView, id);
            if (editTextContent == null) {
                break missingId;
            }

            id = R.id.image_view_back;
            ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBack == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds; a root of another class throws
            // ClassCastException here.
            return new ActivitySocialPostEditBinding((ConstraintLayout) rootView, buttonSubmit,
                    cardViewProgress, constraintHeader, editTextContent, imageViewBack, scrollView,
                    txtTitle);
        }
        // Resolves the failed id to its resource name for the message. The String can reuse the
        // label's name because labels are a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
