#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/, puts their classes on the class path and links
# the app's res, stubs/res and the libraries' res into R (final ids) and target/resources.ap_
# with Debian's aapt v1. Writes the config through which Robolectric finds those resources.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() {   # unpack AARs of $1, their classes into $2; prints each res folder
    for aar in "$t/$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$t/aar/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
        echo "$d"
    done
    return 0
}
unpack test-aars "$t/test-classes" > /dev/null
res_args=() ; pkgs=()
for d in $(unpack aars "$t/classes"); do
    # a library whose R.txt is not empty reads its own R class
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    [ -d "$d/res" ] || continue
    # aapt v1 does not know aapt2's short form <id name="x"/>
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res -S stubs/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melrovo.focsignsetting
PROPS
