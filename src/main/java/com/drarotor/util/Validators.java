/*
 * Static boolean checks on user input, built on Android's Patterns and on regular expressions.
 */
package com.drarotor.util;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validators for various data
 */

public class Validators {

    /**
     * check valid phone for mobile or email input
     */
    public static boolean isValidPhoneInput(String phoneInput) {
        boolean isValid = false;
        if (phoneInput != null) {
            // Input that matches the email pattern is refused first, so only 10-character phone
            // numbers pass, and null returns false.
            if (isValidEmail(phoneInput)) {
                return false;
            } else if (isPhoneNumber(phoneInput)) {
                return true;
            }
        }
        return isValid;
    }

    /**
     * Check valid Email
     */
    public static boolean isValidEmail(final CharSequence email) {
        if (email == null) return false;
        else return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * check no space between
     */
    public static boolean hasNoSpaces(String text) {
        return text.contains(" ") ? false : true;
    }

    public static boolean isValidName(String name) {
        // Allows letters, digits, dot, whitespace, comma and hyphen, up to 150 characters, so an
        // empty name matches.
        String regex = "[a-zA-Z0-9.\\s,-]{0,150}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(name);
        return m.matches();
    }

    public static boolean isValidLetters(String name) {
        // Allows only letters, dot and whitespace, up to 15 characters, so an empty string
        // matches.
        String regex = "[a-zA-Z.\\s]{0,15}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(name);
        return m.matches();
    }


    public static boolean isValidPassword(String passwordInput) {
        boolean isValid = true;

        // Requires 6 to 15 characters, at least one digit, one of !@#$%^&*_? and no whitespace.
        // "abc12!" matches, while "abcdef!" fails for lack of a digit.
        String regex = "(?=^.{6,15}$)(?=.*\\d)(?=.*[!@#$%^&*_?])(?!.*\\s).*$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(passwordInput);
        isValid = m.matches();
        if (isValid) {
            return hasNoSpaces(passwordInput);
        }
        return isValid;
    }


    /**
     * Check phone with len
     */
    public static boolean isPhoneNumber(String strPhoneNumber) {
        boolean isValid = false;
        if (strPhoneNumber != null) {
            // The length is checked before Patterns.PHONE, so any separator characters count
            // toward the 10.
            if (strPhoneNumber.length() != 10) {
                return false;
            } else return Patterns.PHONE.matcher(strPhoneNumber).matches();
        }

        return isValid;
    }
}
