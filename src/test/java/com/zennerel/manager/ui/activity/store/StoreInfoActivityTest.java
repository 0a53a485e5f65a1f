/*
 * Covers the store information screen, editing the store phone and the store qualification photos
 * against a fresh stub server. `openStoreInfo` logs in with the given account and waits for the
 * data; `openQualification` goes from there to the certificates screen. `pick` drives the photo
 * picker that screen opens, and `click` runs the main looper after each tap. Saved state is read
 * back from the server's store record and uploaded files.
 */
package com.zennerel.manager.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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


import com.google.gson.JsonArray;
import com.zennerel.manager.AppTestSupport;
import com.zennerel.manager.R;
import com.zennerel.manager.ui.activity.EditStorePhoneActivity;
import com.zennerel.manager.ui.activity.ShowImageActivity;

import core.base.photopicker.PhotoPickerAty_Mdd;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreInfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.freshServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        // Drains the started-activity queue, skipping any activity of another class, and builds
        // the first one of the requested type with its intent.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null
                && !type.getName().equals(intent.getComponent().getClassName())) {
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 我的门店 as the mine tab starts it (store role), loaded. */
    private StoreInfoActivity openStoreInfo(String mobile) {
        AppTestSupport.loginAs(mobile, 2);
        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)).setup().get();
        // A non-empty phone value shows the store data has been loaded.
        AppTestSupport.waitUntil(() -> text(info, R.id.tv_phone_value).length() > 0);
        return info;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View child(RecyclerView rv, int position) {
        // Measures and lays out the list, 1080 wide and up to 1920 tall, because holders exist
        // only after layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 门店资质 from the store info screen, with the two stored certificates shown. */
    private StoreQualificationActivity openQualification(String mobile) {
        StoreInfoActivity info = openStoreInfo(mobile);
        click(info.findViewById(R.id.rel_store_qualification));
        StoreQualificationActivity q = next(info, StoreQualificationActivity.class);
        RecyclerView rv = q.findViewById(R.id.rv_qualification_picture);
        // The store starts with two certificates.
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        return q;
    }

    /** Picks the given grid positions in the photo picker the activity opened, then 完成. */
    private static void pick(Activity from, int... positions) {
        PhotoPickerAty_Mdd picker = next(from, PhotoPickerAty_Mdd.class);
        // The picker's root holds a top bar at child 0 and the image grid at child 1; the finish
        // button is the bar's second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        for (int p : positions) {
            grid.performItemClick(null, p, p);
        }
        click(((ViewGroup) root.getChildAt(0)).getChildAt(1));
    }

    /** A tap, then the main looper runs (ButterKnife's click debounce re-arms there). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeInfoShowsTheStoreData() {
        StoreInfoActivity info = openStoreInfo(AppTestSupport.STORE);
        assertEquals("13800000002", text(info, R.id.tv_account_value));
        assertEquals("陈店长", text(info, R.id.tv_name_value));
        assertEquals("悦颜美容会所（体育西店）", text(info, R.id.tv_brand_value));
        assertEquals("广州市天河区体育西路 88 号 3 楼", text(info, R.id.tv_address_value));
        assertEquals("020-88886666", text(info, R.id.tv_phone_value));
        assertEquals("10:00-21:00", text(info, R.id.tv_business_hours_value));
    }

    @Test
    public void editPhoneSavesTheNewNumber() {
        StoreInfoActivity info = openStoreInfo(AppTestSupport.STORE);
        click(info.findViewById(R.id.rl_store_phone));
        EditStorePhoneActivity edit = next(info, EditStorePhoneActivity.class);
        EditText phone = edit.findViewById(R.id.et_phone);
        assertEquals("020-88886666", phone.getText().toString());
        // The spaces around the number are trimmed before saving, as both the server value and the
        // result extra show.
        phone.setText(" 020-12345678 ");
        click(edit.getTitleBar().getTvRight());
        AppTestSupport.waitUntil(edit::isFinishing);
        assertEquals("020-12345678", server.state().getAsJsonObject("store").get("tel").getAsString());
        assertEquals("020-12345678", shadowOf(edit).getResultIntent().getStringExtra(EditStorePhoneActivity.EXTRA_PHONE));
    }

    @Test
    public void qualificationPhotosAreAddedDeletedAndSaved() throws Exception {
        // Seeds two gallery images whose uploaded files later measure 2048 and 1024 bytes.
        AppTestSupport.seedImages(2048, 1024);
        StoreQualificationActivity q = openQualification(AppTestSupport.BOTH_ROLES);
        RecyclerView rv = q.findViewById(R.id.rv_qualification_picture);
        // Outside editing, tapping a certificate opens the full-size viewer with the image's
        // server URL.
        click(child(rv, 0));
        Intent show = shadowOf(q).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/files/static/license.png", show.getStringExtra(ShowImageActivity.IMAGE_URL));

        // In editing, row 1's delete icon removes that certificate, and row 0 opens the photo
        // picker.
        click(q.getTitleBar().getTvRight());
        click(child(rv, 1).findViewById(R.id.iv_img_del));
        click(child(rv, 0));
        pick(q, 0, 1);
        // While editing, the list holds one item beyond the photos, so the count minus one gives
        // three photos.
        assertEquals(3, rv.getAdapter().getItemCount() - 1);
        click(q.getTitleBar().getTvRight());

        // Saving is asynchronous; the right button returning to its edit label marks the save as
        // done.
        AppTestSupport.waitUntil(() -> "编辑   ".equals(q.getTitleBar().getTvRight().getText().toString()));
        JsonArray certs = server.state().getAsJsonObject("store").getAsJsonArray("certificates");
        assertEquals(3, certs.size());
        // The surviving stored certificate stays first; the two uploads follow with generated keys
        // of 32 hex characters.
        assertEquals("static/health-permit.png", certs.get(0).getAsJsonObject().get("image").getAsString());
        Set<Integer> sizes = new HashSet<>();
        for (int i = 1; i < 3; i++) {
            String key = certs.get(i).getAsJsonObject().get("image").getAsString();
            assertTrue(key, key.matches("beautician/aptitude/[0-9a-f]{32}\\.jpg"));
            sizes.add(server.files().get(key).length);
        }
        assertEquals(new HashSet<>(Arrays.asList(2048, 1024)), sizes);
        // After saving, editing ends and only the three photos remain in the list.
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyPhotoIsRefusedAndAStoreOnlyAccountUploadsTheOther() throws Exception {
        // The first seeded image is empty, so picking it must be refused.
        AppTestSupport.seedImages(0, 512);
        StoreQualificationActivity q = openQualification(AppTestSupport.STORE);
        RecyclerView rv = q.findViewById(R.id.rv_qualification_picture);
        click(q.getTitleBar().getTvRight());
        click(child(rv, 0));
        // Finishing the picker with nothing chosen leaves the list at two photos plus the extra
        // editing item.
        pick(q);
        assertEquals(3, rv.getAdapter().getItemCount());
        click(child(rv, 0));
        pick(q, 0, 1);
        // The empty image is refused with a toast, so only the 512-byte one is added, giving three
        // photos plus the extra item.
        assertEquals("选取照片失败,请换张照片试试~", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rv.getAdapter().getItemCount());

        click(q.getTitleBar().getTvRight());
        AppTestSupport.waitUntil(() -> server.state().getAsJsonObject("store").getAsJsonArray("certificates").size() == 3);
        // Only one file reaches the server, and the store-only account saves all three
        // certificates.
        assertEquals(1, server.files().size());
    }
}
