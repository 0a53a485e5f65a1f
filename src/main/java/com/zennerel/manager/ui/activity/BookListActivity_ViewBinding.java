/*
 * Connects BookListActivity's annotated fields to the views found in the source view, and sends
 * clicks on the technician toggle, the back button and the mask to the activity's clickEvent. It
 * keeps its own references to those three clickable views so that unbind can detach their
 * listeners. unbind nulls every bound field on the activity and can run once only; a second call
 * throws.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;
import com.zennerel.manager.view.pullview.SuperSwipeRefreshLayout;

public class BookListActivity_ViewBinding implements Unbinder {

    /**
     * 绑定活动控件和界面元素
     */
    private BookListActivity target;
    /**
     * These references exist only so unbind can remove the click listeners after the activity's
     * own fields have been set to null.
     */
    private View maskView, changeServicersView, backView;

    @UiThread
    public BookListActivity_ViewBinding(final BookListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type, so the layout has to contain every id bound here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvBtName = Utils.findRequiredViewAsType(source, R.id.tv_bt_name, "field 'tvBtName'", TextView.class);
        target.ivBeautyCreaters = Utils.findRequiredViewAsType(source, R.id.iv_beauty_creaters, "field 'ivBeautyCreaters'", ImageView.class);
        // A view that also takes clicks is found as a plain view, cast separately into its field,
        // and given a listener that passes the clicked view to clickEvent.
        View view = Utils.findRequiredView(source, R.id.ll_change_servicers_list, "field 'llChangeServicersList' and method 'clickEvent'");
        target.llChangeServicersList = Utils.castView(view, R.id.ll_change_servicers_list, "field 'llChangeServicersList'", LinearLayout.class);
        changeServicersView = view;
        // DebouncingOnClickListener ignores a click that comes before it re-enables itself on a
        // later main-thread turn, so a quick double tap calls clickEvent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });

        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.lineTitle = Utils.findRequiredView(source, R.id.line_title, "field 'lineTitle'");
        View back = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickEvent'");
        target.llBack = Utils.castView(back, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });

        target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rv_book_list, "field 'rvBookList'", RecyclerView.class);
        View mask = Utils.findRequiredView(source, R.id.mask_popup_list, "field 'maskPopupList' and method 'clickEvent'");
        // No cast is needed, because the mask field is a plain View.
        target.maskPopupList = mask;
        maskView = mask;
        mask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.rvServicersList = Utils.findRequiredViewAsType(source, R.id.rv_servicers_list, "field 'rvServicersList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookListActivity target = this.target;
        // Because this.target is cleared first, a second unbind fails here instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvBtName = null;
        target.ivBeautyCreaters = null;
        target.llChangeServicersList = null;
        target.rlTitleBar = null;
        target.lineTitle = null;
        target.llBack = null;
        target.rvBookList = null;
        target.maskPopupList = null;
        target.swipeRefreshLayout = null;
        target.rvServicersList = null;

        // Listeners are removed through the binding's own view references, which are still set at
        // this point even though the activity's fields have been nulled.
        changeServicersView.setOnClickListener(null);
        changeServicersView = null;
        backView.setOnClickListener(null);
        backView = null;
        maskView.setOnClickListener(null);
        maskView = null;
    }
}
