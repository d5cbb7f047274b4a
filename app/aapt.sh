#!/bin/bash
# Links the app's resources with every AAR's (Debian's aapt, API-29 framework): writes R for the
# app and each library package, target/resources.ap_, and Robolectric's test_config.properties.
set -euo pipefail
main=$1; libs=$2; t=$3
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
pkgs=$(grep '\.' "$libs/aar-packages.txt" | sort -u | paste -sd: -)
res=(); while read -r d; do res+=(-S "$d"); done < "$libs/aar-res.txt"
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "$pkgs" \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" "${assets[@]}" -I "$fw" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalvania.nauhte.iss
PROPS
