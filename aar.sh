#!/bin/bash
# Run by Maven: unpacks the AARs of target/aar into target/classes, builds R and resources.ap_ with
# aapt from the app's and the AARs' resources, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
T=$PWD/target
res=() pkgs=
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} \
  -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=foix.foix\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ >$T/test-classes/com/android/tools/test_config.properties
