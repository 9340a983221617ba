#!/bin/bash
# Run by Maven (pom.xml) before compiling: installs Capacitor from npm, unpacks the AARs that
# maven-dependency-plugin copied to target/aars, links all resources with Debian's aapt and tells
# Robolectric where the linked app is.
set -euo pipefail
[ -d node_modules/@capacitor/android ] || npm ci --no-audit --no-fund
CAP=node_modules/@capacitor/android/capacitor/src/main
T=target
rm -rf $T/aar $T/assets
mkdir -p $T/aar $T/assets $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=() PKGS=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -d "$d/res" ]; then
        RES+=(-S "$d/res")
        # aapt 1 takes ids only as <item type="id">.
        sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    fi
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
cp -r src/main/assets/. $CAP/assets/. $T/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $CAP/res "${RES[@]}" \
    -A $T/assets -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
    -J $T/generated-sources/r --custom-package com.getcapacitor.android \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.meldetro.tracker
PROPS
