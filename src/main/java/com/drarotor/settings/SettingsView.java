/*
 * Settings view interface that declares no methods at all.
 */
package com.drarotor.settings;

public interface SettingsView  {


}
