/*
 * Builds a list row in code: a 50dp cropped thumbnail, a label that takes the leftover width, and
 * a checkbox. Both constructors run init, which creates the three children in that order. initData
 * must come after init, since it fills the thumbnail and label from a map.
 */
package com.zennerel.manager.view.photo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.util.DensityUtil;

import core.base.utils.GlideDisplay;

import java.util.Map;

public class FileItemView extends LinearLayout {
	/** thumbnail */
	protected ImageView img;
	/** 文件名 */
	protected TextView txtFileName;
	/** checkbox */
	protected CheckBox cbStatu;

	public FileItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FileItemView(Context context) {
		super(context);
		init(context, null);
	}

	public void init(Context context, AttributeSet attrs) {
		// Children can't take focus, so focus stays with the row itself.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setBackgroundColor(Color.WHITE);
		
		LinearLayout.LayoutParams params;
		
		int padding = DensityUtil.dpToPx(context, 10);
		setPadding(0, padding, 0, padding);
		
		setGravity(Gravity.CENTER_VERTICAL);
		
		img = new ImageView(context);
		img.setScaleType(ScaleType.CENTER_CROP);
		img.setImageResource(R.drawable.icon_rect_no_data);
		
		int dp50  = DensityUtil.dpToPx(context, 50);
		params = new LinearLayout.LayoutParams(dp50, dp50);
		int dp12 = DensityUtil.dpToPx(context, 12);
		params.setMargins(dp12, 0, dp12, 0);
		addView(img, params);
		
		txtFileName = new TextView(context);
		txtFileName.setText("文件名称");
		txtFileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txtFileName.setTextColor(Color.parseColor("#333333"));
		
		// A width of 0 with weight 1 gives the label all the width left after the image and
		// checkbox; -2 is WRAP_CONTENT height.
		params = new LinearLayout.LayoutParams(0, -2, 1);
		addView(txtFileName, params);
		
		cbStatu = new CheckBox(context);
		params = new LinearLayout.LayoutParams(-2, -2);
		addView(cbStatu, params);
	}
	
	public void initData(Context context, Map<String, Object> data) {
		GlideDisplay.displayUrl(img, "file://" + data.get("picPath"));
		// Shows parentName(count), e.g. "Camera(12)".
		txtFileName.setText((data.get("parentName") + "(" + data.get("count"))+")");
		
	}
}
