/*
 * Binds SupplyDemandReportActivity's content input and report list, and routes clicks on the
 * confirm-submission button to its onViewClicked(), which takes no view argument. unbind() clears
 * both fields and detaches the listener, and throws if called twice.
 */
package com.callevo.pump.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.pump.R;

public class SupplyDemandReportActivity_ViewBinding implements Unbinder {
  private SupplyDemandReportActivity target;

  /**
   * Held only so unbind() can remove the listener, since the activity has no field for the button.
   */
  private View mConfirmSubmissionView;

  public SupplyDemandReportActivity_ViewBinding(SupplyDemandReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandReportActivity_ViewBinding(final SupplyDemandReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
    target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
    mConfirmSubmissionView = view;
    // Two guards apply in sequence: this debouncer first, then the activity's own double-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReleaseContent = null;
    target.mReportLv = null;

    mConfirmSubmissionView.setOnClickListener(null);
    mConfirmSubmissionView = null;
  }
}
