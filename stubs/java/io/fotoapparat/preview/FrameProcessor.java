// Stand-in for io.fotoapparat:fotoapparat (FrameProcessor), which no registry here serves: what a
// camera configuration hands each preview frame to.
package io.fotoapparat.preview;

public interface FrameProcessor {
    void process(Frame frame);
}
