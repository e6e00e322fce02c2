/*
 * Shows a drop-down panel under an ImageView anchor where the user picks order type 0 or 1 with
 * two radio buttons, then reports the choice through OnLabelCallback when OK is tapped. show
 * checks the button matching the current code, dims the activity window and opens the panel.
 * Touches on the panel stay inside it, and a touch elsewhere on the root view closes it. dismiss
 * undims the window and resets the anchor's icon. show must run before dismiss, and setCallback
 * before OK is tapped.
 */
package com.calnovex.paotuan.rider.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnovex.paotuan.rider.R;

public class PopupSelect extends PopupWindow {
    public static int TYPE_HOT = 2;//热门
    public static int TYPE_DAY = 3;//天

    public static int TYPE_NEAR = 1;//就近

    private View mPopView;

    private RadioButton rb_waiman;
    private RadioButton rb_paotui;

    /**
     * Overwritten by show for a code of 0 or 1 and by each radio click; OK reports whatever it
     * holds at that moment.
     */
    private int selectOrderType = 1;//选中的订单类型 0为外卖 1为跑腿

    private ImageView iv;

    private LinearLayout ll_popup_main;

    private final Activity context;

    public PopupSelect(Activity context) {
        super(context);
        this.context=context;
        init(context);
        //设置popWindow的样式
        setPopupWindow();
    }

    private void init(Context context){
        mPopView = LayoutInflater.from(context).inflate(R.layout.r_popup_select_label, null);

        rb_waiman = mPopView.findViewById(R.id.rb_waiman);
        rb_paotui = mPopView.findViewById(R.id.rb_paotui);

        // The two buttons are kept exclusive by hand: a click leaves its own button checked,
        // unchecks the other and records its type.
        rb_paotui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_waiman.setChecked(false);
                selectOrderType = 1;
            }
        });

        rb_waiman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_paotui.setChecked(false);
                selectOrderType = 0;
            }
        });

        TextView tv_reset = mPopView.findViewById(R.id.tv_reset);//重置
        TextView tv_ok = mPopView.findViewById(R.id.tv_ok);//确认

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the type without closing the panel.
                callback.OnOkCallback(selectOrderType);//状态回调
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_popup_main = mPopView.findViewById(R.id.ll_popup_main);
        // Consuming every touch on the content block keeps it from reaching the root view's
        // listener, so taps inside the panel don't close it.
        ll_popup_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置弹框的宽度铺满
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹框的高度为包裹内容
        this.setFocusable(true);//设置弹框获取焦点
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置背景色透明
        //mPopView为PopWindow布局文件中在背景的布局
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //消失
                dismiss();
                return true;
            }
        });
    }
     // 设置PopupWindow出现在某个控件的下方 code为当前选中的订单类型
    public void show(View parent,int code){
        // The anchor must be an ImageView; it is kept so dismiss can restore its down icon.
        iv = (ImageView) parent;
        setAlpha(0.8f);
        showAsDropDown(parent,0,15);
        // A code other than 0 or 1 leaves the buttons and the stored type as they were.
        if (code==0){
            //code为之前的selectedCode
            rb_waiman.setChecked(true);
            rb_paotui.setChecked(false);
            selectOrderType = 0;
        }else if (code==1){
            //code为之前的selectedCode
            rb_waiman.setChecked(false);
            rb_paotui.setChecked(true);
            selectOrderType = 1;
        }

    }

    /**
     * 设置活动屏幕透明度
     */
    private void setAlpha(float alpha) {
        // alpha is the opacity of the whole activity window: 0.8 dims everything behind the popup,
        // and dismiss sets it back to 1.0.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Runs for every close path, including the outside-touch handler, so the window is always
        // undimmed on close.
        super.dismiss();
        setAlpha(1.0f);
        iv.setImageResource(R.drawable.icon_select_down);
    }

    public OnLabelCallback callback;
    public void setCallback(OnLabelCallback callback){
        this.callback = callback;
    }

    public interface OnLabelCallback{

        void OnOkCallback(int type);
    }
}
