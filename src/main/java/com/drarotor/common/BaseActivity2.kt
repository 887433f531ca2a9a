package com.drarotor.common

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the full-screen detail activities that are not injected (photo, gallery, magazine,
 * scorecard, visual story).
 */
open class BaseActivity2 : AppCompatActivity()
