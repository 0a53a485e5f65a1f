/*
 * Connects and disconnects the three view fields of QualificationPictureAdapter's photo cell
 * holder, as a ButterKnife Unbinder. The constructor finds each view by id and casts it, failing
 * if the layout lacks one. unbind clears the holder's fields after checking that it has not
 * already run.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennerel.manager.R;

public class QualificationPictureAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private QualificationPictureAdapter.ItemViewHolder target;

  @UiThread
  public QualificationPictureAdapter$ItemViewHolder_ViewBinding(QualificationPictureAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a view is missing or has the
    // wrong type.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_qualification_picture, "field 'ivPicture'", ImageView.class);
    target.ivImgDel = Utils.findRequiredViewAsType(source, R.id.iv_img_del, "field 'ivImgDel'", ImageView.class);
    target.tvImgnum = Utils.findRequiredViewAsType(source, R.id.tv_img_max_num, "field 'tvImgnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualificationPictureAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.ivImgDel = null;
    target.tvImgnum = null;
  }
}
