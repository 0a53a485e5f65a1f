/*
 * Binds each pack record to an item_pack row through the BaseQuickAdapter base, which calls
 * convert once per shown item. Each bind builds a fresh OnlinePackServiceAdapter over the pack's
 * child services and sets it on the nested GridLayoutList, so that inner grid always matches the
 * record just bound.
 */
package com.zennerel.manager.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zennerel.manager.R;
import com.zennerel.manager.model.net.UserPackResp;

import core.base.views.grid.GridLayoutList;

import java.util.List;

public class OnlinePackAdapter extends BaseQuickAdapter<UserPackResp, BaseViewHolder> {

    /**
     * Overwritten on every convert call, so it only refers to the adapter of the most recently
     * bound row.
     */
    private OnlinePackServiceAdapter onlinePackServiceAdapter;

    public OnlinePackAdapter(@Nullable List<UserPackResp> data) {
        super(R.layout.item_pack, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPackResp item) {
        onlinePackServiceAdapter = new OnlinePackServiceAdapter(item.getChild());
        ((GridLayoutList) helper.getView(R.id.item_pack_GlSerive)).setAdapter(onlinePackServiceAdapter);

        helper.setText(R.id.item_pack_TvPackName, item.getServiceName());
        helper.setText(R.id.item_pack_TvPackPrice, "￥"+item.getPrice());
        helper.setText(R.id.item_pack_TvPackTag, item.getName());
        helper.setText(R.id.item_pack_TvPackBp, item.getBeautyName());

        helper.setText(R.id.item_validity_TvPayTime, item.getCreatetime());

        helper.setText(R.id.item_validity_TvValidityDate, item.getEffecttime());
    }
}
