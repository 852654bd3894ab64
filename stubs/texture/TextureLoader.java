// Stand-in for the match-3 engine's texture loader (the engine is outside code, not rebuilt):
// makes regions the size of each image, read from its asset.
package texture;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import region.TextureRegion;
import region.TiledRegion;

public final class TextureLoader {
    private static String assetBasePath = "";

    private TextureLoader() {
    }

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    private static BitmapFactory.Options size(Context context, String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(assetBasePath + file)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Missing image " + assetBasePath + file, e);
        }
        return options;
    }

    public static TextureRegion createFromAsset(Texture texture, Context context, String file, int x, int y) {
        BitmapFactory.Options options = size(context, file);
        return new TextureRegion(texture, x, y, options.outWidth, options.outHeight);
    }

    public static TiledRegion createTiledFromAsset(Texture texture, Context context, String file, int x, int y,
                                                   int columns, int rows) {
        BitmapFactory.Options options = size(context, file);
        return new TiledRegion(texture, x, y, options.outWidth, options.outHeight, columns, rows);
    }
}
