// Stand-in for IndexableAdapter (me.yokeyword.indexablerv): sorts its items by the pinyin of their index field
// into groups A-Z (others under "#"), makes the title and item rows, and reports clicks on them.
package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    private static Transliterator pinyin;

    List<EntityWrapper<T>> rows = new ArrayList<>();
    int compareMode;
    OnItemContentClickListener<T> contentClickListener;
    OnItemTitleClickListener titleClickListener;
    Runnable onDataChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Groups and sorts the items (by first letter; with compare mode 1 by the whole pinyin) and shows them. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        List<Object[]> keyed = new ArrayList<>(); // {pinyin, original position}
        for (int i = 0; i < datas.size(); i++) {
            keyed.add(new Object[]{pinyin(datas.get(i).getFieldIndexBy()), i});
        }
        Collections.sort(keyed, (a, b) -> {
            String pa = (String) a[0], pb = (String) b[0];
            int byLetter = letter(pa).compareTo(letter(pb));
            if (byLetter != 0) return "#".equals(letter(pa)) ? 1 : "#".equals(letter(pb)) ? -1 : byLetter;
            return compareMode == 1 ? pa.compareTo(pb) : 0;
        });
        List<EntityWrapper<T>> result = new ArrayList<>();
        String group = null;
        for (Object[] k : keyed) {
            String letter = letter((String) k[0]);
            if (!letter.equals(group)) {
                group = letter;
                result.add(new EntityWrapper<>(letter, letter, null, -1, true));
            }
            int position = (Integer) k[1];
            result.add(new EntityWrapper<>(letter, letter, datas.get(position), position, false));
        }
        rows = result;
        if (onDataChanged != null) onDataChanged.run();
        if (callback != null) callback.onFinished(result);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        titleClickListener = listener;
    }

    private static synchronized String pinyin(String text) {
        if (text == null) return "";
        if (pinyin == null) pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        return pinyin.transliterate(text).toUpperCase(Locale.ROOT);
    }

    private static String letter(String pinyin) {
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
