package com.drarotor.ui.home;

import com.drarotor.common.BaseActivity;

/**
 * The type under which the DI graph (ActivityBindingModule, HomeScreenModule) keys the injector of
 * the previous home screen, HomeActivity. Injectors are looked up by exact runtime class, and
 * HomeActivity itself is not in the build, so no instance is ever injected through this key; the
 * current home is HomeActivityRevamp, which has its own injector.
 */
public abstract class HomeActivityInjectorTarget extends BaseActivity {
}
