/*
 * Receives broadcasts and acts only on package-added ones. It takes the package name from the
 * intent data and tells PreLoadService about the install. When the package can be launched and its
 * install unlocks a pro feature, it broadcasts an unlock-success intent that carries the package
 * name and a flag asking for a toast.
 */
package com.welrovan.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.charging.util.PreLoadService;
import com.ol.ad.ProFeatureStore;
import com.ol.launcher.util.IntentUtils;

public class AppStateReceiver extends BroadcastReceiver {
	
	@SuppressWarnings("unused")
	private final String className = AppStateReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
        case Intent.ACTION_PACKAGE_ADDED:
            // Called when a new app is installed

            final String packageName;
            // A package-added intent carries a package: URI, whose scheme-specific part is the
            // bare package name. A missing URI leaves the name null, and the emptiness check below
            // skips it.
            if (intent.getData() != null) {
                packageName = intent.getData().getSchemeSpecificPart();
            } else {
                packageName = null;
            }
            
            if(!TextUtils.isEmpty(packageName)) {
                com.charging.util.PreLoadService.onAppInstalled(context, packageName, "ypidxon", "mpidxon");
                
                if (IntentUtils.isAppAvailable(context, packageName)) {
                    // The broadcast is sent only when tryUnlockPackage reports an unlock; an
                    // install that unlocks nothing sends nothing.
                    if (ProFeatureStore.tryUnlockPackage(context, packageName)) {
                        // 如果是app安装导致的解锁成功,那么给用户顶部toast提示一下
                        Intent showUnlockToastIntent = new Intent("com.ol.launcher.UNLOCK_SUC_INTENT");
                        showUnlockToastIntent.putExtra("extra_unlock_toast", true);
                        showUnlockToastIntent.putExtra("extra_unlock_pkg", packageName);
                        
                        context.sendBroadcast(showUnlockToastIntent);
                    }
                }
            }
            
            break;
        default:
            break;
        }
	}

}
