/*
 * Region response made of provinces, each with its cities, shaped for a two-level picker. The
 * picker labels its entries through the toString overrides.
 */
package com.syritra.zhishi.model.resp;

import java.util.List;

public class Provinces {

    /**
     * Null when the data has no list, because nothing here replaces it with an empty one.
     */
    private List<Province> provinces;

    public List<Province> getProvinces() {
        return provinces;
    }

    public static class Province {

        private String provinceName;
        /**
         * Null when a province comes with no cities, so check it before reading the second wheel.
         */
        private List<City> citys;

        public String getProvinceName() {
            return provinceName;
        }

        public List<City> getCitys() {
            return citys;
        }

        /**
         * The label the city picker's first wheel shows.
         */
        @Override
        public String toString() {
            return provinceName;
        }

        public static class City {

            private String citysName;

            public String getCitysName() {
                return citysName;
            }

            /**
             * The label the city picker's second wheel shows.
             */
            @Override
            public String toString() {
                return citysName;
            }
        }
    }
}
