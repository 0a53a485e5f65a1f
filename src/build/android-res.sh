#!/usr/bin/env bash
# Prepares Android AAR dependencies and resources for a plain-Maven / Robolectric build.
#   1. explodes every AAR listed in MAIN_LIST (':'-separated paths, written by dependency:build-classpath)
#      into $OUT/aars/<name>/ and unpacks its classes.jar (+ libs/*.jar) into MAIN_CLASSES
#   2. does the same for AARs only in TEST_LIST (test scope), classes into TEST_CLASSES
#   3. runs aapt over src/main/res + every AAR's res/ (app first = highest priority), writing
#      R.java for the app package, for every AAR package and for EXTRA_PACKAGES,
#      plus the resources apk that Robolectric loads.
# usage: android-res.sh BASEDIR OUT MAIN_LIST TEST_LIST MAIN_CLASSES TEST_CLASSES EXTRA_PACKAGES
set -euo pipefail
BASE=$1 OUT=$2 MAIN_LIST=$3 TEST_LIST=$4 MAIN_CLASSES=$5 TEST_CLASSES=$6 EXTRA=${7:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

AARS=$OUT/aars
rm -rf "$AARS" "$OUT/r" && mkdir -p "$AARS" "$OUT/r" "$OUT/r-txt" "$MAIN_CLASSES" "$TEST_CLASSES"

# build-classpath writes one ':'-separated line without a trailing newline
split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

explode() { # $1 = aar file, $2 = where its classes go, $3 = sequence number; prints the exploded dir
  local aar=$1 dest=$2 name dir
  # numbered: keeps resolution order and keeps apart equal file names from different groups
  # (android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar)
  name=$(printf '%03d-%s' "$3" "$(basename "$aar" .aar)"); dir=$AARS/$name
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  echo "$dir"
}

manifest_package() { tr '\n' ' ' < "$1" | grep -o 'package="[^"]*"' | head -1 | sed 's/package="\(.*\)"/\1/'; }

RES_ARGS=(-S "$BASE/src/main/res")
# the SDK stand-ins' resources (stubs/android/res) come right after the app's
if [ -d "$BASE/stubs/android/res" ]; then RES_ARGS+=(-S "$BASE/stubs/android/res"); fi
PKGS=()
N=0
while read -r aar; do
  N=$((N + 1)); dir=$(explode "$aar" "$MAIN_CLASSES" "$N")
  has_res=false
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); has_res=true; fi
  # an R class for the AAR's package only if its code can reference one: non-empty R.txt
  # (or, for old AARs without R.txt, a non-empty res/)
  if [ -s "$dir/R.txt" ] || { [ ! -f "$dir/R.txt" ] && $has_res; }; then
    PKGS+=("$(manifest_package "$dir/AndroidManifest.xml")")
  fi
done < <(split "$MAIN_LIST")

# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes only
while read -r aar; do
  N=$((N + 1)); grep -qF "$aar" "$MAIN_LIST" || explode "$aar" "$TEST_CLASSES" "$N" >/dev/null
done < <(split "$TEST_LIST")

for p in ${EXTRA//:/ }; do PKGS+=("$p"); done
APP_PKG=$(manifest_package "$BASE/src/main/AndroidManifest.xml")
EXTRA_PKGS=$(printf '%s\n' "${PKGS[@]}" | sed '/^$/d' | grep -vxF "$APP_PKG" | sort -u | paste -sd: -)

CMD=("$AAPT" package -f -m --auto-add-overlay --no-crunch -0 arsc
  -M "$BASE/src/main/AndroidManifest.xml"
  -A "$BASE/src/main/assets"
  -I "$FRAMEWORK"
  "${RES_ARGS[@]}"
  --extra-packages "$EXTRA_PKGS"
  -J "$OUT/r"
  --output-text-symbols "$OUT/r-txt"
  -F "$OUT/resources.ap_")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${CMD[@]}"
