/*
 * Builds the app's ready-made pop-ups: three choice lists made with DialogSelected.SelectBuilder,
 * and a share sheet made with NiceDialog. Each static factory fills SelectSpan objects with a
 * label, an optional text colour and a SpanClickListener. It then adds them to the builder and
 * returns whatever build() produces. Every span listener passes the click to the caller's callback
 * when one was given, then dismisses the dialog. Share instead collects three optional click
 * callbacks through chained setters and shows its sheet straight away in show().
 */
package com.calnovex.paotuan.rider.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.calnovex.paotuan.rider.R;
import com.calnovex.paotuan.utils.ViewTools;

/**
 * dialog 工具类
 */
public class DialogCenter {

    /**
     * Receives the chosen sex as a code: changeSex passes 1 for the male option and 2 for the
     * female option.
     */
    public interface onSelectListener {
        /*选择*/
        void onSelect(View v, int sex);
    }

    public interface onQuitClickListener {
        /*选择*/
        void onClick(int requestCode, View v);
    }

    /**
     * 更改性别
     */
    public static DialogSelected changeSex(Context context, final onSelectListener onSelectListener) {
        DialogSelected.SelectBuilder selectBuilder = new DialogSelected.SelectBuilder(context);
        DialogSelected.SelectSpan selectSpan = new DialogSelected.SelectSpan();
        selectSpan.content = "女";
        selectSpan.listener = new DialogSelected.SpanClickListener() {
            @Override
            public void onClick(View v, Dialog dialog) {
                // A null listener is allowed; the tap still closes the dialog.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(v, 2);
                }
                dialog.dismiss();
            }
        };
        DialogSelected.SelectSpan selectSpan1 = new DialogSelected.SelectSpan();
        selectSpan1.content = "男";
        selectSpan1.listener = new DialogSelected.SpanClickListener() {
            @Override
            public void onClick(View v, Dialog dialog) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(v, 1);
                }
                dialog.dismiss();
            }
        };
        // Spans are passed male first, then female. The codes in the listeners, not this order,
        // decide which value is reported.
        selectBuilder
                .setTitleText("更换性别")
                .addSelectSpan(selectSpan1, selectSpan);
        return selectBuilder.build();
    }


    /**
     * Uses the caller's message as the title and offers one option, a fixed number string in red.
     * Tapping it hands the view to takeListener and then closes the dialog.
     */
    public static DialogSelected showCallPhone(String message, Context mContext, final View.OnClickListener takeListener) {
        DialogSelected.SelectBuilder selectBuilder = new DialogSelected.SelectBuilder(mContext);
        DialogSelected.SelectSpan selectSpan = new DialogSelected.SelectSpan();
        selectSpan.content = "4000-123-456";
        // A colour resource id is stored here, not a resolved colour value.
        selectSpan.textColor = R.color.red;
        selectSpan.listener = new DialogSelected.SpanClickListener() {
            @Override
            public void onClick(View v, Dialog dialog) {
                if (takeListener != null) {
                    takeListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        selectBuilder
                .setTitleText(message)
                .addSelectSpan(selectSpan);
        return selectBuilder.build();
    }

    /**
     * 上传图片弹出
     */
    public static DialogSelected uploadPic(String message, Context mContext, final View.OnClickListener takeListener, final View.OnClickListener selectedListener) {
        // Two choices: the camera option, passed first, calls takeListener, and the album option
        // calls selectedListener. Either one then dismisses the dialog.
        DialogSelected.SelectBuilder selectBuilder = new DialogSelected.SelectBuilder(mContext);
        DialogSelected.SelectSpan selectSpan = new DialogSelected.SelectSpan();
        selectSpan.content = "从相册中选择";
        selectSpan.listener = new DialogSelected.SpanClickListener() {
            @Override
            public void onClick(View v, Dialog dialog) {
                if (selectedListener != null) {
                    selectedListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        DialogSelected.SelectSpan selectSpan1 = new DialogSelected.SelectSpan();
        selectSpan1.content = "拍照";
        selectSpan1.listener = new DialogSelected.SpanClickListener() {
            @Override
            public void onClick(View v, Dialog dialog) {
                if (takeListener != null) {
                    takeListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        selectBuilder
                .setTitleText(message)
                .addSelectSpan(selectSpan1, selectSpan);
        return selectBuilder.build();
    }

    /**
     * 退出登陆
     */
    public static DialogSelected loginOut(String message, Context mContext, final View.OnClickListener takeListener) {
        // Only one span, the red confirm-exit option, is added. takeListener is called before the
        // dialog closes.
        DialogSelected.SelectBuilder selectBuilder = new DialogSelected.SelectBuilder(mContext);
        DialogSelected.SelectSpan selectSpan = new DialogSelected.SelectSpan();
        selectSpan.content = "确定退出";
        selectSpan.textColor = R.color.red;
        selectSpan.listener = new DialogSelected.SpanClickListener() {
            @Override
            public void onClick(View v, Dialog dialog) {
                if (takeListener != null) {
                    takeListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        selectBuilder
                .setTitleText(message)
                .addSelectSpan(selectSpan);
        return selectBuilder.build();
    }

    /**
     * 分享
     */
    public static class Share {
        /**
         * Any of the three callbacks may stay null; then its row just closes the sheet without
         * further action.
         */
        private FragmentManager mFragmentManager;
        private View.OnClickListener mFriend, mWeChat, mWeibo;

        /**
         * Entry point of the chained builder; wechat, friend and weibo may be called in any order
         * before show().
         */
        public static Share create(FragmentManager fragmentManager) {
            return new Share(fragmentManager);
        }

        private Share(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Share wechat(View.OnClickListener wechat) {
            mWeChat = wechat;
            return this;
        }


        public Share friend(View.OnClickListener friend) {
            mFriend = friend;
            return this;
        }

        public Share weibo(View.OnClickListener weibo) {
            mWeibo = weibo;
            return this;
        }

        public void show() {
            // Without a FragmentManager, show() does nothing, because NiceDialog's show is given
            // this manager.
            if (mFragmentManager != null) {
                // The sheet uses the r_dialog_share layout, sits at the bottom, closes on an
                // outside touch and animates with the bottom style. The wiring happens in
                // convertView, which receives a holder over that layout.
                NiceDialog.init()
                        .setLayoutId(R.layout.r_dialog_share)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(com.calnovex.paotuan.rider.ui.dialog.ViewHolder holder, BaseNiceDialog dialog) {
                                // The base convertView is an empty hook, so this call has no
                                // effect.
                                super.convertView(holder, dialog);
                                LinearLayout wechat = holder.getView(R.id.ll_wechat);
                                LinearLayout friend = holder.getView(R.id.ll_friend);
                                LinearLayout weibo = holder.getView(R.id.ll_weibo);
                                // All three share rows are made visible every time the sheet is
                                // built.
                                ViewTools.VISIBLE(wechat, friend);
                                ViewTools.VISIBLE(weibo);
                                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }

                                });
                                holder.setOnClickListener(R.id.ll_wechat, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each share row closes the sheet before invoking its
                                        // callback, the reverse of the SelectSpan handlers above.
                                        dialog.dismiss();
                                        if (mWeChat != null) {
                                            mWeChat.onClick(view);
                                        }
                                    }
                                });
                                holder.setOnClickListener(R.id.ll_weibo, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        if (mWeibo != null) {
                                            mWeibo.onClick(view);
                                        }
                                    }
                                });
                                holder.setOnClickListener(R.id.ll_friend, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        if (mFriend != null) {
                                            mFriend.onClick(view);
                                        }
                                    }
                                });
                            }
                        })
                        .setShowBottom(true)
                        .setOutCancel(true)
                        .setAnimStyle(R.style.R_DialogBottomAnimation)
                        .show(mFragmentManager);
            }

        }
    }
}
