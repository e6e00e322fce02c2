/*
 * Shows one second-hand listing passed in the arguments under "marketGoodBean": its text,
 * condition, poster avatar, name, post time and a vertical list of its images. initView reads the
 * bean and fills the views, and sets up the back, contact and long-press actions. initData then
 * needs that bean to ask the presenter for the poster's user record. The record comes back through
 * showUserInfo and is kept for the long-press call dialog. A tap on the contact button saves the
 * poster as a local contact when needed and opens the message screen for that user.
 */
package com.calnovex.paotuan.ui.fragment.secondmarket

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.CircleImageView
import com.calnovex.paotuan.App
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.MarketCategoryBean
import com.calnovex.paotuan.bean.MarketGoodBean
import com.calnovex.paotuan.bean.MarketGoodListBean
import com.calnovex.paotuan.bean.OssBean
import com.calnovex.paotuan.bean.UserBean
import com.calnovex.paotuan.bean.UserContacts
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.MarketContract
import com.calnovex.paotuan.mvp.presenter.MarketPresenter
import com.calnovex.paotuan.ui.adapter.market.PopupDetailsImageAdapter
import com.calnovex.paotuan.ui.adapter.market.SecondMarketAdapter
import com.calnovex.paotuan.ui.dialog.DialogCenter
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil
import com.calnovex.paotuan.utils.SettingUtil

/**
 * 二手闲置详情
 * @property marketAdapter SecondMarketAdapter
 * @property currentUserBean UserBean?
 * @property popupDetailsImageAdapter PopupDetailsImageAdapter
 * @property marketGoodBean MarketGoodBean?
 */
class SecondMarketDetailsFragment : BaseMvpFragment<MarketContract.View, MarketContract.Presenter>(),
    MarketContract.View {

    /**
     * Poster's profile from the presenter. It stays null until showUserInfo runs, and while it is
     * null a long press on the contact button does nothing.
     */
    private var currentUserBean: UserBean? = null

    lateinit var marketAdapter: SecondMarketAdapter

    private lateinit var popupDetailsImageAdapter: PopupDetailsImageAdapter

    /**
     * Read from the fragment arguments in initView. It is null when the argument is missing or
     * reading the arguments fails.
     */
    private var marketGoodBean: MarketGoodBean? = null

    override fun pushSuccess() {

    }

    override fun deleteSuccess() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_second_market_details
    }

    override fun createPresenter(): MarketContract.Presenter {
        return MarketPresenter()
    }

    override fun initData() {
        super.initData()
        // A null bean or user_id makes these !! calls throw, so the bean must be set before this
        // runs.
        LogUtils.d("userBean:" + marketGoodBean?.user_id!!)
        mPresenter?.getUserInfoById(marketGoodBean?.user_id!!)
    }

    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        super.initView(view)
        val imDefaultBack = requireView().findViewById<ImageView>(R.id.im_default_back)
        imDefaultBack.setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        try {
            // Cleared first so that a failed read leaves null, not an earlier value. Any exception
            // in this block is printed, and the rest of initView still runs.
            marketGoodBean = null
            val bundle = requireArguments()
            marketGoodBean = bundle.getParcelable("marketGoodBean")
            LogUtils.d("marketGoodBean: " + marketGoodBean)
            val tvSecondMarketTip = requireView().findViewById<TextView>(R.id.tv_second_market_tip)
            tvSecondMarketTip.text = marketGoodBean?.content
            val tvSecondMarketCondition = requireView().findViewById<TextView>(R.id.tv_second_market_condition)
            tvSecondMarketCondition.text = marketGoodBean?.condition
            val options = RequestOptions()
                .placeholder(R.mipmap.icon_default_long)
                .error(R.mipmap.ic_launcher)
                .dontAnimate()
            Glide.with(requireActivity()).load(marketGoodBean?.user_image).apply(options)
                .into(requireView().findViewById<CircleImageView>(R.id.cv_user_icon))
            val tvUserName = requireView().findViewById<TextView>(R.id.tv_user_name)
            tvUserName.text = marketGoodBean?.user_name
            val tvCreateTime = requireView().findViewById<TextView>(R.id.tv_create_time)
            // For createTime "abc" this shows 发布于abc; a null createTime is printed as the text
            // null.
            tvCreateTime.text = String.format("发布于%s", marketGoodBean?.createTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Moves the header down by the status bar height. The layout params are read, changed and
        // then set back so the new margin is applied.
        val statusHeight: Int = HeightUtil.getStatusBarHeight(requireActivity())
        var layoutParams1 = requireView().findViewById<RelativeLayout>(R.id.rl_second_market_details_head).layoutParams as RelativeLayout.LayoutParams
        layoutParams1.topMargin = statusHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_second_market_details_head).layoutParams = layoutParams1
        // images is a single comma-separated string, so "a,b" gives two entries. The !! below
        // throws when the bean or its images is null.
        var listList = marketGoodBean?.images?.split(",")
        listList = listList?.let { ArrayList(it) }
        popupDetailsImageAdapter = PopupDetailsImageAdapter(listList!!, requireActivity())
        val mLinearLayoutManager = LinearLayoutManager(activity)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_market_details_img).layoutManager = mLinearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_market_details_img).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_market_details_img).adapter = popupDetailsImageAdapter
        // The contact button is hidden on the user's own listing and is otherwise shown only when
        // App.imEnable is set. TextUtils.equals treats two nulls as equal, so a null uid with a
        // null user_id also hides it.
        if (TextUtils.equals(
                UserLoginManager.instance.uid,
                marketGoodBean?.user_id ?: null
            )
        ) {
            requireView().findViewById<TextView>(R.id.button_contact_user).visibility=View.GONE
        } else if (App.imEnable) {
            requireView().findViewById<TextView>(R.id.button_contact_user).visibility=View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.button_contact_user).visibility = View.GONE
        }
        // Saves the poster as a local contact only when no stored record has that id, then
        // navigates to messageDetailsFragment with targetId and targetName.
        requireView().findViewById<TextView>(R.id.button_contact_user).setOnClickListener { view ->
            DbUtils.get().initUserContactsDao(requireActivity())
            val userBean = UserContacts()
            userBean.userId = marketGoodBean?.user_id
            userBean.username = marketGoodBean?.user_name
            userBean.portraitUri = marketGoodBean?.user_image
            var mUserData: List<UserContacts> = ArrayList()
            // With an empty or null user id no lookup runs, the list stays empty, and the contact
            // is inserted without a duplicate check.
            if (!TextUtils.isEmpty(userBean.userId)) {
                mUserData = DbUtils.get().getUserContactById(userBean.userId!!)
            }
            if (mUserData.isEmpty()) {
                DbUtils.get().insertUserContactsDao(userBean)
            }
            val bundle = Bundle()
            bundle.putString("targetId", marketGoodBean?.user_id)
            bundle.putString("targetName", marketGoodBean?.user_name ?: null)
            Navigation.findNavController(view).navigate(R.id.messageDetailsFragment, bundle)

        }
        // A long press offers to call the mobile number from currentUserBean. It returns true in
        // every case, so the long press is consumed and the click handler does not also fire.
        requireView().findViewById<TextView>(R.id.button_contact_user).setOnLongClickListener {
            if (currentUserBean != null) {
                currentUserBean?.let { it1 ->
                    DialogCenter.showCallPhone("联系他", it1.mobile, requireActivity(), View.OnClickListener {
                        SettingUtil.callPhone(currentUserBean!!.mobile, requireActivity())
                    }).showSelected()
                }
            }
            true
        }
    }

    /**
     * Receives the presenter's answer to the request made in initData; the value may be null,
     * which keeps the long-press action disabled.
     */
    override fun showUserInfo(userBean: UserBean?) {
        LogUtils.d("userBean:$userBean")
        currentUserBean = userBean
    }

    override fun showOss(ossBean: OssBean) {

    }

    override fun showCategory(categoryList: List<MarketCategoryBean>) {

    }

    override fun showGoodList(goodList: MarketGoodListBean) {

    }

    override fun showGoodListByUser(goodList: MarketGoodListBean) {

    }


}
