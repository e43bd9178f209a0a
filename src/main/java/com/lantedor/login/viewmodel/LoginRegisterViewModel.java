/*
 * Holds one phone number string as observable LiveData; each value set is delivered to every
 * active observer.
 */
package com.lantedor.login.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * <pre>
 *     desc   : 登录、注册时公共的 viewModel
 * </pre>
 */
public class LoginRegisterViewModel extends ViewModel {
    public MutableLiveData<String> phoneLiveData = new MutableLiveData<>();
}
