#!/bin/bash
# Unpacks the AAR dependencies' classes into target/android-classes and links all resources with aapt.
set -e
cd "$(dirname "$0")"
out=target
res_args=(-S src/main/res)
pkgs=()
for f in $out/aars/*.aar; do
  aar=${f%.aar}; rm -rf "$aar"; unzip -qo "$f" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $out/android-classes -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out/android-classes -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA'; done
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res") && find "$aar/res" -name "values*.xml" -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' -e 's#<attr format="[^"]*" name="android:(translation[XYZ])"#<attr name="android:\1"#g' -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
  [ -d "$aar/res" ] && find "$aar/res" -path "*/layout*" -name "*.xml" -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  case "$p" in androidx.recyclerview|androidx.lifecycle.runtime|"") ;; *) pkgs+=("$p");; esac
done
pkgs+=(product.customer.pikup com.sydedex)
mkdir -p $out/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
  -F $out/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --no-version-vectors
javac -nowarn -d $out/android-classes $(find $out/generated-sources/r -name R.java)
mkdir -p $out/classes/com/android/tools
cat > $out/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=product.clicklabs.jugnoo
P
