#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aars,
# puts their classes on the class path (test-only AARs on the test class path), and has aapt make
# R and the resource apk (with the assets) that Robolectric reads.
# Usage: build/android.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
mkdir -p target/classes target/test-classes target/generated-sources/r
res=()
for aar in target/aars/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case "$(basename "$aar")" in
    androidx.test*) out=target/test-classes ;;
    *) out=target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -J target/generated-sources/r \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -F target/resources.ap_
