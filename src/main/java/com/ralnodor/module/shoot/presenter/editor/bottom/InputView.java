/*
 * Wraps a layout holding a text field and a clear icon, fills the field with a default text and
 * limits it to maxElement characters. A text watcher shows the clear icon only while the field has
 * text, and tapping the icon empties the field. The keyboard's Done action notifies an optional
 * listener. Callers read the text with getInputContent and restore the default with resetInput.
 */
package com.ralnodor.module.shoot.presenter.editor.bottom;

import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.commonality.view.TextWatcherAdapter;
import com.ralnodor.module.shoot.R;

public class InputView {

    private final View rootView;
    private final EditText etInput;
    private final ImageView ivInputClear;
    private final String defaultInput;
    private final int maxElement;

    public void setOnInputFinishedListener(OnInputFinishedListener onInputFinishedListener) {
        this.onInputFinishedListener = onInputFinishedListener;
    }

    private OnInputFinishedListener onInputFinishedListener;

    public InputView(View rootView, String defaultInput,int maxElement) {
        this.rootView = rootView;
        this.defaultInput = defaultInput;
        this.maxElement = maxElement;
        // Both ids must exist inside rootView, or the lookups give null and initView or
        // initListener throws on first use.
        etInput = rootView.findViewById(R.id.et_input);
        ivInputClear = rootView.findViewById(R.id.iv_input_clear);
        // initView runs before initListener, so setting the default text does not pass through the
        // watcher, and the clear icon keeps its layout visibility until the first edit.
        initView();
        initListener();
    }

    private void initListener() {
        etInput.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                // GONE rather than INVISIBLE, so the empty field's icon takes no space.
                ivInputClear.setVisibility(s.length()<=0?View.GONE:View.VISIBLE);
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener is optional, and returning false leaves the action unconsumed, so
                // the editor's own Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE&&onInputFinishedListener!=null) {
                    onInputFinishedListener.onInputFinished();
                }
                return false;
            }
        });
        ivInputClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Emptying the field fires afterTextChanged with length 0, which hides the icon.
                etInput.setText("");
            }
        });
    }

    private void initView() {
        etInput.setText(defaultInput);
        // The filter is set after the default text, so that text is not cut here, while the later
        // setText in resetInput is subject to the limit.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxElement)});
    }

    public View getRootView() {
        return rootView;
    }

    public EditText getEtInput() {
        return etInput;
    }

    public String getInputContent(){
        Editable editable = etInput.getText();
        // A null Editable is reported as an empty string, so callers never receive null.
        if (editable!=null){
            return editable.toString();
        }
        return "";
    }

    public String resetInput(){
        etInput.setText(defaultInput);
        // Returns the default itself, not the field's content after filtering.
        return defaultInput;
    }

    public interface OnInputFinishedListener{

        void onInputFinished();

    }
}
