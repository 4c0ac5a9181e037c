/*
 * Looks up the single title text view of an AreaListAdapter row by id and stores it in the holder,
 * then nulls it on unbind. Unbinding a second time throws because the target is already cleared.
 */
package com.telvebex.jxs.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.jxs.R;

public class AreaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AreaListAdapter.ViewHolder target;

  public AreaListAdapter$ViewHolder_ViewBinding(AreaListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
