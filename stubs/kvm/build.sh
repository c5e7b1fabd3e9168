#!/bin/sh
# KVM stand-in (not the real KVM): builds libKVM.so and libKVM_debug.so from the C forwards here.
# Usage: build.sh <output folder> <java.home>
set -e
out="$1"; jdk="$2"
dir=$(dirname "$0")
mkdir -p "$out"
inc="-I$jdk/include -I$jdk/include/linux"
plain=$(ls "$dir"/*.c | grep -v '/debug[^/]*\.c$')
gcc -shared -fPIC -O2 $inc -o "$out/libKVM.so" $plain
gcc -shared -fPIC -O2 $inc -o "$out/libKVM_debug.so" "$dir"/*.c
