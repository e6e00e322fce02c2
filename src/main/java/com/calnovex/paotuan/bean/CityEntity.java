package com.calnovex.paotuan.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/** A city in the city picker, indexed by its name. */
public class CityEntity implements IndexableEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }
}
