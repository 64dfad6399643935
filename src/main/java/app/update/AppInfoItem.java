/*
 * Mutable holder of an installed app's name, package name and icon, each null until its setter
 * runs; as an AppItem subclass it fits wherever code is typed to AppItem.
 */
package app.update;

import android.graphics.drawable.Drawable;

/** 本机已安装、可处理磁力链接的应用 */
public class AppInfoItem extends AppItem {
    private String name;
    private String packageName;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
