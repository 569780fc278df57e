/*
 * Rebuilds a zzk from a safe-parcelable parcel by reading field headers until the object's end,
 * keeping the strings found under ids 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.crash.zzk;

/**
 * Reads a zzk back from the parcel zzk.writeToParcel writes: the two strings under field ids 2 and 3.
 */
public final class StringPairCreator implements Parcelable.Creator<zzk> {
    @Override
    public zzk createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        // A field that is absent leaves its string null, and a repeated id keeps the last value
        // read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by the length in their header, so extra fields do
                    // not break the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzk(first, second);
    }

    @Override
    public zzk[] newArray(int size) {
        return new zzk[size];
    }
}
