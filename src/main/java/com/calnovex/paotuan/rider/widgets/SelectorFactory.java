package com.calnovex.paotuan.rider.widgets;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the colour and background selectors of RoundButton: a default state, and pressed and disabled states
 * where a colour is given for them.
 */
public class SelectorFactory {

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
        private int defaultColor = Color.BLACK;
        private Integer pressedColor;

        public void setDefaultColor(int color) {
            defaultColor = color;
        }

        public void setPressedColor(int color) {
            pressedColor = color;
        }

        public ColorStateList create() {
            if (pressedColor == null) {
                return ColorStateList.valueOf(defaultColor);
            }
            return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{pressedColor, defaultColor});
        }
    }

    public static class ShapeSelector {
        private int shape = GradientDrawable.RECTANGLE;
        private int cornerRadius;
        private int[] corners;
        private int defaultBgColor = Color.TRANSPARENT;
        private Integer pressedBgColor, disabledBgColor, defaultStrokeColor, pressedStrokeColor;
        private int strokeWidth;
        private int[] colors;
        private OnCreateGradientDrawableCallback callback;

        public void setShape(int shape) {
            this.shape = shape;
        }

        public void setCornerRadius(int radius) {
            cornerRadius = radius;
            corners = null;
        }

        public void setCornerRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
            corners = leftTop == 0 && rightTop == 0 && rightBottom == 0 && leftBottom == 0
                    ? null : new int[]{leftTop, rightTop, rightBottom, leftBottom};
        }

        public void setDefaultBgColor(int color) {
            defaultBgColor = color;
        }

        public void setPressedBgColor(int color) {
            pressedBgColor = color;
        }

        public void setDisabledBgColor(int color) {
            disabledBgColor = color;
        }

        public void setDefaultStrokeColor(int color) {
            defaultStrokeColor = color;
        }

        public void setPressedStrokeColor(int color) {
            pressedStrokeColor = color;
        }

        public void setCallback(OnCreateGradientDrawableCallback callback) {
            this.callback = callback;
        }

        public void setColors(int[] colors) {
            this.colors = colors;
        }

        public void setStrokeWidth(int width) {
            strokeWidth = width;
        }

        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            if (disabledBgColor != null) {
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

        private GradientDrawable drawable(int bgColor, Integer strokeColor) {
            GradientDrawable drawable;
            if (colors != null && colors.length > 1) {
                drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            } else {
                drawable = new GradientDrawable();
                drawable.setColor(colors != null && colors.length == 1 ? colors[0] : bgColor);
            }
            drawable.setShape(shape);
            if (corners != null) {
                drawable.setCornerRadii(new float[]{corners[0], corners[0], corners[1], corners[1],
                        corners[2], corners[2], corners[3], corners[3]});
            } else {
                drawable.setCornerRadius(cornerRadius);
            }
            if (strokeWidth > 0 && strokeColor != null) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            if (callback != null) {
                callback.onCreate(drawable);
            }
            return drawable;
        }
    }
}
