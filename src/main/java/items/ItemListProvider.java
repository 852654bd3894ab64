package items;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * An interface for parsing a collection of Items from a Bundle.
 */
@Deprecated
public interface ItemListProvider {
  /**
   * Parse a collection of ParcelableItems from a Bundle for this provider.
   * @param extras the Bundle to extract ParcelableItems from.
   * @return a collection of ParcelableItems.
   */
  public ArrayList<ParcelableItem> parseItems(Bundle extras);
}
