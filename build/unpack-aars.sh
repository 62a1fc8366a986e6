#!/bin/bash
# Unpacks each copied AAR: classes.jar (and libs/*.jar) into the helper module's classes, res/ and the
# manifest into target/aar/<name>/ for aapt, with the two rewrites that aapt1 needs.
# Kotlin finds top-level functions (extensions such as View.isVisible) through META-INF/*.kotlin_module, so those are kept.
set -e
T="$1"
rm -rf "$T/aar" "$T/classes"; mkdir -p "$T/aar" "$T/classes"
: > "$T/aar-res.txt"; : > "$T/aar-packages.txt"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x "META-INF/*" "module-info.class" >/dev/null 2>&1 || true
    [ -f "$j" ] && unzip -q -o "$j" "META-INF/*.kotlin_module" -d "$T/classes" >/dev/null 2>&1 || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -print0 | xargs -0 sed -i -E '/android:lStar/d; /<attr format="dimension" name="android:translation[XYZ]"\/>/d; s#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g'
    [ -d "$d/res/layout" ] && sed -i 's#"@id/#"@+id/#g' "$d"/res/layout/*.xml
    echo "$d/res" >> "$T/aar-res.txt"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && echo "$p" >> "$T/aar-packages.txt"
done
exit 0
