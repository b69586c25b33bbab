#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts: unpacks the AARs that pom.xml copied under
# target/aar (their classes onto the class path), links the app's resources with theirs through
# Debian's aapt into R classes for every package and a resource apk, and tells Robolectric where
# the manifest and that apk are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar/unpacked"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
packages=()
for aar in "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/unpacked/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # Main AARs go with the app's classes, those only the tests use with the tests'.
    classes="$t/test-classes"
    if [ -f "$t/aar/main/$name.aar" ]; then
        classes="$t/classes"
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.cybevia.innotechway.tectonicregistration
PROPS
