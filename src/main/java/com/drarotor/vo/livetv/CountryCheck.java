/*
 * Holds a location result as four strings: city, continent, country code and region code. With no
 * @SerializedName, Gson matches JSON keys to the snake_case field names country_code and
 * region_code, not to the camel-case getter names.
 */
package com.drarotor.vo.livetv;

public class CountryCheck {
	private String city;
	private String continent;
	private String country_code;
	private String region_code;
	
	public String getCity () {
		return city;
	}
	
	public String getContinent () {
		return continent;
	}
	
	public String getCountryCode () {
		return country_code;
	}
	
	public String getRegionCode () {
		return region_code;
	}
	
	public void setCity (String city) {
		this.city = city;
	}
	
	public void setContinent (String continent) {
		this.continent = continent;
	}
	
	public void setCountryCode (String country_code) {
		this.country_code = country_code;
	}
	
	public void setRegionCode (String region_code) {
		this.region_code = region_code;
	}
}
