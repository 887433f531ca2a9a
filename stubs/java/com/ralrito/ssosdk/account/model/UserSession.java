// Stand-in for the SSO sign-in SDK (not served): the signed-in user's session and profile.
package com.ralrito.ssosdk.account.model;

public class UserSession {
    String userID;
    String firstName;
    String lastName;
    String mail;
    String mobileNumber;
    String userPicture;
    String userGender;
    String dob;
    String city;
    String authtoken;
    String status;
    String sessid;
    String sessionName;

    /** This session with the non-empty fields of a profile update applied. */
    public UserSession edited(EditProfile profile) {
        UserSession session = new UserSession();
        session.userID = userID;
        session.firstName = pick(profile.firstName, firstName);
        session.lastName = pick(profile.lastName, lastName);
        session.mail = pick(profile.mail, mail);
        session.mobileNumber = pick(profile.mobileNumber, mobileNumber);
        session.userPicture = userPicture;
        session.userGender = profile.gender == null ? userGender : profile.gender == com.ralrito.ssosdk.enums.Gender.FEMALE ? "F" : "M";
        session.dob = pick(profile.dob, dob);
        session.city = pick(profile.city, city);
        session.authtoken = authtoken;
        session.status = status;
        session.sessid = sessid;
        session.sessionName = sessionName;
        return session;
    }

    private static String pick(String value, String old) {
        return value == null || value.isEmpty() ? old : value;
    }

    public String getUserID() {
        return userID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMail() {
        return mail;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getDob() {
        return dob;
    }

    public String getCity() {
        return city;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public String getStatus() {
        return status;
    }

    public String getSessid() {
        return sessid;
    }

    public String getSessionName() {
        return sessionName;
    }
}
