/*
 * Parameterless single-method callback for undoing an operation, returning nothing and reporting
 * no error.
 */
package com.ralnodor.base.commonality.function;

public interface UndoOperateCallback {

    void undo();
}
