#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aar, puts their classes
# on the compile and test class paths (target/classes; the test-only ones in target/aar/test-classes), and runs aapt once over
# the app's and the main libraries' resources: an R for each package and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
t=target
res=(-S src/main/res)
pkgs=()
for a in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=$t/aar/x/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  case $a in
    */test/*) unzip -qo "$d/classes.jar" -d $t/aar/test-classes ;;
    *) unzip -qo "$d/classes.jar" -d $t/classes
       if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
         res+=(-S "$d/res")
         pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
       fi ;;
  esac
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.example.sekizlerbilgiyarismasi
PROPS
