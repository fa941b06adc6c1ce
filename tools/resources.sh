#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the support-library AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path,
# links the app's resources with theirs through aapt (R.java and a resource apk) and
# tells Robolectric where the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar/unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_dirs=()
packages=()
unpack() { # unpack AAR CLASSES_DIR [link]: classes into CLASSES_DIR, res/ linked with the app's
    local dir=$t/aar/unpacked/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
    if [ "${3:-}" = link ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$t"/aar/main/*.aar; do unpack "$aar" "$t/classes" link; done
for aar in "$t"/aar/test/*.aar; do unpack "$aar" "$t/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    --extra-packages "$extra" -I "$framework" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jaldenor.photocoordinatestorege
EOF
