// Stand-in for io.fotoapparat:fotoapparat (Frame), which no registry here serves: one preview frame,
// its NV21 image bytes and its size.
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

/**
 * The library's Frame also carries a rotation, which this stub omits.
 */
public final class Frame {

    private final Resolution size;
    private final byte[] image;

    public Frame(Resolution size, byte[] image) {
        this.size = size;
        this.image = image;
    }

    public Resolution getSize() {
        return size;
    }

    public byte[] getImage() {
        return image;
    }
}
