#!/usr/bin/env bash
# Run by Maven in generate-sources: puts every AAR's classes into target/classes, and has Debian's aapt
# make the R classes of the app and of each library package, and the resource APK that Robolectric loads.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/r
mkdir -p $t/classes $t/aar-x $t/r $t/test-classes/com/android/tools
res=() packages=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  if [ -d "$d/res" ]; then
    # aapt 10 reads neither <id name=.../> in values nor the framework attribute android:lStar (newer than Android 10).
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g; /<attr name="android:lStar"/d' {} +
    res+=(-S "$d/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/r -F $t/resources.ap_
# androidx.core still reads ColorStateListItem_android_lStar: let it read the app attribute lStar instead.
sed -i 's/\(\s*\)public static int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static int ColorStateListItem_android_lStar=\2;/' $t/r/androidx/core/R.java
javac -nowarn -d $t/classes $(find $t/r -name R.java)
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
