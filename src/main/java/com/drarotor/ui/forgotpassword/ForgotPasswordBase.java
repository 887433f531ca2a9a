/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.drarotor.ui.forgotpassword;

public abstract class ForgotPasswordBase {
}
