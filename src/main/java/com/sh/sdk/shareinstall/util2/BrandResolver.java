/*
 * Maps the device manufacturer string to a display brand name through a fixed table with lowercase
 * keys, filled once by the constructor. The holder class creates the single shared instance on the
 * first getInstance call, and JVM class initialization makes that creation thread-safe.
 */
package com.sh.sdk.shareinstall.util2;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BrandResolver {

    private Map<String, String> brandNames = new HashMap<String, String>();

    public static BrandResolver getInstance() {
        return InstanceHolder.instance;
    }

    private BrandResolver() {
        initBrands();
    }

    private static class InstanceHolder {
        private static final BrandResolver instance = new BrandResolver();
    }

    /**
     * 获取品牌名
     */
    private String lookupBrand(String manufacturer) {
        // Default label returned for a null or empty manufacturer, or for one that is not in the
        // table.
        String brand = "其他";

        if (brandNames == null) {
            return brand;
        }

        if (TextUtils.isEmpty(manufacturer)) {
            return brand;
        }

        // Keys are stored lowercase, so matching ignores case: "Xiaomi" becomes "xiaomi" and
        // yields 小米.
        if (brandNames.containsKey(manufacturer.toLowerCase())) {
            brand = brandNames.get(manufacturer.toLowerCase());
        }

        return brand;
    }

    public String getBrand() {
        return lookupBrand(android.os.Build.MANUFACTURER);
    }


    /**
     * Also run by the constructor; calling it again only overwrites the same keys with the same
     * values. Matching uses the whole lowercased manufacturer, so any other spelling falls back to
     * the default.
     */
    public void initBrands() {
        //三星
        brandNames.put("samsung", "三星");
        //华为
        brandNames.put("huawei", "华为");
        //小米
        brandNames.put("xiaomi", "小米");
        //一加
        brandNames.put("oneplus", "一加");
        //OPPO
        brandNames.put("oppo", "OPPO");
        //金立
        brandNames.put("gionee", "金立");
        //魅族
        brandNames.put("meizu", "魅族");
        //vivo
        brandNames.put("vivo", "VIVO");
        //中兴
        brandNames.put("zte", "中兴");
        //联想
        brandNames.put("lenovo", "联想");
        //国美
        brandNames.put("gome", "国美");
        //摩托罗拉
        brandNames.put("motorola", "摩托罗拉");
        //锤子
        brandNames.put("smartisan", "锤子");
        //360
        brandNames.put("360", "360");
        //诺基亚
        brandNames.put("nokia", "诺基亚");
        //HTC
        brandNames.put("htc", "HTC");
        //LG
        brandNames.put("lg", "LG");
        //TCL
        brandNames.put("tcl", "TCL");
        //索尼
        brandNames.put("sony", "索尼");
        //夏普
        brandNames.put("sharp", "夏普");
        //酷派
        brandNames.put("coolpad", "酷派");
    }
}
