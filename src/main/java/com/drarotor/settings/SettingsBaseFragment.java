/*
 * Abstract settings fragment base that adds no members to BaseHomeFragment.
 */
package com.drarotor.settings;

import com.drarotor.BaseHomeFragment;

public abstract class SettingsBaseFragment extends BaseHomeFragment {
}
