/*
 * Declares the shared parts of the module's simple dialogs: argument keys, button codes, and click
 * and input callback interfaces. It also provides a Builder that packs the title, content, input
 * and button labels into a Bundle. build returns a ShootAppDialog with that Bundle as its fragment
 * arguments and hands it the click and input listeners through the setters, or throws if no text
 * value was configured.
 */
package com.ralnodor.module.shoot.component.frag;

import android.os.Bundle;

import com.ralnodor.base.commonality.base.BaseDialogFragment;

public abstract class AppDialog extends BaseDialogFragment {

    public static final String TAG = "AppDialog";

    protected static final String KEY_TITLE = "title";

    protected static final String KEY_CONTENT = "content";

    protected static final String KEY_BUTTON_PASSIVE = "button:passive";

    protected static final String KEY_BUTTON_POSITIVE = "button:positive";

    protected static final String KEY_INPUT_HINT = "input:hint";

    protected static final String KEY_INPUT_TEXT = "input:text";

    protected static final String KEY_INPUT_LIMIT = "input:limit";

    /**
     * Means no input limit; zero is also the Builder default and what the shorter setInput
     * overloads pass.
     */
    public static final int NOT_LIMIT = 0;

    /**
     * Set only through the setters; listeners live in these fields, not in the arguments Bundle,
     * so only the text values travel with the fragment arguments.
     */
    protected OnDialogClickListener onDialogPassiveClickListener;

    protected OnDialogClickListener onDialogPositiveClickListener;

    protected OnDialogInputChangeListener onDialogInputChangeListener;

    public interface OnDialogClickListener {
        void onDialogClick(AppDialog dialog, int button);
    }

    public interface OnDialogInputChangeListener {
        void onDialogInputChange(CharSequence text);
    }

    /**
     * Int codes for the two buttons, matching the int button parameter of OnDialogClickListener.
     */
    public static final int BUTTON_PASSIVE = 0;

    public static final int BUTTON_POSITIVE = 1;

    public void setOnDialogPassiveClickListener(OnDialogClickListener onDialogPassiveClickListener) {
        this.onDialogPassiveClickListener = onDialogPassiveClickListener;
    }

    public void setOnDialogPositiveClickListener(OnDialogClickListener onDialogPositiveClickListener) {
        this.onDialogPositiveClickListener = onDialogPositiveClickListener;
    }

    public void setOnDialogInputChangeListener(OnDialogInputChangeListener onDialogInputChangeListener) {
        this.onDialogInputChangeListener = onDialogInputChangeListener;
    }


    public static class Builder {
        String title;
        String content;
        String buttonPassive;
        OnDialogClickListener clickPassiveListener;
        String buttonPositive;
        OnDialogClickListener clickPositiveListener;
        String inputHint;
        String inputText;
        /**
         * Written to the Bundle only when an input hint is set.
         */
        int maxInputElement = 0;
        OnDialogInputChangeListener onDialogInputChangeListener;

        public Builder() {

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setButtonPassive(String buttonPassive, OnDialogClickListener clickPassiveListener) {
            this.buttonPassive = buttonPassive;
            this.clickPassiveListener = clickPassiveListener;
            return this;
        }

        /**
         * Changes only the label; a listener set earlier through the two-argument overload is
         * kept.
         */
        public Builder setButtonPassive(String buttonPassive) {
            this.buttonPassive = buttonPassive;
            return this;
        }

        public Builder setButtonPositive(String buttonPositive, OnDialogClickListener clickPositiveListener) {
            this.buttonPositive = buttonPositive;
            this.clickPositiveListener = clickPositiveListener;
            return this;
        }

        public Builder setButtonPositive(String buttonPositive) {
            this.buttonPositive = buttonPositive;
            return this;
        }

        public Builder setInput(String inputHint, OnDialogInputChangeListener onDialogInputChangeListener) {
            return setInput(inputHint, null, 0, onDialogInputChangeListener);
        }

        public Builder setInput(String inputHint, String inputText, OnDialogInputChangeListener onDialogInputChangeListener) {
            return setInput(inputHint, inputText, 0, onDialogInputChangeListener);
        }

        /**
         * The three input values reach the Bundle only if inputHint is non-null at build time; for
         * example, setInput(null, "abc", 10, l) adds no input keys, though l is still attached to
         * the dialog.
         */
        public Builder setInput(String inputHint, String inputText, int maxInputElement, OnDialogInputChangeListener onDialogInputChangeListener) {
            this.inputHint = inputHint;
            this.inputText = inputText;
            this.maxInputElement = maxInputElement;
            this.onDialogInputChangeListener = onDialogInputChangeListener;
            return this;
        }

        public AppDialog build() {
            Bundle bundle = new Bundle();
            // Only non-null values become keys, so an unset field leaves its key absent rather
            // than stored as null.
            if (title != null) {
                bundle.putString(KEY_TITLE, title);
            }
            if (content != null) {
                bundle.putString(KEY_CONTENT, content);
            }
            if (inputHint != null) {
                bundle.putString(KEY_INPUT_HINT, inputHint);
                // The limit is written whenever there is a hint, so its key is present with 0 even
                // when no limit was given.
                bundle.putInt(KEY_INPUT_LIMIT, maxInputElement);
                if (inputText != null) {
                    bundle.putString(KEY_INPUT_TEXT, inputText);
                }
            }
            if (buttonPassive != null) {
                bundle.putString(KEY_BUTTON_PASSIVE, buttonPassive);
            }
            if (buttonPositive != null) {
                bundle.putString(KEY_BUTTON_POSITIVE, buttonPositive);
            }
            // Only text values count toward the Bundle size: a builder with only listeners set, or
            // with input text but no hint, has an empty Bundle and throws here.
            if (bundle.size() > 0) {
                AppDialog dialog;
                // The concrete dialog class is fixed here, and the Builder offers no way to choose
                // another subclass.
                dialog = new ShootAppDialog();
                dialog.setArguments(bundle);
                // Null listeners are skipped, so the dialog's listener fields keep their default
                // null instead of being overwritten.
                if (clickPassiveListener != null) {
                    dialog.setOnDialogPassiveClickListener(clickPassiveListener);
                }
                if (clickPositiveListener != null) {
                    dialog.setOnDialogPositiveClickListener(clickPositiveListener);
                }
                if (onDialogInputChangeListener != null) {
                    dialog.setOnDialogInputChangeListener(onDialogInputChangeListener);
                }
                return dialog;
            }
            throw new IllegalArgumentException("请配置dialog参数");
        }


    }

}
