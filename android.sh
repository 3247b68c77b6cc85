#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, and links the app's resources with theirs through Debian's aapt
# (v1): R.java for the app and for every library that reads its own R, and the .ap_ that
# Robolectric reads. Argument: the framework-res.apk to link against.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar-x $t/aar-res $t/aar-assets $t/generated-sources/r
mkdir -p $t/aar-x $t/aar-res $t/aar-assets $t/classes $t/test-classes $t/generated-sources/r
res=()
packages=(com.zaldenex.music.kthree)
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  # androidx.test's AARs come with Robolectric and belong to the tests alone.
  case $name in monitor-*|espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $t/aar-assets/
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" $t/aar-res/$name
    # What aapt v1 can't read in newer library resources.
    find $t/aar-res/$name -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find $t/aar-res/$name -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S $t/aar-res/$name)
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # These two R classes ship with the sources, their values pinned by res/values/public.xml.
    case $package in androidx.cardview|androidx.lifecycle.viewmodel.savedstate) ;; *) packages+=("$package") ;; esac
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A $t/aar-assets -F $t/app.ap_ -m -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
config=$t/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.zaldenex.music.kthree
PROPS
