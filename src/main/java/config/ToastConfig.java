package config;

/**
 * Toast 样式，交给 Toaster 初始化；沿用系统默认样式
 */
public class ToastConfig {
}
