#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes.jar on the class path (target/classes,
# target/test-classes), then runs Debian's aapt over the app's res and each AAR's res: it writes
# R for the app and the libraries (target/generated-sources/r), the resources apk that
# Robolectric reads, and the test_config.properties that points Robolectric at them.
# Usage: resources.sh <target dir> <aar dir> <test aar dir> <framework-res.apk>
set -e
T=$1; AARS=$2; TEST_AARS=$3; FRAMEWORK=$4
unpack() { # <aar> <classes dir>
  local d=${1%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" "$2" && (cd "$d" && jar xf "$1")
    [ ! -f "$d/classes.jar" ] || (cd "$2" && jar xf "$d/classes.jar")
  fi
}
# advrecyclerview is built on the support library: Jetifier rewrites it to androidx first.
[ -f "$AARS/jetified/advrecyclerview.aar" ] || { mkdir -p "$AARS/jetified";
  java -cp "$T/jetifier/*" src/build/Jetify.java "$AARS/advrecyclerview.aar" "$AARS/jetified/advrecyclerview.aar"; }
for f in "$AARS"/*.aar "$AARS"/jetified/*.aar; do
  [ "$f" = "$AARS/advrecyclerview.aar" ] || unpack "$f" "$T/classes"
done
# aapt 1 refuses a styleable that gives a format to an android: attr (aapt2 ignores the format):
# constraintlayout 2 has such entries, so the format goes.
sed -i 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$AARS"/constraintlayout/res/values/values.xml
for f in "$TEST_AARS"/*.aar; do unpack "$f" "$T/test-classes"; done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=(); P=()
for d in "$AARS"/*/ "$AARS"/jetified/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview and com.cyveria.oauth keep the R classes that the source gives.
  case $p in androidx.cardview|com.cyveria.oauth) ;; *) P+=("$p") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cyveria.MEClient
PROPS
