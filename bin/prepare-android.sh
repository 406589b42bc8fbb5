#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support AARs onto the class path, the test AARs
# into target/test-aar-classes (Surefire adds it), and makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
t=target
res=()
pkgs=()
mkdir -p $t/classes $t/test-aar-classes $t/generated-sources/r
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in $t/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > $t/test-aar-classes.jar
    unzip -qo $t/test-aar-classes.jar -d $t/test-aar-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S stubs/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
