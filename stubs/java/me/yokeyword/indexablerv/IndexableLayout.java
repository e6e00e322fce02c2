// Stand-in for IndexableLayout (me.yokeyword.indexablerv): a RecyclerView of the header groups and the lettered
// groups of its IndexableAdapter, with a bar of their indexes down the right side; touching an index jumps the
// list to that group (showing the index large in the middle after setOverlayStyle_Center).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title rows here scroll away with the list; the library's IndexableLayout can also keep the
 * current group's title pinned at the top (sticky titles), which is on by default.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    /** Every row: the header groups' titles and items, then the adapter's; with the header each came from. */
    private final List<EntityWrapper> rows = new ArrayList<>();
    private final List<IndexableHeaderAdapter> rowHeaders = new ArrayList<>();
    private IndexableAdapter adapter;
    private int compareMode;
    private TextView overlay;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        indexBar.setOnTouchListener((v, event) -> onIndexTouch(event));
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        recyclerView.setAdapter(new RowAdapter());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** 0: items keep their given order within a letter; 1: they are sorted by their whole pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) adapter.compareMode = mode;
    }

    public void setAdapter(IndexableAdapter adapter) {
        this.adapter = adapter;
        adapter.compareMode = compareMode;
        adapter.onDataChanged = this::showRows;
        showRows();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter header) {
        headers.add(header);
        showRows();
    }

    public void setOverlayStyle_Center() {
        if (overlay != null) return;
        float dp = getResources().getDisplayMetrics().density;
        overlay = new TextView(getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams((int) (80 * dp), (int) (80 * dp), Gravity.CENTER));
    }

    @SuppressWarnings("unchecked")
    private void showRows() {
        rows.clear();
        rowHeaders.clear();
        List<String> indexes = new ArrayList<>();
        // the groups' title rows come from the adapter: nothing shows before it is set
        for (IndexableHeaderAdapter header : adapter == null ? new ArrayList<IndexableHeaderAdapter>() : headers) {
            indexes.add(header.index);
            rows.add(new EntityWrapper<>(header.index, header.indexTitle, null, -1, true));
            rowHeaders.add(header);
            for (Object data : header.datas) {
                rows.add(new EntityWrapper<>(header.index, header.indexTitle, data, -1, false));
                rowHeaders.add(header);
            }
        }
        if (adapter != null) {
            for (Object row : adapter.rows) {
                EntityWrapper wrapper = (EntityWrapper) row;
                if (wrapper.isTitle()) indexes.add(wrapper.getIndex());
                rows.add(wrapper);
                rowHeaders.add(null);
            }
        }
        indexBar.removeAllViews();
        for (String index : indexes) {
            TextView text = new TextView(getContext());
            text.setText(index);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setGravity(Gravity.CENTER);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            text.setPadding(pad, 0, pad, 0);
            indexBar.addView(text);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private boolean onIndexTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) overlay.setVisibility(GONE);
            return true;
        }
        for (int i = 0; i < indexBar.getChildCount(); i++) {
            View child = indexBar.getChildAt(i);
            boolean last = i == indexBar.getChildCount() - 1;
            if (event.getY() < child.getBottom() || last) {
                String index = ((TextView) child).getText().toString();
                if (overlay != null) {
                    overlay.setText(index);
                    overlay.setVisibility(VISIBLE);
                }
                jumpTo(index);
                break;
            }
        }
        return true;
    }

    /** Scrolls the list so that the title of the group with that index is at the top. */
    private void jumpTo(String index) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isTitle() && index.equals(rows.get(i).getIndex())) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (rows.get(position).isTitle()) return TYPE_TITLE;
            IndexableHeaderAdapter header = rowHeaders.get(position);
            return header == null ? TYPE_CONTENT : header.getItemViewType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return adapter.onCreateTitleViewHolder(parent);
            if (viewType == TYPE_CONTENT) return adapter.onCreateContentViewHolder(parent);
            for (IndexableHeaderAdapter header : headers) {
                if (header.getItemViewType() == viewType) return header.onCreateContentViewHolder(parent);
            }
            throw new IllegalStateException("no header adapter has view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = rows.get(position);
            IndexableHeaderAdapter header = rowHeaders.get(position);
            if (row.isTitle()) {
                adapter.onBindTitleViewHolder(holder, row.getIndexTitle());
                holder.itemView.setOnClickListener(v -> {
                    if (adapter.titleClickListener != null) {
                        adapter.titleClickListener.onItemClick(v, holder.getAdapterPosition(), row.getIndexTitle());
                    }
                });
            } else if (header != null) {
                header.onBindContentViewHolder(holder, row.getData());
            } else {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.getData());
                holder.itemView.setOnClickListener(v -> {
                    if (adapter.contentClickListener != null) {
                        adapter.contentClickListener.onItemClick(v, row.getOriginalPosition(), holder.getAdapterPosition(), row.getData());
                    }
                });
            }
        }
    }
}
