/*
 * Saved state for a BottomAppBar that adds an int mode and a visible flag after the parent's
 * superState. The Parcel constructor reads mode and visible after the base constructor in the same
 * order writeToParcel writes them; reordering either side corrupts both values.
 */
package app.bottombar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.e3_2;
import androidx.appcompat.widget.x3_2;

import savedstate.SavedStateBase;

public final class BottomAppBarSavedState extends SavedStateBase
{
    public static final Parcelable.Creator<BottomAppBarSavedState> CREATOR = new
            e3_2(10);
    public int mode;
    public boolean visible;

    public BottomAppBarSavedState(x3_2 superState)
    {
        super(superState);
    }

    public BottomAppBarSavedState(Parcel in, ClassLoader loader)
    {
        super(in, loader);
        mode = in.readInt();
        // Any nonzero int restores true, although writeToParcel only writes 1 or 0.
        visible = in.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        out.writeParcelable(superState, flags);
        out.writeInt(mode);
        out.writeInt(visible ? 1 : 0);
    }
}
