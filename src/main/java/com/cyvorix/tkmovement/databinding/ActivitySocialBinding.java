/*
 * Gives the home hub typed access to the views of one inflated activity_social tree. inflate
 * builds the tree and calls bind. bind casts the root to DrawerLayout, finds each other child by
 * id in a fixed order, and only then calls the private constructor, so every public field is
 * non-null once a binding exists. A layout change that drops or renames any of these ids makes
 * bind throw a NullPointerException naming the first id not found. The fields never change after
 * construction, and the binding holds no other state.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds activity_social, the home hub: a drawer around the header, the fragment container and the
 * four bottom tabs.
 */
public final class ActivitySocialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same DrawerLayout object as the public
   * drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view here, so callers reach the drawer through a
   * named field as well as through getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The fields follow the alphabetical order of their names. Followers has an image view and a
   * layout but, unlike home, community and profile, no text view among these fields.
   */
  @NonNull
  public final ImageView imageViewCommunity;

  @NonNull
  public final ImageView imageViewFollowers;

  @NonNull
  public final ImageView imageViewHome;

  @NonNull
  public final ImageView imageViewMenu;

  @NonNull
  public final ImageView imageViewNewPost;

  @NonNull
  public final ImageView imageViewNotification;

  @NonNull
  public final ImageView imageViewProfile;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RelativeLayout relativeLayoutCommunity;

  @NonNull
  public final RelativeLayout relativeLayoutFollowers;

  @NonNull
  public final RelativeLayout relativeLayoutHome;

  @NonNull
  public final RelativeLayout relativeLayoutProfile;

  @NonNull
  public final TextView textViewCommunity;

  @NonNull
  public final TextView textViewHome;

  @NonNull
  public final TextView textViewProfile;

  @NonNull
  public final TextView textViewSearch;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to get a binding, and bind calls this only after every lookup
   * has succeeded.
   */
  private ActivitySocialBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageViewCommunity,
      @NonNull ImageView imageViewFollowers,
      @NonNull ImageView imageViewHome,
      @NonNull ImageView imageViewMenu,
      @NonNull ImageView imageViewNewPost,
      @NonNull ImageView imageViewNotification,
      @NonNull ImageView imageViewProfile,
      @NonNull NavigationView navigationView,
      @NonNull RelativeLayout relativeLayoutCommunity,
      @NonNull RelativeLayout relativeLayoutFollowers,
      @NonNull RelativeLayout relativeLayoutHome,
      @NonNull RelativeLayout relativeLayoutProfile,
      @NonNull TextView textViewCommunity,
      @NonNull TextView textViewHome,
      @NonNull TextView textViewProfile,
      @NonNull TextView textViewSearch,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.imageViewCommunity = imageViewCommunity;
    this.imageViewFollowers = imageViewFollowers;
    this.imageViewHome = imageViewHome;
    this.imageViewMenu = imageViewMenu;
    this.imageViewNewPost = imageViewNewPost;
    this.imageViewNotification = imageViewNotification;
    this.imageViewProfile = imageViewProfile;
    this.navigationView = navigationView;
    this.relativeLayoutCommunity = relativeLayoutCommunity;
    this.relativeLayoutFollowers = relativeLayoutFollowers;
    this.relativeLayoutHome = relativeLayoutHome;
    this.relativeLayoutProfile = relativeLayoutProfile;
    this.textViewCommunity = textViewCommunity;
    this.textViewHome = textViewHome;
    this.textViewProfile = textViewProfile;
    this.textViewSearch = textViewSearch;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is created detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent is used only for layout params, and the root is added by
    // hand below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the drawer, so no lookup is needed. A root of another class fails here
      // with ClassCastException before any id is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Each step sets id before its lookup, so when a break leaves the block, id still names the
      // view that was missing.
      id = R.id.frameLayout;
      // The generic lookup takes its type from this declaration. A view with this id but of
      // another class fails with ClassCastException, not with the missing-view error.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_view_community;
      ImageView imageViewCommunity = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCommunity == null) {
        break missingId;
      }

      id = R.id.image_view_followers;
      ImageView imageViewFollowers = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFollowers == null) {
        break missingId;
      }

      id = R.id.image_view_home;
      ImageView imageViewHome = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHome == null) {
        break missingId;
      }

      id = R.id.image_view_menu;
      ImageView imageViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.image_view_new_post;
      ImageView imageViewNewPost = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNewPost == null) {
        break missingId;
      }

      id = R.id.image_view_notification;
      ImageView imageViewNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNotification == null) {
        break missingId;
      }

      id = R.id.image_view_profile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      // As with the other lookups, only the view's presence under the root is checked, not where
      // it sits in the tree.
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.relative_layout_community;
      RelativeLayout relativeLayoutCommunity = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCommunity == null) {
        break missingId;
      }

      id = R.id.relative_layout_followers;
      RelativeLayout relativeLayoutFollowers = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutFollowers == null) {
        break missingId;
      }

      id = R.id.relative_layout_home;
      RelativeLayout relativeLayoutHome = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutHome == null) {
        break missingId;
      }

      id = R.id.relative_layout_profile;
      RelativeLayout relativeLayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutProfile == null) {
        break missingId;
      }

      id = R.id.text_view_community;
      TextView textViewCommunity = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommunity == null) {
        break missingId;
      }

      id = R.id.text_view_home;
      TextView textViewHome = ViewBindings.findChildViewById(rootView, id);
      if (textViewHome == null) {
        break missingId;
      }

      id = R.id.text_view_profile;
      TextView textViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfile == null) {
        break missingId;
      }

      id = R.id.text_view_search;
      TextView textViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearch == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor below means all eighteen looked-up views were
      // found.
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as drawerLayout, with the same
      // cast both times.
      return new ActivitySocialBinding((DrawerLayout) rootView, drawerLayout, frameLayout, imageViewCommunity, imageViewFollowers, imageViewHome, imageViewMenu, imageViewNewPost, imageViewNotification, imageViewProfile, navigationView, relativeLayoutCommunity, relativeLayoutFollowers, relativeLayoutHome, relativeLayoutProfile, textViewCommunity, textViewHome, textViewProfile, textViewSearch, txtTitle);
    }
    // getResourceName turns the id into its full package:id/entry name. For a missing
    // image_view_menu, the message ends with id/image_view_menu.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that no binding is ever built with a null in a @NonNull
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
