/*
 * Connects a ReplyCommentActivity to its layout: the constructor looks up each required view in
 * the given source view, stores it in the matching activity field, and routes clicks to the
 * activity's clickEvent and text edits to its textChangeEvent. Views that get a listener are also
 * kept in private fields here, so unbind can detach those listeners after the activity's fields
 * have been cleared. The constructor must run on the UI thread before the activity uses any bound
 * field. unbind may be called only once, and afterwards every bound field on the activity is null.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

import core.base.views.imageview.CircleImageView;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as
   * released, which is what makes a second unbind call throw.
   */
  private ReplyCommentActivity target;

  /**
   * Each xxxView field keeps the raw view that received a listener, separate from the typed
   * activity field, so unbind can still reach it after nulling the activity's references.
   */
  private View llBackView;

  private View iv1View;

  private View iv2View;

  private View iv3View;

  private View iv4View;

  private View iv5View;

  private View edtReplyContentView;

  /**
   * Kept as a single instance so the very same object can be passed to removeTextChangedListener
   * in unbind; a different watcher object would not match, and this one would stay attached.
   */
  private TextWatcher textWatcher;

  private View btnSubmitView;

  /**
   * The Utils lookups throw if a required id is missing from source or the view has the wrong
   * type, leaving the activity bound only up to that point; fields are filled in the order written
   * here.
   */
  @UiThread
  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    target.orderTitleBar = Utils.findRequiredView(source, R.id.order_title_bar, "field 'orderTitleBar'");
    View view;
    // The view is looked up once and used for both the typed field and the listener; the
    // description names both, so a failure message points at the field and at the handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickEvent'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The back row, the five images and the submit button all share clickEvent, so the activity
    // must tell them apart by the passed view, e.g. by its id; the debouncing listener drops
    // repeat clicks that arrive within the same main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.ivItemKind = Utils.findRequiredViewAsType(source, R.id.iv_item_kind, "field 'ivItemKind'", ImageView.class);
    target.tvItemKind = Utils.findRequiredViewAsType(source, R.id.tv_item_kind, "field 'tvItemKind'", TextView.class);
    target.tvServiceItems = Utils.findRequiredViewAsType(source, R.id.tv_service_items, "field 'tvServiceItems'", TextView.class);
    target.tvServicerDesc = Utils.findRequiredViewAsType(source, R.id.tv_servicer_desc, "field 'tvServicerDesc'", TextView.class);
    target.tvServicerName = Utils.findRequiredViewAsType(source, R.id.tv_servicer_name, "field 'tvServicerName'", TextView.class);
    target.llServicer = Utils.findRequiredViewAsType(source, R.id.ll_servicer, "field 'llServicer'", LinearLayout.class);
    target.tvOrderTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_time_desc, "field 'tvOrderTimeDesc'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'llOrderTime'", LinearLayout.class);
    target.ivCustomerHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'ivCustomerHeader'", CircleImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvHowMuchStars = Utils.findRequiredViewAsType(source, R.id.tv_how_much_stars, "field 'tvHowMuchStars'", TextView.class);
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.rate_bar, "field 'rateBar'", RatingBar.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.tvProfessionalScore = Utils.findRequiredViewAsType(source, R.id.tv_professional_score, "field 'tvProfessionalScore'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvServiceScore = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tvServiceScore'", TextView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    target.tvEffectScore = Utils.findRequiredViewAsType(source, R.id.tv_effect_score, "field 'tvEffectScore'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.tvServiceIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_service_introduction, "field 'tvServiceIntroduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image_1, "field 'iv1' and method 'clickEvent'");
    target.iv1 = Utils.castView(view, R.id.iv_image_1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_2, "field 'iv2' and method 'clickEvent'");
    target.iv2 = Utils.castView(view, R.id.iv_image_2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_3, "field 'iv3' and method 'clickEvent'");
    target.iv3 = Utils.castView(view, R.id.iv_image_3, "field 'iv3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_4, "field 'iv4' and method 'clickEvent'");
    target.iv4 = Utils.castView(view, R.id.iv_image_4, "field 'iv4'", ImageView.class);
    iv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_5, "field 'iv5' and method 'clickEvent'");
    target.iv5 = Utils.castView(view, R.id.iv_image_5, "field 'iv5'", ImageView.class);
    iv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // hideAndShowBlock is bound to the comment_score id, not to an id matching its own name.
    target.hideAndShowBlock = Utils.findRequiredView(source, R.id.comment_score, "field 'hideAndShowBlock'");
    target.rlCommentDetail = Utils.findRequiredViewAsType(source, R.id.rl_comment_detail, "field 'rlCommentDetail'", RelativeLayout.class);
    // The id, the field and this string all keep the spelling 'cotent'; renaming one side means
    // renaming the others too.
    view = Utils.findRequiredView(source, R.id.edt_reply_cotent, "field 'edtReplyCotent' and method 'textChangeEvent'");
    target.edtReplyCotent = Utils.castView(view, R.id.edt_reply_cotent, "field 'edtReplyCotent'", EditText.class);
    edtReplyContentView = view;
    // Only onTextChanged forwards to the activity, passing the whole current text; the other two
    // callbacks are empty, so textChangeEvent runs on every edit, including setText calls made
    // from code.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeEvent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'clickEvent'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.titleBarTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleBarTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before anything else, so a repeated call
    // fails fast with IllegalStateException instead of detaching listeners twice.
    ReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any later use of them
    // in the activity will meet null.
    target.orderTitleBar = null;
    target.llBack = null;
    target.ivItemKind = null;
    target.tvItemKind = null;
    target.tvServiceItems = null;
    target.tvServicerDesc = null;
    target.tvServicerName = null;
    target.llServicer = null;
    target.tvOrderTimeDesc = null;
    target.tvOrderTime = null;
    target.tvTotalTime = null;
    target.llOrderTime = null;
    target.ivCustomerHeader = null;
    target.tvCustomerName = null;
    target.tvHowMuchStars = null;
    target.rateBar = null;
    target.tvProfessional = null;
    target.tvProfessionalScore = null;
    target.tvService = null;
    target.tvServiceScore = null;
    target.tvEffect = null;
    target.tvEffectScore = null;
    target.dividerLine = null;
    target.tvServiceIntroduction = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvTime = null;
    target.hideAndShowBlock = null;
    target.rlCommentDetail = null;
    target.edtReplyCotent = null;
    target.btnSubmit = null;
    target.titleBarTvTitle = null;

    // Listeners are removed through the private copies because the activity's fields are already
    // null; each anonymous listener holds the activity, so leaving it attached would keep the
    // activity reachable from the view.
    llBackView.setOnClickListener(null);
    llBackView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    iv4View.setOnClickListener(null);
    iv4View = null;
    iv5View.setOnClickListener(null);
    iv5View = null;
    ((TextView) edtReplyContentView).removeTextChangedListener(textWatcher);
    // The watcher is removed before either reference is cleared, because removal needs both the
    // view and the exact watcher object.
    textWatcher = null;
    edtReplyContentView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
