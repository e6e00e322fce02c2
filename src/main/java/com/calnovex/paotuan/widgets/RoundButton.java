/*
 * A text view that builds its own background shape and text-color selectors from styled attributes
 * or setter calls. The constructor reads the attributes into fields, and every setter stores its
 * value and calls refresh. Refresh rebuilds both selectors from all the fields through
 * SelectorFactory, so values set earlier persist across refreshes. Only the default color of each
 * ColorStateList is used, so state-specific colors in them are not applied. Setters return this so
 * calls can be chained.
 */
package com.calnovex.paotuan.widgets;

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

import com.calnovex.paotuan.R;
import com.calnovex.paotuan.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RoundButton extends AppCompatTextView {

    /**
     * When true, the background is built as an oval instead of a rectangle with corner radii.
     */
    protected boolean isCircle;

    protected ColorStateList strokeColor;
    protected ColorStateList pressedColor;
    protected ColorStateList solidColor;
    protected ColorStateList textColor;
    protected ColorStateList disEnableColor;
    protected ColorStateList textPressedColor;
    protected ColorStateList rbPressedStrokeColor;

    /**
     * Kept after refresh(callback) and handed to the shape selector on every later refresh.
     */
    protected SelectorFactory.OnCreateGradientDrawableCallback callback;

    protected int strokeWidth;
    protected int cornerRadius;
    protected int leftTopCorner;
    protected int rightTopCorner;
    protected int leftBottomCorner;
    protected int rightBottomCorner;
    /**
     * Colors joined by '#', parsed into an int array by getGradientColor.
     */
    protected String gradientColor;


    public RoundButton(Context context) {
        // A null AttributeSet leaves every styled value at its default: null colors and zero
        // sizes.
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the Frame_RoundButton styleable. The array is recycled
        // before refresh because only the copied fields are used afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Frame_RoundButton);
        // Guarded with hasValue, so the gradient string stays null when the attribute is absent.
        if (a.hasValue(3))
            gradientColor = a.getString(3);
        isCircle = a.getBoolean(0, false);
        pressedColor = a.getColorStateList(6);
        rbPressedStrokeColor = a.getColorStateList(7);
        disEnableColor = a.getColorStateList(2);
        solidColor = a.getColorStateList(10);
        textColor = a.getColorStateList(15);
        textPressedColor = a.getColorStateList(16);
        cornerRadius = a.getDimensionPixelSize(1, 0);
        strokeColor = a.getColorStateList(11);
        strokeWidth = a.getDimensionPixelSize(14, 0);
        leftTopCorner = a.getDimensionPixelSize(5, 0);
        rightTopCorner = a.getDimensionPixelSize(9, 0);
        leftBottomCorner = a.getDimensionPixelSize(4, 0);
        rightBottomCorner = a.getDimensionPixelSize(8, 0);
        a.recycle();
        refresh();
    }


    public RoundButton setStrokeColor(int strokeColor) {
        this.strokeColor = ColorStateList.valueOf(strokeColor);
        refresh();
        return this;
    }

    public RoundButton setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        refresh();
        return this;
    }

    public RoundButton setPressedColor(int pressedColor) {
        this.pressedColor = ColorStateList.valueOf(pressedColor);
        refresh();
        return this;
    }

    public RoundButton setSolidColor(int solidColor) {
        this.solidColor = ColorStateList.valueOf(solidColor);
        refresh();
        return this;
    }

    public RoundButton setRbTextColor(int textColor) {
        this.textColor = ColorStateList.valueOf(textColor);
        refresh();
        return this;
    }

    /**
     * Corners run clockwise from the top-left, the same order in which refresh passes them to
     * setCornerRadius.
     */
    public RoundButton setCorner(int leftTopCorner, int rightTopCorner, int rightBottomCorner,
                                 int leftBottomCorner) {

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
     * 刷新显示
     */
    protected void refresh() {
        SelectorFactory.ColorSelector colorSelector = SelectorFactory.newColorSelector();
        // Each text color is applied only when one was set; otherwise the selector keeps its own
        // value.
        if (textColor != null) {
            colorSelector.setDefaultColor(textColor.getDefaultColor());
        }
        if (textPressedColor != null) colorSelector.setPressedColor(textPressedColor.getDefaultColor());
        // This runs on every refresh, so a text color set elsewhere through setTextColor is
        // replaced by the next setter call.
        setTextColor(colorSelector.create());
        SelectorFactory.ShapeSelector shapeSelector = SelectorFactory.newShapeSelector();
        StateListDrawable create = shapeSelector.create();
        if (isCircle) {
            RectF rectF = new RectF(create.getBounds());
            shapeSelector.setCornerRadius((int) (rectF.height() > rectF.width() ? rectF.width() : rectF.height()) / 2);
            shapeSelector.setShape(GradientDrawable.OVAL);
        } else {
            shapeSelector.setShape(GradientDrawable.RECTANGLE);
            shapeSelector.setCornerRadius(cornerRadius);
            shapeSelector.setCornerRadius(leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        }
        // Without a solid color, the background defaults to fully transparent.
        shapeSelector.setDefaultBgColor(solidColor != null ? solidColor.getDefaultColor() : Color.parseColor("#00000000"));
        if (pressedColor != null) shapeSelector.setPressedBgColor(pressedColor.getDefaultColor());
        if (disEnableColor != null) shapeSelector.setDisabledBgColor(disEnableColor.getDefaultColor());
        if (strokeColor != null) shapeSelector.setDefaultStrokeColor(strokeColor.getDefaultColor());
        if (rbPressedStrokeColor != null) shapeSelector.setPressedStrokeColor(rbPressedStrokeColor.getDefaultColor());
        // When no callback has been set, null is passed through.
        shapeSelector.setCallback(callback);
        shapeSelector.setColors(getGradientColor());
        shapeSelector.setStrokeWidth(strokeWidth);
        // This replaces the whole background, so a background set elsewhere is lost on the next
        // refresh.
        setBackgroundDrawable(shapeSelector.create());
    }

    public RoundButton setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
        refresh();
        return this;
    }

    private int[] getGradientColor() {
        int[] colors = null;
        if (!TextUtils.isEmpty(gradientColor)) {
            // Splitting on '#' leaves an empty first entry before a leading '#', and the check
            // below skips it. For example, "#FF0000#0000FF" yields two colors, each given back its
            // '#' before parsing.
            String[] arr = gradientColor.split("#");
            List<Integer> list = new ArrayList<>();
            for (String color : arr) {
                if (!TextUtils.isEmpty(color)) {
                    String c = "#" + color;
                    int cColor = UIUtils.parseColor(c);
                    list.add(cColor);
                }
            }
            colors = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                colors[i] = list.get(i);
            }
        }
        // Returns null when no gradient string was set.
        return colors;
    }
}
