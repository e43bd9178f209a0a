/*
 * Shares three Boolean LiveData flags through one singleton; none starts with a value, so
 * observers get nothing until one is set.
 */
package com.lantedor.littacoach.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 *描述：This is ViewModel Main
 */
object ViewModleMain : ViewModel(){
    var isShowWindow = MutableLiveData<Boolean>()
    var isShowSuspendWindow = MutableLiveData<Boolean>()
    /*悬浮窗是否可见*/
    var isVisible = MutableLiveData<Boolean>()
}
