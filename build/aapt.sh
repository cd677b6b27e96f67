#!/usr/bin/env bash
# Makes R.java for the app and for every AAR with resources, in one 0x7f id space, and the resource
# apk that Robolectric loads (named in test-classes/com/android/tools/test_config.properties).
# Usage: aapt.sh SRC_MAIN AARS_DIR TARGET
set -euo pipefail
main=$1; aars=$2; target=$3
work="$target/aapt"; gen="$target/generated-sources/r"
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen"
args=(); packages=()
# The app's assets and every AAR's assets go into one directory, packed into the apk with -A.
assets="$work/assets"; mkdir -p "$assets"
[ -d "$main/assets" ] && cp -r "$main/assets/." "$assets/"
for dir in "$aars"/*/; do
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
done
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    [ -d "$dir/res" ] || continue
    # Resources built for the old support library (uCrop 2.2.0's toolbar layout and menu) cannot be
    # linked without it (not served); such an AAR adds its classes only.
    grep -rqs 'android.support.v7' "$dir/res" && continue
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    cp -r "$dir/res" "$work/$name"
    # Debian's aapt knows neither <id name=".."/> in values nor android:lStar.
    find "$work/$name" -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"\/>/d' {} +
    args+=(-S "$work/$name")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" -A "$assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/app-res.apk" --extra-packages "$extra"
# androidx.core reads ColorStateListItem_android_lStar; it stands where ColorStateListItem_lStar does.
for r in $(grep -rl 'ColorStateListItem_lStar' "$gen"); do
    sed -i 's/^\(\s*public static \(final \)\?int ColorStateListItem_lStar=\([^;]*\);\)/\1\n    public static final int ColorStateListItem_android_lStar=\3;/' "$r"
done
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$main/AndroidManifest.xml")
android_resource_apk=$(realpath "$target/app-res.apk")
android_custom_package=com.jaltaRix.carter
PROPS
