/*
 * Shows a page whose header text comes from the "title" extra and whose body renders the
 * "sourceCode" extra through RichText into tv_html_context. The "subTitle" extra is only logged.
 * RichText work is bound to this activity in initView and released in onDestroy.
 */
package com.calnovex.paotuan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.baselibs.base.BaseActivity;
import com.calnovex.baselibs.utils.LogUtils;
import com.calnovex.paotuan.R;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class RichTextActivity extends BaseActivity {

    TextView tv_html_context,tv_custom_title;
    ImageView iv_back;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_rich_text;
    }


    @Override
    public void initView() {
        String mtitle = getIntent().getStringExtra("title");
        String subTitle = getIntent().getStringExtra("subTitle");
        String sourceCode = getIntent().getStringExtra("sourceCode");
        LogUtils.d("title:"+mtitle);
        LogUtils.d("subTitle:"+subTitle);
        LogUtils.d("sourceCode:"+sourceCode);
        tv_html_context = findViewById(R.id.tv_html_context);
        // The back button id is taken from the rider module's R class rather than this module's.
        iv_back = findViewById(com.calnovex.paotuan.rider.R.id.iv_back);
        tv_custom_title = findViewById(R.id.tv_custom_title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_custom_title.setText(mtitle);

        // bind(this) ties RichText's loading to this activity, and fit_center scales each image to
        // fit the view's width.
        RichText.from(sourceCode)
                // 图片适应宽度
                .scaleType(ImageHolder.ScaleType.fit_center)
                // 图片的最大尺寸, 默认是原始图片大小, 如果原始图片大于该尺寸, 会按照比例缩小原始图片到指定尺寸
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                // 绑定lifecycle到当前Activity
                .bind(this)
                // 解析后执行动作, 可以使用其他view包装一下
                .into(tv_html_context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RichText state bound to this activity after the base class teardown.
        RichText.clear(this);
    }

    @Override
    public void start() {

    }
}
