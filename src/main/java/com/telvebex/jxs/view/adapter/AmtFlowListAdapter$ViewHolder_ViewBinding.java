/*
 * Looks up the ten text views and one image view of an AmtFlowListAdapter row by resource id and
 * stores them in the holder's fields. Unbinding nulls the same fields.
 */
package com.telvebex.jxs.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.jxs.R;

public class AmtFlowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmtFlowListAdapter.ViewHolder target;

  /**
   * Called through ButterKnife.bind from the holder's two-argument constructor. Each lookup throws
   * instead of returning null when an id is missing from the row layout or the found view has the
   * wrong type, so either every field is set or construction fails.
   */
  public AmtFlowListAdapter$ViewHolder_ViewBinding(AmtFlowListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvValFlowAmt = Utils.findRequiredViewAsType(source, R.id.tv_val_flowAmt, "field 'tvValFlowAmt'", TextView.class);
    target.tvValTfrAmt = Utils.findRequiredViewAsType(source, R.id.tv_val_tfrAmt, "field 'tvValTfrAmt'", TextView.class);
    target.tvValAlifrAmt = Utils.findRequiredViewAsType(source, R.id.tv_val_alifrAmt, "field 'tvValAlifrAmt'", TextView.class);
    target.tvValWxfrAmt = Utils.findRequiredViewAsType(source, R.id.tv_val_wxfrAmt, "field 'tvValWxfrAmt'", TextView.class);
    target.tvValSaobeifrAmt = Utils.findRequiredViewAsType(source, R.id.tv_val_saobeifrAmt, "field 'tvValSaobeifrAmt'", TextView.class);
    target.tvValLeshuafrAmt = Utils.findRequiredViewAsType(source, R.id.tv_val_leshuafrAmt, "field 'tvValLeshuafrAmt'", TextView.class);
    target.tvValSuixingfufrAmt = Utils.findRequiredViewAsType(source, R.id.tv_val_suixingfufrAmt, "field 'tvValSuixingfufrAmt'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds it null and throws instead
    // of running again. Afterwards every holder field is null, so setting text on it would throw a
    // NullPointerException.
    AmtFlowListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvDate = null;
    target.tvValFlowAmt = null;
    target.tvValTfrAmt = null;
    target.tvValAlifrAmt = null;
    target.tvValWxfrAmt = null;
    target.tvValSaobeifrAmt = null;
    target.tvValLeshuafrAmt = null;
    target.tvValSuixingfufrAmt = null;
    target.tvHint = null;
    target.imgIcon = null;
  }
}
