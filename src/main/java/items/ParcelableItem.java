package items;

import android.os.Parcelable;

/**
 * An item of a collection that can be put into a Parcel.
 */
@Deprecated
public interface ParcelableItem extends Parcelable {}
