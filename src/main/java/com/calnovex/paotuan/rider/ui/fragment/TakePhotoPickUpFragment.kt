/*
 * Shows the photo layout with a back image that pops the navigation graph; the presenter is
 * created but not used here, and lazyLoad does nothing.
 */
package com.calnovex.paotuan.rider.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.navigation.Navigation
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.paotuan.rider.R
import com.calnovex.paotuan.rider.mvp.contract.TestContract
import com.calnovex.paotuan.rider.mvp.presenter.TestPresenter

/**
 * 取餐拍照
 */
class TakePhotoPickUpFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(),
    TestContract.View {
    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.r_fragment_take_photos_to_pick_up

    }

    override fun initView(view: View) {
        super.initView(view)
         // navigateUp returns to the previous destination in the graph, not to a fixed screen.
         requireView().findViewById<ImageView>(R.id.image_photos_pick_back).setOnClickListener {
             Navigation.findNavController(it).navigateUp()
         }

    }

    override fun lazyLoad() {
    }
}
