#!/usr/bin/env bash
# Prints the source files under src/main/java that don't compile yet, as pom <exclude> lines:
# compiles, drops the files with errors, and repeats until the rest compiles.
# Usage: tools/excludes.sh <private out dir>   (after tools/check.sh has made <out>/gen)
set -u
out=${1:?out dir}; base=$(cd "$(dirname "$0")/.." && pwd)
cp="$base/target/classes:$(cat "$base/target/cp-compile.txt")"
find "$base/src/main/java" "$base/stubs/sdk" "$out/gen" -name '*.java' 2>/dev/null | sort > "$out/ok.txt"
: > "$out/bad.txt"
while true; do
  rm -rf "$out/xclasses"; mkdir -p "$out/xclasses"
  javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -cp "$cp" -d "$out/xclasses" @"$out/ok.txt" > "$out/x.log" 2>&1 && break
  grep -oP '^/[^:]+\.java(?=:[0-9]+: error)' "$out/x.log" | sort -u > "$out/new.txt"
  [ -s "$out/new.txt" ] || { echo "javac failed without file errors:"; tail "$out/x.log"; exit 1; }
  cat "$out/new.txt" >> "$out/bad.txt"
  comm -23 "$out/ok.txt" "$out/new.txt" > "$out/ok2.txt"; mv "$out/ok2.txt" "$out/ok.txt"
done
sort -u "$out/bad.txt" | grep "$base/src/main/java/" | sed "s|$base/src/main/java/|                        <exclude>|; s|$|</exclude>|"
