/*
 * Shows uploaded qualification photos either read-only or in an edit mode that adds a header cell
 * for picking more photos and a delete button on each photo. In edit mode position 0 is the header
 * and data index i sits at position i + 1. getItemViewType, getItemCount and onBindViewHolder all
 * rely on this offset. Deleting a photo either records its server id in deleteIds for the caller
 * or, for a locally added photo, notifies the remove listener. It then shrinks the list and the
 * shared photoCount shown in the header.
 */
package com.zennerel.manager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.R;
import com.zennerel.manager.model.UploadImageBean;
import com.orhanobut.logger.Logger;

import core.base.utils.GlideDisplay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 用于本地图片的回显和网络图片的展示
 *
 */
public class QualificationPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Edit mode switch; setEditFlag refreshes all rows because it changes the item count and how
     * every position maps to data.
     */
    private boolean isEdit;
    private List<UploadImageBean> data;

    public static final int TYPE_HEAD = 0;

    public static final int TYPE_ITEM = 1;
    /**
     * 删除的照片
     */
    private JSONArray deleteIds = new JSONArray();
    private File[] photos;
    /**
     * 上传的照片总数
     */
    private int photoCount;
    public QualificationPictureAdapter(Context context, List<UploadImageBean> array) {
        this.inflater = LayoutInflater.from(context);
        this.data = array;
        photos = new File[10];
    }

    private OnItemClickListener onItemClickListener;
    public void setEditFlag(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    public boolean isEdit(){
        return isEdit;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRemovePhotoListener(OnRemovePhotoListener onRemovePhotoListener) {
        this.onRemovePhotoListener = onRemovePhotoListener;
    }

    private OnRemovePhotoListener onRemovePhotoListener;

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isHeader,String path);
    }
    /**
     * 图片删除回调
     */
    public interface OnRemovePhotoListener {
        void onRemovePhotoClick(View view, int position, UploadImageBean
                photo);
    }

    private void removeThisItem(int position) {

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (TYPE_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_qualification_picture, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.header_view_select_photo, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = TYPE_ITEM;
        // TYPE_HEAD is 0, so the comparison picks out the first position; outside edit mode there
        // is no header and every position is a photo.
        if (isEdit && position == TYPE_HEAD) itemType = TYPE_HEAD;
        return itemType;
    }

    /**
     * Adds to the current count rather than replacing it: a count of 3 followed by
     * setPhotoCount(2) gives 5.
     */
    public void setPhotoCount(int photoCount) {
        this.photoCount += photoCount;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        /*
         * 初始化图片并添加事件
         */
        final int useIndex;//用于记录item对应的数据索引
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (isEdit) {
                // Shifts past the header: with the header at position 0, position 3 refers to data
                // index 2.
                useIndex=position-1;
                itemViewHolder.tvImgnum.setVisibility(View.GONE);
                itemViewHolder.ivImgDel.setVisibility(View.VISIBLE);
                itemViewHolder.ivImgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 如果不是本地添加的，则前往删除队列
                        if(!data.get(position-1).isToAdd()){
                            // Photos not added locally already exist on the server, so only their
                            // id is kept for deletion; locally added ones are handed to the
                            // listener together with the photo itself.
                            deleteIds.put(data.get(position-1).getId());
                        }else{
                            if (onRemovePhotoListener != null){
                                UploadImageBean photo=data.get(position-1);
                                String url=photo.getUrl();
                                onRemovePhotoListener.onRemovePhotoClick(view,position,photo);
                            }
                        }
                        // The count and the list both shrink before the full refresh, so the
                        // header and every shifted position are rebound together.
                        photoCount--;
                        data.remove(position - 1);
                        notifyDataSetChanged();
                    }
                });

                Logger.d(""+data.get(position-1).getUrl());
                //  如果绑定的路径==中收集的路径，代表不需要改变，不然需要重新绑定
                if(itemViewHolder.ivPicture.getTag()!=null&&itemViewHolder.ivPicture.getTag().equals(data.get(position-1).getUrl())){
                    // The image view's tag holds the url it last loaded. A match means the
                    // recycled view already shows this photo; otherwise the new url is loaded and
                    // stored as the tag.
                    GlideDisplay.displayUrlWithPlaceholder(itemViewHolder.ivPicture,(String)itemViewHolder.ivPicture.getTag(),R.mipmap.ic_mdd_def_icon);
                }else{
                    GlideDisplay.displayUrlWithPlaceholder(itemViewHolder.ivPicture,data.get(useIndex).getUrl(),R.mipmap.ic_mdd_def_icon);
                    itemViewHolder.ivPicture.setTag(data.get(useIndex).getUrl());

                }
            } else {
                useIndex=position;
                itemViewHolder.tvImgnum.setVisibility(View.GONE);
                itemViewHolder.ivImgDel.setVisibility(View.GONE);
                //  如果绑定的路径==中收集的路径，代表不需要改变，不然需要重新绑定
                if(itemViewHolder.ivPicture.getTag()!=null&&(itemViewHolder.ivPicture.getTag()).equals(data.get(position).getUrl())){
                    // Here a matching tag reloads without a placeholder, while edit mode keeps the
                    // placeholder in both cases.
                    GlideDisplay.displayUrl(itemViewHolder.ivPicture,(String)itemViewHolder.ivPicture.getTag());
                }else{
                    GlideDisplay.displayUrlWithPlaceholder(itemViewHolder.ivPicture,data.get(position).getUrl(),R.mipmap.ic_mdd_def_icon);
                    itemViewHolder.ivPicture.setTag(data.get(position).getUrl());
                }
            }
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The url is looked up at tap time, using the data index fixed when the
                        // row was bound.
                        onItemClickListener.onItemClick(v, position, false,data.get(useIndex).getUrl());
                    }
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // With four photos counted, for example, the header reads "4/10".
            headerViewHolder.tvCount.setText((photoCount) + "/10");
            headerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Header taps report isHeader as true and a null path, so the listener can
                        // tell them apart from photo taps.
                        onItemClickListener.onItemClick(v, position, true,null);
                    }
                }
            });
        }
    }

    /**显示图片缩略图ViewHolder**/
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        /**缩略图**/
        @BindView(R.id.iv_qualification_picture) ImageView ivPicture;
        /**数量**/
        @BindView(R.id.tv_img_max_num) TextView tvImgnum;
        /**图片删除**/
        @BindView(R.id.iv_img_del) ImageView ivImgDel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvCount;
        public HeaderViewHolder(View headerView) {
            super(headerView);
            tvCount = headerView.findViewById(R.id.tv_img_max_num);
        }
    }

    @Override
    public int getItemCount() {
        // Edit mode adds one item for the header, so three photos give four items, and the header
        // still shows when data is null.
        if (isEdit) {
            if (data == null) {
                return 1;
            } else {
                return data.size() + 1;
            }
        } else {
            if (data == null) {
                return 0;
            } else {
                return data.size();
            }
        }

    }

    public List<UploadImageBean> getData() {
        return data;
    }

    /**
     * Builds a fresh list owned by the adapter and copies the given items into it. A null argument
     * leaves an empty list, and because addData skips null, no refresh is triggered.
     */
    public void setData(List<UploadImageBean> data) {
        this.data=new ArrayList<>();
        addData(data);
    }

    public void addData(List<UploadImageBean> data) {
        // Null input is ignored; otherwise the items are appended and all rows are refreshed.
        if(data!=null){
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public String getDeleteIds() {
        // A null array, which setDeleteIds allows, yields an empty string instead of JSON text.
        return deleteIds == null ? "" : deleteIds.toString();
    }

    public void setDeleteIds(JSONArray deleteIds) {
        this.deleteIds = deleteIds;
    }

    public void clearDeleteIds() {
        // Replaces the collection with a new empty array, so ids gathered earlier no longer appear
        // in getDeleteIds.
        this.deleteIds = new JSONArray();
    }
}
