/*
 * Connects CommentActivity's view fields to the widgets of an inflated layout and later releases
 * them. The constructor looks up each widget by its resource id under source, checks its type and
 * stores it in the matching field of target. It also wires the back icon to target.clickEvent.
 * unbind then nulls every one of those fields and detaches that listener. The constructor runs
 * once after the layout exists, and unbind at most once after it, because a second unbind throws.
 */
package com.zennerel.manager.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

/**
 * The fields of CommentActivity assigned here must be visible to this class, which is in the same
 * package, so they cannot be private.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind, so this object does not keep the
   * activity's views reachable afterwards.
   */
  private CommentActivity target;

  /**
   * Kept so unbind can remove the click listener. Without that, the anonymous listener would still
   * reference the activity.
   */
  private View backClickView;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in that exception message, so it should stay in step
    // with the field name when either is renamed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back icon is fetched once as a plain View, so the same object can be cast into ivBack
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickEvent'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on back reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    target.tvSelectedItem = Utils.findRequiredViewAsType(source, R.id.tv_selected_item, "field 'tvSelectedItem'", TextView.class);
    target.ivIconTips = Utils.findRequiredViewAsType(source, R.id.iv_icon_tips, "field 'ivIconTips'", ImageView.class);
    target.llIsShowPopupWindow = Utils.findRequiredViewAsType(source, R.id.ll_is_show_popup_window, "field 'llIsShowPopupWindow'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // lineDivider and dividerLine are taken as plain View with no cast, so any widget class is
    // accepted at these ids.
    target.lineDivider = Utils.findRequiredView(source, R.id.line_divider, "field 'lineDivider'");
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
    // The layout must use CircleImageView at this id; an ordinary ImageView there fails the type
    // check.
    target.ivCustomerHeader = Utils.findRequiredViewAsType(source, R.id.iv_customer_header, "field 'ivCustomerHeader'", CircleImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvHowMuchStars = Utils.findRequiredViewAsType(source, R.id.tv_how_much_stars, "field 'tvHowMuchStars'", TextView.class);
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.rate_bar, "field 'rateBar'", RatingBar.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvServiceScore = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tvServiceScore'", TextView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    target.tvEffectScore = Utils.findRequiredViewAsType(source, R.id.tv_effect_score, "field 'tvEffectScore'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.tvServiceIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_service_introduction, "field 'tvServiceIntroduction'", TextView.class);
    // Fields iv1 to iv5 map to ids iv_image_1 to iv_image_5. The names differ, so renaming either
    // side means editing these lines.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_image_3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_image_4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_image_5, "field 'iv5'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlCommentDetail = Utils.findRequiredViewAsType(source, R.id.rl_comment_detail, "field 'rlCommentDetail'", RelativeLayout.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    target.tvFeedBackText = Utils.findRequiredViewAsType(source, R.id.tv_feed_back_text, "field 'tvFeedBackText'", TextView.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_feed_back, "field 'llFeedBack'", LinearLayout.class);
    target.tvFeedBackDate = Utils.findRequiredViewAsType(source, R.id.tv_feed_back_date, "field 'tvFeedBackDate'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvComplexScore = Utils.findRequiredViewAsType(source, R.id.tv_complex_score, "field 'tvComplexScore'", TextView.class);
    target.tvSkillScore = Utils.findRequiredViewAsType(source, R.id.tv_skill_score, "field 'tvSkillScore'", TextView.class);
    target.tvDressScore = Utils.findRequiredViewAsType(source, R.id.tv_dress_score, "field 'tvDressScore'", TextView.class);
    target.tvProfessionalScore = Utils.findRequiredViewAsType(source, R.id.tv_professional_score, "field 'tvProfessionalScore'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // ivShow1 to ivShow3 are a separate set of three images, bound to iv_show_1 to iv_show_3, not
    // the iv_image ids above.
    target.ivShow1 = Utils.findRequiredViewAsType(source, R.id.iv_show_1, "field 'ivShow1'", ImageView.class);
    target.ivShow2 = Utils.findRequiredViewAsType(source, R.id.iv_show_2, "field 'ivShow2'", ImageView.class);
    target.ivShow3 = Utils.findRequiredViewAsType(source, R.id.iv_show_3, "field 'ivShow3'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means a repeated call hits the null
    // check and throws, instead of clearing the fields a second time.
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity drops its view references.
    // This list must match the constructor when fields are added or removed.
    target.tvTitle = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvRightButton = null;
    target.tvSelectedItem = null;
    target.ivIconTips = null;
    target.llIsShowPopupWindow = null;
    target.rlTitleBar = null;
    target.lineDivider = null;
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
    target.rlCommentDetail = null;
    target.tvFeedBack = null;
    target.tvFeedBackText = null;
    target.llFeedBack = null;
    target.tvFeedBackDate = null;
    target.ivHeader = null;
    target.tvComplexScore = null;
    target.tvSkillScore = null;
    target.tvDressScore = null;
    target.tvProfessionalScore = null;
    target.tvComment = null;
    target.ivShow1 = null;
    target.ivShow2 = null;
    target.ivShow3 = null;
    target.tvDate = null;

    // The listener is removed before the reference is dropped, because once backClickView is null
    // the view can no longer be reached to detach it.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
