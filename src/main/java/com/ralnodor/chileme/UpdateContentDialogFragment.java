/*
 * Dialog of the update content after an upgrade: each version's number and text, with a close action
 * that goes on into the app and a review action that opens the store page. The host activity is the
 * Listener.
 */
package com.ralnodor.chileme;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ralnodor.chileme.bean.UpdateContentList;
import com.ralnodor.module.shoot.data.bean.VersionBean;

public class UpdateContentDialogFragment extends DialogFragment {

    /**
     * The list is kept in the fragment arguments, which the system restores when it recreates the
     * dialog, for example after rotation.
     */
    private static final String ARG_CONTENT = "ARG_CONTENT";

    public interface Listener {

        void onClickReview();

        void onClickedClose();
    }

    /**
     * Arguments are used instead of a constructor because a recreated fragment is built with the
     * no-argument constructor and gets back only its arguments.
     */
    public static UpdateContentDialogFragment newInstance(UpdateContentList updateContentList) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTENT, updateContentList);
        UpdateContentDialogFragment fragment = new UpdateContentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires creation through newInstance: the arguments and the list are read without null
        // checks.
        UpdateContentList content = (UpdateContentList) getArguments().getSerializable(ARG_CONTENT);
        StringBuilder message = new StringBuilder();
        for (VersionBean version : content.versions) {
            // Versions are separated by a blank line with none before the first; two versions give
            // "no1\ncontent1\n\nno2\ncontent2".
            if (message.length() > 0) message.append("\n\n");
            message.append(version.no).append('\n').append(version.content);
        }
        // The host activity is cast when the dialog is built, so a host that is not a Listener
        // fails with ClassCastException, and after recreation the new activity is used.
        final Listener listener = (Listener) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.update_content_title, content.end))
                .setMessage(message)
                .setNegativeButton(R.string.update_content_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickedClose();
                    }
                })
                .setPositiveButton(R.string.update_content_review, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickReview();
                    }
                })
                .create();
    }
}
