/*
 * Same shape as DateCityChange: public city id and name, set at construction.
 */
package com.solnevik.upclub.event;

public class SquareCityChange {
    public int cityId;
    public String cityName;

    public SquareCityChange(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
