package com.garsabex.decoration.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * Empty subclass of the push library's service, so it runs with the library's default behaviour
 * under this app's own class name.
 */
public class MyJCommonService extends JCommonService {
}
