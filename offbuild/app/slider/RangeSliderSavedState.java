/*
 * Saved state for a range slider. writeToParcel writes the base view state, then min, max, the
 * values list, step size and the active flag, and the Parcel constructor reads them back in that
 * same order. The two methods must change together.
 */
package app.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.material.datepicker.p_2;

import java.util.ArrayList;

public final class RangeSliderSavedState extends View.BaseSavedState
{
    public static final Parcelable.Creator<RangeSliderSavedState> CREATOR = new
            p_2(2);
    public float minValue;
    public float maxValue;
    public ArrayList values;
    public float stepSize;
    public boolean active;

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeFloat(minValue);
        out.writeFloat(maxValue);
        out.writeList(values);
        out.writeFloat(stepSize);
        // The flag travels as a one-element boolean array, matching createBooleanArray()[0] on the
        // read side.
        out.writeBooleanArray(new boolean[]{active});
    }

    public RangeSliderSavedState(Parcel in)
    {
        super(in);
        minValue = in.readFloat();
        maxValue = in.readFloat();
        values = new ArrayList();
        // The Float class loader is passed, so the list is read back expecting Float elements.
        in.readList(values, Float.class.getClassLoader());
        stepSize = in.readFloat();
        active = in.createBooleanArray()[0];
    }
}
