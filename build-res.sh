#!/bin/bash
# Resource step of the Maven build (generate-sources): unpacks the AAR libraries, puts their classes
# on the class path, runs Debian's aapt over the app's res and the AARs' res, compiles the R classes
# and writes the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$(pwd)
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

rm -rf "$T/aars" "$T/generated-sources/r" "$T/r-classes" "$T/merged-assets"
mkdir -p "$T/aars" "$T/generated-sources/r" "$T/r-classes" "$T/merged-assets" "$T/classes"

RES_ARGS=()
PACKAGES=()
for aar in $(tr ':' '\n' < "$T/aar-classpath.txt"); do
    dir=$T/aars/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    done
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/merged-assets/"
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects three forms found in these AARs; the unpacked copies are fixed.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        RES_ARGS+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A "$T/merged-assets" \
    -I $FRAMEWORK -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.apk"

# The R classes are compiled on their own; classes that src/main/java keeps by hand are not copied.
javac -nowarn -d "$T/r-classes" $(find "$T/generated-sources/r" -name R.java)
(cd "$T/r-classes" && find . -name '*.class') | while read -r cls; do
    src=src/main/java/${cls#./}
    [ -f "${src%.class}.java" ] || { mkdir -p "$(dirname "$T/classes/$cls")"; cp "$T/r-classes/$cls" "$T/classes/$cls"; }
done

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.apk
android_custom_package=com.telvebex.jxs
EOF
