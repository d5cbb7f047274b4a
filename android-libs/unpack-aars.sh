#!/bin/bash
# Unpacks each AAR of target/aars: its classes into target/classes, its res/ (made linkable by
# Debian's API-29 aapt) under target/aar/<name>/res, and its package into target/aar-packages.txt.
set -euo pipefail
t=$1
rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes"
: > "$t/aar-packages.txt"; : > "$t/aar-res.txt"
for f in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
  done
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$t/aar-packages.txt"
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  echo "$d/res" >> "$t/aar-res.txt"
done
