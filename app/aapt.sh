#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the libraries' res (unpacked by android-deps): writes
# R.java for the app and for each library package, the resource package that Robolectric loads,
# and test_config.properties, which tells Robolectric where the manifest and resources are.
# The one argument is the build directory (target by default).
set -euo pipefail
root=$(cd .. && pwd)
out=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
aars=$root/android-deps/target/aar
res=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
  [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  [ ! -s "$dir/package" ] || packages+=("$(cat "$dir/package")")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.JALRAZO.accelerator
PROPS
