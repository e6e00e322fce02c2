/*
 * Shows one BannerBean as a banner page by loading its img into the image view with Glide. A tap
 * navigates to the business screen, passing the number parsed from url as shopId and the title as
 * shopName.
 */
package com.calnovex.paotuan.ui.viewholder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.BannerBean
import com.zhpan.bannerview.BaseViewHolder

class BannerViewHolder(view: View, val mContext: Context) : BaseViewHolder<BannerBean>(view), View.OnClickListener {
    private val bannerImage: ImageView = findView(R.id.banner_image)

    override fun onClick(v: View?) {

    }

    override fun bindData(data: BannerBean?, position: Int, pageSize: Int) {
        Glide.with(mContext).load(data?.img).into(bannerImage)
        bannerImage.setOnClickListener {
            // The banner's url field carries the target shop id
            if(!TextUtils.isEmpty(data?.url)) {
                val bundle = Bundle()
                // toInt parses the url as a decimal number, so a url of "42" puts shopId 42 in the
                // bundle.
                bundle.putInt("shopId", data?.url!!.toInt())
                bundle.putString("shopName", data?.title)
                Navigation.findNavController(it).navigate(R.id.main_to_business, bundle)
            }
        }

    }
}
