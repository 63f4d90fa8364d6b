#!/usr/bin/env bash
# Packages the app's resources with every library's (Debian's aapt), writes R for the app and for
# each library package, puts the libraries' classes beside the app's, and tells Robolectric where
# the manifest and the resources are. Called by Maven with the build directory.
set -e
cd "$(dirname "$0")/.."
out=$1
mkdir -p "$out/generated-sources/r" "$out/classes" "$out/aar-test-classes" "$out/test-classes/com/android/tools"
res=()
packages=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}
  unzip -qo "$file" -d "$aar"
  case "$(basename "$aar")" in
    monitor-*) unzip -qo "$aar/classes.jar" -d "$out/aar-test-classes" ;;
    *) [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes" ;;
  esac
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  [ -s "$aar/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.zenbebex.downloader.freemoviedownloader
PROPS
