/*
 * Selects whether a followers page lists a user's followers or the accounts they follow. It is
 * parcelable by writing the constant name and restoring it through valueOf.
 */
package com.fenneto.app.fragment.closet

import android.os.Parcel
import android.os.Parcelable

enum class FollowerType : Parcelable {
  FOLLOWERS, FOLLOWING;

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FollowerType> = Creator()
  }

  class Creator : Parcelable.Creator<FollowerType> {
    /**
     * Throws on a missing or unknown name.
     */
    override fun createFromParcel(`in`: Parcel): FollowerType = valueOf(`in`.readString()!!)

    override fun newArray(size: Int): Array<FollowerType?> = arrayOfNulls(size)
  }
}
