/*
 * Builds state-dependent text colors and background drawables for buttons through two fluent
 * builders. ColorSelector makes a ColorStateList whose pressed color falls back to the default.
 * ShapeSelector gathers shape, corner, color and stroke settings. Its create turns them into a
 * StateListDrawable holding disabled, pressed and default GradientDrawables. The same helper
 * builds each one, so all states share shape, corners, gradient and stroke width.
 */
package com.calnovex.paotuan.widgets;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 生成 RoundButton 的文字颜色与背景的 selector
 */
public class SelectorFactory {

    /**
     * Called once for each state drawable, after the builder's own settings, so a caller can
     * change any of them.
     */
    public interface OnCreateGradientDrawableCallback {
        void onCreate(GradientDrawable drawable);
    }

    public static ColorSelector newColorSelector() {
        return new ColorSelector();
    }

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    public static class ColorSelector {
        /**
         * Opaque black unless set.
         */
        private int defaultColor = 0xFF000000;
        private Integer pressedColor;

        public ColorSelector setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        public ColorSelector setPressedColor(int color) {
            pressedColor = color;
            return this;
        }

        public ColorStateList create() {
            int pressed = pressedColor != null ? pressedColor : defaultColor;
            // State sets are matched in order, so the pressed entry must come first; the empty set
            // matches every other state.
            return new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{pressed, defaultColor});
        }
    }

    public static class ShapeSelector {
        private int shape = GradientDrawable.RECTANGLE;
        /**
         * Single radius, used only when no per-corner radii are set.
         */
        private int cornerRadius;
        /**
         * Per-corner radii in GradientDrawable's order, x and y for each corner: top-left,
         * top-right, bottom-right, bottom-left.
         */
        private float[] corners;
        private int defaultBgColor;
        /**
         * Null means the state was not set: there is no disabled entry, and the pressed parts fall
         * back to the defaults.
         */
        private Integer pressedBgColor, disabledBgColor, pressedStrokeColor;
        private int defaultStrokeColor;
        private int strokeWidth;
        private int[] colors;
        private OnCreateGradientDrawableCallback callback;

        public ShapeSelector setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShapeSelector setCornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        public ShapeSelector setCornerRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
            // All zeros keeps the earlier array, or the single radius if there is none; for
            // example, (8, 8, 0, 0) rounds only the top two corners.
            if (leftTop + rightTop + rightBottom + leftBottom > 0) {
                corners = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
            }
            return this;
        }

        public ShapeSelector setDefaultBgColor(int color) {
            defaultBgColor = color;
            return this;
        }

        public ShapeSelector setPressedBgColor(int color) {
            pressedBgColor = color;
            return this;
        }

        public ShapeSelector setDisabledBgColor(int color) {
            disabledBgColor = color;
            return this;
        }

        public ShapeSelector setDefaultStrokeColor(int color) {
            defaultStrokeColor = color;
            return this;
        }

        public ShapeSelector setPressedStrokeColor(int color) {
            pressedStrokeColor = color;
            return this;
        }

        public ShapeSelector setCallback(OnCreateGradientDrawableCallback callback) {
            this.callback = callback;
            return this;
        }

        public ShapeSelector setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public ShapeSelector setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            if (disabledBgColor != null) {
                // Entries are matched in the order they are added, so disabled wins over pressed,
                // and both win over the catch-all default added last.
                selector.addState(new int[]{-android.R.attr.state_enabled}, drawable(disabledBgColor, defaultStrokeColor));
            }
            if (pressedBgColor != null || pressedStrokeColor != null) {
                selector.addState(new int[]{android.R.attr.state_pressed}, drawable(
                        pressedBgColor != null ? pressedBgColor : defaultBgColor,
                        pressedStrokeColor != null ? pressedStrokeColor : defaultStrokeColor));
            }
            selector.addState(new int[]{}, drawable(defaultBgColor, defaultStrokeColor));
            return selector;
        }

        private GradientDrawable drawable(int bgColor, int strokeColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            // Two or more colors make a gradient that replaces the state color, so every state
            // looks the same; a single color overrides it the same way.
            if (colors != null && colors.length > 1) {
                drawable.setColors(colors);
            } else {
                drawable.setColor(colors != null && colors.length == 1 ? colors[0] : bgColor);
            }
            if (corners != null) {
                drawable.setCornerRadii(corners);
            } else {
                drawable.setCornerRadius(cornerRadius);
            }
            drawable.setStroke(strokeWidth, strokeColor);
            if (callback != null) {
                // The callback runs last, so its changes win over the builder's.
                callback.onCreate(drawable);
            }
            return drawable;
        }
    }
}
