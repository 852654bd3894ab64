/*
 * Carries an error message and integer code across a Parcel: fromThrowable derives both from a
 * throwable, and writeToParcel writes the message as field 1 and the code as field 2 inside one
 * header block.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.k73;
import com.google.android.gms.internal.ads.xs2;

import errors.ErrorInfo;
import parcelable.BaseParcelable;
import parcelable.ParcelWriter;

public final class AdErrorParcel extends BaseParcelable {
  public static final Parcelable.Creator<AdErrorParcel> CREATOR = new AdErrorParcelCreator();
  public final String message;
  public final int code;

  AdErrorParcel(final String message, final int code) {
    // A null message is stored as the empty string, so the message field is never null.
    if (message == null) {
      this.message = "";
    } else {
      this.message = message;
    }
    this.code = code;
  }

  public static AdErrorParcel fromThrowable(Throwable throwable) {
    ErrorInfo errorInfo = xs2.a(throwable);
    String message;
    // When k73.d accepts the throwable's own message, the description from xs2.a is used in its
    // place; the code always comes from xs2.a.
    if (k73.d(throwable.getMessage())) {
      message = errorInfo.description;
    } else {
      message = throwable.getMessage();
    }

    return new AdErrorParcel(message, errorInfo.code);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int header = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeString(parcel, 1, this.message, false);
    ParcelWriter.writeInt(parcel, 2, this.code);
    ParcelWriter.finishHeader(parcel, header);
  }
}
