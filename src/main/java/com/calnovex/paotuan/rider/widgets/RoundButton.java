/*
 * A text view that draws its own background and text colours from XML attributes or chained
 * setters. The constructor reads every attribute once. Each setter replaces one value and calls
 * refresh, which rebuilds a colour selector for the text and a shape selector for the background
 * through SelectorFactory. Any ColorStateList keeps only its default colour. An optional gradient
 * string is split into a colour array, and an optional callback is passed on to the shape selector
 * on every rebuild.
 */
package com.calnovex.paotuan.rider.widgets;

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

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.calnovex.paotuan.rider.R;
import com.calnovex.paotuan.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RoundButton extends AppCompatTextView {

    protected boolean isCircle;
    protected ColorStateList pressedColor;
    protected ColorStateList disEnableColor;
    protected ColorStateList textColor;
    protected ColorStateList textPressedColor;
    protected ColorStateList solidColor;
    protected int cornerRadius;
    protected ColorStateList strokeColor;
    protected ColorStateList rbPressedStrokeColor;
    protected int leftTopCorner, rightTopCorner, leftBottomCorner, rightBottomCorner;
    protected int strokeWidth;


    protected SelectorFactory.OnCreateGradientDrawableCallback callback;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the one-argument constructor attrs is null, so every read falls back: colours stay
        // null, sizes 0, isCircle false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.r_Frame_RoundButton);
        // The gradient string is stored only when present; otherwise gradientColor stays null and
        // refresh passes no gradient colours.
        if (typedArray.hasValue(R.styleable.r_Frame_RoundButton_rbGradientColor)) {
            gradientColor = typedArray.getString(R.styleable.r_Frame_RoundButton_rbGradientColor);
        }
        isCircle = typedArray.getBoolean(R.styleable.r_Frame_RoundButton_rbCircle, false);
        pressedColor = typedArray.getColorStateList(R.styleable.r_Frame_RoundButton_rbPressedColor);
        rbPressedStrokeColor = typedArray.getColorStateList(R.styleable.r_Frame_RoundButton_rbPressedStrokeColor);
        disEnableColor = typedArray.getColorStateList(R.styleable.r_Frame_RoundButton_rbDisEnableColor);
        solidColor = typedArray.getColorStateList(R.styleable.r_Frame_RoundButton_rbSolidColor);
        textColor = typedArray.getColorStateList(R.styleable.r_Frame_RoundButton_rbTextColor);
        textPressedColor = typedArray.getColorStateList(R.styleable.r_Frame_RoundButton_rbTextPressedColor);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.r_Frame_RoundButton_rbCornerRadius, 0);
        strokeColor = typedArray.getColorStateList(R.styleable.r_Frame_RoundButton_rbStrokeColor);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.r_Frame_RoundButton_rbStrokeWidth, 0);
        
        leftTopCorner = typedArray.getDimensionPixelSize(R.styleable.r_Frame_RoundButton_rbLeftTopCorner, 0);
        rightTopCorner = typedArray.getDimensionPixelSize(R.styleable.r_Frame_RoundButton_rbRightTopCorner, 0);
        leftBottomCorner = typedArray.getDimensionPixelSize(R.styleable.r_Frame_RoundButton_rbLeftBottomCorner, 0);
        rightBottomCorner = typedArray.getDimensionPixelSize(R.styleable.r_Frame_RoundButton_rbRightBottomCorner, 0);

        typedArray.recycle();

        refresh();
    }

    /**
     * Each setter wraps the colour as a single-colour state list, rebuilds both selectors at once
     * and returns this for chaining; a chain of three setters rebuilds three times.
     */
    public RoundButton setStrokeColor(@ColorInt int color) {
        strokeColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    public RoundButton setStrokeWidth(int value) {
        strokeWidth = value;
        refresh();
        return this;
    }

    public RoundButton setPressedColor(@ColorInt int color) {
        pressedColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    public RoundButton setSolidColor(@ColorInt int color) {
        solidColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    public RoundButton setRbTextColor(@ColorInt int color) {
        textColor = ColorStateList.valueOf(color);
        refresh();
        return this;
    }

    /**
     * The arguments run clockwise from top left, the same order refresh passes to
     * ShapeSelector.setCornerRadius.
     */
    public RoundButton setCorner(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        leftTopCorner = leftTop;
        leftBottomCorner = leftBottom;
        rightTopCorner = rightTop;
        rightBottomCorner = rightBottom;
        refresh();
        return this;
    }

    /**
     * The callback is stored, so every later rebuild through a setter passes it on as well.
     */
    public void refresh(SelectorFactory.OnCreateGradientDrawableCallback callback) {
        this.callback = callback;
        refresh();
    }

    /**
     * Only getDefaultColor is read from each ColorStateList, so any per-state entries from XML are
     * dropped. Pressed and disabled looks come from their own attributes. Text gets just a default
     * and a pressed colour.
     */
    protected void refresh() {
        SelectorFactory.ColorSelector colorSelector = SelectorFactory.newColorSelector();
        if (textColor != null) {
            colorSelector.setDefaultColor(textColor.getDefaultColor());
        }
        if (textPressedColor != null) {
            colorSelector.setPressedColor(textPressedColor.getDefaultColor());
        }
        setTextColor(colorSelector.create());

        SelectorFactory.ShapeSelector selector = SelectorFactory.newShapeSelector();
        // This drawable comes from the selector before any option is set and is read only for its
        // bounds in the circle case; the background shown is the one created at the end.
        StateListDrawable drawable = selector.create();

        if (isCircle) {
            RectF bounds = new RectF(drawable.getBounds());
            // The radius is half the shorter side, e.g. bounds of 100 by 40 give 40 / 2 = 20.
            int height = (int) (bounds.height() > bounds.width() ? bounds.width() : bounds.height());
            selector.setCornerRadius(height / 2);
            selector.setShape(GradientDrawable.OVAL);
        } else {
            selector.setShape(GradientDrawable.RECTANGLE);
            // A uniform radius is set and then the four corner radii; how the two combine is
            // decided inside ShapeSelector.
            selector.setCornerRadius(cornerRadius);
            selector.setCornerRadius(leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        }

        // Without a solid colour the fill is fully transparent, so only the stroke or gradient
        // shows.
        selector.setDefaultBgColor(solidColor != null ? solidColor.getDefaultColor() : Color.parseColor("#00000000"));
        if (pressedColor != null) {
            selector.setPressedBgColor(pressedColor.getDefaultColor());
        }
        if (disEnableColor != null) {
            selector.setDisabledBgColor(disEnableColor.getDefaultColor());
        }

        if (strokeColor != null) {
            selector.setDefaultStrokeColor(strokeColor.getDefaultColor());
        }
        if (rbPressedStrokeColor != null) {
            selector.setPressedStrokeColor(rbPressedStrokeColor.getDefaultColor());
        }

        selector.setCallback(callback);
        // Receives null when no gradient string is set.
        selector.setColors(getGradientColor());
        selector.setStrokeWidth(strokeWidth);
        setBackgroundDrawable(selector.create());
    }


    protected String gradientColor;

    /**
     * Expects colours joined with '#', e.g. "#FF6A00#FFB400"; they are used in that order.
     */
    public RoundButton setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
        refresh();
        return this;
    }

    private int[] getGradientColor() {
        int[] colors;
        if (!TextUtils.isEmpty(gradientColor)) {
            // Splitting "#FF6A00#FFB400" on '#' gives "", "FF6A00" and "FFB400". The empty first
            // piece is skipped, and "#FF6A00" and "#FFB400" go to UIUtils.parseColor, giving two
            // colours.
            String[] split = gradientColor.split("#");
            List<Integer> sColors = new ArrayList<>();
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    sColors.add(UIUtils.parseColor("#" + s));
                }
            }
            colors = new int[sColors.size()];
            for (int i = 0; i < sColors.size(); i++) {
                colors[i] = sColors.get(i);
            }
        } else {
            // A null or empty string yields null, not an empty array.
            colors = null;
        }
        return colors;
    }

}
