/*
 * Keeps an EditText and a one-line preview TextView in step and tracks the item (tag) the current
 * text replies to. Each text change copies the text into the preview and enables the action views
 * only when it is non-empty; clicking an action takes the text and tag, clears both, hands them to
 * the listener and hides the keyboard. openWithTag keeps the draft only when reopened for the same
 * tag as before, and each openWithTag or removeTag moves tag into lastTag.
 */
package com.ralnodor.module.shoot.presenter.comment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.ralnodor.base.commonality.utils.CheckUtils;
import com.ralnodor.base.commonality.view.SoftKeyboardHelper;
import com.ralnodor.base.commonality.view.TextWatcherAdapter;

import java.util.Objects;

public class InputShowMediator<T> {

  public interface OnInputActionClickListener<T>{
    void onAction(String content, T tag);
  }

  private final Context context;
  private final EditText etInput;
  private final TextView tvShow;
  private final View[] viewActions;

  private final OnInputActionClickListener<T> actionClickListener;

  public InputShowMediator(Context context, EditText etInput, TextView tvShow,
      View[] viewActions, OnInputActionClickListener<T> actionClickListener) {
    this.context = context;
    this.etInput = etInput;
    this.tvShow = tvShow;
    this.viewActions = viewActions;
    this.actionClickListener = actionClickListener;

    init();
  }

  private void init() {
    etInput.addTextChangedListener(new TextWatcherAdapter(){
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isEnable = !CheckUtils.isEmpty(s);
        for(View view : viewActions) {
          view.setEnabled(isEnable);
        }
        tvShow.setText(s);
      }
    });

    DebouncingOnClickListener actionListener = new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Arguments run left to right, so text is taken before the tag; both are cleared before
        // the listener runs, and clearing the text disables the actions through the watcher.
        actionClickListener.onAction(removeInput(), removeTag());

        hide();
      }
    };

    for(View view : viewActions) {
      view.setOnClickListener(actionListener);
    }

    // Setting empty text runs the watcher, so the actions start disabled and the preview starts
    // empty.
    etInput.setText("");
  }

  private void open() {
    SoftKeyboardHelper.openSoftKeyboard(context, etInput);
  }

  public void hide() {
    SoftKeyboardHelper.hideSoftKeyboard(context, etInput);
  }

  private T lastTag;
  private T tag;

  public void openWithTag(T tag, String hint) {
    this.lastTag = this.tag;
    this.tag = tag;

    String input = null;
    // Opening for tag A after tag A copies the preview back with the caret at the end; any other
    // tag starts empty. Two nulls count as equal, so top-level after top-level also keeps the
    // draft.
    if (Objects.equals(this.tag, this.lastTag)) {
      String showText = tvShow.getText().toString();
      input = showText;
    }
    if (input != null) {
      etInput.setText(input);
      etInput.setSelection(input.length());
    } else {
      etInput.setText(null);
    }

    etInput.setHint(hint);
    open();
  }

  public void reset() {
    removeInput();
    removeTag();
  }

  /**
   * Drops the tag only when the input is empty, and returns whether it did.
   */
  public boolean removeWithEmpty() {
    String content = etInput.getText().toString();
    if(CheckUtils.isEmpty(content)) {
      removeTag();

      return true;
    }

    return false;
  }

  public String removeInput() {
    String content = etInput.getText().toString();
    etInput.setText("");

    return content;
  }

  public T removeTag() {
    this.lastTag = this.tag;
    this.tag = null;

    // Returns the tag that was just removed, now held in lastTag.
    return lastTag;
  }

  public T getTag() {
    return tag;
  }
}
