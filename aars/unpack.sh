#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aar-files into $1/aars/<name>/ and puts the classes of its
# classes.jar and libs/*.jar into $1/classes, so this module's jar carries them.
set -euo pipefail
target=$1
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"
