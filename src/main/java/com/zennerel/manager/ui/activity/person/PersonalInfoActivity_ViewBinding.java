/*
 * Wires the personal-info screen's views into a PersonalInfoActivity. The constructor looks up
 * each view by id under the given root and stores it in the activity's fields. It also gives the
 * add-work-experience row a click handler that forwards to the activity's onClick. unbind undoes
 * all of this and may run only once, after the constructor.
 */
package com.zennerel.manager.ui.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the activity's field for the same
   * row is nulled before that step.
   */
  private View relAddExperienceView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the
    // stated class. The quoted text names the field in that error.
    target.edtPersonalIntroduction = Utils.findRequiredViewAsType(source, R.id.edt_personal_introduction, "field 'edtPersonalIntroduction'", EditText.class);
    target.tvAddWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_add_work_experience, "field 'tvAddWorkExperience'", TextView.class);
    target.tvPersonalIntroducationDesc = Utils.findRequiredViewAsType(source, R.id.tv_personal_introducation_desc, "field 'tvPersonalIntroducationDesc'", TextView.class);
    target.tvPersonalExperienceDesc = Utils.findRequiredViewAsType(source, R.id.tv_personal_experience_desc, "field 'tvPersonalExperienceDesc'", TextView.class);
    target.tvPersonalCertificateDesc = Utils.findRequiredViewAsType(source, R.id.tv_personal_certificate_desc, "field 'tvPersonalCertificateDesc'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    target.tvPersonalMobile = Utils.findRequiredViewAsType(source, R.id.tv_personal_mobile, "field 'tvPersonalMobile'", TextView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", TextView.class);
    // The row is both a field and a click target. It is found once as a plain View, cast for the
    // field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rel_add_work_experience, "field 'relAddExperience' and method 'onClick'");
    target.relAddExperience = Utils.castView(view, R.id.rel_add_work_experience, "field 'relAddExperience'", RelativeLayout.class);
    relAddExperienceView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvWorkExperience = Utils.findRequiredViewAsType(source, R.id.rv_work_experience, "field 'rvWorkExperience'", RecyclerView.class);
    target.rvPersonalPicture = Utils.findRequiredViewAsType(source, R.id.rv_personal_picture, "field 'rvPersonalPicture'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the fields be cleared after this.target is nulled. A second call
    // then finds null and throws instead of silently doing nothing.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPersonalIntroduction = null;
    target.tvAddWorkExperience = null;
    target.tvPersonalIntroducationDesc = null;
    target.tvPersonalExperienceDesc = null;
    target.tvPersonalCertificateDesc = null;
    target.ivAvatar = null;
    target.ivArrow = null;
    target.tvPersonalName = null;
    target.tvPersonalMobile = null;
    target.tvLevelName = null;
    target.tvService = null;
    target.tvStoreLocation = null;
    target.relAddExperience = null;
    target.rvWorkExperience = null;
    target.rvPersonalPicture = null;

    // The anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity reachable.
    relAddExperienceView.setOnClickListener(null);
    relAddExperienceView = null;
  }
}
