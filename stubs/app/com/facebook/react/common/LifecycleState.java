// Stand-in for React Native (com.facebook.react): the lifecycle state an instance starts in.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_RESUME,
}
