#!/usr/bin/env bash
# Quick compile check outside Maven, into a private folder, so that several people can check the
# same tree at once. Runs aapt (R) and javac over src/main/java + stubs/sdk, ignoring the pom's
# exclude list, and prints javac's errors.
# Usage: tools/check.sh <private out dir> [javac files filter regex]
# Needs one prior `mvn -q generate-sources` (AAR classes in target/classes, target/cp-compile.txt).
set -u
out=${1:?out dir}; base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/gen" "$out/classes"
resargs=(-S "$base/src/main/res")
for r in "$base"/target/aar-res/*/res; do [ -d "$r" ] && resargs+=(-S "$r"); done
if ! aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/gen" > "$out/aapt.log" 2>&1; then
  echo "AAPT FAILED:"; cat "$out/aapt.log"
fi
find "$base/src/main/java" "$base/stubs/sdk" "$out/gen" -name '*.java' 2>/dev/null > "$out/files.txt"
cp="$base/target/classes:$(cat "$base/target/cp-compile.txt")"
rm -rf "$out/classes"; mkdir -p "$out/classes"
javac -nowarn -encoding UTF-8 -Xmaxerrs 10000 -proc:none -cp "$cp" -d "$out/classes" @"$out/files.txt" > "$out/javac.log" 2>&1
grep -E '\.java:[0-9]+: error' "$out/javac.log" | sed "s|$base/||" > "$out/errors.txt"
echo "errors: $(wc -l < "$out/errors.txt") in $(cut -d: -f1 "$out/errors.txt" | sort -u | wc -l) files"
