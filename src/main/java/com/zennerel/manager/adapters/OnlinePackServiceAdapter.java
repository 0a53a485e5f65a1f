/*
 * Shows the child services of one pack as grid cells, each with a cover image, name and duration,
 * total and remaining use counts, and a badge when no uses remain. getView follows the recycling
 * pattern: a new cell is inflated and its holder stored as the view tag, while a recycled cell
 * hands back its holder. Either way, bind then refreshes every field from the entry at that
 * position.
 */
package com.zennerel.manager.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.model.net.UserPackResp;

import core.base.utils.GlideDisplay;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

public class OnlinePackServiceAdapter extends GridLayoutAdapter {

    private List<UserPackResp.childBean> services;

    public OnlinePackServiceAdapter(List<UserPackResp.childBean> services) {
        this.services = services;
    }

    @Override
    protected int getCount() {
        // A null service list is treated as empty, so no cells are drawn.
        return services == null ? 0 : services.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ViewHolder.inflateItem(parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(services.get(position));
        return convertView;
    }

    static class ViewHolder {
        ImageView cover;
        TextView serviceName;
        TextView totalCount;
        TextView canUseCount;
        TextView noUseBadge;
        CheckBox checkBox;

        public ViewHolder(View view) {
            cover = view.findViewById(R.id.item_pack_service_IvImg);
            serviceName = view.findViewById(R.id.item_pack_service_TvServiceName);
            totalCount = view.findViewById(R.id.item_pack_service_TvTotalCount);
            canUseCount = view.findViewById(R.id.item_pack_service_TvCanUseCount);
            noUseBadge = view.findViewById(R.id.item_pack_service_TvNoUseImg);
            checkBox = view.findViewById(R.id.item_pack_service_CbCheck);
        }

        public void bind(UserPackResp.childBean bean) {
            GlideDisplay.displayUrl(cover, bean.getServiceCover());

            // For name "Massage" and time "60" the label reads "Massage(60)分钟"; values are joined
            // as given, so a null shows as the text null.
            serviceName.setText(bean.getServiceName() + "(" + bean.getServiceTime() + ")" + "分钟");
            totalCount.setText("总共次数:" + bean.getTotal());
            canUseCount.setText("可用次数:" + bean.getSurplusTotal());

            // The test is on the exact string "0", so values such as "00" or " 0" leave the badge
            // hidden; both branches set visibility, so a recycled cell never keeps the previous
            // badge state.
            if (bean.getSurplusTotal().equals("0")) {
                noUseBadge.setVisibility(View.VISIBLE);
            } else {
                noUseBadge.setVisibility(View.GONE);
            }
        }

        static View inflateItem(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_pack_service, parent, false);
        }

    }
}
