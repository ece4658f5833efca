#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
# libs/*.jar go into target/classes (META-INF/*.kotlin_module kept, or Kotlin loses top-level
# functions). With the argument "res", each AAR's res folder and manifest package are also kept in
# target/aar/NAME for app/aapt.sh; the android:lStar attribute (API 31) is left out, since the
# framework that Debian's aapt links against (API 29) lacks it, and <id name="x"/> is written in the
# <item type="id" name="x"/> form that aapt reads.
set -euo pipefail
mkdir -p target/classes target/aar
for aar in target/aars/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qqo "$aar" -d "$dir" -x 'jni/*' 'assets/*' >/dev/null
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qqo "$jar" -d target/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' >/dev/null
  done
  if [ "${1:-}" = res ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 > "$dir/package"
    if [ -d "$dir/res" ]; then
      grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i '/android:lStar/d' || true
      grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"/<item type="id" name="\1"/' || true
    fi
  fi
  rm -rf "$dir/classes.jar" "$dir/libs"
done
