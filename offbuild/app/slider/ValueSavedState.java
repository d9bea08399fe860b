/*
 * Saved state that wraps a RangeSliderSavedState as its super state and adds a float value and an
 * int index. These are written after the super state and read back in that order.
 */
package app.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.datepicker.p_2;

public final class ValueSavedState extends AbsSavedState
{
    public static final Parcelable.Creator<ValueSavedState> CREATOR = new p_2(3);
    public float value;
    public int index;

    public ValueSavedState(RangeSliderSavedState superState)
    {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeFloat(value);
        out.writeInt(index);
    }

    public ValueSavedState(Parcel in)
    {
        // Reads the nested super state first, mirroring super.writeToParcel, before value and
        // index.
        super(in.readParcelable(ValueSavedState.class.getClassLoader()));
        value = in.readFloat();
        index = in.readInt();
    }
}
