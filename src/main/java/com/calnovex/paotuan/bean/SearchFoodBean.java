/*
 * A mutable pair of a boxed Long id and a name, with an all-fields constructor and an empty one
 * that leaves both null.
 */
package com.calnovex.paotuan.bean;

public class SearchFoodBean {
    private Long id;
    private String name;

    public SearchFoodBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public SearchFoodBean() {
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
