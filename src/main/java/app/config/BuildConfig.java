package app.config;

/**
 * 应用构建配置类
 * 定义应用的版本信息、构建类型等基础配置
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;  // 调试模式开关
    public static final int VERSION_CODE = 14;  // 版本代码
    public static final String VERSION_NAME = "1.0.4";  // 版本名称
    public static final String VERSION_SUFFIX = "";  // 版本后缀
    public static final String BUILD_TYPE = "release";  // 构建类型
}
