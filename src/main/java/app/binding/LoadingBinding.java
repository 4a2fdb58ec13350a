/*
 * Finds and holds the views of the loading layout. inflate builds the layout, optionally adds it
 * to a parent, and hands the root to bind. bind looks up six views in a fixed order: the version
 * text, progress bar, switch image and three bar layouts. The first view that is absent ends the
 * lookup, and its resource name goes into a NullPointerException. A returned LoadingBinding
 * therefore has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class LoadingBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatTextView versionView;

  public final ProgressBar progressBar;

  public final ImageView switchView;

  public final RelativeLayout leftLayout;

  public final RelativeLayout centerLayout;

  public final RelativeLayout rightLayout;

  private LoadingBinding(ConstraintLayout rootLayout, AppCompatTextView versionView,
      ProgressBar progressBar, ImageView switchView, RelativeLayout leftLayout,
      RelativeLayout centerLayout, RelativeLayout rightLayout) {
    this.rootLayout = rootLayout;
    this.versionView = versionView;
    this.progressBar = progressBar;
    this.switchView = switchView;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static LoadingBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  public static LoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by addView so that bind sees
    // the layout's own root. The parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131427358, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID first, so a break leaves id pointing at the first view that was
      // not found.
      id = 2131230930;
      AppCompatTextView versionView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = 2131230931;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131230965;
      ImageView switchView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = 2131231024;
      // The IDs for this view and centerLayout are the same values that WebPageBinding uses for
      // its left and center layouts.
      RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131231025;
      RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = 2131231034;
      RelativeLayout rightLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LoadingBinding((ConstraintLayout) rootView, versionView, progressBar, switchView,
          leftLayout, centerLayout, rightLayout);
    }
    // Only the first missing view is named, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
