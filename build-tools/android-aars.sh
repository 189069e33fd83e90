#!/usr/bin/env bash
# Android build step run by Maven (exec-maven-plugin, phase generate-sources), no Gradle/SDK:
#   1. unzip every AAR that maven-dependency-plugin copied to $AAR_FILES/{compile,test}/
#      into $AAR_DIR/<scope>/<name>/ ;
#   2. extract their classes.jar (+ libs/*.jar) into target/classes (compile scope) or
#      target/test-classes (test scope, e.g. androidx.test:monitor) -- Maven puts no AAR on a
#      class path, and the output directories are always on it;
#   3. run Debian's aapt (v1) over src/main/res + every compile-scope AAR's res/ (overlays),
#      writing R.java for the app package and for every AAR package (--extra-packages) and the
#      binary resources apk Robolectric loads, with the app's assets.
# Needs: bash, unzip, aapt, android-framework-res (apt-get install -y aapt android-framework-res unzip)
set -euo pipefail

usage() { echo "usage: $0 BUILD_DIR BASEDIR" >&2; exit 2; }
[ $# -eq 2 ] || usage
BUILD_DIR=$1            # ${project.build.directory}
BASEDIR=$2              # ${project.basedir}

AAR_FILES="$BUILD_DIR/aar-files"
AAR_DIR="$BUILD_DIR/aar"
CLASSES="$BUILD_DIR/classes"
TEST_CLASSES="$BUILD_DIR/test-classes"
R_DIR="$BUILD_DIR/generated-sources/r"
APK="$BUILD_DIR/resources.ap_"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
FRAMEWORK="${AAPT_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }

mkdir -p "$CLASSES" "$TEST_CLASSES" "$R_DIR"
rm -rf "$AAR_DIR"

res_args=()
packages=()
for scope in compile test; do
  [ -d "$AAR_FILES/$scope" ] || continue
  case $scope in compile) dest=$CLASSES ;; test) dest=$TEST_CLASSES ;; esac
  for aar in $(find "$AAR_FILES/$scope" -name '*.aar' | LC_ALL=C sort); do
    name=$(basename "$aar" .aar)
    out="$AAR_DIR/$scope/$name"
    mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -f "$jar" ] || continue
      excl=()   # leave the jars' META-INF out of target/classes
      if unzip -Z1 "$jar" 'META-INF/*' >/dev/null 2>&1; then excl=(-x 'META-INF/*'); fi
      unzip -q -o "$jar" -d "$dest" "${excl[@]}"
    done
    if [ "$scope" = compile ]; then
      if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
      pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
# -S order = precedence: the app's res first, then the libraries'.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$RES" "${res_args[@]}" \
  -A "$ASSETS" \
  --extra-packages "$extra" \
  -J "$R_DIR" \
  -F "$APK"
echo "android-aars: ${#packages[@]} AAR packages, R.java in $R_DIR, resources in $APK"
