// Stand-in for io.fotoapparat:fotoapparat (Resolution), which no registry here serves: the size in
// pixels of a preview frame.
package io.fotoapparat.parameter;

/**
 * Unlike the library's data class, equals here compares identity, not width and height.
 */
public final class Resolution {

    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
