// Stand-in for io.fotoapparat:fotoapparat (CameraConfiguration), which no registry here serves: the
// settings a Fotoapparat camera runs with; here only the frame processor.
package io.fotoapparat.configuration;

import io.fotoapparat.preview.FrameProcessor;

public final class CameraConfiguration {

    /** The processor each preview frame would be handed to; null when none was set. */
    private final FrameProcessor frameProcessor;

    private CameraConfiguration(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private FrameProcessor frameProcessor;

        public Builder frameProcessor(FrameProcessor frameProcessor) {
            this.frameProcessor = frameProcessor;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(frameProcessor);
        }
    }
}
