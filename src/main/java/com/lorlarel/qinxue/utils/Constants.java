package com.lorlarel.qinxue.utils;

import com.lorlarel.qinxue.app.MsApplication;

/**
 * 常量
 */
public class Constants {
    /** 请求缓存数据库所在目录：应用的files目录（类加载时应用已启动） */
    public static final String DBFILE_PATH = MsApplication.getContext().getFilesDir().getAbsolutePath();
}
