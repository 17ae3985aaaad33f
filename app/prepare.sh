#!/usr/bin/env bash
# Runs in app's generate-sources phase (environment: ROOT, TARGET, LIBS, FRAMEWORK_RES).
set -euo pipefail
src=$ROOT/src/main
built=$TARGET/src-built

# 1. The sources that the build compiles: src/main/java less the files that not-yet-built.txt names.
# Classes of an earlier build go too, so that none stands in for a file now left out.
rm -rf "$built" "$TARGET/classes" "$TARGET/maven-status" && mkdir -p "$built"
(cd "$src/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./|src/main/java/|' | sort) > "$TARGET/all-sources.txt"
grep -v '^\s*\(#\|$\)' "$ROOT/not-yet-built.txt" | sort -u > "$TARGET/left-out.txt" || true
comm -23 "$TARGET/all-sources.txt" "$TARGET/left-out.txt" | sed 's|^src/main/java/||' > "$TARGET/built-sources.txt"
(cd "$src/java" && xargs -r -a "$TARGET/built-sources.txt" -d '\n' cp -p --parents -t "$built")

# 2. R for the app package, for every package the code imports R from, and for each library.
rgen=$TARGET/generated-sources/r
rm -rf "$rgen" && mkdir -p "$rgen"
packages=$( { grep -rhoE '^import [a-zA-Z0-9_.]+\.R(\.[a-z]+)?;?$' "$built" "$ROOT/stubs/java" || true; } \
    | sed -E 's/^import //; s/;$//; s/\.R(\.[a-z]+)?$//' | { grep -vx 'com.yy.mshowpro\|android' || true; } \
    | cat - "$LIBS/aar-packages.txt" | sort -u | paste -sd: -)
res_args=(-S "$src/res")
for dir in "$LIBS"/aar-res/*/; do res_args+=(-S "$dir"); done
mkdir -p "$src/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$src/AndroidManifest.xml" "${res_args[@]}" -A "$src/assets" -I "$FRAMEWORK_RES" \
    --extra-packages "$packages" -J "$rgen" -F "$TARGET/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar; aapt on API 29 can't declare it: put
# android.R.attr.lStar (0x01010647) back into that styleable, in id order.
find "$rgen" -name R.java -exec python3 "$ROOT/app/add-lstar.py" {} +

# 3. Native stand-ins (stubs/native/<name>.c -> lib<name>.so), put on java.library.path.
mkdir -p "$TARGET/native"
for c in "$ROOT"/stubs/native/*.c; do
    [ -f "$c" ] || continue
    gcc -shared -fPIC -O2 -o "$TARGET/native/lib$(basename "$c" .c).so" "$c"
done

# 4. Where Robolectric finds the manifest, resources and assets of this non-Gradle build.
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$src/AndroidManifest.xml
android_merged_resources=$src/res
android_merged_assets=$src/assets
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.yy.mshowpro
PROPS
