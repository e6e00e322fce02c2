/*
 * Shows footprint records saved in a local database as a vertical list, with a back button and a
 * header moved below the status bar. All setup happens in initView: it reads the records through
 * DbUtils into mFootPrintList, switches between an empty-state image and the list, and gives
 * FootPrintAdapter that same list. Clicking an item opens a confirm dialog whose listener deletes
 * the record by id from the database, removes it from the list and refreshes the adapter, which
 * keeps the stored records and the shown list in step. The presenter does no work in this class.
 */
package com.calnovex.paotuan.ui.fragment.me

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnovex.baselibs.base.BaseMvpFragment
import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.FootPrintBean
import com.calnovex.paotuan.mvp.contract.TestContract
import com.calnovex.paotuan.mvp.presenter.TestPresenter
import com.calnovex.paotuan.ui.adapter.footprint.FootPrintAdapter
import com.calnovex.paotuan.ui.dialog.DialogCenter
import com.calnovex.paotuan.utils.DbUtils
import com.calnovex.paotuan.utils.HeightUtil

class MeFootPrintFragment : BaseMvpFragment<TestContract.View, TestContract.Presenter>(), TestContract.View {

    /**
     * Assigned in initView before the click listener that uses it is set.
     */
    lateinit var footPrintAdapter:FootPrintAdapter

    /**
     * The adapter gets this same list instance, so removing an item here changes what it shows
     * after notifyDataSetChanged.
     */
    var mFootPrintList: MutableList<FootPrintBean> = arrayListOf()


    override fun createPresenter(): TestContract.Presenter {
        return TestPresenter()
    }

    override fun initView(view: View) {
        super.initView(view);
        requireView().findViewById<ImageView>(R.id.im_default_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        // The status bar height becomes the header's top margin; a 24px status bar gives topMargin
        // 24.
        val height = HeightUtil.getStatusBarHeight(requireActivity())
        val lp = requireView().findViewById<RelativeLayout>(R.id.rl_me_foot_print_head)
            .layoutParams as RelativeLayout.LayoutParams;
        lp.topMargin = height
        requireView().findViewById<RelativeLayout>(R.id.rl_me_foot_print_head).layoutParams = lp

        // The DAO is set up before the read on the next line.
        DbUtils.get().initFootPrintBeanDao(requireContext())
        mFootPrintList = DbUtils.get().getFootPrintList().toMutableList()
        // An empty result shows the placeholder image and hides the list, otherwise the reverse;
        // this choice is made only here.
        if(mFootPrintList.size<=0){
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_me_foot_print_list).visibility = View.GONE
        }else{
            requireView().findViewById<ImageView>(R.id.image_no_context).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_me_foot_print_list).visibility = View.VISIBLE
        }
        footPrintAdapter = FootPrintAdapter(mFootPrintList, requireActivity())
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_me_foot_print_list).layoutManager = mLayoutManager
        // A null animator turns off item change animations on the list.
        requireView().findViewById<RecyclerView>(R.id.rv_me_foot_print_list).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.rv_me_foot_print_list).adapter = footPrintAdapter
        footPrintAdapter.setHomeListener(object : FootPrintAdapter.HomeListener {
            override fun onTypeFocus(position: Int, hasFocus: Boolean) {

            }
            // position indexes mFootPrintList, and the delete runs inside the listener handed to
            // the dialog.
            override fun onTypeClick(position: Int) {
                DialogCenter.confirmDelete("确定删除",requireContext(),
                    View.OnClickListener {
                        LogUtils.d("---确定删除----")
                        // Guards against indexing an empty list.
                        if (mFootPrintList.size>0){
                            DbUtils.get().initFootPrintBeanDao(requireContext())
                            // The id is read before removeAt, because after removal the same
                            // position points at the next record.
                            val id = mFootPrintList[position].id
                            DbUtils.get().removeFootPrintById(id)
                            mFootPrintList.removeAt(position)
                            // The adapter refresh is posted to the UI thread.
                            requireActivity().runOnUiThread {
                                footPrintAdapter.notifyDataSetChanged()
                            }

                        }
                    }).showSelected()
            }

        })

    }


    /**
     * Left empty; all loading happens in initView.
     */
    override fun lazyLoad() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_me_foot_print
    }
}
