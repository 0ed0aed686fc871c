/*
 * Search pager tabs in page order, each holding the text key for its title.
 */
package com.fenneto.app.activities.search

enum class Tab(val translationKey: String) {
    PRODUCTS("products_products"),
    PEOPLE("gen_people")
}
