package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for one layout. The subclass finds the views and applies the click listener
 * when the bindings run.
 */
public abstract class DetailBinding extends ViewDataBinding {
  protected View.OnClickListener mClickListener;

  public final AppCompatButton actionButton;

  public final RelativeLayout bodyLayout;

  public final ImageView thumbnailView;

  public final AppCompatTextView subtitleView;

  public final RelativeLayout headerLayout;

  public final ImageView iconView;

  public final RelativeLayout footerLayout;

  public final AppCompatTextView priceView;

  public final AppCompatTextView titleView;

  public final AppCompatTextView dateView;

  public final AppCompatTextView commentView;

  public final AppCompatTextView authorView;

  public final AppCompatTextView countView;

  public final AppCompatTextView tagView;

  public final ImageView badgeView;

  public final ConstraintLayout rootLayout;

  public final AppCompatTextView summaryView;

  /**
   * Field names differ from the parameter names. The assignments below are the only mapping, so
   * rename both together.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ProductTitle, ImageView card_view, RelativeLayout card_clear,
      AppCompatTextView card_tab_count, AppCompatTextView card_tab_title,
      ConstraintLayout detail_item, AppCompatButton detail_button, AppCompatTextView detail_price,
      AppCompatTextView detail_state, AppCompatTextView detail_title, ImageView detail_badge,
      RelativeLayout detail_badge_layout, AppCompatTextView detail_date,
      AppCompatTextView detail_count, ImageView detail_new, RelativeLayout detail_new_layout,
      AppCompatTextView detail_tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = detail_button;
    this.bodyLayout = detail_badge_layout;
    this.thumbnailView = card_view;
    this.subtitleView = card_tab_title;
    this.headerLayout = card_clear;
    this.iconView = detail_new;
    this.footerLayout = detail_new_layout;
    this.priceView = detail_state;
    this.titleView = ProductTitle;
    this.dateView = detail_date;
    this.commentView = detail_tag;
    this.authorView = detail_price;
    this.countView = detail_count;
    this.tagView = detail_title;
    this.badgeView = detail_badge;
    this.rootLayout = detail_item;
    this.summaryView = card_tab_count;
  }

  /**
   * DetailBindingImpl stores the listener and schedules a rebind. The button is not updated inside
   * this call.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

  public static DetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailBinding inflate(LayoutInflater inflater, Object component) {
    // Uses a null parent and no attaching, so the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.inflateInternal(inflater, 2131427357, null, false, component);
  }
}
