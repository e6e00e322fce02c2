#!/bin/sh
# Links the app's resources with Debian's aapt2 against Android's framework-res.apk:
# each AAR's res/ and the app's src/main/res (stubs/res too) go into target/resources.ap_ with the manifest
# and src/main/assets; R.java is written for the app, its merchant, rider and baselibs packages, the
# stand-ins' packages and every library package; the test config tells Robolectric where all of it is.
# Usage: aapt.sh <repo root> <unpacked AARs dir> <target dir>
set -e
root=$(cd "$1" && pwd)
aars=$2
out=$3
framework=/usr/share/android-framework-res/framework-res.apk
compiled=$out/aapt/compiled
rm -rf "$out/aapt" "$out/generated-sources/r"
mkdir -p "$compiled" "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"

packages="com.calnovex.paotuan.merchant:com.calnovex.paotuan.rider:com.calnovex.baselibs"
overlays=""
for d in "$aars"/*/; do
    n=$(basename "$d")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        aapt2 compile --dir "$d/res" -o "$compiled/$n.zip"
        overlays="$overlays -R $compiled/$n.zip"
    fi
    if [ -s "$d/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
if [ -d "$root/stubs/res" ]; then
    aapt2 compile --dir "$root/stubs/res" -o "$compiled/stubs.zip"
    overlays="$overlays -R $compiled/stubs.zip"
    [ -f "$root/stubs/res-packages" ] && packages="$packages:$(cat "$root/stubs/res-packages")"
fi
aapt2 compile --dir "$root/src/main/res" -o "$compiled/app.zip"
overlays="$overlays -R $compiled/app.zip"

assets=""
[ -d "$root/src/main/assets" ] && assets="-A $root/src/main/assets"
# shellcheck disable=SC2086
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay $overlays $assets \
    --java "$out/generated-sources/r" --extra-packages "$packages" -o "$out/resources.ap_"

cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.calnovex.paotuan
CONF
