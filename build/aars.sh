#!/bin/bash
# Unpacks the AAR libraries (classes into target/classes) and runs aapt over the app's resources
# and the libraries' resources, giving R classes for the app and each library, and the resource
# apk that Robolectric loads (through com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"
PKGS=""
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    out=$T/classes
    case "$name" in androidx.test.*) out=$T/test-classes; mkdir -p $out;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $out -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    done
    [ "$out" = $T/classes ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES="$RES -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay ${PKGS:+--extra-packages ${PKGS#:}} \
    -M src/main/AndroidManifest.xml $RES -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/resources.apk
echo "android_resource_apk=$(pwd)/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties
echo "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml" >> $T/test-classes/com/android/tools/test_config.properties
