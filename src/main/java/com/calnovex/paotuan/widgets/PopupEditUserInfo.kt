/*
 * A full-screen popup shown at the bottom of the screen for editing the nickname and introduction.
 * show fills both fields from the logged-in user. Confirm packs the current field text into an
 * UpdateUser for the listener, leaves the popup open and sends nothing anywhere itself.
 */
package com.calnovex.paotuan.widgets

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import com.calnovex.paotuan.R
import com.calnovex.paotuan.bean.UpdateUser
import com.calnovex.paotuan.helper.UserLoginManager

/**
 * 修改昵称与个人介绍弹窗
 */
class PopupEditUserInfo(var activity: Activity) : PopupWindow(activity) {
    private val mPopView: View = LayoutInflater.from(activity).inflate(R.layout.u_popup_edit_user_info, null)
    private val etNickName: EditText = mPopView.findViewById(R.id.et_popup_nick_name)
    private val etIntroduction: EditText = mPopView.findViewById(R.id.et_popup_introduction)
    private var listener: PopupListener? = null

    init {
        mPopView.setOnClickListener { dismiss() }
        mPopView.findViewById<View>(R.id.tv_popup_edit_confirm).setOnClickListener {
            val updateUser = UpdateUser()
            // Text is taken as typed and not trimmed; an empty field gives an empty string.
            updateUser.nickName = etNickName.text.toString()
            updateUser.introduction = etIntroduction.text.toString()
            listener?.onTypeClick(updateUser)
        }
        contentView = mPopView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x60000000))
    }

    fun setPopupListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun show(i: Int) {
        // Both fields are refilled on each show, so edits that were not confirmed are dropped.
        etNickName.setText(UserLoginManager.getInstance().userName)
        etIntroduction.setText(UserLoginManager.getInstance().introduction)
        showAtLocation(activity.findViewById<View>(i), Gravity.BOTTOM, 0, 0)
    }

    interface PopupListener {
        fun onTypeClick(updateUser: UpdateUser)
    }
}
