package com.ralnodor.module.shoot.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.base.activity.BaseActivity;

/**
 * Test host standing in for HomeViewAty (not in this build yet): a module BaseActivity that shows one
 * page fragment over the whole window, as HomeViewAty's pager does.
 */
public class FragmentHostAty extends BaseActivity {

    public static Class<? extends Fragment> pageClass;

    @Override
    protected int getLayoutId() {
        return R.layout.shoot_aty_omnibearing_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, pageClass.newInstance(), "page")
                        .commitNow();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
