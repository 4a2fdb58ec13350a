#!/bin/bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes.jar
# contents into target/classes (so javac, kotlinc and surefire see them),
# and runs aapt v1 over app res + all library res.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes
S=(); PKGS=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d $T/classes
  fi
  if [ -d "$d/res" ]; then
    # aapt2-era AAR values that aapt v1 rejects: <id name=".."/> (aapt2-only syntax) and
    # a format= on a reused android: attr inside declare-styleable (constraintlayout 2.x)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    S+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # only packages whose code reads its own R need an R class
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null; then PKGS+=("$pkg"); fi
done
extra=$(IFS=:; echo "${PKGS[*]}")
echo "aapt extra packages: $extra"
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/app.ap_
