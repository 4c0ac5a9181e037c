/*
 * Looks up the five text views of one AcFlowAdapter row by resource id and stores them in the
 * holder's fields, then nulls them when unbinding, so each binding object can be unbound only
 * once.
 */
package com.telvebex.jxs.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.jxs.R;

public class AcFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AcFlowAdapter.ViewHolder target;

  public AcFlowAdapter$ViewHolder_ViewBinding(AcFlowAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when the id is absent or the view
    // is not a TextView, so a layout lacking any of these ids fails here, when the holder is
    // created.
    target.tvAddType = Utils.findRequiredViewAsType(source, R.id.tv_addType, "field 'tvAddType'", TextView.class);
    target.tvRemainAmt = Utils.findRequiredViewAsType(source, R.id.tv_remainAmt, "field 'tvRemainAmt'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddAmt = Utils.findRequiredViewAsType(source, R.id.tv_addAmt, "field 'tvAddAmt'", TextView.class);
    target.tvAddTypeCn = Utils.findRequiredViewAsType(source, R.id.tv_addTypeCn, "field 'tvAddTypeCn'", TextView.class);
  }

  @Override
  public void unbind() {
    AcFlowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddType = null;
    target.tvRemainAmt = null;
    target.tvDate = null;
    target.tvAddAmt = null;
    target.tvAddTypeCn = null;
  }
}
