/*
 * Shows FirstKind entries as a list of names. For each row, convert writes the entry's name into
 * the row's tv_second_kind text view, and the caller supplies the row layout id.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.base.CommonAdapter;
import com.zennerel.manager.adapters.base.MyViewHolder;
import com.zennerel.manager.model.FirstKind;

import java.util.List;

public class SecondKindAdapter extends CommonAdapter<FirstKind> {

    public SecondKindAdapter(Context context, List<FirstKind> datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(MyViewHolder holder, FirstKind data) {
        TextView tv_second_kind = holder.getView(R.id.tv_second_kind);
        tv_second_kind.setText(data.getName());
    }
}
