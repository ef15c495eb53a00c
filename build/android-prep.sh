#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/aars,
# compiles the resources with aapt (R classes + target/resources.ap_) and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
# target/aars/{classes-only,res,test}: glob order lets AndroidX core's android.support.v4.os classes
# overwrite support-compat's copies; test AARs (androidx.test) go to their own folder for surefire.
for f in "$T"/aars/*/*.aar; do
  kind=$(basename "$(dirname "$f")") d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ "$kind" = test ]; then unzip -qo "$d/classes.jar" -d "$T/test-aar-classes"; continue; fi
  unzip -qo "$d/classes.jar" -d "$T/classes"
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ "$kind" = res ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=musicplayer.Premium.app.mp3player
PROPS
