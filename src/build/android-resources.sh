#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that copy-dependencies left in target/aar
# (and target/test-aar), puts their classes on the class path, compiles the app's and the
# libraries' resources with Debian's aapt into target/resources.ap_ (read by Robolectric) and
# the R classes, and builds the stand-in for the NativeImageProcessor library.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native

unpack() { # $1 = folder of AARs, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$aar")")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
    done
    rm -rf "$2/META-INF"
  done
}
unpack $T/aar $T/classes
unpack $T/test-aar $T/test-classes

# Rewrites of library resources that aapt v1 does not accept.
res_args=(); packages=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
    -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
  res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
done
# Every id name used by a library or an app layout, declared once, so that "@id/x" before
# "@+id/x" resolves and public.xml can pin the app's ids.
ids=$T/aar-ids/values; mkdir -p $ids
{ echo '<resources>'
  { cat $T/aar/*/R.txt | awk '$2=="id"{print $3}'; grep -rhoE '@\+id/\w+' src/main/res | cut -d/ -f2; } | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $ids/ids.xml

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -S $T/aar-ids -A src/main/assets -I $FRAMEWORK \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

gcc -shared -fPIC -o $T/native/libNativeImageProcessor.so stubs/native/NativeImageProcessor.c
