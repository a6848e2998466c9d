package com.tortevia.pingtai.service;

import cn.jpush.android.service.JCommonService;

/**
 * JPush通用的Service，可以继承他来完成用户的 Service 定义，也可以在 AndroidManifest 中 将下面 Service 配置拷贝到你应用的
 * AndroidManifest.xml 中。
 */
public class PushService extends JCommonService {
}
