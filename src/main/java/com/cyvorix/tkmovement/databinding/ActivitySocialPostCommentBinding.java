/*
 * Gives typed, non-null references to the views of the layout
 * R.layout.activity_social_post_comment, whose root is a SwipeRefreshLayout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up 17 child views by id in a
 * fixed order and hands them, with the root, to the private constructor. If any lookup returns
 * null, bind stops at that id and throws a NullPointerException naming it, so a finished binding
 * never holds a null view field.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

/**
 * The constructor is private, so instances come only from bind. Every public field is final, so a
 * binding keeps the same view references for its whole life.
 */
public final class ActivitySocialPostCommentBinding implements ViewBinding {
    /**
     * Holds the passed root cast to SwipeRefreshLayout; getRoot returns this same object that the
     * swipeRefreshLayout field holds.
     */
    private final SwipeRefreshLayout rootView;

    public final CardView cardViewProgress;

    public final ConstraintLayout constraint;

    public final LinearLayout constraintComment;

    public final ConstraintLayout constraintLayoutComment;

    public final ConstraintLayout constraintTop;

    public final EditText editTextComment;

    public final ImageView imageViewAttachment;

    public final ImageView imageViewSend;

    public final ShapeableImageView imageViewUser;

    public final LinearLayout linearLayoutAttachment;

    public final RecyclerView recyclerViewAttachment;

    public final RecyclerView recyclerViewComments;

    /**
     * Not looked up by id: bind assigns the root view itself here, so this field and getRoot refer
     * to one object.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TextView textViewCommentCount;

    public final TextView textViewDate;

    public final TextView textViewPost;

    public final TextView textViewProgress;

    public final View view;

    /**
     * Only stores views that bind has already checked for null; it does no lookups or checks of
     * its own.
     */
    private ActivitySocialPostCommentBinding(SwipeRefreshLayout rootView, CardView cardViewProgress,
            ConstraintLayout constraint, LinearLayout constraintComment,
            ConstraintLayout constraintLayoutComment, ConstraintLayout constraintTop,
            EditText editTextComment, ImageView imageViewAttachment, ImageView imageViewSend,
            ShapeableImageView imageViewUser, LinearLayout linearLayoutAttachment,
            RecyclerView recyclerViewAttachment, RecyclerView recyclerViewComments,
            SwipeRefreshLayout swipeRefreshLayout, TextView textViewCommentCount,
            TextView textViewDate, TextView textViewPost, TextView textViewProgress, View view) {
        this.rootView = rootView;
        this.cardViewProgress = cardViewProgress;
        this.constraint = constraint;
        this.constraintComment = constraintComment;
        this.constraintLayoutComment = constraintLayoutComment;
        this.constraintTop = constraintTop;
        this.editTextComment = editTextComment;
        this.imageViewAttachment = imageViewAttachment;
        this.imageViewSend = imageViewSend;
        this.imageViewUser = imageViewUser;
        this.linearLayoutAttachment = linearLayoutAttachment;
        this.recyclerViewAttachment = recyclerViewAttachment;
        this.recyclerViewComments = recyclerViewComments;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textViewCommentCount = textViewCommentCount;
        this.textViewDate = textViewDate;
        this.textViewPost = textViewPost;
        this.textViewProgress = textViewProgress;
        this.view = view;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    public static ActivitySocialPostCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySocialPostCommentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the inflater returns the layout's own root
        // rather than the parent; passing parent still lets layout params be made for that root.
        // When attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_social_post_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding, so if a view is missing, the exception comes after the
        // root is already added to parent.
        return bind(root);
    }

    /**
     * The first lookup that returns null ends the search, so only that id is reported even if
     * later ones are missing too. For example, if both edit_text_comment and view were absent, the
     * message would name only edit_text_comment.
     */
    public static ActivitySocialPostCommentBinding bind(View rootView) {
        // Set before each lookup, so after a break it still names the view that was not found.
        int id;
        // break missingId jumps past the return to the error path below. The block can't finish
        // normally because it ends in a return, so the code after it runs only when a lookup
        // failed.
        missingId: {
            id = R.id.card_view_progress;
            // Each assignment casts the found view to the declared type, so a view with this id
            // but of another class throws ClassCastException rather than the missing-view error.
            CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
            if (cardViewProgress == null) {
                break missingId;
            }

            id = R.id.constraint;
            ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
            if (constraint == null) {
                break missingId;
            }

            id = R.id.constraintComment;
            LinearLayout constraintComment = ViewBindings.findChildViewById(rootView, id);
            if (constraintComment == null) {
                break missingId;
            }

            id = R.id.constraint_layout_comment;
            ConstraintLayout constraintLayoutComment = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutComment == null) {
                break missingId;
            }

            id = R.id.constraintTop;
            ConstraintLayout constraintTop = ViewBindings.findChildViewById(rootView, id);
            if (constraintTop == null) {
                break missingId;
            }

            id = R.id.edit_text_comment;
            EditText editTextComment = ViewBindings.findChildViewById(rootView, id);
            if (editTextComment == null) {
                break missingId;
            }

            id = R.id.image_view_attachment;
            ImageView imageViewAttachment = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAttachment == null) {
                break missingId;
            }

            id = R.id.image_view_send;
            ImageView imageViewSend = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSend == null) {
                break missingId;
            }

            id = R.id.image_view_user;
            ShapeableImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
            if (imageViewUser == null) {
                break missingId;
            }

            id = R.id.linear_layout_attachment;
            LinearLayout linearLayoutAttachment = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutAttachment == null) {
                break missingId;
            }

            id = R.id.recycler_view_attachment;
            RecyclerView recyclerViewAttachment = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAttachment == null) {
                break missingId;
            }

            id = R.id.recycler_view_comments;
            RecyclerView recyclerViewComments = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewComments == null) {
                break missingId;
            }

            // Cast rather than looked up. If the passed root is not a SwipeRefreshLayout, this
            // throws ClassCastException here, before the remaining lookups run.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.text_view_comment_count;
            TextView textViewCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewCommentCount == null) {
                break missingId;
            }

            id = R.id.text_view_date;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.text_view_post;
            TextView textViewPost = ViewBindings.findChildViewById(rootView, id);
            if (textViewPost == null) {
                break missingId;
            }

            id = R.id.text_view_progress;
            TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
            if (textViewProgress == null) {
                break missingId;
            }

            // Even the plain View with id view is required; a layout without it fails to bind.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as swipeRefreshLayout.
            return new ActivitySocialPostCommentBinding((SwipeRefreshLayout) rootView,
                    cardViewProgress, constraint, constraintComment, constraintLayoutComment,
                    constraintTop, editTextComment, imageViewAttachment, imageViewSend,
                    imageViewUser, linearLayoutAttachment, recyclerViewAttachment,
                    recyclerViewComments, swipeRefreshLayout, textViewCommentCount, textViewDate,
                    textViewPost, textViewProgress, view);
        }
        // Turns the numeric id of the failed lookup into its full resource name for the message.
        // The String can share the label's name because labels and variables live in separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks any required id fails here at bind time, not later when a field is
        // used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
