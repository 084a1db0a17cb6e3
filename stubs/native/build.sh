#!/bin/bash
# Builds the JNI libraries that stand in for the native codec code the first commit does not ship.
# Each folder here is one library: stubs/native/<name>/*.c|*.cpp -> <out>/lib<name>.so, linked with the
# flags in <name>/FLAGS (shell words, e.g. $(pkg-config --libs opus)), against Debian's served codec libraries.
set -euo pipefail
out=${1:?usage: build.sh OUTPUT_DIR}
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/obj"
if [ -z "${JAVA_HOME:-}" ]; then JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")"); fi
inc="-I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
for dir in "$here"/*/; do
  name=$(basename "$dir")
  flags=""
  if [ -f "$dir/FLAGS" ]; then flags=$(eval echo "$(cat "$dir/FLAGS")"); fi
  objs=()
  for src in "$dir"*.c "$dir"*.cpp; do
    [ -f "$src" ] || continue
    obj="$out/obj/$name-$(basename "$src").o"
    case "$src" in
      *.c) gcc -c -fPIC -O2 $inc $flags "$src" -o "$obj" ;;
      *) g++ -c -fPIC -O2 -std=c++17 $inc $flags "$src" -o "$obj" ;;
    esac
    objs+=("$obj")
  done
  [ ${#objs[@]} -gt 0 ] || continue
  g++ -shared -o "$out/lib$name.so" "${objs[@]}" $flags
done
