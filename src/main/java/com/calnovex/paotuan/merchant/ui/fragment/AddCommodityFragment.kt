/*
 * Lets a merchant create a new food item or edit one passed in the "foodsRecordsBean" argument,
 * through an MVP presenter that reports results back through the CategoryContract.View callbacks.
 * initData asks the presenter for OSS credentials and the shop's categories, and in edit mode
 * fills the form from the record and sets currentType to 1. Choosing an image goes through Matisse
 * to onActivityResult, which previews it and starts a background upload. The confirm button
 * validates the form, builds an AddFoodBean with one default spec or the adapter's spec list, and
 * calls addFood or updateFood, whose success lands in showFood.
 */
package com.calnovex.paotuan.merchant.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.helper.OssHelper
import com.calnovex.baselibs.utils.HeightUtil
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.merchant.MerChantApp
import com.calnovex.paotuan.merchant.R
import com.calnovex.paotuan.merchant.bean.AddCategoryBean
import com.calnovex.paotuan.merchant.bean.AddFoodBean
import com.calnovex.paotuan.merchant.bean.FoodsBean
import com.calnovex.paotuan.merchant.bean.OssBean
import com.calnovex.paotuan.merchant.bean.ShopCategory
import com.calnovex.paotuan.merchant.bean.SpecsBean
import com.calnovex.paotuan.merchant.event.UpCommodityEvent
import com.calnovex.paotuan.merchant.mvp.contract.CategoryContract
import com.calnovex.paotuan.merchant.mvp.presenter.CategoryPresenter
import com.calnovex.paotuan.merchant.ui.adapter.ShopSpecsAdapter
import com.calnovex.paotuan.merchant.util.GifSizeFilter
import com.calnovex.paotuan.merchant.util.Glide4Engine
import com.calnovex.paotuan.merchant.widgets.PopupAddCategory
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import org.greenrobot.eventbus.EventBus

class AddCommodityFragment :
    BaseMvpFragment<CategoryContract.View, CategoryContract.Presenter>(),
    CategoryContract.View {

    /**
     * Called by BaseMvpFragment to obtain the presenter that mPresenter refers to.
     */
    override fun createPresenter(): CategoryContract.Presenter {
        return CategoryPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.m_fragment_commodity_add
    }

    /**
     * Request code handed to Matisse in choosePic and matched again in onActivityResult, so both
     * places must use this same value.
     */
    private val CODE_CHOOSE_IMAGE: Int = 24
    var popupAddCategory: PopupAddCategory? = null
    var shopSpecsAdapter: ShopSpecsAdapter? = null
    var foodsRecordsBean: FoodsBean.RecordsBean? = null

    /**
     * Cleared and refilled by showShopCategory each time the category list arrives; internal, so
     * it is visible within the module and not only inside this class.
     */
    internal var allShopCategoryList = mutableListOf<ShopCategory>()
    /**
     * The same list instance is given to ShopSpecsAdapter and, in multi-spec mode, sent as
     * specsJson, so rows the adapter shows are exactly what gets submitted.
     */
    internal var allShopSpecsList = mutableListOf<SpecsBean>()

    /**
     * Image URL sent as image_path on confirm; in edit mode it starts as the record's image_path.
     */
    var id_door_url = ""
    var addFoodBean: AddFoodBean? = null
    /**
     * Picks the presenter call on confirm: 0 calls addFood, 1 calls updateFood.
     */
    var currentType = 0 // 0 add 1 update
    /**
     * Category id sent on confirm; it stays 0 unless showShopCategory finds a category matching
     * the edited record.
     */
    var currentCategory = 0
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Both presenter requests go out before the form is filled, and initSpecsRv calls requireView,
     * so this must run after the view exists.
     */
    override fun initData() {
        super.initData()
        mPresenter?.getOss()
        mPresenter?.getShopCategoryList(MerChantApp.shopId)
        initSpecsRv()
        foodsRecordsBean = arguments?.getParcelable<FoodsBean.RecordsBean>("foodsRecordsBean")
        LogUtils.d("foodsRecordsBean:$foodsRecordsBean")
        // Runs only when a record was passed, which switches the screen into edit mode.
        foodsRecordsBean?.let {
            currentType = 1
            id_door_url = it.image_path.toString()
            Glide.with(requireActivity()).load(id_door_url)
                .into(requireView().findViewById<ImageView>(R.id.im_shop_image))
            requireView().findViewById<EditText>(R.id.et_commodity_title).text = Editable.Factory.getInstance().newEditable(it.name)
            requireView().findViewById<EditText>(R.id.et_commodity_description).text = Editable.Factory.getInstance().newEditable(it.description)
            // The first spec's stored price is an integer 100 times the shown price, e.g. 1250
            // becomes 12.50, then 12.5 after stripTrailingZeros; a missing price leaves the field
            // empty.
            requireView().findViewById<EditText>(R.id.et_shop_price).setText(it.specfoods?.get(0)?.price?.toString()?.toBigDecimalOrNull()?.movePointLeft(2)?.stripTrailingZeros()?.toPlainString() ?: "")
            requireView().findViewById<EditText>(R.id.et_shop_stock).setText(it.stock.toString())

            addFoodBean = AddFoodBean()
            var   specsBean = SpecsBean()
            specsBean.specs = "默认"
            specsBean.packing_fee = "1"
            specsBean.price = it.specfoods?.get(0)?.price.toString()
            addFoodBean?.specsJson = listOf(specsBean)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The header's top margin is set to the status bar height so the header sits below the
        // status bar.
        val height = HeightUtil.getStatusBarHeight(requireActivity())
        val rlMerchantAddCommodity = requireView().findViewById<RelativeLayout>(R.id.rl_merchant_add_commodity_head)
        val params = rlMerchantAddCommodity.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = height
        requireView().findViewById<RelativeLayout>(R.id.rl_merchant_add_commodity_head).layoutParams = params
        requireView().findViewById<ImageView>(R.id.image_commodity_back).setOnClickListener(
            AddCommodityFragmentBackClickListener
        )
        requireView().findViewById<CardView>(R.id.cv_shop_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                choosePic(1, CODE_CHOOSE_IMAGE)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.rl_select_shop_category).setOnClickListener(AddCommodityFragmentCategoryClickListener(this))
        // Multi-spec mode hides the single price row and shows the spec list section; the one-spec
        // button below does the reverse.
        requireView().findViewById<RadioButton>(R.id.rb_multi_specs).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<RelativeLayout>(R.id.rl_food_price).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_add_specs).visibility = View.VISIBLE
            }
        })
        requireView().findViewById<RadioButton>(R.id.rb_one_specs).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<LinearLayout>(R.id.ll_add_specs).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_food_price).visibility = View.VISIBLE
            }
        })
        requireView().findViewById<Button>(R.id.button_add_specs).setOnClickListener(AddCommodityFragmentAddSpecsClickListener(this))
        requireView().findViewById<Button>(R.id.button_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A fresh bean is built on every tap; checks run title, then stock, then the price
                // only in one-spec mode, each failure showing a toast and stopping.
                addFoodBean = AddFoodBean()
                val stringTitle = requireView().findViewById<EditText>(R.id.et_commodity_title).text.toString()
                val stringPrice = requireView().findViewById<EditText>(R.id.et_shop_price).text.toString()
                val stock = requireView().findViewById<EditText>(R.id.et_shop_stock).text.toString()
                if (TextUtils.isEmpty(stringTitle)) {
                    ToastUtils.showShort("标题不能为空!")
                    return
                }
                if (TextUtils.isEmpty(stock)) {
                    ToastUtils.showShort("库存不能为空!")
                    return
                }
                if (requireView().findViewById<RadioButton>(R.id.rb_one_specs).isChecked) { // 一个规格
                    if (TextUtils.isEmpty(stringPrice)) {
                        ToastUtils.showShort("价格不能为空!")
                        return
                    }
                    // The entered price is scaled by 100 and truncated, e.g. "12.5" becomes 1250
                    // and "12.345" becomes 1234.
                    var specPrice = (requireView().findViewById<EditText>(R.id.et_shop_price).text.toString().toBigDecimal().movePointRight(2)).toInt()
                    var  specsBean = SpecsBean()
                    specsBean.specs = "默认"
                    specsBean.packing_fee = "1"
                    specsBean.price = specPrice.toString()
                    addFoodBean?.specsJson = listOf(specsBean)
                } else if (requireView().findViewById<RadioButton>(R.id.rb_multi_specs).isChecked) { // 多个规格
                    // With neither radio button checked, specsJson is left unset.
                    addFoodBean?.specsJson = allShopSpecsList
                }
                addFoodBean?.name = stringTitle
                addFoodBean?.descript = requireView().findViewById<EditText>(R.id.et_commodity_description).text.toString()
                addFoodBean?.idShop = MerChantApp.shopId.toInt()
                addFoodBean?.category_id = currentCategory
                // Every submission carries this one fixed attribute.
                addFoodBean?.attributesJson = listOf("新")
                addFoodBean?.image_path = id_door_url
                addFoodBean?.stock = stock.toInt()
                LogUtils.d("addFoodBean:$addFoodBean")
                // The update branch needs foodsRecordsBean for its item_id, and it sends
                // currentCategory both as category_id and as idMenu.
                if (currentType == 0) {
                    mPresenter?.addFood(addFoodBean!!)
                } else {
                    addFoodBean?.id =
                        foodsRecordsBean?.item_id!!.toLong()
                    addFoodBean?.idMenu = currentCategory.toLong()
                    mPresenter?.updateFood(addFoodBean!!)
                }
            }
        })
        requireView().findViewById<EditText>(R.id.et_commodity_title).addTextChangedListener(textWatcher)
    }

    /**
     * The adapter wraps allShopSpecsList directly, so changes to that list are what the
     * RecyclerView shows; the item animator is set to null.
     */
    private fun initSpecsRv() {
        shopSpecsAdapter = ShopSpecsAdapter(allShopSpecsList, requireActivity())
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_specs_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_specs_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_specs_list).adapter = shopSpecsAdapter
    }

    /**
     * Only onTextChanged does work: it shows the title length against 20, e.g. "7/20"; the other
     * two callbacks just log.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            LogUtils.d("beforeTextChanged--------------->")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            LogUtils.d("onTextChanged--------------->")
            requireView().findViewById<TextView>(R.id.tv_title_count).text = String.format(
                "%s/20",
                requireView().findViewById<EditText>(R.id.et_commodity_title).text.length
            )
        }

        override fun afterTextChanged(s: Editable?) {
            LogUtils.d("afterTextChanged--------------->")
        }
    }

    /**
     * OSS setup runs on a new plain thread for each call, with the key id, secret and security
     * token from the presenter's result.
     */
    override fun showOss(ossBean: OssBean) {
        Thread(Runnable {
            LogUtils.d("ossBean received")
            OssHelper.initOss(requireActivity(), ossBean.accessKeyId, ossBean.accessKeySecret, ossBean.securityToken)
        }).start()
    }

    /**
     * Success callback for both addFood and updateFood: it posts UpCommodityEvent for other
     * screens to receive, then pops back one destination.
     */
    override fun showFood() {
        LogUtils.d("---showFood----success")
        EventBus.getDefault().post(UpCommodityEvent())
        Navigation.findNavController(requireView().findViewById<Button>(R.id.button_confirm)).navigateUp()
    }

    /**
     * In edit mode, the category whose id equals the record's category_id as strings is shown and
     * stored; if several matched, the last one wins.
     */
    override fun showShopCategory(shopCategoryList: List<ShopCategory>) {
        LogUtils.d("shopCategoryList:$shopCategoryList")
        allShopCategoryList.clear()
        allShopCategoryList.addAll(shopCategoryList)
        allShopCategoryList.forEach {
            if (TextUtils.equals(it.id, foodsRecordsBean?.category_id)) {
                requireView().findViewById<TextView>(R.id.tv_category_name).text = it.name
                currentCategory = it.id!!.toInt()
            }
        }
    }

    /**
     * The popup's callback stamps the shop id on the new category before asking the presenter to
     * add it; on success showAddCategory reloads the list and dismisses the popup.
     */
    fun showAddCategoryPopup() {
        popupAddCategory = PopupAddCategory(requireActivity())
        popupAddCategory?.show(R.id.rl_select_shop_category)
        popupAddCategory?.setPopupListener(object : PopupAddCategory.PopupListener {
            override fun onTypeClick(addCategoryBean: AddCategoryBean) {
                addCategoryBean.restaurant_id = MerChantApp.shopId
                mPresenter?.addCategory(addCategoryBean)
            }
        })
    }

    override fun showAddCategory() {
        mPresenter?.getShopCategoryList(MerChantApp.shopId)
        popupAddCategory?.dismiss()
    }

    /**
     * Only this fragment's image request with RESULT_OK is handled, and only the first selected
     * path is used for the preview and the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) { // 本地图片
            data?.let {
                val mSelected: List<String> = Matisse.obtainPathResult(it)
                mSelected?.let {
                    Glide.with(requireActivity()).load(mSelected[0]).into(requireView().findViewById<ImageView>(R.id.im_shop_image))
                    pushCarouselImg(mSelected[0], 1)
                }
            }
        }
    }

    /**
     * Called with maxCount 1 here. Camera capture is enabled and uses the given file provider
     * authority, GIF sizes are limited by GifSizeFilter, and the picker is locked to portrait.
     */
    private fun choosePic(maxCount: Int, resultCode: Int) {
        Matisse.from(this)
            .choose(MimeType.ofAll(), false) // 选择 mime 的类型
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.calnovex.paotuan.fileprovider"))
            .maxSelectable(maxCount) // 图片选择的最多数量
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.mm_120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine()) // 使用的图片加载引擎
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(resultCode)
    }

    /**
     * Any dialog already held is dismissed first, so only one loading dialog is kept in
     * mMLoadingDialog.
     */
    private fun showLoadingDialog() {
        if (mLoadingDialog != null)
            mLoadingDialog!!.dismiss()
        mLoadingDialog =
            LoadingDialog.showDialog(
                requireContext(),
                false
            )
    }

    /**
     * The file name is the last path segment, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". The dialog
     * is shown on the UI thread while the upload runs on a new thread.
     */
    private fun pushCarouselImg(path: String, type: Int) {
        val split = path.split("/").toTypedArray()
        val fileName = split[split.size - 1]
        LogUtils.d(fileName)
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                showLoadingDialog()
            }
        })
        Thread(AddCommodityFragmentImageUpload(this, fileName, path, type)).start()
    }

    /**
     * Internal, so code elsewhere in the module can dismiss the dialog; it does nothing if no
     * dialog was shown.
     */
    internal fun hideLoadingDialog() {
        mLoadingDialog?.let { it.dismiss() }
    }

    /**
     * Left empty, so this fragment loads nothing lazily; its data requests are made in initData.
     */
    override fun lazyLoad() {}
}
