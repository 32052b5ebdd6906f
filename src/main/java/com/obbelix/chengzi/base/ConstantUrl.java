/*
 * Supplies the random-image address, read from a system property on each call, with a built-in
 * default.
 */
package com.obbelix.chengzi.base;

/**
 * 外部服务地址，可用系统属性改指向（本机运行时指向本地替身服务）
 */
public class ConstantUrl {

    /**
     * 随机图片地址，每次请求返回一张新图
     */
    public static String getRadomImg() {
        return System.getProperty("chengzi.img.url", "https://picsum.photos/1080/1920");
    }
}
