/*
 * Banner page holder that loads a course's cover image with Glide and, when the image is tapped,
 * navigates to the course detail destination with the course object as a Parcelable under
 * "coursesBean".
 */
package com.calnovex.paotuan.ui.viewholder.banner

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CoursesBean
import com.zhpan.bannerview.BaseViewHolder

class ImageBannerViewHolder(
    view: View,
    val mContext: Context
) : BaseViewHolder<CoursesBean>(view), View.OnClickListener {
    private val bannerImage: ImageView =
        findView(R.id.banner_image)

    override fun bindData(data: CoursesBean?, position: Int, pageSize: Int) {
        Glide.with(mContext)
            .load(data?.coverImage)
            .into(bannerImage)
        // The listener is replaced on every bind, so a recycled page navigates with the course it
        // currently shows.
        bannerImage.setOnClickListener { view ->
            val bundle = Bundle()
            bundle.putParcelable("coursesBean", data)
            Navigation.findNavController(view).navigate(R.id.main_to_courses_detail, bundle)
        }
    }
    override fun onClick(v: View?) {
    }
}
