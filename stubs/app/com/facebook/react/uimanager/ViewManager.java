// Stand-in for React Native (com.facebook.react): a native view kind JS may use (none is drawn here).
package com.facebook.react.uimanager;

public abstract class ViewManager {}
