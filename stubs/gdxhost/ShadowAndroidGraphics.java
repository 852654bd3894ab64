// Stand-in for the device's answer to libGDX's OpenGL ES 2.0 check (a device is not rebuilt): the
// Robolectric host has no EGL, so every Robolectric run (robolectric.properties) answers the check
// as a device with OpenGL ES 2.0 does, and the libGDX game's view is built.
package gdxhost;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
