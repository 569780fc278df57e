/*
 * Holds two strings and writes them to a Parcel in safe-parcel form, the first under field id 2
 * and the second under id 3, while StringPairCreator rebuilds instances.
 */
package com.google.android.gms.internal.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import unnamed.StringPairCreator;

public final class zzk extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzk> CREATOR = new StringPairCreator();

    public zzk(String firstString, String secondString) {
        this.a = firstString;
        this.b = secondString;
    }

    private String a;
    private String b;


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null string is skipped entirely rather than written as a null field.
        SafeParcelWriter.writeString(parcel, 2, this.a, false);
        SafeParcelWriter.writeString(parcel, 3, this.b, false);
        SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
    }


}
