/*
 * Lets a validator pass first- and last-name error messages to the screen.
 */
package com.drarotor.ui.editprofile;

public interface ProfileErrorView {
    void showLastNameError(String error);

    void showFirstNameError(String error);
}
