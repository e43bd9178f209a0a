/*
 * Copies the launch intent's extras into the matching fields of a WebviewActivity when ARouter
 * injection is requested, so the activity reads its route parameters as plain fields.
 */
package com.renmera.webview.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebviewActivity; any other object fails this cast.
    WebviewActivity substitute = (WebviewActivity)target;
    // String extras are read without a default, so a missing key sets the field to null and
    // overwrites any value it held.
    substitute.detail = substitute.getIntent().getStringExtra("url");
    substitute.backBehavior = substitute.getIntent().getStringExtra("backBehavior");
    // Boolean extras fall back to the field's current value, so a missing key keeps whatever the
    // activity already computed, such as showProgress in initData.
    substitute.supportNativePullToRefresh = substitute.getIntent().getBooleanExtra("pullRefresh", substitute.supportNativePullToRefresh);
    substitute.showProgress = substitute.getIntent().getBooleanExtra("showProgress", substitute.showProgress);
    substitute.prefetchLocation = substitute.getIntent().getBooleanExtra("prefetchLocation", substitute.prefetchLocation);
    substitute.backgroundColor = substitute.getIntent().getStringExtra("backgroundColor");
    substitute.showOptionMenu = substitute.getIntent().getBooleanExtra("showOptionMenu", substitute.showOptionMenu);
    substitute.canPullDown = substitute.getIntent().getBooleanExtra("canPullDown", substitute.canPullDown);
    substitute.showClose = substitute.getIntent().getStringExtra("showClose");
  }
}
