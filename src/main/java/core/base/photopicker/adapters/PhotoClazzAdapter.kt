/*
 * Supplies grid cells for a list of media folders, each showing the folder name with its item
 * count and a thumbnail of its first item. getView either reuses a recycled cell's holder from the
 * view tag or inflates a new cell whose holder stores itself in that tag, then binds the folder at
 * that position.
 */
package core.base.photopicker.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import core.base.R
import core.base.photopicker.beans.MediaBean
import core.base.photopicker.beans.MediaFloder
import core.base.utils.GlideDisplay
import core.base.views.grid.GridLayoutAdapter
import java.io.File

class PhotoClazzAdapter(private var floderList: ArrayList<MediaFloder>) :
    GridLayoutAdapter() {

    private var layoutId = R.layout.item_photo_clazz

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView: View
        val holder: ItemViewHolder
        if (convertView == null) {
            itemView = inflateItemView(parent)
            holder = ItemViewHolder(itemView)
        } else {
            itemView = convertView
            // Recycled views carry their holder in the tag
            holder = itemView.tag as ItemViewHolder
        }
        holder.bind(floderList[position])
        return itemView
    }

    fun inflateItemView(group: ViewGroup?): View {
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view to it.
        val view = LayoutInflater.from(group?.context).inflate(layoutId, group, false)
        return view
    }

    override fun getCount(): Int {
        return floderList.size
    }

    class ItemViewHolder(private var itemView: View?) {
        private val ivImg = itemView?.findViewById<View>(R.id.item_photo_clazz_IvImg) as ImageView
        private val tvTitle = itemView?.findViewById<View>(R.id.item_photo_clazz_TvTitle) as TextView
        fun bind(item: MediaFloder) {
            // Resetting to the loading image first keeps a recycled cell from showing the previous
            // folder's thumbnail when this folder is empty.
            ivImg.setImageResource(R.drawable.photo_ic_loading)
            tvTitle.text = item.name
            // A folder named Camera with 12 items shows Camera(12).
            tvTitle.append("(" + item.mediaBeanList.size + ")")
            if (item.mediaBeanList.size > 0) {
                GlideDisplay.displayFileWithPlaceholder(ivImg,
                    File((item.mediaBeanList[0] as MediaBean).realPath),
                    R.drawable.photo_ic_loading)
            }
        }
        /**
         * This tag is what getView reads back when the cell is recycled.
         */
        init {
            itemView?.tag = this
        }
    }
}
