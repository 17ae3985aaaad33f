#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aars (and $1/test-aars):
#   classes.jar (and libs/*.jar)  -> $1/classes        (this module's jar: the app's class path)
#   res/                          -> $1/aar-res/<name>  (given to aapt with -S)
#   the manifest's package        -> $1/aar-packages.txt (aapt's --extra-packages)
#   test AARs' classes            -> $1/test-aar-classes (put on the test class path by app)
set -euo pipefail
target=$1
unpack() { # aar, classes dir
    local aar=$1 classes=$2 name tmp
    name=$(basename "$aar" .aar)
    tmp=$target/aar-tmp/$name
    rm -rf "$tmp" && mkdir -p "$tmp" && unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
        rm -rf "$target/aar-res/$name" && mkdir -p "$target/aar-res" && cp -r "$tmp/res" "$target/aar-res/$name"
        # Debian's aapt is aapt1 on API 29: it reads <id> tags only as <item type="id">, takes a
        # format on an android: attribute for a second definition, and lacks android:lStar (API
        # 31), which app/prepare.sh puts back into the R classes.
        find "$target/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
            -e 's|<attr name="android:lStar"\s*/>||g' {} +
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$target/aar-packages.txt"
    fi
}
rm -f "$target/aar-packages.txt" && touch "$target/aar-packages.txt"
mkdir -p "$target/classes" "$target/test-aar-classes"
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do unpack "$aar" "$target/test-aar-classes"; done
sort -u -o "$target/aar-packages.txt" "$target/aar-packages.txt"
