// Stand-in for the SSO sign-in SDK (not served): a profile update, in the order the app passes its fields.
package com.ralrito.ssosdk.account.model;

import com.ralrito.ssosdk.enums.Gender;

public class EditProfile {
    final String firstName;
    final String lastName;
    final String dob;
    final Gender gender;
    final String mail;
    final String mobileNumber;
    final String state;
    final String country;
    final String city;
    final String userPicture;

    public EditProfile(String firstName, String lastName, String dob, Gender gender, String mail, String mobileNumber,
                       String state, String country, String city, String userPicture) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.dob = dob;
        this.gender = gender;
        this.mail = mail;
        this.mobileNumber = mobileNumber;
        this.state = state;
        this.country = country;
        this.city = city;
        this.userPicture = userPicture;
    }
}
