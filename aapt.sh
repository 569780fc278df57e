#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AARs that maven-dependency-plugin copied (their classes go to
# target/classes, test-only ones to target/test-classes), then runs aapt over the app's and the AARs' resources
# to write R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
unpack() { # aar, classes dir
  local d="$t/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi
  done
}
for aar in "$t"/aars/*.aar; do
  unpack "$aar" "$t/classes"
  d="$t/aar/$(basename "$aar" .aar)"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -a -c -F "${pkg//.//}/R\$")" -gt 0 ]; then
    pkgs+=("$pkg")
  fi
done
for aar in "$t"/test-aars/*.aar; do
  if [ ! -f "$t/aars/$(basename "$aar")" ]; then unpack "$aar" "$t/test-classes"; fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cp src/main/AndroidManifest.xml "$t/AndroidManifest.xml"
