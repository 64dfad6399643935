package callback;

import com.lzy.okgo.callback.StringCallback;

/**
 * 项目的 OkGo 文本回调：onSuccess(成功)、onError(失败)、onFinish(结束)，均在主线程
 */
public abstract class TextCallback extends StringCallback {
}
