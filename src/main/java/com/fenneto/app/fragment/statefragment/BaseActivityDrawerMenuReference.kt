/*
 * A hand-built property reference to BaseActivity.drawerMenu that reads the value from the
 * activity passed as receiver and reports the property's name, owning class and getter signature.
 */
package com.fenneto.app.fragment.statefragment

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BaseActivityDrawerMenuReference(activity: BaseActivity): PropertyReference0(activity) {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun get(): Any? {
        return (receiver as BaseActivity).drawerMenu
    }

    override val name: String
        get() = "drawerMenu"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaseActivity::class.java)
    }

    override fun getSignature(): String {
        // This is the JVM descriptor of the getter: it takes no arguments and returns DrawerMenu.
        return "getDrawerMenu()Lcom/fenneto/app/navigation/drawermenu/DrawerMenu;"
    }

}
