/*
 * Ties a RefreshHeader's indicatorView field to the view with id header_loading inside a source
 * view, and clears it again on unbind. The one-argument constructor uses the header itself as the
 * source.
 */
package com.telvebex.jxs.component.ptrframe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.jxs.R;

public class RefreshHeader_ViewBinding implements Unbinder {
  private RefreshHeader target;

  public RefreshHeader_ViewBinding(RefreshHeader target) {
    this(target, target);
  }

  public RefreshHeader_ViewBinding(RefreshHeader target, View source) {
    this.target = target;

    target.indicatorView = Utils.findRequiredView(source, R.id.header_loading, "field 'mProgressBar'");
  }

  @Override
  public void unbind() {
    RefreshHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
  }
}
