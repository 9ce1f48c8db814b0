/*
 * Serializable record of one app: package name, icon resource, name, and an optional description
 * and download URL. Identity rests on the package name alone, compared ignoring case, so the same
 * app built in different ways is still found in a list.
 */
package telmetor.me.myapps;

import android.text.TextUtils;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String packageName;
    private int iconRes;
    private String name;
    private String desc;
    private String url;

    public AppInfo(String pkg, int iconRes, String name) {
        this.packageName = pkg;
        this.iconRes = iconRes;
        this.name = name;
    }

    public AppInfo(String pkg, int iconRes, String name, String desc) {
        this.packageName = pkg;
        this.iconRes = iconRes;
        this.name = name;
        this.desc = desc;
    }

    public AppInfo(String pkg, int iconRes, String name, String desc, String url) {
        this.packageName = pkg;
        this.iconRes = iconRes;
        this.name = name;
        this.desc = desc;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * An empty or null url falls back to AppList.coolApkUrl for the package. For example, the
     * third entry of AppList.buildAppList is built without a URL, so this returns the generated
     * link.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return AppList.coolApkUrl(packageName);
        }
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AppInfo) {
            return ((AppInfo) obj).packageName.equalsIgnoreCase(packageName);
        }
        return false;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
