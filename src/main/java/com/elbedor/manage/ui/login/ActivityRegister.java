package com.elbedor.manage.ui.login;

import com.elbedor.manage.base.BaseActivity;

/**
 * 注册（登录页隐藏了它的入口，服务端也没有注册接口）
 */
public class ActivityRegister extends BaseActivity {
}
