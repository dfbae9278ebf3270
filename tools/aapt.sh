#!/usr/bin/env bash
# Build step (generate-sources): unpacks the library AARs, compiles the app's and the libraries'
# resources with Debian's aapt into target/resources.ap_, generates R under target/generated-sources/r
# and writes Robolectric's test_config.properties.
# Usage: tools/aapt.sh <project dir> <build dir>
set -euo pipefail
base=$(cd "$1" && pwd)
target=$2
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # unpack <aar> <classes dir>; prints the res dir if the AAR has one
    local aar=$1 classes=$2 name dir
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    fi
    for jarfile in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jarfile" ] && (cd "$classes" && jar xf "$jarfile")
    done
    rm -rf "$classes/META-INF"
}

res_args=() packages=()
for aar in "$target"/aar-files/*.aar; do
    unpack "$aar" "$target/classes"
    dir="$target/aars/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$target"/test-aar-files/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -J "$target/generated-sources/r" \
    --custom-package com.valledor.loginflow \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

config="$target/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valledor.loginflow
PROPS
