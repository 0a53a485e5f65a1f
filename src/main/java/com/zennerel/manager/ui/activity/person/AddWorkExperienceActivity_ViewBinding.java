/*
 * Connects the add-work-experience screen's layout to its activity: it looks up views by id,
 * stores four edit fields and the commit button in the activity's fields, and sends clicks from
 * seven views to the activity's single onClick. The constructor keeps its own reference to each
 * clicked view, so unbind can still detach the listener after the activity's fields are nulled.
 * unbind may run only once; a second call finds target null and throws IllegalStateException.
 */
package com.zennerel.manager.ui.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class AddWorkExperienceActivity_ViewBinding implements Unbinder{

    /**
     * Set in the constructor and cleared first in unbind; a null value means the bindings were
     * already released.
     */
    private AddWorkExperienceActivity target;

    /**
     * Each of these view fields exists so unbind can remove the click listener; for the three
     * arrow icons it is the only reference, since they have no field on the target.
     */
    private View etEntryTimeV;

    private View etNowDateV;

    private View etJobTitleV;

    private View btnCommitV;

    private View ivArrowV;

    private View ivNowArrowV;

    private View ivJobTitleArrowV;

    @UiThread
    public AddWorkExperienceActivity_ViewBinding(AddWorkExperienceActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws when the id is absent from source; the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.et_select_entry_time, "field 'etEntryTime' and method 'onClick'");
        target.etEntryTime = Utils.castView(view, R.id.et_select_entry_time, "field 'etEntryTime'", EditText.class);
        etEntryTimeV = view;
        // The debouncing listener ignores a tap that comes while an earlier click on a bound view
        // is still being handled, so fast double taps reach target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.et_now_date, "field 'etNowDate' and method 'onClick'");
        target.etNowDate = Utils.castView(view, R.id.et_now_date, "field 'etNowDate'", EditText.class);
        etNowDateV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The company name field is bound without a click listener, so it has no stored view here
        // and unbind only nulls the target field.
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);

        view = Utils.findRequiredView(source, R.id.et_job_title, "field 'etJobTitle' and method 'onClick'");
        target.etJobTitle = Utils.castView(view, R.id.et_job_title, "field 'etJobTitle'", EditText.class);
        etJobTitleV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_commit_work_experience, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit_work_experience, "field 'btnCommit'", Button.class);
        btnCommitV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The arrow icons get a listener but no target field; their clicks reach the same
        // target.onClick as the fields.
        view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onClick'");
        ivArrowV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_now_arrow, "method 'onClick'");
        ivNowArrowV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_job_title_arrow, "method 'onClick'");
        ivJobTitleArrowV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before any other work makes a repeated
        // unbind fail at the check above instead of clearing twice.
        AddWorkExperienceActivity t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.etEntryTime = null;
        t.etNowDate = null;
        t.etCompanyName = null;
        t.etJobTitle = null;
        t.btnCommit = null;

        // Removing the listeners matters because each anonymous listener holds target, so a view
        // that outlives the activity would otherwise keep it reachable.
        etEntryTimeV.setOnClickListener(null);
        etEntryTimeV = null;

        etNowDateV.setOnClickListener(null);
        etNowDateV = null;

        etJobTitleV.setOnClickListener(null);
        etJobTitleV = null;

        btnCommitV.setOnClickListener(null);
        btnCommitV = null;

        ivArrowV.setOnClickListener(null);
        ivArrowV = null;

        ivNowArrowV.setOnClickListener(null);
        ivNowArrowV = null;

        ivJobTitleArrowV.setOnClickListener(null);
        ivJobTitleArrowV = null;
    }
}
