/*
 * The fields are private, with getters only for the province list, each province's city list and
 * each city's text. Any list that was never set comes back null, not empty.
 */
package com.calnovex.paotuan.bean;

import java.util.List;

/** The asset cityjson: provinces, each with its cities. */
public class MeCityBean {
    private List<ProvinceBean> province;

    public List<ProvinceBean> getProvince() {
        return province;
    }

    public static class ProvinceBean {
        private String text;
        private List<CityBean> city;

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
