/*
 * Finds and holds the views of the message dialog layout. inflate builds the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up the button layout, cancel text,
 * two message texts and OK text in that order, stops at the first one absent, and throws a
 * NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the message dialog's layout. The four text views and the button layout are
 * all required.
 */
public final class SummaryBinding {
  private final RelativeLayout rootLayout;

  public final LinearLayout buttonLayout;

  public final TextView cancelView;

  public final TextView centerMessageView;

  public final TextView leftMessageView;

  public final TextView okView;

  private SummaryBinding(RelativeLayout rootLayout, LinearLayout buttonLayout,
      TextView cancelView, TextView centerMessageView, TextView leftMessageView,
      TextView okView) {
    this.rootLayout = rootLayout;
    this.buttonLayout = buttonLayout;
    this.cancelView = cancelView;
    this.centerMessageView = centerMessageView;
    this.leftMessageView = leftMessageView;
    this.okView = okView;
  }

  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static SummaryBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView does it instead, so a null parent fails only when
    // attachToParent is true.
    View root = inflater.inflate(2131427362, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SummaryBinding bind(View rootView) {
    int id;
    missingId: {
      // id always holds the ID being searched, so after a break it names the missing view.
      id = 2131230807;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131230813;
      TextView cancelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = 2131230815;
      TextView centerMessageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerMessageView == null) {
        break missingId;
      }

      id = 2131230893;
      TextView leftMessageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftMessageView == null) {
        break missingId;
      }

      id = 2131230913;
      TextView okView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SummaryBinding((RelativeLayout) rootView, buttonLayout, cancelView,
          centerMessageView, leftMessageView, okView);
    }
    // Only the first missing view is reported, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
