/*
 * Stand-in for android.arch.lifecycle:common-java8 (not served): DefaultLifecycleObserver, a
 * FullLifecycleObserver of lifecycle-common 1.1.1 whose callbacks all default to doing nothing.
 * Lifecycling adapts FullLifecycleObserver, so implementers get each event they override.
 */
package android.arch.lifecycle;

import android.support.annotation.NonNull;

public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
