/*
 * Holds a city id and name, both public, set in the constructor.
 */
package com.solnevik.upclub.event;

public class DateCityChange {
    public int cityId;
    public String cityName;

    public DateCityChange(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
