#!/usr/bin/env bash
# Unpacks each copied AAR into target/aar/NAME (classes.jar, res/, AndroidManifest.xml), for the merge of
# their classes and for aapt.
set -euo pipefail
target=$1
rm -rf "$target/aar"
for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    mkdir -p "$target/aar/$name"
    (cd "$target/aar/$name" && jar xf "$f")
done
