#!/usr/bin/env bash
# Lays out the sources that the build compiles: every file under src/main/java and stubs/ that
# is not on not-yet-built.txt, linked into app/target/src. The list only shrinks (README).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out="$root/app/target/src"
rm -rf "$out"; mkdir -p "$out"
cd "$root"
comm -23 <(find src/main/java stubs -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort) \
         <(grep -v '^\s*#' not-yet-built.txt | sed '/^\s*$/d' | sort) |
while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$out/$(dirname "$rel")"
  ln -s "$root/$f" "$out/$rel"
done
