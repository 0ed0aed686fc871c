#!/usr/bin/env bash
# Debian's aapt: R.java for the app and every library package with resources, and the binary resources
# apk that Robolectric reads. The app's res comes first (first match wins), then each unpacked AAR's res.
set -euo pipefail
root=$1
target=$2
libs=()
packages=()
for dir in "$root"/aars/target/aar/*/; do
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        libs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$target/generated-sources/r" "$target/android" "$target/lib-ids/values"
# Debian's aapt wants an id declared before a layout refers to it with @id/: declare the libraries' ids once
{
    echo '<resources>'
    cat "$root"/aars/target/aar/*/res/layout*/*.xml 2>/dev/null | grep -o '@+\?id/[A-Za-z0-9_]*' | sed 's/.*id\///' \
        | sort -u | sed 's/.*/    <item type="id" name="&"\/>/'
    echo '</resources>'
} > "$target/lib-ids/values/ids.xml"
libs+=(-S "$target/lib-ids")
# R classes of libraries that are stand-ins (their ids are the app's own, which the layouts declare)
packages+=(com.facebook com.reactnative.ivpusic.imagepicker)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${libs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
