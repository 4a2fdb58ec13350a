/*
 * Binds the detail layout. The constructor collects the layout's views into an 18-slot array,
 * hands them to DetailBinding, and calls invalidateAll so that a first binding pass runs.
 * dirtyFlags, guarded by synchronizing on the instance, records what has changed. setClickListener
 * and invalidateAll set bits and request a rebind; executeBindings later takes and clears those
 * bits under the lock and attaches mClickListener to detailButton. The click listener is the
 * layout's only variable, and no fields are observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class DetailBindingImpl extends DetailBinding {
  /**
   * Maps view IDs to slot indexes in the array that mapBindings fills. Slots 0 and 1 are not
   * listed, so the root and detailButton are placed by their binding tags instead.
   */
  private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(2131230927, 2);
    VIEW_ID_MAP.put(2131230926, 3);
    VIEW_ID_MAP.put(2131230925, 4);
    VIEW_ID_MAP.put(2131230822, 5);
    VIEW_ID_MAP.put(2131230811, 6);
    VIEW_ID_MAP.put(2131230810, 7);
    VIEW_ID_MAP.put(2131230812, 8);
    VIEW_ID_MAP.put(2131230809, 9);
    VIEW_ID_MAP.put(2131230991, 10);
    VIEW_ID_MAP.put(2131230990, 11);
    VIEW_ID_MAP.put(2131230992, 12);
    VIEW_ID_MAP.put(2131230989, 13);
    VIEW_ID_MAP.put(2131230938, 14);
    VIEW_ID_MAP.put(2131230937, 15);
    VIEW_ID_MAP.put(2131230939, 16);
    VIEW_ID_MAP.put(2131230936, 17);
  }

  private final ConstraintLayout rootLayout;

  // Bit 0 marks a new click listener, bit 1 a full rebind.
  private long dirtyFlags = -1;
  public DetailBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
    // 18 is the array length: slot 0 holds the root, and slots 1 through 17 hold the other views.
    this(component, root, ViewDataBinding.mapBindings(component, root, 18, null, VIEW_ID_MAP));
  }
  private DetailBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
    // A localFieldCount of 0 matches onFieldChange, which never reports a change. Each cast takes
    // the slot whose view fits the super constructor's parameter at that position.
    super(component, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.RelativeLayout) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.RelativeLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding tags that mapBindings read to place these two views.
    this.rootLayout.setTag(null);
    this.detailButton.setTag(null);
    setRootTag(root);
    // Queues the first pass, so detailButton receives mClickListener, null if none has been set,
    // even when setClickListener is never called.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the initial -1 and bit 1 from invalidateAll.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This replaces the flags rather than ORing into them. Dropping bit 0 loses nothing, because
      // the single check in executeBindings covers both bits.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Variable 1 is the click listener, the only variable of this layout.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 1) {
      return false;
    }
    // A value of any other type throws ClassCastException here instead of returning false.
    setClickListener((android.view.View.OnClickListener) variable);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking a copy and clearing the flags under the lock means that a setClickListener call
    // arriving during the pass sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0l;
    }
    // Mask 0x3 covers both bits, so 0x2 after invalidateAll and 0x1 after setClickListener both
    // apply it. A null mClickListener removes the button's listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.detailButton.setOnClickListener(mClickListener);
    }
  }

  @Override
  public void setClickListener(android.view.View.OnClickListener clickListener) {this.mClickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
}
