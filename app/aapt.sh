#!/usr/bin/env bash
# Links the app's resources with the AARs' (unpacked by ../aars) through Debian's aapt: writes
# R.java for the app and for each AAR package, the resource package app.ap_ and the
# test_config.properties that points Robolectric at them.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
target=$app/target
aars=$app/../aars/target/aars
res=$target/aar-res
rm -rf "$res" "$target/generated-sources/r" && mkdir -p "$res" "$target/generated-sources/r"
resargs=() packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  # material's res uses <macro>, which aapt 1 can't read; the material classes used need no R.
  [ -d "$dir/res" ] && [ "$name" != com.google.android.material.material ] || continue
  cp -r "$dir/res" "$res/$name"
  # aapt 1 rewrites: <id/> items, formats on android: attrs in styleables, android:lStar (API 31+, kept as android_lStar so R has its field).
  find "$res/$name" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
  resargs+=(-S "$res/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
mkdir -p "$target/generated-test-resources/com/android/tools"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_custom_package=com.brisara.app
PROPS
