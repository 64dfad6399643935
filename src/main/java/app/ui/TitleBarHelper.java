package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hjq.bar.TitleBar;

/**
 * 标题栏辅助类
 * 提供对标题栏组件的常用操作封装
 */
public final class TitleBarHelper {

    /**
     * 从父视图组中查找 TitleBar 组件
     * @param host 标题栏宿主
     * @param group 父视图组
     * @return 找到的 TitleBar，未找到返回 null
     */
    public static TitleBar findTitleBar(TitleHost host, ViewGroup group) {
        if (group == null) {
            return null;
        }
        // 遍历子视图查找 TitleBar
        for (int i = 0; i < group.getChildCount(); i++) {
            View childView = group.getChildAt(i);
            if (childView instanceof TitleBar) {
                return (TitleBar) childView;
            }
            // 递归查找子ViewGroup
            if (childView instanceof ViewGroup) {
                TitleBar titleBar = host.findTitleBar((ViewGroup) childView);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 设置标题栏左侧图标资源
     * @param host 标题栏宿主
     */
    public static void setLeftIconRes(TitleHost host,int resId) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setLeftIcon(resId);
        }
    }

    /**
     * 设置标题栏左侧图标
     * @param host 标题栏宿主
     * @param leftIcon 图标 Drawable
     */
    public static void setLeftIcon(TitleHost host,Drawable leftIcon) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setLeftIcon(leftIcon);
        }
    }

    /**
     * 设置标题栏右侧图标
     * @param host 标题栏宿主
     */
    public static void setRightIconRes(TitleHost host,int resId) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setRightIcon(resId);
        }
    }

    /**
     * 设置标题栏左侧标题文本
     * @param host 标题栏宿主
     * @param title 标题文本
     */
    public static void setLeftTitle(TitleHost host,CharSequence title) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setLeftTitle(title);
        }
    }

    /**
     * 设置标题栏左侧标题资源
     * @param host 标题栏宿主
     */
    public static void setLeftTitleRes(TitleHost host,int resId) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setLeftTitle(resId);
        }
    }

    /**
     * 设置标题栏右侧图标
     * @param host 标题栏宿主
     * @param rightIcon 图标 Drawable
     */
    public static void setRightIcon(TitleHost host ,Drawable  rightIcon) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setRightIcon(rightIcon);
        }
    }

    /**
     * 设置标题栏右侧标题资源
     * @param host 标题栏宿主
     */
    public static void setRightTitleRes(TitleHost host,int resId) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setRightTitle(resId);
        }
    }

    /**
     * 设置标题栏右侧标题文本
     * @param host 标题栏宿主
     * @param title 标题文本
     */
    public static void setRightTitle(TitleHost host,CharSequence title) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setRightTitle(title);
        }
    }

    /**
     * 设置标题栏标题资源
     * @param host 标题栏宿主
     */
    public static void setTitleRes(TitleHost host,int resId) {
        if (host.getTitleBar() != null) {
            host.setTitle(host.getTitleBar().getResources().getString(resId));
        }
    }

    /**
     * 设置标题栏标题文本
     * @param host 标题栏宿主
     * @param title 标题文本
     */
    public static void setTitle(TitleHost host,CharSequence title) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setTitle(title);
        }
    }

    /**
     * 获取标题栏右侧图标
     * @param host 标题栏宿主
     * @return 右侧图标 Drawable
     */
    @Nullable
    public static Drawable getRightIcon(TitleHost host) {
        if (host.getTitleBar() != null) {
            return host.getTitleBar().getRightIcon();
        }
        return null;
    }

    /**
     * 获取标题栏右侧标题文本
     * @param host 标题栏宿主
     * @return 标题文本
     */
    public static CharSequence getRightTitle(TitleHost host) {
        if (host.getTitleBar() != null) {
            return host.getTitleBar().getRightTitle();
        }
        return "";
    }

    /**
     * 获取标题栏左侧图标
     * @param host 标题栏宿主
     * @return 左侧图标 Drawable
     */
    @Nullable
    public static Drawable getLeftIcon(TitleHost host) {
        if (host.getTitleBar() != null) {
            return host.getTitleBar().getLeftIcon();
        }
        return null;
    }

    /**
     * 获取标题栏左侧标题文本
     * @param host 标题栏宿主
     * @return 标题文本
     */
    public static CharSequence getLeftTitle(TitleHost host) {
        if (host.getTitleBar() != null) {
            return host.getTitleBar().getLeftTitle();
        }
        return "";
    }

    /**
     * 标题栏左侧点击事件回调
     * @param view 被点击的视图
     */
    public static void onLeftClick(TitleHost host,View view) {}

    /**
     * 标题栏标题点击事件回调
     * @param view 被点击的视图
     */
    public static void onTitleClick(TitleHost host,View view) {}

    /**
     * 标题栏右侧点击事件回调
     * @param view 被点击的视图
     */
    public static void onRightClick(TitleHost host,View view) {}
}
