#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars (their classes
# into target/classes), compiles and links the resources with Debian's aapt2 against framework-res.apk,
# writes R for the app and its libraries to target/r and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/flat $T/r
mkdir -p $T/aar $T/flat $T/r $T/classes $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar/$n
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
        res+=(-R $T/flat/$n.zip)
    fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    -A src/main/assets --auto-add-overlay --java $T/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -o $T/resources.apk "${res[@]}" -R $T/flat/app.zip
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=org.welnetro.sanskritdhatubodh
END
