/*
 * Base Android Fragment that inflates getLayoutId() into the container without attaching it, then
 * in onViewCreated binds ButterKnife before calling initView and initData, so both hooks see
 * injected views and initData runs after initView. The helpers reach the host through requireView,
 * requireContext and requireActivity, which throw IllegalStateException when the fragment has no
 * view or is detached.
 */
package app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belnofen.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * Fragment 基类：onCreateView 加载 getLayoutId()，视图创建后绑定 ButterKnife → initView() → initData()
 * @param <A> 宿主 Activity
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment {

    /** 布局 id */
    public abstract int getLayoutId();

    /** 初始化控件 */
    public abstract void initView();

    /** 初始化数据 */
    public abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view itself;
        // container only supplies layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Erasure makes this a cast to BaseActivity at run time; the result is null while the
        // fragment is detached.
        return (A) getActivity();
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return requireView().findViewById(id);
    }

    public void toast(CharSequence text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** 关闭宿主 Activity */
    public void finish() {
        requireActivity().finish();
    }
}
