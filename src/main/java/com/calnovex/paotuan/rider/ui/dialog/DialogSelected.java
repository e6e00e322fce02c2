/*
 * The private constructor builds the whole layout in code from what SelectBuilder collected. It is
 * a white vertical LinearLayout holding the optional grey title, the span lines in the order they
 * were added, and the cancel line last. Each span's listener receives the clicked view and this
 * dialog, so dismissing after a choice is up to the listener; only the cancel line dismisses by
 * itself. The window is pinned to the bottom at full width and uses R_DialogBottomAnimation.
 */
package com.calnovex.paotuan.rider.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.paotuan.rider.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom dialog: a title, one line for each choice, and 取消.
 */
public class DialogSelected extends Dialog {

    public interface SpanClickListener {
        void onClick(View v, Dialog dialog);
    }

    /** One choice: its text, its colour resource (0: the default), what it does. */
    public static class SelectSpan {
        public String content;
        public int textColor;
        public SpanClickListener listener;
    }

    public static class SelectBuilder {
        private final Context context;
        private String titleText;
        private final List<SelectSpan> spans = new ArrayList<>();

        public SelectBuilder(Context context) {
            this.context = context;
        }

        public SelectBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Varargs are appended in call order, and repeated calls add to the end, so lines appear
         * in the order the spans were added.
         */
        public SelectBuilder addSelectSpan(SelectSpan... selectSpans) {
            spans.addAll(Arrays.asList(selectSpans));
            return this;
        }

        public DialogSelected build() {
            return new DialogSelected(this);
        }
    }

    private DialogSelected(SelectBuilder builder) {
        super(builder.context, R.style.R_XXDialog);
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (builder.titleText != null) {
            TextView title = line(context, builder.titleText);
            title.setTextColor(Color.GRAY);
            content.addView(title);
        }
        for (final SelectSpan span : builder.spans) {
            TextView item = line(context, span.content);
            // The value must be an R.color id, because it is looked up through the resources, not
            // used as a colour directly; 0 keeps the black that line sets.
            if (span.textColor != 0) {
                item.setTextColor(context.getResources().getColor(span.textColor));
            }
            // A span without a listener still gets a click handler that does nothing, and the
            // dialog stays open.
            item.setOnClickListener(v -> {
                if (span.listener != null) {
                    span.listener.onClick(v, DialogSelected.this);
                }
            });
            content.addView(item);
        }
        TextView cancel = line(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel);
        setContentView(content);
        // getWindow can return null, so gravity, width, height and animation are set only when a
        // window exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.R_DialogBottomAnimation);
        }
    }

    private static TextView line(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        // This converts 15 dp to pixels. On a density-3 screen, 15 * 3 = 45 px of padding on each
        // side, and the cast drops any fraction.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void showSelected() {
        show();
    }
}
