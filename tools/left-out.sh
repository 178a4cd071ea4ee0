#!/usr/bin/env bash
# Temporary: copies src/main/java to target/main-src, less the files listed in tools/left-out.txt
# (paths relative to src/main/java), so that the build compiles what already compiles. The list
# only shrinks; when it is empty, this script and the list go and the pom reads src/main/java.
set -euo pipefail
BASE=$1; T=$2
rm -rf "$T/main-src"; mkdir -p "$T/main-src"
cp -r "$BASE/src/main/java/." "$T/main-src/"
grep -v "^\s*\(#\|$\)" "${LEFT_OUT:-$BASE/tools/left-out.txt}" | while IFS= read -r f; do rm -f "$T/main-src/$f"; done
