#!/usr/bin/env bash
# Runs in generate-sources (maven-antrun-plugin <exec>). Inputs: AAR files copied by
# maven-dependency-plugin to <build>/aar-files/{main,test}/<groupId>.<artifactId>.aar.
#  1. unpack each main AAR to <build>/aar/<groupId>.<artifactId>/; its classes.jar (+ libs/*.jar) -> target/classes
#  2. test AARs (androidx.test:monitor, ...): classes.jar -> target/test-classes
#  3. Debian's aapt: R.java for the app and every AAR package, and <build>/resources.ap_
#  4. com/android/tools/test_config.properties so Robolectric (binary resources) finds them
# Usage: android-res.sh <basedir> <build dir>
set -euo pipefail
base=$(cd "$1" && pwd) build=$(mkdir -p "$2" && cd "$2" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "android-res.sh: needs Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1; }

extract() { # zip file -> dir (jar is always there with the JDK; unzip may not be)
  mkdir -p "$2" && (cd "$2" && jar xf "$1") && rm -f "$2/META-INF/MANIFEST.MF"
}

classes=$build/classes test_classes=$build/test-classes
rm -rf "$build/aar"
for f in "$build"/aar-files/main/*.aar; do
  d=$build/aar/$(basename "$f" .aar)
  extract "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$classes"; done
done
for f in "$build"/aar-files/test/*.aar; do
  d=$build/aar-test/$(basename "$f" .aar)
  rm -rf "$d"; extract "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$test_classes"; done
done

res_args=() pkgs=()
for lib in "$build"/aar/*/; do
  [ -d "$lib/res" ] && res_args+=(-S "$lib/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$build/generated-sources/r" && mkdir -p "$build/generated-sources/r"
# First -S wins on conflicts (app before libraries); --auto-add-overlay lets the
# library dirs add resources the app does not define.
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$build/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$build/resources.ap_"

mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
PROPS
