#!/bin/bash
# Compiles the app's resources with the served AARs' resources through Debian's aapt, generates the R
# classes, and writes the test_config.properties through which Robolectric finds them.
set -e
T="$1"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"; A="$ROOT/build/aars/target"
R="$T/generated-sources/r"; rm -rf "$R"; mkdir -p "$R" "$T/test-classes/com/android/tools"
args=(); while read -r d; do args+=(-S "$d"); done < "$A/aar-res.txt"
pk=$(grep -v -x -e com.cyvorix.tkmovement "$A/aar-packages.txt" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pk" -F "$T/resources.ap_" -J "$R"
# android:lStar (API 31) is unknown to this framework-res, so the AARs' styleables lose it; the compiled
# AndroidX code still reads ColorStateListItem_android_lStar: it gets the index of the library's own lStar.
grep -rl 'ColorStateListItem_lStar = ' "$R" | xargs -r sed -i -E \
  's/^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.cyvorix.tkmovement
P
