/*
 * Drives the technician profile screen end to end against a fresh stub server with camera and
 * storage permissions granted. Each test logs in, opens the profile through `open`, and for
 * experience tests goes through `addExperience` into the add-experience screen. Interaction goes
 * through `click`, which runs the main looper after each tap so the next tap registers. The date
 * fields use `pickYear` and `dismissPicker` on the shared time picker. Results are checked both on
 * screen and in the stub server's stored records.
 */
package com.zennerel.manager.ui.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;

import core.base.photopicker.PhotoPickerAty_Mdd;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A new stub server per test, so records changed by one test, such as technician "11",
        // start from their seeded values in the next.
        server = AppTestSupport.freshServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Takes the next activity the source started, fails unless it is of the expected class, and
     * builds it through the full create-to-resume lifecycle with that same intent so its extras
     * arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so this lays it out 1080
     * wide and up to 4000 tall before looking up the holder; a position beyond what fits still
     * yields null.
     */
    private static View child(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the time picker with the given field, turns the year wheel to the year and taps 完成. */
    private static void pickYear(Activity a, int field, int year) {
        click(a.findViewById(field));
        // The year wheel is indexed from 1900, so year 2019 is item 119.
        WheelView wheel = a.findViewById(R.id.year);
        wheel.setCurrentItem(year - 1900);
        click(a.findViewById(R.id.tv_finish));
    }

    /** Taps the dimmed part around the open time picker, which closes it. */
    private static void dismissPicker(Activity a) {
        View v = a.findViewById(R.id.tv_finish);
        // Climbs from the picker's finish button until the next parent is the activity's content
        // frame, leaving `v` at the picker's outermost view.
        while (((View) v.getParent()).getId() != android.R.id.content) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private PersonalInfoActivity open() {
        AppTestSupport.loginAs(AppTestSupport.TECHNICIAN, 1);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)).setup().get();
        // The profile loads asynchronously; a non-empty name shows the server data has arrived and
        // the other fields are filled.
        AppTestSupport.waitUntil(() -> text(info, R.id.tv_personal_name).length() > 0);
        return info;
    }

    /** Opens the profile, switches it to editing and opens the add-experience screen. */
    private AddWorkExperienceActivity addExperience() {
        PersonalInfoActivity info = open();
        // The title bar's right button switches the profile into editing, which is needed before
        // the add-experience row responds.
        click(info.getTitleBar().getTvRight());
        click(info.findViewById(R.id.rel_add_work_experience));
        // The screen is started for a result, so its intent is taken from the for-result queue,
        // not the plain started-activity queue.
        return Robolectric.buildActivity(AddWorkExperienceActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-arms there). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void technicianEditsIntroAddsExperienceAndPhotosAndSaves() throws Exception {
        // Puts two images into the gallery so the photo picker has items at grid positions 0 and
        // 1.
        AppTestSupport.seedImages(3000, 5000);

        PersonalInfoActivity info = open();
        assertEquals("13800000001", text(info, R.id.tv_personal_mobile));
        assertEquals("高级美容师", text(info, R.id.tv_level_name));
        assertEquals("从业八年，擅长面部护理与皮肤管理。", text(info, R.id.edt_personal_introduction));
        RecyclerView experience = info.findViewById(R.id.rv_work_experience);
        assertEquals("丽人美容会所", ((TextView) child(experience, 0).findViewById(R.id.tv_store_name)).getText().toString());
        RecyclerView photos = info.findViewById(R.id.rv_personal_picture);
        // The profile starts with a single item in the photo list.
        assertEquals(1, photos.getAdapter().getItemCount());

        click(info.getTitleBar().getTvRight());
        ((EditText) info.findViewById(R.id.edt_personal_introduction)).setText("擅长皮肤管理。");
        click(info.findViewById(R.id.rel_add_work_experience));
        // Kept so the same intent can be passed back with the result below, as the activity
        // matches results to the request it made.
        Intent addIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        AddWorkExperienceActivity add = Robolectric.buildActivity(AddWorkExperienceActivity.class, addIntent).setup().get();
        pickYear(add, R.id.et_select_entry_time, 2019);
        pickYear(add, R.id.et_now_date, 2021);
        ((EditText) add.findViewById(R.id.et_company_name)).setText("花漾美容院");
        click(add.findViewById(R.id.et_job_title));
        Dialog levels = ShadowDialog.getLatestDialog();
        RecyclerView levelList = levels.findViewById(R.id.rv_beautician_level);
        AppTestSupport.waitUntil(() -> levelList.getAdapter() != null);
        // Position 2 of the level list is the title the test expects, shown back in the job title
        // field.
        click(child(levelList, 2));
        assertEquals("美容导师", text(add, R.id.et_job_title));
        assertTrue(add.findViewById(R.id.btn_commit_work_experience).isEnabled());
        click(add.findViewById(R.id.btn_commit_work_experience));
        AppTestSupport.waitUntil(add::isFinishing);
        // Robolectric does not deliver results between activities built separately, so the add
        // screen's result intent is fed to the profile by hand.
        shadowOf(info).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TextView newRow = child(experience, 1).findViewById(R.id.tv_work_time);
        // The new row is appended after the existing one and joins start and leave dates as
        // year-month-day pairs, e.g. 2019-MM-DD-2021-MM-DD.
        assertTrue(newRow.getText().toString(), newRow.getText().toString().matches("2019-\\d\\d-\\d\\d-2021-\\d\\d-\\d\\d"));

        click(child(photos, 0));
        PhotoPickerAty_Mdd picker = next(info, PhotoPickerAty_Mdd.class);
        // The picker's root holds a top bar at child 0 and the image grid at child 1; the second
        // child of the top bar is its finish button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 1, 1);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        // After picking grid items 0 and 1 the photo list shows four items.
        assertEquals(4, photos.getAdapter().getItemCount());
        click(info.getTitleBar().getTvRight());

        // Saving is asynchronous; the right button's label switching back to its edit text marks
        // the save as done.
        AppTestSupport.waitUntil(() -> "编辑   ".equals(info.getTitleBar().getTvRight().getText().toString()));
        JsonObject tech = server.find("technicians", "11");
        assertEquals("擅长皮肤管理。", tech.get("desc").getAsString());
        JsonArray exp = tech.getAsJsonArray("experience");
        assertEquals(2, exp.size());
        assertEquals("花漾美容院", exp.get(1).getAsJsonObject().get("company").getAsString());
        assertEquals("美容导师", exp.get(1).getAsJsonObject().get("title").getAsString());
        Calendar start = Calendar.getInstance();
        // The server stores start time in seconds, so it is scaled to milliseconds before reading
        // the year.
        start.setTimeInMillis(exp.get(1).getAsJsonObject().get("starttime").getAsLong() * 1000);
        assertEquals(2019, start.get(Calendar.YEAR));
        JsonArray saved = tech.getAsJsonArray("photos");
        assertEquals(3, saved.size());
        // Only the two newly picked images are uploaded; the saved list's first photo is the one
        // already on the server, and entries 1 and 2 point at the uploaded files.
        assertEquals(2, server.files().size());
        for (int i = 1; i < 3; i++) {
            assertTrue(server.files().containsKey(saved.get(i).getAsJsonObject().get("image").getAsString()));
        }
        // Saving leaves editing mode, which hides the add-experience row again.
        assertEquals(View.GONE, info.findViewById(R.id.rel_add_work_experience).getVisibility());
    }

    @Test
    public void aRefusedExperienceReturnsNothingAndNoLeaveDateIsSentAsCurrent() {
        AddWorkExperienceActivity add = addExperience();
        pickYear(add, R.id.et_select_entry_time, 2020);
        ((EditText) add.findViewById(R.id.et_company_name)).setText(" ");
        click(add.findViewById(R.id.et_job_title));
        RecyclerView levelList = ShadowDialog.getLatestDialog().findViewById(R.id.rv_beautician_level);
        AppTestSupport.waitUntil(() -> levelList.getAdapter() != null);
        click(child(levelList, 2));
        click(add.findViewById(R.id.btn_commit_work_experience));
        // The condition holds at once; the assertions that follow check the refused commit neither
        // closed the screen nor set a result.
        AppTestSupport.waitUntil(() -> true);
        assertFalse(add.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());

        ((EditText) add.findViewById(R.id.et_company_name)).setText("花漾美容院");
        click(add.findViewById(R.id.btn_commit_work_experience));
        AppTestSupport.waitUntil(add::isFinishing);
        // No leave date was picked, so the result reports the current-job text while the request
        // to the server carries an empty end time.
        assertEquals("至今", shadowOf(add).getResultIntent().getStringExtra(AddWorkExperienceActivity.EXTRA_LEAVE_TIME));
        assertEquals("", server.list("pendingExperience").get(0).getAsJsonObject().get("endtime").getAsString());
    }

    @Test
    public void experienceDatesAreChecked() {
        AddWorkExperienceActivity add = addExperience();
        // Tapping the leave date before any entry date only shows a toast.
        click(add.findViewById(R.id.et_now_date));
        assertEquals("请先输入入职时间", ShadowToast.getTextOfLatestToast());

        pickYear(add, R.id.et_select_entry_time, 2020);
        // A leave year before the entry year is rejected and the leave field stays empty; the
        // picker stays shown afterward, so it is dismissed before the next field is tapped.
        pickYear(add, R.id.et_now_date, 2018);
        assertEquals("离职时间不能小于入职时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.et_now_date));
        dismissPicker(add);
        pickYear(add, R.id.et_now_date, 2022);
        // An entry year after the chosen leave year is rejected the same way, and the entry field
        // keeps its earlier 2020 value.
        pickYear(add, R.id.et_select_entry_time, 2023);
        assertEquals("入职时间不能大于离职时间", ShadowToast.getTextOfLatestToast());
        dismissPicker(add);
        assertTrue(text(add, R.id.et_select_entry_time).startsWith("2020"));
        ((EditText) add.findViewById(R.id.et_company_name)).setText("花漾美容院");
        // Dates and company are filled but no job title was chosen, so the commit button stays
        // disabled.
        assertFalse(add.findViewById(R.id.btn_commit_work_experience).isEnabled());
    }
}
