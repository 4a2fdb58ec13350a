/*
 * Maps one layout id and its root tag to a DetailBindingImpl, and that tag back to its id. Any
 * other layout gets null and any other tag gets 0, so no other layout binds through this mapper.
 */
package androidx.databinding;

import android.view.View;

import app.binding.DetailBindingImpl;

/**
 * What the data-binding compiler generates: maps the one data-binding layout to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEM_DETAIL = 2131427357;
  private static final String TAG_ITEM_DETAIL = "layout/item_detail_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == LAYOUT_ITEM_DETAIL) {
      // A matching id whose root carries another tag is rejected with IllegalArgumentException,
      // not answered with null.
      if (TAG_ITEM_DETAIL.equals(view.getTag())) {
        return new DetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_detail is invalid. Received: "
          + view.getTag());
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return TAG_ITEM_DETAIL.equals(tag) ? LAYOUT_ITEM_DETAIL : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }
}
