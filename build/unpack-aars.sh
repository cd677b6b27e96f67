#!/usr/bin/env bash
# Unpacks every AAR in TARGET/aar-files to TARGET/aars/NAME and its classes.jar and libs/*.jar into
# TARGET/classes, so that the module's jar carries the AARs' classes.
set -euo pipefail
target=$1
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x META-INF/MANIFEST.MF >/dev/null 2>&1 || true
    done
done
exit 0
