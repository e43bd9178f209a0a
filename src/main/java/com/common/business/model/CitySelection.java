/*
 * Wraps a city model whose setters return the same instance, so a city can be built in one chained
 * expression.
 */
package com.common.business.model;

public class CitySelection {

    /**
     * 城市model
     */
    public static class CityInfo {
        /**
         * Package-private, so outside this package they are read through the getters only.
         */
        int cityId;
        String cityName;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public CityInfo setCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        public CityInfo setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }
    }

}
