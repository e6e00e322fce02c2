// Stand-in for IndexableEntity (me.yokeyword.indexablerv): an item of an indexed list, grouped by the first letter
// (of the pinyin) of the text it gives.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /**
     * This stub has only the getter; the library's interface also requires setFieldIndexBy and
     * setFieldPinyinIndexBy.
     */
    String getFieldIndexBy();
}
