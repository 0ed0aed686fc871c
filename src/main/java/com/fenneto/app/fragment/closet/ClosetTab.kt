/*
 * Lists the closet tabs in pager order and is parcelable by writing the constant name, which the
 * creator restores through valueOf.
 */
package com.fenneto.app.fragment.closet

import android.os.Parcel
import android.os.Parcelable

enum class ClosetTab : Parcelable {
  CLOSET, FAVORITES, FOLLOWING, FOLLOWERS;

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ClosetTab> = Creator()
  }

  class Creator : Parcelable.Creator<ClosetTab> {
    /**
     * Throws on a missing or unknown name.
     */
    override fun createFromParcel(`in`: Parcel): ClosetTab = valueOf(`in`.readString()!!)

    override fun newArray(size: Int): Array<ClosetTab?> = arrayOfNulls(size)
  }
}
