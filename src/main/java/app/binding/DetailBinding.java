/*
 * Declares typed handles for the views of the detail layout and the click-listener variable that a
 * subclass applies to them. A subclass finds the views, passes them to the constructor, and
 * implements setClickListener to store the listener in mClickListener and schedule a rebind. The
 * static inflate methods build the layout without a parent and return the binding object that the
 * data-binding library creates for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setClickListener and read during a binding pass. It is null until a
   * listener is set, and a null value clears the button's listener.
   */
  protected View.OnClickListener mClickListener;

  public final AppCompatButton detailButton;

  public final RelativeLayout detailBadgeLayout;

  public final ImageView cardView;

  public final AppCompatTextView cardTabTitle;

  public final RelativeLayout cardClear;

  public final ImageView detailNew;

  public final RelativeLayout detailNewLayout;

  public final AppCompatTextView detailState;

  public final AppCompatTextView productTitle;

  public final AppCompatTextView detailDate;

  public final AppCompatTextView detailTag;

  public final AppCompatTextView detailPrice;

  public final AppCompatTextView detailCount;

  public final AppCompatTextView detailTitle;

  public final ImageView detailBadge;

  public final ConstraintLayout detailItem;

  public final AppCompatTextView cardTabCount;

  /**
   * The views arrive in a different order from the field declarations, so a subclass must pass
   * them in this parameter order. Each field is assigned once here and never reassigned.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView productTitle, ImageView cardView, RelativeLayout cardClear,
      AppCompatTextView cardTabCount, AppCompatTextView cardTabTitle,
      ConstraintLayout detailItem, AppCompatButton detailButton, AppCompatTextView detailPrice,
      AppCompatTextView detailState, AppCompatTextView detailTitle, ImageView detailBadge,
      RelativeLayout detailBadgeLayout, AppCompatTextView detailDate,
      AppCompatTextView detailCount, ImageView detailNew, RelativeLayout detailNewLayout,
      AppCompatTextView detailTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailButton = detailButton;
    this.detailBadgeLayout = detailBadgeLayout;
    this.cardView = cardView;
    this.cardTabTitle = cardTabTitle;
    this.cardClear = cardClear;
    this.detailNew = detailNew;
    this.detailNewLayout = detailNewLayout;
    this.detailState = detailState;
    this.productTitle = productTitle;
    this.detailDate = detailDate;
    this.detailTag = detailTag;
    this.detailPrice = detailPrice;
    this.detailCount = detailCount;
    this.detailTitle = detailTitle;
    this.detailBadge = detailBadge;
    this.detailItem = detailItem;
    this.cardTabCount = cardTabCount;
  }

  /**
   * DetailBindingImpl stores the listener and queues a rebind that attaches it to detailButton.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

  public static DetailBinding inflate(LayoutInflater inflater) {
    // Delegates with the component that DataBindingUtil holds as its default.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and attachToParent false, so the returned root is detached and the
    // caller must add it to a view hierarchy.
    return ViewDataBinding.inflateInternal(inflater, 2131427357, null, false, component);
  }
}
