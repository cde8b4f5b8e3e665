#!/usr/bin/env bash
# Build step: unpacks the support library's AARs and makes R and the resource package with aapt.
set -euo pipefail
t=${1:-target}
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=() pkgs=()
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d="$t/aar/$n"
  rm -rf "$d" && mkdir -p "$d"
  unzip -qo "$f" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  if [ -f "$d/classes.jar" ] && [[ "$n" != androidx.test.* ]]; then unzip -qo "$d/classes.jar" -d "$t/classes" -x "META-INF/*" || true; fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [[ "$n" == androidx.test.* ]] && continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
