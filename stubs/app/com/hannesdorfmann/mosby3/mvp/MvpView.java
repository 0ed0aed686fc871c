// Stand-in for Mosby3 (com.hannesdorfmann.mosby3:mvp): MvpView, the marker interface of a view.
package com.hannesdorfmann.mosby3.mvp;

public interface MvpView {
}
