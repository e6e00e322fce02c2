/*
 * Lets the user create or edit an address. If an "addressBean" argument is present, initView fills
 * the form from it and shows the delete control; otherwise the form starts empty with sex 1. A map
 * activity, started for a result, supplies the address text and the latLonPoint string that is
 * sent as st_geohash. Saving checks name, phone and address, builds an AddressPushBean and passes
 * it to the presenter's addAddress. Deleting calls deleteAddress, and both success callbacks
 * navigate up. Form state lives in the companion object, so every instance shares it.
 */
package com.calnovex.paotuan.ui.fragment.common

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.navigation.Navigation

import com.blankj.utilcode.util.ToastUtils
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.AddressPushBean
import com.calnovex.paotuan.bean.SchoolInfoBean
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.AddressContract
import com.calnovex.paotuan.mvp.presenter.AddressPresenter
import com.calnovex.paotuan.ui.activity.AddAddressMapActivity
import com.calnovex.paotuan.utils.HeightUtil

import kotlinx.android.synthetic.main.fragment_add_address.*

class AddAddressFragment : BaseMvpFragment<AddressContract.View, AddressContract.Presenter>(), AddressContract.View {


    // This callback and the two that follow are empty because this screen only reacts to a
    // successful add or delete.
    override fun showSchoolInfo(schoolInfoBean: SchoolInfoBean) {

    }

    override fun showAddress(addressesBean: AddressBean) {
    }

    override fun showAddressList(addressesBean: List<AddressBean>) {
    }

    override fun addAddressSuccess() {
        // Any view in the layout can locate the NavController; navigating up closes the form once
        // the presenter confirms the save.
        Navigation.findNavController(tv_select_address).navigateUp()
    }

    override fun deleteAddressSuccess() {
        Navigation.findNavController(tv_select_address).navigateUp()
    }

    // These fields are static, so their values outlive a single fragment instance unless initView
    // overwrites them.
    companion object {
        /**
         * Sex codes are 1 for the nan button, 2 for nv, and 0 for any other checked id.
         */
        var sex = 1
        private var addressBean: AddressBean? = null
        private var latLonPoint: String? = null
        private const val RESULT_CODE_POI = 0x341
    }

    override fun createPresenter(): AddressContract.Presenter {
        return AddressPresenter()
    }


    override fun initView(view: View) {
        super.initView(view)
        im_default_back.setOnClickListener { v: View? -> Navigation.findNavController(v!!).navigateUp() }
        try {
            // The field is cleared first so that a bean from an earlier instance cannot carry
            // over. A missing arguments bundle makes requireArguments throw, the exception is
            // swallowed, and the field stays null, which means add mode.
            addressBean = null
            addressBean = requireArguments().getParcelable("addressBean")
        } catch (e: Exception) {
        }
        if (addressBean != null) {
            tv_add_address_title.text = "编辑地址"
            tv_add_address_delete.visibility = View.VISIBLE
            tv_select_address.text = addressBean?.address
            tv_address_details.setText(Editable.Factory.getInstance().newEditable(addressBean?.address_detail))
            et_name.setText(Editable.Factory.getInstance().newEditable(addressBean?.name))
            et_phone_number.setText(Editable.Factory.getInstance().newEditable(addressBean?.phone))
            if (addressBean?.sex == 1) {
                nan.isChecked = true
            } else {
                nv.isChecked = true
            }
            // When editing, the stored geohash is kept, so saving without reopening the map sends
            // the original location.
            sex = addressBean!!.sex
            latLonPoint = addressBean?.st_geohash
        }
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val layoutParams = rl_add_address_head.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        rl_add_address_head.layoutParams = layoutParams
        ll_add_address_map.setOnClickListener { v: View? ->
            val intent = Intent(requireActivity(), AddAddressMapActivity::class.java)
            startActivityForResult(intent, RESULT_CODE_POI)
        }
        // In add mode the form defaults to the nan button and sex 1.
        if (addressBean == null) {
            nan.isChecked = true
            sex = 1
        }
        // The listener is attached after the initial check calls, so those calls do not run it;
        // this is why sex is also set explicitly above.
        rg_sex.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.nan -> {
                    sex = 1
                }
                R.id.nv -> {
                    sex = 2
                }
                else -> {
                    sex = 0
                }
            }
        }
        button_add_address.setOnClickListener { v: View? ->
            if (TextUtils.isEmpty(et_name.text.toString())) {
                ToastUtils.showShort("联系人不能为空!")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(et_phone_number.text.toString())) {
                ToastUtils.showShort("手机号不能为空!")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tv_select_address.text.toString())) {
                ToastUtils.showShort("地址不能为空!")
                return@setOnClickListener
            }
            val addressesBean = AddressPushBean()
            // The id is null in add mode and holds the edited bean's id otherwise; the same
            // addAddress call handles both cases.
            addressesBean.id = addressBean?.id
            addressesBean.address = tv_select_address.text.toString()
            addressesBean.address_detail = tv_address_details.text.toString()
            addressesBean.name = et_name.text.toString()
            addressesBean.sex = sex
            addressesBean.phone = et_phone_number.text.toString()
            addressesBean.poi_type = 0
            addressesBean.tag_type = 1
            addressesBean.st_geohash = latLonPoint
            // Without a uid the click does nothing and shows no message.
            if (!TextUtils.isEmpty(UserLoginManager.getInstance().uid)) {
                mPresenter?.addAddress(UserLoginManager.getInstance().uid!!, addressesBean)
            }
        }
        tv_add_address_delete.setOnClickListener { view1: View? ->
            if (addressBean != null) {
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().uid)) {
                    mPresenter?.deleteAddress(UserLoginManager.getInstance().uid!!, addressBean!!.id.toLong())
                }
            }
        }
    }

    override fun lazyLoad() {}

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_add_address
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("onActivityResult:$requestCode")
        // Only an OK result from the map request is used. A cancelled result keeps the previous
        // address and coordinate.
        if (requestCode == RESULT_CODE_POI && resultCode == RESULT_OK) {
            latLonPoint = data!!.getStringExtra("latLonPoint")
            LogUtils.d("onActivityResult latLonPoint:$latLonPoint")
            val address = data.getStringExtra("address")
            // Formatting with "%s" shows a null address as the text "null" instead of failing.
            tv_select_address.text = String.format("%s", address)
        }
    }
}
