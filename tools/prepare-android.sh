#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. puts the classes of the AAR dependencies on the class paths (Maven puts no AAR there);
#  2. runs aapt over src/main/res (and the res of the AARs that have one) to make R and app.ap_;
#  3. compiles the native library libnative-lib.so that AppConfig loads.
# Usage: prepare-android.sh <target dir> <java.home> <http host> <im upload host> <im host> <host JVM flags>
set -eu
target=$1; javahome=$2; httphost=$3; imuploadhost=$4; imhost=$5
mkdir -p "$target"; echo "$6" > "$target/host.flags"   # read by start.sh
base=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # <aar dir> <classes dir>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    stamp="$2/.unpacked-$(basename "$aar")"
    [ -e "$stamp" ] && continue
    tmp=$(mktemp -d)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]   # 11: an empty jar
    done
    if unzip -Z1 "$aar" | grep '^res/' >/dev/null; then
      mkdir -p "$target/aar-res/$(basename "$aar" .aar)"
      unzip -qo "$aar" 'res/*' -d "$target/aar-res/$(basename "$aar" .aar)"
    fi
    rm -rf "$tmp"
    touch "$stamp"
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# Resources: one aapt run, R for the app and for the two support libraries that have resources.
gen="$target/generated-sources/r"
mkdir -p "$gen"
resargs=(-S "$base/src/main/res")
for r in "$target"/aar-res/*/res; do
  [ -d "$r" ] && resargs+=(-S "$r")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/app.ap_"

# Native library: the hosts come from the build settings (pom.xml properties).
mkdir -p "$target/native"
src="$base/src/main/cpp/native-lib.c"
so="$target/native/libnative-lib.so"
hosts="$httphost|$imuploadhost|$imhost"
if [ ! -e "$so" ] || [ "$src" -nt "$so" ] || [ "$(cat "$so.hosts" 2>/dev/null)" != "$hosts" ]; then
  gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
    -DHTTP_HOST="\"$httphost\"" -DIM_UPLOAD_HOST="\"$imuploadhost\"" -DIM_HOST="\"$imhost\"" \
    -o "$so" "$src"
  echo "$hosts" > "$so.hosts"
fi
