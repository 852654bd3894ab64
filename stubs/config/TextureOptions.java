// Stand-in for the match-3 engine's texture settings (the engine is outside code, not rebuilt).
package config;

public final class TextureOptions {
    private static int scale = 1;
    private static int maxTextures = 1;

    private TextureOptions() {
    }

    public static void configure(int scale, int maxTextures) {
        TextureOptions.scale = scale;
        TextureOptions.maxTextures = maxTextures;
    }
}
