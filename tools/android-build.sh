#!/usr/bin/env bash
# Android steps that Maven has no plugin for, run by pom.xml at generate-sources:
# unpacks the AARs that copy-dependencies put in target/aars onto the class path (target/classes),
# compiles and links the resources of the AARs and the app with Debian's aapt2, giving R classes
# in target/generated-sources/r and the resource apk that Robolectric loads.
# The AARs are unpacked again (on emptied classes) only when pom.xml is newer than the last unpack.
# Usage: tools/android-build.sh <basedir> <target dir> <framework-res.apk>
set -eu
base=$1 target=$2 framework=$3
aars=$target/aars work=$target/aar-work gen=$target/generated-sources/r

if [ ! -f "$work/done" ] || [ "$base/pom.xml" -nt "$work/done" ]; then
    rm -rf "$target/classes" "$work"
    mkdir -p "$target/classes" "$work"
    for aar in "$aars"/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$work/$name
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -q -o "$jar" -d "$target/classes"
            fi
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$work/$name.flat.zip"
        fi
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # R classes that the first commit already holds are not generated again.
        case "$package" in ""|androidx.cardview|com.obrovik.usdk) ;; *) echo "$package" >> "$work/packages" ;; esac
    done
    touch "$work/done"
fi

links=()
for flat in "$work"/*.flat.zip; do
    [ "$flat" = "$work/app.flat.zip" ] || links+=(-R "$flat")
done
rm -rf "$gen" "$work/app.flat.zip"
mkdir -p "$gen"
aapt2 compile --dir "$base/src/main/res" -o "$work/app.flat.zip"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    --stable-ids "$base/tools/stable-ids.txt" "${links[@]}" -R "$work/app.flat.zip" \
    --java "$gen" --extra-packages "$(paste -sd: "$work/packages")" -o "$target/resources.ap_"
