/*
 * Builds a second-hand market listing: the user picks images, category, sub-category and
 * condition, fills in content and price, and the form is sent as a PushGoodBean through the
 * presenter. View setup asks the presenter for OSS credentials and the category list, which come
 * back through showOss and showCategory. Picked images start a background upload, and the upload
 * dialog shows until imageList is empty. On pushSuccess an UpdateMarketEvent is posted and the
 * screen navigates back.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.bean.MarketGoodListBean
import com.calnovex.paotuan.bean.MarketSubCategoryBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.PushGoodBean
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.event.UpdateMarketEvent
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.MarketContract
import com.calnovex.paotuan.mvp.presenter.MarketPresenter
import com.calnovex.paotuan.ui.adapter.market.PushGoodAdapter
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.utils.GsonUtils
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.widgets.PopupCategory
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import org.greenrobot.eventbus.EventBus

/**
 * 二手市场商品发布
 */
class PublishSecondGoodsFragment :
    BaseMvpFragment<MarketContract.View, MarketContract.Presenter>(),
    MarketContract.View {
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Request code passed to Matisse in choosePic and matched again in onActivityResult.
     */
    private val CODE_CHOOSE_BANNER = 24
    internal var pushGoodAdapter: PushGoodAdapter? = null
    /**
     * Newest picks waiting for upload; pushCarouselImg reads its first entry.
     */
    internal var imageList: MutableList<String> = ArrayList()
    /**
     * Entries joined with commas into the images field at publish; onActivityResult also puts them
     * first in bannerList.
     */
    internal var pushImageList: MutableList<String> = ArrayList()
    /**
     * Backs the thumbnail adapter, so removals here change what the user sees.
     */
    internal var bannerList: MutableList<String> = ArrayList()
    internal var allCategoryList: MutableList<MarketCategoryBean> = ArrayList()
    internal var allSubCategoryList: MutableList<MarketSubCategoryBean> = ArrayList()
    /**
     * Starts as an empty bean whose id is checked for null at publish, so publishing fails until a
     * category is picked.
     */
    internal var currentCategory: MarketCategoryBean = MarketCategoryBean()

    override fun attachLayoutRes(): Int = R.layout.fragment_second_market_publish

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // Pushes the header down by the status bar height so it is not drawn under it.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity());//多出状态栏高度
        var layoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_second_goods_publish_head).layoutParams as RelativeLayout.LayoutParams ;
        layoutParams.topMargin = statusBarHeight;
        requireView().findViewById<RelativeLayout>(R.id.rl_second_goods_publish_head).layoutParams = layoutParams
        // Both calls are asynchronous; the category popup stays unavailable until showCategory has
        // filled allCategoryList.
        mPresenter?.getOss()
        mPresenter?.getCategory()

        // Opens the picker with at most 9 selectable items.
        requireView().findViewById<RelativeLayout>(R.id.rl_add_goods_img).setOnClickListener {
            //选择图片
            choosePic(9,CODE_CHOOSE_BANNER)
        }
        pushGoodAdapter = PushGoodAdapter(bannerList, requireActivity())
        pushGoodAdapter!!.setRouteListListener(object :
            PushGoodAdapter.RouteListListener {
            override fun onTypeFocus(position: Int, hasFocus: Boolean) {}
            // Removes the thumbnail and the same index from pushImageList only when that index
            // exists; with 2 pushed and 3 new images, removing position 3 touches only bannerList.
            override fun onTypeClick(position: Int) {

                bannerList.removeAt(position)
                if (position < pushImageList.size) {
                    pushImageList.removeAt(position)
                }
                pushGoodAdapter?.notifyDataSetChanged()
            }
        })

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_image_goods).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_image_goods).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_image_goods).adapter = pushGoodAdapter

        requireView().findViewById<Button>(R.id.button_goods_publish).setOnClickListener {
            val content = requireView().findViewById<EditText>(R.id.et_good_content).text.toString()
            val price = requireView().findViewById<EditText>(R.id.et_price).text.toString()
            // Checks run in order: category, then content, then price. The first failure shows a
            // toast and nothing is sent.
            if(currentCategory.id == null){
                ToastUtils.showShort("分类为空!")
            }else if(TextUtils.isEmpty(content)){
                ToastUtils.showShort("内容为空!")
            }else if(TextUtils.isEmpty(price)){
                ToastUtils.showShort("价格为空!")
            }else{
                var images = ""
                LogUtils.d("images: "+pushImageList.toString())
                // Each entry gets a trailing comma and the last one is cut off, so ["a","b"]
                // becomes "a,b,", then "a,b". An empty list leaves "".
                for(imageSrc in pushImageList){
                    images+= "$imageSrc,"
                }
                if(!TextUtils.isEmpty(images)){
                    images = images.substring(0, images.length - 1)
                }
                var push = PushGoodBean()
                push.category = currentCategory.id
                push.content = requireView().findViewById<EditText>(R.id.et_good_content).text.toString()
                push.images = images
                push.price = price
                // Takes the shown brand text, which is "" after a new category is picked and no
                // sub-category has been chosen since.
                push.sub_category = requireView().findViewById<TextView>(R.id.tv_market_brand).text.toString()
                push.condition = requireView().findViewById<TextView>(R.id.tv_market_condition).text.toString()
                // The user fields come from the UserLoginManager singleton at the moment of
                // publishing.
                push.user_id = UserLoginManager.getInstance().uid
                push.user_name = UserLoginManager.getInstance().userName
                push.user_image = UserLoginManager.getInstance().userHeadImage

                LogUtils.d("images: $push")
                mPresenter?.pushGood(push!!)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_second_goods_category).setOnClickListener {
            // The popup opens only after categories have loaded; otherwise a toast is shown.
            if(allCategoryList.size>0){
                var popupCategory = PopupCategory(requireActivity())
                popupCategory.setPopupListener(object : PopupCategory.PopupListener{
                    override fun onTypeFocus(position: Int, hasFocus: Boolean) {
                    }

                    override fun onTypeClick(position: Int) {
                        popupCategory.dismiss()
                        // Clears the sub-category text, since it belonged to the previously
                        // selected category.
                        requireView().findViewById<TextView>(R.id.tv_market_brand).text = ""
                        currentCategory = allCategoryList[position]
                        requireView().findViewById<TextView>(R.id.tv_market_category).text = allCategoryList[position].category
                        var subList =  allCategoryList[position].sub_category
                        // sub_category holds JSON text that is parsed into the sub-category list.
                        // An empty value clears the list, so the brand popup then has no entries.
                        if(!TextUtils.isEmpty(subList)){
                            allSubCategoryList = GsonUtils.toList(subList,MarketSubCategoryBean::class.java)
                        }else{
                            allSubCategoryList.clear()
                        }
                        LogUtils.d("toList"+allSubCategoryList.toString())
                    }
                })
                popupCategory.show(R.id.rl_second_goods_category,allCategoryList)
            }else{
                ToastUtils.showShort("分类为空")
            }
        }
        // The brand and condition popups are handled by separate listener classes that receive
        // this fragment.
        requireView().findViewById<RelativeLayout>(R.id.rl_second_goods_brand).setOnClickListener(PublishSecondGoodsFragmentCategoryClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.rl_second_goods_condition).setOnClickListener(
            PublishSecondGoodsFragmentConditionClickListener(this)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode == CODE_CHOOSE_BANNER && resultCode == Activity.RESULT_OK && data != null) {
            //绑定轮播
            val stringList = Matisse.obtainPathResult(data)

            if (stringList != null) {
                // Rebuilds the thumbnails as the entries of pushImageList followed by the new
                // picks. For example, 2 in pushImageList plus 3 picked gives 5. Earlier picks that
                // never reached pushImageList are dropped.
                bannerList.clear()
                if (pushImageList.size > 0) {
                    bannerList.addAll(pushImageList)
                }
                bannerList.addAll(stringList)
                // imageList receives only this batch, so only these paths are passed on for
                // upload.
                imageList.clear()
                imageList.addAll(stringList)
                pushCarouselImg()
                pushGoodAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun choosePic(maxSelectable: Int, resultCode: Int) {
        // Allows all MIME types and camera capture through the given FileProvider authority. It
        // keeps the picker in portrait, allows originals capped at 10, and returns through
        // onActivityResult with the given code.
        Matisse.from(this)
            .choose(MimeType.ofAll(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, "com.calnovex.paotuan.fileprovider")
            )
            .maxSelectable(maxSelectable)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.mm_120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(resultCode)
    }

    /**
     * Dismisses any earlier dialog first, so the field holds only the dialog that is showing.
     */
    private fun showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * Dismisses the dialog but keeps the reference; showLoadingDialog replaces it on the next
     * call.
     */
    internal fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * When nothing is waiting, it only hides the dialog. Otherwise it takes the last path segment
     * of the first entry as the file name, for example "/sdcard/DCIM/a.jpg" gives "a.jpg", shows
     * the dialog and starts the upload on a new thread.
     */
    fun pushCarouselImg(){
        if(imageList.size==0){
            activity?.runOnUiThread {
                hideLoadingDialog()
            }
            return
        }
        var src = imageList[0]
        var paths = src.split("/")
        var path = paths[paths.size - 1]
        LogUtils.d(path)
        requireActivity().runOnUiThread {
            showLoadingDialog()
        }

        Thread(PublishSecondGoodsFragmentImageUpload(this,path)).start()
    }
    override fun createPresenter(): MarketContract.Presenter {
        return MarketPresenter()
    }

    override fun lazyLoad() {

    }

    override fun showOss(ossBean: OssBean) {
        // Sets up OssHelper off the main thread with the key id, secret and security token from
        // the bean.
        Thread {
            LogUtils.d("ossBean")
            OssHelper.initOss(requireActivity(), ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken)
        }.start()
    }

    override fun showCategory(categoryList: List<MarketCategoryBean>) {
        LogUtils.d("--showCategory: $categoryList")
        // Replaces the contents in place, so the category popup always reads the latest list.
        allCategoryList.clear()
        allCategoryList.addAll(categoryList)
    }

    override fun showGoodList(goodList: MarketGoodListBean) {
    }

    override fun showGoodListByUser(goodList: MarketGoodListBean) {
    }

    override fun pushSuccess() {
        //发布完成，刷新列表
        EventBus.getDefault().post(UpdateMarketEvent())
        Navigation.findNavController(requireView().findViewById(R.id.rl_second_goods_publish_head)).navigateUp()
    }

    override fun deleteSuccess() {
    }

    override fun showUserInfo(userBean: UserBean?) {
    }

}
