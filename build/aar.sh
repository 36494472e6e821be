#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes onto the class paths), then makes R.java for the
# app and for every library, and the resource apk that Robolectric reads, with Debian's aapt.
set -euo pipefail
fw="$1"
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # aar, destination of its classes
    local d="$t/aar-x/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # exit 11: nothing but META-INF in it
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
}

res=()
pkgs=""
for a in "$t"/aars/*.aar; do
    unpack "$a" "$t/classes"
    d="$t/aar-x/$(basename "$a" .aar)"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        case ":$pkgs:" in *":$p:"*) ;; *) pkgs="${pkgs:+$pkgs:}$p" ;; esac
    fi
done
for a in "$t"/test-aars/*.aar; do
    if [ ! -f "$t/aars/$(basename "$a")" ]; then unpack "$a" "$t/test-classes"; fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$pkgs" \
    -J "$t/generated-sources/r" -F "$t/jiaomatravel.ap_"
