#!/bin/bash
# Unpack AARs, put their classes into target/classes, compile app res + all AAR res with
# Debian aapt 1 into a resource apk + R.java.   (run by maven-antrun at generate-sources)
# usage: android-res.sh BASEDIR AAR_DIR OUT_DIR CLASSES_DIR
set -euo pipefail
BASE=$1; AARS=$2; OUT=$3; CLASSES=$4
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/unpacked" "$CLASSES"
rm -rf "$OUT/unpacked"/*
for f in "$AARS"/*.aar; do
  d="$OUT/unpacked/$(basename "$f" .aar)"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$CLASSES"
  done
done
rm -rf "$CLASSES/module-info.class" "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/META-INF/versions"
aapt dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' \
  | awk '{print $3, $4}' > "$OUT/framework-res.txt"
rm -rf "$OUT/res"
python3 "$BASE/tools/sanitize_res.py" "$OUT/framework-res.txt" "$OUT/res" "$OUT/unpacked"/*/
S=(-S "$BASE/src/main/res" -S "$OUT/res/compat-res"); P=""
for d in "$OUT/unpacked"/*/; do
  n=$(basename "$d")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$OUT/res/$n/res" ] && S+=(-S "$OUT/res/$n/res")
  P="$P:$pkg"
done
rm -rf "$OUT/gen"; mkdir -p "$OUT/gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" "${S[@]}" \
  -A "$BASE/src/main/assets" -I "$FW" -J "$OUT/gen" -F "$OUT/resources.ap_" --extra-packages "com.telnenex.basra$P"
echo "aapt: $(find "$OUT/gen" -name R.java | wc -l) R.java, $(stat -c %s "$OUT/resources.ap_") bytes resources.ap_"
