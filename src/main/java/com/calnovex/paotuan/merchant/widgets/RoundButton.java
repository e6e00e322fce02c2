/*
 * A text view that builds its own state-dependent text colours and background from XML attributes
 * or chained setters. The constructor copies every attribute into protected fields, and each
 * setter changes one group of fields and then calls refresh. Refresh rebuilds both the text colour
 * selector and the background selector from the whole current field set, so fields can be changed
 * in any order and the latest refresh decides what is shown. A callback given through
 * refresh(callback) is stored and handed to every later background build.
 */
package com.calnovex.paotuan.merchant.widgets;

import com.calnovex.paotuan.widgets.SelectorFactory;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calnovex.paotuan.merchant.R;
import com.calnovex.paotuan.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RoundButton extends AppCompatTextView {
    protected String gradientColor;// 渐变颜色，各颜色以 # 分隔
    protected boolean isCircle;// 是否为圆
    protected int cornerRadius;// 圆角弧度
    protected int strokeWidth;// 边框大小
    protected int leftTopCorner;// 左上角圆角弧度
    protected int rightTopCorner;// 右上角圆角弧度
    protected int leftBottomCorner;// 左下角圆角弧度
    protected int rightBottomCorner;// 右下角圆角弧度
    protected ColorStateList strokeColor;// 正常状态边框颜色
    protected ColorStateList rbPressedStrokeColor;// 按下时边框颜色
    protected ColorStateList solidColor;// 正常状态颜色
    protected ColorStateList pressedColor;// 按下时的颜色
    protected ColorStateList disEnableColor;// 禁用状态颜色
    protected ColorStateList textColor;// 正常状态字颜色
    protected ColorStateList textPressedColor;// 按下时的字的颜色
    /**
     * Passed to the shape selector on each refresh, and kept after refresh(callback) until
     * replaced, so later setter calls reuse it.
     */
    protected SelectorFactory.OnCreateGradientDrawableCallback callback;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes absent from the XML leave colour fields null and size fields at 0. Refresh
        // skips null colours, except the fill, which falls back to transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.m_Frame_RoundButton);
        if (a.hasValue(R.styleable.m_Frame_RoundButton_rbGradientColor)) {
            gradientColor = a.getString(R.styleable.m_Frame_RoundButton_rbGradientColor);//获取自定义属性和默认值
        }
        isCircle = a.getBoolean(R.styleable.m_Frame_RoundButton_rbCircle, false);
        pressedColor = a.getColorStateList(R.styleable.m_Frame_RoundButton_rbPressedColor);
        rbPressedStrokeColor = a.getColorStateList(R.styleable.m_Frame_RoundButton_rbPressedStrokeColor);
        disEnableColor = a.getColorStateList(R.styleable.m_Frame_RoundButton_rbDisEnableColor);
        solidColor = a.getColorStateList(R.styleable.m_Frame_RoundButton_rbSolidColor);
        textColor = a.getColorStateList(R.styleable.m_Frame_RoundButton_rbTextColor);
        textPressedColor = a.getColorStateList(R.styleable.m_Frame_RoundButton_rbTextPressedColor);
        cornerRadius = a.getDimensionPixelSize(R.styleable.m_Frame_RoundButton_rbCornerRadius, 0);
        strokeColor = a.getColorStateList(R.styleable.m_Frame_RoundButton_rbStrokeColor);
        strokeWidth = a.getDimensionPixelSize(R.styleable.m_Frame_RoundButton_rbStrokeWidth, 0);
        leftTopCorner = a.getDimensionPixelSize(R.styleable.m_Frame_RoundButton_rbLeftTopCorner, 0);
        rightTopCorner = a.getDimensionPixelSize(R.styleable.m_Frame_RoundButton_rbRightTopCorner, 0);
        leftBottomCorner = a.getDimensionPixelSize(R.styleable.m_Frame_RoundButton_rbLeftBottomCorner, 0);
        rightBottomCorner = a.getDimensionPixelSize(R.styleable.m_Frame_RoundButton_rbRightBottomCorner, 0);
        // All values are already copied into fields, so the typed array can be recycled before
        // refresh builds the drawables from those fields.
        a.recycle();
        refresh();
    }

    /**
     * Each setter wraps one colour with ColorStateList.valueOf, rebuilds the drawables at once and
     * returns this for chaining. Several setters in a row rebuild once per call.
     */
    public RoundButton setStrokeColor(int color) {
        strokeColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    public RoundButton setStrokeWidth(int width) {
        strokeWidth = width;
        refresh();
        return this;
    }

    public RoundButton setPressedColor(int color) {
        pressedColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    public RoundButton setSolidColor(int color) {
        solidColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    public RoundButton setRbTextColor(int color) {
        textColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    /**
     * Arguments run clockwise from the top left, but the fields are assigned in a different order.
     * Only the field names matter, since refresh passes them on clockwise again.
     */
    public RoundButton setCorner(int leftTopCorner, int rightTopCorner, int rightBottomCorner, int leftBottomCorner) {
        this.leftTopCorner = leftTopCorner;
        this.leftBottomCorner = leftBottomCorner;
        this.rightTopCorner = rightTopCorner;
        this.rightBottomCorner = rightBottomCorner;
        refresh();
        return this;
    }

    public void refresh(SelectorFactory.OnCreateGradientDrawableCallback callback) {
        this.callback = callback;
        refresh();
    }

    /**
     * Only the default colour of each ColorStateList is read, so per-state colours inside an XML
     * selector resource are ignored. State changes come only from the separate pressed and
     * disabled fields.
     */
    protected void refresh() {
        SelectorFactory.ColorSelector colorSeletor = SelectorFactory.newColorSelector();
        // 只支持 normal 和 press 两种状态
        if (textColor != null) {
            colorSeletor.setDefaultColor(textColor.getDefaultColor());
        }
        if (textPressedColor != null) {
            colorSeletor.setPressedColor(textPressedColor.getDefaultColor());
        }
        // If neither text colour is set, the selector is created without any colour given.
        setTextColor(colorSeletor.create());

        SelectorFactory.ShapeSelector shapeSelector = SelectorFactory.newShapeSelector();
        // This first create is used only to read bounds for the circle case. The background
        // actually applied comes from the second create at the end.
        StateListDrawable tempDrawable = shapeSelector.create();
        if (isCircle) {
            RectF rectf = new RectF(tempDrawable.getBounds());
            float width = rectf.width();
            float height = rectf.height();
            // The radius is half the smaller side. The cast binds before the division, so bounds
            // of 81 by 120 give 81 / 2 = 40 in integer math.
            float smaller = height > width ? width : height;
            shapeSelector.setCornerRadius((int) smaller / 2);
            shapeSelector.setShape(GradientDrawable.OVAL);
        } else {
            shapeSelector.setShape(GradientDrawable.RECTANGLE);
            // The uniform radius is passed before the per-corner values, and both reach the
            // selector.
            shapeSelector.setCornerRadius(cornerRadius);
            shapeSelector.setCornerRadius(leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        }
        // Without a solid colour the normal background is fully transparent, with alpha 0.
        shapeSelector.setDefaultBgColor(solidColor != null ? solidColor.getDefaultColor() :
                Color.parseColor("#00000000"));
        if (pressedColor != null) {
            shapeSelector.setPressedBgColor(pressedColor.getDefaultColor());
        }
        if (disEnableColor != null) {
            shapeSelector.setDisabledBgColor(disEnableColor.getDefaultColor());
        }
        if (strokeColor != null) {
            shapeSelector.setDefaultStrokeColor(strokeColor.getDefaultColor());
        }
        if (rbPressedStrokeColor != null) {
            shapeSelector.setPressedStrokeColor(rbPressedStrokeColor.getDefaultColor());
        }
        // This is null when refresh(callback) was never called.
        shapeSelector.setCallback(callback);
        // This is null when no gradient string is set.
        shapeSelector.setColors(getGradientColor());
        shapeSelector.setStrokeWidth(strokeWidth);
        setBackgroundDrawable(shapeSelector.create());
    }

    public RoundButton setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
        refresh();
        return this;
    }

    /**
     * Splits the string on '#' and adds the prefix back to each non-empty piece. For example,
     * "#FF0000#0000FF" splits into "", "FF0000" and "0000FF" and yields two colours. Empty pieces
     * from a leading or doubled '#' are skipped. Returns null for a null or empty string, and an
     * empty array when the string holds only '#' characters.
     */
    private int[] getGradientColor() {
        int[] colors = null;
        if (!TextUtils.isEmpty(gradientColor)) {
            String[] str = gradientColor.split("#");
            List<Integer> list = new ArrayList<>();
            for (String inner : str) {
                if (!TextUtils.isEmpty(inner)) {
                    list.add(UIUtils.parseColor("#" + inner));
                }
            }
            colors = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                colors[i] = list.get(i);
            }
        }
        return colors;
    }
}
