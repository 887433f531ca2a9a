package com.drarotor.ui.home;

import com.drarotor.common.BaseActivity;

/**
 * The type under which the DI graph (ActivityBindingModule, HomeScreenModule) builds the injector of
 * the previous home screen, HomeActivity, which extends it. Injectors are looked up by exact runtime
 * class, so the component's map holds that factory under HomeActivity; the current home is
 * HomeActivityRevamp, which has its own injector.
 */
public abstract class HomeActivityInjectorTarget extends BaseActivity {
}
