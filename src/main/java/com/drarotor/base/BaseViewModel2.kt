/*
 * Empty ViewModel base class that other view models can extend.
 */
package com.drarotor.base

import androidx.lifecycle.ViewModel

open class BaseViewModel2 : ViewModel() {

}
