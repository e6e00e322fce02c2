/*
 * Shows the user's addresses in a vertical RecyclerView. The list lives in the companion object
 * and is filled through the presenter when a uid is present. showAddressList replaces the list's
 * contents, notifies the adapter and dismisses the loading dialog. A destination-changed listener
 * on the host NavController sets a flag when the add-address screen opens. When navigation later
 * returns to this screen with the flag set, it clears the flag and fetches the list again.
 * initView registers the listener, onDestroyView removes it, and onDestroy swaps it for a no-op
 * and drops the controller.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.baselibs.widget.LoadingDialog
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.AddressBean
import com.calnovex.paotuan.bean.SchoolInfoBean
import com.calnovex.paotuan.helper.UserLoginManager
import com.calnovex.paotuan.mvp.contract.AddressContract
import com.calnovex.paotuan.mvp.presenter.AddressPresenter
import com.calnovex.paotuan.ui.adapter.address.MeAddressAdapter
import com.calnovex.paotuan.utils.HeightUtil

class MeAddressFragment : BaseMvpFragment<AddressContract.View?, AddressContract.Presenter?>(),
    AddressContract.View {
    private lateinit var meAddressAdapter: MeAddressAdapter;

    //加载动画对话框
    private var mLoadingDialog: LoadingDialog? = null

    companion object {
        /**
         * Because it lives in the companion object, every instance shares it and it keeps its
         * contents when the view is recreated. The adapter holds this same object, so it is
         * changed in place and never reassigned.
         */
        private val addressBeanList = ArrayList<AddressBean>()
        private var currentCity: String? = null
        private lateinit var listener: NavController.OnDestinationChangedListener;
        /**
         * Set when the add-address destination appears and cleared on return, so a reload happens
         * only after visiting that screen.
         */
        private var isGoToAdd: Boolean = false
        var controller: NavController? = null
    }

    override fun createPresenter(): AddressContract.Presenter {
        return AddressPresenter();
    }

    override fun showSchoolInfo(schoolInfoBean: SchoolInfoBean) {
    }

    override fun showAddress(addressesBean: AddressBean) {
    }

    override fun showAddressList(addressesBean: List<AddressBean>) {
        // Clearing and then adding keeps the list object the adapter was given, so
        // notifyDataSetChanged shows the new entries.
        addressBeanList.clear()
        addressBeanList.addAll(addressesBean)
        meAddressAdapter.notifyDataSetChanged();
        hideLoadingDialog()
    }

    override fun deleteAddressSuccess() {
    }

    override fun addAddressSuccess() {
    }


    /**
     * 显示加载动画对话框
     */
    private fun showLoadingDialog() {
        // Dismisses any earlier dialog before creating a new one, so that at most one is shown.
        if (null != mLoadingDialog) {
            mLoadingDialog!!.dismiss()
        }
        mLoadingDialog = LoadingDialog.showDialog(requireContext(), false)
    }

    /**
     * 隐藏加载动画对话框
     */
    private fun hideLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog!!.dismiss()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_me_address
    }

    override fun initView(view: View) {
        super.initView(view)

        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // Kept in the companion object so that onDestroyView and onDestroy reach the same
        // controller that the listener was added to.
        controller = Navigation.findNavController(requireActivity(), R.id.host_fragment)
        listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            LogUtils.d("onDestinationChanged: id = ${destination.id}")
            // Example: opening addAddressFragment sets isGoToAdd to true. Returning to
            // meAddressFragment then clears it and fetches once. A later arrival without visiting
            // the add screen fetches nothing.
            if (destination.id == R.id.meAddressFragment && isGoToAdd) {
                LogUtils.d("返回")
                isGoToAdd = false;
                if (!TextUtils.isEmpty(UserLoginManager.getInstance().uid)) {
                    // This reload shows no loading dialog. showAddressList still calls
                    // hideLoadingDialog when it runs.
                    mPresenter?.getAddressList(UserLoginManager.getInstance().uid!!)
                }
            } else if (destination.id == R.id.addAddressFragment) {
                isGoToAdd = true;
            }
        }
        controller?.addOnDestinationChangedListener(listener)
        val statusBarHeight = HeightUtil.getStatusBarHeight(requireActivity())
        val lp: RelativeLayout.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_me_address_head).layoutParams as RelativeLayout.LayoutParams
        // Moves the header down by the status bar height.
        lp.topMargin = statusBarHeight
        requireView().findViewById<RelativeLayout>(R.id.rl_me_address_head).layoutParams = lp
        meAddressAdapter = MeAddressAdapter(addressBeanList, requireActivity());
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_me_address_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_me_address_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_me_address_list).adapter = meAddressAdapter

        requireView().findViewById<RelativeLayout>(R.id.rl_add_address_bar).setOnClickListener {
            controller?.navigate(R.id.me_to_add_address)
        }

        // Without a uid, no request is made and no dialog is shown. The list then shows whatever
        // the shared list already holds.
        if (!TextUtils.isEmpty(UserLoginManager.getInstance().uid)) {
            showLoadingDialog()
            mPresenter?.getAddressList(UserLoginManager.getInstance().uid!!)
        }

    }


    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the add in initView, so a recreated view does not stack a second listener on the
        // same controller.
        controller?.removeOnDestinationChangedListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A lateinit property cannot be set back to null, so it gets an empty listener. Clearing
        // controller drops the reference held in the companion.
        listener = NavController.OnDestinationChangedListener { _, _, _ -> }
        controller = null
    }
}
