/*
 * Test host for EditBottomViewFrag: on first creation it places the fragment in the bottom
 * container and registers itself as the fragment's edit-state listener.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.ralnodor.module.shoot.R;
import com.ralnodor.module.shoot.presenter.editor.bottom.EditBottomViewFrag;

public class EditBottomSheetActivity extends AppCompatActivity implements EditBottomViewFrag.OnEditStateListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditBottomSheetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoot_activity_edit_bottom_sheet);
        // A restored instance returns here, leaving fragment setup to the fragment manager.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup reuses an existing fragment. Only a missing one is created and added with
        // replace under that same tag, so the next lookup finds it.
        EditBottomViewFrag fragment = (EditBottomViewFrag) fragmentManager.findFragmentByTag(EditBottomViewFrag.TAG);
        if (fragment == null) {
            fragment = new EditBottomViewFrag();
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_container_bottom, fragment, EditBottomViewFrag.TAG)
                    .commit();
        }

        fragment.setOnEditStateListener(this);
    }

    @Override
    public void onEditHidden(boolean isHidden) {

    }
}
