/*
 * Lets the user edit a text file whose absolute path arrives as an intent extra, then hands a path
 * back to the caller through startActivityForResult. onCreate reads the file into the EditText and
 * keeps the loaded text in origContent. onClickOk compares the current text with origContent.
 * Unchanged text returns the original path. Changed text is written to a sibling file and that
 * path is returned under the same extra key. If the read fails or the write fails, the page closes
 * without a result.
 */
package com.ralnodor.module.shoot.presenter.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aliyun.common.utils.IOUtils;
import com.ralnodor.module.shoot.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 该页面用来编辑JSON
 *
 */
public class EditConfigJsonActivity extends AppCompatActivity {

    /**
     * Key for the file path in both directions: the input path in the launch intent and the chosen
     * path in the result intent.
     */
    public static final String EXTRA_PATH = "EXTRA_PATH";

    private static final String TAG = EditConfigJsonActivity.class.getSimpleName();

    private EditText editText;

    /**
     * Text as first shown in the editor. It stays null when the file could not be read, and
     * onClickOk checks that first.
     */
    private String origContent;

    public static void start(Activity activity, int code, String origAbsoluteFilePath) {
        Intent intent = new Intent(activity, EditConfigJsonActivity.class);
        intent.putExtra(EXTRA_PATH, origAbsoluteFilePath);
        // The result arrives in the caller's onActivityResult under the given request code.
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shoot_activity_edit_config_json);
        editText = findViewById(R.id.edit_content);

        String escapePath = getIntent().getStringExtra(EXTRA_PATH);
        try (InputStream inputStream = new FileInputStream(escapePath)) {
            List<String> lines = IOUtils.readLines(inputStream);
            editText.setText(null);
            // Lines are appended with no separator, so the editor shows them joined end to end.
            // origContent is captured after the loop so the later comparison sees that same joined
            // form.
            for (String line : lines) {
                editText.append(line);
                Log.d(TAG, "written line " + line);
            }
            origContent = editText.getText().toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void onClickOk(View view) {

        // The source could not be read, so the page closes without setResult and the caller sees
        // RESULT_CANCELED.
        if (origContent == null) {
            Toast.makeText(this, "source file not readable", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 不更改, 直接操作源文件
        String resultPath;
        if (editText.getText().toString().equals(origContent)) {
            resultPath = getIntent().getStringExtra(EXTRA_PATH);
            Toast.makeText(this, "using orig file", Toast.LENGTH_SHORT).show();
        } else {
            // Edited text goes beside the source, e.g. /x/a.json becomes /x/a.json.edit.json. A
            // later edit of the same source overwrites that file, since FileOutputStream truncates
            // it.
            resultPath = getIntent().getStringExtra(EXTRA_PATH) + ".edit.json";
            try (OutputStream outputStream = new FileOutputStream(resultPath)) {
                IOUtils.writeLines(Collections.singletonList(editText.getText().toString()), null, outputStream);
                Toast.makeText(this, "result written to " + resultPath, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "bad " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATH, resultPath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
