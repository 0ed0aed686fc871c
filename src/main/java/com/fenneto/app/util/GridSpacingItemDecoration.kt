package com.fenneto.app.util

// Equal spacing between the cells of a grid; the same decoration as ImagePicker's
class GridSpacingItemDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean) :
    com.nguyenhoanglam.imagepicker.widget.GridSpacingItemDecoration(spanCount, spacing, includeEdge)
