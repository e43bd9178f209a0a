/*
 * Copies the "from" and "router_url" string extras of the launching intent into
 * LoginRegisterActivity's from and closeRouterUrl fields, setting a field to null when its extra
 * is absent; it also looks up a SerializationService.
 */
package com.lantedor.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginRegisterActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginRegisterActivity substitute = (LoginRegisterActivity)target;
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.closeRouterUrl = substitute.getIntent().getStringExtra("router_url");
  }
}
