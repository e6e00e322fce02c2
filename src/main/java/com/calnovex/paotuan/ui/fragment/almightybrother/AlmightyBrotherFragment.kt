/*
 * A screen where the user writes a delivery note, can attach one picture, and then moves on to
 * order submission. During setup it asks the presenter for storage credentials, which come back
 * through showOss and set up OssHelper on a background thread. A picked picture returns through
 * onActivityResult and is uploaded by pushCarouselImg, which stores the resulting URL in
 * pushImageList. The order button then forwards the note, the first uploaded URL if there is one,
 * and the type argument to the next destination.
 */
package com.calnovex.paotuan.ui.fragment.almightybrother

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.Navigation
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.mvp.contract.AlmightyBrotherContract
import com.calnovex.paotuan.mvp.presenter.AlmightyBrotherPresenter
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.widgets.PopupExamples
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 跑腿界面
 */
class AlmightyBrotherFragment : BaseMvpFragment<AlmightyBrotherContract.View, AlmightyBrotherContract.Presenter>(), AlmightyBrotherContract.View {

    /**
     * Read from the "type" argument in initView and passed on unchanged in the order bundle, so it
     * is null when that argument is missing.
     */
    private var currentType: String? = null
    /**
     * Only one dialog is tracked, and showLoadingDialog dismisses the previous one before
     * replacing it.
     */
    private var mLoadingDialog: LoadingDialog? = null

    //投放的图片集合
    private var imageList: MutableList<String> = ArrayList()

    //投放图片生成的Url集合
    private var pushImageList: MutableList<String> = ArrayList()

    /**
     * Holds the last picked paths and is cleared when an upload fails.
     */
    private var bannerList: MutableList<String> = ArrayList()

    //实例化Presenter
    override fun createPresenter(): AlmightyBrotherContract.Presenter {
        return AlmightyBrotherPresenter()
    }

    override fun lazyLoad() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_almighty_brother
    }

    /**
     * The same code launches the picker and identifies its result in onActivityResult, so both
     * uses must match.
     */
    private val CODE_CHOOSE_BANNER = 24

    override fun showOss(ossBean: OssBean) {
        // OssHelper.initOss runs on a plain thread so the callback returns without waiting for
        // setup.
        Thread {
            //初始化上传地址
            LogUtils.d("ossBean loaded")
            OssHelper.initOss(requireActivity(), ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken)
        }.start()
    }

    override fun initView(view: View) {
        super.initView(view)

        //接受 名称 类型
        try {
            // Failures while reading arguments or setting the title are printed and skipped, so
            // the screen still builds.
            val name = arguments?.getString("Name")

            currentType = arguments?.getString("type")

            if (!TextUtils.isEmpty(name)) {
                requireView().findViewById<TextView>(R.id.tv_brother_name).text = name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //返回
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        // The status bar height becomes the header's top margin so the header sits below the bar,
        // and the params are assigned back so the change takes effect.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        //上下边距设置
        val headLayoutParams =
            requireView().findViewById<RelativeLayout>(R.id.rl_almighty_brother_head).layoutParams as RelativeLayout.LayoutParams
        headLayoutParams.topMargin = statusBarHeight
        //修改布局
        requireView().findViewById<RelativeLayout>(R.id.rl_almighty_brother_head).layoutParams = headLayoutParams


        //初始化Oss
        mPresenter?.getOss()

        //备注示例
        val mVals: MutableList<String> = mutableListOf<String>()
        mVals.add("无接触配送")
        mVals.add("放在门口")
        mVals.add("挂门把手上")
        mVals.add("到了电话联系")
        mVals.add("慢慢送不着急")

        mVals.add("注意安全")
        mVals.add("谢谢")
        mVals.add("需要小票")

        // Each preset remark is inflated from item_examples_send as a single TextView tag.
        requireView().findViewById<TagFlowLayout>(R.id.fl_almighty_brother_examples_list).run {
            adapter = object : TagAdapter<String>(mVals) {
                override fun getView(parent: FlowLayout?, position: Int, demo: String): View {
                    val tv = LayoutInflater.from(parent?.context).inflate(R.layout.item_examples_send, parent, false) as TextView
                    tv.text = demo
                    return tv
                }
            }
        }


        // A tapped tag is appended after a space, so a note "快点" plus tag "谢谢" becomes "快点 谢谢",
        // while an empty note gives " 谢谢" with a leading space. The cursor is then moved to the
        // end.
        requireView().findViewById<TagFlowLayout>(R.id.fl_almighty_brother_examples_list)
            .setOnTagClickListener { view, position, parent ->

                var newStr = "${requireView().findViewById<EditText>(R.id.ed_almighty_brother_explain).text} ${mVals[position]}"

                // 新的
                requireView().findViewById<EditText>(R.id.ed_almighty_brother_explain).text =
                    Editable.Factory.getInstance().newEditable(newStr)

                // 设置光标在末尾
                requireView().findViewById<EditText>(R.id.ed_almighty_brother_explain).setSelection(newStr.length)
                // Returning true marks the tap as handled.
                true
            }


        //立即下单
        requireView().findViewById<Button>(R.id.button_almighty_brother_place_an_order).setOnClickListener {

            LogUtils.d("ed_almighty_brother_explain.text:${requireView().findViewById<EditText>(R.id.ed_almighty_brother_explain).text}")


            // Only zero-length text is rejected, so a note of just spaces, including one left by
            // tapping a tag, goes through.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_almighty_brother_explain).text)) {
                ToastUtils.showShort("内容不能为空!")
            } else {
                //提交订单
                val bundle = Bundle()
                bundle.putString("context", requireView().findViewById<EditText>(R.id.ed_almighty_brother_explain).text.toString())

                //图片
                if (pushImageList.size > 0) {
                    // Only the first URL is sent, which matches the picker's limit of one picture.
                    bundle.putString("imageUrl", pushImageList[0])
                }

                bundle.putString("type", currentType)

                Navigation.findNavController(it).navigate(R.id.main_to_almighty_brother_submit_order, bundle)
            }
        }

        //案例
        requireView().findViewById<TextView>(R.id.tv_cat_examples).setOnClickListener {
            PopupExamples(requireActivity()).show(R.id.tv_cat_examples)
        }

        //摄像头
        requireView().findViewById<ImageView>(R.id.im_almighty_brother_camera).setOnClickListener {
            // The picker is limited to one item, and CODE_CHOOSE_BANNER routes its result back to
            // onActivityResult.
            choosePic(1, CODE_CHOOSE_BANNER)
        }

        //删除图片
        requireView().findViewById<ImageView>(R.id.im_brother_pic_delete).setOnClickListener {
            // The preview is hidden and the uploaded URLs are dropped, so the next order carries
            // no image. INVISIBLE keeps the card's layout space.
            requireView().findViewById<CardView>(R.id.cv_brother_pic).visibility = View.INVISIBLE
            pushImageList.clear()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks, other request codes and missing data are ignored.
        if (requestCode == CODE_CHOOSE_BANNER && resultCode == Activity.RESULT_OK && data != null) {
            //返回选择图片的地址集合
            val result = Matisse.obtainPathResult(data)

            if (result != null) {

                //图片集合
                pushImageList.clear()
                bannerList.clear()
                bannerList.addAll(result)

                //图片地址集合
                imageList.clear()
                // imageList is the upload queue that pushCarouselImg consumes from the front.
                imageList.addAll(result)

                // The upload starts before the preview card is shown. Any earlier URL was cleared
                // above, so only the new picture can be submitted.
                pushCarouselImg()

                //显示卡片
                requireView().findViewById<CardView>(R.id.cv_brother_pic).visibility = View.VISIBLE

                // The preview loads the local path of the picked picture, not the uploaded URL.
                Glide.with(requireActivity())
                    .load(imageList[0])
                    .into(requireView().findViewById<ImageView>(R.id.im_brother_pic))

            }
        }
    }

    /**
     * Opens the picker for all media types with camera capture, saving photos through the given
     * file provider authority. It limits selection to maxNum items and returns the result under
     * requestCode.
     */
    private fun choosePic(maxNum: Int, requestCode: Int) {
        Matisse.from(this).choose(MimeType.ofAll(), false)  //图片类型
            // 是否只显示选择的类型的缩略图，就不会显示另外类型的图片
            .countable(true).capture(true)       // 是否提供拍照功能，兼容7.0系统需要下面的配置
            //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
            .captureStrategy(CaptureStrategy(true, "com.calnovex.paotuan.fileprovider"))
            .maxSelectable(maxNum)               //最大选择数量
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K)) //图片过滤
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.mm_120)) //列表中显示选择框图
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //设定屏幕的显示方向 竖向
            .thumbnailScale(0.85f)         //缩放大小
            .imageEngine(Glide4Engine())        //加载框架
            .originalEnable(true)                  //原图
            .maxOriginalSize(10)//最大的原始
            .forResult(requestCode)             //定义请求回调
    }

    /**
     * Dismissing first keeps repeated calls from stacking dialogs.
     */
    private fun showLoadingDialog() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * Internal so code outside this class in the same module can close the dialog too.
     */
    internal fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    //投取图片处理
    fun pushCarouselImg() {

        // Ends the upload chain: once the queue is empty the dialog is closed on the UI thread,
        // since this can run on an upload thread.
        if (imageList.size == 0) {
            activity?.runOnUiThread {
                //关闭加载条
                hideLoadingDialog()
            }
            return
        }
        //上传目录
        val file = "market/"

        //获取文件名(取/ 最后一个下标的文字)
        var split = imageList[0].split("/")
        // The file name is the last path segment, so "/sdcard/DCIM/a.jpg" becomes "a.jpg". It is
        // uploaded under the "market/" directory passed as the last argument.
        val fileName = split[split.size - 1]
        LogUtils.d(fileName)
        //显示加载条
        activity?.runOnUiThread {
            showLoadingDialog()
        }
        // Each call uploads only the head of the queue, and success calls this method again. Two
        // pictures are therefore uploaded one after another, and each step reopens the dialog.
        Thread {
            OssHelper.upLoadAsyn(fileName, imageList[0], object : OssHelper.onCallBack {
                override fun onSuccess(url: String) {
                    LogUtils.d("upLoadAsyn: onSuccess  :$url")
                    // The URL is added before the head is removed, so pushImageList keeps the
                    // order of the picks.
                    pushImageList.add(url)
                    //删除此条目
                    imageList.removeAt(0)
                    pushCarouselImg()
                }

                // On failure the queue is left as it is, and URLs already uploaded stay in
                // pushImageList. Only the dialog is closed.
                override fun onFailure() {
                    //投放失败请求结束
                    bannerList.clear()
                    activity?.runOnUiThread {
                        hideLoadingDialog()
                        LogUtils.d("图片上传错误")
                    }
                    LogUtils.d("upLoadAsyn: onFailure")
                }

                // Upload progress is not shown.
                override fun onProgress(currentSize: Long, totalSize: Long) {
                }
            }, file)
        }.start()
    }
}
