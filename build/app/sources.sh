#!/bin/sh
# Gathers the sources to compile into $2: src/main/java and stubs/java of the repo at $1,
# less each file named in left-out.txt (paths relative to src/main/java).
set -e
root=$(cd "$1" && pwd)
out=$2
rm -rf "$out"
mkdir -p "$out"
cp -r "$root/src/main/java/." "$out/"
[ -d "$root/stubs/java" ] && cp -r "$root/stubs/java/." "$out/"
grep -v '^#' "$(dirname "$0")/left-out.txt" | while read -r path; do
    [ -n "$path" ] && rm -f "$out/$path"
done
exit 0
