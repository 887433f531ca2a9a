package com.drarotor.vo.topnews.weather;

/**
 * The "main" block of WeatherResponse. No member of it is read, so it keeps no fields.
 */
public class Main {
}
