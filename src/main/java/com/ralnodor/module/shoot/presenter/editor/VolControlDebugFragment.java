/*
 * A debug panel, added only when the debug preference is on, that lets a tester type a whole
 * number and send it to the host editor's applyControl as a volume. Nothing happens if the host is
 * not VideoEditorViewAty or applyControl is still null, which is the case before onInitView.
 */
package com.ralnodor.module.shoot.presenter.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.module.shoot.R;

public class VolControlDebugFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shoot_frag_debug_vol_control,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText volEditText = view.findViewById(R.id.edit_volume);

        view.findViewById(R.id.btn_set_volume)
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        try {
                            // Input that is not a number, or is empty, throws
                            // NumberFormatException. The catch below logs it and nothing changes.
                            int value = Integer.parseInt(volEditText.getText().toString());
                            Context context = getContext();
                            if (context instanceof VideoEditorViewAty){
                                // This reads the activity's package-private field directly, so the
                                // value reflects the current editor state.
                                EditApplyControl applyControl = ((VideoEditorViewAty) context).applyControl;
                                if (applyControl != null) {
                                    applyControl.debugSetVolume(value);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
}
