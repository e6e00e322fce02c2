/*
 * Shows one online course: it reads a CoursesBean and a catalog position from the fragment
 * arguments, asks the presenter for that lesson's video, and plays it when the presenter calls
 * showVideo back. The course's catalog is shown by CoursesDetailMainAdapter in a vertical
 * RecyclerView. The adapter's listener requests another lesson's video on click, or pauses
 * playback. Jzvd's auto-fullscreen sensor listener is created in onCreateView, registered in
 * onResume and unregistered in onPause, which also releases all videos. The status bar is put in
 * dark mode while the view exists and set back to light in onDestroyView.
 */
package com.calnovex.paotuan.ui.fragment.onlinecourses

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.jaeger.library.StatusBarUtil
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.CategoryBean
import com.calnovex.paotuan.bean.CoursesBean
import com.calnovex.paotuan.bean.LecturerBean
import com.calnovex.paotuan.bean.VideoBean
import com.calnovex.paotuan.custommedia.JZMediaExo
import com.calnovex.paotuan.mvp.contract.CoursesContract
import com.calnovex.paotuan.mvp.presenter.CoursesPresenter
import com.calnovex.paotuan.ui.adapter.onlinecourses.CoursesDetailMainAdapter
import com.calnovex.paotuan.ui.dialog.DialogCenter
import com.calnovex.paotuan.utils.HeightUtil

class CoursesDetailFragment : BaseMvpFragment<CoursesContract.View, CoursesContract.Presenter>(), CoursesContract.View {

    private val mOrderTitles = arrayOf("介绍", "评价")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Set in onCreateView; onPause dereferences it with !!, so it relies on onCreateView having
     * run first.
     */
    private var mSensorManager: SensorManager? = null
    private var mSensorEventListener: Jzvd.JZAutoFullscreenListener? = null

   lateinit var coursesDetailMainAdapter: CoursesDetailMainAdapter
    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of this fragment and is
         * overwritten each time initView runs.
         */
        private var coursesBean: CoursesBean? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mSensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensorEventListener = Jzvd.JZAutoFullscreenListener()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createPresenter(): CoursesContract.Presenter {
        return CoursesPresenter()
    }

    override fun showVideo(videoBean: VideoBean) {
        // Releasing first stops any playing video before the player is set up with the new URL.
        Jzvd.releaseAllVideos()
        val url = videoBean.url
        requireView().findViewById<JzvdStd>(R.id.jz_video).setUp(url, "", 0, JZMediaExo::class.java)
        // This is a static Jzvd field, so the drag rate changes for every Jzvd player in the app,
        // not only this one.
        Jzvd.PROGRESS_DRAG_RATE = 2f
        requireView().findViewById<JzvdStd>(R.id.jz_video).startVideo()
        Glide.with(requireActivity()).load(videoBean.thumbnail).into(requireView().findViewById<JzvdStd>(R.id.jz_video).posterImageView)
    }

    override fun onPause() {
        super.onPause()
        mSensorManager!!.unregisterListener(mSensorEventListener)
        Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("--------onResume---------")
        try {
            // If the device has no accelerometer, the null result fails this non-null Sensor
            // declaration; the catch then skips registration, and the sensor listener stays
            // unregistered.
            val mSensor: Sensor = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            mSensorManager?.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener { //返回
            Navigation.findNavController(it).navigateUp()
        }

        StatusBarUtil.setTranslucentForImageView(activity,0,requireView().findViewById<ImageView>(R.id.im_courses_default_head))
        StatusBarUtil.setDarkMode(activity)
        try {
            // Cleared first so that a failed read cannot leave the bean from an earlier instance
            // in place.
            coursesBean = null
            coursesBean = requireArguments().getParcelable("coursesBean")
            LogUtils.d("coursesBean"+coursesBean)
            // When catalog is null the id is null, TextUtils.isEmpty returns true, and no video is
            // requested. An out-of-range position throws and jumps to the catch, so none of the
            // text views are filled.
            val id = coursesBean?.catalog?.get(requireArguments().getInt("position"))?.id
            if (!TextUtils.isEmpty(id)) mPresenter?.getVideoById(id?:"")

            //更新UI
            val price : Int = coursesBean?.price?.toInt()!!
            requireView().findViewById<TextView>(R.id.tv_courses_name).text = coursesBean?.title
            // Price is in hundredths, for example 1990 / 100.0f gives "¥ 19.9".
            requireView().findViewById<TextView>(R.id.tv_courses_price).text = String.format("¥ %s",(price/100.0f).toString())
            requireView().findViewById<TextView>(R.id.tv_catalog_total).text = String.format("共%s课时",coursesBean?.catalog?.size)

        }catch (ex:Exception){
            ex.printStackTrace()
        }

        // The status bar is translucent over the header image, so the header row gets a top margin
        // of the status bar height to sit below it.
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val linearParams = requireView().findViewById<RelativeLayout>(R.id.rl_online_courses_detail_head).layoutParams as RelativeLayout.LayoutParams
        linearParams.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_online_courses_detail_head).layoutParams = linearParams

        // This runs outside the try, so a null bean or catalog throws here uncaught.
        coursesDetailMainAdapter = CoursesDetailMainAdapter(requireActivity(), childFragmentManager,coursesBean?.catalog!!,coursesBean!!)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_online_courses_detail_main).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_online_courses_detail_main).itemAnimator= null
        requireView().findViewById<RecyclerView>(R.id.rv_online_courses_detail_main).adapter = coursesDetailMainAdapter


        coursesDetailMainAdapter.setHomeListener(object :CoursesDetailMainAdapter.HomeListener{
            override fun onTypeClick(position: Int) { // 点击课时
                // Position indexes the same catalog used to build the adapter; a null id throws
                // through !!.
                mPresenter?.getVideoById(coursesBean?.catalog?.get(position)?.id!!)
            }

            override fun addCart(
                    view: View?,
                    position: Int
            ) {

            }

            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }

            override fun toPause() {
                Jzvd.goOnPlayOnPause()
            }

        })

        requireView().findViewById<LinearLayout>(R.id.ll_kefu).setOnClickListener { // 客服

            DialogCenter.showCallPhone("客服 (早9:30 - 晚18:00)",null,requireActivity(),View.OnClickListener {
                LogUtils.d("---确定退出----")
                callPhone("4000000000")
            }).showSelected()
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so it needs
     * no call permission.
     */
    fun callPhone(phoneNum: String?) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        StatusBarUtil.setLightMode(activity)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_online_courses_detail
    }

    /**
     * These callbacks do nothing here; this screen only acts on showVideo.
     */
    override fun lazyLoad() {}

    override fun showCategoryList(categoryBean: List<CategoryBean>) {}
    override fun showLecturerList(lecturerBean: List<LecturerBean>) {}
    override fun showCoursesList(coursesBean: List<CoursesBean>) {}
}
