/*
 * Gives typed, non-null references to the views of the layout
 * R.layout.activity_social_post_create, whose root is a ConstraintLayout. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up 14 child views by id in a fixed
 * order and hands them to the private constructor, together with the root cast to
 * ConstraintLayout. A null lookup stops the search and throws a NullPointerException naming the
 * missing id, so no field of a finished binding is null.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * Only bind creates instances, through the private constructor; the final fields fix each view
 * reference for the binding's lifetime.
 */
public final class ActivitySocialPostCreateBinding implements ViewBinding {
    /**
     * Set from the root passed to bind, cast to ConstraintLayout in the constructor call.
     */
    private final ConstraintLayout rootView;

    /**
     * Declared as TextView, so the view with id button_submit must be a TextView or a subclass.
     * Any field whose view has another class makes bind throw ClassCastException at that lookup.
     */
    public final TextView buttonSubmit;

    public final CardView cardViewProgress;

    public final ConstraintLayout constraintHeader;

    public final EditText editTextContent;

    public final ImageView imageViewBack;

    public final RecyclerView recyclerViewAttachment;

    public final RelativeLayout relativeLayoutAttachment;

    public final NestedScrollView scrollView;

    public final TextView textViewAddFiles;

    public final TextView textViewAddImage;

    public final TextView textViewAddVideos;

    public final TextView textViewPostingAs;

    public final TextView textViewProgress;

    public final TextView txtTitle;

    /**
     * Only stores references that bind has already checked; it does no checks of its own.
     */
    private ActivitySocialPostCreateBinding(ConstraintLayout rootView, TextView buttonSubmit,
            CardView cardViewProgress, ConstraintLayout constraintHeader, EditText editTextContent,
            ImageView imageViewBack, RecyclerView recyclerViewAttachment,
            RelativeLayout relativeLayoutAttachment, NestedScrollView scrollView,
            TextView textViewAddFiles, TextView textViewAddImage, TextView textViewAddVideos,
            TextView textViewPostingAs, TextView textViewProgress, TextView txtTitle) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.cardViewProgress = cardViewProgress;
        this.constraintHeader = constraintHeader;
        this.editTextContent = editTextContent;
        this.imageViewBack = imageViewBack;
        this.recyclerViewAttachment = recyclerViewAttachment;
        this.relativeLayoutAttachment = relativeLayoutAttachment;
        this.scrollView = scrollView;
        this.textViewAddFiles = textViewAddFiles;
        this.textViewAddImage = textViewAddImage;
        this.textViewAddVideos = textViewAddVideos;
        this.textViewPostingAs = textViewPostingAs;
        this.textViewProgress = textViewProgress;
        this.txtTitle = txtTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given layout params from a
     * container.
     */
    public static ActivitySocialPostCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySocialPostCreateBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so the layout's own root is returned
        // even when attaching. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_social_post_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * Checks views in the order listed; only the first one missing is reported, even if later ones
     * are missing as well.
     */
    public static ActivitySocialPostCreateBinding bind(View rootView) {
        // Assigned before each lookup so that, after a break, it holds the id that failed.
        int id;
        // A break from this labeled block skips the return and falls through to the exception
        // below. The block itself always ends in return when every view is found.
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

            id = R.id.recycler_view_attachment;
            RecyclerView recyclerViewAttachment = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAttachment == null) {
                break missingId;
            }

            id = R.id.relative_layout_attachment;
            RelativeLayout relativeLayoutAttachment = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutAttachment == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_view_add_files;
            TextView textViewAddFiles = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddFiles == null) {
                break missingId;
            }

            id = R.id.text_view_add_image;
            TextView textViewAddImage = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddImage == null) {
                break missingId;
            }

            id = R.id.text_view_add_videos;
            TextView textViewAddVideos = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddVideos == null) {
                break missingId;
            }

            id = R.id.text_view_posting_as;
            TextView textViewPostingAs = ViewBindings.findChildViewById(rootView, id);
            if (textViewPostingAs == null) {
                break missingId;
            }

            id = R.id.text_view_progress;
            TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
            if (textViewProgress == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root cast happens only here, after all 14 lookups pass. A root that is not a
            // ConstraintLayout therefore throws ClassCastException instead of the missing-view
            // error.
            return new ActivitySocialPostCreateBinding((ConstraintLayout) rootView, buttonSubmit,
                    cardViewProgress, constraintHeader, editTextContent, imageViewBack,
                    recyclerViewAttachment, relativeLayoutAttachment, scrollView, textViewAddFiles,
                    textViewAddImage, textViewAddVideos, textViewPostingAs, textViewProgress,
                    txtTitle);
        }
        // Converts the failed numeric id into its resource name for the message. The String shares
        // the label's name legally, since labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here makes a layout without any required id fail at bind time, not later at a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
