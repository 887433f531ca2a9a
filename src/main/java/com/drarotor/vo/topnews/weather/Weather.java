package com.drarotor.vo.topnews.weather;

/**
 * One entry of the "weather" list of WeatherResponse. No member of it is read, so it keeps no fields.
 */
public class Weather {
}
