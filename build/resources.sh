#!/usr/bin/env bash
# Run by Maven (generate-sources), after the AARs are copied to target/aar.
# Unpacks each AAR's classes onto the class path (target/classes), links the libraries' resources
# and the app's with aapt2 into target/resources.ap_, keeping the ids of the committed R.java, and
# writes the libraries' R classes to target/generated-sources/r. The committed R.java stays the
# app's only R class.
set -euo pipefail
cd "$(dirname "$0")/.."
app=com.galvotor.taxiland_driver
out=target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/aar-x" "$out/flat" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/flat" "$out/classes/com/android/tools" "$out/generated-sources/r"

overlays=()
packages=()
for aar in "$out"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-x/$name"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out/classes"
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
        overlays+=(-R "$out/flat/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"

# One line a resource of R.java: package:type/name = 0xid
awk -v pkg="$app" '
    /static final class/ { type = $5 }
    /static final int/ {
        split($5, kv, "="); sub(";", "", kv[2])
        printf "%s:%s/%s = 0x%08x\n", pkg, type, kv[1], kv[2]
    }' src/main/java/com/galvotor/taxiland_driver/R.java > "$out/stable-ids.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$out/resources.ap_" -I "$framework" \
    --manifest src/main/AndroidManifest.xml -A src/main/assets \
    --java "$out/generated-sources/r" --extra-packages "$extra" \
    --stable-ids "$out/stable-ids.txt" --auto-add-overlay \
    "${overlays[@]}" -R "$out/flat/app.zip"
rm "$out/generated-sources/r/com/galvotor/taxiland_driver/R.java"

# Robolectric's binary resources read this from the class path.
cat > "$out/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$app
EOF
