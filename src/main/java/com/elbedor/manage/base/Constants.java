/*
 * Shared constants for click timing, a download directory, banner rotation interval, a
 * clipped-bitmap result key, sample image, GIF and video addresses, and a local HTML asset path.
 * Several fields are public static but not final, so any class can reassign them at runtime.
 */
package com.elbedor.manage.base;

/**
 * 常量管理
 */

public class Constants {
    public static final long FastClickTime = 300;
    public static final String FILE_DIR = "/sdcard/Downloads/test/";

    /**
     * Not final, so any code can change the banner interval at runtime.
     */
    public static long BINNER_DURATION = 4000; //banner 轮播时间

    public static String RESULT_CLIPPED_BITMAP = "result_clipped_bitmap";

    //测试图片、视频地址
    public static String ImageTestUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1531306046567&di=7fb08ae7e0500bd1bf7508cff6b778c3&imgtype=0&src=http%3A%2F%2Fs2.lvjs.com.cn%2Fuploads%2Fpc%2Fplace2%2F2016-04-18%2Fdc779441-e06b-4297-91b8-b0f1c620dc94.jpg";

    //gif 测试
    public static String ImageGigTestUrl = "https://02.imgmini.eastday.com/mobile/20170914/20170914161822_45be6fe84fcdfce23d1cddd211c0061c_1.gif";

    public static String VideoTestrl = "http://v4.music.126.net/20180712181454/0426616760036ea5ec5303bf3fbfa328/web/cloudmusic/NDE4MTMxMzI=/4cbd26cde18e8ba069fb8d8586e2796b/fc31b23af389129e24eaf57bb89b6a4d.mp4";

    /** 本地HTML页面 */
    public static final String LocalHtml = "html/template.html";
}
