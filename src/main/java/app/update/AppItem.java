package app.update;

/** 可打开磁力链接的应用（配置中的应用或已安装的应用） */
public class AppItem {
}
