#!/usr/bin/env bash
# Gathers the sources that are in the build: src/main/java and the stand-ins in stubs/, less the files named
# in tools/not-in-build.txt (one path per line, relative to the project; '#' starts a comment).
#   bash tools/sources.sh OUT_DIR
set -euo pipefail
out=${1:?usage: sources.sh OUT_DIR}
list=tools/not-in-build.txt
rm -rf "$out"
mkdir -p "$out"
cp -r src/main/java/. "$out"/
[ -d stubs ] && cp -r stubs/. "$out"/
find "$out" -name '*.md' -delete
n=0
if [ -f "$list" ]; then
  while IFS= read -r line; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -z "$line" ] && continue
    rel=${line#src/main/java/}; rel=${rel#stubs/}
    rm -f "$out/$rel" && n=$((n + 1))
  done < "$list"
fi
echo "sources: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) files in the build, $n left out ($list)"
