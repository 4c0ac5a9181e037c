/*
 * Looks up the eleven text views of a ScoreFlowListAdapter row by resource id, stores them in the
 * holder's fields, and nulls all of them when unbinding.
 */
package com.telvebex.jxs.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.jxs.R;

public class ScoreFlowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreFlowListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from the layout or the view is not a TextView. So a
   * layout lacking any of these ids fails when the holder is built, not later when text is set.
   */
  public ScoreFlowListAdapter$ViewHolder_ViewBinding(ScoreFlowListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTypeVal = Utils.findRequiredViewAsType(source, R.id.tv_type_val, "field 'tvTypeVal'", TextView.class);
    target.tvAreaVal = Utils.findRequiredViewAsType(source, R.id.tv_area_val, "field 'tvAreaVal'", TextView.class);
    target.tvAddressVal = Utils.findRequiredViewAsType(source, R.id.tv_address_val, "field 'tvAddressVal'", TextView.class);
    target.tvSncodeVal = Utils.findRequiredViewAsType(source, R.id.tv_sncode_val, "field 'tvSncodeVal'", TextView.class);
    target.tvScoreCountVal = Utils.findRequiredViewAsType(source, R.id.tv_scorecount_val, "field 'tvScoreCountVal'", TextView.class);
    target.tvContactVal = Utils.findRequiredViewAsType(source, R.id.tv_contact_val, "field 'tvContactVal'", TextView.class);
    target.tvTelVal = Utils.findRequiredViewAsType(source, R.id.tv_tel_val, "field 'tvTelVal'", TextView.class);
    target.tvOperatorVal = Utils.findRequiredViewAsType(source, R.id.tv_operator_val, "field 'tvOperatorVal'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing the target first makes unbind one-shot: a second call throws
    // IllegalStateException. Afterwards every field is null, so setting text on the holder would
    // throw a NullPointerException.
    ScoreFlowListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvTypeVal = null;
    target.tvAreaVal = null;
    target.tvAddressVal = null;
    target.tvSncodeVal = null;
    target.tvScoreCountVal = null;
    target.tvContactVal = null;
    target.tvTelVal = null;
    target.tvOperatorVal = null;
    target.tvHint = null;
  }
}
