# Unpacks the aars that Maven copied into target/aar (classes into target/classes) and makes R and target/resources.ap_ with aapt.
set -e
mkdir -p target/classes target/generated-sources/r
res="" packages=""
for aar in target/aar/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
