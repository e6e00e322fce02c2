/*
 * Has the same shape as SearchFoodBean: a boxed Long id that may be null and a name, set through
 * the constructor or the setters.
 */
package com.calnovex.paotuan.bean;

public class SearchHistoryBean {
    private Long id;
    private String name;

    public SearchHistoryBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public SearchHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
