/*
 * Fills a grid of member-info fields from ItemEntity rows: type 1 becomes an EditText field and
 * type 2 a read-only value row, with GridLayoutAdapter calling getCount, getItemType and getView
 * to build it. Typed text flows back into the list, because each field's watcher writes into its
 * entity's content, so getItems returns the current input. setEditable only stores the flag that
 * the next getView applies, while setItems and setShowPlaceholder call refresh. The placeholder
 * flag is static and therefore shared by every instance; while it is on, the fixed texts "未填写" and
 * "未选择" replace each entity's own hint.
 */
package com.zennerel.manager.adapters;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennerel.manager.R;
import com.zennerel.manager.adapters.itemViewHolder.BaseItemViewHolder;
import com.zennerel.manager.listener.MyTextWatcher;

import core.base.utils.ABAppUtil;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * 会员信息填充
 */

public class UserDataAdapter extends GridLayoutAdapter {

    /**
     * The constructor's list object is kept and later cleared and refilled in place by setItems,
     * so the caller's list sees the same changes.
     */
    private List<ItemEntity> items;

    private boolean editable = false;

    public UserDataAdapter(List<ItemEntity> list) {
        items = list;
    }

    /**
     * A null argument is ignored; otherwise the contents are replaced and refresh(true) is called.
     */
    public void setItems(List<ItemEntity> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            refresh(true);
        }
    }

    @Override
    protected int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected View getView(int position, View v, ViewGroup parent) {
        View contentView;
        Integer viewType = getItemType(position);
        switch (viewType) {
            case 1:
                contentView = v;
                // With no view to reuse, a new row is inflated and its holder constructed without
                // being kept. The getTag cast below requires that the view's tag now holds that
                // holder.
                if (contentView == null) {
                    contentView = EditViewHolder.createView(parent, EditViewHolder.RES_LAYOUT);
                    new EditViewHolder(contentView);
                }
                // The divider thickness is 0.5 dp, converted to pixels for the device's density.
                setDivider(contentView, position, 0, ABAppUtil.dp2px(contentView.getContext(), 0.5f));

                EditViewHolder holder = (EditViewHolder) contentView.getTag();
                holder.bingData(items.get(position));
                holder.operate(editable);
                break;
            case 2:
                contentView = v;
                if (contentView == null) {
                    contentView = TimeViewHolder.createView(parent, TimeViewHolder.RES_LAYOUT);
                    new TimeViewHolder(contentView);
                }
                setDivider(contentView, position, 0, ABAppUtil.dp2px(contentView.getContext(), 0.5f));

                TimeViewHolder timeViewHolder = (TimeViewHolder) contentView.getTag();
                timeViewHolder.bingData(items.get(position));
                break;
            // Any type other than 1 or 2 yields a null view.
            default:
                contentView = null;
                break;
        }

        return contentView;
    }

    @Override
    protected Integer getItemType(int position) {
        return items.get(position).getType();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public List<ItemEntity> getItems() {
        return items;
    }

    /**
     * Type 1 selects the edit row and type 2 the time row. The holders read title and content
     * directly, and content is also overwritten by the edit watcher.
     */
    public static class ItemEntity {
        private String title, content, hint, extra;
        private int type;

        public ItemEntity(String title, String content, String hint, String extra, int type) {
            this.title = title;
            this.content = content;
            this.hint = hint;
            this.extra = extra;
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHint() {
            return hint;
        }
    }

    static class EditViewHolder extends BaseItemViewHolder {

        static final int RES_LAYOUT = R.layout.item_user_data_edit;
        private TextView tvTitle;
        private EditText etContent;
        private MyTextWatcher watcher;

        public EditViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.item_user_data_edit_TvTitle);
            etContent = v.findViewById(R.id.item_user_data_edit_EtContent);
        }

        /**
         * The previous watcher is removed before setText. Otherwise the new text would be written
         * into the entity the view was bound to before, and a reused view would pile up watchers.
         */
        private void bingData(final ItemEntity entity) {
            if (entity != null) {
                tvTitle.setText(entity.title);
                if (watcher != null) {
                    etContent.removeTextChangedListener(watcher);
                }
                etContent.setText(entity.content);
                if (UserDataAdapter.showPlaceholder) {
                    etContent.setHint("未填写");
                } else {
                    etContent.setHint(entity.getHint());
                }
                // The new watcher captures this entity, so every edit is stored straight into its
                // content.
                etContent.addTextChangedListener(watcher = new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        entity.setContent(s.toString());
                    }
                });
            }
        }

        /**
         * Enables or disables the field according to the adapter's editable flag at bind time.
         */
        private void operate(boolean editable) {
            etContent.setEnabled(editable);
        }
    }

    static class TimeViewHolder extends BaseItemViewHolder {

        static final int RES_LAYOUT = R.layout.item_user_data_time;
        private TextView tvTitle, tvContent;

        public TimeViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.item_user_data_time_TvTitle);
            tvContent = v.findViewById(R.id.item_user_data_time_TvContent);
        }

        private void bingData(ItemEntity entity) {
            if (entity != null) {
                tvTitle.setText(entity.title);
                tvContent.setText(entity.content);
                if (UserDataAdapter.showPlaceholder) {
                    tvContent.setHint("未选择");
                } else {
                    tvContent.setHint(entity.getHint());
                }
            }
        }
    }

    /**
     * Defaults to true, so the fixed placeholders show until setShowPlaceholder(false) is called.
     */
    public static boolean showPlaceholder = true;

    /**
     * Sets the shared static flag, then calls refresh(false) so bound rows pick up the new hints.
     */
    public void setShowPlaceholder(boolean s) {
        UserDataAdapter.showPlaceholder = s;
        refresh(false);
    }
}
