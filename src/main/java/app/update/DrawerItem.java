/*
 * Immutable pair of an int icon value and a title string, both fixed in the constructor.
 */
package app.update;

/** 侧边菜单项 */
public class DrawerItem {
    private final int icon;
    private final String title;

    public DrawerItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
