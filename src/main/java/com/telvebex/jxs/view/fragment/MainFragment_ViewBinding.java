/*
 * Connects MainFragment to its inflated layout and later undoes that connection. The constructor
 * looks up each view by id, writes it into the fragment's fields and attaches click listeners that
 * call the fragment's handler methods, and unbind reverses all of this. ButterKnife.bind(this,
 * rootView) in MainFragment creates this object and returns it as the Unbinder that onDestroyView
 * calls. The fields are assigned directly, so they must stay non-private and both classes must
 * share a package. Views that only carry a click handler are kept in the view fields just so that
 * unbind can remove their listeners.
 */
package com.telvebex.jxs.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvebex.core.component.DancingNumberView;
import com.telvebex.jxs.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second call is detected.
   */
  private MainFragment target;

  /**
   * Each view field holds a clicked view until unbind removes that view's listener.
   */
  private View viewTransferLeftAmt;

  private View viewMerchantsPayInfo;

  private View viewRegSyzj;

  private View viewQuerySyzj;

  private View viewRegMszj;

  private View viewQueryMszj;

  private View viewNavToFaq;

  private View viewNavToFlow;

  private View viewNavToFlow2;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type. The
    // quoted description names the field or method in that error.
    target.tvLeftAmt = Utils.findRequiredViewAsType(source, R.id.tvLeftAmt, "field 'tvLeftAmt'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvShouyiNumber = Utils.findRequiredViewAsType(source, R.id.tvShouyiNumber, "field 'tvShouyiNumber'", DancingNumberView.class);
    target.tvLeftNumber = Utils.findRequiredViewAsType(source, R.id.tvLeftNumber, "field 'tvLeftNumber'", DancingNumberView.class);
    target.tvRightNumber = Utils.findRequiredViewAsType(source, R.id.tvRightNumber, "field 'tvRightNumber'", DancingNumberView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    // This button is both a bound field and a click target, so it is found once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnTransferLeftAmt, "field 'btnTransferLeftAmt' and method 'transferLeftAmt'");
    target.btnTransferLeftAmt = Utils.castView(view, R.id.btnTransferLeftAmt, "field 'btnTransferLeftAmt'", Button.class);
    viewTransferLeftAmt = view;
    // DebouncingOnClickListener drops a further click that arrives before handling of the previous
    // one has been reset, so a quick double tap calls transferLeftAmt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferLeftAmt();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvAddScore = Utils.findRequiredViewAsType(source, R.id.tvAddScore, "field 'tvAddScore'", TextView.class);
    target.tvGiveScore = Utils.findRequiredViewAsType(source, R.id.tvGiveScore, "field 'tvGiveScore'", TextView.class);
    target.tvSubScore = Utils.findRequiredViewAsType(source, R.id.tvSubScore, "field 'tvSubScore'", TextView.class);
    target.tvLeftScore = Utils.findRequiredViewAsType(source, R.id.tvLeftScore, "field 'tvLeftScore'", TextView.class);
    target.tvYcsyAddScore = Utils.findRequiredViewAsType(source, R.id.tvYcsyAddScore, "field 'tvYcsyAddScore'", TextView.class);
    target.tvYcsyGiveScore = Utils.findRequiredViewAsType(source, R.id.tvYcsyGiveScore, "field 'tvYcsyGiveScore'", TextView.class);
    target.tvYcsySubScore = Utils.findRequiredViewAsType(source, R.id.tvYcsySubScore, "field 'tvYcsySubScore'", TextView.class);
    target.tvYcsyLeftScore = Utils.findRequiredViewAsType(source, R.id.tvYcsyLeftScore, "field 'tvYcsyLeftScore'", TextView.class);
    target.areaZiChan = Utils.findRequiredViewAsType(source, R.id.areaZiChan, "field 'areaZiChan'", RelativeLayout.class);
    // The remaining buttons have no field in MainFragment; only their listeners are wired.
    view = Utils.findRequiredView(source, R.id.btnMerchantsPayInfo, "method 'getMerchantsPayInfo'");
    viewMerchantsPayInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMerchantsPayInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegSyzj, "method 'regSyzj'");
    viewRegSyzj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regSyzj();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuerySyzj, "method 'querySyzj'");
    viewQuerySyzj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.querySyzj();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegMszj, "method 'regMszj'");
    viewRegMszj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regMszj();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQueryMszj, "method 'queryMszj'");
    viewQueryMszj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryMszj();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavToFaq, "method 'navToFaq'");
    viewNavToFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavToFlow, "method 'navToFlow'");
    viewNavToFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToFlow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNavToFlow2, "method 'navToFlow2'");
    viewNavToFlow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToFlow2();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first releases the fragment from this binding.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the destroyed view hierarchy while
    // the fragment instance itself lives on.
    target.tvLeftAmt = null;
    target.tvTitle = null;
    target.tvShouyiNumber = null;
    target.tvLeftNumber = null;
    target.tvRightNumber = null;
    target.ptrFrameLayout = null;
    target.btnTransferLeftAmt = null;
    target.scrollView = null;
    target.tvAddScore = null;
    target.tvGiveScore = null;
    target.tvSubScore = null;
    target.tvLeftScore = null;
    target.tvYcsyAddScore = null;
    target.tvYcsyGiveScore = null;
    target.tvYcsySubScore = null;
    target.tvYcsyLeftScore = null;
    target.areaZiChan = null;

    // The listeners are removed because each one captures target and would otherwise call into the
    // fragment from a detached view.
    viewTransferLeftAmt.setOnClickListener(null);
    viewTransferLeftAmt = null;
    viewMerchantsPayInfo.setOnClickListener(null);
    viewMerchantsPayInfo = null;
    viewRegSyzj.setOnClickListener(null);
    viewRegSyzj = null;
    viewQuerySyzj.setOnClickListener(null);
    viewQuerySyzj = null;
    viewRegMszj.setOnClickListener(null);
    viewRegMszj = null;
    viewQueryMszj.setOnClickListener(null);
    viewQueryMszj = null;
    viewNavToFaq.setOnClickListener(null);
    viewNavToFaq = null;
    viewNavToFlow.setOnClickListener(null);
    viewNavToFlow = null;
    viewNavToFlow2.setOnClickListener(null);
    viewNavToFlow2 = null;
  }
}
