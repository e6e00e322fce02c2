// Stand-in for EntityWrapper (me.yokeyword.indexablerv): a row of an indexed list, either the title of a group or
// one of its items, with the group's index and the item's place in the list it came from.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {

    private final String index;
    private final String indexTitle;
    private final T data;
    private final int originalPosition;
    private final boolean title;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition, boolean title) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
        this.title = title;
    }

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public T getData() {
        return data;
    }

    /** The item's position in the list it was given in; -1 for a title. */
    public int getOriginalPosition() {
        return originalPosition;
    }

    boolean isTitle() {
        return title;
    }
}
