#!/bin/bash
# Copies the tree's listed source files (build/sources.d/*.txt, one list a part) into the staged source folder that the
# build compiles. A line names a file or a folder (ending in /) under src/main/java; a line starting
# with "-" takes a file or folder out again; "#" starts a comment.
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"; OUT="$1"; SRC="$ROOT/src/main/java"
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$SRC"
inc=(); exc=()
while IFS= read -r l; do
  l="${l%%#*}"; l="$(echo "$l" | xargs)"; [ -z "$l" ] && continue
  if [ "${l:0:1}" = "-" ]; then exc+=("${l:1}"); else inc+=("$l"); fi
done < <(cat "$ROOT"/build/sources.d/*.txt)
{ for p in "${inc[@]}"; do [ -e "$p" ] && find "$p" -type f \( -name '*.java' -o -name '*.kt' \); done; } | sort -u > "$OUT.list"
for p in "${exc[@]}"; do grep -v -F -x "$p" "$OUT.list" | grep -v "^${p%/}/" > "$OUT.tmp" || true; mv "$OUT.tmp" "$OUT.list"; done
while IFS= read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp "$f" "$OUT/$f"; done < "$OUT.list"
first=$(git -C "$ROOT" rev-list --max-parents=0 HEAD 2>/dev/null | tail -1)
if [ -n "$first" ]; then
  git -C "$ROOT" ls-tree -r --name-only "$first" src/main/java | sed 's#^src/main/java/##' | sort > "$OUT.first"
  n=$(comm -12 "$OUT.first" "$OUT.list" | wc -l); t=$(wc -l < "$OUT.first")
  echo "$n of $t first-commit source files in the build"
fi
