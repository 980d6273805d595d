#!/usr/bin/env bash
# The Android part of the Maven build (generate-sources): unpacks the AARs, links the resources with Debian's aapt
# (R for the app and for each library), gathers the sources that are in the build (build/kept-out.txt lists the ones
# that are not) and tells Robolectric where the manifest and the linked resources are.
# Usage: build/android.sh <target dir> <app package> <framework-res.apk>
set -euo pipefail
T=$1 PKG=$2 FW=$3
ROOT=$(cd "$(dirname "$0")/.." && pwd)
cd "$ROOT"
shopt -s nullglob globstar

# 1. AARs: classes into target/classes, resources into target/aars/<name>
mkdir -p "$T/aars" "$T/classes"
for aar in "$T"/aar-files/*.aar; do
    dir="$T/aars/$(basename "$aar" .aar)"
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    done
    # aapt (v1) does not take three things that aapt2 writes into library resources
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
done

# 2. aapt: the app's resources first (the first -S wins), then each library's
res_args=() packages=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
for dir in "$T"/aars/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    res_args+=(-S "$dir/res")
    p=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && packages+=("$p")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r" "$T/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FW" \
    -J "$T/generated-sources/r" --output-text-symbols "$T/aapt" \
    -F "$T/aapt/resources.ap_"

# 3. the sources in the build: src/main/java and stubs/libs, less the kept-out list
rm -rf "$T/app-src" && mkdir -p "$T/app-src"
cp -rs "$ROOT/src/main/java/." "$T/app-src/"
[ -d stubs/libs ] && cp -rs "$ROOT/stubs/libs/." "$T/app-src/"
while read -r pattern; do
    pattern=${pattern%%#*}; pattern=$(echo "$pattern" | xargs)
    [ -z "$pattern" ] && continue
    for f in $pattern; do
        rel=${f#src/main/java/}; rel=${rel#stubs/libs/}
        rm -rf "$T/app-src/$rel"
    done
done < build/kept-out.txt

# 4. Robolectric reads the manifest and the linked resources from this file on the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$PKG
EOF
