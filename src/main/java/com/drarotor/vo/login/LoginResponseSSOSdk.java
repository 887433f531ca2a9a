/*
 * Holds a user profile and session from a single sign-on login: names, contact details, address
 * parts, birth date, gender, picture, auth token, session ID and name, status and two user IDs.
 * All eighteen fields are strings, each read from the JSON key in its @SerializedName, so a key
 * can differ from its field name, as with gender from "user_gender" and sessId from "sessid".
 * Every setter stores its argument as is, and every getter returns the stored value.
 */
package com.drarotor.vo.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponseSSOSdk {
	@SerializedName("address")
	private String address;
	@SerializedName("authtoken")
	private String authToken;
	@SerializedName("city")
	private String city;
	@SerializedName("country")
	private String country;
	@SerializedName("dob")
	private String dob;
	@SerializedName("first_name")
	private String firstName;
	@SerializedName("user_gender")
	private String gender;
	@SerializedName("last_name")
	private String lastName;
	@SerializedName("mail")
	private String mail;
	@SerializedName("mobile_number")
	private String mobileNumber;
	@SerializedName("user_picture")
	private String picture;
	@SerializedName("sessid")
	private String sessId;
	@SerializedName("session_name")
	private String sessionName;
	@SerializedName("state")
	private String state;
	@SerializedName("status")
	private String status;
	/**
	 * uid and user_id are two separate fields read from the keys "uid" and "user_id"; setting one
	 * leaves the other unchanged.
	 */
	@SerializedName("uid")
	private String uid;
	@SerializedName("user_id")
	private String user_id;
	@SerializedName("zipcode")
	private String zipcode;
	
	/**
	 * The parameter email goes into the mail field, which is read from the JSON key "mail".
	 */
	public void setMail(String email){
		mail = email;
	}
	public void setMobileNumber(String mobile_number){
		mobileNumber = mobile_number;
	}
	public void setPicture(String user_picture){
		picture = user_picture;
	}
	public void setSessId(String sesssion_id){
		sessId = sesssion_id;
	}
	public void setSessionName(String session_name){
		sessionName = session_name;
	}
	public void setState(String state_name){
		state = state_name;
	}
	public void setStatus(String sts){
		status = sts;
	}
	/**
	 * Despite its parameter name, this writes uid; setUser_id is the method that writes the
	 * user_id field.
	 */
	public void setUid(String user_id){
		uid = user_id;
	}
	public void setUser_id(String _user_id){
		user_id = _user_id;
	}
	public void setZipcode(String zip_code){
		zipcode = zip_code;
	}
	
	public String getAddress(){
		return address;
	}
	public String getAuthToken(){
		return authToken;
	}
	public String getCity(){
		return city;
	}
	public String getCountry(){
		return country;
	}
	public String getDob(){
		return dob;
	}
	public String getFirstName(){
		return firstName;
	}
	public String getGender(){
		return gender;
	}
	public String getLastName(){
		return lastName;
	}
	public String getMail(){
		return mail;
	}
	public String getMobileNumber(){
		return mobileNumber;
	}
	public String getPicture(){
		return picture;
	}
	public String getSessId(){
		return sessId;
	}
	public String getSessionName(){
		return sessionName;
	}
	public String getState(){
		return state;
	}
	public String getStatus(){
		return status;
	}
	public String getUid(){
		return uid;
	}
	public String getUser_id(){
		return user_id;
	}
	public String getZipcode(){
		return zipcode;
	}
	
	/**
	 * These setters complete the set, so every field has both a setter and a getter.
	 */
	public void setAddress(String address_val){
		address = address_val;
	}
	public void setAuthToken(String auth_token_val){
		authToken = auth_token_val;
	}
	public void setCity(String city_val){
		city = city_val;
	}
	public void setCountry(String country_val){
		country = country_val;
	}
	public void setDob(String dob_val){
		dob = dob_val;
	}
	public void setFirstName(String first_name_val){
		firstName = first_name_val;
	}
	public void setGender(String gender_val){
		gender = gender_val;
	}
	public void setLastName(String last_name_val){
		lastName = last_name_val;
	}
}
