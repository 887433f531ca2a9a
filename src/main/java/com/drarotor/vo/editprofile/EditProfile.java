package com.drarotor.vo.editprofile;

/**
 * Request body for edit_profile. No caller sets any field, so it is sent as an empty object.
 */
public class EditProfile {
}
