#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource package with Debian's aapt.
# Called by Maven (pom.xml, generate-sources) with: <aar folder> <classes folder>
set -euo pipefail
aars=$1 classes=$2 top=$(pwd)
cd "$aars"
for a in *.aar; do d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
mkdir -p "$classes"
for j in */classes.jar */libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$classes" -x 'META-INF/*'; fi
done
res=() pkgs=''
for d in */; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    res+=(-S "$aars/${d}res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
cd "$top"
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ems.teamsun.tc.xinjiang\n' \
  "$top/target/resources.ap_" "$top/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
