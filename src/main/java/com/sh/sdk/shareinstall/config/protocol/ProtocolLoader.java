/*
 * Checks that SdkConfig sits where its own fields say, then asks ModuleLoader.isLatestVersion
 * whether the protocol module is current. A null context returns true with no checks.
 */
package com.sh.sdk.shareinstall.config.protocol;

import android.content.Context;

import com.sh.sdk.shareinstall.config2.SdkConfig;
import com.sh.sdk.shareinstall.device.DeviceIds;
import com.sh.sdk.shareinstall.device.ModuleLoader;
import com.sh.sdk.shareinstall.util2.CommonUtils;

public class ProtocolLoader extends DeviceIds {

    /**
     * 协议插件的包路径
     */
    private static String protocolPackage = "com/my/sdk/protocol";

    /**
     * SDK包名
     */
    private static String sdkPackage = "com.sh.sdk.shareinstall";

    @Override
    public boolean probe(Context context) throws ClassNotFoundException {
        if (CommonUtils.isNull(context)) {
            return true;
        }

        //如果不是本SDK，一律拒绝
        String packageName = SdkConfig.class.getPackage().getName();
        // With the values shown, package com.sh.sdk.shareinstall.config2 starts with basePackage
        // and the class name equals modelConfigClass, so nothing is thrown.
        if (!packageName.startsWith(SdkConfig.basePackage)
                || !SdkConfig.modelConfigClass.equals(SdkConfig.class.getName())) {
            throw new ClassNotFoundException(SdkConfig.modelConfigClass + " undefine");
        }
        return ModuleLoader.isLatestVersion(context, protocolPackage, sdkPackage);
    }
}
