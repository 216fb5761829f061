#!/usr/bin/env bash
# Build step run by Maven (generate-sources): takes the classes of every AAR that
# Maven copied to target/aars onto target/classes, gives their resources and the
# app's res/ to Debian's aapt (v1), which writes R.java for every package and the
# resource package that Robolectric reads (see README).
set -euo pipefail
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="$BASE/target"
APP_PKG=com.obdera.zhongjiaxie
# Packages besides the manifest's whose R the code imports.
OWN_R=com.obdera.businesscommon:framework.app:lib.base.res:lib.core.res:app.core.resources
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
sed "s/\${applicationId}/$APP_PKG/g" "$BASE/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"

res_args=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$T/classes/.aar-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
    # aapt v1 rejects <id name=".."/>: write it as an id item.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # nor a format given again on an android: attribute, nor an id named before its @+id.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$T/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}"):$OWN_R

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$BASE/src/main/assets" -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$T/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
