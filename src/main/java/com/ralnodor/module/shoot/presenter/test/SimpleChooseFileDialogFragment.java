/*
 * A bottom sheet that lists the entries of one directory. Tapping an entry passes its File to the
 * host context and then dismisses the sheet. The host must implement OnClickFileListener for the
 * callback to happen. The directory comes from the arguments, or else defaults to project_json
 * under the app's external files directory. The listing is read once when the view is created.
 * Subdirectories appear as plain entries, and tapping one selects it rather than opening it.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnodor.module.shoot.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用来在列表中选择文件的对话框
 */
public class SimpleChooseFileDialogFragment extends BottomSheetDialogFragment {

    /**
     * Argument key for the directory path.
     */
    private static final String EXTRA_PATH = "EXTRA_PATH";

    RecyclerView recyclerView;
    ListAdapter<File, FileViewHolder> adapter;
    /**
     * Set only when the host context implements OnClickFileListener. Otherwise it stays null and
     * taps on files do nothing.
     */
    OnClickFileListener onClickFileListener;

    /**
     * 传入打开的目录
     */
    public static SimpleChooseFileDialogFragment newInstance(@Nullable String fullPath) {
        // A null or empty path makes getExtraPath fall back to the default directory.
        Bundle args = new Bundle();
        args.putString(EXTRA_PATH, fullPath);
        SimpleChooseFileDialogFragment fragment = new SimpleChooseFileDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnClickFileListener) {
            onClickFileListener = (OnClickFileListener) context;
        }
    }

    /**
     * Uses the argument path if it is non-empty, else project_json under the app's external files
     * directory. Returns null only when no argument path is given and the fragment has no context.
     */
    public String getExtraPath() {
        String path = null;
        Bundle args = getArguments();
        if (args != null && args.containsKey(EXTRA_PATH)) {
            path = args.getString(EXTRA_PATH);
        }
        if (TextUtils.isEmpty(path)) {
            if (getContext() != null) {
                // 默认取出配置文件根目录
                path = new File(getContext().getExternalFilesDir(null), "project_json").getAbsolutePath();
            } else {
                return null;
            }
        }
        return path;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shoot_frag_choose_file_simple, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new ListAdapter<File, SimpleChooseFileDialogFragment.FileViewHolder>(new DiffUtil.ItemCallback<File>() {
            @Override
            public boolean areItemsTheSame(@NonNull File oldItem, @NonNull File newItem) {
                // File.equals compares abstract paths, so two entries match when they name the
                // same path.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull File oldItem, @NonNull File newItem) {
                // The row text is the file name, which follows from the path, so items equal by
                // path show the same text.
                return true;
            }
        }) {
            @NonNull
            @Override
            public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoot_item_text, parent, false);
                return new FileViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
                holder.bind(getItem(position));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Read once per view creation. Entries created later show up only after the view is
        // rebuilt.
        String path = getExtraPath();
        if (path != null) {
            loadFileNames(path);
        }
    }

    private void loadFileNames(@NonNull String fullPath) {
        File file = new File(fullPath);
        // A missing path or a regular file leaves the list empty.
        if (file.exists() && file.isDirectory()) {
            // listFiles returns null on an I/O error. Its order is not specified, so rows follow
            // whatever order the file system gives.
            File[] files = file.listFiles();
            if (files != null) {
                adapter.submitList(new ArrayList<>(Arrays.asList(files)));
            }
        }
    }


    /**
     * Inner rather than static, so a click can reach the fragment's listener and dismiss().
     */
    class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private File file;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            // Only the text view takes clicks, so parts of the row outside it do not select the
            // file.
            textView.setOnClickListener(this);
        }

        public void bind(@NonNull File file) {
            textView.setText(file.getName());
            this.file = file;
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is being removed or its data changed before layout, so the
            // stale file is not reported.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (onClickFileListener != null && file != null) {
                    onClickFileListener.onChooseFile(file);
                    // The listener runs before the sheet is dismissed.
                    dismiss();
                }
            }
        }
    }


    /**
     * Implemented by the host context and picked up in onAttach.
     */
    public interface OnClickFileListener {
        /**
         * 选中某文件
         */
        void onChooseFile(@NonNull File file);
    }
}
