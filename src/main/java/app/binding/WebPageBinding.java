/*
 * Finds and holds the views of the web page layout. inflate builds the layout, optionally adds it
 * to a parent, and hands the root to bind. bind looks up nine views in order: a logo and title,
 * left, center and right bar layouts with two icons, a content-loading progress bar and a WebView.
 * The first absent view stops the lookup and is reported by resource name in a
 * NullPointerException, so every field of a returned WebPageBinding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding {
  /**
   * Holds the inflated root; bind's parameter of the same name is the view that this field
   * receives.
   */
  private final ConstraintLayout rootView;

  public final ImageView logoView;

  public final TextView titleView;

  public final RelativeLayout leftLayout;

  public final ImageView leftIconView;

  public final RelativeLayout centerLayout;

  public final ImageView rightIconView;

  public final RelativeLayout rightLayout;

  public final ContentLoadingProgressBar progressBar;

  public final WebView webView;

  private WebPageBinding(ConstraintLayout rootView, ImageView logoView, TextView titleView,
      RelativeLayout leftLayout, ImageView leftIconView, RelativeLayout centerLayout,
      ImageView rightIconView, RelativeLayout rightLayout, ContentLoadingProgressBar progressBar,
      WebView webView) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.titleView = titleView;
    this.leftLayout = leftLayout;
    this.leftIconView = leftIconView;
    this.centerLayout = centerLayout;
    this.rightIconView = rightIconView;
    this.rightLayout = rightLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WebPageBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  public static WebPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so the parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131427356, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebPageBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it holds the first ID that was not
      // found.
      id = 2131230900;
      ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = 2131230901;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This ID and the center layout's ID match the values used by LoadingBinding, so views with
      // those IDs are looked up the same way in both layouts.
      id = 2131231024;
      RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131231022;
      ImageView leftIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      id = 2131231025;
      RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = 2131231026;
      ImageView rightIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = 2131231027;
      RelativeLayout rightLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131231043;
      // The view found here must be a ContentLoadingProgressBar, not a plain ProgressBar, or the
      // cast throws ClassCastException.
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131231044;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WebPageBinding((ConstraintLayout) rootView, logoView, titleView, leftLayout,
          leftIconView, centerLayout, rightIconView, rightLayout, progressBar, webView);
    }
    // getResourceName converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
