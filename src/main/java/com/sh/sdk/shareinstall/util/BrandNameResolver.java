/*
 * Maps the manufacturer reported by the platform to a Chinese display name, and falls back to "其他"
 * when nothing matches. The constructor of a lazily created single instance fills the lookup table
 * once. getBrandName lowercases Build.MANUFACTURER before the lookup, so every table key must stay
 * lowercase.
 */
package com.sh.sdk.shareinstall.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析并获取手机品牌的中文名称
 */

public class BrandNameResolver {
    private Map<String, String> brandNames = new HashMap<>();

    private BrandNameResolver() {
        initBrandNames();
    }

    /**
     * The holder class delays creating the instance until getInstance first runs. JVM class
     * initialization makes that creation happen once, even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final BrandNameResolver INSTANCE = new BrandNameResolver();
    }

    public static BrandNameResolver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns "其他" for an empty manufacturer or one not in the table. For example, "Xiaomi"
     * becomes "xiaomi" and resolves to "小米".
     */
    private String resolveBrandName(String manufacturer) {
        if (brandNames == null) {
            return "其他";
        }
        if (TextUtils.isEmpty(manufacturer)) {
            return "其他";
        }
        if (brandNames.containsKey(manufacturer.toLowerCase())) {
            return brandNames.get(manufacturer.toLowerCase());
        }
        return "其他";
    }

    public String getBrandName() {
        return resolveBrandName(Build.MANUFACTURER);
    }

    /**
     * Public, so a second call only overwrites the same keys with the same values.
     */
    public void initBrandNames() {
        brandNames.put("samsung", "三星");
        brandNames.put("huawei", "华为");
        brandNames.put("xiaomi", "小米");
        brandNames.put("oneplus", "一加");
        brandNames.put("oppo", "OPPO");//欧珀
        brandNames.put("gionee", "金立");//金立国产品牌
        brandNames.put("meizu", "魅族");//魅族国产品牌
        brandNames.put("vivo", "VIVO");//步步高国产品牌
        brandNames.put("zte", "中兴");//中兴国产品牌

        brandNames.put("lenovo", "联想");//联想

        // 其他品牌
        brandNames.put("gome", "国美");
        brandNames.put("motorola", "摩托罗拉");
        brandNames.put("smartisan", "锤子");
        brandNames.put("360", "360");
        brandNames.put("nokia", "诺基亚");
        brandNames.put("htc", "HTC");
        brandNames.put("lg", "LG");
        brandNames.put("tcl", "TCL");
        brandNames.put("sony", "索尼");
        brandNames.put("sharp", "夏普");
        brandNames.put("coolpad", "酷派");
    }
}
