/*
 * Finds and holds the views of the item layout. inflate builds the layout, optionally adds it to a
 * parent, then calls bind, which looks up the content layout, icon and text views by ID, one after
 * another. A missing view stops binding with a NullPointerException naming its resource, so a
 * returned ItemBinding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

public final class ItemBinding {
  private final RelativeLayout rootLayout;

  public final RelativeLayout contentLayout;

  public final ImageView iconView;

  public final TextView textView;

  private ItemBinding(RelativeLayout rootLayout, RelativeLayout contentLayout, ImageView iconView,
      TextView textView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.textView = textView;
  }

  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static ItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false and adds the view itself. The parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131427359, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the first ID that was not found.
      id = 2131230797;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131230935;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131231036;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemBinding((RelativeLayout) rootView, contentLayout, iconView, textView);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
