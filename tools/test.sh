#!/usr/bin/env bash
# Builds the app and runs all its tests under Robolectric, installing the Debian packages the
# build needs (aapt2 and the framework resources it links against) when they are missing.
set -eu
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mvn -B verify "$@"
