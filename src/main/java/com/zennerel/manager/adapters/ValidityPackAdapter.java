/*
 * Binds each package row: its name, price with a "￥" prefix, the values from getName and
 * getBeautyName, and the creation and effective times. It also fills a nested GridLayoutList with
 * the package's child services through an OnlinePackServiceAdapter.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.net.UserPackResp;

import core.base.views.grid.GridLayoutList;

import java.util.List;

/**
 * 有效期套餐 ：adapter
 */
public class ValidityPackAdapter extends BaseQuickAdapter<UserPackResp, BaseViewHolder> {

    private OnlinePackServiceAdapter onlinePackServiceAdapter;

    public ValidityPackAdapter(@Nullable List<UserPackResp> data) {
        super(R.layout.item_validity_pack, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserPackResp item) {


        // A new nested adapter is built on every bind, and the field keeps only the one from the
        // most recent bind.
        onlinePackServiceAdapter = new OnlinePackServiceAdapter(item.getChild());
        GridLayoutList gridLayoutList = helper.getView(R.id.item_pack_GlSerive);
        gridLayoutList.setAdapter(onlinePackServiceAdapter);
        helper.setText(R.id.item_pack_TvPackName, item.getServiceName());
        helper.setText(R.id.item_pack_TvPackPrice, "￥" + item.getPrice());
        helper.setText(R.id.item_pack_TvPackTag, item.getName());
        helper.setText(R.id.item_pack_TvPackBp, item.getBeautyName());
        helper.setText(R.id.item_validity_TvPayTime,item.getCreatetime());
        helper.setText(R.id.item_validity_TvValidityDate,item.getEffecttime());

    }
}
